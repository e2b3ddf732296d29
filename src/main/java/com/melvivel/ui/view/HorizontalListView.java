/*
 * Only passes its context and attributes to the library horizontal list, so layouts can name this
 * class.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sideways list of the department path: the shop SDK's horizontal list under this name.
 */
public class HorizontalListView extends com.example.evm.view.HorizontalListView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
