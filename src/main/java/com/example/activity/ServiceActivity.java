/*
 * Shows the after-sales record for the order number passed in the "num" intent extra. initUI sets
 * up the title bar, a button that opens LookServiceActivity with the same number, and the view
 * references. initData then fetches the record using the stored access token and fills the header
 * texts and the item list from the response.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.ServiceAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Service;
import com.example.util.ToastUtil;
import com.example.util.Utility;
import com.example.view.NoScrollListView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后界面
 */
public class ServiceActivity extends BaseActivity {

	/**
	 * Assigned from the server response; it stays null until a request succeeds.
	 */
	private Service service;
	private NoScrollListView list_service;
	private ServiceAdapter serviceAdapter;
	private TextView order_num;
	private TextView order_s_num;
	private TextView ds_name;
	private TextView service_state;
	private TextView price;

	/**
	 * 初始化界面
	 */
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.service_layout);

		Abase.getActManager().addActivity(this);

		// rl_title, barname, btn_add, edit, img_xx and img_sm come from BaseActivity; this screen
		// shows the bar with a title and a right-hand button, and hides edit and img_xx.
		rl_title.setVisibility(View.VISIBLE);
		barname.setText("申请售后");
		btn_add.setVisibility(View.VISIBLE);
		btn_add.setText("查看进程");
		btn_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				/**
				 * 跳转到查看进程界面.使用Intent,
				 * 通过intent.putExtra()方法来传递编号
				 */
				Intent intent = new Intent(ServiceActivity.this,
						LookServiceActivity.class);
				// The same "num" extra this screen received is forwarded, so both screens refer to
				// one order; if the extra is absent, null is passed on.
				intent.putExtra("num", getIntent().getStringExtra("num"));
				startActivity(intent);
			}
		});
		// 赋值
		list_service = (NoScrollListView) findViewById(R.id.list_service);
		order_num = (TextView) findViewById(R.id.order_num);
		order_s_num = (TextView) findViewById(R.id.order_s_num);
		ds_name = (TextView) findViewById(R.id.ds_name);
		service_state = (TextView) findViewById(R.id.service_state);
		price = (TextView) findViewById(R.id.price);

		// 标题栏显示
		barname.setVisibility(View.VISIBLE);
		edit.setVisibility(View.GONE);
		img_xx.setVisibility(View.GONE);
		// img_sm gets the back drawable and acts as the back button by finishing the activity.
		img_sm.setImageResource(R.drawable.back2);
		img_sm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ServiceActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		showProgressBar();
		// The token and number are concatenated into the query string as they are; without a "num"
		// extra, the literal text "null" is sent.
		HttpUtils.executeGet(
				ServiceActivity.this,
				"after_services?access_token="
						+ AbaseApp.getToken()
						+ "&num="
						+ getIntent().getStringExtra("num"),
				null,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String arg) {
						dismissProgressBar();

						Log.i("TAG", arg);
						JSONObject json;
						try {
							json = new JSONObject(arg);
							if (json.getBoolean("status")) {
								Gson gson = new Gson();
								service = gson.fromJson(
										json.getString("data"), Service.class);
								// The adapter receives the record's item list together with the
								// order number.
								serviceAdapter = new ServiceAdapter(
										ServiceActivity.this, service
												.getItems(), getIntent()
												.getStringExtra("num"));
								order_num.setText("订单号:" + service.getNum());
								order_s_num.setText("电商订单号:"
										+ service.getEmall_order_no());
								ds_name.setText("电商:"
										+ service.getSupplier_name());
								service_state
										.setText(service.getWorkflow_state());
								price.setText("¥" + service.getTotal());
								list_service.setAdapter(serviceAdapter);
								// Runs after setAdapter so the list height is computed from the
								// adapter just attached.
								Utility.setListViewHeightBasedOnChildren(list_service);
							} else {
								// A failed response carries its text under "error_message"; if
								// that key is missing, getString throws and the catch block runs.
								ToastUtil
										.show(ServiceActivity.this, json
												.getString("error_message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg, String arg1) {
						// A request failure only hides the progress bar; the views keep their
						// layout defaults and no message is shown.
						dismissProgressBar();
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
