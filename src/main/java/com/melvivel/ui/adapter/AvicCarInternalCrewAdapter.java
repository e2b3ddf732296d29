/*
 * Shows a read-only list of non-category passengers from the select-way data. Each row has the
 * name with an optional not-travelled suffix and a cabin-class suffix, an own-unit or outside-unit
 * label and an info-completeness status. Rows have no click handling, and a separator line appears
 * under every row except the last.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarInternalCrewAdapter extends BaseAdapter {

    private List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list;
    private Context context;
    private boolean flag;// true: mark persons with goOutState 0 as not travelled

    public AvicCarInternalCrewAdapter(List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list, Context context, boolean flag) {
        this.list = list;
        this.context = context;
        this.flag = flag;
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

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_crew_item, null);
            viewHolder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            viewHolder.typeTxv = (TextView) convertView.findViewById(R.id.bdw_txv);
            viewHolder.msgTxv = (TextView) convertView.findViewById(R.id.msg_status_txv);
            viewHolder.lineView = convertView.findViewById(R.id.line_imv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The separator is hidden under the last row only and restored when a recycled view is
        // bound to any other position.
        if (position == list.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        String name = list.get(position).getName();
        // The go-out state is turned into a string and compared with "0". With flag true, state 0
        // and farebasis 3, a name N becomes "N (未出行) (经济舱)" because the not-travelled suffix is
        // added before the cabin suffix.
        String goOutState = list.get(position).getGoOutState() + "";
        if (flag && goOutState.equals("0")) {
            name = name + " (未出行)";
        }
        // Farebasis 1, 2 and 3 each add their own cabin label, and any other value adds nothing.
        if (list.get(position).getFarebasis() == 1) {
            name = name + " (头等舱)";
        } else if (list.get(position).getFarebasis() == 2) {
            name = name + " (公务舱)";
        } else if (list.get(position).getFarebasis() == 3) {
            name = name + " (经济舱)";
        }
        viewHolder.nameTxv.setText(name);
        // Only the exact string "1" counts as own unit. A null flag throws NullPointerException.
        if (list.get(position).getFlag().equals("1")) {
            viewHolder.typeTxv.setText("本单位");
        } else {
            viewHolder.typeTxv.setText("外单位");
        }
        // State 0 shows the incomplete text and any other value shows the complete text, each in
        // its own colour.
        if (list.get(position).getInfoCompleteState() == 0) {
            viewHolder.msgTxv.setText("信息不完善");
            viewHolder.msgTxv.setTextColor(Color.parseColor("#E15769"));
        } else {
            viewHolder.msgTxv.setText("信息完善");
            viewHolder.msgTxv.setTextColor(Color.parseColor("#9B9B9B"));
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
        TextView typeTxv;
        TextView msgTxv;
        View lineView;
    }
}
