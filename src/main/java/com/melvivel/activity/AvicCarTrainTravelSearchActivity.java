/*
 * Lets the user pick train order search filters (date range, passenger, number field and
 * confirmation status) and hands them back to the screen that opened it. init reads the current
 * filters from the launching Intent, fills in default dates when they are empty, and mirrors
 * everything into the views. After that, onClick edits only the on-screen values, so the date
 * views hold the dates that the search button later rebuilds. selectDate writes a picked date into
 * a month-day view and a year view, and statusGet paints one of three status buttons as selected.
 * Search returns the filters with result code 3 and closes the screen.
 */
package com.melvivel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Date;

/**
 *火车订单 搜索界面
 */
@SuppressLint("SimpleDateFormat")
public class AvicCarTrainTravelSearchActivity extends
AvicCarBaseActivity implements OnClickListener {
    // 返回键
    private RelativeLayout layoutBack;
    private RelativeLayout layoutStartDate, layoutEndDate; // 开始日期， 结束日期
    private TextView startDateTxv, endDateTxv, startYearTxv, endYearTxv; // 开始、结束日期的月日和年
    private TextView confirmStateAll, confirmStateNo, confirmStateAlready; // 确认状态
    private TextView expenseStateAll, expenseStateNo, expenseStateAlready; // 报销状态
    private TextView downLoadStateAll, downLoadStateNo, downLoadStateAlready; // 下载状态
    private TextView ticketStatAllTxv, ticketStatZpTxv, ticketStatGqTxv,
	    ticketStatTpTxv; // 火车票状态
    private EditText passengerEdt, flightNoEdt, ticketNoEdt;
    private TextView searchTxv, resetTxv; // 搜索，重置
    private String ticketState = "-1"; // 火车票状态
    /**
     * Holds "-1" for all, "0" for not confirmed or "2" for confirmed; these are the only values
     * onClick sets and the only ones init highlights.
     */
    private String confirmStatus;// 确认状态
    private String expenseStatus;// 报销状态
    private String downLoadStatus;// 下载状态
    /**
     * Kept as yyyy-MM-dd strings; between launch and search only the date views change, and these
     * fields are rebuilt from them on search.
     */
    private String startDate, endDate; // 开始日期，结束日期
    private String passengerName; // 乘机人
    private String flightNo; // 航班号
    private String ticketNo; // 票号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_train_travel_result);
	Tools.initSystemBar(this, R.color.travel_blue, this);
	init();
    }

    /**
     * Binds the views, registers this activity as their click listener, then restores the filters
     * passed by the caller. The Intent must carry non-null startDate, endDate, passengerName,
     * flightNo and confirmStatus extras, since each is dereferenced without a null check.
     */
    private void init() {
	// 返回键
	layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
	layoutBack.setOnClickListener(this);
	// 开始日期
	layoutStartDate = (RelativeLayout) findViewById(R.id.start_date_layout);
	layoutStartDate.setOnClickListener(this);
	startDateTxv = (TextView) findViewById(R.id.start_date_txv);
	startYearTxv = (TextView) findViewById(R.id.start_year_txv);
	// 结束日期
	layoutEndDate = (RelativeLayout) findViewById(R.id.end_date_layout);
	layoutEndDate.setOnClickListener(this);
	endDateTxv = (TextView) findViewById(R.id.end_date_txv);
	endYearTxv = (TextView) findViewById(R.id.end_year_txv);
	// 乘机人
	passengerEdt = (EditText) findViewById(R.id.passenger_txv);
	// 航班号
	flightNoEdt = (EditText) findViewById(R.id.flight_number_edt);
	// 票号编号
	ticketNoEdt = (EditText) findViewById(R.id.ticket_no_edt);
	// 确认状态
	confirmStateAll = (TextView) findViewById(R.id.confirm_all_txv);
	confirmStateAll.setOnClickListener(this);
	confirmStateNo = (TextView) findViewById(R.id.confirm_no_txv);
	confirmStateNo.setOnClickListener(this);
	confirmStateAlready = (TextView) findViewById(R.id.confirm_already_txv);
	confirmStateAlready.setOnClickListener(this);
	// 报销状态
	expenseStateAll = (TextView) findViewById(R.id.expense_all_txv);
	expenseStateAll.setOnClickListener(this);
	expenseStateNo = (TextView) findViewById(R.id.expense_no_txv);
	expenseStateNo.setOnClickListener(this);
	expenseStateAlready = (TextView) findViewById(R.id.expense_already_txv);
	expenseStateAlready.setOnClickListener(this);
	// 下载状态
	downLoadStateAll = (TextView) findViewById(R.id.download_all_txv);
	downLoadStateAll.setOnClickListener(this);
	downLoadStateNo = (TextView) findViewById(R.id.download_no_txv);
	downLoadStateNo.setOnClickListener(this);
	downLoadStateAlready = (TextView) findViewById(R.id.download_already_txv);
	downLoadStateAlready.setOnClickListener(this);
	// 车票状态
	ticketStatAllTxv = (TextView) findViewById(R.id.ticket_state_all_txv);
	ticketStatAllTxv.setOnClickListener(this);
	ticketStatZpTxv = (TextView) findViewById(R.id.ticket_state_zp_txv);
	ticketStatZpTxv.setOnClickListener(this);
	ticketStatGqTxv = (TextView) findViewById(R.id.ticket_state_gq_txv);
	ticketStatGqTxv.setOnClickListener(this);
	ticketStatTpTxv = (TextView) findViewById(R.id.ticket_state_tp_txv);
	ticketStatTpTxv.setOnClickListener(this);
	// 重置
	resetTxv = (TextView) findViewById(R.id.reset_txv);
	resetTxv.setOnClickListener(this);
	// 搜索
	searchTxv = (TextView) findViewById(R.id.search_txv);
	searchTxv.setOnClickListener(this);

	startDate = getIntent().getStringExtra("startDate"); // 接收开始时间
	endDate = getIntent().getStringExtra("endDate"); // 接收结束时间
	// 火车开始日期默认展示

	if (startDate.equals("")) {
	    SimpleDateFormat sdf_startdate = new SimpleDateFormat("yyyy-MM-dd");
	    Calendar strat = Calendar.getInstance();
	    // Calendar is lenient, so a zero or negative day rolls back into the previous month: on
	    // the 10th, 10 - 30 = -20 lands 30 days earlier. The result is the date 30 days before
	    // today.
	    strat.set(Calendar.DAY_OF_MONTH, strat.get(Calendar.DAY_OF_MONTH) - 30);
	    String yesterdayDate = sdf_startdate.format(strat.getTime());
	    startDate = yesterdayDate;
	}
	// 火车结束日期默认展示
	if (endDate.equals("")) {
	    // An empty end date defaults to the current date as formatted by Tools.
	    endDate = Tools.getCurrentDate();
	}
	passengerName = getIntent().getStringExtra("passengerName");
	flightNo = getIntent().getStringExtra("flightNo");
	confirmStatus = getIntent().getStringExtra("confirmStatus");
	passengerEdt.setText(passengerName);
	flightNoEdt.setText(flightNo);
	// 设置默认光标位置
	passengerEdt.setSelection(passengerName.length());
	flightNoEdt.setSelection(flightNo.length());

	String[] stringStartDate = new String[3];
	String startDateStr = "";
	String startMonth = "";
	if (!TextUtils.isEmpty(startDate)) {
	    // Splits yyyy-MM-dd into year, month and day: a value "Y-04-05" shows "04-05" in the
	    // month-day view and "Y" in the year view. A value without two dashes would throw on the
	    // index access.
	    stringStartDate = startDate.split("-");
	    startDateStr = stringStartDate[2];
	    startMonth = stringStartDate[1];
	    startDateTxv.setText(startMonth + "-" + startDateStr);
	    startYearTxv.setText(stringStartDate[0]);
	}
	String[] stringEndDate = new String[3];
	String endDateStr = "";
	String endMonth = "";
	if (!TextUtils.isEmpty(endDate)) {
	    stringEndDate = endDate.split("-");
	    endDateStr = stringEndDate[2];
	    endMonth = stringEndDate[1];
	    endDateTxv.setText(endMonth + "-" + endDateStr);
	    endYearTxv.setText(stringEndDate[0]);
	}
	// 按确认状态设置选中项
	if (confirmStatus.equals("-1")) {
	    statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
	} else if (confirmStatus.equals("0")) {
	    statusGet(confirmStateNo, confirmStateAll, confirmStateAlready);
	} else if (confirmStatus.equals("2")) {
	    statusGet(confirmStateAlready, confirmStateNo, confirmStateAll);
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.iv_title_back:
	    finish();
	    break;
	case R.id.start_date_layout:
	    selectDate(startDateTxv, startYearTxv);
	    break;
	case R.id.end_date_layout:
	    selectDate(endDateTxv, endYearTxv);
	    break;
	case R.id.confirm_all_txv:
	    // Each confirm button stores its status code, then repaints the trio with itself passed
	    // first so it becomes the selected one.
	    confirmStatus = "-1";
	    statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
	    break;
	case R.id.confirm_no_txv:
	    confirmStatus = "0";
	    statusGet(confirmStateNo, confirmStateAll, confirmStateAlready);
	    break;
	case R.id.confirm_already_txv:
	    confirmStatus = "2";
	    statusGet(confirmStateAlready, confirmStateNo, confirmStateAll);
	    break;
	// Reset clears the text inputs and restores the same defaults init uses: start 30 days back,
	// end today, status all.
	case R.id.reset_txv:
	    passengerEdt.setText("");
	    flightNoEdt.setText("");
	    startDate = "";
	    endDate = "";
	    // 火车开始日期默认展示
	    if ("".equals("")) {
		SimpleDateFormat sdf_startdate = new SimpleDateFormat(
			"yyyy-MM-dd");
		Calendar strat = Calendar.getInstance();
		strat.set(Calendar.DAY_OF_MONTH,
			strat.get(Calendar.DAY_OF_MONTH) - 30);
		String yesterdayDate = sdf_startdate.format(strat.getTime());
		startDate = yesterdayDate;
	    }
	    // 火车结束日期默认展示
	    if (endDate.equals("")) {
		endDate = Tools.getCurrentDate();
	    }
	    String[] stringStartDate = new String[3];
	    String startDateStr = "";
	    String startMonth = "";
	    if (!TextUtils.isEmpty(startDate)) {
		stringStartDate = startDate.split("-");
		startDateStr = stringStartDate[2];
		startMonth = stringStartDate[1];
		startDateTxv.setText(startMonth + "-" + startDateStr);
		startYearTxv.setText(stringStartDate[0]);
	    }
	    String[] stringEndDate = new String[3];
	    String endDateStr = "";
	    String endMonth = "";
	    if (!TextUtils.isEmpty(endDate)) {
		stringEndDate = endDate.split("-");
		endDateStr = stringEndDate[2];
		endMonth = stringEndDate[1];
		endDateTxv.setText(endMonth + "-" + endDateStr);
		endYearTxv.setText(stringEndDate[0]);
	    }
	    // The fields are cleared too, although search reads the inputs afresh in any case.
	    passengerName = "";
	    flightNo = "";
	    confirmStatus = "-1";
	    // 默认为全部
	    statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
	    break;
	case R.id.search_txv:
	    // Rebuilds yyyy-MM-dd from the views: year "Y" and month-day "04-05" give "Y-04-05". The
	    // views are the source because selectDate updates only them.
	    String startYearTxt = startYearTxv.getText().toString();
	    String startDateTxt = startDateTxv.getText().toString();
	    String endYearTxt = endYearTxv.getText().toString();
	    String endDateTxt = endDateTxv.getText().toString();

	    startDate = startYearTxt + "-" + startDateTxt;
	    endDate = endYearTxt + "-" + endDateTxt;
	    passengerName = passengerEdt.getText().toString();
	    flightNo = flightNoEdt.getText().toString();

	    // The Intent only carries the extras back; setResult returns it to the caller, which must
	    // check for result code 3.
	    Intent intent = new Intent(this, AvicCarTravelRecordActivity.class);
	    intent.putExtra("startDate", startDate);
	    intent.putExtra("endDate", endDate);
	    intent.putExtra("passengerName", passengerName);
	    intent.putExtra("flightNo", flightNo);
	    intent.putExtra("confirmStatus", confirmStatus);
	    setResult(3, intent);
	    finish();
	    break;
	}
    }

    /**
     * Shows a wheel date picker in a dialog. On confirm it writes the chosen date into the given
     * month-day and year views; cancel leaves them unchanged.
     */
    private void selectDate(final TextView dateTxt, final TextView yearTxt) {
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	LayoutInflater inflater = LayoutInflater.from(this);
	final View timepickerview = inflater.inflate(R.layout.timepicker, null);
	ScreenInfo screenInfo = new ScreenInfo(
		AvicCarTrainTravelSearchActivity.this);
	final WheelMain wheelMain = new WheelMain(timepickerview);
	wheelMain.screenheight = screenInfo.getHeight();
	Calendar calendar = Calendar.getInstance();
	if (JudgeDate.isDate("", "yyyy-MM-dd")) {
	    try {
		calendar.setTime(timeFormat.parse(""));
	    } catch (ParseException e) {
		e.printStackTrace();
	    }
	}
	int year = calendar.get(Calendar.YEAR);
	// Calendar.MONTH is zero-based and is passed to initDateTimePicker unchanged.
	int month = calendar.get(Calendar.MONTH);
	int day = calendar.get(Calendar.DATE);
	wheelMain.initDateTimePicker(year, month, day);
	MyAlertDialog dialog = new MyAlertDialog(
		AvicCarTrainTravelSearchActivity.this)
		.builder()
		.setTitle("请选择日期")
		.setView(timepickerview)
		.setNegativeButton("取消", new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    }
		});
	dialog.setPositiveButton("确定", new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Converts the wheel's text to a Date and back to normalise it. The three-part split then
		// relies on DateToStr producing dash-separated year, month and day.
		Date date = Tools.StrToDateFun(wheelMain.getTime());
		String dateStr = Tools.DateToStr(date);
		String[] textStr = dateStr.split("-");
		dateTxt.setText(textStr[1] + "-" + textStr[2]);
		yearTxt.setText(textStr[0]);
	    }
	});
	dialog.show();
    }

    // 确认状态 报销状态 下载状态
    private void statusGet(TextView first, TextView second, TextView third) {
	first.setBackgroundResource(R.drawable.confirm_status_bg);
	first.setTextColor(Color.parseColor("#ffffff"));
	second.setBackgroundColor(Color.parseColor("#00000000"));
	second.setTextColor(Color.parseColor("#4a4a4a"));
	third.setBackgroundColor(Color.parseColor("#00000000"));
	third.setTextColor(Color.parseColor("#4a4a4a"));
    }

}
