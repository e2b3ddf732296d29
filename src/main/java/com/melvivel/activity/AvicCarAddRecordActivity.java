/*
 * Hosts a two-page ViewPager: page 0 is a FragmentNewRecord and page 1 a FragmentNewRecordList.
 * Tapping a tab label or swiping recolours the labels, slides a cursor image under them and shows
 * the search button only on page 1. The search button builds a popup filter form on each tap. Its
 * values live in activity fields, so they reappear when the popup opens again. The match status
 * comes back from a separate selector activity through onActivityResult, and the search button
 * passes the filters to the list fragment's getList.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.fragment.FragmentNewRecord;
import com.melvivel.fragment.FragmentNewRecordList;
import com.melvivel.fragment.FragmentRecordList;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvicCarAddRecordActivity extends FragmentActivity implements OnClickListener{
	private TextView btnRecordList;
	private TextView btnRecord;
	private ImageButton btnSearch;
	
	//搜索弹窗
	private PopupWindow popupWindowSort;
	private ImageView imgMaskSort;
	/**
	 * Parses the "yyyy-MM-dd" text shown in the popup so the date wheels open on that day.
	 */
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	private Button selectLayout;
	//存放匹配状态选项值
	private ArrayList<String> matchList;
	/**
	 * Runs parallel to matchList: the id at index i belongs to the label at index i, and the
	 * selector activity receives both lists.
	 */
	private ArrayList<String> matchIdList;
	/**
	 * Static, so every instance shares it; each initView replaces it. It maps an id to its label.
	 */
	static Map<String, String> nameIdMap;
	/**
	 * Id returned by the selector activity; it only becomes matchStatus when search is pressed.
	 */
	private String currentId = "";
	private String startTime = "";
	private String endTime = "";
	//接口传入变量
	private String expNo = "";
	private String ticketNo = "";
	/**
	 * Id "0" is the first matchList entry, 全部, which is also the value clear restores.
	 */
	private String matchStatus = "0";
	private String expName = "";
	private String operName = "";
	
	private RelativeLayout btnBack;
	
	//共两个界面
	public static List<AvicCarBaseFragment> listViews;
	/**
	 * Both static fields are reassigned in every onCreate; the adapter and the search handler read
	 * listViews.
	 */
	public static ViewPager mViewPager;//管理器
	
	private int currentTableIndex ;             //当前那个标签按下时对应的标签序号
	/**
	 * Page index the cursor was last moved to; onPageSelected uses it as the start of the next
	 * slide.
	 */
	private int previousTableIndex = 0;//当前被按下的那个标签的前一个标签
	private ImageView imgCursor;//动画图片
	private int screenWidth;//屏幕宽度
	private boolean isFor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_record);
		initView();
		initViewPager();
	}
	
	/*
	 * 初始化屏幕控件
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager_add_record);
		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBack.setOnClickListener(this);
		btnRecordList = (TextView) findViewById(R.id.text_record_list);
		// Tab indexes must match the order of the fragments in initViewPager: the list tab is page
		// 1 and the record tab is page 0.
		btnRecordList.setOnClickListener(new TableOnClickListener(1));
		btnRecord = (TextView) findViewById(R.id.text_record);
		btnRecord.setOnClickListener(new TableOnClickListener(0));
		btnSearch = (ImageButton) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		// Hidden at start because page 0 shows first; onPageSelected shows it on page 1 and hides
		// it on page 0.
		btnSearch.setVisibility(View.GONE);
		imgCursor = (ImageView) findViewById(R.id.img_cursor);
		
		// White marks the selected tab and blue the other; every colour switch in this class uses
		// this pair.
		btnRecord.setTextColor(Color.parseColor("#FFFFFF"));
		btnRecordList.setTextColor(Color.parseColor("#57B6EB"));

		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		matchList = new ArrayList<String>();
		matchList.add("全部");
		matchList.add("未匹配");
		matchList.add("已匹配");
		matchIdList = new ArrayList<String>();
		matchIdList.add("0");
		matchIdList.add("1");
		matchIdList.add("2");
		// Built from matchList entries so that each label stays tied to its id.
		nameIdMap = new HashMap<>();
		nameIdMap.put("0", matchList.get(0));
		nameIdMap.put("1", matchList.get(1));
		nameIdMap.put("2", matchList.get(2));
		isFor = true;
	}
	
	/*
	 * 初始化viewPager
	 */
	private void initViewPager() {
		// The order of these adds fixes the page indexes, and the search handler casts index 1 to
		// FragmentNewRecordList.
		listViews = new ArrayList<>();
		mViewPager.setOffscreenPageLimit(0);
		listViews.add(new FragmentNewRecord());
		listViews.add(new FragmentNewRecordList());
		if (listViews.size() > 0) {			
			// The cursor is 100dp wide, the same step onPageSelected moves it by, so each page
			// shifts it exactly one cursor width.
			LayoutParams cursorParams = new LayoutParams(Tools.dip2px(this, 100), Tools.dip2px(this, 2));
			imgCursor.setLayoutParams(cursorParams);
		}
		FragmentManager fm = getSupportFragmentManager();
		mViewPager.setAdapter(new MyFrageStatePagerAdapter(fm));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * 两个标签按下事件
	 */
	public class TableOnClickListener implements OnClickListener {
		private int index = 0;

		public TableOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// An index other than 0 or 1 leaves the colours as they are but still moves the pager.
			switch (index) {
			case 0:
				btnRecord.setTextColor(Color.parseColor("#FFFFFF"));
				btnRecordList.setTextColor(Color.parseColor("#57B6EB"));
				break;
			case 1:
				btnRecord.setTextColor(Color.parseColor("#57B6EB"));
				btnRecordList.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			}
			// When the page changes, ViewPager calls onPageSelected, which sets the colours again,
			// slides the cursor and toggles the search button.
			mViewPager.setCurrentItem(index);
		}
	};
	
	public class MyOnPageChangeListener implements OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {

			synchronized (this) {
				switch (position) {
				case 0:
					btnRecord.setTextColor(Color.parseColor("#FFFFFF"));
					btnRecordList.setTextColor(Color.parseColor("#57B6EB"));
					btnSearch.setVisibility(View.GONE);
					break;
				case 1:
					btnRecord.setTextColor(Color.parseColor("#57B6EB"));
					btnRecordList.setTextColor(Color.parseColor("#FFFFFF"));
					btnSearch.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

				// Reads the pager's current item rather than the position argument, and that index
				// drives the cursor offset.
				currentTableIndex = mViewPager.getCurrentItem();//获得当前被选中的那个标签的序号

				// The offsets are page index times 100dp. With 100dp equal to d pixels, going from
				// page 0 to 1 slides from 0 to d, and going back slides from d to 0.
				int fromXDelta = previousTableIndex * Tools.dip2px(AvicCarAddRecordActivity.this, 100); // cursor偏移值
				int toXDelta = currentTableIndex * Tools.dip2px(AvicCarAddRecordActivity.this, 100);//cursor偏移值

				TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
				// Fill-after keeps the image at its end offset, and the next slide starts from
				// that same offset, so the cursor moves without a jump. Its layout position never
				// changes.
				translateAnimation.setFillAfter(true);
				translateAnimation.setDuration(150);
				imgCursor.startAnimation(translateAnimation);

				// Updated only after the animation is built, so the next selection starts from
				// where this one ended.
				previousTableIndex = mViewPager.getCurrentItem();
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
	}
	
	/*
	 * 适配器
	 */
	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter{

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the instances already built in listViews rather than creating new ones, so
			// the search handler's cast reaches the fragment the pager shows.
			return listViews.get(arg0);
		}

		@Override
		public int getCount() {
			return listViews.size();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Handles the back area, which closes the activity, and the search button, which builds
		// and shows the filter popup.
		int vID=v.getId();
		if(vID==R.id.iv_title_back){
			finish();
		}if (vID==R.id.btn_search) {
			initPopWindowCustomerSort();
		}
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
	                                final Intent data) {
		// Request code 20001 matches startActivityForResult in the popup. resultCode is not
		// checked, and a null intent leaves the selection unchanged.
		if (requestCode == 20001&&data!=null) {
			currentId = data.getStringExtra("spinner_select");
			// selectLayout was assigned when the popup was built, which happens before the
			// selector can be launched.
			String selectName = nameIdMap.get(currentId);
			selectLayout.setText(selectName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/*
	 * 记录筛选条件完善
	 */
	private void initPopWindowCustomerSort() {
		// The whole form is inflated again on each tap, and the saved fields fill it back in.
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.layout_record_search, null);
		popupWindowSort = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The dimming mask lives in the activity layout. It is shown here and hidden by search or
		// by the dismiss listener.
		imgMaskSort = (ImageView) findViewById(R.id.img_mask_sort);
		imgMaskSort.setVisibility(View.VISIBLE);
		// A background drawable is set so that outside touches can close the popup on older
		// Android releases.
		popupWindowSort.setBackgroundDrawable(new BitmapDrawable());
		popupWindowSort.setContentView(view);
		final RelativeLayout startTimeLayout = (RelativeLayout) view.findViewById(R.id.layout_start_time);
		final TextView startTimeTxv = (TextView) view.findViewById(R.id.btn_start_time);
		startTimeTxv.setText(startTime);
		final TextView endTimeTxv = (TextView) view.findViewById(R.id.btn_time_end);
		endTimeTxv.setText(endTime);
		startTimeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LayoutInflater inflater=LayoutInflater.from(AvicCarAddRecordActivity.this);
				View timepickerview=inflater.inflate(R.layout.timepicker, null);
				final ScreenInfo screenInfo = new ScreenInfo(AvicCarAddRecordActivity.this);
				final WheelMain wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// Text in yyyy-MM-dd form seeds the wheels; empty or other text leaves the
				// calendar at the current day.
				String time = startTimeTxv.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(fmtDate.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from zero, so March gives 2; this value is passed to
				// initDateTimePicker unchanged.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);
				final MyAlertDialog dialog = new MyAlertDialog(AvicCarAddRecordActivity.this)
				.builder().setTitle("请选择日期")
				.setView(timepickerview)
				.setNegativeButton("取消", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
					}
				});
				dialog.setPositiveButton("确定", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Updates both the visible text and the field, so the chosen date is kept
						// after the popup closes.
						startTimeTxv.setText(wheelMain.getTime() + "");
						startTime = wheelMain.getTime() + "";
					}
				});
				dialog.show();

			}
		});
		
		// Same flow as the start date, writing to endTimeTxv and endTime.
		RelativeLayout endTimeLayout = (RelativeLayout) view.findViewById(R.id.layout_end_time);
		endTimeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LayoutInflater inflater=LayoutInflater.from(AvicCarAddRecordActivity.this);
				View timepickerview=inflater.inflate(R.layout.timepicker, null);
				final ScreenInfo screenInfo = new ScreenInfo(AvicCarAddRecordActivity.this);
				final WheelMain wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				String time = endTimeTxv.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(fmtDate.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);
				final MyAlertDialog dialog = new MyAlertDialog(AvicCarAddRecordActivity.this)
				.builder().setTitle("请选择日期")
				.setView(timepickerview)
				.setNegativeButton("取消", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
					}
				});
				dialog.setPositiveButton("确定", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						endTimeTxv.setText(wheelMain.getTime() + "");
						endTime = wheelMain.getTime() + "";
					}
				});
				dialog.show();

			}
		});
		
		//匹配状态
		selectLayout = (Button) view.findViewById(R.id.btn_status_select);
		// Shows the label of the last searched status, not of an unconfirmed selection.
		selectLayout.setText(nameIdMap.get(matchStatus));
		selectLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent selectIntent = new Intent();
				// The selector gets the parallel label and id lists and returns the chosen id as
				// "spinner_select".
				selectIntent.putStringArrayListExtra("spinner_list", matchList);
				selectIntent.putStringArrayListExtra("spinner_id_list", matchIdList);
				selectIntent.setClass(AvicCarAddRecordActivity.this, AvicCarSingleIdSpinner.class);
				startActivityForResult(selectIntent, 20001);
			}
		});
		
		Button search = (Button) view.findViewById(R.id.btn_search);
		Button clear = (Button) view.findViewById(R.id.btn_clear);
		//乘机人
		final EditText editExpName = (EditText) view.findViewById(R.id.exp_name);
		editExpName.setHint("请输入乘机人");
		editExpName.setText(expName);
		// Moves the caret to the end of the restored text; the same is done for each field below.
		editExpName.setSelection(expName.length());
		//操作人
		final EditText editOperator = (EditText) view.findViewById(R.id.option_name);
		editOperator.setHint("请输入操作人账号");
		editOperator.setText(operName);
		editOperator.setSelection(operName.length());
		//凭证号
		final EditText textExpNo = (EditText) view.findViewById(R.id.edit_exp_no);
		textExpNo.setHint("请输入凭证号");
		textExpNo.setText(expNo);
		textExpNo.setSelection(expNo.length());
		//票号
		final EditText textTicketNo = (EditText) view.findViewById(R.id.ticket_no);
		textTicketNo.setHint("请输入票号");
		textTicketNo.setText(ticketNo);
		textTicketNo.setSelection(ticketNo.length());
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Copies every form value into the activity fields before the query, so the next
				// popup opens with them.
				imgMaskSort.setVisibility(View.GONE);
				popupWindowSort.dismiss();
				expNo = textExpNo.getText().toString();
				ticketNo = textTicketNo.getText().toString();
				// currentId is set only by the selector result or by clear.
				matchStatus = currentId;
				expName = editExpName.getText().toString();
				operName = editOperator.getText().toString();
				// Page 1 is a FragmentNewRecordList: the filters go to its list. The popup has no
				// flight number or ticket state field.
				FragmentNewRecordList fragment = (FragmentNewRecordList) listViews.get(1);
				fragment.getList(startTime, endTime, ticketNo, matchStatus, expName, "", "");
			}
		});
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets the fields and the widgets together, but neither closes the popup nor
				// runs a query; the label 全部 is the one mapped to id "0".
				startTime = "";
				endTime = "";
				expNo = "";
				ticketNo = "";
				matchStatus = "0";
				currentId="0";
				expName = "";
				operName = "";
				startTimeTxv.setText("");
				endTimeTxv.setText("");
				editExpName.setHint("请输入乘机人");
				editExpName.setText("");
				editOperator.setHint("请输入操作人账号");
				editOperator.setText("");
				textExpNo.setHint("请输入凭证号");
				textExpNo.setText("");
				textTicketNo.setHint("请输入票号");
				textTicketNo.setText("");
				selectLayout.setText("全部");
			}
		});
		// Focusable lets the text fields take input, and outside-touchable closes the popup on a
		// tap outside it.
		popupWindowSort.setFocusable(true);
		popupWindowSort.setOutsideTouchable(true);
		popupWindowSort.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Hides the mask on every way the popup can close, not only on search.
				imgMaskSort.setVisibility(View.GONE);
				popupWindowSort.dismiss(); 
			}
		});
		// Anchored below the search button with a 40-pixel vertical offset.
		popupWindowSort.showAsDropDown(btnSearch, 0, 40);
	}
}
