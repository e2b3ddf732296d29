/*
 * Lists the department bills of an approval, each showing the department name, the bill total and
 * the creation time. Values are shown as returned by the bean, with the total prefixed by "¥". The
 * list is kept by reference and rows are recycled through a ViewHolder.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarDepartSpDetailBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Department bills of an approval, with their totals and dates.
 */
public class AvicCarDepartSpAccountAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarDepartSpDetailBean.SubBillModelBean> list;

    public AvicCarDepartSpAccountAdapter(Context context, List<AvicCarDepartSpDetailBean.SubBillModelBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_depart_sp_account_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.priceTxv = (TextView) convertView.findViewById(R.id.price_txv);
            holder.dateTxv = (TextView) convertView.findViewById(R.id.date_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Taken per bind so a reused row shows its new position.
        final AvicCarDepartSpDetailBean.SubBillModelBean bean = list.get(position);
        holder.nameTxv.setText(bean.getDeptName());
        // Concatenation, e.g. 350 shows as "¥350".
        holder.priceTxv.setText("¥" + bean.getDeptBillTotalPrice());
        // The creation time is shown as the raw string, with no date formatting.
        holder.dateTxv.setText(bean.getC_create_time());
        return convertView;
    }

    /**
     * Kept as the row's tag so rebinding avoids findViewById.
     */
    class ViewHolder {
        TextView nameTxv;
        TextView priceTxv;
        TextView dateTxv;
    }
}
