/*
 * Shows one price breakdown per fare group: ticket price, tax, optional service fee, subtotal and
 * passenger count. Tax and service fee arrive as Strings and are parsed with Double.parseDouble,
 * so each must hold a number or binding the row throws NumberFormatException. The service-fee row
 * and its divider are hidden when that fee parses to zero.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalPriceDetailAdapter extends BaseAdapter {
    private List<AvicCarInternalSelectWayBean.AmountDetailBean> list;
    private Context context;
    public AvicCarInternalPriceDetailAdapter(List<AvicCarInternalSelectWayBean.AmountDetailBean> list, Context context){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_price_detail_item,null);
            holder.priceTicketTxv = convertView.findViewById(R.id.ticket_price_txv);
            holder.sfPriceTxv = convertView.findViewById(R.id.sf_price_txv);
            holder.servicePriceTxv = convertView.findViewById(R.id.service_price_txv);
            holder.xjPriceTxv = convertView.findViewById(R.id.xj_price_txv);
            holder.cxrsTxv = convertView.findViewById(R.id.cxrs_txv);
            holder.pjSeqTxv = convertView.findViewById(R.id.pj_seq_txv);
            holder.serviceFeeLayout = convertView.findViewById(R.id.layout_service_fee);
            holder.lineServiceFee = convertView.findViewById(R.id.line_service_fee);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The heading carries the 1-based position, so the first item shows "票价详情(1)".
        holder.pjSeqTxv.setText("票价详情"+ "(" + (position+1) + ")" );
        holder.priceTicketTxv.setText(list.get(position).getTicketParPrice() + "元");
        holder.sfPriceTxv.setText(list.get(position).getParTax() + "元");
        // A fee string such as "0" or "0.00" parses to 0 and hides both the fee row and its line;
        // other values show the row with the original string plus "元".
        if (Double.parseDouble(list.get(position).getParServicefee()) == 0){
            holder.serviceFeeLayout.setVisibility(View.GONE);
            holder.lineServiceFee.setVisibility(View.GONE);
        }else {
            holder.serviceFeeLayout.setVisibility(View.VISIBLE);
            holder.lineServiceFee.setVisibility(View.VISIBLE);
            holder.servicePriceTxv.setText(list.get(position).getParServicefee() + "元");
        }
        // Adds the ticket price to the parsed tax and fee; with 500, "50" and "0" the total is
        // 550.0, which the next line shows as "550.0元" because a double is concatenated.
        double total = list.get(position).getTicketParPrice() + Double.parseDouble(list.get(position).getParTax())+Double.parseDouble(list.get(position).getParServicefee());
        holder.xjPriceTxv.setText(total + "元");
        holder.cxrsTxv.setText(list.get(position).getTicketNums() + "人");
        return convertView;
    }
    class ViewHolder{
        TextView priceTicketTxv,sfPriceTxv,servicePriceTxv,xjPriceTxv,cxrsTxv,pjSeqTxv;
        RelativeLayout serviceFeeLayout;
        View  lineServiceFee;
    }
}
