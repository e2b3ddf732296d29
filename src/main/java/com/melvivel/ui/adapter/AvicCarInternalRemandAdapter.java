/*
 * Summarises each sub-journey of a chosen route as two lines: a numbered "departure 至 destination"
 * title and a detail line built from the departure time, the cabin class and the flight numbers.
 * The time is reformatted only when it holds a space, so a date part split by "-" and a time part
 * split by ":" are both expected in that case.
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

public class AvicCarInternalRemandAdapter extends BaseAdapter {
    private List<AvicCarInternalSelectWayBean.SubJourneyBean> journeyList;
    private Context context;
    public AvicCarInternalRemandAdapter(List<AvicCarInternalSelectWayBean.SubJourneyBean> journeyList, Context context){
        this.journeyList = journeyList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return journeyList.size();
    }

    @Override
    public Object getItem(int position) {
        return journeyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_remand_item,null);
            holder.nameTxv = convertView.findViewById(R.id.name_txv);
            holder.dateTxv = convertView.findViewById(R.id.date_txv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the divider under the last row; recycled rows are not set back to VISIBLE.
        if (position == journeyList.size() -1){
            holder.lineView.setVisibility(View.GONE);
        }

        // The title uses the Arabic 1-based number, so position 0 yields "1." before the route;
        // the value from Tools.numberToChinese is overwritten on the next line and never shown.
        int number = position +1 ;
        String name = Tools.numberToChinese(number);
        String namepl = number +".";
        name = namepl + journeyList.get(position).getPlaceofdeparture() +"至" + journeyList.get(position).getDestination();
        holder.nameTxv.setText(name);



        String date = "";
        // For "yyyy-MM-dd HH:mm..." input, the month and day fields of the date and the hour and
        // minute fields of the time become "MM月dd日HH时mm分"; input lacking those parts throws
        // ArrayIndexOutOfBoundsException, and a value without a space is shown unchanged.
        if (journeyList.get(position).getDepartureTime().contains(" ")){
            String[]  array= journeyList.get(position).getDepartureTime().split(" ");
            String[] arrayDate = array[0].split("-");
            String[] arrayTime = array[1].split(":");
            date = arrayDate[1] + "月" +arrayDate[2] +"日" + arrayTime[0] + "时" + arrayTime[1] +"分";
        }else {
            date =journeyList.get(position).getDepartureTime() ;
        }

        // Four leading spaces indent the detail line; farebasis 10, 20, 30 and 25 then append
        // first, business, economy and premium-economy labels, while other values add none.
        date = "    " + date;
        if (journeyList.get(position).getFarebasis() == 10){
            date  = date +" | 头等舱";
        }else if (journeyList.get(position).getFarebasis() == 20){
            date  = date +" | 公务舱";
        }else if (journeyList.get(position).getFarebasis() == 30){
            date  = date +" | 经济舱";
        }else if (journeyList.get(position).getFarebasis() == 25){
            date  = date +" | 超值经济舱";
        }

        // Flight numbers are appended only when non-null, so a null never prints as the text
        // "null".
        if (journeyList.get(position).getFlightnos() != null){
           date  = date +" | "+ journeyList.get(position).getFlightnos();
        }
        holder.dateTxv.setText(date);

        return convertView;
    }
    class  ViewHolder{
        TextView nameTxv,dateTxv;
        View lineView;
    }
}
