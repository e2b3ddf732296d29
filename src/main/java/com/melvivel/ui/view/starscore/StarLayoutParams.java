/*
 * A plain holder with chained setters. StarLinearLayout reads it to build and paint its stars and
 * writes the selected count back on a tap. Defaults are 5 stars, selectable, no gap and none
 * selected.
 */
package com.melvivel.ui.view.starscore;

import android.graphics.drawable.Drawable;

/**
 * The settings and the score of a StarLinearLayout: the star pictures, how many stars, the
 * gap between them, whether a tap may change the score, and the selected number of stars.
 */
public class StarLayoutParams {

    private Drawable normalStar;
    private Drawable selectedStar;
    private boolean selectable = true;
    private int totalStarNum = 5;
    private int starHorizontalSpace;
    private int selectedStarNum;

    public Drawable getNormalStar() {
        return normalStar;
    }

    public StarLayoutParams setNormalStar(Drawable normalStar) {
        this.normalStar = normalStar;
        return this;
    }

    public Drawable getSelectedStar() {
        return selectedStar;
    }

    public StarLayoutParams setSelectedStar(Drawable selectedStar) {
        this.selectedStar = selectedStar;
        return this;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public StarLayoutParams setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public int getTotalStarNum() {
        return totalStarNum;
    }

    public StarLayoutParams setTotalStarNum(int totalStarNum) {
        // Changing this after setStarParams adds or removes no star views; the layout needs
        // setStarParams again.
        this.totalStarNum = totalStarNum;
        return this;
    }

    public int getStarHorizontalSpace() {
        return starHorizontalSpace;
    }

    public StarLayoutParams setStarHorizontalSpace(int starHorizontalSpace) {
        this.starHorizontalSpace = starHorizontalSpace;
        return this;
    }

    public int getSelectedStarNum() {
        return selectedStarNum;
    }

    /** Kept within 0..totalStarNum. */
    public StarLayoutParams setSelectedStarNum(int selectedStarNum) {
        // Clamps against the current total, so the total should be set first; with a total of 5, 7
        // stores 5 and -1 stores 0. Lowering the total later does not re-clamp.
        this.selectedStarNum = Math.max(0, Math.min(totalStarNum, selectedStarNum));
        return this;
    }
}
