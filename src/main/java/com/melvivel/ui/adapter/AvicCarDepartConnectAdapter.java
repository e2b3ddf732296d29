/*
 * Lists the choices of a bill list filter and colours the active one. The active value is not held
 * here: it is read on every bind from static fields of the bill list activity, whose flag decides
 * whether the confirmation state or the department id is compared with each row's id. After those
 * fields change, the list must be redrawn for the colours to follow.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.activity.AvicCarDepartConnectListActivity;
import com.melvivel.bean.AvicCarDepartCaseBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Choices of a bill-list filter (confirmation state or department); the active one turns blue.
 */
public class AvicCarDepartConnectAdapter extends BaseAdapter {
    private List<AvicCarDepartCaseBean> list;
    private Context context;

    public AvicCarDepartConnectAdapter(List<AvicCarDepartCaseBean> list, Context context) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_case_select_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarDepartCaseBean bean = list.get(position);
        holder.nameTxv.setText(bean.getName());
        // flag "1": confirmation state, otherwise department.
        String current = "1".equals(AvicCarDepartConnectListActivity.flag)
                ? AvicCarDepartConnectListActivity.confirmState : AvicCarDepartConnectListActivity.departId;
        // Equal ids give "#007EC8", others "#4A4A4A"; when the current value is null every row
        // stays grey.
        holder.nameTxv.setTextColor(Color.parseColor(
                current != null && current.equals(bean.getId()) ? "#007EC8" : "#4A4A4A"));
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
    }
}
