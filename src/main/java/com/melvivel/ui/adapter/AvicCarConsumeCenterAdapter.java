/*
 * Lists the names of the cost centres of a consumption record. Each row shows only the cost name;
 * the adapter keeps the caller's list by reference and changes nothing. Views are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarConsumeCenterBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Cost centres of a consumption record.
 */
public class AvicCarConsumeCenterAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarConsumeCenterBean.SubListBean> list;

    public AvicCarConsumeCenterAdapter(Context context, List<AvicCarConsumeCenterBean.SubListBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_center_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read anew on every bind, so a recycled row always shows the name at its current
        // position.
        final AvicCarConsumeCenterBean.SubListBean bean = list.get(position);
        holder.nameTxv.setText(bean.getCostName());
        return convertView;
    }

    /**
     * Stored as the row's tag so rebinding skips the lookups.
     */
    class ViewHolder {
        TextView nameTxv;
    }
}
