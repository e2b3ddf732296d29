/*
 * Shows and hides one modal loading dialog per activity, keeping each live dialog in a static map
 * keyed by the activity's hash code. Every show call first dismisses whatever that activity
 * already had, so each activity has at most one entry. Dismissing removes the entry and closes its
 * dialog, and dismissAll empties the map. All public entry points are synchronized on the class,
 * so map updates never interleave.
 */
package com.example.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall.R;

import java.util.HashMap;

public class ProgressDialogUtil {

	/**
	 * Shared by all callers; a key present here means that activity's dialog has not yet been
	 * dismissed through this class.
	 */
	public static final HashMap<String, Dialog> map = new HashMap<String, Dialog>();

	public synchronized static void showLoading(Activity context) {
		showWaiting(context, R.layout.yggc_dialog_loading);
	}
	
	/**
	 * The dialog is non-cancelable, so it stays up until dismiss or dismissAll is called for this
	 * activity.
	 */
	public synchronized static void showWaiting(Activity context, int layoutId) {
		dismiss(context);
		Context safeContext = getSafeContext(context);
		Dialog dialog = new Dialog(safeContext,R.style.yggc_loadingDialogStyle);
		dialog.setContentView(layoutId);
		dialog.setCancelable(false);
		dialog.show();
		TextView tv = (TextView) dialog.findViewById(R.id.tv);
		tv.setText("正在加载...");
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.linearLayout);
		// Drawable alpha runs from 0 to 255, so 210 leaves the background about 82 percent opaque.
		ll.getBackground().setAlpha(210);
		map.put(getUid(context), dialog);
	}
	public synchronized static void showLoading(Activity context,
			DialogInterface.OnCancelListener cancelListener) {
		Log.i("ProgressDialogUtil", "wait " + context.toString());
		showWaiting(context, R.layout.load_wait_dialog, cancelListener);
	}

	/**
	 * A back press cancels this dialog; the wrapper removes the map entry before it notifies the
	 * caller's listener.
	 */
	public synchronized static void showWaiting(final Activity context,
			int layoutId, final DialogInterface.OnCancelListener cancelListener) {
		try {
			dismiss(context);
			getSafeContext(context);
			Dialog dialog = new Dialog(context, com.example.cloudmall.R.style.dialog_style);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dismiss(context);
					cancelListener.onCancel(dialog);
				}
			});
			dialog.setContentView(layoutId);
			dialog.setCancelable(true);

			dialog.show();
			map.put(getUid(context), dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized static boolean isShowing(Activity context) {
		return map.get(getUid(context)) != null;
	}

	public synchronized static void dismiss(Activity context) {
		dismiss(getUid(context));
		Log.i("ProgressDialogUtil", "dismis" + context.toString());
	}

	private synchronized static void dismiss(String uid) {
		Dialog dialog = map.remove(uid);
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized static void dismissAll() {
		for (Dialog dialog : map.values()) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		map.clear();
	}


	/**
	 * Keys on the activity's hashCode, so the same instance always maps to the same entry.
	 */
	private static String getUid(Activity context) {
		return context.hashCode() + "";
	}

	/**
	 * Walks up getParent until it reaches the outermost activity, so a dialog for an embedded
	 * child activity attaches to the top-level window.
	 */
	public static Context getSafeContext(Activity context) {
		while(context.getParent()!=null){
			context = context.getParent();
		}
		return context;
	}


	

}
