/*
 * Binds a passenger's flight segments to list rows showing ticket state, ticket number, route,
 * formatted departure date, cabin class and flight number with mileage. getView reuses recycled
 * rows through a ViewHolder kept in the view tag and reads every field from the list entry at its
 * position. The divider under a row is hidden only for the last entry, so the list shows lines
 * between segments but none after the final one.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarOrderListBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 旅客航班信息列表
 */

public class AvicCarTravelDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference from the constructor; getCount, getItem and getView all read this same
     * list.
     */
    private List<AvicCarOrderListBean.ListSubData> list;

    public AvicCarTravelDetailAdapter(Context context, List<AvicCarOrderListBean.ListSubData> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the ListView does not apply the item root's layout_
            // attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_travel_list_item, null);
            viewHolder.ticketTypeTxv = (TextView) convertView.findViewById(R.id.ticket_type_txv);
            viewHolder.ticketNumTxv = (TextView) convertView.findViewById(R.id.ticket_number_txv);
            viewHolder.dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
            viewHolder.flightTypeTxv = (TextView) convertView.findViewById(R.id.cangwei_txv);
            viewHolder.flightNoTxv = (TextView) convertView.findViewById(R.id.flight_no_txv);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.placeTxv = (TextView) convertView.findViewById(R.id.place_txv);

            viewHolder.accountDateTxv = (TextView) convertView.findViewById(R.id.date_account_txv);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        String ticketType;
        // Here 0 means "退票" (refund) and 1 means "正票" (regular ticket), and every other value
        // falls to "改签" (changed ticket); these codes differ from the train list, where refund is
        // 3.
        if (list.get(position).getTicketstate() == 0) {
            ticketType = "退票";
        } else if (list.get(position).getTicketstate() == 1) {
            ticketType = "正票";
        } else {
            ticketType = "改签";
        }
        viewHolder.ticketNumTxv.setText("票号 " + list.get(position).getTicketNo());
        viewHolder.ticketTypeTxv.setText(ticketType);
        viewHolder.placeTxv.setText(list.get(position).getCh_start() + "-" + list.get(position).getCh_end());

        String date = list.get(position).getDeparturetime();
        String dateStr = date;
        // An empty or null departure time is passed through unchanged; otherwise it is parsed and
        // re-formatted by Tools.
        if (!TextUtils.isEmpty(date)) {

            dateStr = Tools.DateToStr(Tools.StrToDate(date));
        }
        viewHolder.dateTxv.setText(dateStr);

        String farebasis = list.get(position).getFarebasis();
        String physic_farebasis = list.get(position).getPhysic_farebasis();
        // With a physical cabin present the text reads physical cabin followed by the fare basis
        // in brackets, e.g. Y(B舱); otherwise only the fare basis with "舱" (cabin) is shown.
        if (physic_farebasis != null && !(physic_farebasis.equals(""))) {
            viewHolder.flightTypeTxv.setText(physic_farebasis + "(" + farebasis + "舱)");
        } else {
            viewHolder.flightTypeTxv.setText(farebasis + "舱");
        }
        String flightNo = list.get(position).getFlightno();
        // The flight number and mileage are joined by a bar, and "公里" marks the mileage as
        // kilometres.
        viewHolder.flightNoTxv.setText(flightNo + " | " + list.get(position).getMileage()+"公里");

        // Only the row at list.size() - 1 hides its divider; INVISIBLE keeps the divider's space
        // so the last row keeps the same height as the others.
        if ((list.size() - 1) == position) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            // Every other row sets the divider visible again, since a recycled view may come from
            // a row that was last.
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView ticketTypeTxv;
        TextView ticketNumTxv;
        TextView dateTxv;
        TextView flightTypeTxv;
        TextView flightNoTxv;
        TextView placeTxv;
        View line;
        TextView accountDateTxv;

    }
}
