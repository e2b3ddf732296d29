/*
 * Binds train trip records to list rows, each showing the departure date split into month-day and
 * year, ticket state text and icon, confirmation state, exception state with its colour, stations,
 * price, passenger, ticket number, train number and company. getView reuses recycled rows through
 * a ViewHolder kept in the view tag and reads every value from the list entry at the given
 * position. Each integer state is mapped to a fixed Chinese label through an if/else chain, and
 * each chain sets only the values it recognises.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarTrainTravelListBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 火车票行程列表
 */

public class AvicCarTrainTravelListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference, so entries added to or removed from the caller's list are seen by
     * getCount and getView once the adapter is told to redraw.
     */
    private List<AvicCarTrainTravelListBean.TrainTravelListBean> list;

    public AvicCarTrainTravelListAdapter(Context context, List<AvicCarTrainTravelListBean.TrainTravelListBean> list) {
        this.context = context;
        this.list = list;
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
        // The position is returned as the id because entries carry no separate id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated only when ListView has no recycled view to offer; otherwise the
            // holder cached in the tag avoids repeated findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_train_travel_record_item, null);
            viewHolder.dateTxv = (TextView) convertView.findViewById(R.id.order_date_txv);
            viewHolder.yearTxv = (TextView) convertView.findViewById(R.id.order_year_txv);
            viewHolder.ticketStateTxv = (TextView) convertView.findViewById(R.id.ticket_status_txv);
            viewHolder.ticketStateImv = (ImageView) convertView.findViewById(R.id.ticket_status_icon_txv);
            viewHolder.startPlaceTxv = (TextView) convertView.findViewById(R.id.start_place_txv);
            viewHolder.endPlaceTxv = (TextView) convertView.findViewById(R.id.end_place_txv);
            viewHolder.ticketPriceTxv = (TextView) convertView.findViewById(R.id.ticket_price_txv);
            viewHolder.ticketNameTxv = (TextView) convertView.findViewById(R.id.ticket_name_txv);
            viewHolder.airNumberTxv = (TextView) convertView.findViewById(R.id.air_number_txv);
            viewHolder.ticketNumberTxv = (TextView) convertView.findViewById(R.id.ticket_number_txv);
            viewHolder.serverNameTxv = (TextView) convertView.findViewById(R.id.server_name_txv);
            viewHolder.expendStatusTxv = (TextView) convertView.findViewById(R.id.ticket_expend_status_txv);
            // The exception-state label lives in the view whose id is exection_status.
            viewHolder.ticketTypeTxv = (TextView) convertView.findViewById(R.id.exection_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //DepartureTime 日期拆解
        String date = list.get(position).getDepartureTime();
        // dateArr stays null for a null or empty departure time, which selects the branch that
        // clears both date views.
        String[] dateArr = null;
        if (!TextUtils.isEmpty(date)) {

            // The raw time is parsed and re-formatted through Tools, then split on dashes; the
            // first part goes to the year view and the second and third are rejoined as month-day,
            // so at least three dash-separated parts are assumed.
            dateArr = Tools.DateToStr(Tools.StrToDate(date)).split("-");
        }
        if (dateArr != null) {
            viewHolder.dateTxv.setText(dateArr[1] + "-" + dateArr[2]);
            viewHolder.yearTxv.setText(dateArr[0]);
        } else {
            // Both views are cleared explicitly because a recycled row would otherwise still show
            // the previous entry's date.
            viewHolder.dateTxv.setText("");
            viewHolder.yearTxv.setText("");
        }

        //ticketStatus 票的状态
        int ticketStatus = list.get(position).getTktState();
        // State 1 shows "正票" (regular ticket), 2 shows "改签" (changed ticket) and 3 shows "退票"
        // (refund), each paired with its own icon as the image background.
        if (ticketStatus == 1) {
            viewHolder.ticketStateTxv.setText("正票");
            viewHolder.ticketStateImv.setBackgroundResource(R.drawable.zhengpiao_icon);
        } else if (ticketStatus == 2) {
            viewHolder.ticketStateTxv.setText("改签");
            viewHolder.ticketStateImv.setBackgroundResource(R.drawable.gaiqian_icon);
        } else if (ticketStatus == 3) {
            viewHolder.ticketStateTxv.setText("退票");
            viewHolder.ticketStateImv.setBackgroundResource(R.drawable.tuipiao_icon);
        }

        int confirmStatus = list.get(position).getUserConfirmState();
        if (confirmStatus == 0) { //0=未确认,1=部分确认,2确认完毕
            viewHolder.expendStatusTxv.setText("未确认");
        } else if (confirmStatus == 1) {
            viewHolder.expendStatusTxv.setText("部分确认");
        } else if (confirmStatus == 2) {
            viewHolder.expendStatusTxv.setText("已确认");
        }

        int exceptionState = list.get(position).getExceptionState();

        // State 0 shows "正常" (normal) in grey, while 1 "待修正" (awaiting correction) and 2 "已修正"
        // (corrected) share the red colour.
        if (exceptionState == 0) {
            viewHolder.ticketTypeTxv.setText("正常");
            viewHolder.ticketTypeTxv.setTextColor(Color.parseColor("#9b9b9b"));
        } else if (exceptionState == 1) {
            viewHolder.ticketTypeTxv.setText("待修正");
            viewHolder.ticketTypeTxv.setTextColor(Color.parseColor("#FF5E5E"));
        } else if (exceptionState == 2) {
            viewHolder.ticketTypeTxv.setText("已修正");
            viewHolder.ticketTypeTxv.setTextColor(Color.parseColor("#FF5E5E"));
        }


        String startPlace = list.get(position).getDepartureStn();
        viewHolder.startPlaceTxv.setText(startPlace);

        String endPlace = list.get(position).getArrivingStn();
        viewHolder.endPlaceTxv.setText(endPlace);

        String ticketPrice = list.get(position).getTotalPrice()+"";
        // The total price is made into text by string concatenation and prefixed with the yuan
        // sign, so a value of 120.5 is shown as ¥120.5.
        viewHolder.ticketPriceTxv.setText("¥" + ticketPrice);

        String ticketName = list.get(position).getPassengerName();
        viewHolder.ticketNameTxv.setText(ticketName);

        String ticketNumber = list.get(position).geteTktNo();
        // The prefix "取票号" labels the value as the ticket collection number.
        viewHolder.ticketNumberTxv.setText("取票号 " + ticketNumber);

        String flightNumber = list.get(position).getTrainNo();
        // Despite the view name airNumberTxv, this row shows the train number.
        viewHolder.airNumberTxv.setText(flightNumber);

        String companyName = list.get(position).getCompanyNameShort();
        viewHolder.serverNameTxv.setText(companyName);
        return convertView;
    }


    public class ViewHolder {
        TextView dateTxv;
        TextView yearTxv;
        TextView ticketStateTxv;
        ImageView ticketStateImv;
        TextView ticketTypeTxv;
        TextView startPlaceTxv;
        TextView endPlaceTxv;
        TextView ticketPriceTxv;
        TextView ticketNameTxv;
        TextView airNumberTxv;
        TextView ticketNumberTxv;
        TextView serverNameTxv;
        TextView expendStatusTxv;
    }
}
