/*
 * Looks up a resource id by its name and type in the app's own package, and returns 0 when no such
 * resource exists.
 */
package com.tallevia.bluesky;

import android.content.Context;

/**
 * 按名称查找资源id（布局、控件、字符串等）
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
