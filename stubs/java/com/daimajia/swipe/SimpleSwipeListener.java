// Stand-in for daimajia AndroidSwipeLayout's SimpleSwipeListener (not served by any registry).
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout_yggc.SwipeListener {
    @Override
    public void onOpen(SwipeLayout_yggc layout) {
    }

    @Override
    public void onClose(SwipeLayout_yggc layout) {
    }
}
