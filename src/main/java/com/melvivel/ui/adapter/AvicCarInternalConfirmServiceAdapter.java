/*
 * Lists service companies as chips, using the same item layout as the traveller chips, naming each
 * by its short name when it has one and marking it from its selected flag. The list is kept by
 * reference, so a change to a bean's flag is drawn only after notifyDataSetChanged.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarPermissionBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Travel service companies to choose for an international ticket; the chosen ones are marked.
 */
public class AvicCarInternalConfirmServiceAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarPermissionBean.SubServerCompanyBean> list;

    public AvicCarInternalConfirmServiceAdapter(Context context, List<AvicCarPermissionBean.SubServerCompanyBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_confirm_crew_item, parent, false);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AvicCarPermissionBean.SubServerCompanyBean bean = list.get(position);
        // Both a null and a zero-length short name fall back to getName, so a company without a
        // short name still shows its full name.
        holder.nameTxv.setText(bean.getName_short() != null && bean.getName_short().length() > 0
                ? bean.getName_short() : bean.getName());
        // Written on every bind, true or false, so a recycled view does not carry another
        // company's mark.
        holder.nameTxv.setSelected(bean.isSelectedFlag());
        return convertView;
    }

    class ViewHolder {
        TextView nameTxv;
    }
}
