/*
 * Feeds a ListView from a list of SortCityBean, inflating one row layout and caching its text
 * views in a ViewHolder. For each row, getView compares its position with the first position of
 * its letter; the header shows only where the two match, so the list must already be grouped by
 * letter.
 */
package com.melvivel.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Cities sorted by the first letter of their pinyin: the first row of each letter shows the
 * letter, and getPositionForSection finds that row for the side letter index.
 */
public class SortCityAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<SortCityBean> list;

    public SortCityAdapter(Context context, List<SortCityBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows another (filtered) list. */
    public void updateListView(List<SortCityBean> list) {
        this.list = list;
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
        // The position doubles as the id, so ids are not stable across updateListView.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated only when none is offered, and the holder saves
        // repeated findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sort_city_item, parent, false);
            holder.letterTxv = (TextView) convertView.findViewById(R.id.catalog);
            holder.cityTxv = (TextView) convertView.findViewById(R.id.city_txv);
            holder.countryTxv = (TextView) convertView.findViewById(R.id.country_txv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortCityBean bean = list.get(position);
        // Both branches set visibility because a recycled view keeps the previous row's state.
        // Example: letters A, a, B give codes 65, 65, 66; row 1 finds first row 0 for 65, so its
        // header stays hidden.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letterTxv.setVisibility(View.VISIBLE);
            holder.letterTxv.setText(bean.getSortLetters());
        } else {
            holder.letterTxv.setVisibility(View.GONE);
        }
        String airport = bean.getAirportName();
        // The airport is added after a space only when it is non-null and non-empty, while the
        // shortening is bracketed whenever it is non-null. City X, airport Y and shortening Z give
        // "X Y (Z)".
        holder.cityTxv.setText(bean.getCity() + (airport == null || airport.length() == 0 ? "" : " " + airport)
                + (bean.getCityShortening() == null ? "" : " (" + bean.getCityShortening() + ")"));
        holder.countryTxv.setText(bean.getCountry());
        return convertView;
    }

    /** The letter (as a char) of the row. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // Returns the char code of the upper-cased first letter, so "a" and "A" both give 65, and
        // null or empty letters fall into '#' (35).
        return letters == null || letters.length() == 0 ? '#' : letters.toUpperCase().charAt(0);
    }

    /** The first row of the letter, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each call costs up to getCount steps, and getView repeats
        // it for every row.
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
        TextView cityTxv;
        TextView countryTxv;
    }
}
