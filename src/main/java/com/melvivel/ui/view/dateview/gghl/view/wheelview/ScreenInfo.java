/*
 * Reads the default display's pixel size once, in the constructor, and keeps it.
 */
package com.melvivel.ui.view.dateview.gghl.view.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size of an activity, for sizing the date wheels.
 */
public class ScreenInfo {

    private final int width;
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place with the display's width and height in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
