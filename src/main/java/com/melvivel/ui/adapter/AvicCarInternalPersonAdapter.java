/*
 * Renders the people not placed in any category, each row showing the name with a cabin suffix,
 * whether the person is from this unit or an outside one, and whether their information is
 * complete. Rows are recycled through a ViewHolder and the list is only read, never changed here.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalPersonAdapter extends BaseAdapter {
    private List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list;
    private Context context;
    public AvicCarInternalPersonAdapter(List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list, Context context){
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
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_person_item,null);
            holder.nameTxv = convertView.findViewById(R.id.name_txv);
            holder.typeTxv = convertView.findViewById(R.id.bdw_txv);
            holder.msgTxv = convertView.findViewById(R.id.msg_txv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides the divider under the last row; no branch sets it back to VISIBLE.
        if (position == list.size()-1){
            holder.lineView.setVisibility(View.GONE);
        }

        // Farebasis 1, 2 and 3 map to the three cabin suffixes; other values leave the name as is.
        String name = list.get(position).getName();
        if (list.get(position).getFarebasis() == 1){
            name = name  + " (头等舱)";
        }else  if (list.get(position).getFarebasis() == 2){
            name = name  + " (公务舱)";
        }else  if (list.get(position).getFarebasis() == 3){
            name = name  + " (经济舱)";
        }
        holder.nameTxv.setText(name);
        // getFlag() must not be null; "1" shows "本单位" and every other value shows "外单位".
        if (list.get(position).getFlag().equals("1")){
            holder.typeTxv.setText("本单位");
        }else {
            holder.typeTxv.setText("外单位");
        }

        // State 0 is shown in red as incomplete; any other value counts as complete in grey.
        if (list.get(position).getInfoCompleteState() == 0 ){
            holder.msgTxv.setText("信息不完善");
            holder.msgTxv.setTextColor(Color.parseColor("#E15769"));
        }else {
            holder.msgTxv.setText("信息完善");
            holder.msgTxv.setTextColor(Color.parseColor("#9B9B9B"));
        }
        return convertView;
    }
    class  ViewHolder{
        TextView nameTxv,typeTxv,msgTxv;
        View lineView;
    }
}
