/*
 * Shows staff rows with a letter header, name, phone and a selection tick, grouped by the first
 * character of each entry's sort letters. A row shows its header only when it is the first row of
 * its letter, found by scanning from the top, so the list must already be sorted by letter for
 * each letter to head one group. updateListView swaps in another list and redraws.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvivel.bean.SortModel;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Staff sorted by the first letter of their name's pinyin: the first row of each letter shows
 * the letter, and getPositionForSection finds that row for the side letter index.
 */
public class SortPhoneAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<SortModel> list;

    public SortPhoneAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows another (filtered) list. */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        // Without this the ListView keeps the old count and rows until it next asks.
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sort_phone_item, parent, false);
            holder.letterTxv = (TextView) convertView.findViewById(R.id.catalog);
            holder.nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
            holder.telTxv = (TextView) convertView.findViewById(R.id.tel_txv);
            holder.selectImv = (ImageView) convertView.findViewById(R.id.select_imv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        // With letters A, A, B, rows 0 and 2 show a header and row 1 hides it; GONE rather than
        // INVISIBLE removes the header's space.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letterTxv.setVisibility(View.VISIBLE);
            holder.letterTxv.setText(model.getSortLetters());
        } else {
            holder.letterTxv.setVisibility(View.GONE);
        }
        holder.nameTxv.setText(model.getName());
        holder.telTxv.setText(model.getPhoneNum());
        holder.selectImv.setSelected(model.isSelectFlag());
        return convertView;
    }

    /** The letter (as a char) of the row. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // The section is the upper-cased first character as an int, so "a" and "A" share one
        // section; null or empty sort letters go to '#'.
        return letters == null || letters.length() == 0 ? '#' : letters.toUpperCase().charAt(0);
    }

    /** The first row of the letter, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the top on every call, so the cost grows with the list, and getView calls it
        // for each row it draws.
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    class ViewHolder {
        TextView letterTxv;
        TextView nameTxv;
        TextView telTxv;
        ImageView selectImv;
    }
}
