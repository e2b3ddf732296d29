/*
 * Shows car trip orders as a plain list of records: each row gives the departure date and year,
 * confirm, expense and finish states, route, price, passenger and service type. Rows are recycled
 * through a ViewHolder stored as the view's tag, so views are looked up once per inflated row and
 * only their contents change on later calls.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarCarTravelBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 差旅车订单列表
 * 
 */
public class AvicCarCarTravelListAdapter extends BaseAdapter {
	/**
	 * Orders to display; getCount and getView read it directly, so it must not be null.
	 */
	private List<AvicCarCarTravelBean.AvicCarCarTravelListBean> list;
	private Context context;

	public AvicCarCarTravelListAdapter(Context context,List<AvicCarCarTravelBean.AvicCarCarTravelListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with no parent, so the layout root's own layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_car_travel_record_item, null);
			holder.dateTxv = (TextView) convertView.findViewById(R.id.order_date_txv);
			holder.yearTxv = (TextView) convertView.findViewById(R.id.order_year_txv);
			holder.confirmStatusTxv = (TextView) convertView.findViewById(R.id.order_confirm_status_txv);
			holder.expenseStatusTxv = (TextView) convertView.findViewById(R.id.expense_status_txv);
			holder.orderStatusTxv = (TextView) convertView.findViewById(R.id.ticket_status_txv);
			holder.orderStatusImv = (ImageView) convertView.findViewById(R.id.ticket_status_imv);
			holder.startPlaceTxv = (TextView) convertView.findViewById(R.id.start_address_txv);
			holder.endPlaceTxv = (TextView) convertView.findViewById(R.id.end_address_txv);
			holder.ticketPriceTxv = (TextView) convertView.findViewById(R.id.total_price_txv);
			holder.ticketNameTxv = (TextView) convertView.findViewById(R.id.order_name_txv);
			holder.carTypeTxv = (TextView) convertView.findViewById(R.id.car_type_txv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Values other than 0 or 1 set no text, so a recycled row keeps the label of whatever
		// order it showed before.
		int userConfirmState = (int)list.get(position).getModel().getUserConfirmState();
		if(userConfirmState == 0){
			 holder.confirmStatusTxv.setText("未确认");
		}else if(userConfirmState == 1){
			 holder.confirmStatusTxv.setText("已确认");			 
		}
		// Expense state maps 0, 1, 2 to unclaimed, claimed and in progress; as with the confirm
		// state, other values keep the previous text.
		int expenseState = (int) list.get(position).getModel().getExpenseState();
		if(expenseState == 0){
			 holder.expenseStatusTxv.setText("未报销");			 
		}else if(expenseState == 1){
			 holder.expenseStatusTxv.setText("已报销");		 
		}else if(expenseState == 2){
			 holder.expenseStatusTxv.setText("报销中");		 
		}
		// 0 means cancelled and shows tuipiao_icon; any other value means completed with
		// zhengpiao_icon.
		if(list.get(position).getModel().getFinishState() == 0){
			holder.orderStatusTxv.setText("已取消");
			holder.orderStatusImv.setBackgroundResource(R.drawable.tuipiao_icon);
		}else{
			holder.orderStatusTxv.setText("已完成");
			holder.orderStatusImv.setBackgroundResource(R.drawable.zhengpiao_icon);
		}
		String[] mDate = null;
		String departureTime = list.get(position).getModel().getDepartureTime();
		// mDate stays null for an empty departure time, and the date fields are then cleared; the
		// formatted date must split into at least three parts by "-", e.g. year, month, day.
		if (!TextUtils.isEmpty(departureTime)) {
			mDate = Tools.DateToStr(Tools.StrToDate(departureTime)).split("-");
		}
		// Both branches set text so a recycled row never keeps an older date; e.g. parts a, b, c
		// show b-c as the date and a as the year.
		if (mDate != null) {
			holder.dateTxv.setText(mDate[1]+"-"+mDate[2]);
			holder.yearTxv.setText(mDate[0]);
		} else {
			holder.dateTxv.setText("");
			holder.yearTxv.setText("");
		}
		holder.startPlaceTxv.setText(list.get(position).getModel().getStartAddress());
		holder.endPlaceTxv.setText(list.get(position).getModel().getEndAddress());
		holder.ticketPriceTxv.setText(list.get(position).getModel().getTotalPrice());
		// Passenger shows as name followed by mobile in parentheses.
		holder.ticketNameTxv.setText(list.get(position).getModel().getPersonName()+"("+list.get(position).getModel().getPersonMobile()+")");
		holder.carTypeTxv.setText(list.get(position).getModel().getServiceTypeDesc());
		return convertView;
	}

	/**
	 * Caches the row's views; one instance per inflated row, attached as its tag.
	 */
	public class ViewHolder{
		TextView dateTxv;
		TextView yearTxv;
		TextView confirmStatusTxv;
		TextView expenseStatusTxv;
		TextView orderStatusTxv;
		ImageView orderStatusImv;
		TextView startPlaceTxv;
		TextView endPlaceTxv;
		TextView ticketPriceTxv;
		TextView ticketNameTxv;
		TextView carTypeTxv;
	}
}
