/*
 * Lists the segments of one quotation scheme and serves as the nested adapter inside each scheme
 * row, showing at most the first two segments. Each row shows the departure and arrival places,
 * both times reformatted, a 1-based item number, and a reason block when the segment's reduce-fare
 * state is 1.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalWayItemAdapter extends BaseAdapter {

    private List<AvicCarInternalSelectWayBean.SubSegmentInfomationBean> subSegmentInfomationList;
    private Context context;
    public AvicCarInternalWayItemAdapter(List<AvicCarInternalSelectWayBean.SubSegmentInfomationBean> subSegmentInfomationList, Context context) {
        this.subSegmentInfomationList = subSegmentInfomationList;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count is capped at 2, so five segments show only indices 0 and 1. getItem still
        // accepts any index of the full list.
        if (subSegmentInfomationList.size()>2){
            return 2;
        }else {
            return subSegmentInfomationList.size();
        }

    }

    @Override
    public Object getItem(int i) {
        return subSegmentInfomationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_air_way_item, null);
            holder.startPlaceTxv = convertView.findViewById(R.id.start_place_txv);
            holder.endPlaceTxv = convertView.findViewById(R.id.end_place_txv);
            holder.startTimeTxv = convertView.findViewById(R.id.start_time_txv);
            holder.endTimeTxv = convertView.findViewById(R.id.end_time_txv);
            holder.itemTxv = convertView.findViewById(R.id.num_txv);
            holder.layoutReason=convertView.findViewById(R.id.reason_layout);
            holder.reasonTxv=convertView.findViewById(R.id.reason_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.startPlaceTxv.setText(subSegmentInfomationList.get(position).getPlaceofdeparture());
        holder.endPlaceTxv.setText(subSegmentInfomationList.get(position).getDestination());

        // A null or empty time leaves the text view untouched. Any other value must hold a space,
        // a date with three dash parts and a time with two colon parts; yyyy-MM-dd HH:mm:ss
        // becomes MM月dd日HH时mm分.
        if(subSegmentInfomationList.get(position).getDepartureTime()!=null&&!subSegmentInfomationList.get(position).getDepartureTime().equals("")){
            String start[]=subSegmentInfomationList.get(position).getDepartureTime().split(" ");
            String start2[] = start[0].split("-");
            String start3[] = start[1].split(":");
            String start4 = start2[1] + "月" + start2[2] + "日" + start3[0] + "时" + start3[1] + "分";
            holder.startTimeTxv.setText(start4);
        }

        // The arrival time follows the same rules and conversion as the departure time above.
        if(subSegmentInfomationList.get(position).getArrivingTime()!=null&&!subSegmentInfomationList.get(position).getArrivingTime().equals("")){
            String end[]=subSegmentInfomationList.get(position).getArrivingTime().split(" ");
            String end2[] = end[0].split("-");
            String end3[] = end[1].split(":");
            String end4 = end2[1] + "月" + end2[2] + "日" + end3[0] + "时" + end3[1] + "分";
            holder.endTimeTxv.setText(end4);
        }

        // Reduce-fare state 1 shows the reason layout with its text, and any other state hides it
        // with GONE. requestLayout has the text view measured again for the new text.
        if (subSegmentInfomationList.get(position).getReduceFarebasisState() == 1) {
            holder.layoutReason.setVisibility(View.VISIBLE);
            holder.reasonTxv.setText(subSegmentInfomationList.get(position).getReduceFarebasisReason());
            holder.reasonTxv.requestLayout();
        } else {
            holder.layoutReason.setVisibility(View.GONE);

        }

        // Addition runs before concatenation, so position 0 gives the text "1".
        holder.itemTxv.setText(position + 1 + "");
        return convertView;
    }

    /**
     * Stored in the row's tag, so recycled rows skip the findViewById lookups.
     */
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
