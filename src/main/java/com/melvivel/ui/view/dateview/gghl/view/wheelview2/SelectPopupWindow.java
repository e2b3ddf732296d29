/*
 * Builds a plain WheelView in code, fills it from the adapter's list and makes it the popup's
 * full-width content.
 */
package com.melvivel.ui.view.dateview.gghl.view.wheelview2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelView;

/**
 * A bottom popup holding one wheel of choices; the screen reads the chosen index from
 * getWheelView().
 */
public class SelectPopupWindow extends PopupWindow {

    private final WheelView wheelView;

    public SelectPopupWindow(Context context, ConstellationWheelAdapter adapter) {
        super(context);
        wheelView = new WheelView(context);
        // The wheel starts on item 0 and is not cyclic; its height comes from WheelView's five-row
        // measure.
        wheelView.setItems(adapter.getItems());
        setContentView(wheelView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public WheelView getWheelView() {
        return wheelView;
    }
}
