/*
 * Shows a message in one shared, centered, long-duration Toast and reuses it across calls, so each
 * new message replaces the previous view; dimss cancels it.
 */
package com.example.evm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;

public class ToastUtilEVM {
	static Toast toast;

	public static void show(Context context, String message) {
		if (context == null) {
			// A null context falls back to Abase.getContext().
			context = Abase.getContext();
		}

		if (toast != null) {
			toast.setGravity(Gravity.CENTER, 0, 0);
			// The inflated root of common_toast_evm must itself be a TextView, or the cast throws.
			@SuppressLint("InflateParams") View toastRoot = LayoutInflater.from(context).inflate(R.layout.common_toast_evm, null);
			TextView textView = (TextView) toastRoot;
			textView.setText(message);
			toast.setView(toastRoot);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();

		} else {
			// The first context passed creates the shared toast, and later calls reuse it.
			toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			@SuppressLint("InflateParams") View toastRoot = LayoutInflater.from(context).inflate(R.layout.common_toast_evm, null);
			TextView textView = (TextView) toastRoot;
			textView.setText(message);
			toast.setView(toastRoot);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();

		}
	}

	public static void dimss() {
		if (toast != null) {
			// toast is not cleared, so the next show reuses the cancelled instance.
			toast.cancel();
		}
	}

}
