/*
 * Feeds a calendar list in which each row is one week. Seven parallel date lists, one per weekday,
 * are read at the same row index and pushed into the seven Flightsearch_calendar_MyItemView cells
 * of an inflated week layout. getCount takes the row count from the Sunday list, so every other
 * list must be at least that long or getView throws. A year-month label and an image are shown
 * above the row when the row's Sunday date is the first of a month or its getYear() equals 60;
 * otherwise both are hidden.
 */
package com.tallevia.bluesky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.bluesky.view.Flightsearch_calendar_MyItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 自定义适配器
 */
public class FlightsearchMyAdapter extends BaseAdapter {

	//每一列的内容
	ArrayList<Date> sunList=new ArrayList<Date>();
	ArrayList<Date> monList=new ArrayList<Date>();
	ArrayList<Date> tueList=new ArrayList<Date>();
	ArrayList<Date> wedList=new ArrayList<Date>();
	ArrayList<Date> thuList=new ArrayList<Date>();
	ArrayList<Date> friList=new ArrayList<Date>();
	ArrayList<Date> satList=new ArrayList<Date>();

	/**
	 * Used to inflate rows and, through its application context, to look up layout and view ids by
	 * name via MResource.
	 */
	Context context;

	public FlightsearchMyAdapter(Context context) {
		this.context=context;
	}

	/**
	 * Keeps the caller's list objects themselves, so later changes to them are read by the next
	 * getView call; index i of every list belongs to the same week row.
	 */
	public FlightsearchMyAdapter(Context context,ArrayList<Date> sunList,ArrayList<Date> monList,
			ArrayList<Date> tueList,ArrayList<Date> wedList,ArrayList<Date> thuList,
			ArrayList<Date> friList,ArrayList<Date> satList) {
		this.context=context;
		this.sunList=sunList;
		this.monList=monList;
		this.tueList=tueList;
		this.wedList=wedList;
		this.thuList=thuList;
		this.friList=friList;
		this.satList=satList;
	}

	@Override
	public int getCount() {
		return sunList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. Its child views are found once
		// and stored as a ViewCache tag, which every later call reads back instead of searching
		// the layout again.
		if(convertView==null){
			ViewCache vc=new ViewCache();
			convertView=LayoutInflater.from(context).inflate(MResource.getIdByName(context.getApplicationContext(),"layout","flightsearch_calendar_weekitemview"),null);
			
			vc.sunView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_sun_view"));
			vc.monView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_mon_view"));
			vc.tueView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_tue_view"));
			vc.wedView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_wed_view"));
			vc.thuView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_thu_view"));
			vc.friView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_fri_view"));
			vc.satView=(Flightsearch_calendar_MyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_sat_view"));
			
			vc.monthTV=(TextView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_monthTV"));
			vc.imageView=(ImageView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","flightsearch_imageView"));
			convertView.setTag(vc);
		}
		ViewCache myView=(ViewCache)convertView.getTag();

		// Each cell gets the date at the same index of its weekday list, so the seven lists must
		// stay aligned row by row.
		myView.sunView.setView(sunList.get(position));
		myView.monView.setView(monList.get(position));
		myView.tueView.setView(tueList.get(position));
		myView.wedView.setView(wedList.get(position));
		myView.thuView.setView(thuList.get(position));
		myView.friView.setView(friList.get(position));
		myView.satView.setView(satList.get(position));

		//若该列的日期中有包含月份的则显示出来
		Date tempDate=sunList.get(position);
		// The decision looks only at the Sunday date. For example, a Sunday dated the 1st shows
		// the label, while one dated the 8th hides both the label and the image.
		if(tempDate.getYear()==60||tempDate.getDate()==1){
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
			Date showDate=tempDate;
			// When getYear() is 60, the Saturday date of the same row supplies the year and month
			// for the text instead of the Sunday date.
			if(tempDate.getYear()==60){
				showDate=satList.get(position);
			}
			// The four-digit year is cut from the yyyy-MM-dd text, and getMonth() is zero-based,
			// hence the +1. For example, a March date in year Y gives Y年3月, or 3-Y when
			// getLangType() returns 1.
			String year=sdf.format(showDate).substring(0,4);
			String showYearMonth=year+"年"+(showDate.getMonth()+1)+"月";
			if(Utils.getLangType()==1){
				showYearMonth=(showDate.getMonth()+1)+"-"+year;
			}
			myView.monthTV.setText(showYearMonth);
			myView.monthTV.setVisibility(View.VISIBLE);
			myView.imageView.setVisibility(View.VISIBLE);
		}else{
			// A recycled row may have shown the label for another week, so both views are hidden
			// again here.
			myView.monthTV.setVisibility(View.GONE);
			myView.imageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	 /**
	  * Holds the child views of one inflated week row, so getView can refill them without calling
	  * findViewById again.
	  */
	 class ViewCache{
		Flightsearch_calendar_MyItemView sunView;
		Flightsearch_calendar_MyItemView monView;
		Flightsearch_calendar_MyItemView tueView;
		Flightsearch_calendar_MyItemView wedView;
		Flightsearch_calendar_MyItemView thuView;
		Flightsearch_calendar_MyItemView friView;
		Flightsearch_calendar_MyItemView satView;
		TextView monthTV;
		ImageView imageView;
	}

}
