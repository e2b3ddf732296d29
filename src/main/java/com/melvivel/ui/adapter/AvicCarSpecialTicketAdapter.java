/*
 * Lists special invoice profiles, one row per model bean. Each row shows the invoice title, tax
 * number, registered address, registered phone, bank name and bank account. Rows are recycled
 * through a ViewHolder kept in the view's tag. Each row's scan area opens
 * AvicCarSpecialCodeActivity and passes that row's two QR code URIs as extras.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.activity.AvicCarSpecialCodeActivity;
import com.melvivel.bean.TicketSpecialBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 专票adapter
 *
 */

public class AvicCarSpecialTicketAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount and getView index this list directly, so it must be non-null and every position
     * must be within its size.
     */
    private List<TicketSpecialBean.ModelBean> list;

    public AvicCarSpecialTicketAdapter(Context context, List<TicketSpecialBean.ModelBean> list){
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
    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups; it is
     * attached with setTag when the row is first inflated.
     */
    public class ViewHolder{
        TextView invoiceTitleTxv;//发票抬头
        TextView taxNumTxv;//税号
        TextView registerAddTxv;//注册地址
        TextView registerPhoneTxv;//注册电话
        TextView registerBankTxv;//开户银行
        TextView registerAccountTxv;//银行账号
        LinearLayout layoutScan;//扫描按钮
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // filled; otherwise the holder stored in the tag is reused.
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.layout_special_ticket_item,null);
            holder.invoiceTitleTxv = (TextView) view.findViewById(R.id.company_name_txv);
            holder.taxNumTxv = (TextView) view.findViewById(R.id.tax_num_txv);
            holder.registerAddTxv = (TextView) view.findViewById(R.id.register_address_txv);
            holder.registerPhoneTxv = (TextView) view.findViewById(R.id.register_phone_txv);
            holder.registerBankTxv = (TextView) view.findViewById(R.id.register_bank_txv);
            holder.registerAccountTxv = (TextView) view.findViewById(R.id.register_account_txv);
            holder.layoutScan = (LinearLayout) view.findViewById(R.id.layout_scan_code);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // This is final so the click listener below reads this position's bean. Because the
        // listener is set again on every bind, a recycled row never opens the previous row's
        // codes.
        final TicketSpecialBean.ModelBean modelBean = list.get(i);
        holder.invoiceTitleTxv.setText(modelBean.getInvoicetitle());
        holder.taxNumTxv.setText(modelBean.getIdentification());
        holder.registerAddTxv.setText(modelBean.getAddress());
        holder.registerPhoneTxv.setText(modelBean.getCategoryphone());
        holder.registerBankTxv.setText(modelBean.getBank_name());
        holder.registerAccountTxv.setText(modelBean.getBank_account());
        holder.layoutScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AvicCarSpecialCodeActivity.class);
                // The two URIs travel under the keys "toolCodeUrl" and "wxCodeUrl"; renaming a key
                // changes what the started activity receives.
                intent.putExtra("toolCodeUrl",modelBean.getQr_code_uri());
                intent.putExtra("wxCodeUrl",modelBean.getQr_code_word_uri());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
