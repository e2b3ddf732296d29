/*
 * Lays out travellers as name chips, one per cell of the confirm-crew item layout, and sets each
 * chip's selected state from isChosen. Subclasses change only isChosen, so the same list can be
 * shown with a different flag marked. The list is kept by reference, so a change to it or to a
 * bean's flag shows only after notifyDataSetChanged.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Travellers of an international ticket as chips in a grid; the chosen ones are marked.
 */
public class AvicCarInternalConfirmCrewAdapter extends BaseAdapter {

    private Context context;
    private List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list;

    public AvicCarInternalConfirmCrewAdapter(Context context, List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Whether the traveller's chip shows as chosen. */
    protected boolean isChosen(AvicCarInternalSelectWayBean.NonCategoryPersonBean bean) {
        // The default rule, used when no subclass overrides it.
        return bean.isSelected();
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
        TextView nameTxv;
        // The tag here is the name TextView itself rather than a holder, because the cell has only
        // that one view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_internal_confirm_crew_item, parent, false);
            nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            convertView.setTag(nameTxv);
        } else {
            nameTxv = (TextView) convertView.getTag();
        }
        nameTxv.setText(list.get(position).getName());
        // The selected state is written on every bind, true or false, so a recycled chip never
        // keeps the mark of the traveller it showed before.
        nameTxv.setSelected(isChosen(list.get(position)));
        return convertView;
    }
}
