/*
 * Shows one bill's summary and the flight orders charged to it, and lets the user batch-reimburse
 * selected tickets and request payment of the bill. onCreate reads the bill id from the intent and
 * the login name and company id from shared preferences, requests the bill summary, then starts a
 * pull refresh whose callbacks page orders through getOrderList. Every reply returns through
 * onResponse, keyed by request code, which fills either the header views or the order list. The
 * tab and popup handlers set expStatus, wipeStatus and expTime, which feed every order request.
 * isUpdate, set after a successful pay request, decides the result code handed back on exit.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarBillDetailBean;
import com.melvivel.bean.AvicCarBillDetailBean.SubData;
import com.melvivel.bean.AvicCarOrderListBean;
import com.melvivel.bean.AvicCarOrderListBean.ListSubData;
import com.melvivel.bean.AvicCarOrderListBean.OrderListSubData;
import com.melvivel.bean.PayBillBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.adapter.AvicCarBillPopupAdapter;
import com.melvivel.ui.adapter.AvicCarExpBillAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshBase.OnRefreshListener;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarBillDetailActivity extends AvicCarBaseActivity implements
		OnClickListener, HttpHandlerListener, OnItemClickListener {

	/**
	 * Preference store for login_name, company_id and the flag_update boolean that makes the next
	 * order-list reply reload the bill summary.
	 */
	private AvicCarSharedPreference share;

	private RelativeLayout btnBack, chargeLayout, wipeLayout,
			unexpLayout;

	private TextView billIdTxv, billAllMoneyTxv, billExpMoneyTxv,
			billUnexpMoneyTxv, payStatusTxv, dateTxv, expTxv, unExpTxv,
			payTxv, chargeStatusTxv, wipeStatusTxv,txvPayNot;

	private Button payBtn;

	/**
	 * Static, so it holds the checkbox of the most recently created instance of this screen.
	 */
	public static CheckBox selectAll;

	private ImageView imgMaskSort;

	private String billId;

	private Button expBtn;

	/**
	 * Sent as match_state on every order request and passed on to the order detail screen: "2" for
	 * the reimbursed tab, "1" for the unreimbursed tab.
	 */
	public static String expStatus;

	/**
	 * Bill original price with the yuan suffix appended, filled by the bill-detail reply; the pay
	 * dialog shows it and strips the suffix again before sending.
	 */
	private String priceExp;

	/**
	 * One-based page number: set to 1 on pull-down and incremented on pull-up.
	 */
	private int currentPage;

	private int pageSize;

	public static PullToRefreshListView listView;

	private ListView listviewData;

	private AvicCarExpBillAdapter adapter;

	private List<ListSubData> list;

	private LinearLayout layoutExp;

	private Button allExpBtn;

	/**
	 * Becomes true only after a successful pay request, so leaving the screen returns result code
	 * 1 instead of RESULT_CANCELED.
	 */
	private boolean isUpdate;

	private CheckBox checkBox;

	private String userName,companyId;// 账号名称、公司编号

	/**
	 * Filter codes "0", "1" or "2" mapped from the popup labels, sent as match_confirm and
	 * match_before_pay.
	 */
	private String wipeStatus, expTime;

	/**
	 * Kept as a field so the confirm dialog's listener can send parameters built before the dialog
	 * is shown.
	 */
	private List<NameValuePair> saveListParam;

	private PopupWindow popupWindowSort;

	/**
	 * Must match one of the wipeStatusList entries exactly, because the popup maps labels to codes
	 * by string comparison.
	 */
	private String wipeSelected = "冲销状态-全部";
	/**
	 * Entry order matters: the popup reads the tapped label by position, first entry maps to code
	 * "0", second to "1", anything else to "2".
	 */
	private ArrayList<String> wipeStatusList = new ArrayList<String>() {
		{
			add("冲销状态-全部");
			add("冲销状态-待冲销");
			add("冲销状态-已冲销");
		}
	};

	/**
	 * Same positional rule as wipeStatusList, mapped onto expTime instead.
	 */
	private ArrayList<String> expTimeList = new ArrayList<String>() {
		{
			add("报销节点-全部");
			add("报销节点-支付前");
			add("报销节点-支付后");
		}
	};
	/**
	 * Must match an expTimeList entry exactly for the popup to mark it as selected and map it to a
	 * code.
	 */
	private String expTimeSelected = "报销节点-全部";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bill_detail);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBack.setOnClickListener(this);
		txvPayNot=(TextView)findViewById(R.id.pay_no_txv);
		billIdTxv = (TextView) findViewById(R.id.bill_id_txv);
		billAllMoneyTxv = (TextView) findViewById(R.id.bill_total_money);
		billExpMoneyTxv = (TextView) findViewById(R.id.bill_exp_money);
		billUnexpMoneyTxv = (TextView) findViewById(R.id.bill_unexp_money);
		payStatusTxv = (TextView) findViewById(R.id.pay_txv);
		dateTxv = (TextView) findViewById(R.id.bill_date);
		expTxv = (TextView) findViewById(R.id.already_exp_txv);
		chargeStatusTxv = (TextView) findViewById(R.id.charge_status_txv);
		wipeStatusTxv = (TextView) findViewById(R.id.wipe_status_txv);
		expTxv.setOnClickListener(this);
		unExpTxv = (TextView) findViewById(R.id.un_exp_txv);
		unExpTxv.setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.select_cb);
		expBtn = (Button) findViewById(R.id.all_exp_btn);
		expBtn.setOnClickListener(this);
		layoutExp = (LinearLayout) findViewById(R.id.layout_exp_select);
		layoutExp.setVisibility(View.VISIBLE);
		unexpLayout = (RelativeLayout) findViewById(R.id.layout_select);
		unexpLayout.setVisibility(View.GONE);

		chargeLayout = (RelativeLayout) findViewById(R.id.layout_charge_status);
		chargeLayout.setOnClickListener(this);
		wipeLayout = (RelativeLayout) findViewById(R.id.layout_wipe_status);
		wipeLayout.setOnClickListener(this);

		// Same view id as expBtn, so both fields point to one button and its clicks go to the
		// all_exp_btn case.
		allExpBtn = (Button) findViewById(R.id.all_exp_btn);
		allExpBtn.setOnClickListener(this);

		payBtn = (Button) findViewById(R.id.pay_btn);
		payBtn.setOnClickListener(this);
		payTxv = (TextView) findViewById(R.id.already_pay_txv);

		imgMaskSort = (ImageView) findViewById(R.id.img_mask_sort);

		Intent intent = getIntent();
		billId = intent.getStringExtra("billId");

		share = AvicCarSharedPreference.getInstance(this);

		// Cleared on entry so a value left from an earlier screen does not trigger an extra bill
		// reload.
		share.putBoolean("flag_update", false);
		// 获得当前用户名
		userName = share.getString("login_name");
		companyId=share.getString("company_id");
		// Defaults match the initial layout: reimbursed tab shown, all write-off states, all
		// expense nodes.
		expStatus = "2";
		wipeStatus = "0";
		expTime = "0";

		currentPage = 1;
		pageSize = 10;
		
		getBillDeatail();

		// 全选
		selectAll = (CheckBox) findViewById(R.id.select_cb);
		selectAll.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setScrollLoadEnabled(true);
		listviewData = listView.getRefreshableView();
		list = new ArrayList<ListSubData>();
		adapter = new AvicCarExpBillAdapter(AvicCarBillDetailActivity.this, list);
		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(Color.TRANSPARENT);
		// Pull-down reloads from page 1 after emptying the list; pull-up asks for the next page.
		// When offline each branch still ends its refresh so the indicator stops.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				if (Tools
						.isNetworkConnected(AvicCarBillDetailActivity.this)) {
					currentPage = 1;
					list.clear();
					// Tells the list view its rows are gone before the new page arrives, so it
					// does not draw items that were just removed.
					adapter.notifyDataSetInvalidated();
					if (list.size() != 0) {
						list.clear();
					}
					getOrderList();
				} else {
					Toast.makeText(
							AvicCarBillDetailActivity.this,
							"网络请求失败，请检查您的网络设置",
							Toast.LENGTH_SHORT).show();
					listView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				if (Tools
						.isNetworkConnected(AvicCarBillDetailActivity.this)) {
					currentPage++;
					getOrderList();
				} else {
					Toast.makeText(
							AvicCarBillDetailActivity.this,
							"网络请求失败，请检查您的网络设置",
							Toast.LENGTH_SHORT).show();
					listView.onPullUpRefreshComplete();
				}
			}
		});

		setLastUpdateTime();

		listviewData.setOnItemClickListener(this);

		// Starts a refresh from code; the tab, popup and result handlers reuse the same call to
		// reload the first page.
		listView.doPullRefreshing(true, 0);
	}

	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}
	
	/**
	 * 获得账单详情
	 */
	private void getBillDeatail(){
		
		// Request code 117 routes the reply to the header branch of onResponse; when offline only
		// a toast is shown and the header stays unfilled.
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> listParam = new ArrayList<NameValuePair>();
			listParam.add(new BasicNameValuePair("categoryId", companyId));
			listParam.add(new BasicNameValuePair("obtUserName", userName));
			listParam.add(new BasicNameValuePair("billcategoryId",billId));
			JsonHttpController
					.loginRequest(this, this,
							"https://trip.example/wsBillcategory/getBillcategoryModel",
							117, listParam);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		}
	}

	// 获得订单列表，刷新订单列表
	private void getOrderList() {

		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> listParam = new ArrayList<NameValuePair>();
			listParam.add(new BasicNameValuePair("categoryId",companyId));
			listParam.add(new BasicNameValuePair("obtUserName", userName));
			listParam.add(new BasicNameValuePair("billcategoryId", billId));
			listParam.add(new BasicNameValuePair("match_state", expStatus));
			
			// On the unreimbursed tab both secondary filters are sent as "0" whatever the popup
			// holds, e.g. wipeStatus "2" still sends match_confirm "0".
			if(expStatus.equals("1")){
				listParam.add(new BasicNameValuePair("match_before_pay", "0"));
				listParam.add(new BasicNameValuePair("match_confirm", "0"));
			}else{
				listParam.add(new BasicNameValuePair("match_before_pay", expTime));
				listParam.add(new BasicNameValuePair("match_confirm", wipeStatus));
			}
			
			listParam.add(new BasicNameValuePair("pageNum", currentPage + ""));
			listParam.add(new BasicNameValuePair("pageSize", pageSize + ""));

			JsonHttpController.loginRequest(this, this,
					"https://trip.example/wsOrderlist/getList",
					118, listParam);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 返回键：账单已支付时通知上一页刷新
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same result logic as the title back button; this method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isUpdate) {
				setResult(1);
			} else {
				setResult(RESULT_CANCELED);
			}
			this.finish();
		}
		return false;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_title_back:// 返回上一页
			if (isUpdate) {
				setResult(1);
			} else {
				setResult(RESULT_CANCELED);
			}

			this.finish();
			break;

		// Switches to the reimbursed tab: restyles both tabs, swaps the visible bottom bar, and
		// reloads from page 1.
		case R.id.already_exp_txv:// 已报销
			expTxv.setBackgroundColor(Color.parseColor("#4DCEF5"));
			unExpTxv.setBackgroundColor(Color.parseColor("#D4D4D4"));
			expTxv.setTextColor(Color.parseColor("#ffffff"));
			unExpTxv.setTextColor(Color.parseColor("#545454"));
			layoutExp.setVisibility(View.VISIBLE);
			unexpLayout.setVisibility(View.GONE);
			expStatus = "2";
			listView.doPullRefreshing(true, 0);

			break;

		case R.id.un_exp_txv:// 未报销
			unExpTxv.setBackgroundColor(Color.parseColor("#4DCEF5"));
			expTxv.setBackgroundColor(Color.parseColor("#D4D4D4"));
			unExpTxv.setTextColor(Color.parseColor("#ffffff"));
			expTxv.setTextColor(Color.parseColor("#545454"));
			unexpLayout.setVisibility(View.VISIBLE);
			layoutExp.setVisibility(View.GONE);
			expStatus = "1";
			// Unchecks select-all so it is not left checked over the freshly loaded rows.
			selectAll.setChecked(false);
			listView.doPullRefreshing(true, 0);
			break;

		case R.id.all_exp_btn:// 批量报销

			if (list != null ? true : false & (list.size() > 0 ? true : false)) {
				String flightTime = Tools.getCurrentDate();// 当前日期
				String timeExp = "";
				String expNameStr = "", expTypeStr = "", ticketNoStr = "";
				int checkNum = 0;
				boolean isExp = false, isFlightTime = false, isUnused = false;
				String errorTicketNo = "";// 违规机票号，提示用户
				String errorMsg = "";// 错误信息，提示用户
				// Scans selected rows in list order. The first one whose departure date fails
				// Tools.compareDate, or whose is_open_state is 1, stops the scan and becomes the
				// single ticket reported. Valid rows append their fields with a trailing comma,
				// e.g. tickets A and B give "A,B," and checkNum 2.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isSelectFlag()) {
						if (!Tools.compareDate(
								list.get(i).getDeparturetime(), flightTime)) {
							isFlightTime = true;
							errorTicketNo = list.get(i).getTicketNo();
							errorMsg = "没到起飞日期，不能报销";
							break;
						} else if (list.get(i).getIs_open_state() == 1) {
							isUnused = true;
							errorTicketNo = list.get(i).getTicketNo();
							errorMsg = "此机票未使用，不可报销";
							break;
						} else {
							// One timestamp per ticket keeps the four comma lists aligned by
							// index.
							timeExp += Tools.getCurrentTime() + ",";
							expNameStr += list.get(i).getPassengername() + ",";
							expTypeStr += "1,";
							ticketNoStr += list.get(i).getTicketNo() + ",";
							checkNum++;
							isExp = true;
						}
					}

				}
				// Any error shows the dialog and sends nothing, even when earlier selected tickets
				// passed.
				if(isFlightTime||isUnused){
					
					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
							this, "1", false);
					builder.setMessage(errorTicketNo + errorMsg);
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create(true).show();
				}else{
					
					// isExp guarantees each string has at least one entry ending in a comma, so
					// cutting the last character gives "A,B" from "A,B,"; on an empty string that
					// cut would throw.
					if (isExp) {

						saveListParam = new ArrayList<NameValuePair>();
						saveListParam.add(new BasicNameValuePair("expenseTime",
								timeExp.subSequence(0, timeExp.length() - 1)
										.toString()));// 消费时间（拼接字符串）
						saveListParam.add(new BasicNameValuePair("expenseName",
								expNameStr.substring(0, expNameStr.length() - 1)));// 消费名称（拼接字符串）
						saveListParam.add(new BasicNameValuePair("expenseType",
								expTypeStr.substring(0, expTypeStr.length() - 1)));// 报销类型（拼接字符串）
						saveListParam.add(new BasicNameValuePair(
								"expenseTicketNos", ticketNoStr.substring(0,
										ticketNoStr.length() - 1)));// 机票号（拼接字符串）

						// Read from preferences again under the same key that filled userName.
						String name = share.getString("login_name");

						saveListParam.add(new BasicNameValuePair("categoryId", companyId));
						saveListParam.add(new BasicNameValuePair("obtUserName", name));

						AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
								this, "1", false);
						// The batch request (code 112) goes out only from the confirm button;
						// cancel just closes the dialog.
						builder.setMessage("共选中" + checkNum + "条，确认报销？");
						builder.setTitle("提示");
						builder.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										if (Tools
												.isNetworkConnected(AvicCarBillDetailActivity.this)) {
											JsonHttpController
													.loginRequest(
															AvicCarBillDetailActivity.this,
															AvicCarBillDetailActivity.this,
															"https://trip.example/wsExpense/batchSaveExpense",
															112,
															saveListParam);
										} else {
											Toast.makeText(
													AvicCarBillDetailActivity.this,
													"网络请求失败，请检查您的网络设置",
													Toast.LENGTH_LONG).show();
										}
									}
								});

						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

						builder.create(true).show();
					} else {
						Toast.makeText(this, "请选择至少一个订单", Toast.LENGTH_LONG).show();
					}
					
				}
				

			} else {
				Toast.makeText(this, "请选择至少一个订单", Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.pay_btn:// 支付

			AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
					this, "1", false);
			// priceExp comes from the bill-detail reply, so the dialog shows the amount with its
			// yuan suffix.
			builder.setMessage("本期账单支付金额" + priceExp);
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// 调用支付账单接口
							if (Tools
									.isNetworkConnected(AvicCarBillDetailActivity.this)) {
								List<NameValuePair> listParam = new ArrayList<NameValuePair>();
								listParam.add(new BasicNameValuePair("categoryId", companyId));
								listParam.add(new BasicNameValuePair("obtUserName", userName));
								listParam.add(new BasicNameValuePair(
										"billcategoryId", billId));
								// Splitting on the yuan suffix keeps only the number, e.g.
								// "350.0元" sends "350.0".
								listParam.add(new BasicNameValuePair(
										"categoryPrice", priceExp.split("元")[0]));

								JsonHttpController.loginRequest(
										AvicCarBillDetailActivity.this,
										AvicCarBillDetailActivity.this,
										"https://trip.example/wsBillcategory/toPayBillCategory",
										146, listParam);
							} else {
								Toast.makeText(AvicCarBillDetailActivity.this,
										"网络请求失败，请检查您的网络设置",
										Toast.LENGTH_LONG).show();
							}

						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create(true).show();

			break;

		case R.id.select_cb:// 全选

			// Checking sets every row's flag; unchecking clears only rows that were set. Either
			// way the adapter redraws afterwards.
			if (selectAll.isChecked()) {
				if (list != null ? true : false & (list.size() > 0 ? true : false)) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setSelectFlag(true);
					}
				}				
			} else {
				if (list != null ? true : false & (list.size() > 0 ? true : false)) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isSelectFlag()) {
							list.get(i).setSelectFlag(false);
						}
					}
				}			
			}
			adapter.notifyDataSetChanged();
			break;

		// The charge-status row opens the wipeStatusList popup (type 1); the wipe-status row opens
		// the expTimeList popup (type 2).
		case R.id.layout_charge_status:
			initPopWindowCustomerSort(1);
			break;
		case R.id.layout_wipe_status:
			initPopWindowCustomerSort(2);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: any child returning 1, such as the order detail
		// screen, reloads both the list and the header.
		switch (resultCode) {
		case 1:
			listView.doPullRefreshing(true, 0);
			getBillDeatail();
			break;
		}
	}

	// pop排序
	private void initPopWindowCustomerSort(final int type) {
		View popupWindow_view = null;
		popupWindow_view = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.layout_expense_popup, null, false);

		// A new popup is built on each call and replaces the field, which the item listener
		// dismisses.
		popupWindowSort = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Dims the screen behind the popup; the dismiss listener hides it again.
		imgMaskSort.setVisibility(View.VISIBLE);
		popupWindowSort.setBackgroundDrawable(new BitmapDrawable());

		popupWindowSort.setContentView(popupWindow_view);

		final ListView listview = (ListView) popupWindow_view
				.findViewById(R.id.list_customer_type);

		final AvicCarBillPopupAdapter adapter;
		// Type 1 lists write-off states and type 2 lists expense nodes, each with the current
		// label pre-marked.
		if (type == 1) {
			adapter = new AvicCarBillPopupAdapter(this,
					wipeStatusList, wipeSelected);// 设置默认选项
		} else {
			adapter = new AvicCarBillPopupAdapter(this, expTimeList,
					expTimeSelected);// 设置默认选项
		}

		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Dismisses first, then stores the tapped label, maps it to a code and writes it
				// into the header text; type 1 writes to chargeStatusTxv, type 2 to wipeStatusTxv.
				popupWindowSort.dismiss();
				if (type == 1) {
					wipeSelected = wipeStatusList.get(position);
					((AvicCarBillPopupAdapter) listview.getAdapter())
							.setSelected(wipeSelected);
					if(wipeSelected.equals("冲销状态-全部")){
						wipeStatus="0";
					}else if(wipeSelected.equals("冲销状态-待冲销")){
						wipeStatus="1";
					}else{
						wipeStatus="2";
					}
					
					chargeStatusTxv.setText(wipeSelected);
				} else {
					expTimeSelected = expTimeList
							.get(position);
					((AvicCarBillPopupAdapter) listview
							.getAdapter())
							.setSelected(expTimeSelected);
					if(expTimeSelected.equals("报销节点-全部")){
						expTime="0";
					}else if(expTimeSelected.equals("报销节点-支付前")){
						expTime="1";
					}else{
						expTime="2";
					}
					wipeStatusTxv.setText(expTimeSelected);
				}

				// This local adapter is the popup's own, shadowing the order-list adapter field.
				adapter.notifyDataSetChanged();
				// Any filter change reloads orders from page 1 with the new code.
				listView.doPullRefreshing(true, 0);

			}
		});

		popupWindowSort.setFocusable(true); // 加上这个popupWindow中的ListView才可以接收点击事件
		popupWindowSort.setOutsideTouchable(true);
		popupWindowSort.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				imgMaskSort.setVisibility(View.GONE);// 蒙层消失
			}
		});

		// Both popup types drop down under chargeLayout.
		popupWindowSort.showAsDropDown(chargeLayout, 0, 2); // 向x方向左边、向y方向下边偏移的距离
	}

	@Override
	public void onResponse(int requestCode, int status, String msg,
			JSONObject responseJson) {

		// Both refresh indicators are ended on every reply, whatever its code, so the spinner
		// never stays up.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();

		// A top-level "msg" key is treated as a failed call for every request code and shows only
		// a generic toast.
		if (!responseJson.has("msg")) {

			switch (requestCode) {
			case 118:// 获得订单列表
				AvicCarOrderListBean orderListBean = new Gson().fromJson(
						responseJson.toString(), AvicCarOrderListBean.class);
				// Page 1 replaces the list rather than appending, so tab and filter reloads start
				// fresh.
				if (currentPage == 1) {
					list.clear();// 数据清空
				}

				if (orderListBean != null) {
					OrderListSubData orderListPageModel = orderListBean
							.getPage();

					if (orderListPageModel != null) {
						// When the token refresh state is set, Tools.isExpire is called and no
						// rows are added.
						if (!orderListBean.getPage().isTokenRefreshState()) {
							List<ListSubData> model = orderListPageModel
									.getList();// 业务数据
							if (model != null && model.size() > 0) {
								for (int i = 0; i < model.size(); i++) {
									list.add(model.get(i));
								}
							}
						} else {
							Tools.isExpire(AvicCarBillDetailActivity.this);
						}
					}

					// Stops further pull-up paging once the last page is reached, e.g. totalPage 3
					// after page 3; an empty result with totalPage 0 stops it on page 1.
					if (orderListPageModel != null
							&& currentPage >= orderListPageModel.getTotalPage()) {
						listView.setHasMoreData(false);
					}

					adapter.notifyDataSetChanged();
				}
				// flag_update is set after a successful reimbursement, so the list refresh that
				// follows reloads the bill summary once and clears the flag.
				if (share.getBoolean("flag_update")) {
					share.putBoolean("flag_update", false);
					getBillDeatail();
				}

				setLastUpdateTime();
				break;

			case 117://获得账单详情

				AvicCarBillDetailBean billBean = new Gson().fromJson(
						responseJson.toString(), AvicCarBillDetailBean.class);

				if (billBean != null) {
					int state = billBean.getCommonModel().getState();
					SubData model;
					if (!billBean.getCommonModel().isTokenRefreshState()) {
						// Only state 1 fills the header; other states leave the previous values in
						// place.
						if (state == 1) {
							model = billBean.getCommonModel().getModel();
							billIdTxv.setText(model.getC_billnum());
							billExpMoneyTxv.setText(model.getExpenseprice()
									+ "元");
							billUnexpMoneyTxv.setText(model
									.getUnexpenseprice() + "元");
							priceExp = model.getC_originalprice() + "元";
							// Keeps the text before the first space of the creation time.
							dateTxv.setText(model.getC_create_time().split(" ")[0]);
							
							// 账单支付状态：2已支付
							String state2=model.getC_pay_state()+"";
							if(state2.equals("2")){
								payTxv.setVisibility(View.VISIBLE);
								payBtn.setVisibility(View.GONE);
								txvPayNot.setVisibility(View.GONE);
								billAllMoneyTxv.setText(model.getC_categoryprice()
										+ "元");
							}else if(state2.equals("1")){
								payTxv.setVisibility(View.GONE);
								txvPayNot.setVisibility(View.VISIBLE);
								payBtn.setVisibility(View.GONE);
								billAllMoneyTxv.setText(model.getC_categoryprice()
										+ "元");
							}else{
								payTxv.setVisibility(View.GONE);
								txvPayNot.setVisibility(View.GONE);
								payBtn.setVisibility(View.VISIBLE);
								billAllMoneyTxv.setText(model.getC_originalprice()
										+ "元");
							}
						}

					} else {
						Tools.isExpire(this);// 隐式超时
					}
				}
				break;

			case 112:
				/**
				 * 批量报销
				 */

				AvicCarAddRecordBean listBean = new Gson().fromJson(
						responseJson.toString(), AvicCarAddRecordBean.class);

				if (listBean != null) {

					if (!listBean.getExpense().isTokenRefreshState()) {
						// On state 1 it reloads the list, sets flag_update so the header refreshes
						// too, and clears select-all; other states show nothing.
						if (listBean.getExpense().getState() == 1) {
							Toast.makeText(AvicCarBillDetailActivity.this,
									"报销成功", Toast.LENGTH_SHORT).show();
							listView.doPullRefreshing(true, 0);

							share.putBoolean("flag_update", true);
							selectAll.setChecked(false);

						}
					} else {
						Tools.isExpire(AvicCarBillDetailActivity.this);// 隐式超时
					}

				}

				break;
			case 146:
				/**
				 * 支付账单接口
				 */

				PayBillBean payBillBean = new Gson().fromJson(
						responseJson.toString(), PayBillBean.class);

				if (payBillBean != null) {

					int state = payBillBean.getCommonModel().getState();

					if (!payBillBean.getCommonModel().isTokenRefreshState()) {
						// On success the header is reloaded and isUpdate set; otherwise the
						// server's result text is shown.
						if (state == 1) {
							Toast.makeText(AvicCarBillDetailActivity.this,
									"申请支付成功", Toast.LENGTH_LONG).show();
							getBillDeatail();
							isUpdate = true;

						} else {
							Toast.makeText(AvicCarBillDetailActivity.this,
									payBillBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG)
									.show();
							
						}

					} else {
						Tools.isExpire(this);// 隐式超时

					}

				}

				break;
			}

		} else {
			Toast.makeText(AvicCarBillDetailActivity.this, "连接服务器失败,请稍后重试",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Opens the order with its id as a string and the current tab's expStatus; a result of 1
		// from that screen reloads this one through onActivityResult.
		Intent intent = new Intent(this, AvicCarOrderDetailActivity.class);
		intent.putExtra("orderId", list.get(position).getId() + "");
		intent.putExtra("expStatus", expStatus);
		startActivityForResult(intent, 0);
	}

}
