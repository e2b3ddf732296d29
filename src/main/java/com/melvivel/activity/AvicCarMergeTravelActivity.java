/*
 * Shows a user's journeys in two switchable paged lists, one of every journey and one of merged
 * journeys, each with its own filter panel, and lets the user check rows of the first list to
 * merge, confirm or cancel confirmation in bulk. Pulling a list down resets its page counter and
 * clears its rows, while pulling up increases the counter; both paths call a fetch method that
 * posts the current filter fields under a request code. Every reply, bulk actions included,
 * returns through onResponse, which switches on that code: 301 and 305 append a page to their
 * list, and 302, 303 and 304 reload the first list on success. Filter state lives in plain String
 * fields that chip taps and the select buttons write and the next fetch reads, while ticketStat
 * only repaints the chips to match.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAllJourneyBean;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
import com.melvivel.bean.AvicCarMergeJourneyListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarAllTravelRecordAdapter;
import com.melvivel.ui.adapter.AvicCarMergeTravelAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 行程列表界面 全部や合併を示す画面
 */
public class AvicCarMergeTravelActivity extends AvicCarBaseActivity implements
		View.OnClickListener, HttpHandler.HttpHandlerListener {
	/**
	 * Rows of the merged list and the backing data of mergeAdapter; a pull-down clears it and each
	 * 305 reply appends one page to it.
	 */
	private List<AvicCarMergeJourneyListBean.SubMergeTravelBean> listMerge;
	private AvicCarMergeTravelAdapter mergeAdapter;
	private AvicCarSharedPreference share;
	private PullToRefreshListView listView;
	private RelativeLayout layoutBack;
	private TextView allTravelTxv, mergeTravelTxv;
	// 确认状态
	private TextView confirmAllTxv, confirmNotTxv, confirmedTxv,
			partConfirmedTxv;
	// 全部 未合併 已合併
	private TextView mergeAllTxv, mergeNotTxv, resetTxv, selectTxv, mergedTxv;

	private LinearLayout layoutSearch;
	private ImageView closeImv;
	private ImageView startTimeImv, endTimeImv;
	private TextView startTimeTxv, endTimeTxv;
	private EditText evectionNoEdt, passengerNameEdt, qrhNoEdt;
	private ListView listviewData, listviewDataMerge;
	/**
	 * Rows of the all-journeys list, shared with its adapter; each row's flag is its check state,
	 * which the select-all box, the count label and the three bulk actions all read.
	 */
	private List<AvicCarAllJourneyBean.SubListBean> listAllJourney;
	private AvicCarAllTravelRecordAdapter adapter;
	/**
	 * Sent unchanged as the "pageSize" parameter, so each request asks for 10 rows.
	 */
	private String pageSize = "10", pageSizeMerge = "10";
	/**
	 * Page counters of the two lists: set to 1 on pull-down, increased by one on pull-up, and
	 * compared with the server's totalPage in onResponse to stop further loading.
	 */
	private int pageNum, pageNumMerge;
	private String evectionNo = "";
	/**
	 * Checked-row count written by the select-all handler; onResponse and the bulk actions count
	 * with their own local variables instead.
	 */
	private int count;
	private String passengerName = "";
	/**
	 * Confirm filter sent as userConfirmState: "-1" for the all chip, or "0", "1" or "2" from the
	 * other three confirm chips.
	 */
	private String userConfirmState = "-1";
	private String startDepartureDate = "";
	private String endDepartureDate = "";
	/**
	 * Merge filter of the all-journeys list; it starts at "0", the not-merged chip, and the reset
	 * button sets it to "-1".
	 */
	private String mergeState = "0";
	private String qrhNo = "";
	private View allCursor, mergeCursor;
	private LinearLayout layoutBottom;
	private ImageView maskImv,maskImvBig;

	/**
	 * Public static, so other classes can reach these views without an instance; each onCreate
	 * overwrites them with the newest activity's views.
	 */
	public static PullToRefreshListView mergeListView;
	private TextView batchConfirmTxv, batchCancelTxv,mergeTravelBtnTxv;
	public static CheckBox selectAll;
	private String userName;
	public static TextView selectCountTxv;
	
	/**
	 * Second filter panel, serving the merged list; its values reach only getMergeJourneyList,
	 * never the all-journeys fetch.
	 */
	private LinearLayout layoutSearchBig;
	private ImageView closeImvBig;
	private ImageView startTimeImvBig, endTimeImvBig;
	private TextView startTimeTxvBig, endTimeTxvBig;
	private EditText evectionNoEdtBig, passengerNameEdtBig, qrhNoEdtBig;
	private String evectionNoBig = "";
	private String passengerNameBig = "";
	private String startDepartureDateBig = "";
	private String endDepartureDateBig = "";
	private String qrhNoBig = "";
	private TextView  resetTxvBig, selectTxvBig;
	
	/**
	 * Visible tab, "1" for all journeys and "2" for merged; the search button uses it to decide
	 * which filter panel to open.
	 */
	private String typeSelect="1";
	private TextView bxStateAllTxv,bxStateNotTxv,bxStateTxv;
	/**
	 * Expense filter of the merged list, "-1" at start and after its reset.
	 */
	private String expenseState="-1";
	
	private TextView bxAllStateAllTxv,bxAllStateNotTxv,bxAllStateTxv;
	/**
	 * Expense filter of the all-journeys list, "0" at start and after its reset.
	 */
	private String expenseAllState="0";
	private ImageButton searchBtn,btnSearch;
	
	/**
	 * Binds every view and click listener, wires both pull-to-refresh lists and asks each to start
	 * a pull-down refresh, whose listener fetches page one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_merge_travel_record);
		Tools.initSystemBar(this, R.color.travel_blue, this);// 改变状态栏的颜色
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		btnSearch=(ImageButton) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		

		allTravelTxv = (TextView) findViewById(R.id.all_travel_txv);
		allTravelTxv.setOnClickListener(this);
		mergeTravelTxv = (TextView) findViewById(R.id.merger_travel_txv);
		mergeTravelTxv.setOnClickListener(this);

		allCursor = findViewById(R.id.all_travel_cursor);
		mergeCursor = findViewById(R.id.merger_travel_cursor);

		
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listviewData = listView.getRefreshableView();
		listAllJourney = new ArrayList<AvicCarAllJourneyBean.SubListBean>();
		adapter = new AvicCarAllTravelRecordAdapter(AvicCarMergeTravelActivity.this,
				listAllJourney);

		layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
		selectAll = (CheckBox) findViewById(R.id.select_item_cb);

		bxStateAllTxv=(TextView) findViewById(R.id.bx_state_all_txv);
		bxStateAllTxv.setOnClickListener(this);
		bxStateNotTxv=(TextView) findViewById(R.id.bx_state_not_txv);
		bxStateNotTxv.setOnClickListener(this);
		bxStateTxv=(TextView) findViewById(R.id.bx_state_txv);
		bxStateTxv.setOnClickListener(this);
		// 全部行程的报销状态
		bxAllStateAllTxv=(TextView) findViewById(R.id.all_bx_state_all_txv);
		bxAllStateAllTxv.setOnClickListener(this);
		bxAllStateNotTxv=(TextView) findViewById(R.id.all_bx_state_not_txv);
		bxAllStateNotTxv.setOnClickListener(this);
		bxAllStateTxv=(TextView) findViewById(R.id.all_bx_state_txv);
		bxAllStateTxv.setOnClickListener(this);
		
		searchBtn=(ImageButton) findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(this);
		maskImv = (ImageView) findViewById(R.id.img_mask_sort);
		maskImv.setOnClickListener(this);
		layoutSearch = (LinearLayout) findViewById(R.id.search_layout);
		closeImv = (ImageView) findViewById(R.id.close_imv);
		closeImv.setOnClickListener(this);
		startTimeTxv = (TextView) findViewById(R.id.start_time_txv);
		endTimeTxv = (TextView) findViewById(R.id.end_time_txv);
		startTimeImv = (ImageView) findViewById(R.id.start_time_imv);
		startTimeImv.setOnClickListener(this);
		endTimeImv = (ImageView) findViewById(R.id.end_time_imv);
		endTimeImv.setOnClickListener(this);

		evectionNoEdt = (EditText) findViewById(R.id.evection_no_edt);
		passengerNameEdt = (EditText) findViewById(R.id.passenger_name_edt);
		qrhNoEdt = (EditText) findViewById(R.id.qrh_no_edt);
		
		confirmAllTxv = (TextView) findViewById(R.id.travel_confirm_all_txv);
		confirmAllTxv.setOnClickListener(this);
		confirmNotTxv = (TextView) findViewById(R.id.travel_confirm_not_txv);
		confirmNotTxv.setOnClickListener(this);
		confirmedTxv = (TextView) findViewById(R.id.travel_confirmed_txv);
		confirmedTxv.setOnClickListener(this);
		partConfirmedTxv = (TextView) findViewById(R.id.travel_part_confirmed_txv);
		partConfirmedTxv.setOnClickListener(this);
		
		mergeAllTxv = (TextView) findViewById(R.id.hebing_all_txv);
		mergeAllTxv.setOnClickListener(this);
		mergeNotTxv = (TextView) findViewById(R.id.hebing_not_txv);
		mergeNotTxv.setOnClickListener(this);
		mergedTxv = (TextView) findViewById(R.id.hebinged_txv);
		mergedTxv.setOnClickListener(this);
		resetTxv = (TextView) findViewById(R.id.reset_txv);
		resetTxv.setOnClickListener(this);
		selectTxv = (TextView) findViewById(R.id.select_txv);
		selectTxv.setOnClickListener(this);
		
		//大合并
		
		maskImvBig = (ImageView) findViewById(R.id.big_img_mask_sort);
		maskImvBig.setOnClickListener(this);
		layoutSearchBig = (LinearLayout) findViewById(R.id.big_search_layout);
		closeImvBig = (ImageView) findViewById(R.id.big_close_imv);
		closeImvBig.setOnClickListener(this);
		startTimeTxvBig = (TextView) findViewById(R.id.big_start_time_txv);
		endTimeTxvBig = (TextView) findViewById(R.id.big_end_time_txv);
		startTimeImvBig = (ImageView) findViewById(R.id.big_start_time_imv);
		startTimeImvBig.setOnClickListener(this);
		endTimeImvBig = (ImageView) findViewById(R.id.big_end_time_imv);
		endTimeImvBig.setOnClickListener(this);

		evectionNoEdtBig = (EditText) findViewById(R.id.big_evection_no_edt);
		passengerNameEdtBig = (EditText) findViewById(R.id.big_passenger_name_edt);
		qrhNoEdtBig = (EditText) findViewById(R.id.big_qrh_no_edt);
		
		resetTxvBig = (TextView) findViewById(R.id.big_reset_txv);
		resetTxvBig.setOnClickListener(this);
		selectTxvBig = (TextView) findViewById(R.id.big_select_txv);
		selectTxvBig.setOnClickListener(this);
		
		selectCountTxv = (TextView) findViewById(R.id.select_count_txv);
		mergeTravelBtnTxv = (TextView) findViewById(R.id.merge_travel_txv);
		mergeTravelBtnTxv.setOnClickListener(this);
		
		batchCancelTxv = (TextView) findViewById(R.id.batch_cancel_txv);
		batchCancelTxv.setOnClickListener(this);
		
		batchConfirmTxv = (TextView) findViewById(R.id.batch_confirm_txv);
		batchConfirmTxv.setOnClickListener(this);

		// Loading dialog shown by the three bulk-action methods and dismissed at the top of
		// onResponse.
		dialog = new AvicCarLoadingDialog(AvicCarMergeTravelActivity.this);

		// Select-all sets every loaded row's flag to the box's state, so count ends at either 0 or
		// the full size; the box is then re-set from that count and the label is rewritten.
		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int size = listAllJourney.size();
				boolean isCheck = selectAll.isChecked();
				count = 0;
				if (isCheck) {
					for (int i = 0; i < size; i++) {
						listAllJourney.get(i).setFlag(true);
						count++;
					}
				} else {
					for (int i = 0; i < size; i++) {
						listAllJourney.get(i).setFlag(false);
					}
				}
				// With an empty list both count and size are 0, so this branch leaves the box
				// checked.
				if (count == listAllJourney.size()) {
					selectAll.setChecked(true);
				} else {
					selectAll.setChecked(false);
				}
				// For example, checking the box over 10 loaded rows sets count to 10 and the label
				// to "共勾选10/10条".
				selectCountTxv.setText("共勾选" + count + "/" + size + "条");
				adapter.notifyDataSetChanged();
			}
		});

		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(0);
		// Enables loading more on scroll, which reaches onPullUpToRefresh below.
		listView.setScrollLoadEnabled(true);
		listviewData = listView.getRefreshableView();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新业务
				if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
					// Starting from page 1 with an emptied list matters because onResponse appends
					// rows; setHasMoreData(true) re-enables paging that an earlier last page may
					// have switched off.
					pageNum = 1;
					listView.setHasMoreData(true);
					listAllJourney.clear();
					adapter.notifyDataSetInvalidated();
					if (listAllJourney.size() != 0) {
						listAllJourney.clear();
					}
					getAllJourneyList();
					// The flags of the new rows come from the reply, so the box and label start
					// from zero until onResponse recounts them.
					AvicCarMergeTravelActivity.selectAll.setChecked(false);
					AvicCarMergeTravelActivity.selectCountTxv.setText("共勾选 0/10 条");
				} else {
					Toast.makeText(AvicCarMergeTravelActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					// Without a network the fetch is skipped, so the indicator has to be stopped
					// here or it would keep spinning.
					listView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {

					// Only the page number changes; the reply's rows are added after the ones
					// already loaded.
					pageNum += 1;
					getAllJourneyList();
				} else {
					Toast.makeText(AvicCarMergeTravelActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullUpRefreshComplete();
				}
			}
		});
		// Stamps the current time as the list's last-updated label.
		setLastUpdateTime();

		listviewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// The row's type selects the detail screen: "0", "1", "2" or "3"; any other type makes
			// the tap do nothing.
			String flag=listAllJourney.get(position).getType();
			if(flag.equals("0")){
				Intent intentDetail = new Intent(AvicCarMergeTravelActivity.this,
						AvicCarTravelDetailActivity.class);
				intentDetail.putExtra("journeyId", ""
						+ listAllJourney.get(position).getModel()
								.getJourneyId());
				// Each detail screen gets the journey id as a string plus a "flag" extra, "4" here
				// and for the car and hotel screens, "5" for the train screen.
				intentDetail.putExtra("flag", "4");
				startActivity(intentDetail);
				
			}else if(flag.equals("1")){
				Intent intentDetail = new Intent(AvicCarMergeTravelActivity.this,
						AvicCarTrainTravelDetailActivity.class);
				intentDetail.putExtra("journeyId", ""
						+ listAllJourney.get(position).getModel()
								.getJourneyId());
				intentDetail.putExtra("flag", "5");
				startActivity(intentDetail);
				
			}else if(flag.equals("2")){
				Intent intentDetail = new Intent(AvicCarMergeTravelActivity.this,
						AvicCarCarTravelDetailActivity.class);
				intentDetail.putExtra("journeyId", ""
						+ listAllJourney.get(position).getModel()
								.getJourneyId());
				intentDetail.putExtra("flag", "4");
				startActivity(intentDetail);
			}else if(flag.equals("3")){
				Intent intentDetail = new Intent(AvicCarMergeTravelActivity.this,
						AvicCarHotelTravelDetailActivity.class);
				intentDetail.putExtra("journeyId", ""
						+ listAllJourney.get(position).getModel()
								.getJourneyId());
				intentDetail.putExtra("flag", "4");
				startActivity(intentDetail);
			}
				
				
			}
		});

		// 设置listview刷新
		listView.doPullRefreshing(true, 0);

		share = AvicCarSharedPreference.getInstance(AvicCarMergeTravelActivity.this);
		// Login name read from shared preferences; every request in this class sends it as
		// obtUserName.
		userName = share.getString("login_name");

		// =============合并================
		mergeListView = (PullToRefreshListView) findViewById(R.id.merge_listview);
		listMerge = new ArrayList<AvicCarMergeJourneyListBean.SubMergeTravelBean>();
		mergeAdapter = new AvicCarMergeTravelAdapter(listMerge,
				AvicCarMergeTravelActivity.this);
		listviewDataMerge = mergeListView.getRefreshableView();
		listviewDataMerge.setAdapter(mergeAdapter);
		listviewDataMerge.setDivider(null);
		listviewDataMerge.setCacheColorHint(0);
		mergeListView.setScrollLoadEnabled(true);
		mergeListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新业务
						if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
							// Same reset as the first list: page 1, paging re-enabled and rows
							// cleared before the fetch appends the new page.
							pageNumMerge = 1;
							mergeListView.setHasMoreData(true);
							listMerge.clear();
							mergeAdapter.notifyDataSetChanged();
							getMergeJourneyList();
						} else {
							Toast.makeText(AvicCarMergeTravelActivity.this,
									"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
									.show();
							mergeListView.onPullDownRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {

							// Moves to the next merged page; onResponse appends its rows.
							pageNumMerge += 1;
							getMergeJourneyList();
						} else {
							Toast.makeText(AvicCarMergeTravelActivity.this,
									"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
									.show();
							mergeListView.onPullUpRefreshComplete();
						}
					}
				});
		setMergeLastUpdateTime();

		// Starts the merged list's first load the same way as the first list.
		mergeListView.doPullRefreshing(true, 0);
	}

	/**
	 * Both label helpers put Tools.getCurrentTime into their list's last-updated label; onResponse
	 * calls this one again after each 301 reply.
	 */
	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}
	
	private void setMergeLastUpdateTime() {
		String text = Tools.getCurrentTime();
		mergeListView.setLastUpdatedLabel(text);
	}

	// 获取所有行程
	private void getAllJourneyList() {
		// The network check repeats the refresh listeners' check because the filter and tab
		// actions reach this method through doPullRefreshing as well.
		if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			listParams.add(new BasicNameValuePair("obtUserName", userName));
			listParams.add(new BasicNameValuePair("pageSize", "" + pageSize));
			listParams.add(new BasicNameValuePair("pageNum", "" + pageNum));
			// qrhNo wins over evectionNo for the single "evectionNo" parameter: with qrhNo "Q1"
			// and evectionNo "E1" it sends "Q1", with only "E1" it sends "E1", and with both empty
			// the parameter is left out entirely.
			if (!qrhNo.equals("") && !evectionNo.equals("")) {
				listParams.add(new BasicNameValuePair("evectionNo", "" + qrhNo));
			} else if (!qrhNo.equals("")) {
				listParams.add(new BasicNameValuePair("evectionNo", "" + qrhNo));
			} else if (!evectionNo.equals("")) {
				listParams.add(new BasicNameValuePair("evectionNo", ""
						+ evectionNo));
			}
			// Unlike evectionNo, these filters are always sent, even as empty strings.
			listParams.add(new BasicNameValuePair("passengerName", ""
					+ passengerName));
			listParams.add(new BasicNameValuePair("userConfirmState", ""
					+ userConfirmState));
			listParams.add(new BasicNameValuePair("startDepartureDate", ""
					+ startDepartureDate));
			listParams.add(new BasicNameValuePair("endDepartureDate", ""
					+ endDepartureDate));
			listParams.add(new BasicNameValuePair("mergeState", "" + mergeState));
			listParams.add(new BasicNameValuePair("expenseState", "" + expenseAllState));
			
			// Request code 301 routes the reply to the first case of onResponse.
			JsonHttpController.loginRequest(AvicCarMergeTravelActivity.this,
					AvicCarMergeTravelActivity.this,
					"https://service.example/wsCommonJourney/getAllJourneyList",
					301, listParams);
		} else {
			Toast toast = Toast.makeText(AvicCarMergeTravelActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	// 获取合并行程
	private void getMergeJourneyList() {
		// Mirrors getAllJourneyList for the merged list, but reads the Big filter fields and
		// expenseState, and has no confirm or merge filter.
		if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			listParams.add(new BasicNameValuePair("obtUserName", userName));
			listParams.add(new BasicNameValuePair("pageSize", ""
					+ pageSizeMerge));
			listParams.add(new BasicNameValuePair("pageNum", "" + pageNumMerge));

			// Same precedence as the first list: a non-empty qrhNoBig is sent as evectionNo ahead
			// of evectionNoBig.
			if (!qrhNoBig.equals("") && !evectionNoBig.equals("")) {
				listParams.add(new BasicNameValuePair("evectionNo", ""
						+ qrhNoBig));
			} else if (!qrhNoBig.equals("")) {
				listParams.add(new BasicNameValuePair("evectionNo", ""
						+ qrhNoBig));
			} else if (!evectionNoBig.equals("")) {
				listParams.add(new BasicNameValuePair("evectionNo", ""
						+ evectionNoBig));
			}
			listParams.add(new BasicNameValuePair("passengerName", ""
					+ passengerNameBig));
			// The chosen dates go out as creation dates here, whereas the first list sends them as
			// departure dates.
			listParams.add(new BasicNameValuePair("startCreateDate", ""
					+ startDepartureDateBig));
			listParams.add(new BasicNameValuePair("endCreateDate", ""
					+ endDepartureDateBig));
			
			listParams.add(new BasicNameValuePair("expenseState", ""
					+ expenseState));

			// Request code 305 routes the reply to the merged-list case of onResponse.
			JsonHttpController.loginRequest(AvicCarMergeTravelActivity.this,
					AvicCarMergeTravelActivity.this,
					"https://service.example/wsCommonJourney/getBigJourneyList",
					305, listParams);
		} else {
			Toast toast = Toast.makeText(AvicCarMergeTravelActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void onClick(View v) {

		// One listener serves every clickable view in the layout, so each case is keyed by view
		// id.
		switch (v.getId()) {
		case R.id.iv_title_back:
			this.finish();
			break;
		// Switching tabs shows one list, hides the other and the bottom action bar toggles with
		// it; each switch reloads the shown list from page 1.
		case R.id.all_travel_txv:
			typeSelect="1";
			allTravelTxv.setTextSize(18);
			mergeTravelTxv.setTextSize(16);
			allCursor.setVisibility(View.VISIBLE);
			mergeCursor.setVisibility(View.INVISIBLE);

			mergeListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			layoutBottom.setVisibility(View.VISIBLE);
			listView.doPullRefreshing(true, 0);
			break;
		case R.id.merger_travel_txv:
			typeSelect="2";
			allTravelTxv.setTextSize(16);
			mergeTravelTxv.setTextSize(18);
			allCursor.setVisibility(View.INVISIBLE);
			mergeCursor.setVisibility(View.VISIBLE);

			mergeListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.GONE);
			mergeListView.doPullRefreshing(true, 0);
			break;
		// Before a panel opens, its chips are repainted from the current filter fields so that
		// they show what the next fetch will send.
		case R.id.btn_search:
			if(typeSelect.equals("1")){
				// contains is used here, and "-1" itself contains "1", so the "-1" test has to
				// come first or the all state would light the confirmed chip.
				if (userConfirmState.contains("-1")) {
					ticketStat(confirmAllTxv, confirmNotTxv, confirmedTxv,partConfirmedTxv);
				} else if (userConfirmState.contains("0")) {
					ticketStat(confirmNotTxv, confirmAllTxv, confirmedTxv,partConfirmedTxv);
				} else if (userConfirmState.contains("1")) {
					ticketStat(confirmedTxv, confirmAllTxv, confirmNotTxv,partConfirmedTxv);
				}else if (userConfirmState.contains("2")) {
					ticketStat(partConfirmedTxv, confirmAllTxv, confirmNotTxv,confirmedTxv);
				}
				// For mergeState and expenseAllState the "-1" case uses equals; the later contains
				// tests only run once "-1" is ruled out.
				if (mergeState.equals("-1")) {
					ticketStat(mergeAllTxv, mergeNotTxv, mergedTxv);
				} else if (mergeState.contains("0")) {
					ticketStat(mergeNotTxv, mergeAllTxv, mergedTxv);
				} else if (mergeState.contains("1")) {
					ticketStat(mergedTxv, mergeNotTxv, mergeAllTxv);
				}
				
				if (expenseAllState.equals("-1")) {
					ticketStat(bxAllStateAllTxv, bxAllStateNotTxv, bxAllStateTxv);
				} else if (expenseAllState.contains("0")) {
					ticketStat(bxAllStateNotTxv, bxAllStateAllTxv, bxAllStateTxv);
				} else if (expenseAllState.contains("1")) {
					ticketStat(bxAllStateTxv, bxAllStateNotTxv, bxAllStateAllTxv);
				}
				layoutSearch.setVisibility(View.VISIBLE);  
				maskImv.setVisibility(View.VISIBLE);
			}else {
				// The merged panel only has the expense chips to sync; its text filters keep
				// whatever was typed before.
				layoutSearchBig.setVisibility(View.VISIBLE);
				maskImvBig.setVisibility(View.VISIBLE);
				
				if (expenseState.equals("-1")) {
					ticketStat(bxStateAllTxv, bxStateNotTxv, bxStateTxv);
				} else if (expenseState.contains("0")) {
					ticketStat(bxStateNotTxv, bxStateAllTxv, bxStateTxv);
				} else if (expenseState.contains("1")) {
					ticketStat(bxStateTxv, bxStateNotTxv, bxStateAllTxv);
				}
				
			}
			break;
		case R.id.img_mask_sort:
			// 关闭搜索事件条件的界面
			layoutSearch.setVisibility(View.GONE);
			maskImv.setVisibility(View.GONE);
			break;
		case R.id.close_imv:
			// 关闭搜索事件条件的界面
			layoutSearch.setVisibility(View.GONE);
			maskImv.setVisibility(View.GONE);
			break;
		// Chip taps write the filter field at once; since the fetch reads these fields directly,
		// they take effect on the next refresh even if the panel is closed without pressing
		// select.
		case R.id.travel_confirm_all_txv:
			userConfirmState = "-1";
			ticketStat(confirmAllTxv, confirmNotTxv, confirmedTxv,partConfirmedTxv);
			break;
		case R.id.travel_confirm_not_txv:
			userConfirmState = "0";
			ticketStat(confirmNotTxv, confirmAllTxv, confirmedTxv,partConfirmedTxv);
			break;
		case R.id.travel_confirmed_txv:
			userConfirmState = "1";
			ticketStat(confirmedTxv, confirmAllTxv, confirmNotTxv,partConfirmedTxv);
			break;
		case R.id.travel_part_confirmed_txv:
			userConfirmState = "2";
			ticketStat(partConfirmedTxv, confirmAllTxv, confirmNotTxv,confirmedTxv);
			break;
		// The picker only writes into the text view; the date becomes a filter when a select
		// button copies the text into the matching field.
		case R.id.start_time_imv:
			selectDate(startTimeTxv);
			break;
		case R.id.end_time_imv:
			selectDate(endTimeTxv);
			break;
		case R.id.big_close_imv:
			// 关闭搜索事件条件的界面
			layoutSearchBig.setVisibility(View.GONE);
			maskImvBig.setVisibility(View.GONE);
			break;
		case R.id.big_img_mask_sort:
			// 关闭搜索事件条件的界面
			layoutSearchBig.setVisibility(View.GONE);
			maskImvBig.setVisibility(View.GONE);
			break;
		case R.id.big_start_time_imv:
			selectDate(startTimeTxvBig);
			break;
		case R.id.big_end_time_imv:
			selectDate(endTimeTxvBig);
			break;
		// Clears the merged panel's fields and views and sets its expense filter to "-1", without
		// reloading the list.
		case R.id.big_reset_txv:
			evectionNoBig = "";
			passengerNameBig = "";
			startDepartureDateBig = "";
			endDepartureDateBig="";
			startTimeTxvBig.setText("");
			endTimeTxvBig.setText("");
			evectionNoEdtBig.setText("");
			passengerNameEdtBig.setText("");
			qrhNoBig = "";
			qrhNoEdtBig.setText("");
			expenseState = "-1";
			ticketStat(bxStateAllTxv, bxStateNotTxv, bxStateTxv);
			break;
			
		// Copies the panel's texts into the Big fields, then reloads the merged list from page 1
		// and closes the panel.
		case R.id.big_select_txv: 
			startDepartureDateBig = startTimeTxvBig.getText().toString();  
			endDepartureDateBig = endTimeTxvBig.getText().toString();
			evectionNoBig = evectionNoEdtBig.getText().toString();
			passengerNameBig = passengerNameEdtBig.getText().toString();
			qrhNoBig = qrhNoEdtBig.getText().toString();
			mergeListView.doPullRefreshing(true, 0);
			layoutSearchBig.setVisibility(View.GONE);
			maskImvBig.setVisibility(View.GONE);
			break;
		// Clears the first panel's fields and views without reloading: confirm and merge go to
		// "-1" and expense to "0", each with its matching chip repainted.
		case R.id.reset_txv:
			evectionNo = "";
			passengerName = "";
			userConfirmState = "-1";
			ticketStat(confirmAllTxv, confirmNotTxv, confirmedTxv,partConfirmedTxv);
			startDepartureDate = "";
			endDepartureDate="";
			mergeState = "-1";
			ticketStat(mergeAllTxv, mergeNotTxv, mergedTxv);
			startTimeTxv.setText("");
			endTimeTxv.setText("");
			evectionNoEdt.setText("");
			passengerNameEdt.setText("");
			qrhNo = "";
			qrhNoEdt.setText("");
			
			expenseAllState = "0";
			ticketStat(bxAllStateNotTxv, bxAllStateAllTxv, bxAllStateTxv);
			
			break;
		// Copies the typed filters into the fields that getAllJourneyList reads, then reloads from
		// page 1 and closes the panel.
		case R.id.select_txv:
			startDepartureDate = startTimeTxv.getText().toString();
			endDepartureDate = endTimeTxv.getText().toString();
			evectionNo = evectionNoEdt.getText().toString();
			passengerName = passengerNameEdt.getText().toString();
			qrhNo = qrhNoEdt.getText().toString();
			listView.doPullRefreshing(true, 0);
			// 关闭搜索事件条件的界面
			layoutSearch.setVisibility(View.GONE);
			maskImv.setVisibility(View.GONE);
			break;
			
			
		case R.id.bx_state_all_txv:
			expenseState = "-1";
			ticketStat(bxStateAllTxv, bxStateNotTxv, bxStateTxv);
			break;
		case R.id.bx_state_not_txv:
			expenseState = "0";
			ticketStat(bxStateNotTxv, bxStateAllTxv, bxStateTxv);
			break;
		case R.id.bx_state_txv:
			expenseState = "1";
			ticketStat(bxStateTxv, bxStateAllTxv, bxStateNotTxv);
			break;
		case R.id.all_bx_state_all_txv:
			expenseAllState = "-1";
			ticketStat(bxAllStateAllTxv, bxAllStateNotTxv, bxAllStateTxv);
			break;
		case R.id.all_bx_state_not_txv:
			expenseAllState = "0";
			ticketStat(bxAllStateNotTxv, bxAllStateAllTxv, bxAllStateTxv);
			break;
		case R.id.all_bx_state_txv:
			expenseAllState = "1";
			ticketStat(bxAllStateTxv, bxAllStateAllTxv, bxAllStateNotTxv);
			break;	
		case R.id.hebing_all_txv:
			mergeState = "-1";
			ticketStat(mergeAllTxv, mergeNotTxv, mergedTxv);
			break;
		case R.id.hebing_not_txv:
			mergeState = "0";
			ticketStat(mergeNotTxv, mergeAllTxv, mergedTxv);
			break;
		case R.id.hebinged_txv:
			mergeState = "1";
			ticketStat(mergedTxv, mergeNotTxv, mergeAllTxv);
			break;
			
			
		case R.id.merge_travel_txv: {
			
			// Counts checked rows so the confirm dialog only appears when at least one is checked;
			// with none, only a toast is shown.
			int sum=0;
			for(int i = 0; i < listAllJourney.size(); i++) {
				if(listAllJourney.get(i).isFlag()) {
					sum+=1;
				}
			}
			if(sum>0){
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
						AvicCarMergeTravelActivity.this,"2",false);
				builder.setMessage("确认要合并选中的行程?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						JsonArray jsonArray=new JsonArray();
						
						// Builds the payload from the checked rows at confirmation time; two
						// checked rows with ids 12 and 15 and types "1" and "3" give
						// [{"journeyId":"12","type":"1"},{"journeyId":"15","type":"3"}].
						for(int i = 0; i < listAllJourney.size(); i++) {
							if(listAllJourney.get(i).isFlag()) {
								JsonObject jobj=new JsonObject();
								jobj.addProperty("journeyId", ""+listAllJourney.get(i).getModel().getJourneyId());
								jobj.addProperty("type", listAllJourney.get(i).getType());
								jsonArray.add(jobj);
							}
						}
						batchMerge(jsonArray.toString());
					}
				});
				
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					
					}
				});
				builder.create(true).show();
			}else {
				Toast.makeText(AvicCarMergeTravelActivity.this, "请选择要操作的数据",Toast.LENGTH_LONG).show();
			}
			
			break;
		}
		case R.id.batch_cancel_txv: {
			// Same checked-row test as the merge action, but the payload items use the key "id"
			// instead of "journeyId".
			int total=0;
			for(int i = 0; i < listAllJourney.size(); i++) {
				if(listAllJourney.get(i).isFlag()) {
					total+=1;
				}
			}
			if(total>0){
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
						AvicCarMergeTravelActivity.this,"2",false);
				builder.setMessage("确认要取消确认选中的行程?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						JsonArray jsonArray=new JsonArray();
						
						for(int i = 0; i < listAllJourney.size(); i++) {
							if(listAllJourney.get(i).isFlag()) {
								JsonObject jobj=new JsonObject();
								// Ids are sent as strings through the empty-string concatenation,
								// as in the merge payload.
								jobj.addProperty("id", ""+listAllJourney.get(i).getModel().getJourneyId());
								jobj.addProperty("type", listAllJourney.get(i).getType());
								jsonArray.add(jobj);
							}
						}
						batchCancel(jsonArray.toString());
					}
				});
				
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					
					}
				});
				builder.create(true).show();
			}else {
				Toast.makeText(AvicCarMergeTravelActivity.this, "请选择要操作的数据",Toast.LENGTH_LONG).show();
			}
			
			
			break;	
		}
			
		case R.id.batch_confirm_txv: {
			// The local count here hides the field of the same name, so confirming leaves the
			// select-all count untouched.
			int count=0;
			for(int i = 0; i < listAllJourney.size(); i++) {
				if(listAllJourney.get(i).isFlag()) {
					count+=1;
				}
			}
			if(count>0){
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
						AvicCarMergeTravelActivity.this,"2",false);
				builder.setMessage("确认要确认选中的行程?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						JsonArray jsonArray=new JsonArray();
						
						for(int i = 0; i < listAllJourney.size(); i++) {
							if(listAllJourney.get(i).isFlag()) {
								JsonObject jobj=new JsonObject();
								jobj.addProperty("id", ""+listAllJourney.get(i).getModel().getJourneyId());
								jobj.addProperty("type", listAllJourney.get(i).getType());
								jsonArray.add(jobj);
							}
						}
						// Sends the same "id"/"type" array shape as the cancel action, under
						// request code 304.
						batchConfirm(jsonArray.toString());
					}
				});
				
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					
					}
				});
				builder.create(true).show();
			}else {
				Toast.makeText(AvicCarMergeTravelActivity.this, "请选择要操作的数据",Toast.LENGTH_LONG).show();
			}
			
			
			break;	
		}
		}
	}

	// 设置选中的值变色
	private void ticketStat(TextView txv1, TextView txv2, TextView txv3) {
		// The first argument gets the selected background and text color and the others the
		// unselected style, so callers always pass the chip that matches the current state first.
		txv1.setBackgroundResource(R.drawable.bg_selected_state);
		txv1.setTextColor(Color.parseColor("#007EC8"));
		txv2.setBackgroundResource(R.drawable.bg_expense_txv);
		txv2.setTextColor(Color.parseColor("#ff81878e"));
		txv3.setBackgroundResource(R.drawable.bg_expense_txv);
		txv3.setTextColor(Color.parseColor("#ff81878e"));
	}
	
	// 设置选中的值变色  4个
	private void ticketStat(TextView txv1, TextView txv2, TextView txv3,TextView txv4) {
		// Four-chip form used by the confirm filter, which has one more state than the merge and
		// expense filters.
		txv1.setBackgroundResource(R.drawable.bg_selected_state);
		txv1.setTextColor(Color.parseColor("#007EC8"));
		txv2.setBackgroundResource(R.drawable.bg_expense_txv);
		txv2.setTextColor(Color.parseColor("#ff81878e"));
		txv3.setBackgroundResource(R.drawable.bg_expense_txv);
		txv3.setTextColor(Color.parseColor("#ff81878e"));
		txv4.setBackgroundResource(R.drawable.bg_expense_txv);
		txv4.setTextColor(Color.parseColor("#ff81878e"));
	}
	

	/**
	 * Opens a wheel date picker in a dialog and, on the positive button, writes the picked date
	 * into the given text view; nothing is returned, so callers read that view later.
	 */
	private void selectDate(final TextView textview) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		LayoutInflater inflater = LayoutInflater
				.from(AvicCarMergeTravelActivity.this);// 载入layout_timepicket界面
		final View timepickerview = inflater.inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(
				AvicCarMergeTravelActivity.this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate("", "yyyy-MM-dd")) {
			try {
				calendar.setTime(sDateFormat
						.parse(""));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Calendar.MONTH is zero-based and is passed to initDateTimePicker as it is.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog = new MyAlertDialog(
				AvicCarMergeTravelActivity.this)
				.builder()
				.setTitle("请选择日期")
				.setView(timepickerview)
				.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The wheel's time goes through StrToDateFun and back through DateToStr before
				// being shown, so the view holds the format DateToStr produces.
				String str = Tools.DateToStr(Tools.StrToDateFun(wheelMain
						.getTime()));
				textview.setText(str);
			}
		});
		dialog.show();
	}

	// 使用化对象的解析
	@Override
	public void onResponse(int requestCode, int code, String strDataObject,
			JSONObject responseObject) {

		// One callback serves every request, so all four refresh indicators are completed whatever
		// the request code.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		mergeListView.onPullDownRefreshComplete();
		mergeListView.onPullUpRefreshComplete();

		// Dismissed for every reply, including list fetches, which do not show it.
		dialog.dismiss();
		// A top-level "msg" key is treated as a failed call: no case runs and only the connection
		// toast appears.
		if (!responseObject.has("msg")) {
			switch (requestCode) {
			case 301:
				// Page of the all-journeys list; rows are appended only when the token is not
				// flagged for refresh and state is 1.
				AvicCarAllJourneyBean bean = new Gson().fromJson(
						responseObject.toString(),
						AvicCarAllJourneyBean.class);
				if (bean != null) {
					AvicCarAllJourneyBean.CommonPageBean beans = bean.getCommonPage();
					if (beans != null) {
						if (!beans.isTokenRefreshState()) {

							if (beans.getState() == 1) {

								List<AvicCarAllJourneyBean.SubListBean> list = beans
										.getList();
								int totalPage = 0;
								if (list != null) {
									listAllJourney.addAll(list);
									totalPage = beans.getTotalPage();
									adapter.notifyDataSetChanged();
								}
								// With pageNum 3 and totalPage 3, paging stops; a null list leaves
								// totalPage at 0, which also stops paging.
								if (pageNum >= totalPage) {
									listView.setHasMoreData(false);
								}
								// Checks are recounted over every loaded row, because appended
								// rows may carry flags; for example, 20 rows with all 20 flagged
								// show "共勾选 20/20条" and check the box.
								int count = 0;
								for (int i = 0; i < listAllJourney
										.size(); i++) {
									if (listAllJourney.get(i).isFlag()) {
										count++;
									}
								}
								
								selectCountTxv.setText("共勾选 "+count+"/"+listAllJourney.size()+"条");
								// The count > 0 guard keeps the box unchecked when the list is
								// empty.
								if (count > 0
										&& count == listAllJourney.size()) {
									selectAll.setChecked(true);
								} else {
									selectAll.setChecked(false);
								}

							}
						} else {
							// A flagged token hands control to Tools.isExpire instead of showing
							// any rows.
							Tools.isExpire(AvicCarMergeTravelActivity.this);
						}
					}
				}
					setLastUpdateTime();
					break;

				case 305:
					// Page of the merged list; same token and state checks as 301, plus a toast
					// when state is not 1.
					AvicCarMergeJourneyListBean forgetBean = new Gson().fromJson(
							responseObject.toString(),
							AvicCarMergeJourneyListBean.class);
					if (forgetBean != null) {
						String msg = forgetBean.getCommonPage().getResultMsg();
						int state = forgetBean.getCommonPage().getState();
						if (!forgetBean.getCommonPage()
								.isTokenRefreshState()) {
							if (state == 1) {
								List<AvicCarMergeJourneyListBean.SubMergeTravelBean> list = forgetBean
										.getCommonPage().getList();
								int totalPage = 0;
								if (list != null) {
									listMerge.addAll(list);
									totalPage = forgetBean.getCommonPage()
											.getTotalPage();
									mergeAdapter.notifyDataSetChanged();
								}
								// Same stop rule as the first list, judged against pageNumMerge.
								if (pageNumMerge >= totalPage) {
									mergeListView.setHasMoreData(false);
								}
							} else {
								// On a non-success state the server's result message is shown and
								// nothing is appended.
								Toast.makeText(
										AvicCarMergeTravelActivity.this,
										msg,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Tools.isExpire(AvicCarMergeTravelActivity.this);
						}
					}
					break;
					
				case 302:
				case 303:
				case 304:
					// Merge, cancel and confirm replies share one shape, so one branch handles all
					// three codes.
					AvicCarDownLoadTrainFileBean sureBean = new Gson().fromJson(
							responseObject.toString(),
							AvicCarDownLoadTrainFileBean.class);
					if (sureBean != null) {
						String msg = sureBean.getCommonModel()
								.getResultStr();
						int state = sureBean.getCommonModel().getState();
						if (!sureBean.getCommonModel()
								.isTokenRefreshState()) {
							if (state==1) {
								// Success reloads the all-journeys list from page 1 so that
								// statuses and flags come fresh from the server; the centered
								// message toast appears whether or not the action succeeded.
								listView.doPullRefreshing(true, 0);
							} 
						Toast toast = Toast.makeText(AvicCarMergeTravelActivity.this, msg, Toast.LENGTH_SHORT);		
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Tools.isExpire(AvicCarMergeTravelActivity.this);
						}
					}
					break;
			}
		} else {
			Toast toast = Toast.makeText(AvicCarMergeTravelActivity.this,
					"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	/**
	 * Posts the merge payload as mergeValue with the loading dialog shown; code 302 sends the
	 * reply to the shared bulk-action case.
	 */
	private void batchMerge(String arr) {
		if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
		dialog.show();
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("obtUserName",userName));
		listParams.add(new BasicNameValuePair("mergeValue",arr));
		JsonHttpController.loginRequest(AvicCarMergeTravelActivity.this,
				AvicCarMergeTravelActivity.this,
				"https://service.example/wsCommonJourney/mergeBigJourney",
				302, listParams);
	} else {
		Toast.makeText(AvicCarMergeTravelActivity.this, "网络请求失败，请检查您的网络设置",
				Toast.LENGTH_LONG).show();
	}
	}
	
	// 批量确认
	private void batchConfirm(String arr) {
		// Posts the checked rows as confirmValue under code 304, showing the loading dialog until
		// onResponse dismisses it.
		if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
		dialog.show();
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("obtUserName",userName));
		listParams.add(new BasicNameValuePair("confirmValue",arr));
		JsonHttpController.loginRequest(AvicCarMergeTravelActivity.this,
				AvicCarMergeTravelActivity.this,
				"https://service.example/wsCommonJourney/batchConfirmAllJourney",
				304, listParams);
	} else {
		Toast.makeText(AvicCarMergeTravelActivity.this, "网络请求失败，请检查您的网络设置",
				Toast.LENGTH_LONG).show();
	}
	}
	
	// 批量取消
	private void batchCancel(String arr) {
		// Uses the same confirmValue parameter name as batchConfirm; only the endpoint and request
		// code 303 differ.
		if (Tools.isNetworkConnected(AvicCarMergeTravelActivity.this)) {
		dialog.show();
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("obtUserName",userName));
		listParams.add(new BasicNameValuePair("confirmValue",arr));
		JsonHttpController.loginRequest(AvicCarMergeTravelActivity.this,
				AvicCarMergeTravelActivity.this,
				"https://service.example/wsCommonJourney/batchCancelConfirmAllJourney",
				303, listParams);
	} else {
		Toast.makeText(AvicCarMergeTravelActivity.this, "网络请求失败，请检查您的网络设置",
				Toast.LENGTH_LONG).show();
	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 from any screen started for a result reloads the merged list; other
		// codes change nothing here.
		if(resultCode==1){
			mergeListView.doPullRefreshing(true, 0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
