/*
 * Binds each sub-journey of a draft ticket order to one reusable travel row, showing a numbered
 * title, the route, the time, the flight numbers and a four-way cabin highlight. Rows are inflated
 * once and then recycled through a ViewHolder, so every branch in getView must set or clear every
 * view it touches. Whether the over-limit reason block shows depends on the static
 * AvicCarInternalOrderConfirmActivity.dwSelect read at bind time, so that value must be set before
 * the list is drawn or refreshed.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.activity.AvicCarInternalOrderConfirmActivity;
import com.melvivel.bean.AvicCarInternalTicketOrderBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalDraftTravelAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, so later edits to it appear here after
     * notifyDataSetChanged.
     */
    private List<AvicCarInternalTicketOrderBean.SubJourneyList> list;
    private Context context;
    public AvicCarInternalDraftTravelAdapter(List<AvicCarInternalTicketOrderBean.SubJourneyList> list, Context context){
        this.list = list;
        this.context = context;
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
        // Views are looked up only when a new row is inflated; a recycled row reuses the holder
        // stored in its tag.
        ViewHolder  holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_travel_item,null);
            holder.nameTxv = convertView.findViewById(R.id.travel_name_txv);
            holder.startPlaceTxv = convertView.findViewById(R.id.start_place_txv);
            holder.endPlaceTxv = convertView.findViewById(R.id.end_place_txv);
            holder.dateTxv = convertView.findViewById(R.id.start_time_txv);
            holder.flightNoTxv = convertView.findViewById(R.id.flight_no_edt);
            holder.jjTxv = convertView.findViewById(R.id.jingji_txv);
            holder.ggTxv = convertView.findViewById(R.id.gongwu_txv);
            holder.tdxv = convertView.findViewById(R.id.tou_txv);
            holder.jjccxv = convertView.findViewById(R.id.cz_jingji_txv);
            holder.layoutReason = convertView.findViewById(R.id.layout_reason);
            holder.scyyLayout = convertView.findViewById(R.id.layout_scyy);
            holder.scyyTxv = convertView.findViewById(R.id.scyy_txv);
            holder.layoutOtherReason = convertView.findViewById(R.id.layout_other_reason);
            holder.otherReasonEdt = convertView.findViewById(R.id.qt_edt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Builds the 1-based index, for example position 0 gives 1, and passes it to
        // Tools.numberToChinese so the title becomes "行程" followed by that result.
        String indexStr = position +1 + "";
        indexStr = Tools.numberToChinese(Integer.parseInt(indexStr) );

        holder.nameTxv.setText("行程" + indexStr);
        holder.startPlaceTxv.setText(list.get(position).getPlaceofdeparture());
        holder.endPlaceTxv.setText(list.get(position).getDestination());
        holder.dateTxv.setText(list.get(position).getDepartureTime());

        holder.flightNoTxv.setText(list.get(position).getFlightnos());
        // A dwSelect of 0 skips the comparison and hides the reason block outright.
        if (AvicCarInternalOrderConfirmActivity.dwSelect != 0){
            // The reason block shows only when dwSelect times ten is greater than the row's
            // farebasis, so a dwSelect of 3 (30) shows it for farebasis 20 but not for 30.
            if (AvicCarInternalOrderConfirmActivity.dwSelect*10 > list.get(position).getFarebasis() ){
                holder.layoutReason.setVisibility(View.VISIBLE);
                // A reason id of -1 puts "其它" in the reason label and the free-text reason in the
                // edit field; any other id, or null, puts that same free-text reason into the
                // label. The null check comes first so the boxed id is never unboxed when null.
                if (list.get(position).getInternationalViolateFarebasisLimitReasonId() != null && list.get(position).getInternationalViolateFarebasisLimitReasonId() == -1){
                    holder.scyyTxv.setText("其它");
                    holder.otherReasonEdt.setText(list.get(position).getInternationalOtherUpFarebasisReason());
                }else {
                    holder.scyyTxv.setText(list.get(position).getInternationalOtherUpFarebasisReason());
                }
                // The free-text row is visible only for reason id -1, matching the label choice
                // just above.
                if (list.get(position).getInternationalViolateFarebasisLimitReasonId() != null &&list.get(position).getInternationalViolateFarebasisLimitReasonId() == -1){
                    holder.layoutOtherReason.setVisibility(View.VISIBLE);
                }else {
                    holder.layoutOtherReason.setVisibility(View.GONE);
                }
            }else {
                // Both texts are blanked as well as hidden so a recycled row does not carry a
                // previous row's reason.
                holder.layoutReason.setVisibility(View.GONE);
                holder.scyyTxv.setText("");
                holder.layoutOtherReason.setVisibility(View.GONE);
                holder.otherReasonEdt.setText("");
            }

        }else {
            // Same reset as the not-over-limit branch, needed because the row may be recycled.
            holder.layoutReason.setVisibility(View.GONE);
            holder.scyyTxv.setText("");
            holder.layoutOtherReason.setVisibility(View.GONE);
            holder.otherReasonEdt.setText("");
        }
        // Exactly one of the four tabs gets the highlighted background and white text while the
        // other three get the grey background and #ff9b9b9b text: 10 highlights tdxv, 20 ggTxv, 30
        // jjTxv and 25 jjccxv. Any other farebasis leaves the tabs as a recycled row last styled
        // them.
        if (list.get(position).getFarebasis() == 10){
            holder.jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.ggTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.tdxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
            holder.jjccxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.jjccxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.jjTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.ggTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.tdxv.setTextColor(Color.parseColor("#ffffff"));
        }else if (list.get(position).getFarebasis() == 20){
            holder.jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.ggTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
            holder.tdxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.jjccxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.jjccxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.jjTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.ggTxv.setTextColor(Color.parseColor("#ffffff"));
            holder.tdxv.setTextColor(Color.parseColor("#ff9b9b9b"));
        }else if (list.get(position).getFarebasis() == 30){
            holder.jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
            holder.ggTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.tdxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.jjccxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.jjccxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.jjTxv.setTextColor(Color.parseColor("#ffffff"));
            holder.ggTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.tdxv.setTextColor(Color.parseColor("#ff9b9b9b"));
        }else if (list.get(position).getFarebasis() == 25){
            holder.jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.ggTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.tdxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
            holder.jjccxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
            holder.jjccxv.setTextColor(Color.parseColor("#ffffff"));
            holder.jjTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.ggTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
            holder.tdxv.setTextColor(Color.parseColor("#ff9b9b9b"));
        }
        return convertView;
    }
    /**
     * Caches the row's child views so recycled rows skip findViewById; otherReasonEdt is typed as
     * TextView here.
     */
    class  ViewHolder{
        TextView nameTxv,startPlaceTxv,endPlaceTxv,dateTxv,flightNoTxv,jjTxv,ggTxv,tdxv,jjccxv,scyyTxv,otherReasonEdt;
        LinearLayout layoutReason;
        RelativeLayout scyyLayout;
        LinearLayout  layoutOtherReason;
    }
}
