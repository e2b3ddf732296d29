/*
 * Set through setDragEdge; Left and Right swipe horizontally, Top and Bottom vertically.
 */
package com.melvivel.ui.view.listview.enums;

/**
 * The edge of a ZSwipeItem from which its bottom (action) view is dragged out.
 */
public enum DragEdge {
    Left, Right, Top, Bottom
}
