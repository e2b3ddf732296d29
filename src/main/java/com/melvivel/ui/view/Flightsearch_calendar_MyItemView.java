/*
 * Draws one day cell of the flight search calendar and turns taps on it into date selections.
 * setView stores the date, resets the cell, and calls setDayBg, which styles the cell against
 * today, an optional booking window and the departure and return dates in dateList. setDayBg also
 * leaves depMills and futureMills behind for the click listener to read. The listener moves
 * through the selection steps with Utils.getCount and Utils.setCount, writes dateList back through
 * Utils, and tells the calendar activity to refresh, animate or take the chosen dates. setView
 * must run before any tap, since onClick reads finalDate.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.util.Utils;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Date;

public class Flightsearch_calendar_MyItemView extends LinearLayout {
	LinearLayout dayLL;
	TextView dayTV, holidayTv;
	Date finalDate;
	Context context;
	/**
	 * Selected dates: index 0 is the departure and index 1 the return when present. The attribute
	 * constructor loads them from Utils.
	 */
	ArrayList<Date> dateList = new ArrayList<Date>();
	long todayMills = 0;
	long depMills = 0;
	long retMills = 0;
	/**
	 * Last day of the booking window as local-midnight millis. It stays 0 unless type is 3 with
	 * positive book days, and the click listener treats 0 as no limit.
	 */
	long futureMills = 0;

	/**
	 * Only this constructor inflates the layout and looks up dayTV, holidayTv and dayLL, which
	 * setView and setDayBg need.
	 */
	public Flightsearch_calendar_MyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.flightsearch_calendar_dayitemview, this);
		this.context = context;
		dayTV = (TextView) findViewById(R.id.flightsearch_day_TV);
		holidayTv = (TextView) findViewById(R.id.flightsearch_holiday_TV);
		dayLL = (LinearLayout) findViewById(R.id.flightsearch_dayLL);
		dateList = Utils.getDepDateList();
	}

	public Flightsearch_calendar_MyItemView(Context context) {
		super(context);
	}

	public void setView(Date date) {
		finalDate = date;
		// The same cell can show different dates, so initView first clears the background, label
		// and visibility that an earlier call left.
		initView();
		// Date.getYear counts from 1900, so this matches dates in 1960. Those cells are hidden but
		// keep their place in the layout, and they still get the click listener.
		if (date.getYear() == 60) {
			dayLL.setVisibility(View.INVISIBLE);
		} else {
			dayTV.setText(date.getDate() + "");
			setDayBg(date);
		}
		dayLL.setOnClickListener(new MyClickListener());
	}

	private void initView() {
		dayTV.setVisibility(View.VISIBLE);
		dayLL.setVisibility(View.VISIBLE);
		dayLL.setBackgroundColor(android.R.color.transparent);
		holidayTv.setVisibility(View.GONE);
	};

	/**
	 * 设置日期的背景,被选定的,当天
	 */
	private void setDayBg(Date date) {
		Date todayDate = new Date();
		int year = todayDate.getYear();
		int month = todayDate.getMonth();
		int day = todayDate.getDate();
		// Today is built at local midnight, so the equality test below only matches calendar dates
		// that are also at midnight.
		todayMills = new Date(year, month, day).getTime();// 当天时间

		if (todayMills == date.getTime()) {
			dayTV.setText(R.string.label_today);
			dayTV.setTextAppearance(context, R.style.flightsearch_today);
			dayLL.setBackgroundColor(0xffe5e5e5);
		} else {
			// Example: bookDays 3 and today the 10th put futureMills at the 12th, so the 11th and
			// 12th get the normal style and the 13th on gets the past style; the 10th already took
			// the today style. Date normalizes day overflow, so a window that crosses month end
			// rolls into the next month.
			if (Utils.getType() == 3&&Utils.getBookDays() > 0) {
				futureMills = new Date(year, month, day
						+ Utils.getBookDays()
						- 1).getTime();//当前时间+bookDays的时间
				if (date.getTime() <= futureMills) {
					dayTV.setTextAppearance(context,
							R.style.flightsearch_day_no_selected);
				} else {
					dayTV.setTextAppearance(context,
							R.style.flightsearch_day_past);
				}
			} else {
				dayTV.setTextAppearance(context,
						R.style.flightsearch_day_no_selected);
			}
		}
		// Selection styling runs after the today and window styling, so it overrides them. One
		// entry means only a departure is chosen.
		if (dateList != null && dateList.size()==1) {
			depMills = dateList.get(0).getTime();
			if (depMills == date.getTime()) {
				dayLL.setBackgroundResource(R.drawable.flightsearch_deponly); // 出发椭圆
				dayTV.setTextAppearance(context,
						R.style.flightsearch_day_selected);
				holidayTv.setVisibility(View.VISIBLE);
				if (Utils.getType()==1||Utils.getType()==3) {
					holidayTv.setText(R.string.label_flight_dep);
				} else {
					holidayTv.setText(R.string.label_hotel_dep);
				}
			}
		} else if (dateList != null && dateList.size() > 1) {
			Date depDate=dateList.get(0);
			Date retDate=dateList.get(1);
			depMills = depDate.getTime();
			retMills = retDate.getTime();
			if (depMills == date.getTime()) {
				dayLL.setBackgroundResource(R.drawable.flightsearch_dep); // 出发椭圆
				dayTV.setTextAppearance(context,
						R.style.flightsearch_day_selected);
				holidayTv.setVisibility(View.VISIBLE);
				if (Utils.getType()==1||Utils.getType()==3) {
					holidayTv.setText(R.string.label_flight_dep);
				} else {
					holidayTv.setText(R.string.label_hotel_dep);
				}
			} else if (depMills < date.getTime() && date.getTime() < retMills) {// 出发 < date < 返程
				dayLL.setBackgroundColor(0xff34d471);
				dayTV.setTextAppearance(context,
						R.style.flightsearch_day_selected);
			}

			// This is checked apart from the departure branch, so when both dates are equal the
			// return styling replaces the departure drawable. For types 1 and 3 that day is then
			// labeled as a round trip with a filled background.
			if (retMills == date.getTime()) {
				dayLL.setBackgroundResource(R.drawable.flightsearch_return); // 返程椭圆
				holidayTv.setVisibility(View.VISIBLE);
				if (Utils.getType()==1||Utils.getType()==3) {
					holidayTv.setText(R.string.label_flight_ret);
					if (retMills == depMills) {
						holidayTv.setText(R.string.label_flight_round);
						dayLL.setBackgroundColor(0xff34d471);
					}
				} else {
					holidayTv.setText(R.string.label_hotel_ret);
				}
				dayTV.setTextAppearance(context,
						R.style.flightsearch_day_selected);
			}
		}
	};

	class MyClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			long mills=finalDate.getTime();
			// A count of -1 means nothing is chosen yet, and the date goes straight back to the
			// activity. For type 3 a tap after futureMills does nothing.
			if (Utils.getCount() == -1) {// 第一次点击
				//判断酒店的可选范围
				if (Utils.getType() == 3&&futureMills>0&&mills>futureMills) {
					
				}else {
					Utils.getFlightSearchCalendarActivity().returnValue(
							finalDate);
				}
			} else {// 已经有选定的日期了
				if(Utils.getType()==1){
					// Count 1 means a departure is set and a return is awaited. A tap before the
					// departure moves it there and keeps waiting. The test is strict here, so
					// tapping the departure day itself falls through and becomes a same-day
					// return.
					if (mills < depMills && Utils.getCount() == 1) {
						dateList.set(0, finalDate);
						if(dateList.size()>1){
							dateList.remove(1);
						}
						Utils.setCount(1);
						Utils.setDepDateList(dateList);
						Utils.getFlightSearchCalendarActivity().refreshListView();
						Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
						Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
					}else {
						// Count 0 means both dates were already chosen, so this tap starts over
						// with the day as departure. dateList.set(0) needs the list to hold at
						// least one entry.
						if (Utils.getCount()==0) {
							dateList.set(0, finalDate);
							if(dateList.size()>1){
								dateList.remove(1);
							}
							Utils.setCount(1);
							Utils.setDepDateList(dateList);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
							Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
							Utils.getFlightSearchCalendarActivity().setTitleTextView(2);
						}else {
							// Otherwise this day becomes the return. The count drops to 0 and the
							// finished list goes to the activity.
							dateList.add(finalDate);
							Utils.setCount(0);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(2);
							Utils.getFlightSearchCalendarActivity().returnDateList(dateList);
						}
					}
				}else {
					// Same flow as the type 1 branch but with <=, so tapping the departure day
					// resets the departure instead of making a same-day return.
					if (mills <= depMills && Utils.getCount() == 1) {
						dateList.set(0, finalDate);
						if(dateList.size()>1){
							dateList.remove(1);
						}
						Utils.setCount(1);
						Utils.setDepDateList(dateList);
						Utils.getFlightSearchCalendarActivity().refreshListView();
						Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
						Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
					}else {
						if (Utils.getCount()==0) {
							dateList.set(0, finalDate);
							if(dateList.size()>1){
								dateList.remove(1);
							}
							Utils.setCount(1);
							Utils.setDepDateList(dateList);
							Utils.getFlightSearchCalendarActivity().refreshListView();
							Utils.getFlightSearchCalendarActivity().leftOutAnimation(1);
							Utils.getFlightSearchCalendarActivity().rightInAnimation(2);
							Utils.getFlightSearchCalendarActivity().setTitleTextView(2);
						}else {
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
