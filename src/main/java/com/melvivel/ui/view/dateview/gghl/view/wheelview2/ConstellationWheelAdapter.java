/*
 * Wraps a list of strings for a wheel, turning null into an empty list; otherwise the given list
 * itself is returned, not a copy.
 */
package com.melvivel.ui.view.dateview.gghl.view.wheelview2;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts shown by a SelectPopupWindow wheel.
 */
public class ConstellationWheelAdapter {

    private final List<String> items;

    public ConstellationWheelAdapter(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public List<String> getItems() {
        return items;
    }
}
