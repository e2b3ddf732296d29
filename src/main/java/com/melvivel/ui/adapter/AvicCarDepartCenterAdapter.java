/*
 * Lists the cost centres of a department bill, each with its name, total price and face price.
 * Prices are joined to their labels as text, so whatever the getters return is printed as is. The
 * list is kept by reference and views are recycled through a ViewHolder.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarDepartBillCenterBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Cost centres of a department bill with their totals.
 */
public class AvicCarDepartCenterAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarDepartBillCenterBean.SubCenterModelBean> list;

    public AvicCarDepartCenterAdapter(Context context, List<AvicCarDepartBillCenterBean.SubCenterModelBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_depart_center_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.priceTxv = (TextView) convertView.findViewById(R.id.price_txv);
            holder.parPriceTxv = (TextView) convertView.findViewById(R.id.par_price_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fetched per bind, so a recycled row takes the values of its new position.
        final AvicCarDepartBillCenterBean.SubCenterModelBean bean = list.get(position);
        holder.nameTxv.setText(bean.getCostName());
        // Concatenation, so a total of 1200.5 shows as "¥1200.5".
        holder.priceTxv.setText("¥" + bean.getCostTotalPrice());
        // Face price row, e.g. 980 shows as "票面价 ¥980".
        holder.parPriceTxv.setText("票面价 ¥" + bean.getParprice());
        return convertView;
    }

    /**
     * Saved in the view's tag to skip findViewById on reuse.
     */
    class ViewHolder {
        TextView nameTxv;
        TextView priceTxv;
        TextView parPriceTxv;
    }
}
