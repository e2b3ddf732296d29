/*
 * Feeds a calendar list in which each row is one week: seven parallel date lists, one per weekday,
 * are read at the same row index, and each date goes to its own day cell view. getView inflates a
 * week row once, keeps its child views in a ViewCache stored as the row's tag, and rebinds them on
 * reuse. A month header appears above a row only when that row's Sunday date is the 1st or carries
 * the placeholder year. The row count comes from the Sunday list alone.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivel.ui.view.Flightsearch_calendar_MyItemView;
import com.melvivel.util.Utils;
import com.tallevia.newbluesky.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FlightsearchMyAdapter extends BaseAdapter {
    Context context;
    /**
     * Sunday dates, one per week row. Its size sets getCount, so the other six lists must be at
     * least as long or getView throws IndexOutOfBoundsException.
     */
    ArrayList<Date> sunList = new ArrayList<>();
    ArrayList<Date> monList = new ArrayList<>();
    ArrayList<Date> tueList = new ArrayList<>();
    ArrayList<Date> wedList = new ArrayList<>();
    ArrayList<Date> thuList = new ArrayList<>();
    ArrayList<Date> friList = new ArrayList<>();
    ArrayList<Date> satList = new ArrayList<>();

    /**
     * Holds the child views of one inflated week row. It is stored as the row's tag so that
     * recycled rows skip the findViewById lookups.
     */
    class ViewCache {
        Flightsearch_calendar_MyItemView sunView;
        Flightsearch_calendar_MyItemView monView;
        Flightsearch_calendar_MyItemView tueView;
        Flightsearch_calendar_MyItemView wedView;
        Flightsearch_calendar_MyItemView thuView;
        Flightsearch_calendar_MyItemView friView;
        Flightsearch_calendar_MyItemView satView;
        TextView monthTV;
        ImageView imageView;
        LinearLayout layoutWeek;
    }

    /**
     * Leaves all seven lists empty, so the adapter reports no rows.
     */
    public FlightsearchMyAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps the caller's list references without copying them. Index i of every list is read for
     * row i, so the lists must line up week by week.
     */
    public FlightsearchMyAdapter(Context context, ArrayList<Date> sunList, ArrayList<Date> monList, ArrayList<Date> tueList,
                                 ArrayList<Date> wedList, ArrayList<Date> thuList, ArrayList<Date> friList, ArrayList<Date> satList) {
        super();
        this.context = context;
        this.sunList = sunList;
        this.monList = monList;
        this.tueList = tueList;
        this.wedList = wedList;
        this.thuList = thuList;
        this.friList = friList;
        this.satList = satList;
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewCache viewCache;

        if (view == null) {
            viewCache = new ViewCache();
            // Inflated with a null parent, so the row is not attached here and the list view adds
            // it itself.
            view = LayoutInflater.from(context).inflate(R.layout.flightsearch_calendar_weekitemview, null);
            viewCache.sunView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_sun_view);
            viewCache.monView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_mon_view);
            viewCache.tueView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_tue_view);
            viewCache.wedView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_wed_view);
            viewCache.thuView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_thu_view);
            viewCache.friView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_fri_view);
            viewCache.satView = (Flightsearch_calendar_MyItemView) view.findViewById(R.id.flightsearch_sat_view);

            viewCache.monthTV = (TextView) view.findViewById(R.id.flightsearch_monthTV);
            viewCache.imageView = (ImageView) view.findViewById(R.id.flightsearch_imageView);

            viewCache.layoutWeek = (LinearLayout) view.findViewById(R.id.layout_week);

            view.setTag(viewCache);
        } else {
            viewCache = (ViewCache) view.getTag();
        }

        // Each weekday cell receives the date at this row index from its own list.
        viewCache.sunView.setView(sunList.get(position));
        viewCache.monView.setView(monList.get(position));
        viewCache.tueView.setView(tueList.get(position));
        viewCache.wedView.setView(wedList.get(position));
        viewCache.thuView.setView(thuList.get(position));
        viewCache.friView.setView(friList.get(position));
        viewCache.satView.setView(satList.get(position));
        Date date = sunList.get(position);
        // year 60 marks a placeholder cell; the month header then uses the Saturday date
        if (date.getYear() == 60 || date.getDate() == 1) {
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (date.getYear() == 60) {
                date = satList.get(position);
            }
            // The year text is the first four characters of the yyyy-MM-dd form of the chosen
            // date.
            String cyears = sFormat.format(date).substring(0, 4);
            // getMonth is zero-based, hence the +1, so a month index of 2 prints 3 between the
            // escaped year and month suffixes.
            String str = cyears + "\u5e74" + (date.getMonth() + 1) + "\u6708";
            // When language type is 1 the header becomes month-hyphen-year, e.g. month index 2 in
            // year y prints "3-y".
            if (Utils.getLangType() == 1) {
                str = date.getMonth() + 1 + "-" + cyears;
            }
            viewCache.monthTV.setText(str);
            viewCache.monthTV.setVisibility(View.VISIBLE);
            // Rows after the first also show the image above the header.
            if (position != 0) {
                viewCache.imageView.setVisibility(View.VISIBLE);
            }
            viewCache.layoutWeek.setVisibility(View.VISIBLE);
        } else {
            // Non-header rows must hide all three header views, because a recycled row may have
            // been a header row before.
            viewCache.monthTV.setVisibility(View.GONE);
            viewCache.imageView.setVisibility(View.GONE);
            viewCache.layoutWeek.setVisibility(View.GONE);
        }

        return view;
    }

}
