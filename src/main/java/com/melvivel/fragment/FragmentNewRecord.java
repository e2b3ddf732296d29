/*
 * A search form for travel records: it keeps a date range that defaults to the last 30 days up to
 * today, passenger, flight and ticket number inputs, and two single-choice status filters. Search
 * hands these values to the list fragment on page 1 of AvicCarAddRecordActivity and switches the
 * pager there. The fields outlive the view, so onCreateView restores the last dates and status
 * highlights. Scanning on the EN810 model toggles the built-in ScanDevice, and codes come back
 * through mScanReceiver, registered in onResume and unregistered in onPause. Other models open
 * AvicCarCodeScanActivity instead.
 */
package com.melvivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanDevice;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.activity.AvicCarAddRecordActivity;
import com.melvivel.activity.AvicCarCodeScanActivity;
import com.melvivel.activity.AvicCarTravelDetailActivity;
import com.melvivel.activity.AvicCarUploadRecordActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class FragmentNewRecord extends AvicCarBaseFragment implements OnClickListener {

	private RelativeLayout layoutStartDate,layoutEndDate;
	/**
	 * The date views hold "MM-dd" and the year views "yyyy"; search joins them back into
	 * "yyyy-MM-dd", so both halves must stay in those shapes.
	 */
	private TextView startDateTxv,endDateTxv,resetTxv,searchTxv,startYearTxv,endYearTxv;//startYearTxv,endYearTxv为年份，startDateTxv,endDateTxv为日期
	/**
	 * Stored as "yyyy-MM-dd"; an empty value means "use the default", which onCreateView and reset
	 * fill in.
	 */
	private String startDate = "";
	private String endDate = "";
	private String passengerStr = "";
	private String flightNo = "";
	private String ticketNo = "";
	private AvicCarSharedPreference share;
	/**
	 * Loaded from the shared preference entry "info"; the scan receiver reads only its keys, to
	 * choose which activity a code opens.
	 */
	private Map<String, String> phoneList = null;
	private LinearLayout layoutScan;
	private EditText opportunityManEdt;
	private TextView expenseStateAll,expenseStateNo,expenseStateAlready;
	/**
	 * Kept as a string and passed unchanged to getList; onCreateView re-highlights the matching
	 * button from it.
	 */
	private String expenseStatus = "-1";//-1-全部
										// 0-未报销
										// 1-已报销
	private TextView ticketStateAll,ticketStateZheng,ticketStateModify,ticketStateExit;
	private String ticketStatus = "-1";//-1-全部
									   //1-正常
										// 2-改签
										// 3-退票
	private EditText flightNoEdt;
	private EditText ticketNoEdt;
	private String barcodeStr;
	/**
	 * Non-null only on the EN810 model, so onPause and the receiver skip stopScan on other
	 * devices.
	 */
	private ScanDevice sm;
	private static final String SCAN_ACTION = "scan.rcv.message";	//default action
	/**
	 * True while a tap has started the hardware scan; the next tap stops it. Pausing and every
	 * received barcode reset it to false.
	 */
	private boolean bmFlag;

	/**
	 * Nothing loads lazily here; all set-up happens in onCreateView.
	 */
	@Override
	protected void lazyLoad() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_exp_search, container,
				false);
		
		share = AvicCarSharedPreference.getInstance(getActivity());
		phoneList = share.getInfo("info");
 		
		layoutStartDate = (RelativeLayout) view.findViewById(R.id.start_date_layout);
		layoutStartDate.setOnClickListener(this);
		layoutEndDate = (RelativeLayout) view.findViewById(R.id.end_date_layout);
		layoutEndDate.setOnClickListener(this);
		startDateTxv = (TextView) view.findViewById(R.id.start_date_txv);
		startYearTxv = (TextView) view.findViewById(R.id.start_year_txv);
		endDateTxv = (TextView) view.findViewById(R.id.end_date_txv);
		endYearTxv = (TextView) view.findViewById(R.id.end_year_txv);
		opportunityManEdt = (EditText) view.findViewById(R.id.passenger_txv);
		flightNoEdt = (EditText) view.findViewById(R.id.flight_number_edt);
		ticketNoEdt = (EditText) view.findViewById(R.id.ticket_no_edt);
		expenseStateAll = (TextView) view.findViewById(R.id.expense_all_txv);
		expenseStateAll.setOnClickListener(this);
		expenseStateNo = (TextView) view.findViewById(R.id.expense_no_txv);
		expenseStateNo.setOnClickListener(this);
		expenseStateAlready = (TextView) view.findViewById(R.id.expense_already_txv);
		expenseStateAlready.setOnClickListener(this);
		ticketStateAll = (TextView) view.findViewById(R.id.ticket_all_txv);
		ticketStateAll.setOnClickListener(this);
		ticketStateZheng = (TextView) view.findViewById(R.id.ticket_normal_txv);
		ticketStateZheng.setOnClickListener(this);
		ticketStateModify = (TextView) view.findViewById(R.id.ticket_modify_txv);
		ticketStateModify.setOnClickListener(this);
		ticketStateExit = (TextView) view.findViewById(R.id.ticket_exit_txv);
		ticketStateExit.setOnClickListener(this);
		layoutScan = (LinearLayout) view.findViewById(R.id.layout_record);
		layoutScan.setOnClickListener(this);
		resetTxv = (TextView) view.findViewById(R.id.reset_txv);
		resetTxv.setOnClickListener(this);
		searchTxv = (TextView) view.findViewById(R.id.search_txv);
		searchTxv.setOnClickListener(this);
		
		// Calendar.set is lenient, so a day that goes below 1 rolls back into the previous month:
		// day 10 minus 30 gives day -20, normalised to a date in the month before.
		if (startDate.equals("")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
			startDate = format.format(calendar.getTime());
		}
		if (endDate.equals("")) {
			endDate = Tools.getCurrentDate();
		}
		
		// Splitting "yyyy-MM-dd" gives [yyyy, MM, dd]; the value must have exactly this
		// dash-separated shape, or the index reads fail.
		if (!TextUtils.isEmpty(startDate)) {
			String[] spStrings = startDate.split("-");
			startDateTxv.setText(spStrings[1] + "-" + spStrings[2]);
			startYearTxv.setText(spStrings[0]);
		}
		if (!TextUtils.isEmpty(endDate)) {
			String[] spStrings1 = endDate.split("-");
			endDateTxv.setText(spStrings1[1] + "-" + spStrings1[2]);
			endYearTxv.setText(spStrings1[0]);
		}
		
		// A code that matches none of these branches leaves every expense button unhighlighted.
		if (expenseStatus.equals("-1")) {
			statusGet(expenseStateAll,expenseStateNo,expenseStateAlready,null);
		} else if (expenseStatus.equals("0")) {
			statusGet(expenseStateNo,expenseStateAll,expenseStateAlready,null);
		} else if (expenseStatus.equals("1")) {
			statusGet(expenseStateAlready,expenseStateNo,expenseStateAll,null);
		}
		
		if (ticketStatus.equals("-1")) {
			statusGet(ticketStateAll,ticketStateZheng,ticketStateModify,ticketStateExit);
		} else if (ticketStatus.equals("1")) {
			statusGet(ticketStateZheng,ticketStateAll,ticketStateModify,ticketStateExit);
		} else if (ticketStatus.equals("2")) {
			statusGet(ticketStateModify,ticketStateZheng,ticketStateAll,ticketStateExit);
		} else if (ticketStatus.equals("3")) {
			statusGet(ticketStateExit,ticketStateZheng,ticketStateModify,ticketStateAll);
		}
		
		
		if (Build.MODEL.equals("EN810")) {//EN810 设备使用自带扫描头
			sm = new ScanDevice();
		}
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // Stops any running hardware scan and clears the toggle, so the first tap after resuming
        // starts a scan again.
        if (sm != null) 
        { 
            bmFlag = false;  
            sm.stopScan();
        } 
        // mScanReceiver is set when the fragment is built and never reassigned, so this always
        // unregisters the receiver registered in onResume.
        if (mScanReceiver != null) 
        {
            getActivity().unregisterReceiver(mScanReceiver);  
        } 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume, which pairs with the unregister in onPause.
		IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);  
        getActivity().registerReceiver(mScanReceiver, filter);
	}
	
   	private BroadcastReceiver mScanReceiver = new BroadcastReceiver()  
    {  
         @Override  
         public void onReceive(Context context, Intent intent)  
         {   
              // Reads the extras under the keys "barocode" and "length"; the barcode type extra is
              // read and its value discarded.
              byte[] barcode = intent.getByteArrayExtra("barocode");  
              int barocodelen = intent.getIntExtra("length", 0);  
              intent.getByteExtra("barcodeType", (byte) 0);  
              // Returns early when the bytes are missing or the length falls outside the array,
              // either of which would make the String constructor throw.
              if (barcode == null || barocodelen < 0 || barocodelen > barcode.length) {
            	  return;
              }
              // Only the first barocodelen bytes are decoded, using the platform default charset.
              barcodeStr = new String(barcode, 0, barocodelen);  
              
              // With this key present, everything after the first 8 characters goes to the upload
              // screen. A 12-character code passes characters 8 to 11, and an 8-character code
              // passes an empty string.
              if (phoneList.containsKey("报销-记一笔")) {
            	  if (barcodeStr.length() >= 8) {
            		  Intent intentAddRecord = new Intent(getActivity(), AvicCarUploadRecordActivity.class);
            		  intentAddRecord.putExtra("result", barcodeStr.substring(8, barcodeStr.length()));
            		  startActivity(intentAddRecord);
            	  }
              } else if (barcodeStr.length() >= 18) {
            	  Intent intentRecordList = new Intent(getActivity(), AvicCarTravelDetailActivity.class);
            	  intentRecordList.putExtra("journeyId", barcodeStr.substring(8, 18));
            	  intentRecordList.putExtra("flag", "1");
            	  startActivityForResult(intentRecordList, 0);
              }
              
              // Runs after every broadcast that gets past the guard, even one too short to open a
              // screen, so each scan is a single shot.
              bmFlag = false;  
              if (sm != null) {
            	  sm.stopScan();
              }
         }  
    };
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.start_date_layout:
			selectDate(startDateTxv,startYearTxv);
			break;
		case R.id.end_date_layout:
			selectDate(endDateTxv,endYearTxv);
			break;
		case R.id.reset_txv:
			
			opportunityManEdt.setText("");
			flightNoEdt.setText("");
			ticketNoEdt.setText("");
			
			// Clearing the dates first makes the default branches below always run, giving the
			// same 30-day range that onCreateView shows.
			startDate = "";
			endDate = "";
			if (startDate.equals("")) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
				startDate = format.format(calendar.getTime());
			}
			if (endDate.equals("")) {
				endDate = Tools.getCurrentDate();
			}
			if (!TextUtils.isEmpty(startDate)) {
				String[] spStrings = startDate.split("-");
				startDateTxv.setText(spStrings[1] + "-" + spStrings[2]);
				startYearTxv.setText(spStrings[0]);
			}
			if (!TextUtils.isEmpty(endDate)) {
				String[] spStrings1 = endDate.split("-");
				endDateTxv.setText(spStrings1[1] + "-" + spStrings1[2]);
				endYearTxv.setText(spStrings1[0]);
			}
			// Both status codes return to "-1", and the All buttons are highlighted to match.
			passengerStr = "";
			flightNo = "";
			ticketNo = "";
			expenseStatus = "-1";
			ticketStatus = "-1";
			statusGet(expenseStateAll,expenseStateNo,expenseStateAlready,null);
			statusGet(ticketStateAll,ticketStateZheng,ticketStateModify,ticketStateExit);
			break;
		case R.id.search_txv:
			// The query is rebuilt from the visible text, so a date picked in the dialog counts
			// only from here: year "yyyy" plus "MM-dd" gives "yyyy-MM-dd". The list at index 1 of
			// AvicCarAddRecordActivity.listViews then gets getList with start, end, ticket number,
			// expense status, passenger, flight and ticket status, in that order, before the pager
			// moves to it.
			startDate = startYearTxv.getText().toString() + "-" + startDateTxv.getText().toString();
			endDate = endYearTxv.getText().toString() + "-" + endDateTxv.getText().toString();
			passengerStr = opportunityManEdt.getText().toString();
			flightNo = flightNoEdt.getText().toString();
			ticketNo = ticketNoEdt.getText().toString();
			((FragmentNewRecordList)AvicCarAddRecordActivity.listViews.get(1)).getList(startDate, endDate, ticketNo, expenseStatus, passengerStr, flightNo, ticketStatus);
			AvicCarAddRecordActivity.mViewPager.setCurrentItem(1);
			break;
			
		// Each status tap stores its code and passes the chosen view first to statusGet; the order
		// of the others does not matter.
		case R.id.expense_all_txv:
			expenseStatus = "-1";
			statusGet(expenseStateAll,expenseStateNo,expenseStateAlready,null);
			break;
		case R.id.expense_no_txv:
			expenseStatus = "0";
			statusGet(expenseStateNo,expenseStateAll,expenseStateAlready,null);
			break;
		case R.id.expense_already_txv:
			expenseStatus = "1";
			statusGet(expenseStateAlready,expenseStateNo,expenseStateAll,null);
			break;
			
		case R.id.ticket_all_txv:
			ticketStatus = "-1";
			statusGet(ticketStateAll,ticketStateZheng,ticketStateModify,ticketStateExit);
			break;
		case R.id.ticket_normal_txv:
			ticketStatus = "1";
			statusGet(ticketStateZheng,ticketStateAll,ticketStateModify,ticketStateExit);
			break;
		case R.id.ticket_modify_txv:
			ticketStatus = "2";
			statusGet(ticketStateModify,ticketStateZheng,ticketStateAll,ticketStateExit);
			break;
		case R.id.ticket_exit_txv:
			ticketStatus = "3";
			statusGet(ticketStateExit,ticketStateZheng,ticketStateModify,ticketStateAll);
			break;
			
		// On EN810, each tap makes a new ScanDevice in output mode 0 and flips bmFlag to start or
		// stop scanning. Results arrive through mScanReceiver, not here. On other models the
		// camera scan activity opens with a title extra, and nothing in this fragment reads its
		// result.
		case R.id.layout_record:
			if (Build.MODEL.equals("EN810")) {
	            sm = new ScanDevice();  
	            sm.setOutScanMode(0);  
	            if (!bmFlag) 
	            {
	                bmFlag = true;  
	                sm.startScan();
	            } else {
	                bmFlag = false;  
	                sm.stopScan(); 
	            }
			} else {
				Intent intentEn = new Intent(getActivity(), AvicCarCodeScanActivity.class);
				intentEn.putExtra("titleContent", "扫描确认函");
				startActivity(intentEn);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens a wheel date picker that starts at today's year, zero-based month and day, as Calendar
	 * gives them. Confirming changes only the two display views passed in.
	 */
	private void selectDate(final TextView dateTxv,final TextView yearTxv) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate("", "yyyy-MM-dd")) {
			try {
				calendar.setTime(sdf.parse(""));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("请选择日期").setView(timepickerview)
				.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		// The wheel's time string is parsed and reformatted through Tools into a dash-separated
		// date, then split into "MM-dd" and "yyyy" the same way onCreateView does. Cancel does
		// nothing.
		dialog.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = wheelMain.getTime();
				String strData = Tools.DateToStr(Tools.StrToDateFun(time));
				String[] spSTring = strData.split("-");
				dateTxv.setText(spSTring[1] + "-" + spSTring[2]);
				yearTxv.setText(spSTring[0]);
			}
		});

		dialog.show();
	}
	
	/**
	 * Highlights checkTxv with the status drawable and white text, and resets the others to a
	 * transparent background and gray text. The fourth view may be null because the expense group
	 * has only three buttons.
	 */
	private void statusGet(TextView checkTxv,TextView unCheckTxv,TextView unCheckTxv1,TextView unCheckTxv2) {
		checkTxv.setBackgroundResource(R.drawable.confirm_status_bg);
		checkTxv.setTextColor(Color.parseColor("#ffffff"));
		
		unCheckTxv.setBackgroundColor(Color.parseColor("#00000000"));
		unCheckTxv.setTextColor(Color.parseColor("#4a4a4a"));
		
		unCheckTxv1.setBackgroundColor(Color.parseColor("#00000000"));
		unCheckTxv1.setTextColor(Color.parseColor("#4a4a4a"));
		
		if (unCheckTxv2 != null) {
			unCheckTxv2.setBackgroundColor(Color.parseColor("#00000000"));
			unCheckTxv2.setTextColor(Color.parseColor("#4a4a4a"));
		}
	}
	


}
