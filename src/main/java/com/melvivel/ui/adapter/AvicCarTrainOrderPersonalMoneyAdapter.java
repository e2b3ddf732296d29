/*
 * Fills a list view with one row per sub-order entry of a train order's fee breakdown, showing the
 * train number, the personal price, the refund fee and the amount actually paid. The adapter keeps
 * the caller's list, and getCount, getItem and getView all read that list directly. getView
 * inflates a row only when no recycled view is passed in, caches the row's child views in a
 * ViewHolder stored as the view tag, and then rebinds every field.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarTrainOrderDeatailBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 订单退改签费用列表适配器
 */

public class AvicCarTrainOrderPersonalMoneyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as given by the constructor; a null list makes getCount throw, so an empty list is
     * needed when there are no entries.
     */
    private List<AvicCarTrainOrderDeatailBean.SubModelBean> list;

    public AvicCarTrainOrderPersonalMoneyAdapter(Context context, List<AvicCarTrainOrderDeatailBean.SubModelBean> list) {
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
        // The position doubles as the id, so ids follow list order rather than identifying a
        // particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root layout_ attributes of the item layout
            // are not applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_train_order_money_item, null);
            viewHolder.trainNoTxv = (TextView) convertView.findViewById(R.id.train_no_txv);
            viewHolder.payPriceTxv = (TextView) convertView.findViewById(R.id.pay_price_txv);
            viewHolder.tgPriceTxv = (TextView) convertView.findViewById(R.id.tg_price_txv);
            viewHolder.servicePriceTxv = (TextView) convertView.findViewById(R.id.service_price_txv);
            viewHolder.payTotalPriceTxv = (TextView) convertView.findViewById(R.id.pay_total_price_txv);
            viewHolder.layoutBg = (LinearLayout) convertView.findViewById(R.id.layout_money_bg);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.trainNoTxv.setText(list.get(position).getTrainNo());
        // Concatenating with an empty string turns the value into text, so a numeric value is
        // displayed rather than passed to setText as a resource id.
        viewHolder.payPriceTxv.setText(list.get(position).getPersonalPrice()+"");
        viewHolder.tgPriceTxv.setText(list.get(position).getRefundFeePer()+"");
        // This layout reuses a row that also has a service-fee column, and it is hidden on every
        // bind so recycled rows never show it.
        viewHolder.servicePriceTxv.setVisibility(View.GONE);
        viewHolder.payTotalPriceTxv.setText(list.get(position).getRealPayPricePer()+"");

        // Rows are striped by index: positions 0, 2, 4 get white and 1, 3, 5 get the tinted
        // colour; both branches set a colour so a recycled row never keeps the previous colour.
        if (position % 2 != 0) {
            viewHolder.layoutBg.setBackgroundColor(Color.parseColor("#0a515A69"));
        } else {
            viewHolder.layoutBg.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public class ViewHolder {

        TextView trainNoTxv;
        TextView payPriceTxv;
        TextView tgPriceTxv;
        TextView servicePriceTxv;
        TextView payTotalPriceTxv;
        LinearLayout layoutBg;
    }
}
