/*
 * Keeps at most one modal loading dialog per Activity, stored in a static map keyed by the
 * activity's hash code. A show call first dismisses that activity's current dialog, then builds,
 * shows and records the new one; dismiss removes and closes it, and dismissAll closes every stored
 * dialog. Each method that touches the map is synchronized on the class.
 */
package com.example.evm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;

import java.util.HashMap;

public class ProgressDialogUtilEVM {
	public static final HashMap<String, Dialog> map = new HashMap<String, Dialog>();

	public static synchronized void showLoading(Activity context) {
		showWaiting(context, R.layout.yggc_dialog_loading_evm);
	}
	public static synchronized void showWaiting(Activity context, int resid) {
		// Dismissing first keeps one dialog per activity; otherwise the old dialog would lose its
		// map entry and could no longer be closed through this class.
		dismiss(context);
		// The dialog is built on the topmost parent activity but stored under the passed
		// activity's key, so dismiss must later be called with that same activity.
		Context ctx = getSafeContext(context);
		final Dialog progressDialog = new Dialog(ctx,R.style.yggc_loadingDialogStyle);
		progressDialog.setContentView(resid);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The resid layout must contain a TextView with id tv and a LinearLayout with id
		// linearLayout that has a background, or these lines throw; an alpha of 210 out of 255
		// leaves the panel about 82% opaque.
		TextView tv=(TextView)progressDialog.findViewById(R.id.tv);
		tv.setText("正在加载...");
		LinearLayout linearLayout=(LinearLayout)progressDialog.findViewById(R.id.linearLayout);
		linearLayout.getBackground().setAlpha(210);
		map.put(getUid(context), progressDialog);
	}

	public static synchronized void showWaiting(final Activity context,
			int resid, final DialogInterface.OnCancelListener cancelListener) {
		try {
			dismiss(context);
			getSafeContext(context);
			final Dialog progressDialog = new Dialog(context,R.style.dialog_style);
			DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling first drops the map entry and then calls cancelListener, which
					// must be non-null.
					ProgressDialogUtilEVM.dismiss(context);
					cancelListener.onCancel(dialog);
				}
			};
			progressDialog.setOnCancelListener(cancel);
			progressDialog.setContentView(resid);
			progressDialog.setCancelable(true);
			progressDialog.show();
			map.put(getUid(context), progressDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks only whether a map entry exists, not Dialog.isShowing(), so a dialog closed directly
	 * still counts until it is dismissed here.
	 */
	public static synchronized boolean isShowing(Activity context) {
		Dialog progressDialog = map.get(getUid(context));
		if (progressDialog != null) {
			return true;
		} else {
			return false;
		}
	}

	public static synchronized void dismiss(Activity context) {
		try {
			dismiss(getUid(context));
		} catch (Exception e) {

		}
	}

	private static synchronized void dismiss(String uid) {
		// Removing the entry before dismissing means it is gone even if Dialog.dismiss throws.
		Dialog progressDialog = map.remove(uid);
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized void dismissAll() {
		// Unlike dismiss(String), an exception from Dialog.dismiss escapes here and skips
		// map.clear().
		for (Dialog progressDialog : map.values()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
		map.clear();
	}

	private static String getUid(Activity context) {
		// Activities with equal hash codes share one slot, so showing a dialog in one closes the
		// other's.
		return "" + context.hashCode();
	}

	public static Context getSafeContext(Activity activity) {
		Activity ctx = activity;
		// Walks up the getParent chain, so for a child activity inside a parent this returns the
		// parent; a null activity throws.
		while (ctx.getParent() != null) {
			ctx = ctx.getParent();
		}
		return ctx;
	}
}
