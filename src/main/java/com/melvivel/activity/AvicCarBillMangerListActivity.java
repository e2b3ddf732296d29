/*
 * Shows a paged, filterable list of bills for the logged-in user's company, loaded from the
 * server. Pulling down resets to page one and empties the list, pulling up moves to the next page,
 * and both call getList. Its answer comes back in onResponse, which appends rows and decides
 * whether more pages remain. A popup edits the date range and pay status, but its picks stay in
 * the popup views and selectStatus until its search button copies them into startDate, endDate and
 * payStatus and reloads. The status picker is a separate activity whose answer returns through
 * onActivityResult.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.BillMangerListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.BillMangerListAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as its own click, row-click and HTTP listener, so every server answer for this screen lands
 * in onResponse.
 */
public class AvicCarBillMangerListActivity extends AvicCarBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpHandler.HttpHandlerListener {
	// 获取控件引用
	private ImageView imgMaskSort;
	/**
	 * Title back button; onClick closes the activity when it is tapped.
	 */
	private RelativeLayout btnBack;

	// title控件
	private TextView txvTitle; // 中标题文本框
	/**
	 * Title search button; it opens the filter popup and is also the anchor the popup drops down
	 * from.
	 */
	private ImageButton btnSearch;

	/**
	 * Static, so the field is shared across instances and is reassigned each time onCreate runs.
	 */
	public static PullToRefreshListView listView;
	private ListView listviewData;
	private BillMangerListAdapter adapter;
	private PopupWindow popupWindowSort;

	/**
	 * Source of the company id and login name that getList sends with every request.
	 */
	private AvicCarSharedPreference share;
	private String userName;
	private String companyId;
	/**
	 * Backing rows shared with the adapter. Pull-down clears it, and onResponse appends to it, so
	 * row positions index into it directly.
	 */
	private List<BillMangerListBean.BillDataBean> list;

	/**
	 * Parses the yyyy-MM-dd text in the date views so a date picker opens on the date already
	 * shown.
	 */
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * One-based page number sent as pageNum. Pull-down resets it to 1 and pull-up raises it.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Null until the popup's search or clear button sets it; an empty string means no bound.
	 */
	private String startDate;
	private String endDate ;
	/**
	 * Status id in force for requests. Its label comes from nameIdMap, where "3" means all bills.
	 */
	private String payStatus = "3";
	/**
	 * The status picked in the popup. It becomes payStatus only when search is pressed.
	 */
	private String selectStatus = "3";

	/**
	 * Status labels; index i here pairs with index i of matchIdList, so both lists must keep the
	 * same order.
	 */
	private ArrayList<String> matchList;
	private ArrayList<String> matchIdList;
	/**
	 * Maps each status id to the label shown on the popup's status button.
	 */
	static Map<String, String> nameIdMap;
	private Button selectLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the saved company and user first, so the first getList call has them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bill_manger);
		Tools.initSystemBar(AvicCarBillMangerListActivity.this,
				R.color.travel_blue, this);
		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBack.setOnClickListener(this);

		txvTitle = (TextView) findViewById(R.id.tv_title);

		btnSearch = (ImageButton) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);

		imgMaskSort = (ImageView) findViewById(R.id.img_mask_sort);

		share = AvicCarSharedPreference
				.getInstance(AvicCarBillMangerListActivity.this);
		companyId = share.getString("company_id");
		userName = share.getString("login_name");
		matchList = new ArrayList<String>();
		matchList.add("全部");
		matchList.add("对账中");
		matchList.add("待支付");
		matchList.add("已支付");
		
		matchIdList = new ArrayList<String>();
		matchIdList.add("3");
		matchIdList.add("0");
		matchIdList.add("1");
		matchIdList.add("2");
		
		nameIdMap = new HashMap<String, String>();
		nameIdMap.put("3","全部");
		nameIdMap.put("0","对账中");
		nameIdMap.put("1","待支付");
		nameIdMap.put("2","已支付");
		// Lets scrolling to the bottom trigger a pull-up load of the next page.
		listView.setScrollLoadEnabled(true);
		listviewData = listView.getRefreshableView();
		list = new ArrayList<BillMangerListBean.BillDataBean>();
		adapter = new BillMangerListAdapter(AvicCarBillMangerListActivity.this,
				list, this);
		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(0);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (Tools.isNetworkConnected(AvicCarBillMangerListActivity.this)) {
					// A new pull-down always starts again from page one and drops the rows already
					// shown, so pages are not appended twice.
					currentPage = 1;
					list.clear();
					adapter.notifyDataSetInvalidated();
					getList();
				} else {
					Toast.makeText(AvicCarBillMangerListActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					// Stops the refresh indicator, since no request is sent and onResponse will
					// not run to stop it.
					listView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (Tools.isNetworkConnected(AvicCarBillMangerListActivity.this)) {
					// The page number goes up before the request is sent. onResponse lowers it
					// again if the request fails.
					currentPage++;
					getList();

				} else {
					Toast.makeText(AvicCarBillMangerListActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullUpRefreshComplete();
				}
			}
		});
		// Shows the current time as the last update label before any data has loaded.
		setLastUpdateTime();

		listviewData.setDivider(null);
		listviewData.setOnItemClickListener(this);
		// Asks the list view for a refresh; getList is not called directly here, so the first load
		// depends on this.
		listView.doPullRefreshing(true, 0);

	}

	/**
	 * Builds the filter and paging form and sends it with method code 0x74, the same code
	 * onResponse checks before it parses a bill page.
	 */
	private void getList() {
		if (Tools.isNetworkConnected(AvicCarBillMangerListActivity.this)) {
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			// The company id is sent under the categoryId name.
			parms.add(new BasicNameValuePair("categoryId", companyId));

			parms.add(new BasicNameValuePair("obtUserName", userName));
			parms.add(new BasicNameValuePair("payState", payStatus));
			parms.add(new BasicNameValuePair("startDate", startDate));
			parms.add(new BasicNameValuePair("endDate", endDate));
			// Numbers go out as strings; for example page 3 of size 10 is sent as "3" and "10".
			parms.add(new BasicNameValuePair("pageNum", "" + currentPage));
			parms.add(new BasicNameValuePair("pageSize", "" + pageSize));
			JsonHttpController.loginRequest(AvicCarBillMangerListActivity.this,
					AvicCarBillMangerListActivity.this,
					"https://travel.example/wsBillcategory/getBillcategoryPage", 0x74, parms);
		} else {
			// Only a toast is shown here, so a caller that already raised currentPage keeps the
			// raised value.
			Toast.makeText(AvicCarBillMangerListActivity.this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		}

	}

	/*****
	 * 设置当前时间
	 */
	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.btn_search:
			initPopWindowCustomerSort();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new popup on every tap, so its views always start from the fields now in force, not
	 * from an earlier popup.
	 */
	private void initPopWindowCustomerSort() {
		LayoutInflater mLayoutInflater = LayoutInflater
				.from(getApplicationContext());
		final View popView = mLayoutInflater.inflate(
				R.layout.layout_bill_search, null);
		popupWindowSort = new PopupWindow(popView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Dims the screen behind the popup; the dismiss listener hides it again.
		imgMaskSort.setVisibility(View.VISIBLE);
		// A background drawable is set together with outside-touchable below so a tap outside the
		// popup dismisses it.
		popupWindowSort.setBackgroundDrawable(new BitmapDrawable());
		popupWindowSort.setContentView(popView);

		RelativeLayout layoutStartTime = (RelativeLayout) popView
				.findViewById(R.id.layout_start_time);
		final TextView startTimeTxv = (TextView) popView
				.findViewById(R.id.btn_start_time);
		final TextView endTimeTxv = (TextView) popView
				.findViewById(R.id.btn_time_end);

		// Shows the dates in force; a null date shows as empty text.
		startTimeTxv.setText(startDate);
		endTimeTxv.setText(endDate);

		layoutStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View timepickerview = LayoutInflater.from(
						AvicCarBillMangerListActivity.this).inflate(
						R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(
						AvicCarBillMangerListActivity.this);
				final WheelMain wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				String time = startTimeTxv.getText().toString();
				Calendar calendar = Calendar.getInstance();
				// If the text is a valid yyyy-MM-dd date the picker starts there, otherwise it
				// starts on today.
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(fmtDate.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so March is passed to the picker as 2.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);

				final MyAlertDialog setDateDialog = new MyAlertDialog(
						AvicCarBillMangerListActivity.this).builder()
						.setTitle("请选择日期").setView(timepickerview)
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				setDateDialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the popup's text view changes; startDate is set when search is
						// pressed.
						startTimeTxv
								.setText("" + wheelMain.getTime());
					}
				});
				setDateDialog.show();
			}
		});

		RelativeLayout layoutEndTime = (RelativeLayout) popView
				.findViewById(R.id.layout_end_time);
		layoutEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View timepickerview = LayoutInflater.from(
						AvicCarBillMangerListActivity.this).inflate(
						R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(
						AvicCarBillMangerListActivity.this);
				final WheelMain wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// Same flow as the start date, reading and writing the end-date view.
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

				final MyAlertDialog setDateDialog = new MyAlertDialog(
						AvicCarBillMangerListActivity.this).builder()
						.setTitle("请选择日期").setView(timepickerview)
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				setDateDialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						endTimeTxv
								.setText("" + wheelMain.getTime());
					}
				});
				setDateDialog.show();
			}
		});

		selectLayout = (Button) popView.findViewById(R.id.btn_status_select);
		// Starts from the status in force, and resets selectStatus so a status picked in an
		// earlier popup but never searched is dropped.
		selectLayout.setText(nameIdMap.get(payStatus));
		selectStatus = payStatus;
		selectLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				// The picker gets the labels and their parallel ids and returns the chosen id as
				// spinner_select.
				in.putStringArrayListExtra("spinner_list", matchList);
				in.putStringArrayListExtra("spinner_id_list", matchIdList);
				in.setClass(AvicCarBillMangerListActivity.this,
						AvicCarSingleIdSpinner.class);
				// Request code 20001 is matched in onActivityResult, which keeps the chosen
				// status id until search is pressed.
				AvicCarBillMangerListActivity.this
						.startActivityForResult(in, 20001);
			}
		});

		Button btnSearch = (Button) popView.findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Empty text becomes an empty string, which sends no date bound.
				if (startTimeTxv.getText().toString().length() > 0) {
					startDate = startTimeTxv.getText().toString();
				}else{
					startDate = "";
				}
				if (endTimeTxv.getText().toString().length() > 0) {
					endDate = endTimeTxv.getText().toString();
				}else{
					endDate = "";
				}
				payStatus = selectStatus;
				// The reload runs through the list view, so the new filters go out with page one
				// and an emptied list.
				listView.doPullRefreshing(true, 0);
				popupWindowSort.dismiss();
			}
		});

		popupWindowSort.setFocusable(true);
		popupWindowSort.setOutsideTouchable(true);
		popupWindowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imgMaskSort.setVisibility(View.GONE);
			}
		});

		Button btnClear = (Button) popView.findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing only resets the fields and the popup views. No reload happens until the
				// search button is pressed, which also puts the picked status in force.
				startDate = "";
				endDate = "";
				selectStatus = "3";
				selectLayout.setText(nameIdMap.get(selectStatus));
				startTimeTxv.setText("");
				endTimeTxv.setText("");
			}
		});

		// anchored to the title search button, not the popup's own search button
		popupWindowSort.showAsDropDown(this.btnSearch, 0, 40);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result, including the detail screen started with request code 0.
		switch (requestCode) {
		case 20001:
			if (data != null) {
				String spinnerSelect = data.getStringExtra("spinner_select");
				// The id from the picker is turned back into its label for the status button.
				String name = nameIdMap.get(spinnerSelect);

				selectLayout.setText(name);
				selectStatus = spinnerSelect;
			}
			break;

		}

		// A result code of 1 from any started activity, for example the detail screen, reloads the
		// list from page one.
		if (resultCode == 1) {
			listView.doPullRefreshing(true, 0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent regIntent = new Intent(AvicCarBillMangerListActivity.this,
				AvicCarBillDetailActivity.class);
		// The row position is used as the index into list, so list and the adapter's rows must
		// stay in the same order.
		regIntent.putExtra("billId", "" + list.get(position).getId());
		startActivityForResult(regIntent, 0);
	}

	@Override
	public void onResponse(int methodCode, int statusCode, String response,
			JSONObject json) {
		// Both indicators stop before parsing, so the spinner ends whatever the response holds.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		// Stays 0 unless a non-empty page arrives, so an empty or rejected page leaves currentPage
		// >= totalPage and marks the list as having no more data.
		int totalPage = 0;
		// A "msg" key in the response is treated as a server failure. The list is left unchanged,
		// a toast is shown and a pull-up's page number goes back.
		if (!json.has("msg")) {
			if (methodCode == 0x74) {
				BillMangerListBean bean = new Gson().fromJson(json.toString(),
						BillMangerListBean.class);
				if (bean != null) {
					int state = bean.getPage().getState();
					boolean refresh = bean.getPage().isTokenRefreshState();

					// When the server flags a token refresh, the list is left alone and
					// Tools.isExpire handles the expired session.
					if (!refresh) {
						List<BillMangerListBean.BillDataBean> items = null;
						// State 1 marks a good page; any other state adds no rows.
						if (state == 1) {
							items = bean.getPage().getList();

							if (items != null && items.size() > 0) {
								for (int i = 0; i < items.size(); i++) {
									list.add(items.get(i));
								}
								// Taken only when rows arrived; for example on page 2 of 5 more
								// data stays on, while on page 5 of 5 it is turned off below.
								totalPage = bean.getPage().getTotalPage();
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						Tools.isExpire(AvicCarBillMangerListActivity.this);
					}
				}
			}

			if (currentPage >= totalPage) {
				listView.setHasMoreData(false);
			}
			setLastUpdateTime();
		} else {
			Toast.makeText(AvicCarBillMangerListActivity.this,
					"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			// Page 1 is never lowered, so a failed pull-down keeps page 1.
			if (currentPage > 1) {
				currentPage--;
			}
		}
	}
}
