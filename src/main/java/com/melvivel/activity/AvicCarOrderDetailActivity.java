/*
 * Shows one travel order's details and lets the user either reconcile it or file it as an expense.
 * onCreate reads the company id and login name from preferences and the order id and expense
 * status from the launching intent, then posts a request tagged 120. onResponse dispatches on the
 * tag: 120 fills the views, 119 handles a reconcile and 110 handles a saved expense. The loaded
 * detail sets departTime and openStatus, which the pay button later checks before it allows a
 * claim. A successful reconcile or claim, or result code 1 from a child screen, ends this activity
 * with result 1.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.DeleteRecordListBean;
import com.melvivel.bean.OrderDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarOrderDetailActivity extends AvicCarBaseActivity implements
		HttpHandler.HttpHandlerListener, View.OnClickListener {
	private TextView dateTxv, stateOneTxv, stateTwoTxv, evnNoTxv, ticketNoTxv,
			customerTxv, departTxv, orderMoneyTxv, ticketPriceTxv,
			serverPriceTxv, refundPriceTxv, startDateTxv, startAddressTxv,
			endAddressTxv, ticketStatTxv, planeNumTxv, spaceTxv, moneyTxv,
			serviceNameTxv, butMethodTxv, orderTxv, openStatusTxv;
	private RelativeLayout btnBack;
	private Button payBtn;
	private AvicCarSharedPreference share;
	/**
	 * companyId and userName come from preferences, and orderStr and expStatus come from the
	 * "orderId" and "expStatus" intent extras. They are reused as request parameters, and
	 * expStatus also chooses the button mode.
	 */
	private String companyId, userName, orderStr, expStatus, departTime;
	/**
	 * Copied from is_open_state when the detail loads. A value of 1 marks an open ticket, which
	 * blocks a claim. It stays 0 until the detail arrives.
	 */
	private int openStatus;
	/**
	 * Set to true only by a successful reconcile response. It makes both back paths return result
	 * 1 instead of RESULT_CANCELED.
	 */
	private boolean updateFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_detail);
		Tools.initSystemBar(this, R.color.travel_blue, this);

		dateTxv = (TextView) findViewById(R.id.ven_date_txv);
		stateOneTxv = (TextView) findViewById(R.id.state1_txv);
		stateTwoTxv = (TextView) findViewById(R.id.state2_txv);
		evnNoTxv = (TextView) findViewById(R.id.ven_num_txv);

		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBack.setOnClickListener(this);

		ticketNoTxv = (TextView) findViewById(R.id.ticket_no_txv);
		customerTxv = (TextView) findViewById(R.id.buy_ticket_name_txv);
		departTxv = (TextView) findViewById(R.id.depart_txv);
		orderMoneyTxv = (TextView) findViewById(R.id.order_money_txv);
		ticketPriceTxv = (TextView) findViewById(R.id.ticket_price_txv);
		serverPriceTxv = (TextView) findViewById(R.id.server_price_txv);
		refundPriceTxv = (TextView) findViewById(R.id.refund_price_txv);
		startDateTxv = (TextView) findViewById(R.id.start_date_txv);
		startAddressTxv = (TextView) findViewById(R.id.start_address_txv);
		endAddressTxv = (TextView) findViewById(R.id.end_address_txv);
		ticketStatTxv = (TextView) findViewById(R.id.ticket_status_txv);
		planeNumTxv = (TextView) findViewById(R.id.plane_num_txv);
		spaceTxv = (TextView) findViewById(R.id.plane_location_txv);
		moneyTxv = (TextView) findViewById(R.id.money_all_txv);
		serviceNameTxv = (TextView) findViewById(R.id.service_name_txv);
		butMethodTxv = (TextView) findViewById(R.id.order_method_txv);
		orderTxv = (TextView) findViewById(R.id.order_name_txv);
		openStatusTxv = (TextView) findViewById(R.id.open_status_txv);

		share = AvicCarSharedPreference.getInstance(this);

		payBtn = (Button) findViewById(R.id.pay_btn);
		// Hidden until the detail response decides whether the button reconciles or claims.
		payBtn.setVisibility(View.GONE);
		payBtn.setOnClickListener(this);

		companyId = share.getString("company_id");
		userName = share.getString("login_name");

		Intent intent = getIntent();
		orderStr = intent.getStringExtra("orderId");
		expStatus = intent.getStringExtra("expStatus");

		// The detail request is sent only when connected. Otherwise a centered toast is shown and
		// every field stays blank.
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			params.add(new BasicNameValuePair("orderId", orderStr));

			// The value 120 is the tag that onResponse matches to select the detail-filling
			// branch.
			JsonHttpController.loginRequest(this, this,
					"https://travel.example/wsOrderlist/getOrderModel", 120, params);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	/**
	 * httpCode is matched against the tags passed to loginRequest in this class (110, 119, 120).
	 * Any other value is ignored.
	 */
	@Override
	public void onResponse(int httpCode, int status, String absoluteUrl,
			JSONObject jsonResult) {
		// A "msg" key in the response is treated as a server failure before any tag is checked, so
		// no branch runs.
		if (jsonResult.has("msg")) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			switch (httpCode) {
			case 110:
				Gson gson11 = new Gson();
				AvicCarAddRecordBean addBean = gson11.fromJson(
						jsonResult.toString(), AvicCarAddRecordBean.class);
				// The claim counts as done only when the expense state is 1. The server's result
				// text is then shown and the screen closes with result 1. Any other state leaves
				// the screen open without a message.
				if (addBean != null && addBean.getExpense().getState() == 1) {
					Toast toast = Toast.makeText(this, addBean.getExpense()
							.getResultStr(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					setResult(1);
					finish();
				}
				break;

			case 119:
				Gson gson9 = new Gson();
				DeleteRecordListBean deleteListBean = gson9.fromJson(
						jsonResult.toString(), DeleteRecordListBean.class);
				if (deleteListBean != null) {
					// On state 1 the reconcile succeeded, so the button is hidden and the screen
					// closes with result 1. Otherwise updateFlag is cleared and the server's
					// message is shown.
					if (deleteListBean.getCommonModel().getState() == 1) {
						updateFlag = true;
						Toast.makeText(AvicCarOrderDetailActivity.this, "冲销成功",
								Toast.LENGTH_SHORT).show();
						payBtn.setVisibility(View.GONE);

						setResult(1);
						finish();
					} else {
						updateFlag = false;
						Toast.makeText(AvicCarOrderDetailActivity.this,
								deleteListBean.getCommonModel().getResultMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case 120:
				Gson gson2 = new Gson();
				OrderDetailBean orderDetail = gson2.fromJson(
						jsonResult.toString(), OrderDetailBean.class);
				if (orderDetail != null) {
					// A true token-refresh state is handed to Tools.isExpire and nothing is
					// displayed. The fields are filled only when it is false and the state is 1.
					if (!orderDetail.getCommonModel().isTokenRefreshState()) {
						if (orderDetail.getCommonModel().getState() == 1) {
							OrderDetailBean.SubModelBean subModelBean = orderDetail
									.getCommonModel().getModel();
							if (subModelBean != null) {
								String evinText = subModelBean
										.getExpenseTime();
								String text = "";
								// The expense time is reparsed and reformatted only when it is
								// non-empty; an empty value is shown as "".
								if (!TextUtils.isEmpty(evinText)) {
									text = Tools.DateToStr(Tools.StrToDate(evinText));
								}

								openStatus = subModelBean.getIs_open_state();
								if (openStatus == 1) {
									openStatusTxv.setText("open票");
								} else {
									openStatusTxv.setText("非open票");
								}

								// The field keeps the departure time, and it is replaced below by
								// its reformatted form. The later claim check therefore compares
								// that formatted string with the current date.
								departTime = subModelBean.getDeparturetime();
								dateTxv.setText(text);
								evnNoTxv.setText(subModelBean.getEvidenceNo());
								ticketNoTxv.setText(subModelBean.getTicketNo());
								customerTxv.setText(subModelBean
										.getPassengername());
								departTxv.setText(subModelBean.getDeptName());
								orderMoneyTxv.setText(subModelBean
										.getTotalprice() + "元");

								if (!TextUtils.isEmpty(departTime)) {
									departTime = Tools.DateToStr(Tools
											.StrToDate(departTime));
								}

								startDateTxv.setText(departTime);
								startAddressTxv
										.setText(subModelBean.getCh_start());
								endAddressTxv.setText(subModelBean.getCh_end());
								planeNumTxv.setText(subModelBean.getFlightno());
								spaceTxv.setText(subModelBean.getFarebasis());
								moneyTxv
										.setText(subModelBean.getFullPrice()
												+ "元");
								serviceNameTxv.setText(subModelBean
										.getCompanyName());
								ticketPriceTxv.setText(subModelBean
										.getParprice() + "元");
								serverPriceTxv.setText(subModelBean
										.getTravelservicecost() + "元");
								refundPriceTxv.setText(subModelBean
										.getBouncecoursefee() + "元");
								String statValue = "";
								// Ticket state 0 is shown as a refund, 1 as a normal ticket, and
								// every other value as a rebooking.
								if (subModelBean.getTicketstate() == 0) {// 0：退票
									statValue = "退票";
								} else if (subModelBean.getTicketstate() == 1) {// 1:正常
									statValue = "正票";
								} else {// 其他：改签
									statValue = "改签";
								}
								ticketStatTxv.setText(statValue);
								butMethodTxv.setText(subModelBean
										.getReservationMode());
								orderTxv.setText(subModelBean.getBookingName());

								// Status "2" shows the match badges. match_before_pay 1 or 2 picks
								// the before-payment or after-payment badge. match_confirm 1 shows
								// the reconcile button and 2 marks the order reconciled with the
								// button still hidden. Other values leave that badge as it was.
								if (expStatus.equals("2")) {
									int payFirst = subModelBean
											.getMatch_before_pay();
									int confirm = subModelBean
											.getMatch_confirm();

									if (payFirst == 1) {
										stateTwoTxv
												.setBackgroundResource(R.drawable.record_status_part_match);
										stateTwoTxv.setText("支付前");
										stateTwoTxv.setVisibility(View.VISIBLE);
									} else if (payFirst == 2) {
										stateTwoTxv
												.setBackgroundResource(R.drawable.record_status_already_match);
										stateTwoTxv.setText("支付后");
										stateTwoTxv.setVisibility(View.VISIBLE);
									}

									if (confirm == 1) {
										stateOneTxv
												.setBackgroundResource(R.drawable.record_status_no_syn);
										stateOneTxv.setText("待冲销");
										payBtn.setVisibility(View.VISIBLE);
										payBtn.setText("冲销");
										stateOneTxv.setVisibility(View.VISIBLE);
									} else if (confirm == 2) {
										stateOneTxv.setVisibility(View.VISIBLE);
										stateOneTxv
												.setBackgroundResource(R.drawable.record_status_tobe_syn);
										stateOneTxv.setText("已冲销");
									}
								} else {
									// Any other status turns the button into a claim and hides
									// both badges.
									payBtn.setVisibility(View.VISIBLE);
									payBtn.setText("报销");
									stateOneTxv.setVisibility(View.GONE);
									stateTwoTxv.setVisibility(View.GONE);
								}
							}
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The hardware Back key gives the same result as the title back button: 1 after a successful
	 * reconcile, otherwise RESULT_CANCELED.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (updateFlag) {
				setResult(1);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_back:
			if (updateFlag) {
				setResult(1);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		case R.id.pay_btn:
			// The mode follows expStatus, as it did when the detail was loaded, so the button text
			// and its action match.
			if (expStatus.equals("2")) {
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "1", false);
				builder.setMessage("是否确认冲销?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								if (Tools
										.isNetworkConnected(AvicCarOrderDetailActivity.this)) {

									List<NameValuePair> deleteParams = new ArrayList<NameValuePair>();
									deleteParams.add(new BasicNameValuePair(
											"categoryId", companyId));
									deleteParams.add(new BasicNameValuePair(
											"obtUserName", userName));
									deleteParams.add(new BasicNameValuePair(
											"orderId", orderStr));

									// Tag 119 routes the server's answer to the reconcile branch
									// of onResponse.
									JsonHttpController
											.loginRequest(
													AvicCarOrderDetailActivity.this,
													AvicCarOrderDetailActivity.this,
													"https://travel.example/wsOrderlist/orderMatchConfirm",
													119, deleteParams);
								} else {
									Toast.makeText(
											AvicCarOrderDetailActivity.this,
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
			} else {// 否则报销
				String nowTime = Tools.getCurrentDate();

				// Compares the formatted departure time with today's date. Per the inline note,
				// true means a claim is allowed.
				boolean flag = Tools.compareDate(departTime, nowTime);// true:报销/false:不能报销

				// The confirmation dialog appears only for a ticket that is not open and whose
				// departure check passed.
				if (openStatus != 1 && flag) {
					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "1", false);
					builder.setMessage("是否确认报销?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									if (Tools
											.isNetworkConnected(AvicCarOrderDetailActivity.this)) {
										// Company and user are read from preferences again. The
										// ticket number and passenger name are taken from the text
										// views, so they are whatever the detail response
										// displayed.
										String company_id = share
												.getString("company_id");
										String login_name = share
												.getString("login_name");
										String ticketNum = ticketNoTxv
												.getText().toString();
										String receiveName = customerTxv
												.getText().toString();
										// The expense time sent is the current time, not the
										// ticket's date, and expenseType is fixed at "1".
										String purchaseTime = Tools
												.getCurrentTime();
										List<NameValuePair> addParams = new ArrayList<NameValuePair>();
										addParams
												.add(new BasicNameValuePair(
														"expenseTime",
														purchaseTime));
										addParams
												.add(new BasicNameValuePair(
														"expenseName",
														receiveName));
										addParams.add(new BasicNameValuePair(
												"categoryId", company_id));
										addParams.add(new BasicNameValuePair(
												"obtUserName", login_name));
										addParams.add(new BasicNameValuePair(
												"expenseType", "1"));
										addParams.add(new BasicNameValuePair(
												"expenseTicketNo", ticketNum));
										// Tag 110 routes the answer to the claim branch, which
										// closes the screen with result 1 when the state is 1.
										JsonHttpController
												.loginRequest(
														AvicCarOrderDetailActivity.this,
														AvicCarOrderDetailActivity.this,
														"https://travel.example/wsExpense/saveExpense",
														110, addParams);
									} else {
										Toast.makeText(
												AvicCarOrderDetailActivity.this,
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
					// The date check wins: with flag false and openStatus 1, only the
					// departure-date message is shown.
					String resultStr = "";

					if (!flag) {
						resultStr = "没到起飞日期，不能报销";
					} else if (openStatus == 1) {
						resultStr = "此机票未使用，不可报销";
					}

					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "1", false);
					builder.setMessage(resultStr);
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create(true).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A result code of 1 from an activity started for a result is passed up, and this screen
	 * closes with result 1 as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}
}
