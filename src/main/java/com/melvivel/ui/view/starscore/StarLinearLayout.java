/*
 * setStarParams rebuilds one ImageView per star from the params, then showStars paints the first
 * selectedStarNum stars with the selected drawable and the rest with the normal one. A tap on star
 * n writes n into the shared params object and repaints, so that object holds both the settings
 * and the live score.
 */
package com.melvivel.ui.view.starscore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars showing a score. When its StarLayoutParams are selectable, tapping the n-th
 * star sets the score to n (kept in the params, where the screen reads it).
 */
public class StarLinearLayout extends LinearLayout {

    private StarLayoutParams params;

    public StarLinearLayout(Context context) {
        this(context, null);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StarLayoutParams getStarParams() {
        return params;
    }

    public void setStarParams(StarLayoutParams params) {
        this.params = params;
        // The stars are rebuilt from scratch on each call, so later changes to the params show
        // only after another setStarParams.
        removeAllViews();
        for (int i = 0; i < params.getTotalStarNum(); i++) {
            // Captured per star; the listener reads the params field at tap time, so it always
            // uses the latest params object.
            final int starNum = i + 1;
            ImageView star = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = params.getStarHorizontalSpace();
            }
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StarLinearLayout.this.params.isSelectable()) {
                        StarLinearLayout.this.params.setSelectedStarNum(starNum);
                        showStars();
                    }
                }
            });
            // Must follow setOnClickListener, which makes the view clickable again; the listener
            // still checks isSelectable when tapped.
            star.setClickable(params.isSelectable());
            addView(star, lp);
        }
        showStars();
    }

    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            // Example: 3 selected out of 5 paints stars 0 to 2 as selected and stars 3 and 4 as
            // normal.
            star.setImageDrawable(copy(i < params.getSelectedStarNum()
                    ? params.getSelectedStar() : params.getNormalStar()));
        }
    }

    /** Each star gets its own drawable: one drawable shows in one view at a time. */
    private static Drawable copy(Drawable d) {
        // Without a constant state the one drawable is shared among the views as it is.
        if (d == null || d.getConstantState() == null) {
            return d;
        }
        return d.getConstantState().newDrawable();
    }
}
