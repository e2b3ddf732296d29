/*
 * A ProgressBar subclass that adds no behaviour of its own, so layouts can inflate it and every
 * attribute passes unchanged to ProgressBar.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading indicator.
 */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
