/*
 * Shows one car journey's detail screen. From it the user can confirm or withdraw confirmation of
 * the trip, mark or unmark it for expense, download a confirmation document, pick a cost centre,
 * and call the booker or contact. Each action posts form parameters through JsonHttpController
 * with its own integer tag, and every reply returns to onResponse, which switches on that tag. The
 * detail request (tag 289) fills the views and stores the confirmation and expense states that
 * later clicks read to choose which request to send. Successful state-changing replies re-run the
 * detail request so the screen follows the server, and the back button's result code reports
 * whether a confirmation change succeeded.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarCarJourneyDetailBean;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as both its own click listener and its own HTTP callback, so every button tap and every
 * network reply is routed back into this one instance.
 */
public class AvicCarCarTravelDetailActivity extends AvicCarBaseActivity
		implements View.OnClickListener, HttpHandler.HttpHandlerListener {
	private RelativeLayout layoutBack;
	private TextView confirmTxv;//确认行程
	private TextView downloadTxv;//下载确认书
	private TextView bxBtn;//报销
	private TextView contactNameTxv;//联系人
	private TextView contactTelTxv;//电话
	private TextView carTypeTxv;//用车类型
	private TextView serviceTypeTxv;//服务类型
	private TextView orderStatusTxv;//订单状态
	private TextView startTimeTxv;//预计起程时间
	private TextView startAddressTxv;//起点
	private TextView endAddressTxv;//目的地
	private TextView mileTxv;//总里程
	private TextView totalTimeTxv;//总时长
	private TextView orderNoTxv;//订单编号
	private TextView createTimeTxv;//订单创建时间
	private TextView serviceFeeTxv;//服务费
	private TextView orderFeeTxv;//订单总价
	private TextView bookerNameTxv;//预订人
	private TextView bookerTelTxv;//预订人电话
	private TextView totalPriceTxv;//订单总价
	private TextView confirmStateTxv;//确认状态
	private TextView centerNameTxv;//成本中心
	private TextView downloadStateTxv;//下载状态
	private TextView expenseStateTxv;//报销状态
	
	
	private String journeyId;//行程id
	private String tel;//记录拨打了的电话号码
	/**
	 * Screen mode taken from the launching intent; initView compares it with "2", "3" and "4" to
	 * decide which action buttons show, and any other value keeps the layout's defaults.
	 */
	private String flag;
	private RelativeLayout layoutCenter;
	private String costType;//成本中心选择方式
	private AvicCarSharedPreference share;
	private String obtUserName;
	private String categoryId;
	/**
	 * Expense state from the last detail reply, labelled on screen as 0 not claimed, 1 claimed, 2
	 * in progress; it stays null until a reply carrying it arrives, so every reader tests for null
	 * first.
	 */
	private Integer bxState;
	/**
	 * Confirmation state from the last detail reply: 1 when confirmed, 0 otherwise, including when
	 * the server omits it; the click handlers use it to choose between confirm and cancel.
	 */
	private int confrimState;
	/**
	 * Set when the user confirms from the download button, so that a successful confirm reply
	 * chains straight into the download request; it is cleared once that chained request is sent.
	 */
	private boolean jumpFlag;
	/**
	 * Becomes true after any successful confirm or cancel-confirm reply and selects result code 6
	 * instead of 5 when the user leaves through the back button.
	 */
	private boolean flagBack;
	private final int mRequestCode = 100;
	
	/**
	 * Views and session values must be set up before getDetail runs, because the request reads
	 * journeyId, categoryId and obtUserName and shows the loading dialog created in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_car_travel_detail);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		
		initView();
		getDetail();
		
	}

	private void initView() {
		// Binds each view and wires the clickable ones to onClick; the two phone number views are
		// clickable so that tapping one offers to place a call.
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		
		confirmTxv = (TextView) findViewById(R.id.confirm_travel_txv);
		confirmTxv.setOnClickListener(this);
		downloadTxv = (TextView) findViewById(R.id.download_txv);
		downloadTxv.setOnClickListener(this);
		bxBtn = (TextView) findViewById(R.id.bx_txv);
		bxBtn.setOnClickListener(this);
		carTypeTxv = (TextView) findViewById(R.id.car_type_txv);
		serviceTypeTxv = (TextView) findViewById(R.id.service_type_txv);
		orderStatusTxv = (TextView) findViewById(R.id.order_status_txv);
		startTimeTxv = (TextView) findViewById(R.id.start_time_txv);
		startAddressTxv = (TextView) findViewById(R.id.start_address_txv);
		endAddressTxv = (TextView) findViewById(R.id.end_address_txv);
		mileTxv = (TextView) findViewById(R.id.total_mile_txv);
		totalTimeTxv = (TextView) findViewById(R.id.total_time_txv);
		centerNameTxv = (TextView) findViewById(R.id.ceter_name_txv);
		confirmStateTxv = (TextView) findViewById(R.id.confirm_state_txv);
		downloadStateTxv = (TextView) findViewById(R.id.download_state_txv);
		expenseStateTxv = (TextView) findViewById(R.id.bx_state_txv);
		orderNoTxv = (TextView) findViewById(R.id.order_no_txv);
		createTimeTxv = (TextView) findViewById(R.id.create_time_txv);
		serviceFeeTxv = (TextView) findViewById(R.id.service_price_txv);
		orderFeeTxv = (TextView) findViewById(R.id.order_price_txv);
		totalPriceTxv = (TextView) findViewById(R.id.total_price_txv);
		bookerNameTxv = (TextView) findViewById(R.id.passenger_name_txv);
		bookerTelTxv = (TextView) findViewById(R.id.tel_txv);
		bookerTelTxv.setOnClickListener(this);
		contactNameTxv = (TextView) findViewById(R.id.contact_name_txv);
		contactTelTxv = (TextView) findViewById(R.id.contact_tel_txv);
		contactTelTxv.setOnClickListener(this);
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center_name);
		layoutCenter.setOnClickListener(this);
		
		// Both values come from the launching intent; flag is used with equals just below, so the
		// launcher must supply it.
		flag = getIntent().getStringExtra("flag");
		journeyId = getIntent().getStringExtra("journeyId");
		
		// The login name and company id saved at login go into every request, and costType decides
		// which cost-centre picker opens.
		share = AvicCarSharedPreference.getInstance(this);
		costType = share.getString("cost_list_or_tree");
		obtUserName = share.getString("login_name");
		categoryId = share.getString("company_id");
		
		dialog = new AvicCarLoadingDialog(this);
		
		// Mode "2" shows only the expense button, "3" hides all three action buttons and makes the
		// cost-centre row unclickable, and "4" shows only the confirm button.
		if (flag.equals("2")) {
			confirmTxv.setVisibility(View.GONE);
			downloadTxv.setVisibility(View.GONE);
			bxBtn.setVisibility(View.VISIBLE);			
		} else if (flag.equals("3")) {
			confirmTxv.setVisibility(View.GONE);
			downloadTxv.setVisibility(View.GONE);
			bxBtn.setVisibility(View.GONE);
			layoutCenter.setClickable(false);
		}else if (flag.equals("4")) {
			confirmTxv.setVisibility(View.VISIBLE);
			downloadTxv.setVisibility(View.GONE);
			bxBtn.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 获取行程详情
	 */
	public void getDetail(){	
		// Fetches the journey detail, whose reply arrives in onResponse under tag 289. Without a
		// connection only a centred toast appears, no request is sent and the views keep their
		// current text.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", categoryId));
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("id", journeyId));
			params.add(new BasicNameValuePair("type","2"));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsCommonJourney/getCommonJourneyDetail",
					289, params);
		} else {
			Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/*
	 * 取消行程确认
	 */
	public void cancelJourney(){
		
		// Withdraws the user's confirmation of this journey, sending journeyId as orderId with
		// type 2; the reply is handled under tag 290 together with the confirm reply.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("categoryId", categoryId));
			params.add(new BasicNameValuePair("type","2"));
			params.add(new BasicNameValuePair("orderId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsCommon/cancelConfirmOrder",
					290, params);
		} else {
			Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/*
	 * 确认行程
	 */
	public void confirmJourney(){
		
		// Confirms the journey under tag 291 with the same parameters as cancelJourney. A
		// successful reply sets flagBack, refreshes the detail and, when jumpFlag is set, starts
		// the confirmation download.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("categoryId", categoryId));
			params.add(new BasicNameValuePair("type","2"));
			params.add(new BasicNameValuePair("orderId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsCommon/confirmOrder",
					291, params);
		} else {
			Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/*
	 * 报销取消
	 */
	public void cancelBx(){
		
		// Withdraws the expense mark, sending journeyId as carOrderId; the reply comes back under
		// tag 297, and on success the detail is fetched again.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("carOrderId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsCar/carJourneyCancelExpense", 297, params);
		} else {
			Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/*
	 * 报销确认
	 */
	public void confirmBx(){
		
		// Marks the journey for expense under tag 298, using the same parameters as cancelBx.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("carOrderId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsCar/carJourneyExpense", 298, params);
		} else {
			Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/*
	 * 下载确认书
	 */
	public void downloadConfirmation(){
		
		// Asks the server where the confirmation document is; the tag 292 reply carries a relative
		// path that onResponse downloads and then opens.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("categoryId", categoryId));
			params.add(new BasicNameValuePair("type","2"));
			params.add(new BasicNameValuePair("orderId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsCommon/downloadConfirmation",
					292, params);
		} else {
			Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void onClick(View view) {
		// Every branch that changes server state first shows a confirmation dialog, and the
		// request is sent only from that dialog's positive button.
		switch (view.getId()) {
		case R.id.bx_txv://行程报销
			// bxState 1 means the journey is already claimed, so the dialog offers to cancel the
			// claim; null, 0 or any other value offers to claim it.
			if(bxState != null && bxState == 1){
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"3",false);
				builder.setMessage("确认要取消该行程的报销状态？");
				builder.setTitle("提示信息");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                cancelBx();
		            }
		        });
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        if (!isFinishing()) {
		        	builder.create(true).show();
		        }
			}else{
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"3",false);
				builder.setMessage("确认要报销该行程？");
				builder.setTitle("提示信息");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                confirmBx();
		            }
		        });
		        if (!isFinishing()) {
		        	builder.create(true).show();
		        }
			}			
			break;
		case R.id.confirm_travel_txv://确认行程
			// confrimState 1 offers to withdraw the confirmation; any other value shows the
			// business-use declaration before confirming.
			if(confrimState == 1){
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"3",false);
				builder.setMessage("是否取消该行程的确认状态");
				builder.setTitle("提示信息");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                cancelJourney();
		            }
		        });
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        if (!isFinishing()) {
		        	builder.create(true).show();
		        }
			}else{
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"3",false);
				builder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
				builder.setTitle("提示信息");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
				builder.setPositiveButton("确认行程", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                confirmJourney();
		            }
		        });
		        if (!isFinishing()) {
		        	builder.create(true).show();
		        }
			}			
			break;
		case R.id.download_txv://下载确认书
			// A confirmed journey downloads at once. Otherwise the user must first accept the same
			// declaration, and jumpFlag makes the confirm reply trigger the download, so one tap
			// covers both steps.
			if(confrimState == 1){
				downloadConfirmation();
			}else{
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"2",false);
		        builder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
		        builder.setTitle("提示");
		        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		                jumpFlag = true;
		                confirmJourney();	                
		            }
		        });
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        builder.create(true).show();
			}			
			break;
		case R.id.layout_center_name://选择成本中心
			// A null bxState, which is what it holds before the detail has loaded, is treated as
			// editable.
			if(bxState == null || bxState != 2){//报销中的行程不可修改成本中心
				// costType "0" opens the consume centre screen with request code 10 and "1" opens
				// the department picker with code 7; any other value does nothing. Either screen
				// refreshes the detail through onActivityResult when it returns code 0 or 5.
				if(costType.equals("0")){
					Intent centerIntent = new Intent(this, AvicCarConsumeCenterActivity.class);
					centerIntent.putExtra("journeyId", journeyId);
					centerIntent.putExtra("flag", "3");
					startActivityForResult(centerIntent, 10);
				}else if(costType.equals("1")){
					Intent centerListIntent = new Intent(this,AvicCarSelectDepartActivity.class);
					centerListIntent.putExtra("flag", "7");
					centerListIntent.putExtra("journeyId", journeyId);
					startActivityForResult(centerListIntent, 7);
				}
			}else{
				Toast.makeText(AvicCarCarTravelDetailActivity.this, "报销中的行程不可修改成本中心", Toast.LENGTH_SHORT).show();
			}			
			break;
		case R.id.iv_title_back://返回
			// Result code 6 is set only after a confirm or cancel-confirm has succeeded on this
			// screen; otherwise the result is 5.
			if(flagBack){
				setResult(6);
			}else{
				setResult(5);
			}			
			finish();
			break;
		case R.id.tel_txv:
			AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"3",false);
			builder.setMessage("您确定要拨打电话?");
			builder.setTitle("提示信息");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	            }
	        });
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                // The number is kept in tel before asking for permission, because when the
	                // grant arrives later onRequestPermissionsResult dials from this field rather
	                // than from the view.
	                tel = bookerTelTxv.getText().toString();
	                // From Android 6.0 onward CALL_PHONE is a runtime permission, so the call goes
	                // through initPermission with code "3". Older versions dial directly with
	                // ACTION_CALL, which places the call without opening the dialer.
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	  		  	  		initPermission("3", 3, bookerTelTxv.getText().toString());

	  		  	  	} else {
					
	                	Intent intent = new Intent(Intent.ACTION_CALL);
		                Uri data = Uri.parse("tel:" + bookerTelTxv.getText().toString());
		                intent.setData(data);
		                startActivity(intent);
	  		  	  	}
	            }
	        });
	        if (!isFinishing()) {
	        	builder.create(true).show();
	        }
			
			break;
		case R.id.contact_tel_txv:
			AvicCarDialogActivity.Builder builder2 = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this,"3",false);
			builder2.setMessage("您确定要拨打电话?");
			builder2.setTitle("提示信息");
			builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	            }
	        });
			builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                // Follows the same flow as the booker number, but uses the contact's number.
	                tel = contactTelTxv.getText().toString();
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	  		  	  		initPermission("3", 3, contactTelTxv.getText().toString());

	  		  	  	} else {
	                
	                Intent intent = new Intent(Intent.ACTION_CALL);
	                Uri data = Uri.parse("tel:" + contactTelTxv.getText().toString());
	                intent.setData(data);
	                startActivity(intent);
	  		  	  	}
	            }
	        });
	        if (!isFinishing()) {
	        	builder2.create(true).show();
	        }
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * CheckCode is a comma-separated list of codes mapped to permissions: "1" camera, "2" external
	 * storage write, "3" phone calls, "4" fine location; "1,3" gives CAMERA and CALL_PHONE. type 3
	 * means checkUrl is a phone number to dial once everything is granted.
	 */
	private void initPermission(String CheckCode, int type, String checkUrl) {
  		if (TextUtils.isEmpty(CheckCode)) {
  			Toast.makeText(AvicCarCarTravelDetailActivity.this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
  		}
  		String[] str = CheckCode.split(",");
  		String[] per = new String[str.length];
  		for (int i = 0; i < str.length; i++) {
  			if (str[i].equals("1")) {
  				per[i] = Manifest.permission.CAMERA;
  			} else if (str[i].equals("2")) {
  				per[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  			} else if (str[i].equals("3")) {
  				per[i] = Manifest.permission.CALL_PHONE;
  			} else if (str[i].equals("4")) {
  				per[i] = Manifest.permission.ACCESS_FINE_LOCATION;
  			}
  		}
  		// Collects only the missing permissions, but the request below asks for the whole per
  		// array with code 100, so the callback receives a result for every entry.
  		List<String> permissions = new ArrayList<>();
  		for (int i = 0; i < per.length; i++) {
  			if (ContextCompat.checkSelfPermission(AvicCarCarTravelDetailActivity.this, per[i])
  					!= PackageManager.PERMISSION_GRANTED) {
  				permissions.add(per[i]);
  			}
  		}
  		// 有未授权的权限时申请全部权限
  		if (permissions.size() > 0) {
  			ActivityCompat.requestPermissions(AvicCarCarTravelDetailActivity.this, per, 100);
  		} else {
			// Everything is already granted, so no permission callback will follow and the call
			// must be placed here.
			if (type == 3) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + checkUrl));
				startActivity(intent);
			}
  		}
  	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
  		// Only code 100, the one initPermission uses, is handled.
  		if (100 == requestCode) {
  			StringBuilder s1 = new StringBuilder();
  			boolean isPermission = false;
  			// Adds one explanation paragraph for each denied camera, storage or phone permission;
  			// a denial of any other permission, such as location, adds no text and sets no flag.
  			for (int i = 0; i < grantResults.length; i++) {
  				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
  					if (permissions[i].equals(Manifest.permission.CAMERA)) {
  						isPermission = true;
  						s1.append("相机\n差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
  					} else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
  						isPermission = true;
  						s1.append("存储\n差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
  					} else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
  						isPermission = true;
  						s1.append("电话\n差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
  					}
  				}
  			}
			// If any explained permission was denied, the dialog offers the app's settings page
			// and no call is made. Otherwise a non-empty result places the call to the number
			// saved in tel, and an empty grantResults array does nothing.
			if (isPermission) {
  				AvicCarDialogActivity.Builder dialog = new AvicCarDialogActivity.Builder(AvicCarCarTravelDetailActivity.this, "2", false);
  				dialog.setMessage(s1.toString());
  				dialog.setTitle("差旅平台权限申请");
  				dialog.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
  					@Override
  					public void onClick(DialogInterface dialog, int which) {
  						dialog.dismiss();
  						// Opens this app's details page in system settings, where the user can
  						// grant the permission by hand.
  						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
  						intent.setData(Uri.parse("package:com.tallevia.newbluesky"));
  						startActivity(intent);
  					}
  				});
  				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
  					@Override
  					public void onClick(DialogInterface dialog, int which) {
  						dialog.dismiss();
  					}
  				});
  				dialog.create(true).show();
			} else if (grantResults.length > 0) {
				// 电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				startActivity(intent);
  			}
  		}
  	}
  	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 0 and 5 from the child screens trigger a fresh detail fetch, so a changed
		// cost centre or download state shows up. Since 0 is also Activity.RESULT_CANCELED, the
		// value a child returns when closed with the system back key, that case refreshes too.
		if (resultCode == 0 || resultCode == 5) {
			// 重新获取行程详情数据
			getDetail();
		}
	}
	
	@Override
	public void onResponse(int requestTag, int code, String msg, JSONObject result) {

		// The loading dialog is closed first for every reply, whatever its tag or outcome.
		if (!isFinishing()) {
			dialog.dismiss();
		}
		
		// A reply carrying a msg key is treated as a failure to reach the server, and no
		// tag-specific handling runs.
		if(result.has("msg")){
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (requestTag) {
		case 291://确认行程
		case 290://取消确认
			// Confirm and cancel-confirm replies share one shape. On state 1 the detail is fetched
			// again and, if a download was waiting, downloadConfirmation sends its request right
			// after. The server's message is shown whether or not the call succeeded, and a token
			// refresh state passes control to Tools.isExpire instead.
			AvicCarDownLoadTrainFileBean bean1 = new Gson().fromJson(result.toString(),
					AvicCarDownLoadTrainFileBean.class);
			if(bean1 != null){
				String msg1 = bean1.getCommonModel().getResultStr();
				int state = bean1.getCommonModel().getState();
				if(!bean1.getCommonModel().isTokenRefreshState()){
					if(state == 1){
						flagBack = true;
						getDetail();
						
						if(jumpFlag){//跳转到下载确认书
							downloadConfirmation();
							jumpFlag = false;
						}
					}
					Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,msg1, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					Tools.isExpire(this);
					return;
				}
			}
			
			break;
			
		case 297://取消报销
		case 298://确认报销
			// Expense replies refresh the detail on success and show the server's message in
			// either case, unless the token needs refreshing.
			AvicCarDownLoadTrainFileBean bean = new Gson().fromJson(result.toString(),
					AvicCarDownLoadTrainFileBean.class);
			if(bean != null){
				String msg1 = bean.getCommonModel().getResultStr();
				int state = bean.getCommonModel().getState();
				if(!bean.getCommonModel().isTokenRefreshState()){
					if(state == 1){
						getDetail();
					}
					Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,msg1, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					Tools.isExpire(this);
					return;
				}
			}
			
			
			break;
			
		case 289:
			// Fills every view from the detail model. Nothing changes when the model is null, and
			// a state other than 1 only shows the server's message.
			AvicCarCarJourneyDetailBean journeyBean = new Gson().fromJson(result.toString(), AvicCarCarJourneyDetailBean.class);
			if(journeyBean != null && journeyBean.getCommonModel() != null){
				if(!journeyBean.getCommonModel().isTokenRefreshState()){
					if(journeyBean.getCommonModel().getState() == 1){
						AvicCarCarJourneyDetailBean.SubModelBean submodel = journeyBean.getCommonModel().getModel();
						if(submodel != null){
							
							serviceTypeTxv.setText(submodel.getServiceTypeDesc());
							orderStatusTxv.setText(submodel.getJourneyState());
							// A cancelled journey shows its status text in red.
							if(submodel.getJourneyState().equals("已取消")){
								orderStatusTxv.setTextColor(Color.parseColor("#FF372D"));
							}
							
							startTimeTxv.setText(submodel.getChargeTime());
							
							startAddressTxv.setText(submodel.getStartAddress());
							endAddressTxv.setText(submodel.getEndAddress());
							
							mileTxv.setText(submodel.getMileage());
							totalTimeTxv.setText(submodel.getSpendTime());
							
							orderNoTxv.setText(submodel.getOrderNo());
							createTimeTxv.setText(submodel.getCreateTime());
							
							// Fees have the yuan suffix appended, and labelled fields have their
							// label prefixed in code.
							serviceFeeTxv.setText(submodel.getServiceFee() + "元");
							totalPriceTxv.setText(submodel.getTotalPrice() + "元");
							
							bookerNameTxv.setText("预订人：" + submodel.getPersonName());
							bookerTelTxv.setText(submodel.getPersonTel());
							
							centerNameTxv.setText(submodel.getCostCenter());
							
							contactNameTxv.setText("联系人：" + submodel.getContactName());
							contactTelTxv.setText(submodel.getContactMobile());
							
							orderFeeTxv.setText("订单总价：" + submodel.getParprice() + "元");
							carTypeTxv.setText(submodel.getCarTypeName());
							
							//确认状态
							confrimState = submodel.getUserConfirmState() != null ? submodel.getUserConfirmState() : 0;
							// A missing confirmation state counts as unconfirmed, both for
							// confrimState and for the labels.
							if(submodel.getUserConfirmState() != null && submodel.getUserConfirmState() == 1){
								confirmStateTxv.setText("已确认");
								confirmTxv.setText("取消确认");
							}else{
								confirmStateTxv.setText("未确认");
								confirmTxv.setText("确认行程");
							}
							
							//下载状态
							if(submodel.getConfirmationDownloadState() != null && submodel.getConfirmationDownloadState() == 1){
								downloadStateTxv.setText("已下载");
							}else{
								downloadStateTxv.setText("未下载");
							}
							
							//报销状态
							if(submodel.getExpenseState() != null && submodel.getExpenseState() == 1){
								expenseStateTxv.setText("已报销");
								bxBtn.setText("取消报销");
							}else if(submodel.getExpenseState() != null && submodel.getExpenseState() == 0){
								expenseStateTxv.setText("未报销");
								bxBtn.setText("报销");
							}else if(submodel.getExpenseState() != null && submodel.getExpenseState() == 2){
								// State 2 hides the expense button, while states 0 and 1 only
								// change its text.
								expenseStateTxv.setText("报销中");
								bxBtn.setVisibility(View.GONE);
							}
							// Stored after the labels so that later clicks and the cost-centre
							// guard use the latest value; a missing state stores null and leaves
							// the expense label and button as they were.
							bxState = submodel.getExpenseState();
						}
					}else{
						Toast toast = Toast.makeText(AvicCarCarTravelDetailActivity.this,journeyBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}else{
					Tools.isExpire(this);
					return;
				}
				
			}
			break;
			
		case 292:	
			AvicCarDownLoadTrainFileBean fileBean = new Gson().fromJson(result.toString(),
					AvicCarDownLoadTrainFileBean.class);
			// The model here is a path relative to the server, so the host is prefixed to it to
			// form the download address.
			int state1 = fileBean.getCommonModel().getState();
			String msg2 = fileBean.getCommonModel().getResultStr();
			if(!fileBean.getCommonModel().isTokenRefreshState()){
				if(state1 == 1){
					String filePath = "https://travel.example" + fileBean.getCommonModel().getModel();					
					if(filePath != null && !filePath.equals("")){
						
						// The file name is the text after the last slash: a path ending in
						// /docs/c1.pdf puts index at that slash and gives fileName c1.pdf.
						int index = filePath.trim().lastIndexOf("/");
						final String fileName = filePath.trim().substring(index + 1);						
						DownLoadUtil downLoadUtil = new DownLoadUtil();
						// Downloads into the zh/file subfolder. On success the same folder under
						// Tools.getFilePath is rebuilt to locate the file, which is handed to the
						// viewer screen with request code 0; when that screen returns,
						// onActivityResult can refresh the detail.
						downLoadUtil.download(this, filePath, fileName, "zh/file",false,new DownLoadUtil.OnDownloadListener() {
							
							@Override
							public void onDownloadSuccess() {
								String path = Tools.getFilePath(AvicCarCarTravelDetailActivity.this) + "/zh/file/" + fileName;
								if(path != null && !path.equals("")){
									Intent intent = new Intent(AvicCarCarTravelDetailActivity.this,AvicCarDownLoadFileActivity.class);
									intent.putExtra("pdfPath", path);
									intent.putExtra("journeyId", journeyId);
									intent.putExtra("type", "3");
									startActivityForResult(intent, 0);
								}else{
									Toast.makeText(AvicCarCarTravelDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
								}
							}
							
							@Override
							public void onDownloading(int progress) {
								
								
							}
							
							@Override
							public void onDownloadFailed() {
								
								
							}
						});
						
					}else{
						Toast.makeText(this, "未找到该文件", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					// A state other than 1 shows the server's message and downloads nothing.
					Toast.makeText(this, msg2, Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				// A token refresh state hands control to Tools.isExpire and skips the download.
				Tools.isExpire(this);
				return;				
			}
			break;
			
		default:
			break;
		}
	}

}
