// Stand-in for the byl/kankan wheel widget's OnWheelScrollListener (not served by any registry).
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
