/*
 * Static holder for the EVM pages' shared Context and an ActManager that records open Activities
 * without duplicates and finishes them all at once.
 */
package com.example.evm.abase;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局上下文与打开的界面列表
 */
public class Abase {
	private static Context context;
	private static ActManager actManager = new ActManager();

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		Abase.context = context;
	}

	public static ActManager getActManager() {
		return actManager;
	}

	/**
	 * 记录打开的界面，退出时一起关闭
	 */
	public static class ActManager {
		private final List<Activity> activities = new ArrayList<Activity>();

		public void addActivity(Activity activity) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}

		public void finishAllActivity() {
			// Iterating over a copy keeps the loop unaffected if finishing a page changes the
			// list. The list is cleared only after every page has been told to finish.
			for (Activity activity : new ArrayList<Activity>(activities)) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			activities.clear();
		}
	}
}
