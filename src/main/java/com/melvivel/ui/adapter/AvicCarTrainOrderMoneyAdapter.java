/*
 * Shows the money breakdown of each train in an order: train number, fare, refund or change fee,
 * service fee and total. Each amount is turned into text by string concatenation. Rows recycle a
 * ViewHolder kept in the view tag, and background colors alternate by position.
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

public class AvicCarTrainOrderMoneyAdapter extends BaseAdapter {
   private Context context;
   /**
    * getCount and getView index this list directly, so it must be non-null.
    */
   private List<AvicCarTrainOrderDeatailBean.SubModelBean> list;

    public AvicCarTrainOrderMoneyAdapter(Context context, List<AvicCarTrainOrderDeatailBean.SubModelBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder{
        TextView trainNoTxv;//车次
        TextView payPriceTxv;//票价
        TextView tgPriceTxv;//退改签
        TextView servicePriceTxv;//服务费
        TextView payTotalPriceTxv;//合计

        /**
         * This is the row's background container, recolored on every bind.
         */
        LinearLayout layoutBg;//bg
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a new row is inflated and its holder saved in the tag; otherwise the
        // saved holder is reused.
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.layout_train_order_money_item,null);
            holder.trainNoTxv = (TextView) view.findViewById(R.id.train_no_txv);
            holder.payPriceTxv = (TextView) view.findViewById(R.id.pay_price_txv);
            holder.tgPriceTxv = (TextView) view.findViewById(R.id.tg_price_txv);
            holder.servicePriceTxv = (TextView) view.findViewById(R.id.service_price_txv);
            holder.payTotalPriceTxv = (TextView) view.findViewById(R.id.pay_total_price_txv);
            holder.layoutBg = (LinearLayout) view.findViewById(R.id.layout_money_bg);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        holder.trainNoTxv.setText(list.get(i).getTrainNo());
        // Prepending "" converts each amount to its string form before display.
        holder.payPriceTxv.setText(""+list.get(i).getPayPrice());
        holder.tgPriceTxv.setText(""+list.get(i).getRefundChangePrice());
        holder.servicePriceTxv.setText(""+list.get(i).getServiceFee());
        holder.payTotalPriceTxv.setText(""+list.get(i).getTotalPrice());

        // Both branches set a color so that a recycled row never keeps the other parity's
        // background. For example, position 0 gets white and position 1 gets the tinted color.
        if (i % 2 != 0) {    // 隔行换色
            holder.layoutBg.setBackgroundColor(Color.parseColor("#0a515A69"));
        } else {
            holder.layoutBg.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return view;
    }
}
