package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * 头条滚动文字: 每次换字时从下往上滑入
 */
public class AutoTextView extends TextView {

	public AutoTextView(Context context) {
		super(context);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		CharSequence old = getText();
		super.setText(text, type);
		if (old != null && old.length() > 0 && !old.toString().equals(String.valueOf(text))) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		}
	}
}
