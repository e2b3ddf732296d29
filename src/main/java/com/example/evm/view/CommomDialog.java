/*
 * A confirm dialog built in code, with a title, a message and two equal-width buttons, Cancel and
 * OK. Both buttons route to one click handler, which reads a Boolean tag to tell them apart and
 * reports the result to the OnCloseListener. Cancel always dismisses the dialog; OK leaves it
 * open, so the listener gets the dialog and closes it itself.
 */
package com.example.evm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、“取消”“确定”两个按钮
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
	private final String content;
	private final OnCloseListener listener;
	/**
	 * title may be set before or after the views exist; titleTxt stays null until onCreate builds
	 * it.
	 */
	private String title;
	private TextView titleTxt;

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
		super(context, themeResId);
		this.content = content;
		this.listener = listener;
	}

	public CommomDialog setTitle(String title) {
		this.title = title;
		if (titleTxt != null) {
			titleTxt.setText(title);
		}
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside does not close the dialog; it closes through the buttons, dismiss or a
		// back press.
		setCanceledOnTouchOutside(false);
		int pad = (int) (getContext().getResources().getDisplayMetrics().density * 16);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		titleTxt = new TextView(getContext());
		// A null title falls back to the default heading text.
		titleTxt.setText(title == null ? "提示" : title);
		titleTxt.setTextColor(Color.BLACK);
		titleTxt.setTextSize(18);
		titleTxt.setGravity(Gravity.CENTER);
		root.addView(titleTxt);
		TextView contentTxt = new TextView(getContext());
		contentTxt.setText(content);
		contentTxt.setTextColor(Color.DKGRAY);
		contentTxt.setPadding(0, pad, 0, pad);
		contentTxt.setGravity(Gravity.CENTER);
		root.addView(contentTxt);
		LinearLayout buttons = new LinearLayout(getContext());
		buttons.addView(button("取消", false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button("确定", true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	private TextView button(String text, boolean confirm) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(confirm ? Color.parseColor("#E53935") : Color.DKGRAY);
		button.setPadding(0, 20, 0, 20);
		// onClick casts this Boolean tag back to know which button fired.
		button.setTag(confirm);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		boolean confirm = (Boolean) v.getTag();
		if (listener != null) {
			listener.onClick(this, confirm);
		}
		if (!confirm) {
			dismiss();
		}
	}
}
