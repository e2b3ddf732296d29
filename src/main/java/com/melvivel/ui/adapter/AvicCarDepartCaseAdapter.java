/*
 * Lists AvicCarDepartCaseBean names as selectable options and highlights the one matching the
 * current filter held in static fields of AvicCarDepartAccountActivity. That activity's static
 * flag decides which field is compared. The activity must therefore set flag and the matching
 * value before the list is drawn, and call notifyDataSetChanged for a new selection to show.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.activity.AvicCarDepartAccountActivity;
import com.melvivel.bean.AvicCarDepartCaseBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarDepartCaseAdapter extends BaseAdapter {
    private List<AvicCarDepartCaseBean> list;
    private Context context;

    public AvicCarDepartCaseAdapter(List<AvicCarDepartCaseBean> list, Context context) {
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
        View view;
        // Inflates the option layout once per row view and caches its name TextView in the tag for
        // reuse.
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_case_select_item, null);
            holder.nameTxv = (TextView) view.findViewById(R.id.name_txv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.nameTxv.setText(list.get(position).getName());
        // The grey colour is reset on every bind so a recycled row does not keep the blue
        // highlight from another item.
        holder.nameTxv.setTextColor(Color.parseColor("#4A4A4A"));
        // Flag 1 compares confirmState, flag 2 compares approvalState, and any other flag compares
        // departId, each against the item's id. equals is called on the static value, so flag and
        // the chosen field must be non-null. For example, with flag 2 and approvalState equal to
        // one item's id, only that row turns blue.
        if (AvicCarDepartAccountActivity.flag.equals("1")) {
            if (AvicCarDepartAccountActivity.confirmState.equals(list.get(position).getId())) {
                holder.nameTxv.setTextColor(Color.parseColor("#007EC8"));
            }
        } else if (AvicCarDepartAccountActivity.flag.equals("2")) {
            if (AvicCarDepartAccountActivity.approvalState.equals(list.get(position).getId())) {
                holder.nameTxv.setTextColor(Color.parseColor("#007EC8"));
            }
        } else {
            if (AvicCarDepartAccountActivity.departId.equals(list.get(position).getId())) {
                holder.nameTxv.setTextColor(Color.parseColor("#007EC8"));
            }
        }


        return view;
    }

    public class ViewHolder {
        TextView nameTxv;

    }
}
