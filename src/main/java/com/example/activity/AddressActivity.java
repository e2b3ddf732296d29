/*
 * Lists either the user's invoice records or their shipping addresses in one scrolling list,
 * chosen by the "isWhat" intent extra read in initUI. initData calls getOrders, which fetches the
 * matching collection, replaces the adapter and installs an item-click handler. In picking mode
 * (nonzero "order_buy"), a tap returns the chosen record to the caller and closes the screen;
 * otherwise it opens the edit screen. The add button and edit taps both start their screen with
 * request 200, and onActivityResult refetches on every return so the list reflects changes.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.AddressAdapter;
import com.example.adapter.InvoicesAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Invoices;
import com.example.model.MyAddress;
import com.example.util.ToastUtil;
import com.example.view.NoScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressActivity extends BaseActivity{

	//发票或收货地址列表
	private NoScrollListView order_list;
	private AddressAdapter adapter;
	private InvoicesAdapter invoicesAdapter;
	//0表示发票信息，1表示地址
	private int isWhat=0;
	private List<MyAddress> list;
	private List<Invoices> list_in;
	/**
	 * Nonzero means this screen was opened to pick a record for an order, so taps return the item
	 * instead of editing it.
	 */
	private int order_buy = 0;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.VISIBLE);
		isWhat=getIntent().getIntExtra("isWhat", 0);
		order_buy=getIntent().getIntExtra("order_buy", 0);
		
		edit.setVisibility(View.GONE);
		img_xx.setVisibility(View.GONE);
		btn_add.setVisibility(View.VISIBLE);
		if(isWhat==0){
			barname.setText("发票信息管理");
			btn_add.setText("新增");
		}else{
			barname.setText("收货地址管理");
			btn_add.setText("新增");

		}
		barname.setVisibility(View.VISIBLE);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isWhat==0){//发票信息
				Intent intent=new Intent(AddressActivity.this, AddInvoiceActivity.class);
				// The "invoice" extra tells the shared invoice form whether it is adding or, as in
				// the item-click branch with "update", editing.
				intent.putExtra("invoice", "add");
				startActivityForResult(intent, 200);
				}else{//收货地址
					Intent intent=new Intent(AddressActivity.this, AddAddressActivity.class);
					startActivityForResult(intent, 200);
				}
				
			}
		});
		img_sm.setImageResource(R.drawable.back2);
		img_sm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		order_list=(NoScrollListView) findViewById(R.id.address_list);
		
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		//获取发票或收货地址
		getOrders();
	}
	/**
	 * 获取发票和收货地址
	 */
	private void getOrders(){
		// The progress bar shown here is dismissed in both onSuccess and onFailure of whichever
		// request runs.
		showProgressBar();
		//获取发票信息
		if(isWhat==0){
			// Only the first page, with up to 100 records, is requested, so records beyond that
			// are not shown.
			HttpUtils.executeGet(AddressActivity.this, "invoices?access_token="+AbaseApp.getToken()+"&page=1&per=100", null, new HttpRequestListener() {

				@Override
				public void onSuccess(String result) {
					dismissProgressBar();
					try {
						JSONObject json = new JSONObject(result);
						if(json.getBoolean("status")){
							Gson gson=new Gson();
							list_in=new ArrayList<Invoices>();
							// Gson parses the "data" array into the list, replacing the ArrayList
							// created just above; the adapter and click handler are rebuilt on
							// every fetch.
							list_in=gson.fromJson(json.getString("data"), new TypeToken<List<Invoices>>(){}.getType());
							
							invoicesAdapter=new InvoicesAdapter(list_in, AddressActivity.this);
							order_list.setAdapter(invoicesAdapter);
							order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
									// Position arg2 indexes the list field, which the latest fetch
									// has replaced, so it matches the adapter set in the same
									// callback.
									if(order_buy!=0){
										Intent intent = new Intent();
										intent.putExtra("invoice", (Serializable) list_in.get(arg2));
										// Result code 201 marks a chosen invoice, and the address
										// branch uses 202, so the caller can tell them apart.
										AddressActivity.this.setResult(201, intent);
										AddressActivity.this.finish();
									} else {
										Intent intent = new Intent();
										intent.putExtra("update", (Serializable) list_in.get(arg2));
										intent.putExtra("invoice", "update");
										intent.setClass(AddressActivity.this, AddInvoiceActivity.class);
										startActivityForResult(intent, 200);
									}
								}
							});
						}else{
							ToastUtil.show(AddressActivity.this, json.getString("error_message"));
							// When the server reports that login is required, the stored token is
							// dropped and every managed activity is closed.
							if (json.getString("error_message").equals("请先登录")) {
								AbaseApp.removeToken();
								Abase.getActManager().finishAllActivity();
							}
						}
					} catch (Exception e) {
						// Any parse failure, including a missing "status" or "data" key, lands
						// here and shows a generic toast.
						e.printStackTrace();
						ToastUtil.show(AddressActivity.this, "解析异常");
					}
				}

				@Override
				public void onFailure(int arg0, String arg1) {
					dismissProgressBar();
					ToastUtil.show(AddressActivity.this, arg1);
				}
			});
		}else{
		//获取收货地址
			HttpUtils.executeGet(AddressActivity.this, "addresses?access_token="+AbaseApp.getToken()+"&page=1&per=100", null, new HttpRequestListener() {

				@Override
				public void onSuccess(String result) {
					dismissProgressBar();
					try {
						JSONObject json = new JSONObject(result);
						if(json.getBoolean("status")){
							Gson gson=new Gson();
							list=gson.fromJson(json.getString("data"), new TypeToken<List<MyAddress>>(){}.getType());
							adapter=new AddressAdapter(list, AddressActivity.this);
							order_list.setAdapter(adapter);
							order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
									if(order_buy!=0){
										Intent intent = new Intent();
										intent.putExtra("address", (Serializable) list.get(arg2));
										AddressActivity.this.setResult(202, intent);
										AddressActivity.this.finish();
									} else {
										Intent intent = new Intent();
										intent.putExtra("update", (Serializable) list.get(arg2));
										intent.putExtra("address", "update");
										intent.setClass(AddressActivity.this, AddAddressActivity.class);
										startActivityForResult(intent, 200);
									}
								}
							});
						}else{
							ToastUtil.show(AddressActivity.this, json.getString("error_message"));
							if (json.getString("error_message").equals("请先登录")) {
								AbaseApp.removeToken();
								Abase.getActManager().finishAllActivity();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show(AddressActivity.this, "解析异常");
					}
				}

				@Override
				public void onFailure(int arg0, String arg1) {
					dismissProgressBar();
					ToastUtil.show(AddressActivity.this, arg1);
				}
			});
		}
	}
	
	/**
	 * Reloads on every return, regardless of request or result code, so cancelling the add or edit
	 * screen also refetches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getOrders();
	}

}
