/*
 * Reuses SideBar's drawing and touch handling with a longer entry list whose first two entries are
 * whole words, passed to the listener as they are. Each entry, word or letter, still gets an equal
 * share of the height.
 */
package com.melvivel.ui.view.city;

import android.content.Context;
import android.util.AttributeSet;

import com.melvivel.ui.view.SideBar;

/**
 * The letter strip of the city picker: the location and recent-city rows, then A-Z and "#".
 */
public class MyLetterListView extends SideBar {

    /** Told the index entry under the finger. */
    public interface OnTouchingLetterChangedListener extends SideBar.OnTouchingLetterChangedListener {
    }

    private static final String[] CITY_LETTERS = {"定位", "最近", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs, CITY_LETTERS);
    }

    /**
     * An overload taking the city listener type; it only forwards to SideBar, whose own setter
     * still accepts the base listener type.
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        super.setOnTouchingLetterChangedListener(listener);
    }
}
