/*
 * Shows either the user's order list or the wish list in one pull-to-refresh list, chosen by the
 * boolean "isOrder" intent extra, which defaults to true. In order mode, initUI sets the title
 * from the "state" extra and wires up the search box and paging callbacks. setUrl then builds the
 * query stored in url, and getOrdersByo appends the current page, fetches it, and either builds a
 * new OrderAdapter or adds the page to the existing one. In wish mode getWish loads up to 100
 * entries once. Because states, page, url and the order list are shared, setUrl has to run before
 * getOrdersByo.
 */
package com.example.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.OrderAdapter;
import com.example.adapter.WishAdapter;
import com.example.cloudmall.R;
import com.example.couldmall.view.XXListView;
import com.example.couldmall.view.XXListView.IXListViewListener;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.OrdersDemo;
import com.example.model.WishBean;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {
	private OrderAdapter adapter;
	/**
	 * Holds the orders of the first loaded page; while it is empty, the next successful response
	 * creates a new adapter instead of appending.
	 */
	private List<OrdersDemo> odersDemos = new ArrayList<OrdersDemo>();
	public XXListView order_list;
	private boolean isOrder;
	public List<WishBean> list_wish;
	public WishAdapter wishAdapter;
	private TextView tv_more;
	private EditText order_edit;
	/**
	 * 1-based page number sent as "&page=". It is reset to 1 on each new search or reload and
	 * incremented by load-more.
	 */
	public int page = 1;
	private String url;
	/**
	 * Set by the pull callbacks; while it is true, a response with data does not add or remove
	 * rows in the existing adapter.
	 */
	private Boolean isRefresh = false;
	/**
	 * Workflow-state filter read by setUrl. It must be non-null there, which initUI ensures by
	 * replacing a missing extra with an empty string.
	 */
	String states = "";

	@Override
	public void initUI(Bundle savedInstanceState) {

		setContentView(R.layout.activity_order);
		Abase.getActManager().addActivity(OrderActivity.this);
		rl_title.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		isOrder = intent.getBooleanExtra("isOrder", true);
		tv_more = (TextView) findViewById(R.id.tv_more);
		order_list = (XXListView) findViewById(R.id.order_list);
		if (isOrder) {
			barname.setText("我的订单");
			btn_add.setText("+新增订单");
			btn_add.setVisibility(View.GONE);
			// Known values pick a specific title. Any other non-null value falls back to the
			// all-orders title but is still sent as the state filter.
			states = intent.getStringExtra("state");
			if (states != null) {
				String titles = "";
				if (states.equals("finished_")) {
					titles = "待评价订单";
				} else if (states.equals("returning")) {
					titles = "返修/退换订单";
				} else if (states.equals("paid")) {
					titles = "待收货订单";
				} else if (states.equals("finished")) {
					titles = "已完成订单";
				} else {
					titles = "全部订单";
				}
				barname.setText(titles);
			} else {

				states = "";
			}
			// 上拉加载更多
			order_list.setPullLoadEnable(true);
			// 下拉刷新
			order_list.setPullRefreshEnable(true);
			// 设置时间

			order_list.setRefreshTime();
			order_list.setXListViewListener(new IXListViewListener() {
				// 下拉刷新
				@Override
				public void onRefresh() {
					// Pull-down only redraws the rows already shown; it sends no request.
					isRefresh = true;
					order_list.stopRefresh();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}

				// 加载更多
				@Override
				public void onLoadMore() {
					// Load-more asks for the next page with the existing url and no argument, so
					// the current rows are kept and the result is appended in getOrdersByo.
					isRefresh = false;
					page += 1;
					getOrdersByo();
					order_list.stopLoadMore();
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			barname.setText("我的心愿单");
			btn_add.setText("新增");
			btn_add.setVisibility(View.GONE);
			order_list.setPullLoadEnable();
			order_list.setPullRefreshEnable(false);
			order_list.setRefreshTime();
		}
		btn_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The add button is hidden in both modes. When it is shown, only wish mode reacts,
				// by opening AddWishActivity.
				if (!isOrder) {
					Intent intent = new Intent(OrderActivity.this, AddWishActivity.class);
					startActivity(intent);
				}
			}
		});
		barname.setVisibility(View.VISIBLE);
		edit.setVisibility(View.GONE);
		img_xx.setVisibility(View.GONE);
		img_sm.setImageResource(R.drawable.back2);
		img_sm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		order_edit = (EditText) findViewById(R.id.order_edit);
		if (isOrder) {
			order_edit.setVisibility(View.VISIBLE);
			order_edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					order_edit.setFocusable(true);
					order_edit.setFocusableInTouchMode(true);
					order_edit.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(order_edit, 0);

				}
			});

			order_edit.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					// Only the keyboard's search action runs a query. The typed text becomes the
					// name filter, and the varargs argument makes getOrdersByo restart at page 1
					// with an empty list. Returning false leaves the event unconsumed.
					if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
						InputMethodManager imm = (InputMethodManager) order_edit.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(order_edit.getApplicationWindowToken(), 0);
						}
						setUrl(order_edit.getText().toString());
						page = 1;
						getOrdersByo("....");
					}
					return false;
				}
			});
		} else {
			order_edit.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Relies on isOrder being set in initUI; order mode starts with an empty name filter.
		if (isOrder) {
			setUrl("");
			getOrdersByo("...");
		} else {
			getWish();
		}
	}

	/**
	 * Builds the endpoint and filters, without the page number, into url. For example, name "abc"
	 * with states "paid" gives
	 * orders?access_token=<token>&per=10&q[no_or_items_name_cont]=abc&q[workflow_state_eq]=paid.
	 */
	public void setUrl(String name) {
		StringBuffer sb = new StringBuffer();
		sb.append("orders?access_token=" + AbaseApp.getToken() + "&per=" + 10);
		if (states.equals("")) {
			sb.append("&q[no_or_items_name_cont]=" + name);
		} else {
			sb.append("&q[no_or_items_name_cont]=" + name + "&q[workflow_state_eq]=" + states);
		}
		// For "finished_" the string built so far is discarded. An empty name uses the
		// customer_review endpoint with no filter, while a non-empty name goes back to orders and
		// matches number, item name or mall name together with the state.
		if (states.equals("finished_")) {
			// q[no_or_items_name_or_emall_name_cont]=xxx
			sb = new StringBuffer();
			sb.append("orders/customer_review?access_token=" + AbaseApp.getToken() + "&per=" + 10);
			if (!name.equals("")) {
				sb = new StringBuffer();
				sb.append("orders?access_token=" + AbaseApp.getToken() + "&per=" + 10);
				sb.append(
						"&q[no_or_items_name_or_emall_name_cont]=" + name + "&q[workflow_state_eq]=" + states);
			}

		}

		url = sb.toString();
	}

	/**
	 * 我的订单
	 */
	public void getOrdersByo(String... q) {
		// Passing any argument marks a fresh query, and the argument's content is ignored. Page
		// returns to 1 and the old list is dropped, so the response builds a new adapter.
		showProgressBar();
		if (q.length > 0) {
			page = 1;
			odersDemos = new ArrayList<OrdersDemo>();
		}
		StringBuffer sb = new StringBuffer();
		// The page size of 10 set in setUrl is why the response handling compares batch sizes to
		// 10.
		sb.append(url).append("&page=" + page);
		Log.i("TAG", url.toString());

		HttpUtils.executeGet(this, sb.toString(), null, new HttpRequestListener() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getBoolean("status")) {
						JSONObject jsonObject = new JSONObject();
						Gson gson = new Gson();

						// An empty data string is treated as no more pages: load-more is turned
						// off and the list is left as it is.
						if (obj.getString("data") == null || obj.getString("data").equals("")) {
							Log.i("aaaa", "xxx");
							order_list.setPullLoadEnable(false);
							order_list.setVisibility(View.VISIBLE);
							tv_more.setVisibility(View.GONE);
							dismissProgressBar();
							return;
						}
						List<OrdersDemo> demos = new ArrayList<OrdersDemo>();
						demos = gson.fromJson(obj.getString("data"),
								new TypeToken<List<OrdersDemo>>() {
								}.getType());
						if (page == 1) {
							order_list.setPullRefreshEnable(false);
						} else {
							order_list.setPullRefreshEnable(true);
							order_list.setRefreshTime();
						}
						// There are three cases. With no rows at all, the empty message is shown.
						// With existing rows and a non-empty batch, the batch is appended on later
						// pages. Otherwise the data becomes the first page with a new adapter.
						if (demos.size() == 0 && odersDemos.size() == 0) {
							order_list.setVisibility(View.GONE);
							tv_more.setText("暂无类似订单");
							tv_more.setVisibility(View.VISIBLE);
							order_list.setPullLoadEnable(false);
						} else if (odersDemos.size() > 0) {
							if (demos.size() > 0) {
								order_list.setPullLoadEnable(true);
								if (!isRefresh) {
									if (page != 1) {
										adapter.addAll(demos);
									} else {
										adapter.removeAll(demos);
									}
									// A full batch of 10 may have more behind it, so load-more
									// stays on. A batch of 7, for example, is the last page and
									// turns it off.
									if (demos.size() != 10) {
										order_list.setPullLoadEnable(false);
									} else {
										order_list.setPullLoadEnable(true);
									}
								}
							} else {
								order_list.setPullLoadEnable(false);
							}
						} else {
							odersDemos = gson.fromJson(obj.getString("data"),
									new TypeToken<List<OrdersDemo>>() {
									}.getType());
							adapter = new OrderAdapter(odersDemos, OrderActivity.this);
							order_list.setAdapter(adapter);
							if (odersDemos.size() != 10) {
								order_list.setPullLoadEnable(false);
							} else {
								order_list.setPullLoadEnable(true);
							}

						}
					} else {

						ToastUtil.show(OrderActivity.this, obj.getString("error_message"));
						// The login-required message clears the stored token and closes every
						// registered activity, including this one.
						if (obj.getString("error_message").equals("请先登录")) {
							AbaseApp.removeToken();
							Abase.getActManager().finishAllActivity();
						}

					}
				} catch (JSONException e) {
					ToastUtil.show(OrderActivity.this, "数据解析异常");
					e.printStackTrace();
				}
				dismissProgressBar();

			}

			@Override
			public void onFailure(int statusCode, String message) {
				dismissProgressBar();
				ToastUtil.show(OrderActivity.this, message);
			}
		});
	}

	/**
	 * 心愿单
	 */
	private void getWish() {
		showProgressBar(); // HTTP请求开始之前，开启一个进度条
		// Fetches a single page of up to 100 entries; wish mode has no further paging.
		HttpUtils.executeGet(this,
				"purchase_demands?access_token=" + AbaseApp.getToken() + "&page=1&per=100", null,
				new HttpRequestListener() {
					@Override
					public void onSuccess(String response) {
						dismissProgressBar();

						try {
							JSONObject json = new JSONObject(response);
							if (json.getBoolean("status")) {
								Gson gson = new Gson();
								list_wish = new ArrayList<WishBean>();
								list_wish = gson.fromJson(json.getString("data"),
										new TypeToken<List<WishBean>>() {
										}.getType());
								wishAdapter = new WishAdapter(list_wish, OrderActivity.this);
								order_list.setAdapter(wishAdapter);

							} else {
								ToastUtil.show(OrderActivity.this, json.getString("error_message"));
								if (json.getString("error_message").equals("请先登录")) {
									AbaseApp.removeToken();
									Abase.getActManager().finishAllActivity();
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(OrderActivity.this, "解析异常");
						}
					}

					@Override
					public void onFailure(int statusCode, String message) {
						dismissProgressBar();
						ToastUtil.show(OrderActivity.this, message);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from a started activity, whatever its codes, reloads the data from scratch
		// for the current mode.
		if (isOrder) {
			setUrl("");
			getOrdersByo("...");
		} else {
			getWish();
		}
	}

}
