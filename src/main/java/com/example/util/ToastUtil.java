/*
 * Shows a short, centered toast built from a custom text layout, and keeps the last one so it can
 * be cancelled.
 */
package com.example.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.abase.Abase;
import com.example.cloudmall.R;

public class ToastUtil {
	static Toast toast;

	public static void show(Context context, String tip) {
		if (context == null) {
			// Falls back to the context from Abase when the caller passes null.
			context = Abase.getContext();
		}
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);

		View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		// The inflated layout's root must itself be a TextView, or this cast fails.
		TextView tvTip = (TextView) view;
		tvTip.setText(tip);

		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
	}

	/**
	 * Cancels only the most recently shown toast.
	 */
	public static void dimss() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
