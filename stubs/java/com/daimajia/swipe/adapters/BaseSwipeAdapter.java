// Stand-in for daimajia AndroidSwipeLayout's BaseSwipeAdapter (not served by any registry): a
// BaseAdapter whose rows are made once by generateView and bound by fillValues on each use.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    /** The id of the SwipeLayout_yggc inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        // Unlike the library's adapter, nothing here tracks or restores which rows are open.
        fillValues(position, v);
        return v;
    }
}
