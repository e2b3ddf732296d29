/*
 * Shows one order's details, fetched using the "id" intent extra. initUI binds the views and lets
 * the remark text scroll inside its parent. initData requests orders/<id>, takes the first element
 * of the returned list, and fills in the number, state, items, invoice, address, payment,
 * attachment, totals and creation time. On an error status or a parse error the screen shows a
 * message and finishes.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.OrderDetailsAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.OrdersDemo;
import com.example.util.ToastUtil;
import com.example.view.NoScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
	private TextView order_fj, order_num, order_state, order_up, order_content, order_remark, addres_name,
			address_phoneNumber, address_address, tv_spzj, tv_yhzj, tv_create_time, payment;
	private NoScrollListView list_view;
	private List<OrdersDemo> demo;
	private OrderDetailsAdapter adapter;
	private RelativeLayout rv_fj;

	/**
	 * Set from the "id" extra in initUI and used in the request path by initData.
	 */
	private String orderId = "";

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.layout_order_details);
		Abase.getActManager().addActivity(OrderDetailsActivity.this);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("id");
		rl_title.setVisibility(View.GONE);
		findViewById(R.id.sureOrder_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back button returns result code 201 before closing.
				setResult(201);
				finish();
			}
		});

		rv_fj = (RelativeLayout) findViewById(R.id.rv_fj);
		order_fj = (TextView) findViewById(R.id.order_fj);
		order_num = (TextView) findViewById(R.id.order_num);
		order_state = (TextView) findViewById(R.id.order_state);
		list_view = (NoScrollListView) findViewById(R.id.list_view);
		order_up = (TextView) findViewById(R.id.order_up);
		order_content = (TextView) findViewById(R.id.order_content);
		order_remark = (TextView) findViewById(R.id.order_remark);
		setScrollTextViewTouch(order_remark);
		tv_spzj = (TextView) findViewById(R.id.tv_spzj);
		tv_create_time = (TextView) findViewById(R.id.tv_create_time);
		payment = (TextView) findViewById(R.id.payment);
		addres_name = (TextView) findViewById(R.id.addres_name);
		address_phoneNumber = (TextView) findViewById(R.id.address_phoneNumber);
		address_address = (TextView) findViewById(R.id.address_address);
		tv_yhzj = (TextView) findViewById(R.id.tv_yhzj);
	}

	/**
	 * Lets a scrollable TextView take vertical drags. On down and move it asks the parent not to
	 * intercept touches, and on up it hands them back. Returning false lets the TextView still
	 * handle the event itself, which does the scrolling.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setScrollTextViewTouch(TextView v) {
		v.setMovementMethod(ScrollingMovementMethod.getInstance());
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		showProgressBar();
		HttpUtils.executeGet(this, "orders/" + orderId + "?access_token=" + AbaseApp.getToken(), null,
				new HttpRequestListener() {
					@Override
					public void onSuccess(String response) {
						Log.i("TAG", response);
						try {
							JSONObject json = new JSONObject(response);
							if (json.getBoolean("status")) {
								Gson gson = new Gson();
								// The data field is a list, and only its first element is used
								// below.
								demo = gson.fromJson(json.getString("data"),
										new TypeToken<List<OrdersDemo>>() {
										}.getType());
								order_num.setText(demo.get(0).getNum());
								String statestring = demo.get(0).getState();
								// Known workflow codes are replaced by display text; any other
								// code is shown as received.
								if (statestring.equals("cutting")) {
									statestring = "已拆单";
								} else if (statestring.equals("wait_pay")) {
									statestring = "正在处理";
								} else if (statestring.equals("paid")) {
									statestring = "等待收货";
								} else if (statestring.equals("stockout")) {
									statestring = "缺货中";
								} else if (statestring.equals("returning")) {
									statestring = "退换货中";
								} else if (statestring.equals("canceled")) {
									statestring = "已经取消";
								} else if (statestring.equals("half_canceled")) {
									statestring = "部分取消";
								} else if (statestring.equals("finished")) {
									statestring = "已完成";
								}
								order_state.setText(statestring);
								adapter = new OrderDetailsAdapter(demo.get(0).getOrder_items(), OrderDetailsActivity.this,
										demo.get(0).getState(), demo.get(0).getNum(), null, new int[] {});
								list_view.setAdapter(adapter);
								order_up.setText(demo.get(0).getInvoice_title());
								order_content.setText(demo.get(0).getInvoice_type());

								String address = demo.get(0).getDeliver_info();

								// Deliver info is expected as "name,address,phone"; missing
								// comma parts are shown as empty text.
								String[] str = address.split(",");

								addres_name.setText(str[0]);
								address_address.setText(str.length > 1 ? str[1] : "");
								address_phoneNumber.setText(str.length > 2 ? str[2] : "");
								order_remark.setText(demo.get(0).getRemark());
								payment.setText(demo.get(0).getPayment());

								// An empty upload path hides the attachment row. Otherwise,
								// tapping the row opens LookOrderFJActivity with the path joined
								// to the site host.
								if (demo.get(0).getUpload_file_url().equals("")) {
									rv_fj.setVisibility(View.GONE);
								} else {
									order_fj.setText("查看附件");
									rv_fj.setVisibility(View.VISIBLE);
									rv_fj.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent(OrderDetailsActivity.this,
													LookOrderFJActivity.class);
											intent.putExtra("url", "https://shop.example"
													+ demo.get(0).getUpload_file_url());
											startActivity(intent);
										}
									});
								}

								tv_spzj.setText("￥" + demo.get(0).getTotal());
								tv_yhzj.setText("￥" + demo.get(0).getSave_price());
								// Keeps the text before the first dot, dropping fractional seconds
								// and any zone, and shows the T between date and time as a tab.
								String timestr = demo.get(0).getCreated_at()
										.substring(0,
												demo.get(0).getCreated_at()
														.indexOf("."));

								tv_create_time.setText("下单时间：" + timestr.replace("T", "\t"));
							} else {
								// Unlike the list screen, an error status only shows the message
								// and closes, without clearing the login.
								ToastUtil.show(OrderDetailsActivity.this, json.getString("error_message"));
								finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(OrderDetailsActivity.this, "获取订单详情有误");
							finish();
						}
						dismissProgressBar();
					}

					@Override
					public void onFailure(int statusCode, String message) {
						// A network failure only hides the progress bar; the screen stays open
						// with empty fields.
						dismissProgressBar();
					}
				});
	}
}
