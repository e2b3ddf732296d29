/*
 * Shows hotel orders as read-only list rows. It formats dates, the hotel-type badge, room and
 * nights, stay dates, price and statuses the same way as the swipeable expense adapter, but has no
 * swipe or actions. getView inflates the row layout only when no recycled view is given and caches
 * its child views in a ViewHolder stored as the view tag. On every call it rebinds each field from
 * the order model at that position.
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

import com.melvivel.bean.AvicCarHotelTravelBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarHotelTravelListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Only the caller's list reference is kept, so the row count follows that list.
     */
    private List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> list;

    public AvicCarHotelTravelListAdapter(Context context, List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> list) {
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
        // The id is the position itself, so it names a row slot rather than an order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row. The child lookups then run once and are kept in
        // the holder for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the row's root layout attributes are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_hotel_travel_record_item,
                    null);
            holder.dateTxv = ((TextView) convertView.findViewById(R.id.order_date_txv));
            holder.yearTxv = ((TextView) convertView.findViewById(R.id.order_year_txv));
            holder.confrimStateTxv = ((TextView) convertView.findViewById(R.id.order_confirm_status_txv));
            holder.expenseStateTxv = ((TextView) convertView.findViewById(R.id.expense_status_txv));
            holder.ticketStateTxv = ((TextView) convertView.findViewById(R.id.ticket_status_txv));
            holder.ticketStateImv = ((ImageView) convertView.findViewById(R.id.ticket_status_imv));
            holder.hotelNameTxv = ((TextView) convertView.findViewById(R.id.hotel_name_txv));
            holder.hotelTypeTxv = ((TextView) convertView.findViewById(R.id.hotel_type_txv));
            holder.hotelAddressTxv = ((TextView) convertView.findViewById(R.id.hotel_address_txv));
            holder.hotelNightNumTxv = ((TextView) convertView.findViewById(R.id.hotel_night_num_txv));
            holder.hotelStartTimeTxv = ((TextView) convertView.findViewById(R.id.hotel_start_time));
            holder.hotelEndTimeTxv = ((TextView) convertView.findViewById(R.id.hotel_end_time));
            holder.hotelResNameTxv = ((TextView) convertView.findViewById(R.id.hotel_res_name_txv));
            holder.hotelPriceTxv = ((TextView) convertView.findViewById(R.id.hotel_money_txv));

            convertView.setTag(holder);
        } else {
            // For a recycled row the tag set at creation holds the cached views. Every field below
            // must be set again, or the previous order's values stay visible.
            holder = (ViewHolder) convertView.getTag();
        }

        // The formatted time is split on dashes and parts 0..2 are used, so "A-B-C" shows "B-C" as
        // the date and "A" as the year. An empty time leaves both views showing the recycled row's
        // values.
        String preTime = list.get(position).getModel().getPreTime();
        String[] split1 = null;
        if (!TextUtils.isEmpty(preTime)) {
            String dateToStr = Tools.DateToStr(Tools.StrToDate(preTime));
            split1 = dateToStr.split("-");
        }

        if (split1 != null) {
            holder.dateTxv.setText(split1[1] + "-" + split1[2]);
            holder.yearTxv.setText(split1[0]);
        }

        // Protocol types other than 0, 1 and 2 leave the badge as the recycled row had it.
        if (list.get(position).getModel().getProtocolType() == 0) {
            holder.hotelTypeTxv.setVisibility(View.GONE);
        } else if (list.get(position).getModel().getProtocolType() == 1) {

            holder.hotelTypeTxv.setVisibility(View.VISIBLE);
            holder.hotelTypeTxv.setText("协议酒店");
            holder.hotelTypeTxv.setTextColor(Color.parseColor("#007EC8"));
            holder.hotelTypeTxv.setBackgroundResource(R.drawable.bg_hotel_type);
        } else if (list.get(position).getModel().getProtocolType() == 2) {

            holder.hotelTypeTxv.setVisibility(View.VISIBLE);
            holder.hotelTypeTxv.setText("会员酒店");
            holder.hotelTypeTxv.setTextColor(Color.parseColor("#C86600"));
            holder.hotelTypeTxv.setBackgroundResource(R.drawable.bg_hotel_type_huiyuan);
        }

        // The room count is fixed text. With nightNum 2 the view reads room name, " 1间 ", then
        // "2晚".
        holder.hotelNightNumTxv.setText(list.get(position).getModel().getRoomName() + " 1间 "
                + list.get(position).getModel().getNightNum() + "晚");

        // Check-in and check-out show parts 1 and 2 of the formatted date with month and day
        // suffixes. An empty date keeps the recycled row's text.
        String startTime = list.get(position).getModel().getCheckInDate();
        String[] startsplit = null;
        if (!TextUtils.isEmpty(startTime)) {
            String dateToStr = Tools.DateToStr(Tools.StrToDate(startTime));
            startsplit = dateToStr.split("-");
        }
        if (startsplit != null) {
            holder.hotelStartTimeTxv.setText(startsplit[1] + "月" + startsplit[2] + "日");
        }

        String endTime = list.get(position).getModel().getCheckOutDate();
        String[] endsplit = null;
        if (!TextUtils.isEmpty(endTime)) {
            String dateToStr = Tools.DateToStr(Tools.StrToDate(endTime));
            endsplit = dateToStr.split("-");
        }
        if (endsplit != null) {
            holder.hotelEndTimeTxv.setText(endsplit[1] + "月" + endsplit[2] + "日");
        }
        // The currency sign is prepended to the total price as that value converts to a string.
        holder.hotelPriceTxv.setText("￥" + list.get(position).getModel().getCategoryTotalPrice());

        holder.hotelAddressTxv.setText(list.get(position).getModel().getHotelAddress());
        holder.hotelNameTxv.setText(list.get(position).getModel().getHotelName());
        holder.hotelResNameTxv.setText(list.get(position).getModel().getResidentName());

        // Order states outside 1..3 clear the status text and icon. Expense or confirm states
        // outside the handled values leave the recycled row's old text in place.
        if (list.get(position).getModel().getState() == 1) {

            holder.ticketStateTxv.setText("已入住");
            holder.ticketStateTxv.setTextColor(Color.parseColor("#4DBE6C"));
            holder.ticketStateImv.setBackgroundResource(R.drawable.ico_zhengpiao);
        } else if (list.get(position).getModel().getState() == 2) {

            holder.ticketStateTxv.setText("已变更");
            holder.ticketStateTxv.setTextColor(Color.parseColor("#007EC8"));
            holder.ticketStateImv.setBackgroundResource(R.drawable.ico_gq);
        } else if (list.get(position).getModel().getState() == 3) {

            holder.ticketStateTxv.setText("已退房");
            holder.ticketStateTxv.setTextColor(Color.parseColor("#333333"));
            holder.ticketStateImv.setBackgroundResource(R.drawable.ico_tq);
        } else {
            holder.ticketStateTxv.setText("");
            holder.ticketStateImv.setBackgroundResource(0);
        }

        if (list.get(position).getModel().getExpenseState() == 0) {
            holder.expenseStateTxv.setText("未报销");
        } else if (list.get(position).getModel().getExpenseState() == 1) {
            holder.expenseStateTxv.setText("已报销");
        } else if (list.get(position).getModel().getExpenseState() == 2) {
            holder.expenseStateTxv.setText("报销中");
        }

        if (list.get(position).getModel().getUserConfirmState() == 0) {
            holder.confrimStateTxv.setText("未确认");
        } else if (list.get(position).getModel().getUserConfirmState() == 1) {
            holder.confrimStateTxv.setText("已确认");
        }

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row. getView fills the fields directly, which
     * is why they are package-private.
     */
    public class ViewHolder {
        TextView dateTxv, yearTxv, confrimStateTxv, expenseStateTxv, ticketStateTxv, hotelNameTxv, hotelTypeTxv,
                hotelAddressTxv, hotelNightNumTxv, hotelStartTimeTxv, hotelEndTimeTxv, hotelResNameTxv, hotelPriceTxv;

        ImageView ticketStateImv;
    }
}
