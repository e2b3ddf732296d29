/*
 * Builds a bottom-anchored dialog in code: a scrolling column of option rows above a separate
 * cancel row. builder must run first, because it creates the dialog and the row container that
 * setCancelable, setCanceledOnTouchOutside and show use. addSheetItem only queues entries, and
 * show rebuilds the rows from that queue each time before displaying the dialog. Every row click
 * calls its own listener with the row's number and then dismisses the dialog.
 */
package com.example.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项表: 选项从上到下排列 (which 从 1 开始), 最下面是"取消"
 */
public class ActionSheetDialog {
	private final Context context;
	private Dialog dialog;
	private LinearLayout itemsLayout;
	/**
	 * Set by builder and called with 0 when cancel is tapped, a value no option row receives.
	 */
	private OnSheetItemClickListener cancelListener;
	/**
	 * Kept across show calls, so items added after one show also appear in the next.
	 */
	private final List<SheetItem> items = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/** 建好对话框; listener 在点"取消"时回调 */
	public ActionSheetDialog builder(OnSheetItemClickListener listener) {
		cancelListener = listener;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#EEEEEE"));
		ScrollView scroll = new ScrollView(context);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(itemsLayout);
		root.addView(scroll);
		TextView cancel = itemView("取消", Color.BLACK);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The gap separates cancel from the options; at density 2.0, dp(8) gives 16 px.
		lp.topMargin = dp(8);
		root.addView(cancel, lp);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(0);
				}
				// Dismisses even when no cancel listener was given.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			// Bottom gravity with a MATCH_PARENT width stretches the sheet along the bottom edge
			// of the screen.
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		// dialog is still null until builder runs, so calling this earlier throws
		// NullPointerException; the same holds for the method below and for show.
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		items.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		// Clearing first stops repeated show calls from stacking duplicate rows.
		itemsLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			// Rows are numbered from the item index plus one; the third item, at i = 2, reports 3.
			final int which = i + 1;
			final SheetItem item = items.get(i);
			TextView tv = itemView(item.name, Color.parseColor(
					(item.color == null ? SheetItemColor.Blue : item.color).getName()));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.listener != null) {
						item.listener.onClick(which);
					}
					// The listener runs before dismissal, so it sees the dialog still showing.
					dialog.dismiss();
				}
			});
			itemsLayout.addView(tv, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.show();
	}

	private TextView itemView(String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		tv.setPadding(0, dp(12), 0, dp(12));
		return tv;
	}

	private int dp(int value) {
		// The cast truncates: dp(12) at density 1.5 gives 18, and dp(8) at 1.33 gives 10.64, which
		// becomes 10.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		final String name;
		final SheetItemColor color;
		final OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}

	public enum SheetItemColor {
		/**
		 * Each constant carries a hex color string that show parses with Color.parseColor.
		 */
		Blue("#037BFF"), Red("#FD4A2E");

		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		/**
		 * Returns the hex string, not the constant's name(), which would be Blue or Red.
		 */
		public String getName() {
			return name;
		}
	}
}
