/*
 * Lists the train tickets in an order's detail, one row per sub model. Each row shows a state icon
 * and label, train number, stations, pickup number, departure and booking times, seat and billing
 * period. Rows are recycled through a ViewHolder kept in the view tag, and getView rebinds every
 * field from the list on each call.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarTrainOrderDeatailBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarTrainOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount and getView index this list directly, so it must be non-null.
     */
    private List<AvicCarTrainOrderDeatailBean.SubModelBean> list;
    public AvicCarTrainOrderAdapter(Context context, List<AvicCarTrainOrderDeatailBean.SubModelBean> list){

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    /**
     * Holds a row's child views so that a recycled row skips the findViewById lookups; it is
     * stored in the view tag when the row is first inflated.
     */
    public class ViewHolder{
        ImageView ticketIcon;
        TextView trainNoTxv;
        TextView startPlactTxv;
        TextView arrivePlactTxv;
        TextView ticketNoTxv;
        TextView startTimeTxv;
        TextView ticketStateTxv;
        TextView seatTxv;//座位
        TextView periodTxv;//账期
        TextView bookingTxv;//预定时间
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a new row is inflated and its holder saved in the tag; otherwise the
        // saved holder is reused.
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.layout_train_order_detail_item,null);
            holder.ticketIcon = (ImageView) view.findViewById(R.id.ticket_state_icon);
            holder.trainNoTxv = (TextView) view.findViewById(R.id.train_no_txv);
            holder.startPlactTxv = (TextView) view.findViewById(R.id.start_place_txv);
            holder.arrivePlactTxv = (TextView) view.findViewById(R.id.arriving_stn_txv);
            holder.ticketNoTxv = (TextView) view.findViewById(R.id.qph_txv);
            holder.startTimeTxv = (TextView) view.findViewById(R.id.start_time_txv);
            holder.ticketStateTxv = (TextView) view.findViewById(R.id.ticket_state_txv);

            holder.seatTxv = (TextView) view.findViewById(R.id.seat_txv);
            holder.periodTxv = (TextView) view.findViewById(R.id.bill_peroid_txv);
            holder.bookingTxv = (TextView) view.findViewById(R.id.booking_time_txv);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // Ticket states 1, 2 and 3 select the normal, changed and refunded icon and label; other
        // values set neither.
        if(list.get(i).getTktState()==1){
            holder.ticketIcon.setBackgroundResource(R.drawable.zhengpiao_icon);
            holder.ticketStateTxv.setText("正票");
        }else if(list.get(i).getTktState()==2){
            holder.ticketIcon.setBackgroundResource(R.drawable.gaiqian_icon);
            holder.ticketStateTxv.setText("改签");
        }else if(list.get(i).getTktState()==3){
            holder.ticketIcon.setBackgroundResource(R.drawable.tuipiao_icon);
            holder.ticketStateTxv.setText("退票");
        }
        holder.trainNoTxv.setText(list.get(i).getTrainNo());
        holder.startPlactTxv.setText(list.get(i).getDepartureStn());
        holder.arrivePlactTxv.setText(list.get(i).getArrivingStn());
        // The pickup number, booking time and departure time are each shown behind a fixed prefix,
        // with "开" added after the departure time.
        holder.ticketNoTxv.setText("取票号："+list.get(i).geteTktNo());
        holder.bookingTxv.setText("预订时间："+list.get(i).getBookingTime());
        holder.startTimeTxv.setText("发车时间："+list.get(i).getDepartureTime()+"开");
        // The seat label joins the seat name, the coach number followed by "车", and the seat
        // number. For example, name S, coach 5 and seat 12 give "S 5车12".
        holder.seatTxv.setText(list.get(i).getSeatName()+" "+list.get(i).getRoomNo()+"车"+list.get(i).getSeatNo());

        String iPeroid = list.get(i).getBillPeriod();
        // The billing period line is shown only for a non-null, non-empty value and is hidden
        // otherwise, so a recycled row never keeps another row's period.
        if(iPeroid != null && !iPeroid.equals("")){
            holder.periodTxv.setVisibility(View.VISIBLE);
            holder.periodTxv.setText("所属账期："+iPeroid);
        }else{
            holder.periodTxv.setVisibility(View.GONE);
        }


        return view;
    }
}
