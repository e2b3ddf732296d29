/*
 * Binds a scheme's full list of flight segments to rows, one row per segment with no cap. Each row
 * gets a numbered trip title with an optional flight duration, the places, and departure and
 * arrival times reformatted to month, day, hour and minute. It also gets an HTML line of airline,
 * flight number and cabin label. When a segment's reduce-fare state is 1, the reason block is
 * shown and the cabin label is colored through a font tag; the whole line is then parsed with
 * Html.fromHtml.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalWayTravelAdapter extends BaseAdapter {

    private List<AvicCarInternalSelectWayBean.SubSegmentInfomationBean> list;
    private Context context;

    public AvicCarInternalWayTravelAdapter(Context context, List<AvicCarInternalSelectWayBean.SubSegmentInfomationBean> list) {
        this.list = list;
        this.context = context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_way_travel_item, null);
            holder.travelNumTxv = convertView.findViewById(R.id.travel_num_txv);
            holder.startPlaceTxv = convertView.findViewById(R.id.start_place_txv);
            holder.endPlaceTxv = convertView.findViewById(R.id.end_place_txv);
            holder.startTimeTxv = convertView.findViewById(R.id.start_time_txv);
            holder.endTimeTxv = convertView.findViewById(R.id.end_time_txv);
            holder.cangTxv = convertView.findViewById(R.id.cang_txv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.layoutReason=convertView.findViewById(R.id.reason_layout);
            holder.reasonTxv=convertView.findViewById(R.id.reason_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider under the last row is set to GONE, so it takes no space.
        if (position == list.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        }
        String numTitle = Tools.numberToChinese(position + 1);
        String wayTitle;
        // A non-empty flight time must hold at least three colon-separated parts; 02:15:00 becomes
        // (02时15分00秒) after the trip number. A null or empty value gives just the trip label and
        // number.
        if (list.get(position).getFlightTime() != null && !list.get(position).getFlightTime().equals("") ){
            String flightTime[] = list.get(position).getFlightTime().split(":");
             wayTitle = "行程" + numTitle + "  (" + flightTime[0] + "时" + flightTime[1] + "分" + flightTime[2] + "秒)";
        }else{
             wayTitle = "行程" + numTitle ;
        }

        holder.travelNumTxv.setText(wayTitle);
        holder.startPlaceTxv.setText(list.get(position).getPlaceofdeparture());
        holder.endPlaceTxv.setText(list.get(position).getDestination());

        // A null or empty time leaves the view as it was. Otherwise the space-separated date and
        // time, for example yyyy-MM-dd HH:mm:ss, becomes MM月dd日HH时mm分; the arrival time below
        // follows the same rules.
        if (list.get(position).getDepartureTime()!=null&&!list.get(position).getDepartureTime().equals("") ){
            String start[] = list.get(position).getDepartureTime().split(" ");
            String start2[] = start[0].split("-");
            String start3[] = start[1].split(":");
            String start4 = start2[1] + "月" + start2[2] + "日" + start3[0] + "时" + start3[1] + "分";
            holder.startTimeTxv.setText(start4);
        }

        if (list.get(position).getArrivingTime()!=null&&!list.get(position).getArrivingTime().equals("") ){
            String end[] = list.get(position).getArrivingTime().split(" ");
            String end2[] = end[0].split("-");
            String end3[] = end[1].split(":");
            String end4 = end2[1] + "月" + end2[2] + "日" + end3[0] + "时" + end3[1] + "分";
            holder.endTimeTxv.setText(end4);
        }

        // The line starts with the airline name, and the flight number is added after a bar only
        // when it is non-null.
        String cangStr = list.get(position).getFlightCompany();
        if (list.get(position).getFlightno() != null) {
            cangStr = cangStr + " | " + list.get(position).getFlightno();
        }

        // With reduce-fare state 1, the cabin label is wrapped in a font tag with a fixed color
        // beside the shown reason. Otherwise the reason block is hidden and the label is plain.
        // Codes 10, 20, 30 and 25 map to cabin labels, and other codes add none.
        if (list.get(position).getReduceFarebasisState()==1){
            holder.layoutReason.setVisibility(View.VISIBLE);
            holder.reasonTxv.setText(list.get(position).getReduceFarebasisReason());
            holder.reasonTxv.requestLayout();
            if(list.get(position).getFarebasis()==10){
                cangStr=cangStr+" | "+"<font color='#E15769'>头等舱</font>";
            }else if(list.get(position).getFarebasis()==20){
                cangStr=cangStr+" | "+"<font color='#E15769'>公务舱</font>";
            }else if(list.get(position).getFarebasis()==30){
                cangStr=cangStr+" | "+"<font color='#E15769'>经济舱</font>";
            }else if (list.get(position).getFarebasis() == 25) {
                cangStr = cangStr + " | "+"<font color='#E15769'>超值经济舱</font>";
            }
        }else{
            holder.layoutReason.setVisibility(View.GONE);
            if(list.get(position).getFarebasis()==10){
                cangStr=cangStr+" | 头等舱";
            }else if(list.get(position).getFarebasis()==20){
                cangStr=cangStr+" | 公务舱";
            }else if(list.get(position).getFarebasis()==30){
                cangStr=cangStr+" | 经济舱";
            }else if (list.get(position).getFarebasis() == 25) {
                cangStr = cangStr + " | 超值经济舱";
            }
        }

        // Html.fromHtml turns the font tags into colored spans. The plain branch goes through the
        // same call, so both branches end as styled text.
        holder.cangTxv.setText(Html.fromHtml(cangStr ));
        return convertView;
    }

    class ViewHolder {
        TextView travelNumTxv;
        TextView startPlaceTxv;
        TextView endPlaceTxv;
        TextView startTimeTxv;
        TextView endTimeTxv;
        TextView cangTxv;//舱位
        View lineView;
        RelativeLayout layoutReason;
        TextView reasonTxv;
    }
}
