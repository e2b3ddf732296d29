/*
 * Fills the rows of the nested flight-segment list. Each row shows departure and destination
 * places, departure and arrival times converted from a date-time string to month, day, hour and
 * minute text, and a sequence number starting at 1. A reason panel appears only when the segment's
 * reduce-farebasis state is 1. Rows come from the list given at construction, and each row's views
 * are cached in a ViewHolder stored as the view tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalCompletedOrderBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalCompletedWayItemlAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount calls size on it.
     */
    private List<AvicCarInternalCompletedOrderBean.SubSegmentInfomationBean> subSegmentInfomationList;
    private Context context;


    public AvicCarInternalCompletedWayItemlAdapter(List<AvicCarInternalCompletedOrderBean.SubSegmentInfomationBean> segmentInformation,
                                                   Context context){
        this.subSegmentInfomationList = segmentInformation;
        this.context = context;
    }

    @Override
    public int getCount() {
        return subSegmentInfomationList.size();
    }

    @Override
    public Object getItem(int position) {
        return subSegmentInfomationList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_air_way_item, null);
            viewHolder.startPlaceTxv = (TextView) convertView.findViewById(R.id.start_place_txv);
            viewHolder.endPlaceTxv = (TextView) convertView.findViewById(R.id.end_place_txv);
            viewHolder.startTimeTxv = (TextView) convertView.findViewById(R.id.start_time_txv);
            viewHolder.endTimeTxv = (TextView) convertView.findViewById(R.id.end_time_txv);
            viewHolder.itemTxv = (TextView) convertView.findViewById(R.id.num_txv);
            viewHolder.layoutReason = (RelativeLayout) convertView.findViewById(R.id.reason_layout);
            viewHolder.reasonTxv = (TextView) convertView.findViewById(R.id.reason_txv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.startPlaceTxv.setText(subSegmentInfomationList.get(position).getPlaceofdeparture());

        viewHolder.endPlaceTxv.setText(subSegmentInfomationList.get(position).getDestination());

        // When the departure time is null or empty the text view is not touched, so it keeps
        // whatever text it was given before.
        if (subSegmentInfomationList.get(position).getDepartureTime() != null &&
                !subSegmentInfomationList.get(position).getDepartureTime().equals("")) {
            // format: yyyy-MM-dd HH:mm:ss
            String time = subSegmentInfomationList.get(position).getDepartureTime();
            // Splitting on the space, then "-", then ":" turns "yyyy-MM-dd HH:mm:ss" into [yyyy,
            // MM, dd] and [HH, mm, ss]. The output is MM月dd日HH时mm分, which drops the year and the
            // seconds. A value with no space makes array[1] throw ArrayIndexOutOfBoundsException,
            // and so does a date part without two "-".
            String[] array = time.split(" ");
            String[] array1 = array[0].split("-");
            String[] array2 = array[1].split(":");
            String date = array1[1] + "月" + array1[2] + "日" + array2[0] + "时" + array2[1] + "分";
            viewHolder.startTimeTxv.setText(date);
        }
        if (subSegmentInfomationList.get(position).getArrivingTime() != null &&
                !subSegmentInfomationList.get(position).getArrivingTime().equals("")) {
            // Uses the same parse as the departure time, with the same requirement of a single
            // space and both separators.
            String time = subSegmentInfomationList.get(position).getArrivingTime();
            String[] array = time.split(" ");
            String[] array1 = array[0].split("-");
            String[] array2 = array[1].split(":");
            String date = array1[1] + "月" + array1[2] + "日" + array2[0] + "时" + array2[1] + "分";
            viewHolder.endTimeTxv.setText(date);
        }
        // Appending to an empty string turns the 1-based index into text, so position 0 shows "1".
        viewHolder.itemTxv.setText((position + 1) + "");

        // State 1 shows the panel with the reason text. Any other value hides it, which also
        // clears a panel left visible on a recycled row.
        if (subSegmentInfomationList.get(position).getReduceFarebasisState() == 1){
            viewHolder.layoutReason.setVisibility(View.VISIBLE);
            viewHolder.reasonTxv.setText(subSegmentInfomationList.get(position).getReduceFarebasisReason());
        } else {
            viewHolder.layoutReason.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView startPlaceTxv;
        TextView endPlaceTxv;
        TextView startTimeTxv;
        TextView endTimeTxv;
        TextView itemTxv;
        RelativeLayout layoutReason;
        TextView reasonTxv;
    }
}
