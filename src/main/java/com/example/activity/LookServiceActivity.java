/*
 * Shows one after-sales service record, chosen by the "num" extra. initUI sets up BaseActivity's
 * shared title bar: it sets the title, hides the add, edit and img_xx controls, and turns img_sm
 * into a back button. It then binds the labels. initData shows a progress bar and requests
 * "after_services/show_details" with the token and num. It parses "data" into a Service with Gson,
 * then fills the order number, e-commerce order number, refund total, state and item list.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.LookServiceAdapter;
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

public class LookServiceActivity extends BaseActivity {

	private NoScrollListView list_service;
	private TextView order_num,order_s_num,ds_name,service_state,price;
	private LookServiceAdapter serviceAdapter;
	private Service service;
	@SuppressWarnings("deprecation")
	@Override
	public void initUI(Bundle arg0) {
		setContentView(R.layout.service_layout);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.VISIBLE);
		barname.setText("服务信息");
		btn_add.setVisibility(View.GONE);
		// The lv_service view is hidden on this screen.
		this.findViewById(R.id.lv_service).setVisibility(View.GONE);
		list_service=(NoScrollListView)findViewById(R.id.list_service);
		order_num=(TextView)findViewById(R.id.order_num);
		order_s_num=(TextView)findViewById(R.id.order_s_num);
		ds_name=(TextView)findViewById(R.id.ds_name);
		service_state=(TextView)findViewById(R.id.service_state);
		barname.setVisibility(View.VISIBLE);
		edit.setVisibility(View.GONE);
		img_xx.setVisibility(View.GONE);
		// img_sm is given a back icon and a listener that finishes, so it serves as the back
		// button.
		img_sm.setImageResource(R.drawable.back2);
		img_sm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void initData(Bundle arg0) {
		
		showProgressBar();
		// The token and num are appended to the query string as they are; no parameter map is
		// passed.
		HttpUtils.executeGet(this, "after_services/show_details?access_token="+AbaseApp.getToken()+"&num="+getIntent().getStringExtra("num"), null, new HttpRequestListener() {
			
			@Override
			public void onSuccess(String arg0) {
				// Dismissed first so the bar clears on every outcome, including a parse error.
				dismissProgressBar();
				Log.i("TAG", arg0);
				try {
					JSONObject json=new JSONObject(arg0);
					if(json.getBoolean("status")){
						Gson gson=new Gson();
						service=gson.fromJson(json.getString("data"), Service.class);
						serviceAdapter=new LookServiceAdapter(LookServiceActivity.this, service.getItems());
						order_num.setText("订单号:"+service.getNum());
						order_s_num.setText("电商订单号:"+service.getEmall_order_no());
						// The ds_name label shows the refund total.
						ds_name.setText("退款总额:"+service.getRefund_price());
						service_state.setText(service.getWorkflow_state());
						
						list_service.setAdapter(serviceAdapter);
				     	// Must run after setAdapter, because it measures the adapter's rows and
				     	// sets the list's height so every item shows at full size.
				     	Utility.setListViewHeightBasedOnChildren(list_service);
					}else{
						ToastUtil.show(LookServiceActivity.this, json.getString("error_message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				// Network failure only removes the progress bar, with no message.
				dismissProgressBar();
			}
		});

	}
	/**
	 * Only passes the result to the superclass; nothing here reacts to it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

}
