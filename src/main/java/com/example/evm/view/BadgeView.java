/*
 * A small red rounded label that starts hidden. When given a target view, it is placed over the
 * target's top-right corner. show and hide only toggle its visibility, so the text is set through
 * the normal TextView calls.
 */
package com.example.evm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标视图的右上角显示数字
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// Padding is 4 dp and the corner radius is twice that; at density 2 these are 8 px and 16
		// px.
		int pad = (int) (getResources().getDisplayMetrics().density * 4);
		setPadding(pad, 0, pad, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#E53935"));
		background.setCornerRadius(pad * 2);
		setBackgroundDrawable(background);
		setVisibility(View.GONE);
		if (target != null) {
			attach(context, target);
		}
	}

	private void attach(Context context, View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null) {
			return;
		}
		// The target is swapped for a FrameLayout at the same index with the target's own layout
		// params, so the parent lays it out as before. A target without a parent is left alone,
		// and the badge is then not placed anywhere.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
