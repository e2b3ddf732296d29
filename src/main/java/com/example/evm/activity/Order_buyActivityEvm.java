/*
 * Screen that loads a pending order from the server, shows its items, delivery address, invoice
 * and budget choice, and then submits it as a multipart POST. onCreate wires the header and footer
 * views and calls initD, whose success handler fills order_new, addressId, invoiceId, invoice and
 * exist_esp and attaches the adapter. The adapter reports per-item choices through handler into
 * hash. The buy button runs checkedOut, which gathers those fields, the remark, hash and an
 * optional picked image, then posts them through addPutUploadFileRequest. onActivityResult feeds
 * back a chosen address (request 200) or a gallery image (request 2) before submission.
 */
package com.example.evm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.DSOrderNewAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.httputils.MultiPartStack;
import com.example.evm.httputils.MultiPartStringRequest;
import com.example.evm.mode.Address;
import com.example.evm.mode.Invoices;
import com.example.evm.mode.MyAddress;
import com.example.evm.mode.NewOrder;
import com.example.evm.mode.Product_Data;
import com.example.evm.util.BitmapUtil;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation activity; registers itself with Abase's activity manager so a login failure
 * can close it along with the rest of the stack.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Order_buyActivityEvm extends Activity{
	/**
	 * Static queue created fresh by each checkedOut call and read by the static
	 * addPutUploadFileRequest, so that method needs checkedOut to have run first.
	 */
	private static RequestQueue mSingleQueue;
	private ListView listview;
	private View headerView;
	private TextView  tv_spzj,tv_zj ,tv_fp_info, time, addres_name,
			address_address, address_phoneNumber,incovice_type_1;
	private DSOrderNewAdapter adapter;
	private Button buy_shopping;
	private View foodView;
	private String addressId;
	private int invoiceId;
	EditText edit_bz;
	/**
	 * Per-item payment choices filled by handler from adapter messages and sent as
	 * emall_payment[key] fields on checkout.
	 */
	private HashMap<String, String> hash = new HashMap<String, String>();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Expects msg.obj as "value_key": "3_12" stores hash["12"]="3", and a later message for
		// the same key overwrites the earlier value.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String[] parts = msg.obj.toString().split("_");
			if (hash.containsKey(parts[1])) {
				hash.remove(parts[1]);
			}
			hash.put(parts[1], parts[0]);
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_sure_evm);
		Abase.getActManager().addActivity(this);
		// Header and footer are inflated against a throwaway ListView so layout params resolve;
		// they are attached to the real list only after initD succeeds.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.order_sure_header_evm, new ListView(this), false);
		time = (TextView) findViewById(R.id.time);
		headerView.findViewById(R.id.lv_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				headerView.findViewById(R.id.lv_closeAll).setVisibility(View.GONE);
			}
		});
		foodView = LayoutInflater.from(this).inflate(
				R.layout.order_sure_foodview_evm, new ListView(this), false);
		edit_bz = (EditText) foodView.findViewById(R.id.edit_bz);
		findViewById(R.id.lv_close1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.lv_title).setVisibility(View.GONE);
			}
		});
		// Launch extras: with none given, budget is offered (need_budget true) but the first
		// budget option is hidden (is_use_budget 0).
		is_use_budget = getIntent().getIntExtra("is_use_budget", 0);
		need_budget = getIntent().getBooleanExtra("need_budget", true);
		findViewById(R.id.sureOrder_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Negative button leaves with result 201; the positive button just
						// dismisses the dialog.
						new AlertDialog.Builder(Order_buyActivityEvm.this)
								.setMessage("便宜不等人，请三思而行")
								.setNegativeButton("去意已决",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												setResult(201);// 返回到详情定单
												finish();
											}
										})
								.setPositiveButton("我在想想", null).create()
								.show();
					}
				});
		addres_name = (TextView) headerView.findViewById(R.id.addres_name);
		address_phoneNumber = (TextView) headerView
				.findViewById(R.id.address_phoneNumber);
		address_address = (TextView) headerView
				.findViewById(R.id.address_address);
		tv_spzj = (TextView) foodView.findViewById(R.id.tv_spzj);
		tv_zj = (TextView) findViewById(R.id.tv_zj);
		listview = (ListView) findViewById(R.id.review);
		buy_shopping = (Button) findViewById(R.id.buy_shopping);
		buy_shopping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A delivery address is required unless the order is marked only_esp, in which
				// case initD has already set addressId to "0".
				if (!order_new.getOnly_esp()
						&& addres_name.getText().toString().isEmpty()) {
					ToastUtilEVM.show(Order_buyActivityEvm.this, "请选择收货地址");
					return;
				}
				checkedOut();
			}
		});
		headerView.findViewById(R.id.r_address).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent();
						in.setClass(Order_buyActivityEvm.this,
								AddressActivity.class);
						in.putExtra("isWhat", 1);
						in.putExtra("order_buy", 1);
						startActivityForResult(in, 200);
					}
				});
		// need_budget false hides the whole budget group, and checkedOut then sends is_use_budget
		// 0. Otherwise ra_ra1 is shown only when is_use_budget is non-zero; if not, ra_ra2 is
		// preselected and the attachment row img_file shown.
		if (!need_budget) {
			foodView.findViewById(R.id.ra_ra1).setVisibility(View.GONE);
			foodView.findViewById(R.id.ra_ra2).setVisibility(View.GONE);
			foodView.findViewById(R.id.radio_group).setVisibility(View.GONE);
		} else {
			foodView.findViewById(R.id.radio_group).setVisibility(View.VISIBLE);
			if (is_use_budget == 0) {
				foodView.findViewById(R.id.ra_ra1).setVisibility(View.GONE);
				((RadioButton) foodView.findViewById(R.id.ra_ra2))
						.setChecked(true);
				foodView.findViewById(R.id.img_file).setVisibility(
						View.VISIBLE);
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
						// The attachment row is visible exactly while ra_ra2 is checked, matching
						// checkedOut's rule that ra_ra2 needs a file.
						if (((RadioButton) foodView.findViewById(R.id.ra_ra2))
								.isChecked()) {
							Order_buyActivityEvm.this.foodView.findViewById(R.id.img_file)
									.setVisibility(View.VISIBLE);
						} else {
							Order_buyActivityEvm.this.foodView.findViewById(R.id.img_file)
									.setVisibility(View.GONE);
						}
					}
				});
		foodView.findViewById(R.id.tv_img).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// On API 23+ storage permission is requested if missing, but the picker is
						// launched right away without waiting for the permission result.
						if(Build.VERSION.SDK_INT>=23){
							int REQUEST_CODE_CONTACT = 101;
							String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
							for(String str : permissions){

								if (ContextCompat.checkSelfPermission(Order_buyActivityEvm.this,
										str) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(Order_buyActivityEvm.this, permissions, REQUEST_CODE_CONTACT);
								}
							}
						}
						Log.i("TAG", "-----------");
						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

						// Request code 2 is handled in onActivityResult, which stores the picked
						// image path in file and filename.
						startActivityForResult(intent, 2);

					}
				});
		initD();
	}

	/**
	 * Replaced wholesale by initD's parsed response; until then it is a freshly constructed
	 * NewOrder.
	 */
	private NewOrder order_new = new NewOrder();
	private List<Address> address = new ArrayList<Address>();
	private List<Invoices> invoices = new ArrayList<Invoices>();
	private List<Product_Data> items = new ArrayList<Product_Data>();
	private Address addres = new Address();
	private Invoices invoice = new Invoices();
	private int is_use_budget = 0;// 判断是否使用预算字段
	private boolean need_budget = true;
	/**
	 * Server flag copied from the loaded order and echoed back on checkout; the value 2 shows both
	 * notice panels.
	 */
	private int exist_esp;

	public void initD() {
		ProgressDialogUtilEVM.showLoading(this);
		HttpUtils.executeGet(
				this,
				"orders/new?access_token=" + AbaseApp.getTokenEVM(),
				new HashMap<String, String>(), new HttpRequestListener() {
					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss(Order_buyActivityEvm.this);
						Log.d("TAG", "result:" + result);
						try {
							JSONObject js = new JSONObject(result);
							if (!js.isNull("status")) {
								if (js.getBoolean("status") == true) {
									Gson gson = new Gson();
									// The "data" field is a JSON string parsed by Gson into
									// NewOrder; address, invoice and item lists come from it.
									order_new = gson.fromJson(
											js.getString("data"),
											NewOrder.class);
									address = order_new.getAddress();
									invoices = order_new.getInvoices();
									items = order_new.getItems();
									tv_spzj.setText("￥" + order_new.getTotal());
									tv_zj.setText("实付款 ：￥" + order_new.getTotal());
									addressId = order_new.getAddress_id(); // 必传
									invoiceId = order_new.getInvocice_id();
									if (addres_name.getText().toString()
											.isEmpty()) {
										address_address.setText("请选择收货地址");
									}
									adapter = new DSOrderNewAdapter(items,Order_buyActivityEvm.this, handler);
									// Header and footer are added before setAdapter, which older
									// ListView versions require.
									listview.addHeaderView(headerView);
									listview.addFooterView(foodView);
									listview.setAdapter(adapter);
									// Picks the invoice whose id equals the order's invoice id;
									// with no match, invoice stays an empty Invoices and its type
									// is still sent as order[ptype].
									for (int i = 0; i < invoices.size(); i++) {
										if (order_new.getInvocice_id() == invoices
												.get(i).getId()) {
											invoices.get(i).getTitle();
											invoice = invoices.get(i);

											break;
										}
									}

									time.setText("所购商品必须在" + order_new.getCabinet_time()
											+ "之前到对应自动售货机将货品取出，超出取货时间未取货的，系统将自动取消订单。");
									exist_esp = order_new.getExist_esp();
									if (!order_new.getOnly_esp()) {
										headerView.findViewById(R.id.ev_p)
												.setVisibility(View.VISIBLE);
									}else{
										headerView.findViewById(R.id.ev_p)
										.setVisibility(View.GONE);
										// Orders with only_esp need no delivery address, so the
										// address header is hidden and "0" is sent as
										// order[address_id].
										addressId="0";
									}
									if (exist_esp == 2) {
										headerView.findViewById(R.id.lv_closeAll)
												.setVisibility(View.VISIBLE);
										findViewById(R.id.lv_title)
												.setVisibility(View.VISIBLE);
									} else {
										headerView.findViewById(R.id.lv_closeAll)
												.setVisibility(View.GONE);
										findViewById(R.id.lv_title)
												.setVisibility(View.GONE);
									}
									// Address ids are compared as ints, so getAddress_id must hold
									// a number; the first match fills the header, and no match
									// leaves the "please choose" prompt.
									for (int i = 0; i < address.size(); i++) {
										if (Integer.parseInt(order_new
												.getAddress_id()) == address
												.get(i).getId()) {
											addres = address.get(i);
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
								} else if (js.getBoolean("status") == false) {
									ToastUtilEVM.show(
											Order_buyActivityEvm.this,
											js.getString("error_message"));
									if (js.getString("error_message").equals(
											"请先登录")) {
										AbaseApp.removeTokenEVM();
										Abase.getActManager()
												.finishAllActivity();
									}
									finish();

								}
							} else {
								ToastUtilEVM.show(Order_buyActivityEvm.this,
										js.getString("error_message"));
								finish();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							ToastUtilEVM.show(Order_buyActivityEvm.this, "数据解析异常");
						}
					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(Order_buyActivityEvm.this);
						ToastUtilEVM.show(Order_buyActivityEvm.this, reason);
					}
				});// 数据请求

	}

	/**
	 * Builds a quoted, JSON-like string: {a=1} gives "'emall_payment':{'a':'1'}". An empty map
	 * leaves no comma, so lastIndexOf returns -1 and substring throws.
	 */
	public static String hashMapToJson(HashMap map) {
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

	private void checkedOut() {
		// A new queue using MultiPartStack is created on every submit and stored in the static
		// field that addPutUploadFileRequest posts to.
		mSingleQueue = Volley.newRequestQueue(this, new MultiPartStack());
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AbaseApp.getTokenEVM());
		params.put("exist_esp", exist_esp + "");
		// is_use_budget is "1" only when ra_ra1 is checked, and order[use_budget]=true is added in
		// that case alone.
		if (need_budget) {
			params.put("is_use_budget",
					((RadioButton) foodView.findViewById(R.id.ra_ra1))
							.isChecked() ? "1" : "0");
			if (((RadioButton) foodView.findViewById(R.id.ra_ra1)).isChecked()) {
				params.put("order[use_budget]", "true");
			}
		} else {
			params.put("is_use_budget", "0");
		}
		//收货地址
		params.put("order[address_id]", addressId + "");
		params.put("order[invoice_id]", invoiceId + "");
		params.put("order[ptype]", invoice.getInvoice_type() + "");
		params.put("order[remark]", edit_bz.getText().toString());
		// Each choice becomes a form field, e.g. hash {"12":"3"} adds emall_payment[12]=3.
		for (Entry<String, String> entry : hash.entrySet()) {
			params.put("emall_payment[" + entry.getKey() + "]",
					entry.getValue().toString());
		}
		// The remark goes both into the form body and, URL-encoded, into the query string.
		String uri = "orders?order[remark]=" + Uri.encode(edit_bz.getText().toString());
		Map<String, File> files = new HashMap<>();
		if (need_budget) {
			if (((RadioButton) foodView.findViewById(R.id.ra_ra2)).isChecked()) {
				// When ra_ra2 is chosen a picked image is mandatory; returning here happens before
				// the loading dialog, so nothing needs dismissing.
				if(file==null){
					ToastUtilEVM.show(this, "其他专项预算必须上传附件");
					return;
				}
				Log.i("TAG", file.length() + "");
				// Replaces the picked file with the compressed copy whose path BitmapUtil returns;
				// the logs show the size before and after.
				file = new File(BitmapUtil.compressImage(filename));
				Log.i("TAG", file.length() + "");
				files.put("order[upload_file]", file);
			}

		}
		ProgressDialogUtilEVM.showLoading(Order_buyActivityEvm.this);
		addPutUploadFileRequest(uri, files, params, mResonseListenerString,
				mErrorListener, null);

	}

	/**
	 * Success shows the server's msg, then after 1500 ms opens the order list and closes this
	 * screen; other statuses show error_message, and a login error also clears the token and
	 * closes all activities.
	 */
	Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			Log.i("TAG", " on response String" + response.toString());
			ProgressDialogUtilEVM.dismiss(Order_buyActivityEvm.this);
			try {
				JSONObject js = new JSONObject(response);
				if (!js.isNull("status")) {
					if (js.getBoolean("status") == true) {
						JSONObject jsonObject = new JSONObject(js.getString("data"));
						ToastUtilEVM.show(Order_buyActivityEvm.this, jsonObject.getString("msg")+ ",即将为您跳转到订单页面");
						Timer timer = new Timer();
						TimerTask tast = null;
						// java.util.Timer runs the task on its own background thread after the
						// 1500 ms delay, leaving the toast time to show.
						timer.schedule(tast = new TimerTask() {
							@Override
							public void run() {
								Intent in = new Intent(Order_buyActivityEvm.this,
										OrderActivityEvm.class);
								startActivity(in);
								finish();
							}
						}, 1500);
					} else {
						ToastUtilEVM.show(Order_buyActivityEvm.this,
								js.getString("error_message"));
						if (js.getString("error_message").equals("请先登录")) {
							AbaseApp.removeTokenEVM();
							Abase.getActManager().finishAllActivity();
						}
					}
				} else {
					ToastUtilEVM.show(Order_buyActivityEvm.this,
							js.getString("error_message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtilEVM.show(Order_buyActivityEvm.this, "下单失败");
			}
		}
	};
	/**
	 * Logs the raw error body when present, then toasts and closes the screen; a null error does
	 * nothing.
	 */
	Response.ErrorListener mErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (error != null) {
				if (error.networkResponse != null) {
					Log.i("TAG",
							" error "
									+ new String(error.networkResponse.data));
				}
				ToastUtilEVM.show(Order_buyActivityEvm.this, "下单失败");
				finish();
			}
		}
	};
	/**
	 * Picked image set by onActivityResult; checkedOut swaps it for a compressed copy before
	 * upload.
	 */
	private File file = null;

	/**
	 * Posts params as text parts and files as file parts to the fixed API base plus url. A null
	 * url or response listener returns silently, and mSingleQueue must already be set by
	 * checkedOut.
	 */
	public static void addPutUploadFileRequest(final String url,
			final Map<String, File> files, final Map<String, String> params,
			Response.Listener<String> responseListener,
			Response.ErrorListener errorListener, Object tag) {
		if (url == null || responseListener == null) {
			return;
		}
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
				Request.Method.POST, "https://shop.example/app_api/v2/" + url, responseListener,
				errorListener) {
			// The anonymous subclass returns the maps captured by reference, so the request reads
			// them when Volley builds its body.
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
		mSingleQueue.add(multiPartRequest);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200) {
			switch (resultCode) {
			case 202:
				// Result 202 from AddressActivity carries the chosen MyAddress; its id becomes
				// addressId, so the next checkout sends the new address.
				MyAddress myAddress = (MyAddress) data
						.getSerializableExtra("address");
				addres.setId(myAddress.getId());
				addres.setArea_id(myAddress.getArea_id());
				addres.setConsignee_name(myAddress.getConsignee_name());
				addres.setMobile(myAddress.getMobile());
				addres.setStreet(myAddress.getStreet());
				Log.i("TAG", myAddress.getConsignee_name());
				addressId = addres.getId() + "";
				addres_name.setText(addres.getConsignee_name());
				address_phoneNumber.setText(addres.getMobile());
				// Province, city and county are read from myAddress because only id, area, name,
				// mobile and street are copied into addres; a null street shows as empty.
				address_address.setText("收货地址:" + myAddress.getProvince()
						+ myAddress.getCity() + myAddress.getCounty()
						+ (myAddress.getStreet() != null ? myAddress
								.getStreet() : ""));
				break;

			default:
				break;
			}
		}
		// Gallery result: the content Uri is resolved to a file path, stored for checkout and
		// shown in the tv_img label.
		if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
			Uri uri = data.getData();
			String path = getPath(uri);
			File newFile = new File(path);
			file = newFile;
			filename = path;
			((TextView) foodView.findViewById(R.id.tv_img)).setText(filename);
		}
	}

	private String filename ;

	/**
	 * Reads the MediaStore DATA column of the first row for the given Uri through managedQuery,
	 * which ties the cursor to this activity's lifecycle.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

}
