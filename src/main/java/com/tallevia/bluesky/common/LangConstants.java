/*
 * Holds the month labels shown in the UI. MonthStr is English until switchLanguage runs.
 */
package com.tallevia.bluesky.common;

import com.tallevia.bluesky.utils.Utils;

/**
 * 界面语言常量，按 Utils.getLangType() 切换（0 简体中文，1 英文，2 繁体中文）
 */
public class LangConstants {

	private static final String[] MONTH_EN = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
			"Oct", "Nov", "Dec" };

	private static final String[] MONTH_ZH = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月",
			"11月", "12月" };

	/** 月份显示文字 */
	public static String[] MonthStr = MONTH_EN;

	/** 按当前语言重设文字 */
	public void switchLanguage() {
		// Only type 1 selects English, and both 0 and 2 get the Chinese labels. This instance
		// method writes the shared static field.
		MonthStr = Utils.getLangType() == 1 ? MONTH_EN : MONTH_ZH;
	}
}
