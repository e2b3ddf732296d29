/*
 * ZSwipeItem sends these to every listener added with addSwipeListener; close(false) sends none of
 * them.
 */
package com.melvivel.ui.view.listview.listener;

import com.melvivel.ui.view.listview.view.ZSwipeItem;

/**
 * Callbacks of a ZSwipeItem while it opens and closes.
 */
public interface SwipeListener {

    void onStartOpen(ZSwipeItem layout);

    void onOpen(ZSwipeItem layout);

    void onStartClose(ZSwipeItem layout);

    void onClose(ZSwipeItem layout);

    /**
     * ZSwipeItem passes the surface offset on the drag axis and 0 on the other axis.
     */
    void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset);

    /**
     * ZSwipeItem always passes 0 for both velocities.
     */
    void onHandRelease(ZSwipeItem layout, float xvel, float yvel);
}
