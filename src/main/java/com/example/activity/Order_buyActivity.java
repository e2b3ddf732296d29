/*
 * Runs the order-confirmation screen: it loads a draft order from the server, shows the products
 * with the chosen address and invoice, and lets the user pick a budget or upload option, add a
 * remark and submit. initUI builds a header (address) and a footer (invoice, totals, radios,
 * remark, submit) and then calls initD, which fills them from the "orders/new" reply. Address,
 * invoice and image pickers report back through onActivityResult and update the shared fields.
 * checkedOut gathers these fields and the payment values the list adapter sends through the
 * handler into a multipart POST, and the two Volley listeners handle the reply.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.adapter.DSOrderNewAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.httputils.MultiPartStack;
import com.example.httputils.MultiPartStringRequest;
import com.example.model.Address;
import com.example.model.Invoices;
import com.example.model.MyAddress;
import com.example.model.NewOrder;
import com.example.model.Product_info;
import com.example.util.BitmapUtil;
import com.example.util.ToastUtil;
import com.example.view.ContainsEmojiEditText;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Order_buyActivity extends BaseActivity {

	/**
	 * headerView holds the address block and foodView the footer with invoice, totals, budget
	 * radios, remark and submit button; both are added to the ListView in initD.
	 */
	private View headerView, foodView;
	private DSOrderNewAdapter adapter;
	private TextView addres_name, address_phoneNumber,
			incovice_type_1, tv_spzj, tv_zj, address_address,tv_fp_info;
	private Button buy_shopping;
	/**
	 * invoiceId and addressId are seeded from the draft order in initD, addressId is replaced when
	 * an address is picked, and both are sent by checkedOut.
	 */
	private int invoiceId;
	private String addressId;
	private ListView listview;
	private ContainsEmojiEditText edit_bz;
	/**
	 * Payment fields reported by the list adapter through the handler; checkedOut sends each entry
	 * as "emall_payment[key]".
	 */
	private HashMap<String, String> hash = new HashMap<String, String>();
	private String filename;
	/**
	 * The handler is passed to DSOrderNewAdapter in initD, so the adapter is the source of these
	 * messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// message text is "<value>_<key>"
			String[] str = msg.obj.toString().split("_");
			// Removing and then putting means the latest message for a key replaces the earlier
			// value, e.g. "5_k" then "7_k" leaves k mapped to "7".
			if (hash.containsKey(str[1])) {
				hash.remove(str[1]);
			}
			hash.put(str[1], str[0]);
		};
	};

	/**
	 * When false, initUI hides the whole budget radio group and checkedOut always sends
	 * is_use_budget "0".
	 */
	private boolean need_budget = true;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.order_sure);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.order_sure_header, new ListView(this), false);
		foodView = LayoutInflater.from(this).inflate(
				R.layout.order_sure_footview, new ListView(this), false);
		// Caller-supplied flag: 0 makes initUI disable the first radio and preselect the second.
		is_use_budget = getIntent().getIntExtra("is_use_budget", 0);
		need_budget = getIntent().getBooleanExtra("need_budget", true);
		findViewById(R.id.sureOrder_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaving asks for confirmation: the negative button ends the screen with
						// result 201, and the positive button only closes the dialog.
						new AlertDialog.Builder(Order_buyActivity.this)
								.setMessage("便宜不等人，请三思而行")
								.setNegativeButton("去意已决",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												setResult(201);
												finish();
											}
										}).setPositiveButton("我在想想", null)
								.create().show();
					}
				});
		addres_name = (TextView) headerView.findViewById(R.id.addres_name);
		address_phoneNumber = (TextView) headerView
				.findViewById(R.id.address_phoneNumber);
		address_address = (TextView) headerView
				.findViewById(R.id.address_address);

		tv_fp_info = (TextView) foodView.findViewById(R.id.tv_fp_info);
		incovice_type_1 = (TextView) foodView
				.findViewById(R.id.incovice_type_1);
		tv_spzj = (TextView) foodView.findViewById(R.id.tv_spzj);
		tv_zj = (TextView) foodView.findViewById(R.id.tv_zj);
		listview = (ListView) findViewById(R.id.review);
		edit_bz = (ContainsEmojiEditText) foodView.findViewById(R.id.edit_bz);
		buy_shopping = (Button) foodView.findViewById(R.id.buy_shopping);
		buy_shopping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty consignee name means no address has been matched or picked yet, so the
				// order is not submitted.
				if (addres_name.getText().toString().isEmpty()) {
					ToastUtil.show(Order_buyActivity.this, "请选择收货地址");
					return;
				}
				checkedOut();
			}
		});
		// Request code 200 is shared with the invoice editor; the address picker is told apart by
		// its result code 202 in onActivityResult.
		headerView.findViewById(R.id.r_address).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(Order_buyActivity.this,
								AddressActivity.class);
						intent.putExtra("isWhat", 1);
						intent.putExtra("order_buy", 1);
						startActivityForResult(intent, 200);
					}
				});
		// The current invoice goes along as "update"; a result code of 201 carries the new invoice
		// type back.
		foodView.findViewById(R.id.fp_info).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("update", invoice);
				intent.putExtra("invoice", "update");
				intent.setClass(Order_buyActivity.this,
						AddInvoiceActivity.class);
				startActivityForResult(intent, 200);
			}

		});
		if (!need_budget) {
			foodView.findViewById(R.id.ra_ra1).setVisibility(View.GONE);
			foodView.findViewById(R.id.ra_ra2).setVisibility(View.GONE);
			foodView.findViewById(R.id.radio_group).setVisibility(View.GONE);
		} else {
			foodView.findViewById(R.id.radio_group).setVisibility(View.VISIBLE);
			// A value of 0 greys out and disables ra_ra1, checks ra_ra2 and shows the img_file
			// upload row, the same state the radio listener produces when ra_ra2 is checked.
			if (is_use_budget == 0) {
				foodView.findViewById(R.id.ra_ra1).setVisibility(View.VISIBLE);
				((RadioButton) foodView.findViewById(R.id.ra_ra1))
						.setEnabled(false);
				((RadioButton) foodView.findViewById(R.id.ra_ra1))
						.setFocusable(false);
				((RadioButton) foodView.findViewById(R.id.ra_ra1))
						.setTextColor(Color.GRAY);
				((RadioButton) foodView.findViewById(R.id.ra_ra2))
						.setChecked(true);
				foodView.findViewById(R.id.img_file).setVisibility(View.VISIBLE);
			} else {
				foodView.findViewById(R.id.ra_ra1).setVisibility(View.VISIBLE);
				((RadioButton) foodView.findViewById(R.id.ra_ra1))
						.setChecked(true);
			}
		}
		((RadioGroup) foodView.findViewById(R.id.radio_group))
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// img_file is visible only while ra_ra2 is checked, so the image row
						// follows the radio choice.
						if(((RadioButton) foodView.findViewById(R.id.ra_ra2)).isChecked()){
							foodView.findViewById(R.id.img_file).setVisibility(
									View.VISIBLE);
						}else{
							foodView.findViewById(R.id.img_file).setVisibility(
									View.GONE);
						}
					}
				});
		foodView.findViewById(R.id.tv_img).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the gallery; request code 2 brings the picked image URI back to
						// onActivityResult.
						Intent i = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, 2);
					}
				});
		initD();
	}

	/**
	 * Fetches the draft order with the saved token and fills the header, footer and list; it is
	 * called once from initUI, which keeps the header and footer from being added twice.
	 */
	public void initD() {
		showProgressBar();
		HttpUtils.executeGet(this, "orders/new?access_token="
				+ AbaseApp.getToken(), new HashMap<String, String>(),
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						dismissProgressBar();
						Log.d("TAG", "result:" + result);
						try {
							JSONObject json = new JSONObject(result);
							// A missing "status" is treated as a fatal reply (toast and finish),
							// while status false only shows the server's error message.
							if (!json.isNull("status")) {
								if (json.getBoolean("status")) {
									Gson gson = new Gson();
									order_new = gson.fromJson(
											json.getString("data"),
											NewOrder.class);
									address = order_new.getAddress();
									invoices = order_new.getInvoices();
									items = order_new.getItems();
									tv_spzj.setText("￥" + order_new.getTotal());
									tv_zj.setText("实付款 ：￥"
											+ order_new.getTotal());
									addressId = order_new.getAddress_id();
									invoiceId = order_new.getInvocice_id();
									// The name is still empty after loading, so the address line
									// shows the select-address prompt until a matching address is
									// found below.
									if (addres_name.getText().toString()
											.isEmpty()) {
										address_address.setText("请选择收货地址");
									}
									adapter = new DSOrderNewAdapter(items,
											Order_buyActivity.this, handler);
									// Header and footer are added before setAdapter so the
									// ListView wraps the adapter with them.
									listview.addHeaderView(headerView);
									listview.addFooterView(foodView);
									listview.setAdapter(adapter);
									// Picks the invoice whose id equals the order's invoice id and
									// shows its title and type; if none matches, invoice keeps its
									// empty default.
									for(int i=0;i<invoices.size();i++){
										if(order_new.getInvocice_id()==invoices.get(i).getId()){
											tv_fp_info.setText(invoices.get(i).getTitle());
											invoice = invoices.get(i);
											String type = "";
											// Type 1 shows the ordinary VAT invoice label and any
											// other value shows the special VAT invoice label;
											// onActivityResult uses the same mapping.
											if(invoice.getInvoice_type()==1){
												type="增值税普通发票";
											}else{
												type="增值税专用发票";
											}
											incovice_type_1.setText(type);
											break;
										}
									}
									for (int j = 0; j < address.size(); j++) {
										// getAddress_id() is a String while Address ids are ints,
										// so the int id is turned into a String for comparison. A
										// null or non-numeric id matches no address.
										if ((address.get(j).getId() + "").equals(order_new
												.getAddress_id())) {
											addres = address.get(j);
											addres_name.setText(addres
													.getConsignee_name());
											address_phoneNumber.setText(addres
													.getMobile());
											address_address.setText("收货地址:"
													+ addres.getProvince()
													+ addres.getCity()
													+ addres.getCounty()
													+ addres.getStreet());
											break;
										}
									}
								} else {
									ToastUtil.show(Order_buyActivity.this,
											json.getString("error_message"));
									// For the login-required message the token is cleared and
									// every tracked activity is closed, which sends the user out
									// of the logged-in flow.
									if (json.getString("error_message")
											.equals("请先登录")) {
										AbaseApp.removeToken();
										Abase.getActManager()
												.finishAllActivity();
									}
								}
							} else {
								ToastUtil.show(Order_buyActivity.this,
										json.getString("error_message"));
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(Order_buyActivity.this, "数据解析异常");
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						ToastUtil.show(Order_buyActivity.this, strMsg);
					}
				});
	}

	private NewOrder order_new = new NewOrder();
	private List<Address> address = new ArrayList<Address>();
	private List<Invoices> invoices = new ArrayList<Invoices>();
	private List<Product_info> items = new ArrayList<Product_info>();
	private Address addres = new Address();
	private Invoices invoice = new Invoices();

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	/**
	 * Handles the checkout reply: on status true it shows the server's "msg" and moves to
	 * OrderActivity; on false it shows error_message, with the same logout handling as initD.
	 */
	Listener<String> mResonseListenerString = new Listener<String>() {
		@Override
		public void onResponse(String response) {
			Log.i("TAG", " on response String" + response.toString());
			dismissProgressBar();
			try {
				JSONObject json = new JSONObject(response);
				if (!json.isNull("status")) {
					if (json.getBoolean("status")) {
						JSONObject jsonObject = new JSONObject(
								json.getString("data"));
						ToastUtil.show(Order_buyActivity.this, jsonObject.getString("msg")+",即将为您跳转到订单页面");
						// The 1500 ms delay leaves time for the toast to be read before
						// OrderActivity opens and this screen finishes.
						Timer time = new Timer();
						time.schedule(new TimerTask() {

							@Override
							public void run() {
								Intent i = new Intent(Order_buyActivity.this,
										OrderActivity.class);
								startActivity(i);
								finish();
							}

						}, 1500);
					} else {
						ToastUtil.show(Order_buyActivity.this,
								json.getString("error_message"));
						if (json.getString("error_message").equals("请先登录")) {
							AbaseApp.removeToken();
							Abase.getActManager().finishAllActivity();
						}
					}
				} else {
					ToastUtil.show(Order_buyActivity.this,
							json.getString("error_message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(Order_buyActivity.this, "下单失败");
			}
		}
	};

	/**
	 * A network or server error closes the screen after the toast, and the response body is logged
	 * when there is one; a null error changes nothing.
	 */
	ErrorListener mErrorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			dismissProgressBar();
			if (error != null) {
				if (error.networkResponse != null) {
					Log.i("TAG",
							" error " + new String(error.networkResponse.data));
				}
				ToastUtil.show(Order_buyActivity.this, "下单失败");
				finish();
			}
		}
	};

	/**
	 * Static queue created afresh with a MultiPartStack on each checkedOut call;
	 * addPutUploadFileRequest uses it, so checkedOut must run first.
	 */
	private static RequestQueue mSingleQueue;

	/**
	 * Builds a multipart POST to the API base plus url, sending params as string parts and files
	 * as file parts, and queues it.
	 */
	public static void addPutUploadFileRequest(String url,
			final Map<String, File> files, final Map<String, String> params,
			Listener<String> listener, ErrorListener errorListener,
			Object tag) {
		// A null url or listener queues nothing and reports nothing.
		if (url != null && listener != null) {
			MultiPartStringRequest m = new MultiPartStringRequest(
					Request.Method.POST, "https://mall.example/app_api/v1/" + url, listener,
					errorListener) {
				@Override
				public Map<String, String> getStringUploads() {
					return params;
				}

				@Override
				public Map<String, File> getFileUpload() {
					return files;
				}
			};
			Log.i("TAG", " volley put : uploadFile " + url);
			mSingleQueue.add(m);
		}
	}

	/**
	 * Builds the order form from the current screen state and submits it; it runs only after the
	 * submit button's address check.
	 */
	private void checkedOut() {
		showProgressBar();
		mSingleQueue = Volley.newRequestQueue(this, new MultiPartStack());
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AbaseApp.getToken());
		// is_use_budget is "1" only when ra_ra1 is checked, and then "order[use_budget]" is added
		// as "true"; otherwise that key is left out.
		if (need_budget) {
			params.put(
					"is_use_budget",
					((RadioButton) foodView.findViewById(R.id.ra_ra1))
							.isChecked() ? "1" : "0");
			if (((RadioButton) foodView.findViewById(R.id.ra_ra1)).isChecked()) {
				params.put("order[use_budget]", "true");
			}
		} else {
			params.put("is_use_budget", "0");
		}
		// With addressId "12" and invoiceId 3 this sends order[address_id]=12 and
		// order[invoice_id]=3.
		params.put("order[address_id]", addressId + "");
		params.put("order[invoice_id]", invoiceId + "");
		params.put("order[ptype]", invoice.getInvoice_type() + "");
		params.put("order[remark]", edit_bz.getText().toString());

		// Each handler-collected pair, e.g. key k and value v, becomes the form field
		// emall_payment[k]=v.
		Iterator iter = hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			params.put("emall_payment[" + key + "]", val.toString());
		}

		Log.i("TAG", params.toString());
		Map<String, File> files = new HashMap<String, File>();
		// The image is attached whenever one was picked, whichever radio is checked, and it is
		// first compressed from filename into a new file.
		if (file != null) {
			Log.i("TAG", "" + file.length());
			file = new File(BitmapUtil.compressImage(filename));
			Log.i("TAG", "" + file.length());
			files.put("order[upload_file]", file);
		}
		Order_buyActivity.addPutUploadFileRequest("orders", files, params,
				mResonseListenerString, mErrorListener, null);
	}

	/**
	 * Example: a map {a=1} gives "'emall_payment':{'a':'1'}"; substring drops the trailing comma,
	 * and an empty map has no comma, so lastIndexOf returns -1 and substring throws.
	 */
	public static String hashMapToJson(HashMap map) {//直接将hashmap转化为json
		String string = "'emall_payment':{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			string += "'" + e.getKey() + "':";
			string += "'" + e.getValue() + "',";
		}
		string = string.substring(0, string.lastIndexOf(","));
		string += "}";
		return string;
	}

	private int is_use_budget = 0;
	private File file = null;

	/**
	 * Turns a gallery content URI into a file path by reading the DATA column from the first row
	 * of a MediaStore query.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the invoice editor and the address picker use request code 200, so the result code
		// decides which one answered: 201 for invoice, 202 for address.
		if (requestCode == 200) {
			if (resultCode == 201) {
				// Only the type changes: the "type" extra is parsed as an int, so a missing or
				// non-numeric value throws, and the title shown is still that of the current
				// invoice.
				invoice.setInvoice_type(Integer.parseInt(data.getStringExtra("type")));
				Log.i("TAG", invoice.getInvoice_type()+"");
				tv_fp_info.setText(invoice.getTitle());
				String type = "";
				if(invoice.getInvoice_type()==1){
					type="增值税普通发票";
				}else{
					type="增值税专用发票";
				}
				incovice_type_1.setText(type);
			} else if (resultCode == 202) {
				// The id, area, name, mobile and street are copied into addres and addressId is
				// updated for checkout; province, city and county are shown but not stored in
				// addres.
				MyAddress myaddress = (MyAddress) data
						.getSerializableExtra("address");
				addres.setId(myaddress.getId());
				addres.setArea_id(myaddress.getArea_id());
				addres.setConsignee_name(myaddress.getConsignee_name());
				addres.setMobile(myaddress.getMobile());
				addres.setStreet(myaddress.getStreet());
				Log.i("TAG", myaddress.getConsignee_name());
				addressId = addres.getId() + "";
				addres_name.setText(addres.getConsignee_name());
				address_phoneNumber.setText(addres.getMobile());
				address_address.setText("收货地址:"
						+ myaddress.getProvince()
						+ myaddress.getCity()
						+ myaddress.getCounty()
						+ (myaddress.getStreet() != null ? myaddress
								.getStreet() : ""));
			}
		}
		// Stores both the File and its path: checkedOut only uses file to decide whether an image
		// was picked and compresses from filename.
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			String path = getPath(data.getData());
			file = new File(path);
			filename = path;
			((TextView) foodView.findViewById(R.id.tv_img)).setText(filename);
		}
	};
}
