/*
 * Fills one row per pre-trip approval record with its sequence number, person, cities, a
 * start-to-end time span and an approval state label. The label is chosen from the record's state
 * code, and every branch writes the text, so a recycled row never shows the previous record's
 * state. The list is the caller's own, so changes to it show only after notifyDataSetChanged.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarPriorApprovalBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Pre-trip approvals: number, traveller, cities, dates and approval state.
 */
public class AvicCarPriorApprovalAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarPriorApprovalBean.SubListBean> list;

    public AvicCarPriorApprovalAdapter(Context context, List<AvicCarPriorApprovalBean.SubListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_prior_approval_item, parent, false);
            holder.numTxv = (TextView) convertView.findViewById(R.id.num_txv);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.cityTxv = (TextView) convertView.findViewById(R.id.city_txv);
            holder.timeTxv = (TextView) convertView.findViewById(R.id.time_txv);
            holder.stateTxv = (TextView) convertView.findViewById(R.id.state_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarPriorApprovalBean.SubListBean bean = list.get(position);
        holder.numTxv.setText(bean.getEvectionSeq());
        holder.nameTxv.setText(bean.getPersonName());
        holder.cityTxv.setText(bean.getAllCity());
        // The two time strings are joined around " 至 " as they come, so start A and end B read "A
        // 至 B"; no date formatting is done here.
        holder.timeTxv.setText(bean.getStartTime() + " 至 " + bean.getEndTime());
        // 1 approved, 0 in approval, 2 refused; no state means not sent for approval.
        Integer state = bean.getTalleviaApprovalState();
        // The null test must come first, because the later comparisons unbox the Integer and would
        // throw on null.
        if (state == null) {
            holder.stateTxv.setText("");
        } else if (state == 1) {
            holder.stateTxv.setText("审批通过");
        } else if (state == 2) {
            holder.stateTxv.setText("审批驳回");
        } else {
            holder.stateTxv.setText("审批中");
        }
        return convertView;
    }

    class ViewHolder {
        TextView numTxv;
        TextView nameTxv;
        TextView cityTxv;
        TextView timeTxv;
        TextView stateTxv;
    }
}
