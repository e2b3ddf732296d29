/*
 * Shows labels, each with a tick image, and marks the one row whose id, taken from the parallel id
 * list at the same position, equals the selected id. Labels and ids are matched by index only, so
 * the two lists must be in the same order.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

import java.util.ArrayList;

/**
 * A single-choice list of labels; the row whose id is the current choice is marked.
 */
public class AvicCarSingleSpinnerIdAdapter extends BaseAdapter {

    private ArrayList<String> list;
    private Context context;
    private String selected;
    private ArrayList<String> listId;

    public AvicCarSingleSpinnerIdAdapter(ArrayList<String> list, Context context, String selected,
                                         ArrayList<String> listId) {
        this.list = list;
        this.context = context;
        this.selected = selected;
        this.listId = listId;
    }

    @Override
    public int getCount() {
        // A null label list gives no rows instead of failing.
        return list == null ? 0 : list.size();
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
        // No holder is kept, so both child views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_single_spinner_item, parent, false);
        }
        TextView nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
        ImageView selectImv = (ImageView) convertView.findViewById(R.id.select_imv);
        nameTxv.setText(list.get(position));
        // A row is marked only when the selected id is set, the id list exists and reaches this
        // position, and the ids are equal; with ids "a","b" and selected "b" only row 1 is marked,
        // and a third label with no id is never marked.
        boolean chosen = selected != null && listId != null && position < listId.size()
                && selected.equals(listId.get(position));
        nameTxv.setSelected(chosen);
        selectImv.setSelected(chosen);
        return convertView;
    }
}
