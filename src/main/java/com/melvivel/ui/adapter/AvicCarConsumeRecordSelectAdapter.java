/*
 * Shows consume records in a selection list and reuses row views through a ViewHolder. Each row's
 * icon comes from the type code. The background starts as either the selection highlight or white,
 * based on the record's flag. For company-paid records of type 1 or 2, the journey, exception and
 * reimbursement fields can then change it to a shaded colour and add an "异常" marker. Company-paid
 * rows show the route in a separate text when a start place exists.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Plain BaseAdapter over a caller-owned list; rows are never removed here.
 */
public class AvicCarConsumeRecordSelectAdapter extends BaseAdapter {
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> list;
	private Context context;
	private String flag;

	public AvicCarConsumeRecordSelectAdapter(
			List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> list,
			Context context, String flag) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and caches views only when no recycled view is given. Every call then resets each
	 * field the row shows, because a recycled view still holds the previous row's values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_consume_record_select_item, null);
			holder.consumeTypeImv = (ImageView) convertView
					.findViewById(R.id.consume_type_imv);
			holder.consumeTypeTxv = (TextView) convertView
					.findViewById(R.id.consume_type_txv);
			holder.dateTxv = (TextView) convertView
					.findViewById(R.id.date_txv);
			holder.exectionTxv=(TextView)convertView
                   .findViewById(R.id.exection_state_txv);
			holder.nameTxv = (TextView) convertView
					.findViewById(R.id.name_txv);
			holder.placeTxv=(TextView)convertView
					.findViewById(R.id.place_txv);
			holder.moneyTxv = (TextView) convertView
					.findViewById(R.id.money_txv);
			holder.companyImv = (ImageView) convertView
					.findViewById(R.id.consume_company_imv);
			holder.laoutBackground = (RelativeLayout) convertView
					.findViewById(R.id.base_background);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String typeName = list.get(position).getTypeName();
		// The type is stringified only for the icon lookup. The later checks compare getType()
		// numerically. A code outside "0" to "9" keeps whatever icon the recycled view had.
		String typeCode = "" + list.get(position).getType();
		String date = list.get(position).getConsumeDate().split(" ")[0];
		double money = list.get(position).getConsumePrice();
		String classStr = list.get(position).getExpenseName();
		String classType = list.get(position).getDesc();

		if (typeCode.equals("")) {
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_type_all_icon);
		}else if(typeCode.equals("1")){//不同消费类型的代码对应不同图标
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_plane_icon);
		}else if(typeCode.equals("2")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_train_icon);
		}else if(typeCode.equals("3")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_bus_icon);
		}else if(typeCode.equals("4")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_hotel_icon);
		}else if(typeCode.equals("5")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_food_icon);
		}else if(typeCode.equals("6")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_business_icon);
		}else if(typeCode.equals("7")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_subsidy_icon);
		}else if(typeCode.equals("8")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_communication_icon);
		}else if(typeCode.equals("9")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_meeting_icon);
		}else if(typeCode.equals("0")){
			holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_type_other_icon);
		}
		// Sets the selection colour first. The company-paid checks below run after it, so their
		// shaded colour replaces it.
		if(list.get(position).isFlag()){
			holder.laoutBackground.setBackgroundColor(Color.parseColor("#D8ECF8"));
		}else{
			holder.laoutBackground.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		holder.exectionTxv.setText("");
		// placeTxv is cleared here because only company-paid records with a start place fill it
		// again.
		holder.placeTxv.setText("");
		if(list.get(position).getPayType()==0){  //0公司消费
			holder.companyImv.setVisibility(View.VISIBLE);
			// For type 1 the row ends up shaded when journey_expense_state is 1, or when it is not
			// 1 and a reimburse_evection_id is present. For example, state 0 with a null id keeps
			// the selection colour.
			if(list.get(position).getType()==1){
				if(list.get(position).getJourney_expense_state()!=1&&list.get(position).getReimburse_evection_id()!=null){
					holder.laoutBackground.setBackgroundColor(Color.parseColor("#EAEAEA"));
				}else if(list.get(position).getJourney_expense_state()==1){
					holder.laoutBackground.setBackgroundColor(Color.parseColor("#EAEAEA"));
				}
				// exectionTxv is cleared for every row above and only given text for types 1 and 2.
				if(list.get(position).getJourneyChangeState()==1){
					holder.exectionTxv.setText("异常");
				}else{
					holder.exectionTxv.setText("");
				}
			}else if(list.get(position).getType()==2){
				// For type 2 each check can only shade the row or set the marker, never undo an
				// earlier one. For example, exception state 0, journey state 2 and a null id give
				// a shaded row with no marker. Journey state 1 gives both.
				if(list.get(position).getExpense_exception_state()!=0){
					holder.exectionTxv.setText("异常");
					holder.laoutBackground.setBackgroundColor(Color.parseColor("#EAEAEA"));
				}
				if(list.get(position).getJourney_expense_state()==2){
					holder.laoutBackground.setBackgroundColor(Color.parseColor("#EAEAEA"));
				}else if(list.get(position).getJourney_expense_state()==1){
					holder.exectionTxv.setText("异常");
					holder.laoutBackground.setBackgroundColor(Color.parseColor("#EAEAEA"));
				}
				if(list.get(position).getReimburse_evection_id()!=null){
					holder.laoutBackground.setBackgroundColor(Color.parseColor("#EAEAEA"));
				}
			}
			holder.nameTxv.setText(classStr);
			// With a start place the route goes to placeTxv and nameTxv keeps just the expense
			// name; without one placeTxv stays empty.
			if(list.get(position).getStartPlace()!=null){
				holder.placeTxv.setText(list.get(position).getStartPlace()+"-"+list.get(position).getEndPlace());
			}else{
				holder.nameTxv.setText(classStr + "    " + classType);
			}
		} else {
			holder.companyImv.setVisibility(View.GONE);
			holder.nameTxv.setText(classStr + "    " + classType);
		}
		holder.consumeTypeTxv.setText(typeName);
		holder.dateTxv.setText(date);
		holder.moneyTxv.setText("￥" + money);

		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		ImageView consumeTypeImv;
		TextView consumeTypeTxv;
		TextView dateTxv;
		TextView nameTxv;
        TextView placeTxv;
		TextView moneyTxv;
        TextView exectionTxv;
		ImageView companyImv;
		RelativeLayout laoutBackground;
	}
}
