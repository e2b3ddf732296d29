/*
 * Serves as the search form for expense records. Two date pickers, three text fields and two
 * single-choice selectors fill the fragment's filter fields, and the search button passes them to
 * the second page of the host activity's pager and switches to it. Each selector returns an id
 * through onActivityResult, and that id is turned back into a button label through static
 * id-to-label maps. Tapping the scan area either starts the built-in scanner or opens a separate
 * scanning screen. A broadcast receiver turns scanned bytes into a string and picks the next
 * screen from the stored info map.
 */
package com.melvivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.device.ScanDevice;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarAddRecordActivity;
import com.melvivel.activity.AvicCarCodeScanActivity;
import com.melvivel.activity.AvicCarSingleIdSpinner;
import com.melvivel.activity.AvicCarTravelDetailActivity;
import com.melvivel.activity.AvicCarUploadRecordActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FragmentRecord extends AvicCarBaseFragment implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private TextView             txvStartTime, txvEndTime;
    private EditText             edtExpName, edtAirNub, edtTicketNo;
    private RelativeLayout       layoutStartTime, layoutEndTime;
    private Button               btnStatus, btnClear, btnSelect, ticketStatusBtn;
    private static final String  SCAN_ACTION   = "scan.rcv.message";
    private LinearLayout         layoutScan;
    /**
     * Hardware scanner handle created in onCreateView. It is started when the scan area is tapped
     * on one device model and stopped by the receiver after each decoded scan.
     */
    private ScanDevice           sm;
    private String               barcodeStr;
    /**
     * Loaded from shared preferences under the key "info" in onCreateView and null until then. The
     * receiver only checks it for one key, which decides where a scan goes.
     */
    private Map<String, String>  phoneList;
    private AvicCarSharedPreference share;

    /**
     * Filter values that the search button passes to the record list. Empty strings are the
     * cleared state that the clear button restores.
     */
    private String               startTime     = "";
    private String               endTime       = "";
    private String               ticketNo      = "";
    /**
     * Committed from currentId only when search is pressed, so a selector choice has no effect on
     * the query until then.
     */
    private String               matchStatus   = "0";
    private String               expName       = "";
    private String               airNo         = "";
    /**
     * Parallel label and id lists for the status selector: the label at index i has the id at
     * index i, and nameIdMap maps each id back to its label. All three must stay in step.
     */
    private ArrayList<String>    matchList;
    private ArrayList<String>    matchIdList;
    /**
     * Pending status id returned by the selector. It is shown on the button right away but copied
     * into matchStatus only on search.
     */
    private String currentId = "0";
    /**
     * Static, so every new view created by onCreateView replaces the map shared by all instances.
     */
    static Map<String, String> nameIdMap;
    static Map<String, String> ticketIdMap;
    /**
     * Ticket ids are ordered 3, 1, 2, 0 so that each id lines up with its label in tickstList,
     * with the catch-all id 3 first beside the first label.
     */
    private ArrayList<String> statusList;
    private ArrayList<String> tickstList;
    /**
     * Uses the same yyyy-MM-dd pattern that JudgeDate.isDate checks, so only text that passes that
     * check is parsed.
     */
    private DateFormat fmtDate    = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Defaults to 3, the catch-all ticket id at the head of statusList, and the clear button
     * resets it to that.
     */
    private String ticketStatus = "3";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_fragment_record, container, false);

        txvStartTime = (TextView) view.findViewById(R.id.btn_start_time);
        txvEndTime = (TextView) view.findViewById(R.id.btn_time_end);
        edtExpName = (EditText) view.findViewById(R.id.exp_name_txt);
        edtAirNub = (EditText) view.findViewById(R.id.air_nub_txt);
        edtTicketNo = (EditText) view.findViewById(R.id.ticket_no_txt);
        layoutStartTime = (RelativeLayout) view.findViewById(R.id.layout_start_time);
        layoutStartTime.setOnClickListener(this);
        layoutEndTime = (RelativeLayout) view.findViewById(R.id.layout_end_time);
        layoutEndTime.setOnClickListener(this);
        btnStatus = (Button) view.findViewById(R.id.btn_status_select);
        btnStatus.setOnClickListener(this);
        btnClear = (Button) view.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        btnSelect = (Button) view.findViewById(R.id.btn_search);
        btnSelect.setOnClickListener(this);
        ticketStatusBtn = (Button) view.findViewById(R.id.btn_ticket_status);
        ticketStatusBtn.setOnClickListener(this);
        layoutScan = (LinearLayout) view.findViewById(R.id.layout_record);
        layoutScan.setOnClickListener(this);

        matchList = new ArrayList<>();
        matchList.add("全部");
        matchList.add("未报销");
        matchList.add("已报销");

        matchIdList = new ArrayList<>();
        matchIdList.add("0");
        matchIdList.add("1");
        matchIdList.add("2");

        nameIdMap = new HashMap<>();
        nameIdMap.put("0", "全部");
        nameIdMap.put("1", "未报销");
        nameIdMap.put("2", "已报销");

        // Ticket labels in display order; statusList below holds their ids at the same indexes.
        tickstList = new ArrayList<>();
        tickstList.add("全部");
        tickstList.add("正票");
        tickstList.add("改签");
        tickstList.add("退票");

        statusList = new ArrayList<>();
        statusList.add("3");
        statusList.add("1");
        statusList.add("2");
        statusList.add("0");

        ticketIdMap = new HashMap<>();
        ticketIdMap.put("3", "全部");
        ticketIdMap.put("1" , "正票");
        ticketIdMap.put("2" , "改签");
        ticketIdMap.put("0" , "退票");
        sm = new ScanDevice();
        sm.setOutScanMode(0);// 0: 开输出，禁广播


        // Reads the stored info map once per view creation, so later changes to the preference are
        // not seen until the view is rebuilt.
        share = AvicCarSharedPreference.getInstance(getActivity());
        phoneList = share.getInfo("info");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Dispatches on the clicked view's id. The two date cases differ only in which text view and
     * field they write.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_start_time:
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
                ScreenInfo screenInfo = new ScreenInfo(getActivity());
                final WheelMain startWheelMain = new WheelMain(view);
                startWheelMain.screenheight = screenInfo.getHeight();
                // The picker opens on the date already shown when that text passes the yyyy-MM-dd
                // check, otherwise on the current date.
                String startTimeStr = txvStartTime.getText().toString();
                Calendar calendar = Calendar.getInstance();
                if (JudgeDate.isDate(startTimeStr, "yyyy-MM-dd")) {
                    try {
                        calendar.setTime(fmtDate.parse(startTimeStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Calendar.MONTH counts from zero, so a shown month of 3 reaches the picker as 2.
                startWheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The cancel handler is empty, so cancelling leaves both the text and startTime
                // unchanged.
                MyAlertDialog startDialog = new MyAlertDialog(getActivity()).builder().setTitle("请选择日期")
                        .setView(view).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                startDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the visible text and startTime receive the picker's value. Search
                        // reads startTime, not the text view.
                        txvStartTime.setText(startWheelMain.getTime() + "");
                        startTime = startWheelMain.getTime() + "";
                    }
                });
                startDialog.show();
                break;
            // Mirrors the start-date case. It reuses the view variable declared above because all
            // switch cases share one scope.
            case R.id.layout_end_time:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
                ScreenInfo screenInfo1 = new ScreenInfo(getActivity());
                final WheelMain endWheelMain = new WheelMain(view);
                endWheelMain.screenheight = screenInfo1.getHeight();
                String endTimeStr = txvEndTime.getText().toString();
                Calendar calendar1 = Calendar.getInstance();

                if (JudgeDate.isDate(endTimeStr, "yyyy-MM-dd")) {
                    try {
                        calendar1.setTime(fmtDate.parse(endTimeStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                endWheelMain.initDateTimePicker(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                MyAlertDialog endDialog = new MyAlertDialog(getActivity()).builder().setTitle("请选择日期")
                        .setView(view).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                endDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txvEndTime.setText(endWheelMain.getTime() + "");
                        endTime = endWheelMain.getTime() + "";
                    }
                });
                endDialog.show();
                break;
            // Sends the parallel label and id lists to the single-choice screen. The chosen id
            // comes back under request code 20004.
            case R.id.btn_status_select:
                Intent spinnerIntent = new Intent();
                spinnerIntent.putStringArrayListExtra("spinner_list", matchList);
                spinnerIntent.putStringArrayListExtra("spinner_id_list", matchIdList);
                spinnerIntent.setClass(getActivity(), AvicCarSingleIdSpinner.class);
                startActivityForResult(spinnerIntent, 20004);
                break;
            // Resets every filter field and widget. currentId and ticketStatus return to the
            // catch-all ids 0 and 3, so the stored ids match the button labels set below.
            case R.id.btn_clear:
                startTime = "";
                endTime = "";
                ticketNo = "";
                matchStatus = "0";
                currentId = "0";
                expName = "";
                airNo = "";
                txvStartTime.setText("");
                txvEndTime.setText("");
                edtExpName.setHint("请输入报销人名称");
                edtExpName.setText("");
                edtAirNub.setHint("请输入航班号");
                edtAirNub.setText("");
                edtTicketNo.setHint("请输入票号");
                edtTicketNo.setText("");
                btnStatus.setText("全部");
                ticketStatusBtn.setText("全部");
                ticketStatus = "3";
                break;
            // The text fields are read and the pending status id is committed only here. The dates
            // and ticketStatus are already stored by their pickers.
            case R.id.btn_search:
                ticketNo = edtTicketNo.getText().toString();
                matchStatus = currentId;
                expName = edtExpName.getText().toString();
                airNo = edtAirNub.getText().toString();
                // Requires page 1 of the host activity's static listViews to be a
                // FragmentRecordList. Otherwise the cast throws ClassCastException before the
                // pager moves.
                FragmentRecordList.class.cast(AvicCarAddRecordActivity.listViews.get(1)).getList(startTime, endTime, ticketNo, matchStatus, expName, airNo,ticketStatus);
                AvicCarAddRecordActivity.mViewPager.setCurrentItem(1);
                break;
            case R.id.layout_record:
                // Only the device whose model string matches starts the built-in scanner. Every
                // other device opens the scanning screen instead.
                if (Build.MODEL.equals("EN810")) {
                    sm.startScan();
                } else {
                    Intent intent = new Intent(getActivity(), AvicCarCodeScanActivity.class);
                    intent.putExtra("titleContent", "扫描确认函");
                    startActivity(intent);
                }
                break;
            // Same selector flow as the status button, but with the ticket lists and request code
            // 20005.
            case R.id.btn_ticket_status:
                Intent spinnerIntent1 = new Intent();
                spinnerIntent1.putStringArrayListExtra("spinner_list", tickstList);
                spinnerIntent1.putStringArrayListExtra("spinner_id_list", statusList);
                spinnerIntent1.setClass(getActivity(), AvicCarSingleIdSpinner.class);
                startActivityForResult(spinnerIntent1, 20005);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result intent keeps the previous selection. resultCode is not checked, so any
        // returned intent with a choice is applied.
        if (requestCode == 20004) {
            if (intent != null) {
                currentId = intent.getStringExtra("spinner_select");
                // An id missing from nameIdMap yields null here, which is then passed to setText.
                String currentName = nameIdMap.get(currentId);
                btnStatus.setText(currentName);
            }
        } else if(requestCode == 20005){
            if (intent != null) {
                ticketStatus = intent.getStringExtra("spinner_select");
                String currentName = ticketIdMap.get(ticketStatus);
                ticketStatusBtn.setText(currentName);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Decodes a scanner broadcast. The decision between the upload screen and the travel detail
     * screen depends on phoneList, so onCreateView must have run first.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            intent.getByteExtra("barcodeType", (byte) 0);
            // Builds the string from only the first length bytes of the array, using the platform
            // default charset.
            barcodeStr = new String(barocode, 0, barocodelen);

            // When the info map has this key, everything after the first 8 characters goes to the
            // upload screen. For example, a 20-character scan sends characters 8 to 19, and an
            // exactly 8-character scan sends an empty string.
            if (phoneList.containsKey("报销-记一笔")) {
                if (barcodeStr.length() >= 8) {
                    Intent intent1 = new Intent(getActivity(), AvicCarUploadRecordActivity.class);
                    intent1.putExtra("result",
                            barcodeStr.substring(8, barcodeStr.length()));
                    startActivity(intent1);
                }
            } else if (barcodeStr.length() >= 18) {
                Intent intent1 = new Intent(getActivity(), AvicCarTravelDetailActivity.class);
                // The journey id is taken from characters 8 to 17 of the scan; shorter scans are
                // ignored.
                intent1.putExtra("journeyId", barcodeStr.substring(8, 18));
                intent1.putExtra("flag", "1");
                // Started for a result with request code 0, which onActivityResult does not
                // handle.
                startActivityForResult(intent1, 0);
            }
            // Runs on every path, including scans too short to open any screen.
            sm.stopScan();
        }
    };

    @Override
    public void onResponse(final int what, final int responseCode, String message,
                           JSONObject jsonObject) {
        // Acts only on request code 110, and only when the response JSON has no msg field. The
        // body is then parsed with Gson into AvicCarAddRecordBean.
        if (!jsonObject.has("msg") && what == 110) {
            final String json = jsonObject.toString();
            AvicCarAddRecordBean expense = new Gson().fromJson(json,
                    AvicCarAddRecordBean.class);

            if (expense != null) {
                // State 1 shows the server's result string as a centred toast.
                if (expense.getExpense().getState() == 1) {
                    // The toast is centred on screen rather than shown at its default position
                    // near the bottom.
                    String resultStr = expense.getExpense().getResultStr();
                    Toast toast = Toast.makeText(getActivity(), resultStr, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else {
                    UUID.randomUUID().toString();
                }
            }
        }
    }
}
