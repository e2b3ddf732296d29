/*
 * Binds a list of sub-journey beans to list rows, one row per journey, reusing recycled rows
 * through a view holder kept in each row's tag. getView builds a numbered route title, a departure
 * time with an appended cabin label, an optional reason line, and a divider that is hidden under
 * the last row.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalTravelAdapter extends BaseAdapter {

    private List<AvicCarInternalSelectWayBean.SubJourneyBean> list;
    private Context context;

    public AvicCarInternalTravelAdapter(List<AvicCarInternalSelectWayBean.SubJourneyBean> list, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_travel_order_item, null);
            holder.nameTxv = convertView.findViewById(R.id.address_txv);
            holder.timeTxv = convertView.findViewById(R.id.time_txv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.reasonTxv=convertView.findViewById(R.id.reason_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is a fixed prefix, then the 1-based position passed to Tools.numberToChinese,
        // then departure and destination with a separator between them. Position 0 is numbered 1.
        String  name= "行程" + Tools.numberToChinese(position + 1)+" "+ list.get(position).getPlaceofdeparture()+"至"+list.get(position).getDestination();
        holder.nameTxv.setText(name);
        String timeStr;
        // A value with a space is read as date plus time and must split into at least three dash
        // parts and two colon parts. For example, yyyy-MM-dd HH:mm:ss becomes MM月dd日HH时mm分,
        // dropping the year and seconds. A value without a space is shown unchanged.
        if (list.get(position).getDepartureTime().contains(" ")) {
            String temp[] = list.get(position).getDepartureTime().split(" ");
            String temp2[] = temp[0].split("-");
            String temp3[] = temp[1].split(":");
            timeStr = temp2[1] + "月" + temp2[2] + "日" + temp3[0] + "时" + temp3[1] + "分";
        } else {
            timeStr = list.get(position).getDepartureTime();
        }
        // Any non-null reason, even an empty one, shows the reason line, and null hides it with
        // GONE. Both branches set visibility because the row may be recycled.
        if (list.get(position).getInternationalOtherUpFarebasisReason()!=null){
            holder.reasonTxv.setVisibility(View.VISIBLE);
            holder.reasonTxv.setText("舱位违背原因:"+list.get(position).getInternationalOtherUpFarebasisReason());
        }else{
            holder.reasonTxv.setVisibility(View.GONE);
        }

        // Fare basis codes 10, 20, 30 and 25 each append one cabin label after a bar. Any other
        // code leaves the time without a label.
        if(list.get(position).getFarebasis()==10){
            timeStr=timeStr+" | 头等舱";
        }else if(list.get(position).getFarebasis()==20){
            timeStr=timeStr+" | 公务舱";
        }else if(list.get(position).getFarebasis()==30){
            timeStr=timeStr+" | 经济舱";
        }else if (list.get(position).getFarebasis() == 25) {
            timeStr = timeStr + " | 超值经济舱";
        }

        holder.timeTxv.setText(timeStr);
        // INVISIBLE keeps the divider's space under the last row. The VISIBLE branch restores the
        // divider on a recycled row that was last before.
        if (position == list.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
        TextView timeTxv;
        View lineView;
        TextView reasonTxv;
    }
}
