/*
 * Shows a scrolling calendar covering the current year and the next two, laid out as week rows
 * across seven weekday columns, and hands the picked date or dates back to its caller. onCreate
 * reads the mode and any preset dates from the launching intent, builds the seven column lists,
 * and binds them to an adapter scrolled to the current month. A pick ends in returnValue or
 * returnDateList. Each posts a what=1 message carrying "returnDate" (and "returnDate2") to the
 * handler held in Utils, sets result code 3 with the same extras, and finishes. The back label
 * posts a what=1 message with no date.
 */
package com.tallevia.bluesky;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.bluesky.adapter.FlightsearchMyAdapter;
import com.tallevia.bluesky.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
@TargetApi(5)
public class FlightSearchCalendarActivity extends Activity {
    private TextView journey_title_tv;
    private TextView backTV;
    private ListView listview;
    FlightsearchMyAdapter myAdapter;
    /**
     * Seven parallel columns, Sunday through Saturday. Index i across all seven is one week row,
     * and the placeholder date fills the cells that lie outside a month.
     */
    ArrayList<Date> sunList = new ArrayList<Date>();// 周日list
    ArrayList<Date> monList = new ArrayList<Date>();
    ArrayList<Date> tueList = new ArrayList<Date>();
    ArrayList<Date> wedList = new ArrayList<Date>();
    ArrayList<Date> thuList = new ArrayList<Date>();
    ArrayList<Date> friList = new ArrayList<Date>();
    ArrayList<Date> satList = new ArrayList<Date>();
    /**
     * Dates parsed from the intent's "depList"; they are also handed to Utils as the chosen
     * departure dates.
     */
    ArrayList<Date> dateList = new ArrayList<Date>();

    int position = 0;

    /**
     * Replaced by the intent's "type" in initDepDate. Types 3 and 4 are also handled, and both use
     * the train return title resource.
     */
    int type = 1;// type为1表示飞机,为2表示酒店
    // 左浮动提示
    private TextView noticeDepTV;
    private TextView noticeRetTV;
    private Date returnDate = null;
    //验证是否是同一天
    private Set<String> journeyDateSet = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android only accepts window feature requests
        // before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(MResource.getIdByName(getApplication(), "layout",
                "flightsearch_calendar_main"));
        journey_title_tv = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "flightsearch_title"));
        backTV = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "flightsearch_backTv"));
        listview = (ListView) findViewById(MResource.getIdByName(
                getApplication(), "id", "flightsearch_listview"));
        noticeDepTV = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "calendar_dep_notice"));
        noticeRetTV = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "calendar_ret_notice"));

        backTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back sends what=1 without a data bundle, so the receiver finds no "returnDate"
                // in it.
                Message msg = new Message();
                msg.what = 1;
                if (Utils.getPluginHanlder() != null) {
                    Utils.getPluginHanlder().sendMessage(msg);
                }
                finish();

                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
        // Stores this instance in Utils before the date lists are built, so code holding that
        // reference can reach it.
        Utils.setFlightSearchCalendarActivity(this);// 设置全局引用实例
        // Order matters: initDepDate sets type, which setTitleTextView reads, and initDate must
        // fill the columns before the adapter is built and before getPosition scans sunList.
        initDepDate();
        setTitleTextView(1);
        initDate();

        myAdapter = new FlightsearchMyAdapter(this, sunList, monList, tueList,
                wedList, thuList, friList, satList);
        listview.setAdapter(myAdapter);
        listview.setSelection(getPosition());
    }

    public void refreshListView() {
        // Re-renders from the same seven lists; nothing here rebuilds them.
        myAdapter.notifyDataSetChanged();
    }

    // 右弹出提示效果
    public void rightInAnimation(int flag) {
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.in_from_right);
        // Only types 1 and 2 show a notice, and other types leave both views untouched. flag 1
        // selects the departure notice and any other value the return notice.
        if (type == 1) {
            if (flag == 1) {
                noticeDepTV.setVisibility(View.VISIBLE);
                noticeDepTV.setText(MResource.getIdByName(getApplication(), "string", "label_please_flight_dep_title"));
                noticeDepTV.startAnimation(animation);
            } else {
                noticeRetTV.setVisibility(View.VISIBLE);
                noticeRetTV.setText(MResource.getIdByName(getApplication(), "string", "label_please_flight_ret_title"));
                noticeRetTV.startAnimation(animation);
            }
        } else if (type == 2) {
            if (flag == 1) {
                noticeDepTV.setVisibility(View.VISIBLE);
                noticeDepTV.setText(R.string.label_please_hotel_dep_title);
                noticeDepTV.startAnimation(animation);
            } else {
                noticeRetTV.setVisibility(View.VISIBLE);
                noticeRetTV.setText(R.string.label_please_hotel_ret_title);
                noticeRetTV.startAnimation(animation);
            }
        }

    }

    // 左弹出提示消失效果
    public void leftOutAnimation(int flag) {
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.out_to_left);
        // Same flag convention as rightInAnimation; the view is set to GONE right after its
        // animation starts.
        if (flag == 1) {
            noticeDepTV.startAnimation(animation);
            noticeDepTV.setVisibility(View.GONE);
        } else {
            noticeRetTV.startAnimation(animation);
            noticeRetTV.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化出发日期
     */
    private void initDepDate() {
        // The launching intent must carry extras, since the bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        // type为1表示飞机日历,type为2表示酒店日历
        ArrayList<String> tempList = bundle.getStringArrayList("depList");
        type = bundle.getInt("type");
        Utils.setType(type);
        // Only type 3 passes "bookDays" on; every other type resets it to 0.
        if (type == 3) {
            Utils.setBookDays(bundle.getInt("bookDays"));
        } else {
            Utils.setBookDays(0);
        }
        if (tempList == null) {
            tempList = new ArrayList<String>();
        }

        // The try wraps the whole loop, so the first string not in yyyy-MM-dd form ends parsing
        // and only the dates before it are kept.
        try {
            for (int i = 0; i < tempList.size(); i++) {
                String stringDate = tempList.get(i);
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                date = formatter.parse(stringDate);
                dateList.add(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 设置已选出发日期
        Utils.setDepDateList(dateList);

        // With two or more preset dates the counter starts at 0 and the departure notice slides
        // in; with one or none it is -1.
        if (dateList.size() > 1) {
            Utils.setCount(0);
            // 设置右弹达新加提示动画
            rightInAnimation(1);
        } else {
            Utils.setCount(-1);
        }
        // Type 4 callers must supply "journeyDateArray". Its yyyy-MM-dd strings are what
        // returnValue compares the pick against.
        if (type == 4) {
            //设置往返同一天标识数据
            journeyDateSet.addAll(bundle.getStringArrayList("journeyDateArray"));
        }

    }

    // 设置标题文字
    public void setTitleTextView(int flag) {
        // flag 1 means the departure title and anything else the return title. Types 3 and 4 only
        // change the title at the return step and otherwise keep the layout's text.
        if (type == 1) {
            if (flag == 1) {
                journey_title_tv.setText(R.string.label_flight_dep_title);
            } else {
                journey_title_tv.setText(R.string.label_flight_ret_title);
            }
        } else if (type == 2) {
            if (flag == 1)
                journey_title_tv.setText(R.string.label_hotel_dep_title);
            else
                journey_title_tv.setText(R.string.label_hotel_ret_title);
        } else if (type == 3) {
            if (flag != 1)
            journey_title_tv.setText(R.string.label_train_ret_title);
        } else if (type == 4) {
            //往返选择不需要往返提示
            if(flag != 1)
            journey_title_tv.setText(R.string.label_train_ret_title);
        }
    }

    /**
     * Returns the week row that holds the 1st of the current month. A row that opens a month with
     * padding has the placeholder in sunList, so the first matching Sunday sits one row below the
     * 1st unless the 1st is itself a Sunday. Example: if the 1st is a Wednesday, the row i holding
     * Sunday the 5th matches and i-1 is returned. If the 1st is a Sunday, i is returned. If no row
     * matches, the result is 0.
     */
    private int getPosition() {
        Date date = new Date();
        @SuppressWarnings("unused")
        int day = date.getDay(); // (0~6)
        // These deprecated getters give the month as 0-11 and the year counted from 1900, the same
        // form as the list entries they are compared with.
        int month = date.getMonth();// (0~11)月份
        int year = date.getYear();
        for (int i = 0; i < sunList.size(); i++) {
            Date tmpDate = sunList.get(i);
            if (tmpDate.getYear() == year && tmpDate.getMonth() == month) {
                if (tmpDate.getDate() == 1)
                    return i;
                else
                    return i - 1;
            }
        }
        return 0;
    }

    private void initDate() {
        Date date = new Date();
        // 占位日期,用于补齐每月首尾的空位
        Date ttDate = new Date(60, 1 - 1, 1);
        int year = date.getYear();// 从1900年开始计算的年
        // Runs month by month from January of the current year for three years, and each month
        // starts on a new row.
        for (int i = year; i < year + 3; i++) {

            for (int j = 0; j < 12; j++) {
                boolean flag = true;
                // Day 31 is tried for every month. new Date rolls an overflowing day into the next
                // month (February 30 becomes March 1 or 2), so the month check below drops those
                // days.
                for (int k = 1; k <= 31; k++) {
                    Date tempDate = new Date(i, j, k);
                    if (j == tempDate.getMonth()) {
                        int week = tempDate.getDay();
                        // On a month's first day, the fall-through switch pads every column before
                        // that weekday. Example: a Wednesday 1st (week 3) enters at case 3 and
                        // adds placeholders to tue, mon and sun before breaking, so the 1st lands
                        // in the same row. A Sunday 1st matches no case and needs no padding.
                        if (flag) {
                            switch (week) {
                                case 6: {
                                    friList.add(ttDate);
                                }
                                case 5: {
                                    thuList.add(ttDate);
                                }
                                case 4: {
                                    wedList.add(ttDate);
                                }
                                case 3: {
                                    tueList.add(ttDate);
                                }
                                case 2: {
                                    monList.add(ttDate);
                                }
                                case 1: {
                                    sunList.add(ttDate);
                                    break;
                                }
                            }
                            flag = false;
                        }
                        // getDay numbers Sunday as 0 through Saturday as 6, matching the column
                        // order.
                        switch (week) {
                            case 0: {
                                sunList.add(tempDate);// 0 sunday
                                break;
                            }
                            case 1: {
                                monList.add(tempDate);// 1 monday
                                break;
                            }
                            case 2: {
                                tueList.add(tempDate);
                                break;
                            }
                            case 3: {
                                wedList.add(tempDate);
                                break;
                            }
                            case 4: {
                                thuList.add(tempDate);
                                break;
                            }
                            case 5: {
                                friList.add(tempDate);
                                break;
                            }
                            case 6: {
                                satList.add(tempDate);
                                break;
                            }

                        }
                    }
                }
                // Closes the month's last row: every column shorter than sunList gets a
                // placeholder, so all seven have the same length before the next month begins.
                // Example: a month ending on Tuesday pads wed through sat.
                appendEndDate(ttDate);
            }
        }
        appendEndDate(ttDate);
    }

    /**
     * sunList sets the reference length because every row is opened in Sunday's column, with
     * either a date or a placeholder.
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

    /**
     * 返回日期
     *
     * @param returnDate
     */
    public void returnValue(Date returnDate) {
        // Dates go out as yyyy-MM-dd strings, the same form that journeyDateSet holds.
        Bundle retBundle = new Bundle();
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //验证往返同一天数据
        if(type == 4 && journeyDateSet.contains(sdf.format(returnDate))){// 存在同一时间
            // The message view is looked up only after the builder's show(), once the dialog has
            // built its content, so its text can be centered.
            AlertDialog dialog = new AlertDialog.Builder(FlightSearchCalendarActivity.this)
                    .setTitle(R.string.packing_list_dialog_title)
                    .setMessage(
                            R.string.packing_list_same_journey_date)
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.btn_sure,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();

            ((TextView) dialog.findViewById(android.R.id.message))
                    .setGravity(Gravity.CENTER);
            dialog.show();
        }else{
            System.out.println("returnDate:" + sdf.format(returnDate));
            retBundle.putString("returnDate", sdf.format(returnDate));
            // The handler, when one is set, gets what=1 with the date in its data.
            Message msg = new Message();
            msg.what = 1;
            msg.setData(retBundle);
            if (Utils.getPluginHanlder() != null) {

                Utils.getPluginHanlder().sendMessage(msg);
            }
            // A native caller that started the calendar for a result gets the date too.
            setResult(3, new Intent().putExtras(retBundle));
            finish();

            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }

    }

    /**
     * 返回两个日期
     *
     * @param dateList
     */
    public void returnDateList(List<Date> dateList) {

        // The list must hold at least two dates. Element 0 goes out as "returnDate" and element 1
        // as "returnDate2", and any further entries are ignored.
        Bundle retBundle = new Bundle();
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        System.out.println("returnDate:" + sdf.format(dateList.get(0))
                + "   date2:" + sdf.format(dateList.get(1)));
        retBundle.putString("returnDate", sdf.format(dateList.get(0)));
        retBundle.putString("returnDate2", sdf.format(dateList.get(1)));
        Message msg = new Message();
        msg.what = 1;
        msg.setData(retBundle);
        if (Utils.getPluginHanlder() != null) {

            Utils.getPluginHanlder().sendMessage(msg);
        }
        // Same result code, extras form and fade transition as returnValue.
        setResult(3, new Intent().putExtras(retBundle));
        finish();

        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    protected void onResume() {
        super.onResume();
        // Lifecycle logging to standard output only.
        System.out.println("calendar resume...");
    }

    protected void onPause() {
        super.onPause();
        System.out.println("calendar pause...");
    }

}
