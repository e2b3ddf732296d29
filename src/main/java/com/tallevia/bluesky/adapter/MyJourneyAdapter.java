/*
 * Drives a week-per-row journey calendar in the same way as the flight-search calendar. Seven
 * aligned date lists feed the seven JourneyItemView cells of each row, and the row count comes
 * from the Sunday list. The label above a row shows only the month, either as a number with 月 or
 * as a string from LangConstants.MonthStr. It appears when the Sunday date is the first of a month
 * or its getYear() equals 60.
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
import com.tallevia.bluesky.common.LangConstants;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.bluesky.view.JourneyItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyJourneyAdapter extends  BaseAdapter{

	//每一列的内容
	ArrayList<Date> sunList=new ArrayList<Date>();
	ArrayList<Date> monList=new ArrayList<Date>();
	ArrayList<Date> tueList=new ArrayList<Date>();
	ArrayList<Date> wedList=new ArrayList<Date>();
	ArrayList<Date> thuList=new ArrayList<Date>();
	ArrayList<Date> friList=new ArrayList<Date>();
	ArrayList<Date> satList=new ArrayList<Date>();
	
	/**
	 * Used to inflate rows and to resolve resource ids by name through MResource with its
	 * application context.
	 */
	Context context;
	
	public MyJourneyAdapter(Context context) {
		this.context=context;
	}
	
	/**
	 * Stores the given lists by reference, so items the caller adds or removes afterwards are
	 * reflected on the next getView pass. All seven lists must hold at least as many entries as
	 * sunList.
	 */
	public MyJourneyAdapter(Context context,ArrayList<Date> sunList,ArrayList<Date> monList,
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
		// Rows are inflated and their children looked up only for a fresh view; a recycled view
		// already carries its ViewCache tag.
		if(convertView==null){
			ViewCache vc=new ViewCache();
			convertView=LayoutInflater.from(context).inflate(MResource.getIdByName(context.getApplicationContext(),"layout","journey_itemview"),null);
			
			vc.sunView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","sun_view"));
			vc.monView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","mon_view"));
			vc.tueView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","tue_view"));
			vc.wedView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","wed_view"));
			vc.thuView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","thu_view"));
			vc.friView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","fri_view"));
			vc.satView=(JourneyItemView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","sat_view"));
			
			vc.monthTV=(TextView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","month_TV"));
			vc.imageView=(ImageView)convertView.findViewById(MResource.getIdByName(context.getApplicationContext(),"id","imageView"));
			convertView.setTag(vc);
		}
		ViewCache myView=(ViewCache)convertView.getTag();
		
		// Every weekday cell reads the same row index, so a shorter list throws
		// IndexOutOfBoundsException for the last rows.
		myView.sunView.setView(sunList.get(position));
		myView.monView.setView(monList.get(position));
		myView.tueView.setView(tueList.get(position));
		myView.wedView.setView(wedList.get(position));
		myView.thuView.setView(thuList.get(position));
		myView.friView.setView(friList.get(position));
		myView.satView.setView(satList.get(position));
		
		//若该列的日期中有包含月份的则显示出来
		Date tempDate=sunList.get(position);
		// Only the Sunday date decides whether the month header shows. For example, a Sunday on
		// the 1st shows it and a Sunday on the 15th hides it.
		if(tempDate.getYear()==60||tempDate.getDate()==1){
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
			Date showDate=tempDate;
			// For a Sunday whose getYear() is 60, the month is taken from the Saturday date of the
			// same row.
			if(tempDate.getYear()==60){
				showDate=satList.get(position);
			}
			String year=sdf.format(showDate).substring(0,4);
			// getMonth() is zero-based. For example, a June date gives 6月, or MonthStr[5] when
			// getLangType() returns 1, so MonthStr must hold twelve entries.
			String showYearMonth=""+(showDate.getMonth()+1)+"月";
			if(Utils.getLangType()==1){
				showYearMonth=LangConstants.MonthStr[showDate.getMonth()];
			}
			myView.monthTV.setText(showYearMonth);
			myView.monthTV.setVisibility(View.VISIBLE);
			myView.imageView.setVisibility(View.VISIBLE);
		}else{
			// Both views are hidden explicitly because a recycled row may still be showing a
			// header from an earlier week.
			myView.monthTV.setVisibility(View.GONE);
			myView.imageView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Caches the seven day cells, the month label and the image of one row, and is attached to the
	 * row as its tag.
	 */
	class ViewCache{
		JourneyItemView sunView;
		JourneyItemView monView;
		JourneyItemView tueView;
		JourneyItemView wedView;
		JourneyItemView thuView;
		JourneyItemView friView;
		JourneyItemView satView;
		TextView monthTV;
		ImageView imageView;
	}
	
	
}
