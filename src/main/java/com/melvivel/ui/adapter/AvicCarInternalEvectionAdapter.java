/*
 * Lists the travellers in an evection group, one row each with an evection number and a person
 * name, and, when built with type "1", a delete icon that removes the traveller. Deletion changes
 * the shared list in place and then posts an empty String on the default EventBus instead of
 * refreshing this adapter.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.InternalEvectionBean;
import com.tallevia.newbluesky.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AvicCarInternalEvectionAdapter extends BaseAdapter {
    private List<InternalEvectionBean> list;
    private Context context;
    private String type;
    public AvicCarInternalEvectionAdapter(List<InternalEvectionBean> list, Context context,String type){
        this.list = list;
        this.context = context;
        this.type = type;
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
        // Fetched here but not used below; the binding code reads list.get(position) again.
        InternalEvectionBean bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_evection_item,null);
            holder.evectionNumTxv = convertView.findViewById(R.id.evection_num_txv);
            holder.delImv = convertView.findViewById(R.id.del_icon);
            holder.nameTxv = convertView.findViewById(R.id.name_txv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only a type of 1 shows the real evection sequence; every other type shows "-" after the
        // label.
        if (list.get(position).getType() == 1){
            holder.evectionNumTxv.setText("出差单号：" + list.get(position).getEvectionSeq());
        }else {
            holder.evectionNumTxv.setText("出差单号：-");
        }


        // type must not be null; any value other than "1" hides the delete icon.
        if (type.equals("1")){
            holder.delImv.setVisibility(View.VISIBLE);
        }else {
            holder.delImv.setVisibility(View.GONE);
        }
        holder.nameTxv.setText("出行人：" + list.get(position).getPersonName());
        // A new listener is set on every bind, so it always removes the position this row was last
        // bound to.
        holder.delImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removal the adapter does not call notifyDataSetChanged itself; the redraw
                // depends on whatever handles the posted event.
                list.remove(position);
                EventBus.getDefault().post("");
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView evectionNumTxv,nameTxv;
        ImageView  delImv;
    }
}
