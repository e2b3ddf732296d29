/*
 * Binds each resident person of a hotel journey detail to a row of the staff-item layout, showing
 * name and phone. The adapter keeps the caller's list rather than a copy, so rows follow whatever
 * that list holds when the ListView next asks, and a change to it shows only after
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarHotelJourneyDetailBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Guests of a hotel stay.
 */
public class AvicCarHotelPersonAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarHotelJourneyDetailBean.ResidentPersonListBean> list;

    public AvicCarHotelPersonAdapter(Context context, List<AvicCarHotelJourneyDetailBean.ResidentPersonListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list throws here, so the caller must pass at least an empty list; an empty one
        // gives no rows.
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
        // A row is inflated only when no recycled view is offered, and its TextViews are kept in
        // the tag so a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_staff_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.telTxv = (TextView) convertView.findViewById(R.id.tel_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarHotelJourneyDetailBean.ResidentPersonListBean bean = list.get(position);
        holder.nameTxv.setText(bean.getName());
        holder.telTxv.setText(bean.getTel());
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
        TextView telTxv;
    }
}
