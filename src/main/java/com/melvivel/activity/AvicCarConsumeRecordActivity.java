/*
 * Shows the signed-in user's consumption records as a paged, pull-to-refresh list, filtered by
 * staff member, consumption type and reimbursement state, with a count and money total for the
 * chosen state. onCreate wires the views, reads company id, login name and token from shared
 * preferences, starts a refresh and calls getMsg. Requests go through JsonHttpController with this
 * activity as listener, and onResponse routes each reply by request id. Id 184 stores the default
 * expense id and name, 176 appends one page to the shared list and then asks for 178, and 178
 * fills the summary texts. Filter choices change fields that the request builders read, and child
 * screens report back through result codes in onActivityResult.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.bean.AvicCarShouKuanMsgBean;
import com.melvivel.bean.AvicCarUnReimburseConsumeBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeRecordAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 消费纪录
 */
public class AvicCarConsumeRecordActivity extends AvicCarBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpHandler.HttpHandlerListener {
	/**
	 * 1-based page number sent as pageNum: pull-down resets it to 1 and pull-up adds one before
	 * requesting.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Staff filter sent with requests; when empty the parameter is left out, so no staff filter is
	 * applied.
	 */
	private String expenseId = "";
	/**
	 * Expense id handed to the add-record and apply-reimbursement screens; set from the 184 reply
	 * or from a staff selection.
	 */
	private String expenseID = "";
	private String companyId;
	private String type = "";
	/**
	 * Keeps the id from the 184 reply so choosing all staff in onActivityResult can restore
	 * expenseID.
	 */
	private String exId;
	private String userName;
	private String token;
	/**
	 * Name passed with expenseID to child screens; set from the 184 reply or from the chosen staff
	 * member's name.
	 */
	private String defaultName;
	/**
	 * Reimbursement filter: 0 unreimbursed, 1 reimbursed, 2 in progress, 3 all, matching the popup
	 * labels; read by getListData and by the 178 handler.
	 */
	private int reimburseState;
	/**
	 * 悬浮的搜索面板
	 */
	private LinearLayout layoutName, layoutType, layoutWipeType;
	
	private RelativeLayout layoutBottom;
	/**
	 * 搜索的员工姓名/消费类型
	 */
	private TextView nameTxv, typeNameTxv;
	/**
	 * 报销/未报销显示
	 */
	private TextView bxTxv;

	/**
	 * 总共报销条数和总共消费总额
	 */
	private TextView wipeCountTxv, totalMoneyTxv,comsumeTipTxv;
	/**
	 * 发起报销按钮
	 */
	private ImageView startWipeImv;
	/**
	 * 消费纪录列表
	 */
	public static PullToRefreshListView listView;
	private ListView listviewData;
	private AvicCarConsumeRecordAdapter adapter;
	/**
	 * Backing list owned by this activity and shared with the adapter, so items appended in
	 * onResponse show after notifyDataSetChanged.
	 */
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> list;

	private PopupWindow popupWindow;
	private RelativeLayout layoutEmpty, layoutBack;

	private AvicCarSharedPreference share;
	/**
	 * Total page count from the latest list reply, compared with currentPage to stop further
	 * pull-up loading.
	 */
	private int totalSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_record);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);

		wipeCountTxv = (TextView) findViewById(R.id.no_consume_txv);
		totalMoneyTxv = (TextView) findViewById(R.id.total_money_txv);

		nameTxv = (TextView) findViewById(R.id.name_txv);
		typeNameTxv = (TextView) findViewById(R.id.type_name_txv);
		layoutName = (LinearLayout) findViewById(R.id.name_layout);
		layoutName.setOnClickListener(this);
		layoutType = (LinearLayout) findViewById(R.id.type_layout);
		layoutType.setOnClickListener(this);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bo);
		layoutBottom.setOnClickListener(this);

		startWipeImv = (ImageView) findViewById(R.id.start_wipe_imv);
		startWipeImv.setOnClickListener(this);
		layoutWipeType = (LinearLayout) findViewById(R.id.wipe_type_layout);
		layoutWipeType.setOnClickListener(this);
		bxTxv = (TextView) findViewById(R.id.wipe_type_txv);
		// Starts on the unreimbursed filter, so the first list and summary requests use state 0.
		reimburseState = 0;

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		share = AvicCarSharedPreference.getInstance(this);
		companyId = share.getString("company_id");
		userName = share.getString("login_name");
		token = share.getString("token_val");
		comsumeTipTxv = (TextView) findViewById(R.id.consume_tip_txv);
		listView.setScrollLoadEnabled(true);

		layoutEmpty = (RelativeLayout) findViewById(R.id.empty_layout);
		listviewData = listView.getRefreshableView();
		list = new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
		adapter = new AvicCarConsumeRecordAdapter(this, list);
		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(0);
		// Pull-down clears the list before requesting page 1, because the list reply always
		// appends; pull-up keeps the items and asks for the next page. When offline, both end the
		// indicator at once so it does not stay spinning.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!Tools.isNetworkConnected(AvicCarConsumeRecordActivity.this)) {
					Toast.makeText(AvicCarConsumeRecordActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullDownRefreshComplete();
					return;
				} else {
					currentPage = 1;
					list.clear();
					adapter.notifyDataSetInvalidated();
					getListData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!Tools.isNetworkConnected(AvicCarConsumeRecordActivity.this)) {
					Toast.makeText(AvicCarConsumeRecordActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullUpRefreshComplete();
					return;
				} else {
					currentPage++;
					getListData();
				}
			}
		});
		setLastUpdateTime();
		listviewData.setDivider(null);
		listviewData.setOnItemClickListener(this);
		// Starts the first load as a pull refresh; getMsg then fetches the default expense data.
		listView.doPullRefreshing(true, 0);
		nameTxv.setText("全部");
		getMsg();
	}

	/**
	 * 获取收款消息
	 */
	private void getMsg() {
		if (Tools.isNetworkConnected(AvicCarConsumeRecordActivity.this)) {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("obtUserName", userName));
			if (!expenseId.equals("")) {
				postParams.add(new BasicNameValuePair("expenseId", expenseId));
			}
			// Request id 184 is matched in onResponse to read the default expense.
			JsonHttpController.loginRequest(this, this, "https://service.example/wsReimburseEvection/toAdd",
					184, postParams);
		} else {
			Toast.makeText(AvicCarConsumeRecordActivity.this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取各报销状态的消费条数和消费总额
	 */
	private void getData() {
		if (Tools.isNetworkConnected(AvicCarConsumeRecordActivity.this)) {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("categoryId", companyId));
			postParams.add(new BasicNameValuePair("obtUserName", userName));
			if (!expenseId.equals("")) {
				postParams.add(new BasicNameValuePair("expenseId", expenseId));
			}
			postParams.add(new BasicNameValuePair("token", token));
			// Request id 178 is matched in onResponse; when offline nothing is sent and no toast
			// is shown.
			JsonHttpController.loginRequest(this, this,
					"https://service.example/wsConsume/getUnReimburseConsume", 178,
					postParams);
		}
	}

	private void getListData() {
		if (Tools.isNetworkConnected(AvicCarConsumeRecordActivity.this)) {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("categoryId", companyId));
			postParams.add(new BasicNameValuePair("obtUserName", userName));
			if (!expenseId.equals("")) {
				postParams.add(new BasicNameValuePair("expense_id", expenseId));
			}
			postParams.add(new BasicNameValuePair("type", type));
			// Paging values go as strings, e.g. page 2 of size 10 sends "2" and "10".
			postParams.add(new BasicNameValuePair("pageNum", currentPage + ""));
			postParams.add(new BasicNameValuePair("pageSize", pageSize + ""));
			postParams.add(new BasicNameValuePair("token", token));
			// 3 表示全部，不按报销状态过滤
			if(reimburseState != 3){
				postParams.add(new BasicNameValuePair("reimburseState", reimburseState + ""));
		}
			// Request id 176 is matched in onResponse, where the page is appended and the summary
			// request follows.
			JsonHttpController.loginRequest(this, this, "https://service.example/wsConsume/findConsumePage",
					176, postParams);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back: {
			finish();
		}
			break;
		case R.id.layout_bo: {
			// Opens the add-record screen with flag "0" and the current expense id and name; every
			// launch here uses request code 0, so onActivityResult tells replies apart only by
			// result code.
			Intent intent = new Intent(AvicCarConsumeRecordActivity.this,
					AvicCarConsumeAddRecordActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("expenseId", expenseID);
			intent.putExtra("expenseName", defaultName);
			startActivityForResult(intent, 0);
			break;
		}
		/**
		 * 选择员工
		 */
		case R.id.name_layout: {
			Intent intent = new Intent(AvicCarConsumeRecordActivity.this,
					AvicCarConsumeSelectStaffActivity.class);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 0);
			break;
		}
		/**
		 * 选择业务
		 */
		case R.id.type_layout: {
			Intent intent = new Intent(AvicCarConsumeRecordActivity.this,
					AvicCarConsumeSelectTypeActivity.class);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 0);
			break;
		}
		/**
		 * 报销/未报销
		 */
		case R.id.wipe_type_layout: {
			// The same button opens the filter popup or, when it is showing, closes it.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				initPopWindow();
			}
			break;
		}
		/**
		 * 发起报销
		 */
		case R.id.start_wipe_imv: {
			Intent intent = new Intent(AvicCarConsumeRecordActivity.this,
					AvicCarConsumeApplayWipeLiyangActivity.class);
			intent.putExtra("expenseId", expenseID);
			intent.putExtra("expenseName",defaultName);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 0);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 初始化弹出菜单
	 */
	private void initPopWindow() {
		// A new popup and content view are built on each opening.
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_consume_menu, null);
		popupWindow = new PopupWindow(contentView,
				GraphicsUtil.dip2px(AvicCarConsumeRecordActivity.this, 160),
				LayoutParams.WRAP_CONTENT);
		// A background drawable together with setOutsideTouchable lets a tap outside close the
		// popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(contentView);

		TextView allTxv = (TextView) contentView.findViewById(R.id.all_txv);
		allTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// The state is set before getData and the refresh, since both read reimburseState;
				// for "all" (3) the list request omits the state and the summary adds the three
				// groups.
				reimburseState = 3;
				getData();
				bxTxv.setText("全部");
				comsumeTipTxv.setText("全部消费");
				listView.doPullRefreshing(true, 0);
			}
		});
		TextView wipeNotTxv = (TextView) contentView.findViewById(R.id.wipe_not_txv);
		wipeNotTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				bxTxv.setText("未报销");
				comsumeTipTxv.setText("未报销消费");
				reimburseState = 0;
				getData();
				listView.doPullRefreshing(true, 0);
			}
		});
		TextView wipeTxv = (TextView) contentView.findViewById(R.id.wipe_txv);
		wipeTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				bxTxv.setText("报销中");
				comsumeTipTxv.setText("报销中消费");
				reimburseState = 2;
				getData();
				listView.doPullRefreshing(true, 0);
			}
		});
		TextView wipedTxv = (TextView) contentView.findViewById(R.id.wiped_txv);
		wipedTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				reimburseState = 1;
				bxTxv.setText("已报销");
				comsumeTipTxv.setText("已报销消费");
				getData();
				listView.doPullRefreshing(true, 0);
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Drops down below the filter layout, shifted 25 pixels down.
		popupWindow.showAsDropDown(layoutWipeType, 0, 25);
	}

	@Override
	public void onResponse(int reqId, int stateCode, String responsePhrase, JSONObject response) {
		// Any reply with a "msg" key counts as a failure; only the list request has refresh
		// indicators to end.
		if (response.has("msg")) {
			Toast.makeText(AvicCarConsumeRecordActivity.this, "连接服务器失败,请稍后重试",
					Toast.LENGTH_SHORT).show();
			if (reqId == 176) {
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
			}
		} else {
			switch (reqId) {
			/**
			 * 收款消息
			 */
			case 184: {
				Gson gson = new Gson();
				AvicCarShouKuanMsgBean shouKuanMsgBean = gson.fromJson(response.toString(),
						AvicCarShouKuanMsgBean.class);
				if (shouKuanMsgBean != null) {
					int state = shouKuanMsgBean.getCommonModel().getState();
					// A token refresh state hands off to Tools.isExpire instead of reading data;
					// only state 1 is used.
					if (!shouKuanMsgBean.getCommonModel().isTokenRefreshState()) {
						if (state == 1) {
							// The numeric expense id is stored as a string and copied to exId,
							// then the list is reloaded.
							expenseID = shouKuanMsgBean.getCommonModel().getModel().getExpense()
									.getId()
									+ "";
							defaultName = shouKuanMsgBean.getCommonModel().getModel().getExpense().getName();
							exId = expenseID;
							listView.doPullRefreshing(true, 0);
						}
					} else {
						Tools.isExpire(AvicCarConsumeRecordActivity.this);
					}
				}
			}
				break;
			/*
			 * 返回各报销状态的消费纪录条数
			 */
			case 178: {
				Gson gson = new Gson();
				AvicCarUnReimburseConsumeBean unReimburseConsumeBean = gson.fromJson(
						response.toString(), AvicCarUnReimburseConsumeBean.class);
				if (unReimburseConsumeBean != null) {
					int state = unReimburseConsumeBean.getCommonModel().getState();
					if (!unReimburseConsumeBean.getCommonModel().isTokenRefreshState()) {
						if (state == 1) {
							AvicCarUnReimburseConsumeBean.ModelBean modelBean = unReimburseConsumeBean.getCommonModel().getModel();
							if (modelBean != null) {
								/**
								 * 根据报销状态显示
								 */
								if (reimburseState == 0) {
									wipeCountTxv.setText(modelBean.getUnReimburseCount() + "条");
									totalMoneyTxv
											.setText(modelBean.getUnReimburseTotalPrice() + "元");
								} else if (reimburseState == 2) {
									wipeCountTxv.setText(modelBean.getReimbursingCount() + "条");
									totalMoneyTxv
											.setText(modelBean.getReimbursingTotalPrice() + "元");
								} else if (reimburseState == 1) {
									wipeCountTxv.setText(modelBean.getReimbursedCount() + "条");
									totalMoneyTxv
											.setText(modelBean.getReimbursedTotalPrice() + "元");
								} else if (reimburseState == 3) {
									// For "all", the three groups are summed: counts 2+1+4 give
									// "7条", and totals 10.5+0.0+20.0 give "30.5元".
									int allCount = modelBean.getUnReimburseCount()
											+ modelBean.getReimbursingCount()
											+ modelBean.getReimbursedCount();
									double allPrice = modelBean.getUnReimburseTotalPrice()
											+ modelBean.getReimbursingTotalPrice()
											+ modelBean.getReimbursedTotalPrice();
									wipeCountTxv.setText(allCount + "条");
									totalMoneyTxv.setText(allPrice + "元");
								}
							}
						}
					} else {
						Tools.isExpire(AvicCarConsumeRecordActivity.this);
					}
				}
			}
				break;
			/**
			 * 消费纪录列表
			 */
			case 176: {
				// Both indicators are ended first, so neither stays spinning whatever the reply
				// holds.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				Gson gson = new Gson();
				AvicCarConsumeRecordListBean avicCarConsumeRecordListBean = gson.fromJson(
						response.toString(), AvicCarConsumeRecordListBean.class);
				if (avicCarConsumeRecordListBean != null) {
					int state = avicCarConsumeRecordListBean.getPage().getState();
					if (!avicCarConsumeRecordListBean.getPage().isTokenRefreshState()) {
						if (state == 1) {
							// Items are appended, not replaced; pull-down clears the list before
							// requesting so a fresh load starts empty.
							for (int i = 0; i < avicCarConsumeRecordListBean.getPage().getList()
									.size(); i++) {
								list.add(avicCarConsumeRecordListBean.getPage().getList().get(i));
							}
							if (list.size() > 0) {
								listView.setVisibility(View.VISIBLE);
								layoutEmpty.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							} else {
								listView.setVisibility(View.GONE);
								layoutEmpty.setVisibility(View.VISIBLE);
							}
							totalSize = avicCarConsumeRecordListBean.getPage().getTotalPage();
							// The summary is refreshed after every successful page, so count and
							// total follow the current filter.
							getData();
						}
					} else {
						Tools.isExpire(AvicCarConsumeRecordActivity.this);
					}
				}
				// Runs even when the reply was not usable, using the last known total; with 3
				// pages, after pull-up reaches page 3, 3 >= 3 turns off more loading.
				if (currentPage >= totalSize) {
					listView.setHasMoreData(false);
				}
				setLastUpdateTime();
			}
				break;
			}
		}
	}

	/**
	 * Puts the current time from Tools on the refresh header; called at start and after each list
	 * reply.
	 */
	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on result code only, since every launch uses request code 0.
		switch (resultCode) {
		/***
		 * 更新消费列表
		 */
		case 3: {
			listView.doPullRefreshing(true, 0);
			getData();
			break;
		}
		/***
		 * 选择员工
		 */
		case 9: {
			// An empty staff id means all staff: the label shows "全部" and expenseID goes back to
			// the default from exId, while a real id becomes both the filter and the id for child
			// screens.
			expenseId = data.getStringExtra("staffId");
			String staffName = data.getStringExtra("staffName");
			defaultName = staffName;
			nameTxv.setText(staffName);
			if(expenseId.equals("")){
				nameTxv.setText("全部");
				expenseID = exId;
			}else{
				expenseID = data.getStringExtra("staffId");
			}
			listView.doPullRefreshing(true, 0);
			break;
		}
		/**
		 * 选择科目结果
		 */
		case 2: {
			// The chosen type id is sent as "type" in the next list request, which this refresh
			// starts.
			type = data.getStringExtra("typeId");
			String typeName = data.getStringExtra("typeName");
			typeNameTxv.setText(typeName);
			listView.doPullRefreshing(true, 0);
			break;
		}
		/**
		 * 发起报销后关闭本页
		 */
		case 10: {
			// Passes result 10 on to the caller and closes this screen.
			setResult(10);
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the chosen record in the add-record screen with flag "1" and showFlag "0", passing
		// its id as a string taken from the list at the clicked position.
		Intent intent = new Intent(AvicCarConsumeRecordActivity.this,
				AvicCarConsumeAddRecordActivity.class);
		intent.putExtra("flag", "1");
		intent.putExtra("showFlag", "0");
		intent.putExtra("recordId", list.get(position).getId() + "");
		startActivityForResult(intent, 0);
	}
}
