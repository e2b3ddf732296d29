/*
 * Lists staff to pick from, showing name and department. With flag "1", row 0 is drawn as "全部"
 * with an empty second line whatever the bean at that position holds. The adapter only displays
 * rows; the list is kept by reference.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarConsumeSelectStaffBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Staff to pick (claimant, finance, traveller). With flag "1" row 0 is the "all" entry.
 */
public class AvicCarConsumeStaffAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarConsumeSelectStaffBean.ModelBean> list;
    /**
     * Compared with "1".equals, so a null flag simply means no "all" row.
     */
    private String flag;

    public AvicCarConsumeStaffAdapter(Context context, List<AvicCarConsumeSelectStaffBean.ModelBean> list, String flag) {
        this.context = context;
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_staff_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.telTxv = (TextView) convertView.findViewById(R.id.tel_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarConsumeSelectStaffBean.ModelBean bean = list.get(position);
        // E.g. flag "1": position 0 shows "全部", position 1 shows list.get(1). getItem(0) still
        // returns the real bean at index 0.
        if ("1".equals(flag) && position == 0) {
            holder.nameTxv.setText("全部");
            holder.telTxv.setText("");
        } else {
            holder.nameTxv.setText(bean.getName());
            // The second line shows the department name, despite the holder field's name.
            holder.telTxv.setText(bean.getDeptName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
        TextView telTxv;
    }
}
