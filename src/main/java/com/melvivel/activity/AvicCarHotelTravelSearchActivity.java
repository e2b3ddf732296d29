/*
 * Shows a filter form for hotel travel records and hands the chosen filters back to the activity
 * that launched it. onCreate reads the current filters from the launching intent, fills in default
 * dates when they are empty, and renders the dates, text fields and three option groups. Clicks on
 * options update the status code fields and restyle the group through statusGet, while the date
 * rows open a wheel picker dialog that writes only into the date TextViews. Search rebuilds the
 * dates from those TextViews and returns every filter in a result intent; reset restores the
 * defaults without leaving the screen.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One click listener serves the back button, date rows, option chips, reset and search, and
 * onClick dispatches on the view id.
 */
public class AvicCarHotelTravelSearchActivity extends AvicCarBaseActivity implements View.OnClickListener {
    private RelativeLayout layoutBack;
    private TextView startDateTxv, endDateTxv, startYearTxv, endYearTxv, confirmStateAll, confirmStateAlready, confirmStateNo, hotelTypeAll, hotelTypeAlready, hotelTypeNo, expenseStateAll, expenseStateAlready, expenseStateNo, expenseStateIng, resetTxv, searchTxv;
    private RelativeLayout layoutStartDate, layoutEndDate;
    private EditText passengerEdt, hotelNameEdt;

    /**
     * Selected option codes that search sends back: confirm uses -1, 0 and 1, hotel type uses -1,
     * 1 and 2, and expense uses -1, 0, 1 and 2. In every group -1 means all.
     */
    private String hotelTypeStatus, expenseStatus, confirmStatus;
    /**
     * Filter values as last read from the intent or the form, with dates in yyyy-MM-dd form. After
     * onCreate, the user's date picks live only in the date TextViews until search copies them
     * back here.
     */
    private String startDate, endDate, passengerName, hotelName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotel_travel_search);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack= (RelativeLayout)findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        layoutStartDate = (RelativeLayout) findViewById(R.id.start_date_layout);
        layoutStartDate.setOnClickListener(this);
        startDateTxv = (TextView) findViewById(R.id.start_date_txv);
        startYearTxv = (TextView) findViewById(R.id.start_year_txv);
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
        hotelNameEdt = (EditText) findViewById(R.id.hotel_name_txv);
        hotelTypeAll = (TextView) findViewById(R.id.hotel_type_all_txv);
        hotelTypeAll.setOnClickListener(this);
        hotelTypeNo = (TextView) findViewById(R.id.hotel_type_no_txv);
        hotelTypeNo.setOnClickListener(this);
        hotelTypeAlready = (TextView) findViewById(R.id.hotel_type_already_txv);
        hotelTypeAlready.setOnClickListener(this);
        expenseStateAll = (TextView) findViewById(R.id.expense_all_txv);
        expenseStateAll.setOnClickListener(this);
        expenseStateNo = (TextView) findViewById(R.id.expense_no_txv);
        expenseStateNo.setOnClickListener(this);
        expenseStateAlready = (TextView) findViewById(R.id.expense_already_txv);
        expenseStateAlready.setOnClickListener(this);
        expenseStateIng = (TextView) findViewById(R.id.expense_ing_txv);
        expenseStateIng.setOnClickListener(this);
        resetTxv = (TextView) findViewById(R.id.reset_txv);
        resetTxv.setOnClickListener(this);
        searchTxv = (TextView) findViewById(R.id.search_txv);
        searchTxv.setOnClickListener(this);

        // All seven extras read here must be present as non-null strings, because each one is
        // dereferenced with equals, length or split without a null check.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        if (startDate.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // Subtracting 30 from DATE relies on the lenient Calendar to roll across month and
            // year borders. For example, on day 10 of a month the field becomes -20, which
            // normalizes to the day 30 days earlier in the previous month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
            startDate = sdf.format(calendar.getTime());
        }
        if (endDate.equals("")) {
            // An empty end date defaults to Tools.getCurrentDate, which must also return
            // yyyy-MM-dd for the split below to find three parts.
            endDate = Tools.getCurrentDate();
        }
        passengerName = getIntent().getStringExtra("passengerName");
        confirmStatus = getIntent().getStringExtra("confirmStatus");
        expenseStatus = getIntent().getStringExtra("expenseStatus");
        hotelTypeStatus = getIntent().getStringExtra("hotelTypeStatus");
        hotelName = getIntent().getStringExtra("hotelName");
        passengerEdt.setText(passengerName);
        // Moves the cursor to the end of the prefilled text so typing appends to it.
        passengerEdt.setSelection(passengerName.length());
        hotelNameEdt.setText(hotelName);
        hotelNameEdt.setSelection(hotelName.length());

        if (!TextUtils.isEmpty(startDate)) {
            // Splitting yyyy-MM-dd on hyphens gives year, month and day. Month and day share one
            // TextView and the year goes into a separate one, which search later joins back
            // together.
            String[] startTemp = startDate.split("-");
            startDateTxv.setText(startTemp[1] + "-" + startTemp[2]);
            startYearTxv.setText(startTemp[0]);
        }
        if (!TextUtils.isEmpty(endDate)) {
            String[] endTemp = endDate.split("-");
            endDateTxv.setText(endTemp[1] + "-" + endTemp[2]);
            endYearTxv.setText(endTemp[0]);
        }
        // A code outside the listed values matches no branch, so none of that group's options is
        // restyled here.
        if (confirmStatus.equals("-1")) {//默认是所有
            statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
        } else if (confirmStatus.equals("0")) {//未确认
            statusGet(confirmStateNo, confirmStateAll, confirmStateAlready);
        } else if (confirmStatus.equals("1")) {//已确认
            statusGet(confirmStateAlready, confirmStateNo, confirmStateAll);
        }
        // For hotel type, 1 highlights the single-room option held in hotelTypeNo and 2 highlights
        // the suite option held in hotelTypeAlready.
        if (hotelTypeStatus.equals("-1")) {
            statusGet(hotelTypeAll, hotelTypeNo,hotelTypeAlready);
        } else if (hotelTypeStatus.equals("1")) {
            statusGet(hotelTypeNo, hotelTypeAll,hotelTypeAlready);
        } else if (hotelTypeStatus.equals("2")) {
            statusGet(hotelTypeAlready,hotelTypeNo, hotelTypeAll);
        }
        // Expense codes: 0 is not reimbursed, 1 is reimbursed and 2 is in progress.
        if (expenseStatus.equals("-1")) {
            statusGet(expenseStateAll, expenseStateNo, expenseStateAlready,expenseStateIng);
        } else if (expenseStatus.equals("0")) {
            statusGet(expenseStateNo, expenseStateAll, expenseStateAlready,expenseStateIng);
        } else if (expenseStatus.equals("1")) {
            statusGet(expenseStateAlready, expenseStateNo,expenseStateAll, expenseStateIng);
        } else if (expenseStatus.equals("2")) {
            statusGet(expenseStateIng,expenseStateAlready, expenseStateNo, expenseStateAll);
        }
    }

    /**
     * 高亮第一个选项，其余恢复默认样式
     */
    private void statusGet(TextView open, TextView close1, TextView close2) {
        open.setBackgroundResource(R.drawable.confirm_status_bg);
        open.setTextColor(Color.parseColor("#ffffff"));
        // The other options get a fully transparent background and dark gray text, so only one
        // chip in a group looks selected.
        close1.setBackgroundColor(Color.parseColor("#00000000"));
        close1.setTextColor(Color.parseColor("#4a4a4a"));
        close2.setBackgroundColor(Color.parseColor("#00000000"));
        close2.setTextColor(Color.parseColor("#4a4a4a"));
    }
    /**
     * Four-option form of the same styling, used by the expense group: the first argument is
     * highlighted and the other three are reset.
     */
    private void statusGet(TextView open, TextView close1, TextView close2,TextView close3) {
        open.setBackgroundResource(R.drawable.confirm_status_bg);
        open.setTextColor(Color.parseColor("#ffffff"));
        close1.setBackgroundColor(Color.parseColor("#00000000"));
        close1.setTextColor(Color.parseColor("#4a4a4a"));
        close2.setBackgroundColor(Color.parseColor("#00000000"));
        close2.setTextColor(Color.parseColor("#4a4a4a"));
        close3.setBackgroundColor(Color.parseColor("#00000000"));
        close3.setTextColor(Color.parseColor("#4a4a4a"));
    }

    /**
     * 选择日期通用
     */
    private void selectDate(final TextView txtDate, final TextView txtYear) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        LayoutInflater inflater = LayoutInflater.from(AvicCarHotelTravelSearchActivity.this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(AvicCarHotelTravelSearchActivity.this);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();

        // The calendar starts at the current moment and is replaced only when the JudgeDate check
        // passes and parsing succeeds. A ParseException is printed and leaves the calendar
        // unchanged.
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate("", "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to initDateTimePicker unchanged, so that
        // method receives January as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        final MyAlertDialog dialog = new MyAlertDialog(AvicCarHotelTravelSearchActivity.this)
                .builder()
                .setTitle("请选择日期")
                .setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Only the confirm button changes anything. It writes the picked date into the given
        // TextViews and leaves the startDate and endDate fields untouched, because search reads
        // the TextViews.
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String birthday = wheelMain.getTime();
                // Converting the wheel text to a date and back formats it through Tools, so the
                // split below expects year, month and day at indexes 0, 1 and 2.
                String date = Tools.DateToStr(Tools.StrToDateFun(birthday));
                String[] dateArray = date.split("-");
                txtDate.setText(dateArray[1] + "-" + dateArray[2]);
                txtYear.setText(dateArray[0]);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Finishing without setResult gives the caller the default cancelled result, so
                // any filters changed on this screen are dropped.
                finish();
                break;
            case R.id.search_txv:
                // Each date is rebuilt from its year and month-day TextViews, reassembling
                // yyyy-MM-dd from whatever onCreate, reset or the picker displayed.
                startDate = startYearTxv.getText().toString() + "-" + startDateTxv.getText().toString();
                endDate = endYearTxv.getText().toString() + "-" + endDateTxv.getText().toString();
                passengerName = passengerEdt.getText().toString();
                hotelName = hotelNameEdt.getText().toString();

                // The intent names AvicCarTravelRecordActivity but serves only as result data
                // through setResult; it is never started.
                Intent intent = new Intent(AvicCarHotelTravelSearchActivity.this, AvicCarTravelRecordActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("passengerName", passengerName);
                intent.putExtra("hotelName", hotelName);
                intent.putExtra("hotelTypeStatus", hotelTypeStatus);
                intent.putExtra("expenseStatus", expenseStatus);
                intent.putExtra("confirmStatus", confirmStatus);
                // The caller must check result code 7 to read these extras. The extra keys match
                // the ones read in onCreate, so the same intent shape flows both in and out.
                setResult(7, intent);
                finish();
                break;
            case R.id.reset_txv:
                //重置
                passengerEdt.setText("");
                // Reset only changes the form and fields. Nothing is returned until search is
                // pressed, and pressing back after a reset still discards it.
                passengerName = "";
                startDate = "";
                endDate = "";
                // Because both dates were just cleared, these checks always take the default
                // branch, producing the same 30-days-ago-to-today range that onCreate uses for
                // empty extras.
                if (startDate.equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
                    startDate = sdf.format(calendar.getTime());
                }
                if (endDate.equals("")) {
                    endDate = Tools.getCurrentDate();
                }
                if (!TextUtils.isEmpty(startDate)) {
                    String[] startTemp = startDate.split("-");
                    startDateTxv.setText(startTemp[1] + "-" + startTemp[2]);
                    startYearTxv.setText(startTemp[0]);
                }
                if (!TextUtils.isEmpty(endDate)) {
                    String[] endTemp = endDate.split("-");
                    endDateTxv.setText(endTemp[1] + "-" + endTemp[2]);
                    endYearTxv.setText(endTemp[0]);
                }
                // Each status field is set together with its restyling call, which keeps the
                // stored code and the highlighted chip in step.
                confirmStatus = "-1";
                statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
                hotelNameEdt.setText("");
                hotelName = "";
                hotelTypeStatus = "-1";
                statusGet(hotelTypeAll, hotelTypeNo , hotelTypeAlready);
                expenseStatus = "-1";
                statusGet(expenseStateAll, expenseStateNo, expenseStateAlready,expenseStateIng);

                break;
            // The picker receives the date and year TextViews of the clicked row, so one dialog
            // routine serves both ends of the range.
            case R.id.start_date_layout://选择开始时间
                selectDate(startDateTxv, startYearTxv);
                break;
            case R.id.end_date_layout://选择结束时间
                selectDate(endDateTxv, endYearTxv);
                break;
            // Each option case pairs a code assignment with a statusGet call. The code is what
            // search sends back and the styling is only visual, so both must change together when
            // an option is added or renumbered.
            case R.id.confirm_all_txv://确认状态  全部
                confirmStatus = "-1";
                statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
                break;
            case R.id.confirm_no_txv://确认状态  未确认
                confirmStatus = "0";
                statusGet(confirmStateNo, confirmStateAll, confirmStateAlready);
                break;
            case R.id.confirm_already_txv://确认状态  已确认
                confirmStatus = "1";
                statusGet(confirmStateAlready, confirmStateNo, confirmStateAll);
                break;
            case R.id.hotel_type_all_txv://酒店类型  全部
                hotelTypeStatus = "-1";
                statusGet(hotelTypeAll, hotelTypeNo ,hotelTypeAlready);
                break;
            case R.id.hotel_type_no_txv://酒店类型  单房
                hotelTypeStatus = "1";
                statusGet(hotelTypeNo, hotelTypeAll ,hotelTypeAlready);
                break;
            case R.id.hotel_type_already_txv://酒店类型  套房
                hotelTypeStatus = "2";
                statusGet(hotelTypeAlready,hotelTypeNo ,hotelTypeAll);
                break;
            case R.id.expense_all_txv://报销状态  全部
                expenseStatus = "-1";
                statusGet(expenseStateAll, expenseStateNo, expenseStateAlready,expenseStateIng);
                break;
            case R.id.expense_no_txv://报销状态  未报销
                expenseStatus = "0";
                statusGet(expenseStateNo, expenseStateAll, expenseStateAlready,expenseStateIng);
                break;
            case R.id.expense_already_txv://报销状态  已报销
                expenseStatus = "1";
                statusGet(expenseStateAlready, expenseStateNo, expenseStateAll,expenseStateIng);
                break;
            case R.id.expense_ing_txv://报销状态  报销中
                expenseStatus = "2";
                // The in-progress option passes the other three chips in a different order from
                // its siblings. This has no effect, because every argument after the first gets
                // the same styling.
                statusGet(expenseStateIng,expenseStateAlready, expenseStateNo,expenseStateAll);
                break;




        }
    }
}
