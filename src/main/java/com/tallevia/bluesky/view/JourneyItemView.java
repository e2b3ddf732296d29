/*
 * Renders one day cell of a journey calendar that highlights dates from Utils.getDepDateList() and
 * reports taps. setView resets the cell through initView, hides placeholder dates, and otherwise
 * calls setDayBg, which marks today and any listed date. The click listener returns the cell's
 * date to Utils.getJourneyCalendarActivity().
 */
package com.tallevia.bluesky.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.R;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint("ResourceAsColor")
public class JourneyItemView extends LinearLayout {

	private TextView dayTV;
	private TextView holidayTv;

	private LinearLayout dayLL;
	private Date finalDate;// 里面textview代表的日期

	private ArrayList<Date> depDateList = new ArrayList<Date>();

	private Context context;

	public JourneyItemView(Context context) {
		super(context);
	}

	public JourneyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(MResource.getIdByName(context.getApplicationContext(), "layout", "calendaritemview"), this);
		dayTV = (TextView) findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "day_TV"));
		holidayTv = (TextView) findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "holiday_TV"));
		dayLL = (LinearLayout) findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "dayLL"));
		depDateList = Utils.getDepDateList();

	}

	public void setView(Date date) {
		finalDate = date;
		initView();
		// getYear() counts from 1900, so 60 marks the placeholder year 1960 used for blank cells.
		if (date.getYear() == 60) {// 0-60年限定为不存在日期;空白日期
			dayLL.setVisibility(View.INVISIBLE);
		} else {// 显示所有日期
			dayTV.setText(date.getDate() + "");
			setDayBg(date);
		}
		dayLL.setOnClickListener(new MyClickListener());
	}

	/**
	 * 初始化显示 将Default还原
	 */
	private void initView() {
		dayTV.setVisibility(View.VISIBLE);
		dayTV.setTextAppearance(context, R.style.journey_day);
		dayTV.setBackgroundColor(android.R.color.transparent);
		// Restores the 35 dp square size on every call, because setDayBg may widen the today cell
		// and that layout would otherwise persist.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(height, height);
		dayTV.setLayoutParams(params);
		dayLL.setVisibility(View.VISIBLE);
	}

	private void setDayBg(Date currentDate) {
		Date todayDate = new Date();
		int todayYear = todayDate.getYear();// 今天是哪年，为年份格式为1900开始
		int todayMonth = todayDate.getMonth();// 今天是哪月,0-11
		int todayDay = todayDate.getDate();// 今天是哪天，1-31
		int currentYear = currentDate.getYear();
		int currentMonth = currentDate.getMonth();
		int currentDay = currentDate.getDate();
		// Compares the year, month and day fields rather than milliseconds, so the time of day on
		// either date does not matter.
		if (currentYear == todayYear && currentMonth == todayMonth && currentDay == todayDay) {
			dayTV.setText(R.string.label_today);
			dayTV.setTextAppearance(context, R.style.journey_today);
			// With language type 1, the today label gets the full row width at the same 35 dp
			// height.
			if (Utils.getLangType() == 1) {// 英文环境下显示today字样
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, height);
				dayTV.setLayoutParams(params);
			}
		}

		// A listed date gets the journey_today drawable if it is today and journey_otherday
		// otherwise. The loop stops at the first match, so duplicate entries in the list change
		// nothing.
		for (int i = 0; i < depDateList.size(); i++) {
			Date jourDate = depDateList.get(i);
			int jourYear = jourDate.getYear();
			int jourMonth = jourDate.getMonth();
			int jourDay = jourDate.getDate();
			if (currentYear == jourYear && currentMonth == jourMonth && currentDay == jourDay) {
				if (currentYear == todayYear && currentMonth == todayMonth && currentDay == todayDay) {
					dayTV.setBackgroundResource(R.drawable.journey_today);
				} else {
					dayTV.setBackgroundResource(R.drawable.journey_otherday);
				}
				break;
			}
		}

	}

	class MyClickListener implements OnClickListener {

		public void onClick(View v) {
			// Returns the stored date whatever its styling; setView must have run first so that
			// finalDate is set.
			Utils.getJourneyCalendarActivity().returnValue(finalDate);
		}
	}

}
