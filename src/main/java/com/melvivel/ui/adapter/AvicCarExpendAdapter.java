/*
 * Binds flight ticket records to the rows of a list. getView reuses each row view through a
 * ViewHolder kept as the view's tag. It then fills the row from the item at that position: ticket
 * state, number, route, departure date, cabin, flight number with mileage, and billing state. The
 * list given to the constructor is read on every call, so changes to it show once the host
 * notifies the adapter.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarExpendListBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 明细列表adapter
 */
public class AvicCarExpendAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarExpendListBean.ModelBean> list;

	public AvicCarExpendAdapter(Context context,
			List<AvicCarExpendListBean.ModelBean> list) {
		this.context=context;
		this.list=list;
		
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its children
		// are cached in the holder; otherwise the cached holder is reused and findViewById runs
		// once per row view.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_travel_list_item, null);
			holder.ticketTypeTxv=(TextView) convertView.findViewById(R.id.ticket_type_txv);
			holder.ticketNumTxv=(TextView) convertView.findViewById(R.id.ticket_number_txv);
			holder.dateTxv=(TextView) convertView.findViewById(R.id.date_txv);
			holder.flightTypeTxv=(TextView) convertView.findViewById(R.id.cangwei_txv);
			holder.flightNoTxv=(TextView) convertView.findViewById(R.id.flight_no_txv);
			holder.line=(View)convertView.findViewById(R.id.line);
			holder.placeTxv=(TextView) convertView.findViewById(R.id.place_txv);
			holder.accountDateTxv=(TextView) convertView.findViewById(R.id.date_account_txv);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Ticket state 0 shows 退票, 1 shows 正票, and any other value falls through to 改签.
		String ticketState=(list.get(position).getTicketstate() ==0? "退票" : (list.get(position).getTicketstate() ==1? "正票" : "改签"));
		holder.ticketNumTxv.setText("票号 "+list.get(position).getTicketNo());
		holder.ticketTypeTxv.setText(ticketState);
		holder.placeTxv.setText(list.get(position).getCh_start()+"-"+list.get(position).getCh_end());
		String departureTime = list.get(position).getDeparturetime();
        String departureDateStr = departureTime;
        // Only a non-empty departure time is parsed and reformatted through Tools; an empty or
        // null one is shown as it is.
        if(!TextUtils.isEmpty(departureTime))
        {
        	departureDateStr = Tools.DateToStr(Tools.StrToDate(departureTime));
        }
		holder.dateTxv.setText(departureDateStr);
		String farebasis=list.get(position).getFarebasis();//仓位
		String airBasisName=list.get(position).getFarebasis();
		// Both strings come from getFarebasis, so a basis of Y renders as Y(Y舱), while an empty
		// basis renders as 舱.
		if (airBasisName!=null && !airBasisName.equals("")) {
			holder.flightTypeTxv.setText(airBasisName+"("+farebasis+"舱)");
		}else {
			holder.flightTypeTxv.setText(farebasis+"舱");
		}
		String flightno=list.get(position).getFlightno();
		holder.flightNoTxv.setText(flightno+" | "+list.get(position).getMileage()+"公里");
		// Each branch sets the divider explicitly, because a recycled view keeps the visibility
		// from its last position.
		if (list.size()-1==position) {
			holder.line.setVisibility(View.INVISIBLE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
		}
		// A bill date shows only when the bill model exists and its create time is non-empty.
		// split keeps the text before the first space, such as the date of a date-time string. Pay
		// states 0, 1 and 2 add a suffix; any other state adds none.
		if (list.get(position).getBillCategoryModel()!=null && list.get(position).getBillCategoryModel().getC_create_time()!=null && !list.get(position).getBillCategoryModel().getC_create_time().equals("") ) {
			String state = "";
			if(list.get(position).getBillCategoryModel().getC_pay_state() == 0){
				state="(未支付)";
			}else if(list.get(position).getBillCategoryModel().getC_pay_state() == 1){
				state="(支付中)";
			}else if(list.get(position).getBillCategoryModel().getC_pay_state() == 2){
				state="(已支付)";
			}
			holder.accountDateTxv.setText("账单日期 "+list.get(position).getBillCategoryModel().getC_create_time().split(" ")[0]+state);
		}else {
			holder.accountDateTxv.setText(("未生成账单"));
		}
		return convertView;
	}
	
	public class ViewHolder{
		TextView ticketTypeTxv;//票类型
		TextView ticketNumTxv;//票号
		TextView dateTxv;//日期
		TextView flightTypeTxv;//仓位
		TextView flightNoTxv;//航班号
		TextView placeTxv;//地点 上海浦东-北京大兴
		TextView accountDateTxv;//账单日期
		View  line;
	}

}
