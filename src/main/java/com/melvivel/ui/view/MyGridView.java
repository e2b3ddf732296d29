/*
 * Adds nothing to NewGridView and keeps only the constructor used when inflated from layout XML.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's grid under this name: a NewGridView, as tall as all its rows.
 */
public class MyGridView extends NewGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
