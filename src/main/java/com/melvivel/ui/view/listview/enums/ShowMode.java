/*
 * ZSwipeItem.applyOffset reads this to decide whether the bottom view is translated as well.
 */
package com.melvivel.ui.view.listview.enums;

/**
 * How the bottom view of a ZSwipeItem shows: LayDown stays in place under the surface,
 * PullOut moves in together with the surface.
 */
public enum ShowMode {
    LayDown, PullOut
}
