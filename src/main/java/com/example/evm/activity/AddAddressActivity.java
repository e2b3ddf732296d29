/*
 * Lets the user add a delivery address, or edit or delete an existing one, and sends the result to
 * the server. When the launching intent carries an "address" extra, the screen switches to edit
 * mode: it fills the fields from the "update" extra, shows a delete action, and later saves to
 * "addresses/<id>". Otherwise it posts a new address to "addresses". The region field opens a
 * dialog with three wheels that are filled by chained requests: provinces, then the cities of the
 * chosen province, then the counties of the chosen city. The county list supplies both the region
 * text and the area id that checkAdd sends.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Address;
import com.example.evm.mode.AreasNext;
import com.example.evm.mode.MyAddress;
import com.example.evm.mode.PostAddress;
import com.example.evm.mode.Province;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址页
 * 
 */
public class AddAddressActivity extends Activity {
	private RelativeLayout address_back;
	private TextView barname_address,shanchu_address;
	private EditText activity_add_address_city,edit_address;
	private EditText edit_name,edit_phone;
	private Button btn;
	/**
	 * Provinces behind the first wheel; index i of the wheel is list.get(i), because the names
	 * array is built in the same order.
	 */
	private List<Province> list;
	/**
	 * City and county lists behind the second and third wheels, kept in the same index order as
	 * the wheel items; both are replaced by each new response.
	 */
	private List<AreasNext> list_two,list_three;
	/**
	 * Set only in edit mode; whether it is null decides between update and create when saving.
	 */
	private MyAddress order;
	private CheckBox save;
	private LinearLayout city_ll,ll;
	/**
	 * The dialog and wheels are created again by getDataPick on every tap of the region field. The
	 * wheel named city shows province names, shi shows list_two names and xian shows list_three
	 * names.
	 */
	Dialog dialog;
	WheelView shi;
	WheelView xian;
	WheelView city;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_add_evm);
		// Registers this screen with the activity manager so that finishAllActivity can close it
		// when the login error arrives.
		Abase.getActManager().addActivity(this);
		address_back=(RelativeLayout) findViewById(R.id.address_back);
		address_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		barname_address=(TextView) findViewById(R.id.barname_address);
		shanchu_address=(TextView) findViewById(R.id.shanchu_address);
		activity_add_address_city=(EditText) findViewById(R.id.activity_add_address_city);
		// With no input type and no key listener the field cannot be typed into. Its text comes
		// only from the picker or from the prefilled edit data, and a tap only opens the dialog.
		activity_add_address_city.setInputType(InputType.TYPE_NULL);
		activity_add_address_city.setKeyListener(null);
		edit_name=(EditText) findViewById(R.id.activity_add_address_name);
		edit_phone=(EditText) findViewById(R.id.activity_add_address_phoneNumber);
		edit_address=(EditText) findViewById(R.id.activity_add_address_city_xq);
		save=(CheckBox) findViewById(R.id.ra_btn);
		btn=(Button) findViewById(R.id.activity_add_address_btn);
		// Any non-null "address" extra turns on edit mode; the address itself is read from the
		// separate "update" extra.
		if(getIntent().getStringExtra("address")!=null){
			barname_address.setText("修改收货地址");
			shanchu_address.setVisibility(View.VISIBLE);
			order=(MyAddress) getIntent().getSerializableExtra("update");
			shanchu_address.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProgressDialogUtilEVM.showLoading(AddAddressActivity.this);
					// DELETE request that puts the id both in the path and in the query, with the
					// token in the query.
					HttpUtils.executeDelete(AddAddressActivity.this, "addresses/"+order.getId()+"?access_token="+AbaseApp.getTokenEVM()+"&id="+order.getId(), null, new HttpRequestListener() {
						
						@Override
						public void onSuccess(String result) {
							ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
							try {
							JSONObject json=new JSONObject(result);
							// Replies carry a boolean status. On success, data is itself a JSON
							// string and is parsed again to read msg. Result code 200 goes back to
							// the launcher before the screen closes.
							if(json.getBoolean("status")){
								JSONObject js=new JSONObject(json.getString("data"));
								ToastUtilEVM.show(AddAddressActivity.this, js.getString("msg"));
								AddAddressActivity.this.setResult(200);
								finish();
							}else{
								ToastUtilEVM.show(AddAddressActivity.this, json.getString("error_message"));
								// An exact match on this error text clears the stored token and
								// closes every registered activity, this one included.
								if(json.getString("error_message").equals("请先登录")){
									AbaseApp.removeTokenEVM();
									Abase.getActManager().finishAllActivity();
								}
							}
							}catch (JSONException e) {
								ToastUtilEVM.show(AddAddressActivity.this, "参数异常");
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(int errCode, String reason) {
							ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
							ToastUtilEVM.show(AddAddressActivity.this, reason);
						}
					});
				}
			});
			// Joins the three names with "-", for example "A-B-C". The field is then non-empty, so
			// checkAdd's region check passes even if the picker is never opened.
			activity_add_address_city.setText(order.getProvince()+"-"+order.getCity()+"-"+order.getCounty());
			edit_name.setText(order.getConsignee_name());
			edit_address.setText(order.getStreet());
			edit_phone.setText(order.getMobile());
		}else{
			barname_address.setText("添加收货地址");
		}
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(order!=null){
					checkAdd(false);
				}else{
					checkAdd(true);
				}
				
			}
		});
		city_ll=(LinearLayout) findViewById(R.id.city_ll);
		ll=(LinearLayout) findViewById(R.id.ll);
		activity_add_address_city.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog = new Dialog(AddAddressActivity.this,R.style.EVMDIALOG);			
				dialog.setContentView(getDataPick());
				Window dialogWindow = dialog.getWindow();  
		        //设置弹出位置  
		        dialogWindow.setGravity(Gravity.CENTER);  
		        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
		         lp.x = 0; // 新位置X坐标  
		         lp.y = 0; // 新位置Y坐标  
		        
		        dialogWindow.setAttributes(lp); 
		        dialog.show();
			}
		});
	}
	
	/**
	 * falg true creates a new address and false updates order. Checks run in a fixed order: name,
	 * street, phone, phone length, region. The first failure shows a toast and returns before the
	 * loading dialog appears.
	 */
	private void checkAdd(Boolean falg){
		String name = edit_name.getText().toString().trim();
		String phone = edit_phone.getText().toString().trim();
		String address = edit_address.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			ToastUtilEVM.show(this, "请输入收货人姓名");
			return;
		}else if (TextUtils.isEmpty(address)) {
			ToastUtilEVM.show(this, "请输入收货地址");
			return;
		}else if (TextUtils.isEmpty(phone)) {
			ToastUtilEVM.show(this, "请输入手机号");
			return;
		}else if(phone.length()!=11){
			ToastUtilEVM.show(this, "请输入正确的手机号");
			return;
		}
		String city=activity_add_address_city.getText().toString();
		if(TextUtils.isEmpty(city)){
			ToastUtilEVM.show(this, "请选择所在地区");
			return;
		}
		ProgressDialogUtilEVM.showLoading(this);
		Address a=new Address();
		// Once the picker has loaded counties, the area id is the county under the third wheel.
		// Otherwise it keeps the area id of the address being edited.
		if(list_three!=null&&!list_three.isEmpty()){
			a.setArea_id(list_three.get(xian.getCurrentItem()).getId());
		}else{
			a.setArea_id(order.getArea_id());
		}
		// The request sends the raw field text; the trimmed copies above are only used for the
		// checks.
		a.setConsignee_name(edit_name.getText().toString());
		a.setMobile(edit_phone.getText().toString());
		a.setStreet(edit_address.getText().toString());
		// Gson serialises the token and address into a JSON string, which is parsed back into a
		// JSONObject because HttpUtils takes a JSONObject.
		Gson gson=new Gson();
		PostAddress p=new PostAddress();
		p.setAccess_token(AbaseApp.getTokenEVM());
		p.setAddress(a);
		if(!falg){
			try {
				JSONObject dataJson = new JSONObject(gson.toJson(p));
				// The update path adds the address id; the create branch below differs only in the
				// path and passes the same trailing 1.
				HttpUtils.getHttpData("addresses/"+order.getId(),dataJson, new HttpRequestListener() {
					
					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
						try {
							JSONObject json=new JSONObject(result);
							if(json.getBoolean("status")){
								JSONObject js=new JSONObject(json.getString("data"));
								ToastUtilEVM.show(AddAddressActivity.this, js.getString("msg"));
								AddAddressActivity.this.setResult(200);
								finish();
							}else{
								ToastUtilEVM.show(AddAddressActivity.this, json.getString("error_message"));
								if(json.getString("error_message").equals("请先登录")){
									AbaseApp.removeTokenEVM();
									Abase.getActManager().finishAllActivity();
								}
							}
						} catch (JSONException e) {
							ToastUtilEVM.show(AddAddressActivity.this, "参数异常");
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
						ToastUtilEVM.show(AddAddressActivity.this, reason);
					}
				},1);
			} catch (JSONException e) {
				ProgressDialogUtilEVM.dismiss(this);
				ToastUtilEVM.show(this, "参数异常");
				e.printStackTrace();
				return;
			}
		}else{
			try {
				JSONObject dataJson = new JSONObject(gson.toJson(p));
				HttpUtils.getHttpData("addresses", dataJson, new HttpRequestListener() {
					
					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
						try {
							JSONObject json=new JSONObject(result);
							if(json.getBoolean("status")){
								JSONObject js=new JSONObject(json.getString("data"));
								ToastUtilEVM.show(AddAddressActivity.this, js.getString("msg"));
								AddAddressActivity.this.setResult(200);
								finish();
							}else{
								ToastUtilEVM.show(AddAddressActivity.this, json.getString("error_message"));
								if(json.getString("error_message").equals("请先登录")){
									AbaseApp.removeTokenEVM();
									Abase.getActManager().finishAllActivity();
								}
							}
						} catch (JSONException e) {
							ToastUtilEVM.show(AddAddressActivity.this, "参数异常");
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
						ToastUtilEVM.show(AddAddressActivity.this, reason);
					}
				},1);
			} catch (JSONException e) {
				ProgressDialogUtilEVM.dismiss(this);
				ToastUtilEVM.show(this, "参数异常");
				e.printStackTrace();
				return;
				
			}
		}
	}
	
	/**
	 * Builds new dialog content and starts the province request at once, so the view is returned
	 * while the wheels are still empty. The wheels fill in as the chained callbacks arrive.
	 */
	public View getDataPick() {
		View view = View.inflate(this, R.layout.wheel_cit_picker_evm, null);
		//添加效果
		view.startAnimation(AnimationUtils.loadAnimation(this,R.anim.fade_ins));
		LinearLayout layout1=(LinearLayout) view.findViewById(R.id.ll_popup);
		Button bt1 = (Button) view
				.findViewById(R.id.btn_ok);
		Button bt2 = (Button) view.findViewById(R.id.btn_clean);
		// Both buttons only dismiss the dialog. The region text has already been written as the
		// wheels settle, so cancelling does not restore the earlier text.
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		
		city = (WheelView) view.findViewById(R.id.city);
		shi = (WheelView) view.findViewById(R.id.shi);
		xian = (WheelView) view.findViewById(R.id.xian);
		//初始化省份数据
		list=new ArrayList<Province>();
		// This loading dialog is dismissed by the province callback; the city and county callbacks
		// also call dismiss.
		ProgressDialogUtilEVM.showLoading(AddAddressActivity.this);
		HttpUtils.executeGet(AddAddressActivity.this, "areas/provinces", null, new HttpRequestListener() {
			
			@Override
			public void onSuccess(String result) {
				ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
				Log.i("TAG", "++++++++++\n" + result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.getBoolean("status")) {
					Gson  gson =new Gson();
					list=gson.fromJson(json.getString("data"), new TypeToken<List<Province>>(){}.getType());
					String[] times=new String[list.size()];
					for (int i = 0; i < times.length; i++) {
						times[i]=list.get(i).getProvinceName();
					}
					ArrayWheelAdapter<String> arrayWheelAdapter=new ArrayWheelAdapter<String>(AddAddressActivity.this,times);
					city.setViewAdapter(arrayWheelAdapter);
					city.setCyclic(false);
					// When the province wheel stops, scrollListener reloads the cities.
					city.addScrollingListener(scrollListener);
					city.setCurrentItem(0);
					// Starts the cascade for the first province so the city and county wheels are
					// filled without any scrolling.
					getCityTwo();
					}else{
						ToastUtilEVM.show(AddAddressActivity.this, json.getString("error_message"));
						if(json.getString("error_message").equals("请先登录")){
							AbaseApp.removeTokenEVM();
							Abase.getActManager().finishAllActivity();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtilEVM.show(AddAddressActivity.this, "数据解析异常");
				}
			}
			
			@Override
			public void onFailure(int errCode, String reason) {
				ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
			}
		});
		
		
		return view;
	}
	/**
	 * 监听
	 */
	OnWheelScrollListener twoListener=new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			getThree();
		}
	};
	/**
	 * Loads the counties for the city under the shi wheel. list_three is set to an empty list
	 * before the request, so until the reply arrives checkAdd takes the order fallback and
	 * threeLisener's bounds check skips the update.
	 */
	public void getThree(){
		list_three=new ArrayList<AreasNext>();
		HttpUtils.executeGet(this, "areas/next_select?parent_id="+list_two.get(shi.getCurrentItem()).getId(), null, new HttpRequestListener() {
			
			@Override
			public void onSuccess(String result) {
				ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
				Log.i("TAG", "++++++++++\n" + result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.getBoolean("status")) {
					Gson  gson =new Gson();
					list_three=gson.fromJson(json.getString("data"), new TypeToken<List<AreasNext>>(){}.getType());
					String[] times=new String[list_three.size()];
					for (int i = 0; i < times.length; i++) {
						times[i]=list_three.get(i).getName();
					}
					ArrayWheelAdapter<String> arrayWheelAdapter=new ArrayWheelAdapter<String>(AddAddressActivity.this,times);
					xian.setViewAdapter(arrayWheelAdapter);
					xian.setCyclic(false);
					xian.setCurrentItem(0);
					xian.addScrollingListener(threeLisener);
					// Shows the first county's full name right away, so the field matches the
					// wheel's default position without any scrolling.
					activity_add_address_city.setText(list_three.get(xian.getCurrentItem()).getPcc_names());
					}else{
						ToastUtilEVM.show(AddAddressActivity.this, json.getString("error_message"));
						if(json.getString("error_message").equals("请先登录")){
							AbaseApp.removeTokenEVM();
							Abase.getActManager().finishAllActivity();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtilEVM.show(AddAddressActivity.this, "数据解析异常");
				}
			}
			
			@Override
			public void onFailure(int errCode, String reason) {
				ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
			}
		});
	}
	/**
	 * Reloads the cities each time the province wheel comes to rest; through getCityTwo this also
	 * reloads the counties.
	 */
	OnWheelScrollListener scrollListener=new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			getCityTwo();
		}
	};
	/**
	 * 获取城市
	 */
	public void getCityTwo(){
		// Uses the province under the first wheel as the parent. For example, at index 2 it asks
		// for next_select?parent_id=list.get(2).getId(), fills shi, resets it to 0 and then asks
		// for that first city's counties.
		HttpUtils.executeGet(AddAddressActivity.this, "areas/next_select?parent_id="+list.get(city.getCurrentItem()).getId(), null, new HttpRequestListener() {
			
			@Override
			public void onSuccess(String result) {
				ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
				Log.i("TAG", "++++++++++\n" + result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.getBoolean("status")) {
					Gson  gson =new Gson();
					list_two=gson.fromJson(json.getString("data"), new TypeToken<List<AreasNext>>(){}.getType());
					String[] times=new String[list_two.size()];
					for (int i = 0; i < times.length; i++) {
						times[i]=list_two.get(i).getName();
					}
					ArrayWheelAdapter<String> arrayWheelAdapter=new ArrayWheelAdapter<String>(AddAddressActivity.this,times);
					shi.setViewAdapter(arrayWheelAdapter);
					shi.setCyclic(false);
					// The second wheel's listener is added here, after the city data arrives, so
					// scrolling can only trigger getThree once list_two exists.
					shi.addScrollingListener(twoListener);
					shi.setCurrentItem(0);
					getThree();
					}else{
						ToastUtilEVM.show(AddAddressActivity.this, json.getString("error_message"));
						if(json.getString("error_message").equals("请先登录")){
							AbaseApp.removeTokenEVM();
							Abase.getActManager().finishAllActivity();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtilEVM.show(AddAddressActivity.this, "数据解析异常");
				}
			}
			
			@Override
			public void onFailure(int errCode, String reason) {
				ProgressDialogUtilEVM.dismiss(AddAddressActivity.this);
			}
		});
	}
/**
 * Updates the region text when the county wheel stops.
 */
OnWheelScrollListener threeLisener=new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Skips the update when the index is outside list_three, for example while list_three
			// is still the empty list set at the start of getThree.
			if (xian.getCurrentItem()<list_three.size()) {
				activity_add_address_city.setText(list_three.get(xian.getCurrentItem()).getPcc_names());
			}
		}
	};
}
