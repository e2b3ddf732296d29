/*
 * Subclasses build and bind rows, and getView handles reuse between them. getView is final, so the
 * close-before-bind step on a recycled row cannot be skipped by a subclass.
 */
package com.melvivel.ui.view.listview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivel.ui.view.listview.view.ZSwipeItem;

/**
 * Adapter of rows holding a ZSwipeItem. A row is created once by generateView and bound by
 * fillValues on every getView; a reused row is closed first so that it never shows the open
 * actions of another record.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the ZSwipeItem in the row made by generateView. */
    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Called only when the list has no row to reuse; the view it returns must contain the
     * ZSwipeItem whose id getSwipeLayoutResourceId gives.
     */
    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            View item = v.findViewById(getSwipeLayoutResourceId(position));
            // close(false) resets the offset without calling swipe listeners, so recycling fires
            // no onStartClose or onClose; a missing id or a view of another type skips the reset.
            if (item instanceof ZSwipeItem) {
                ((ZSwipeItem) item).close(false);
            }
        }
        fillValues(position, v);
        return v;
    }
}
