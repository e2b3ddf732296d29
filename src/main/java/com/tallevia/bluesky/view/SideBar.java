/*
 * Passes a fixed index list to the base side bar's constructor. The array order is the order the
 * entries show, so a new entry goes where it should appear.
 */
package com.tallevia.bluesky.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 城市列表右侧的字母索引条：索引项 "#" 历史，"*" 热门，其后 A-Z（绘制与触摸见 com.melvivel.ui.view.SideBar）
 */
public class SideBar extends com.melvivel.ui.view.SideBar {

	private static final String[] CITY_LETTERS = { "#", "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs, CITY_LETTERS);
	}
}
