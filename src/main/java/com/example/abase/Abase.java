/*
 * Holds shared static state for the mall pages: the last Context passed to setContext, and one
 * ActManager that records open Activities so they can be closed singly or all together. The
 * Context stays null until something calls setContext.
 */
package com.example.abase;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的公共入口: 当前上下文 (最近一次设置的 Activity 或宿主) 和商城页面的 Activity 栈
 */
public class Abase {
	private static Context context;
	private static final ActManager actManager = new ActManager();

	public static void setContext(Context con) {
		context = con;
	}

	public static Context getContext() {
		return context;
	}

	public static ActManager getActManager() {
		return actManager;
	}

	/** 商城页面的 Activity 栈 */
	public static class ActManager {
		private final List<Activity> activities = new ArrayList<Activity>();

		/** 入栈, 同一个页面只记一次 */
		public synchronized void addActivity(Activity activity) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}

		/** 出栈, 还没有关闭的页面同时关闭 */
		public void finishActivity(Activity activity) {
			// The list is changed under the lock, but finish() runs outside it. A null activity
			// removes nothing and is skipped.
			synchronized (this) {
				activities.remove(activity);
			}
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}

		/** 关闭商城的全部页面 (退出、请先登录) */
		public void finishAllActivity() {
			List<Activity> all;
			// Copying and clearing under the lock lets the loop run on a snapshot, so changes to
			// the list while pages finish do not affect the iteration.
			synchronized (this) {
				all = new ArrayList<Activity>(activities);
				activities.clear();
			}
			for (Activity activity : all) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}

		/** 栈中是否有这个页面 */
		public synchronized boolean isActivity(Class<?> cls) {
			for (Activity activity : activities) {
				// Pages that are already finishing count as absent.
				if (activity.getClass().equals(cls) && !activity.isFinishing()) {
					return true;
				}
			}
			return false;
		}
	}
}
