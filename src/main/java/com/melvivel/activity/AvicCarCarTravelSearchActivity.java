/*
 * Search-filter screen for car travel records: it shows the start date, end date, passenger name
 * and confirmation status passed in by the caller, lets the user change them, and hands them back
 * as an activity result. Each date is split across two text views, one for the year and one for
 * month-day, and the search branch of onClick rebuilds the "yyyy-MM-dd" strings from those views,
 * not from the startDate and endDate fields. selectDate opens a wheel dialog whose confirm button
 * writes straight into the pair of views it was given. statusGet highlights one status view and
 * dims the other two, and the initial echo, the three status taps and reset all use it.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AvicCarCarTravelSearchActivity extends AvicCarBaseActivity implements View.OnClickListener {
    private RelativeLayout layoutBack, layoutStartDate, layoutEndDate;
    private EditText passengerEdt;
    private TextView startDateTxv, endDateTxv, confirmStateAll, confirmStateNo,
            confirmStateAlready, resetTxv, searchTxv,startYearTxv,endYearTxv;
    /**
     * Working copies of the filter values. confirmStatus uses "-1", "0" and "1" for the all,
     * not-confirmed and confirmed views. The dates and passenger name are read back from the views
     * on search.
     */
    private String startDate, endDate, passengerName, confirmStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_car_travel_search);
        //沉浸式
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        layoutStartDate = (RelativeLayout) findViewById(R.id.start_date_layout);
        layoutStartDate.setOnClickListener(this);
        startDateTxv = (TextView) findViewById(R.id.start_date_txv);
        startYearTxv=(TextView) findViewById(R.id.start_year_txv);

        layoutEndDate = (RelativeLayout) findViewById(R.id.end_date_layout);
        layoutEndDate.setOnClickListener(this);
        endDateTxv = (TextView) findViewById(R.id.end_date_txv);
        endYearTxv = (TextView) findViewById(R.id.end_year_txv);

        passengerEdt = (EditText) findViewById(R.id.passenger_txv);
        confirmStateAll = (TextView) findViewById(R.id.confirm_all_txv);
        confirmStateAll.setOnClickListener(this);
        confirmStateNo = (TextView) findViewById(R.id.confirm_no_txv);
        confirmStateNo.setOnClickListener(this);
        confirmStateAlready = (TextView) findViewById(R.id.confirm_already_txv);
        confirmStateAlready.setOnClickListener(this);
        resetTxv = (TextView) findViewById(R.id.reset_txv);
        resetTxv.setOnClickListener(this);
        searchTxv = (TextView) findViewById(R.id.search_txv);
        searchTxv.setOnClickListener(this);

        // All four extras must be supplied by the caller; an empty date string is replaced below
        // by the default range of thirty days back to today.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        if (startDate.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            // Calendar is lenient by default, so a day of month below 1 rolls back into earlier
            // months: on the 31st the day becomes 1 of the same month, and on the 10th it becomes
            // -20, which normalizes to thirty days earlier.
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 30);
            startDate = sdf.format(c.getTime());
        }
        if (endDate.equals("")) {
            endDate = Tools.getCurrentDate();
        }
        passengerName = getIntent().getStringExtra("passengerName");
        confirmStatus = getIntent().getStringExtra("confirmStatus");//确认状态

        passengerEdt.setText(passengerName);
        passengerEdt.setSelection(passengerName.length());//将光标移至文字末尾

        if (!TextUtils.isEmpty(startDate)) {
            // Splits yyyy-MM-dd into year, month and day. The month-day part goes to the large
            // date view and the year to its own view, which is the layout the search branch joins
            // back together.
            String[] list = startDate.split("-");
            startDateTxv.setText(list[1] + "-" + list[2]);
            startYearTxv.setText(list[0]);
        }
        if (!TextUtils.isEmpty(endDate)) {
            String[] list = endDate.split("-");
            endDateTxv.setText(list[1] + "-" + list[2]);
            endYearTxv.setText(list[0]);
        }
        //状态回显
        if (confirmStatus.equals("-1")) {
            statusGet(confirmStateAll,confirmStateNo,confirmStateAlready);
        }else if(confirmStatus.equals("0")){
            statusGet(confirmStateNo,confirmStateAll,confirmStateAlready);
        }else if(confirmStatus.equals("1")){
            statusGet(confirmStateAlready,confirmStateNo,confirmStateAll);
        }
    }

    /**
     * Gives the first view the selected background and white text, and clears the other two to
     * transparent with grey text. The order of the last two arguments does not matter.
     */
    private void statusGet(TextView txv1, TextView txv2,TextView txv3){
        txv1.setBackgroundResource(R.drawable.confirm_status_bg);
        txv1.setTextColor(Color.parseColor("#ffffff"));
        txv2.setBackgroundColor(Color.parseColor("#00000000"));
        txv2.setTextColor(Color.parseColor("#4a4a4a"));
        txv3.setBackgroundColor(Color.parseColor("#00000000"));
        txv3.setTextColor(Color.parseColor("#4a4a4a"));
    }
    /**
     * 选择时间*/

    private void selectDate(final TextView dateTxv, final TextView yearTxv) {
        final WheelMain wheelMain;
        // Also parses currentDate if it passes the date check; the picker result itself is
        // formatted through Tools below.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String currentDate = "";
        LayoutInflater inflater = LayoutInflater.from(AvicCarCarTravelSearchActivity.this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(AvicCarCarTravelSearchActivity.this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // The wheel opens on this calendar's date, which stays at the current moment unless
        // currentDate passes the yyyy-MM-dd check and parses.
        if (JudgeDate.isDate(currentDate, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        MyAlertDialog dialog = new MyAlertDialog(AvicCarCarTravelSearchActivity.this).builder().setTitle("请选择日期")
                .setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系统的日期格式
                String time = Tools.DateToStr(Tools.StrToDateFun(wheelMain.getTime()));
                String[] list = time.split("-");
                // Only the two views passed in change here; startDate and endDate are not touched
                // until the search branch rebuilds them from these views.
                dateTxv.setText(list[1] + "-" + list[2]);
                yearTxv.setText(list[0]);

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.start_date_layout:
                selectDate(startDateTxv,startYearTxv);
                break;
            case R.id.end_date_layout:
                selectDate(endDateTxv,endYearTxv);
                break;
            case R.id.confirm_all_txv:
                // Each status tap stores its code, which search returns as is, and calls statusGet
                // with the tapped view first.
                confirmStatus = "-1";
                statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);

                break;
            case R.id.confirm_no_txv:
                confirmStatus = "0";
                statusGet(confirmStateNo, confirmStateAll, confirmStateAlready);
                break;
            case R.id.confirm_already_txv:
                confirmStatus = "1";
                statusGet(confirmStateAlready, confirmStateNo, confirmStateAll);
                break;
            case R.id.reset_txv:
                passengerEdt.setText("");
                // Setting both dates empty makes the two checks below fill in the same defaults as
                // onCreate, thirty days back to today, and then redraw the date views.
                startDate="";
                endDate="";
                if (startDate.equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 30);
                    startDate = sdf.format(c.getTime());
                }
                if (endDate.equals("")) {
                    endDate = Tools.getCurrentDate();
                }
                if (!TextUtils.isEmpty(startDate)) {
                    String[] list = startDate.split("-");
                    startDateTxv.setText(list[1] + "-" + list[2]);
                    startYearTxv.setText(list[0]);
                }
                if (!TextUtils.isEmpty(endDate)) {
                    String[] list = endDate.split("-");
                    endDateTxv.setText(list[1] + "-" + list[2]);
                    endYearTxv.setText(list[0]);
                }
                passengerName="";
                // Reset also returns the status to all, matching the highlighted view.
                confirmStatus="-1";
                statusGet(confirmStateAll,confirmStateNo,confirmStateAlready);
                break;
            case R.id.search_txv:
                // The dates are rebuilt as year + "-" + month-day from the views, so a date picked
                // in the dialog is what gets returned, even though the fields were never updated.
                startDate=startYearTxv.getText().toString()+"-"+startDateTxv.getText().toString();
                endDate=endYearTxv.getText().toString()+"-"+endDateTxv.getText().toString();
                passengerName=passengerEdt.getText().toString();
                Intent intent=new Intent(this,AvicCarTravelRecordActivity.class);
                intent.putExtra("startDate",startDate);
                intent.putExtra("endDate",endDate);
                intent.putExtra("passengerName",passengerName);
                intent.putExtra("confirmStatus",confirmStatus);
                // Result code 5 carries the four extras back to the activity that started this
                // screen; the intent is only handed back as result data and is not launched.
                setResult(5,intent);
                finish();
                break;

            default:
                break;
        }
    }
}
