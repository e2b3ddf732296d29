/*
 * Shows the selected passengers of an order as rows with the name plus a cabin suffix, a
 * completeness status, and a delete icon. Deleting removes the item from the shared list,
 * refreshes this adapter and then re-runs Tools.setListViewHeightBasedOnChildren on the two static
 * list views of AvicCarInternalNextOrderActivity, so those views must already exist when the icon
 * is tapped.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.activity.AvicCarInternalNextOrderActivity;
import com.melvivel.bean.SortModel;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalOrderAdapter extends BaseAdapter {
    private List<SortModel> list;
    private Context context;
    public AvicCarInternalOrderAdapter(List<SortModel> list,Context context){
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
         SortModel model = list.get(position);
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView =  LayoutInflater.from(context).inflate(R.layout.layout_internnal_order_item,null);
            holder.nameTxv = convertView.findViewById(R.id.name_txv);
            holder.delImv = convertView.findViewById(R.id.del_icon);
            holder.statusTxv = convertView.findViewById(R.id.msg_status_txv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Farebasis 1, 2 and 3 append " (头等舱)", " (公务舱)" and " (经济舱)"; any other value shows the
        // bare name.
        String name = list.get(position).getName();
        if (list.get(position).getFarebasis() == 1){
            name = name  + " (头等舱)";
        }else  if (list.get(position).getFarebasis() == 2){
            name = name  + " (公务舱)";
        }else  if (list.get(position).getFarebasis() == 3){
            name = name  + " (经济舱)";
        }

        // Only states 0 and 1 set the status; any other state leaves the text and colour the
        // recycled row had before.
        if (list.get(position).getInfoCompleteState() == 0 ){
            holder.statusTxv.setText("信息不完善");
            holder.statusTxv.setTextColor(Color.parseColor("#E15769"));
        }else if (list.get(position).getInfoCompleteState() == 1){
            holder.statusTxv.setText("信息完善");
            holder.statusTxv.setTextColor(Color.parseColor("#9B9B9B"));
        }

        holder.nameTxv.setText(name);
        // The listener is rebound on every getView call, so it captures the row's current
        // position.
        holder.delImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                // Both static list views are re-measured, not only the one that may hold this
                // adapter, so each reflects its current item count.
                Tools.setListViewHeightBasedOnChildren(AvicCarInternalNextOrderActivity.listViewBdw);
                Tools.setListViewHeightBasedOnChildren(AvicCarInternalNextOrderActivity.listViewWdw);
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView nameTxv,statusTxv;
        ImageView delImv;
    }
}
