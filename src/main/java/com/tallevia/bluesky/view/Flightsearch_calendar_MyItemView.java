/*
 * Renders one day cell of a date-picking calendar and handles taps on it. setView resets the cell,
 * hides placeholder dates and calls setDayBg. setDayBg styles the day against today, the bookable
 * limit and the selected dates, and stores the millisecond fields that the click listener reads.
 * MyClickListener uses Utils.getCount() as selection state: -1 returns a single date, 0 makes the
 * tap the departure and 1 makes it the return. Each step asks the activity from
 * Utils.getFlightSearchCalendarActivity() to refresh, animate or take the result.
 */
package com.tallevia.bluesky.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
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
public class Flightsearch_calendar_MyItemView extends LinearLayout {

	TextView dayTV;
	TextView holidayTv;
	LinearLayout dayLL;
	Date finalDate;

	/**
	 * Index 0 is the departure and index 1, when present, is the return; onClick edits this list
	 * in place and passes it back to Utils.
	 */
	ArrayList<Date> dateList = new ArrayList<Date>();

	Context context;
	/**
	 * These fields are filled by setDayBg and stay 0 for placeholder cells. MyClickListener
	 * compares against them, so setView must have run before a tap.
	 */
	long todayMills = 0;// 今天的毫秒数
	long depMills = 0; // 出发日期的毫秒数
	long retMills = 0;// 返回日期的毫秒数
	long futureMills = 0;// 最后可预订日期的毫秒数

	public Flightsearch_calendar_MyItemView(Context context) {
		super(context);
	}

	public Flightsearch_calendar_MyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(MResource.getIdByName(context.getApplicationContext(), "layout", "flightsearch_calendar_dayitemview"), this);
		this.context = context;
		dayTV = (TextView) findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "flightsearch_day_TV"));
		holidayTv = (TextView) findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "flightsearch_holiday_TV"));
		/* 此处为整个的子view，点击事件就在这上面 */
		dayLL = (LinearLayout) findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "flightsearch_dayLL"));

		dateList = Utils.getDepDateList();

	}

	public void setView(Date date) {
		finalDate = date;
		initView();
		// getYear() counts from 1900, so 60 is 1960, the marker for an empty cell. Such a cell is
		// hidden, but it still gets a click listener and none of the millisecond fields are
		// computed for it.
		if (date.getYear() == 60) {// 0-60年限定为不存在日期
			dayLL.setVisibility(View.INVISIBLE);
		} else {
			dayTV.setText(date.getDate() + "");
			setDayBg(date);
		}
		dayLL.setOnClickListener(new MyClickListener());

	}

	/**
	 * 初始化日期显示
	 * 
	 */
	private void initView() {
		// Resets visibility, background and the label so nothing from a previous setView call
		// carries over before the new date is styled.
		dayTV.setVisibility(View.VISIBLE);
		dayLL.setVisibility(View.VISIBLE);
		dayLL.setBackgroundColor(android.R.color.transparent);
		holidayTv.setVisibility(View.GONE);
	}

	@SuppressWarnings("static-access")
	private void setDayBg(Date currentDate) {
		Date todayDate = new Date();
		int todayYear = todayDate.getYear();// 今天是哪年，为年份格式为1900开始
		int todayMonth = todayDate.getMonth();// 今天是哪月,0-11
		int todayDay = todayDate.getDate();// 今天是哪天，1-31
		// Rebuilds today at midnight so it can equal a cell's milliseconds exactly; equality only
		// holds if cell dates also carry no time of day.
		Date tempDate = new Date(todayYear, todayMonth, todayDay);
		todayMills = tempDate.getTime();

		long currentMills = currentDate.getTime();
		if (todayMills > currentMills) {// 已过去的日子字体颜色
			dayTV.setTextAppearance(context, R.style.flightsearch_day_past);
		} else if (todayMills == currentMills) {// 今天
			dayTV.setText(R.string.label_today);
			dayTV.setTextAppearance(context, R.style.flightsearch_today);
			dayLL.setBackgroundColor(0xFFE5E5E5);
		} else {
			// 不可预订天
			if (Utils.getType() == 3 && Utils.getBookDays() > 0) {
				// Date rolls day overflow into the next month. With today the 30th of a 30-day
				// month and getBookDays() 5, day 34 becomes the 4th, so the last bookable date is
				// today plus getBookDays()-1 days.
				Date futureDate = new Date(todayYear, todayMonth, Utils.getBookDays() + todayDay - 1);
				// futureMills is set only on this branch; onClick's futureMills > 0 test reads the
				// default 0 as "no limit".
				futureMills = futureDate.getTime();
				if (currentMills <= futureMills) {
					dayTV.setTextAppearance(context, R.style.flightsearch_day_no_selected);
				} else {// 超过可以预订的天数
					dayTV.setTextAppearance(context, R.style.flightsearch_day_past);
				}
			} else {
				dayTV.setTextAppearance(context, R.style.flightsearch_day_no_selected);
			}
		}

		// 如果用户选择一个日期的情况
		if (dateList.size() == 1) {
			// With only a departure chosen, just that day is marked. This selection styling runs
			// after the date styling above, so it overrides it.
			Date depDate = dateList.get(0);
			depMills = depDate.getTime();
			if (depMills == currentMills) {
				dayLL.setBackgroundResource(R.drawable.flightsearch_deponly);
				dayTV.setTextAppearance(context, R.style.flightsearch_day_selected);
				holidayTv.setVisibility(View.VISIBLE);
				if (Utils.getType() == 1 || Utils.getType() == 3) {
					holidayTv.setText(R.string.label_flight_dep);
				} else {
					holidayTv.setText(R.string.label_hotel_dep);
				}

			}
		} else if (dateList.size() > 1) {// 已经选择了两个日期的情况
			Date depDate = dateList.get(0);
			Date arrDate = dateList.get(1);
			depMills = depDate.getTime();
			retMills = arrDate.getTime();
			if (depMills == currentMills) {// 出发日期背景色
				dayLL.setBackgroundResource(R.drawable.flightsearch_dep);
				dayTV.setTextAppearance(context, R.style.flightsearch_day_selected);
				holidayTv.setVisibility(View.VISIBLE);
				if (Utils.getType() == 1 || Utils.getType() == 3) {
					holidayTv.setText(R.string.label_flight_dep);
				} else {
					holidayTv.setText(R.string.label_hotel_dep);
				}
			} else if (depMills < currentMills && currentMills < retMills) {// 中间颜色

				// Only days strictly between departure and return get the range colour; both
				// endpoints are styled separately.
				dayLL.setBackgroundColor(0xFF34D471);
				dayTV.setTextAppearance(context, R.style.flightsearch_day_selected);
			}
			// This test is independent of the departure test, so a same-day trip is first styled
			// as departure and then overwritten here.
			if (retMills == currentMills) {
				dayLL.setBackgroundResource(R.drawable.flightsearch_return);
				holidayTv.setVisibility(View.VISIBLE);

				if (Utils.getType() == 1 || Utils.getType() == 3) {
					holidayTv.setText(R.string.label_flight_ret);
					// Only flight types (getType() 1 or 3) label a same-day return as a round
					// trip, and they fill it with the range colour instead of the return drawable.
					if (retMills == depMills) {// 单天往返
						holidayTv.setText(R.string.label_flight_round);
						dayLL.setBackgroundColor(0xFF34D471);
					}
				} else {
					holidayTv.setText(R.string.label_hotel_ret);
				}
				dayTV.setTextAppearance(context, R.style.flightsearch_day_selected);

			}
		}
	}

	class MyClickListener implements OnClickListener {

		@SuppressWarnings("static-access")
		public void onClick(View v) {

			long currentMills = finalDate.getTime();// 该view所表示的日期的毫秒数
			// In single-date mode any day from today on is returned at once. The exception is type
			// 3 with a booking limit, which rejects days after futureMills; a rejected tap does
			// nothing.
			if (Utils.getCount() == -1) {
				if (currentMills < todayMills) {// 与今天比较，看是否是某天之后
				} else {

					if (Utils.getType() == 3) {
						if (futureMills > 0) {
							if (currentMills > futureMills) {// 与预定天数比较，看是否是某天之后
							} else {
								Utils.getFlightSearchCalendarActivity().returnValue(finalDate);
							}
						} else {
							Utils.getFlightSearchCalendarActivity().returnValue(finalDate);
						}

					} else {
						Utils.getFlightSearchCalendarActivity().returnValue(finalDate);
					}

				}
			} else {
				// For type 1, a tap on the departure day itself while count is 1 fails the strict
				// < test. It falls through to the return branch and produces a same-day round
				// trip.
				if (Utils.getType() == 1) {
					if (currentMills < todayMills) {// 今天之前
					} else {
						if (currentMills < depMills && Utils.getCount() == 1) {// 前一个出发日期
							// set(0) needs the list to hold at least one date. Removing index 1
							// drops an earlier return, so the list holds only the new departure.
							dateList.set(0, finalDate);
							if (dateList.size() > 1) {
								dateList.remove(1);
							}
							Utils.setCount(1);
							Utils.setDepDateList(dateList);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
							Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
						} else if (Utils.getCount() == 0) {// 如果选择的是出发日期
							dateList.set(0, finalDate);
							if (dateList.size() > 1) {
								dateList.remove(1);
							}
							Utils.setCount(1);
							Utils.setDepDateList(dateList);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
							Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
							Utils.getFlightSearchCalendarActivity().setTitleTextView(2);
						} else {// 如果选择的是返回日期
							// Appending makes the list [departure, return]. Count returns to 0 so
							// the next tap starts a new range, and the list is handed to the
							// activity as the result.
							dateList.add(finalDate);
							Utils.setCount(0);

							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(2);
							Utils.getFlightSearchCalendarActivity().returnDateList(dateList);
						}
					}
				} else {
					if (currentMills < todayMills) {// 今天之前
					} else {
						// Unlike the type 1 branch, <= lets a tap on the departure day reset it,
						// so with count 1 a return is only accepted when it is after the
						// departure.
						if (currentMills <= depMills && Utils.getCount() == 1) {// 前一个出发日期
							dateList.set(0, finalDate);
							if (dateList.size() > 1) {
								dateList.remove(1);
							}
							Utils.setCount(1);
							Utils.setDepDateList(dateList);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
							Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
						} else if (Utils.getCount() == 0) {// 如果选择的是出发日期
							dateList.set(0, finalDate);
							if (dateList.size() > 1) {
								dateList.remove(1);
							}
							Utils.setCount(1);
							Utils.setDepDateList(dateList);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
							Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
							Utils.getFlightSearchCalendarActivity().setTitleTextView(2);
						} else {// 如果选择的是返回日期
							dateList.add(finalDate);
							Utils.setCount(0);

							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(2);
							Utils.getFlightSearchCalendarActivity().returnDateList(dateList);
						}
					}
				}
			}

		}
	}

}
