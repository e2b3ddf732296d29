// Stand-in for the byl/kankan wheel widget's adapter interface (not served by any registry): the
// texts a WheelView shows.
package com.byl.datepicker.wheelview.adapter;

public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The library's adapter interface supplies item views, not texts.
     */
    CharSequence getItemText(int index);
}
