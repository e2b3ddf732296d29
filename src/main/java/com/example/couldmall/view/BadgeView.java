/*
 * A small rounded counter label that starts hidden; the caller shows or hides it. The constructor
 * that takes a target wraps that target in a FrameLayout, in place, so the badge can sit over the
 * target's top-right corner. The other constructors only style the label.
 */
package com.example.couldmall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 盖在目标控件右上角的小红圈数字. 构造时把目标控件换成一个 FrameLayout (目标 + 角标)
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, View target) {
		super(context);
		init();
		attach(target);
	}

	private void init() {
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		int pad = (int) (3 * getResources().getDisplayMetrics().density);
		setPadding(pad * 2, 0, pad * 2, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#E53935"));
		bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		setBackground(bg);
		// The label stays hidden until show() is called, so setting its text alone does not
		// display it.
		setVisibility(View.GONE);
	}

	private void attach(View target) {
		// Without a parent ViewGroup there is nothing to wrap, and the badge stays outside any
		// layout.
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		// The frame takes the target's old index and layout params, so sibling order and the
		// target's size in the parent are kept. The target then fills the frame.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		frame.setId(View.NO_ID);
		parent.addView(frame, index, lp);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
