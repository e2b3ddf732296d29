/*
 * Lets the user edit a travel-record search filter and hands it back to the screen that opened it.
 * onCreate reads the current filter from the launching Intent's extras: two dates, passenger,
 * flight number, ticket number, three all/no/yes statuses and a ticket state. It fills an empty
 * date with a default range and highlights the matching option in each status group. onClick keeps
 * the status fields and their highlights in step as options are tapped, and opens a wheel dialog
 * for either date. It can also restore the defaults, or on search rebuild the dates from the
 * on-screen labels and return every field with result code 1. statusGet and ticketStatGet style
 * the chosen option and clear the others in its group.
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
 * 差旅记录查询
 *
 */
public class AvicCarTravelSearchActivity extends AvicCarBaseActivity implements View.OnClickListener {
    // 返回
    private RelativeLayout layoutBack;
    // 开始月份日期
    private RelativeLayout layoutStartDate;
    /**
     * Each date is shown in two labels, "MM-dd" and "yyyy"; the search branch joins them back into
     * yyyy-MM-dd, so the two labels are the real source of the dates sent back.
     */
    private TextView startDateTxv, startYearTxv;
    private RelativeLayout layoutEndDate;
    private TextView endDateTxv, endYearTxv;
    // 乘机人
    private EditText passengerEdt;
    // 航班号
    private EditText flightNoEdt;
    // 机票号
    private EditText ticketNoEdt;
    //确认状态
    private TextView confirmStateAll;
    private TextView confirmStateNo;
    private TextView confirmStateAlready;
    // 上报状态
    private TextView expenseStateAll;
    private TextView expenseStateNo;
    private TextView expenseStateAlready;
    // 确认单下载状态
    private TextView downLoadStateAll;
    private TextView downLoadStateNo;
    private TextView downLoadStateAlready;
    // 机票状态
    private TextView ticketStatAllTxv;
    private TextView ticketStatZpTxv;
    private TextView ticketStatGqTxv;
    private TextView ticketStatTpTxv;
    // 重置
    private TextView resetTxv;
    // 搜索
    private TextView searchTxv;

    /**
     * Filter values sent back on search; dates are held as yyyy-MM-dd strings, and the text fields
     * are re-read from the edit boxes at search time.
     */
    private String startDate;
    private String endDate;
    private String passengerName;
    private String flightNo;
    private String ticketNo;
    // 确认状态
    private String confirmStatus;
    // 上报状态
    private String expenseStatus;
    // 下载状态
    private String downLoadStatus;
    // 机票状态
    private String ticketState = "-1";

    /**
     * Views are looked up and wired before the extras are read, because the fill-in steps below
     * set their text and highlights.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_travel_result);
        Tools.initSystemBar(this,R.color.travel_blue,this);
        // 返回
        layoutBack = this.findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // 开始日期
        layoutStartDate = this.findViewById(R.id.start_date_layout);
        layoutStartDate.setOnClickListener(this);
        startDateTxv = this.findViewById(R.id.start_date_txv);
        startYearTxv = this.findViewById(R.id.start_year_txv);
        // 结束日期
        layoutEndDate = this.findViewById(R.id.end_date_layout);
        layoutEndDate.setOnClickListener(this);
        endDateTxv = this.findViewById(R.id.end_date_txv);
        endYearTxv = this.findViewById(R.id.end_year_txv);
        // 乘机人
        passengerEdt = this.findViewById(R.id.passenger_txv);
        // 航班号
        flightNoEdt = this.findViewById(R.id.flight_number_edt);
        // 机票号
        ticketNoEdt = this.findViewById(R.id.ticket_no_edt);
        //确认状态
        confirmStateAll = this.findViewById(R.id.confirm_all_txv);
        confirmStateAll.setOnClickListener(this);
        confirmStateNo = this.findViewById(R.id.confirm_no_txv);
        confirmStateNo.setOnClickListener(this);
        confirmStateAlready = this.findViewById(R.id.confirm_already_txv);
        confirmStateAlready.setOnClickListener(this);
        // 上报状态
        expenseStateAll = this.findViewById(R.id.expense_all_txv);
        expenseStateAll.setOnClickListener(this);
        expenseStateNo = this.findViewById(R.id.expense_no_txv);
        expenseStateNo.setOnClickListener(this);
        expenseStateAlready = this.findViewById(R.id.expense_already_txv);
        expenseStateAlready.setOnClickListener(this);
        // 确认单下载状态
        downLoadStateAll = this.findViewById(R.id.download_all_txv);
        downLoadStateAll.setOnClickListener(this);
        downLoadStateNo = this.findViewById(R.id.download_no_txv);
        downLoadStateNo.setOnClickListener(this);
        downLoadStateAlready = this.findViewById(R.id.download_already_txv);
        downLoadStateAlready.setOnClickListener(this);
        // 机票状态
        ticketStatAllTxv = this.findViewById(R.id.ticket_state_all_txv);
        ticketStatAllTxv.setOnClickListener(this);
        ticketStatZpTxv = this.findViewById(R.id.ticket_state_zp_txv);
        ticketStatZpTxv.setOnClickListener(this);
        ticketStatGqTxv = this.findViewById(R.id.ticket_state_gq_txv);
        ticketStatGqTxv.setOnClickListener(this);
        ticketStatTpTxv = this.findViewById(R.id.ticket_state_tp_txv);
        ticketStatTpTxv.setOnClickListener(this);
        // 重置
        resetTxv = this.findViewById(R.id.reset_txv);
        resetTxv.setOnClickListener(this);
        // 搜索
        searchTxv = this.findViewById(R.id.search_txv);
        searchTxv.setOnClickListener(this);
        // 获取上个页面传过来的数据
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        if (startDate.equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // Lenient Calendar rolls a negative day back into earlier months; on day 10 of a month
            // the day becomes -20, which lands 30 days back in the previous month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
            startDate = format.format(calendar.getTime());
        }
        // The split below expects this value in the same yyyy-MM-dd form as the start date.
        if (endDate.equals("")) {
            endDate = Tools.getCurrentDate();
        }
        passengerName = getIntent().getStringExtra("passengerName");
        flightNo = getIntent().getStringExtra("flightNo");
        ticketNo = getIntent().getStringExtra("ticketNo");
        // Status extras use "-1" for all, "0" for not yet and "1" for already; any other value
        // leaves the group without a highlighted option.
        confirmStatus = getIntent().getStringExtra("confirmStatus");
        expenseStatus = getIntent().getStringExtra("expenseStatus");
        downLoadStatus = getIntent().getStringExtra("downLoadStatus");
        // Ticket state uses "-1" for all and "1", "2", "3" for the three specific states, matching
        // the values set in onClick.
        ticketState = getIntent().getStringExtra("ticketStatus");
        passengerEdt.setText(passengerName);
        flightNoEdt.setText(flightNo);
        ticketNoEdt.setText(ticketNo);
        // Puts the cursor after the prefilled text so typing appends to it.
        passengerEdt.setSelection(passengerName.length());
        flightNoEdt.setSelection(flightNo.length());
        ticketNoEdt.setSelection(ticketNo.length());
        if (!TextUtils.isEmpty(startDate)) {
            // Splitting "yyyy-MM-dd" on "-" gives year, month and day at indexes 0, 1 and 2, so
            // the first label shows "MM-dd" and the second "yyyy".
            String[] datestr = startDate.split("-");
            startDateTxv.setText(datestr[1] + "-" + datestr [2]);
            startYearTxv.setText(datestr[0]);
        }
        if (!TextUtils.isEmpty(endDate)) {
            String[] datestr = endDate.split("-");
            endDateTxv.setText(datestr[1] + "-" + datestr[2]);
            endYearTxv.setText(datestr[0]);
        }
        // 确认状态
        if (confirmStatus.equals("-1")) {
            // The first argument to statusGet is the option shown as chosen; the other two are
            // cleared.
            statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
        } else if (confirmStatus.equals("0")) {
            statusGet(confirmStateNo, confirmStateAll, confirmStateAlready);
        } else if (confirmStatus.equals("1")) {
            statusGet(confirmStateAlready, confirmStateNo, confirmStateAll);
        }
        // 上报状态
        if (expenseStatus.equals("-1")) {
            statusGet(expenseStateAll, expenseStateNo, expenseStateAlready);
        } else if (expenseStatus.equals("0")) {
            statusGet(expenseStateNo, expenseStateAll, expenseStateAlready);
        } else if (expenseStatus.equals("1")) {
            statusGet(expenseStateAlready, expenseStateNo, expenseStateAll);
        }
        // 下载状态
        if (downLoadStatus.equals("-1")) {
            statusGet(downLoadStateAll, downLoadStateNo, downLoadStateAlready);
        } else if (downLoadStatus.equals("0")) {
            statusGet(downLoadStateNo, downLoadStateAll, downLoadStateAlready);
        } else if (downLoadStatus.equals("1")) {
            statusGet(downLoadStateAlready, downLoadStateNo, downLoadStateAll);
        }
        // 机票状态
        if (ticketState.equals("-1")) {
            ticketStatGet(ticketStatAllTxv, ticketStatZpTxv, ticketStatGqTxv, ticketStatTpTxv);
        } else if (ticketState.equals("1")) {
            ticketStatGet(ticketStatZpTxv, ticketStatAllTxv, ticketStatGqTxv, ticketStatTpTxv);
        } else if (ticketState.equals("2")) {
            ticketStatGet(ticketStatGqTxv, ticketStatZpTxv, ticketStatAllTxv, ticketStatTpTxv);
        } else if (ticketState.equals("3")) {
            ticketStatGet(ticketStatTpTxv, ticketStatZpTxv, ticketStatGqTxv, ticketStatAllTxv);
        }
    }

    /**
     * Each status tap sets the field and calls the same highlighter with the tapped view first, so
     * the stored value and the highlight stay in step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.start_date_layout:
                // The dialog only changes the two labels; startDate and endDate are rebuilt from
                // those labels when search is tapped.
                selectDate(startDateTxv, startYearTxv);
                break;
            case R.id.end_date_layout:
                selectDate(endDateTxv, endYearTxv);
                break;
            // 确认状态
            case R.id.confirm_all_txv:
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
            // 上报状态
            case R.id.expense_all_txv:
                expenseStatus = "-1";
                statusGet(expenseStateAll, expenseStateNo, expenseStateAlready);
                break;
            case R.id.expense_no_txv:
                expenseStatus = "0";
                statusGet(expenseStateNo, expenseStateAll, expenseStateAlready);
                break;
            case R.id.expense_already_txv:
                expenseStatus = "1";
                statusGet(expenseStateAlready, expenseStateNo, expenseStateAll);
                break;
            // 下载状态
            case R.id.download_all_txv:
                downLoadStatus = "-1";
                statusGet(downLoadStateAll, downLoadStateNo, downLoadStateAlready);
                break;
            case R.id.download_no_txv:
                downLoadStatus = "0";
                statusGet(downLoadStateNo, downLoadStateAll, downLoadStateAlready);
                break;
            case R.id.download_already_txv:
                downLoadStatus = "1";
                statusGet(downLoadStateAlready, downLoadStateNo, downLoadStateAll);
                break;
            // 机票状态
            case R.id.ticket_state_all_txv:
                ticketState = "-1";
                // Only the first argument matters for which option is highlighted; the order of
                // the remaining views is irrelevant, which is why it differs between cases.
                ticketStatGet(ticketStatAllTxv, ticketStatZpTxv, ticketStatGqTxv, ticketStatTpTxv);
                break;
            case R.id.ticket_state_zp_txv:
                ticketState = "1";
                ticketStatGet(ticketStatZpTxv, ticketStatAllTxv, ticketStatGqTxv, ticketStatTpTxv);
                break;
            case R.id.ticket_state_gq_txv:
                ticketState = "2";
                ticketStatGet(ticketStatGqTxv, ticketStatAllTxv, ticketStatZpTxv, ticketStatTpTxv);
                break;
            case R.id.ticket_state_tp_txv:
                ticketState = "3";
                ticketStatGet(ticketStatTpTxv, ticketStatAllTxv, ticketStatZpTxv, ticketStatGqTxv);
                break;
            // 重置
            case R.id.reset_txv:
                // Reset clears the three text boxes, restores the 30-days-back-to-today date
                // range, and puts every status group back on "-1".
                passengerEdt.setText("");
                flightNoEdt.setText("");
                ticketNoEdt.setText("");
                startDate = "";
                endDate = "";
                if ("".equals("")) {
                    // The start date is always recomputed here to 30 days before today, using the
                    // same lenient Calendar roll as onCreate.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
                    startDate = format.format(calendar.getTime());
                }
                if (endDate.equals("")) {
                    endDate = Tools.getCurrentDate();
                }
                if (!TextUtils.isEmpty(startDate)) {
                    String[] datestr = startDate.split("-");
                    startDateTxv.setText(datestr[1] + "-" + datestr[2]);
                    startYearTxv.setText(datestr[0]);
                }
                if (!TextUtils.isEmpty(endDate)) {
                    String[] datestr = endDate.split("-");
                    endDateTxv.setText(datestr[1] + "-" + datestr[2]);
                    endYearTxv.setText(datestr[0]);
                }
                passengerName = "";
                flightNo = "";
                ticketNo = "";
                confirmStatus = "-1";
                expenseStatus = "-1";
                downLoadStatus = "-1";
                ticketState = "-1";
                // Highlights are redrawn after the fields are reset so the screen matches the "-1"
                // values.
                statusGet(confirmStateAll, confirmStateNo, confirmStateAlready);
                statusGet(expenseStateAll, expenseStateNo, expenseStateAlready);
                statusGet(downLoadStateAll, downLoadStateNo, downLoadStateAlready);
                ticketStatGet(ticketStatAllTxv, ticketStatZpTxv, ticketStatGqTxv, ticketStatTpTxv);
                break;
            // 搜索
            case R.id.search_txv:
                // Joining "yyyy" + "-" + "MM-dd" restores the yyyy-MM-dd form that onCreate splits
                // when this screen is opened again.
                startDate = startYearTxv.getText().toString() + "-" + startDateTxv.getText().toString();
                endDate = endYearTxv.getText().toString() + "-" + endDateTxv.getText().toString();
                passengerName = passengerEdt.getText().toString();
                flightNo = flightNoEdt.getText().toString();
                ticketNo = ticketNoEdt.getText().toString();
                Intent intent = new Intent(this, AvicCarTravelRecordActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("passengerName", passengerName);
                intent.putExtra("flightNo", flightNo);
                intent.putExtra("ticketNo", ticketNo);
                intent.putExtra("confirmStatus", confirmStatus);
                intent.putExtra("expenseStatus", expenseStatus);
                intent.putExtra("downLoadStatus", downLoadStatus);
                intent.putExtra("ticketStatus", ticketState);
                // Result code 1 carries the same extra keys that onCreate reads, so the caller can
                // pass them straight back to reopen this screen with the same filter.
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 选择日期
     */
    private void selectDate(final TextView dateTxv, final TextView yearTxv) {
        // Builds a wheel date picker inside a dialog; only the confirm button writes back, into
        // the given month-day and year labels.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        View timepickerview = LayoutInflater.from(AvicCarTravelSearchActivity.this).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        // The wheel receives the screen height before initDateTimePicker is called.
        wheelMain.screenheight = screenInfo.getHeight();
        String time = "";
        Calendar calendar = Calendar.getInstance();
        // The calendar starts at the current time and is replaced only when time parses as a
        // yyyy-MM-dd date.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        final MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("请选择日期")
                .setView(timepickerview).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's text is passed through the Tools date helpers to get a string that
                // splits on "-" into year, month and day, the same layout used by onCreate.
                String dateDt = Tools.DateToStr(Tools.StrToDateFun(wheelMain.getTime()));
                String[] datestr = dateDt.split("-");
                dateTxv.setText(datestr[1] + "-" + datestr[2]);
                yearTxv.setText(datestr[0]);
            }
        });
        dialog.show();
    }

    /**
     * 状态选择公用
     */
    private void statusGet(TextView textView, TextView textView1, TextView textView2) {
        // Gives the chosen option the status background and white text, and makes the other two
        // transparent with grey text.
        textView.setBackgroundResource(R.drawable.confirm_status_bg);
        textView.setTextColor(Color.parseColor("#ffffff"));

        textView1.setBackgroundColor(Color.parseColor("#00000000"));
        textView1.setTextColor(Color.parseColor("#4a4a4a"));

        textView2.setBackgroundColor(Color.parseColor("#00000000"));
        textView2.setTextColor(Color.parseColor("#4a4a4a"));
    }

    /**
     * 机票状态
     */
    private void ticketStatGet(TextView textView, TextView textView1, TextView textView2, TextView textView3) {
        // Same styling as statusGet, extended to the four ticket-state options.
        textView.setBackgroundResource(R.drawable.confirm_status_bg);
        textView.setTextColor(Color.parseColor("#ffffff"));

        textView1.setBackgroundColor(Color.parseColor("#00000000"));
        textView1.setTextColor(Color.parseColor("#4a4a4a"));

        textView2.setBackgroundColor(Color.parseColor("#00000000"));
        textView2.setTextColor(Color.parseColor("#4a4a4a"));

        textView3.setBackgroundColor(Color.parseColor("#00000000"));
        textView3.setTextColor(Color.parseColor("#4a4a4a"));
    }
}
