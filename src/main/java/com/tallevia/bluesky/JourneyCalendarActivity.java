/*
 * Shows a scrollable month-by-month calendar covering last, current and next year as seven
 * parallel weekday columns, and lets the user pick one of the departure dates passed in through
 * the intent. onCreate first reads the departure dates and theme, then builds the columns, hands
 * them to MyJourneyAdapter, scrolls to the current month and keeps the title in step with
 * scrolling. A picked date comes in through returnValue, which finishes with RESULT_OK only when
 * the date matches a departure day.
 */
package com.tallevia.bluesky;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevia.bluesky.adapter.MyJourneyAdapter;
import com.tallevia.bluesky.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JourneyCalendarActivity extends Activity {
	/* 创建每列数据集 */
	ArrayList<Date> sunList = new ArrayList<Date>();
	/**
	 * Index i of every column is the same calendar row (one week); empty cells hold the 1960-01-01
	 * placeholder so all seven lists keep the same length.
	 */
	ArrayList<Date> monList = new ArrayList<Date>();
	ArrayList<Date> tueList = new ArrayList<Date>();
	ArrayList<Date> wedList = new ArrayList<Date>();
	ArrayList<Date> thuList = new ArrayList<Date>();
	ArrayList<Date> friList = new ArrayList<Date>();
	ArrayList<Date> satList = new ArrayList<Date>();
	/**
	 * Departure dates parsed from the intent, also shared through Utils.
	 */
	ArrayList<Date> depDateList=new ArrayList<Date>();
	private ListView listview;
	private TextView journey_title_tv;
	private TextView backTV;

	int position = 0;
	/**
	 * Set by isJourneyDate to the matching departure Date, so its full timestamp rather than the
	 * tapped day is returned.
	 */
	private Date returnDate = null;
	private LinearLayout linearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "journey_main"));
		journey_title_tv = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "journye_title"));
		backTV=(TextView) findViewById(MResource.getIdByName(getApplication(), "id", "back_TV"));
		listview = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "listview"));
		linearLayout=(LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "journey_ll"));
		backTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
		});
		Utils.setJourneyCalendarActivity(this);
		// 初始化行程日
		initDepDate();
		// 初始化日历
		initDate();
		MyJourneyAdapter myAdapter = new MyJourneyAdapter(this, sunList,monList, tueList, wedList, thuList, friList,satList);
		listview.setAdapter(myAdapter);
		// Starts the list at the first row of the current month.
		listview.setSelection(getPosition());
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Reads the row below the top visible one; a Sunday cell holding the placeholder
				// (year field 60) marks a month's first row, whose Saturday is always a real date,
				// so that is used instead.
				Date tmpDate = sunList.get(firstVisibleItem+1);				
				if (tmpDate.getYear() == 60) {
					tmpDate = satList.get(firstVisibleItem+1);
				}
				setTitleTextView(tmpDate);
			}
		});
	}

	/*计算行程日集合*/
	private void initDepDate() {
		Bundle b=getIntent().getExtras();
		// depList holds millisecond timestamps as strings; a missing list gives no departure
		// dates, and a non-numeric entry makes parseLong throw NumberFormatException.
		ArrayList<String> tempList=b.getStringArrayList("depList");
		String lang=b.getString("lang");
		String theme=b.getString("theme");
		setBackground(theme);
		if(tempList==null){
			tempList=new ArrayList<String>();
		}
		for(int i=0;i<tempList.size();i++){
			String tempDate=tempList.get(i);
			long depDate=Long.parseLong(tempDate);
			Date date=new Date();
			date.setTime(depDate);			
			depDateList.add(date);
		}
		Utils.setDepDateList(depDateList);
	}
	
	private void setBackground(String theme){
		// amex, cwt and bcd have their own backgrounds; fcm, sco, hrg and any other theme use the
		// fcm drawable.
		if(theme.equals("amex")){
			linearLayout.setBackgroundResource(R.drawable.amex);
		}else if(theme.equals("cwt")){
			linearLayout.setBackgroundResource(R.drawable.cwt);
		}else if(theme.equals("fcm")||theme.equals("sco")){
			linearLayout.setBackgroundResource(R.drawable.fcm);
		}else if(theme.equals("bcd")){
			linearLayout.setBackgroundResource(R.drawable.bcd);
		}else if(theme.equals("hrg")){
			linearLayout.setBackgroundResource(R.drawable.fcm);
		}else{
			linearLayout.setBackgroundResource(R.drawable.fcm);
		}
	}
	
	private void setTitleTextView(Date tmpDate) {
		String format="yyyy-MM-dd";
		SimpleDateFormat sdf=new SimpleDateFormat(format);
		// The year is cut from the formatted text because getYear counts from 1900; e.g.
		// 2024-03-05 gives "2024年3月", or "3-2024" when the language type is 1.
		String year=sdf.format(tmpDate).substring(0,4);
		String title=year+"年"+(tmpDate.getMonth() + 1)+"月";
		if(Utils.getLangType()==1){
			title=(tmpDate.getMonth() + 1)+"-"+year;
		}
		
		journey_title_tv.setText(title);
	}

	/* 计算当前月份在列表中的起始行 */
	private int getPosition() {
		Date date = new Date();
		int day = date.getDay();
		int month = date.getMonth();
		int year = date.getYear();
		for (int i = 0; i < sunList.size(); i++) {
			Date tmpDate = sunList.get(i);
			// Finds the first row whose Sunday lies in the current month. If that Sunday is the
			// 1st the month starts there; otherwise it began one row earlier, behind a placeholder
			// Sunday. E.g. a month starting Wednesday has Sunday the 5th at row i, so i-1 is
			// returned. With no match the list starts at row 0.
			if (tmpDate.getYear() == year && tmpDate.getMonth() == month) {
				if (tmpDate.getDate() == 1) {
					return i;
				} else {
					return i-1;
				}
			}
		}
		return 0;
	}

	//初始化日历数据 
	private void initDate() {
		Date date = new Date();
		// Placeholder cell date: 1 Jan 1960, since Date years count from 1900.
		Date ttDate = new Date(60, 0, 1);
		int year = date.getYear();
		// i is years since 1900, running over last, current and next year.
		for (int i = year - 1; i < year + 2; i++) {
			for (int j = 0; j < 12; j++) {
				boolean flag = true;
				for (int k = 1; k <= 31; k++) {
					Date tempDate = new Date(i, j, k);
					// Date rolls overflowing days forward, e.g. Date(i, 1, 30) lands in March;
					// this month check drops such days.
					if (j == tempDate.getMonth()) {
						int week = tempDate.getDay();
						//添加占位日
						if (flag) {
							// Intentional fall-through: a month whose 1st is weekday w gets one
							// placeholder in each earlier column, e.g. w=3 (Wednesday) pads
							// Tuesday, Monday and Sunday.
							switch (week) {
							case 6:
								friList.add(ttDate);
							case 5:
								thuList.add(ttDate);
							case 4:
								wedList.add(ttDate);
							case 3:
								tueList.add(ttDate);
							case 2:
								monList.add(ttDate);
							case 1:
								sunList.add(ttDate);
							}
							flag = false;
						}

						switch (week) {
						case 0:
							sunList.add(tempDate);
							break;
						case 1:
							monList.add(tempDate);
							break;
						case 2:
							tueList.add(tempDate);
							break;
						case 3:
							wedList.add(tempDate);
							break;
						case 4:
							thuList.add(tempDate);
							break;
						case 5:
							friList.add(tempDate);
							break;
						case 6:
							satList.add(tempDate);
							break;
						}
					}
				}
				// Pads every column shorter than sunList so the next month begins on a fresh row.
				appendEndDate(ttDate);
			}
		}
		appendEndDate(ttDate);
	}

	/**
	 * sunList is the reference length because Sunday is the first column filled on each row.
	 */
	private void appendEndDate(Date ttDate) {
		if (monList.size() < sunList.size())
			monList.add(ttDate);
		if (tueList.size() < sunList.size())
			tueList.add(ttDate);
		if (wedList.size() < sunList.size())
			wedList.add(ttDate);
		if (thuList.size() < sunList.size())
			thuList.add(ttDate);
		if (friList.size() < sunList.size())
			friList.add(ttDate);
		if (satList.size() < sunList.size())
			satList.add(ttDate);
	}

	//添加返回值
	public void returnValue(Date returnDate) {
		// Only departure days close the screen; any other day shows a toast and leaves the
		// calendar open.
		if(isJourneyDate(returnDate)){
			Bundle retBundle =new Bundle();
			// Sent back as a millisecond string under "returnDate".
			retBundle.putString("returnDate", String.valueOf((this.returnDate!=null?this.returnDate:returnDate).getTime()));
			Intent intent=new Intent();
			intent.putExtras(retBundle);
			setResult(Activity.RESULT_OK,intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}else{
			String format="yyyy-MM-dd";
			SimpleDateFormat sdf=new SimpleDateFormat(format);
			String showStr=sdf.format(returnDate)+"无行程数据";
			if(Utils.getLangType()==1){
				showStr="No trip on "+sdf.format(returnDate);
			}
			Toast.makeText(this, showStr, Toast.LENGTH_SHORT).show();			
		}
	}

	private boolean isJourneyDate(Date returnDate) {
		boolean isJourney=false;
		for (int i = 0; i < depDateList.size(); i++) {
			// Matches by calendar day only, ignoring time of day; the first matching departure
			// wins.
			if (returnDate.getYear() == depDateList.get(i).getYear()
					&& returnDate.getMonth() == depDateList.get(i).getMonth()
					&& returnDate.getDate() == depDateList.get(i).getDate()) {
				this.returnDate=depDateList.get(i);
				return true;
			}
		}
		return isJourney;
	}
}
