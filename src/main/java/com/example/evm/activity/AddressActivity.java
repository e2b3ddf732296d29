/*
 * Shows either the user's invoice list or the user's delivery-address list in one scrolling list,
 * chosen by the "isWhat" extra: 0 means invoices, any other value means addresses. onCreate sets
 * the title and the add button, then getOrders fetches the chosen kind of record with the stored
 * token, parses the "data" array with Gson and installs the matching adapter and item-click
 * handler. When the screen is opened with a non-zero "order_buy" extra, tapping a row hands that
 * record back to the caller as the result and closes the screen; otherwise tapping an address row
 * opens the edit form. Any screen started from here triggers a full reload when it returns.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.AddressAdapter;
import com.example.evm.adapter.InvoicesAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Invoices;
import com.example.evm.mode.MyAddress;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.NonScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressActivity extends Activity {

	private NonScrollListView order_list;
	private AddressAdapter adapter;
	private InvoicesAdapter invoicesAdapter;
	private List<MyAddress> list;
	private List<Invoices> list_in;
	private TextView barname, btn_add;

	/**
	 * Mode flag read once in onCreate from the "isWhat" extra and checked again by the add button
	 * and by getOrders on every reload: 0 lists invoices, any other value lists addresses.
	 */
	private int isWhat = 0;
	/**
	 * Non-zero when the caller wants a record picked; in that case a row tap returns the record
	 * through setResult instead of, for addresses, opening the editor.
	 */
	private int order_buy = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evm_address_invoice);
		Abase.getActManager().addActivity(this);
		isWhat = getIntent().getIntExtra("isWhat", 0);
		order_buy = getIntent().getIntExtra("order_buy", 0);
		barname = (TextView) findViewById(R.id.barname);
		btn_add = (TextView) findViewById(R.id.btn_add);
		// Both branches set the same add label; only the title text differs between invoice and
		// address mode.
		if (isWhat == 0) {
			barname.setText("发票信息管理");
			btn_add.setText("新增");
		} else {
			barname.setText("收货地址管理");
			btn_add.setText("新增");
		}
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AddressActivity.this.finish();
					}
				});
		barname.setVisibility(View.VISIBLE);
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In invoice mode the add button does nothing; in address mode it opens the
				// address form, and onActivityResult reloads the list once the form returns.
				if (isWhat != 0) {
					Intent in = new Intent(AddressActivity.this,
							AddAddressActivity.class);
					startActivityForResult(in, RQF_ADD_ADDRESS);
				}
			}
		});
		order_list = (NonScrollListView) findViewById(R.id.address_list);
		getOrders();
	}

	/**
	 * Shows the loading dialog and sends one GET request; both callbacks dismiss the dialog first,
	 * so it closes on success, server error and network failure alike. Only page 1 with per=100 is
	 * requested, so a user with more than 100 records sees just the first 100.
	 */
	private void getOrders() {
		ProgressDialogUtilEVM.showLoading(this);
		if (isWhat == 0) {
			HttpUtils.executeGet(AddressActivity.this, "invoices?access_token="
					+ AbaseApp.getTokenEVM() + "&page=1&per=100", null,
					new HttpRequestListener() {

						@Override
						public void onSuccess(String result) {
							ProgressDialogUtilEVM
									.dismiss(AddressActivity.this);
							try {
								JSONObject js = new JSONObject(result);
								// The server reports success in the "status" flag. When it is
								// false, "error_message" is shown, and if it equals the
								// login-required text, the stored token is removed and every
								// activity registered with the activity manager is finished.
								if (js.getBoolean("status")) {
									Gson gson = new Gson();
									// The empty list is replaced at once by Gson's result. The
									// adapter and click listener are rebuilt on every reload, so
									// taps index into the list that is currently shown.
									list_in = new ArrayList<Invoices>();
									list_in = gson.fromJson(
											js.getString("data"),
											new TypeToken<List<Invoices>>() {
											}.getType());
									invoicesAdapter = new InvoicesAdapter(
											list_in, AddressActivity.this);
									order_list.setAdapter(invoicesAdapter);
									order_list
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {
													// In pick mode the tapped invoice is returned under
													// "invoice" with result code 201. The cast requires
													// Invoices objects to be Serializable.
													if (order_buy != 0) {
														Intent in = new Intent();
														in.putExtra("invoice",
																(Serializable) list_in
																		.get(position));
														setResult(
																RQF_ADD_INVOICE_SELECT,
																in);
														finish();
													}
												}
											});
								} else {
									ToastUtilEVM.show(AddressActivity.this, js.getString("error_message"));
									if (js.getString("error_message").equals(
											"请先登录")) {
										AbaseApp.removeTokenEVM();
										Abase.getActManager()
												.finishAllActivity();
									}
								}
							} catch (Exception e) {
								// Any parse failure, such as a missing "status" or "data" key,
								// ends here and shows a generic parse-error toast instead of a
								// list.
								e.printStackTrace();
								ToastUtilEVM.show(AddressActivity.this, "解析异常");
							}
						}

						@Override
						public void onFailure(int errCode, String reason) {
							ProgressDialogUtilEVM
									.dismiss(AddressActivity.this);
							ToastUtilEVM.show(AddressActivity.this, reason);
						}
					});
		} else {
			HttpUtils.executeGet(AddressActivity.this, "addresses?access_token="
					+ AbaseApp.getTokenEVM() + "&page=1&per=100", null,
					new HttpRequestListener() {

						@Override
						public void onSuccess(String result) {
							ProgressDialogUtilEVM
									.dismiss(AddressActivity.this);
							try {
								JSONObject js = new JSONObject(result);
								if (js.getBoolean("status")) {
									Gson gson = new Gson();
									list = gson.fromJson(js.getString("data"),
											new TypeToken<List<MyAddress>>() {
											}.getType());
									adapter = new AddressAdapter(list,
											AddressActivity.this);
									order_list.setAdapter(adapter);
									order_list
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {
													// In pick mode the tapped address goes back under
													// "address" with result code 202, the same way the
													// invoice branch works.
													if (order_buy != 0) {
														Intent in = new Intent();
														in.putExtra("address",
																(Serializable) list
																		.get(position));
														setResult(RQF_ADD_ADDRESS_SELECT, in);
														finish();
													} else {
														// Outside pick mode the tap opens the form for
														// editing. The record is passed under "update", and
														// the "address" extra carries the marker string
														// "update", so in this intent "address" is a String
														// rather than the record sent back in pick mode.
														Intent in = new Intent();
														in.putExtra("update",
																(Serializable) list
																		.get(position));
														in.putExtra("address",
																"update");
														in.setClass(
																AddressActivity.this,
																AddAddressActivity.class);
														startActivityForResult(
																in, RQF_ADD_ADDRESS);
													}
												}
											});
								} else {
									ToastUtilEVM.show(AddressActivity.this, js.getString("error_message"));
									if (js.getString("error_message").equals(
											"请先登录")) {
										AbaseApp.removeTokenEVM();
										Abase.getActManager()
												.finishAllActivity();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtilEVM.show(AddressActivity.this, "解析异常");
							}
						}

						@Override
						public void onFailure(int errCode, String reason) {
							ProgressDialogUtilEVM
									.dismiss(AddressActivity.this);
							ToastUtilEVM.show(AddressActivity.this, reason);
						}
					});
		}
	}

	/**
	 * 200 is the request code for opening the address form; 201 and 202 are the result codes sent
	 * back with a picked invoice or a picked address.
	 */
	private static final int RQF_ADD_ADDRESS = 200;
	private static final int RQF_ADD_INVOICE_SELECT = 201;
	private static final int RQF_ADD_ADDRESS_SELECT = 202;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the current list whenever any started screen returns, whatever its request or
		// result code, so additions and edits made in the form show up without checking what
		// changed.
		getOrders();
	}
}
