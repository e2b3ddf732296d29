/*
 * An Android screen that creates a new delivery address or edits or deletes an existing one,
 * posting the form as JSON to an "addresses" endpoint. A region picker dialog fills three
 * cascading wheels (province, city, county) from chained "areas" requests, and each level is
 * loaded only after the previous one returns. The county list loaded by the picker supplies the
 * area id that checkAdd sends. Every server reply is read the same way: a true "status" shows
 * data.msg, sets result 200 and finishes; otherwise error_message is shown, and the login-required
 * message also clears the token and finishes all tracked activities.
 */
package com.example.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Address;
import com.example.model.AreasNext;
import com.example.model.MyAddress;
import com.example.model.PostAddress;
import com.example.model.Province;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {
	/**
	 * Stays null in add mode; in edit mode it holds the address passed in the "update" extra, and
	 * checkAdd uses its id and, when the picker was never opened, its area id.
	 */
	private MyAddress order;
	private RelativeLayout address_back;
	private TextView barname_address,shanchu_address;
	private EditText activity_add_address_city,edit_name,edit_phone,edit_address;
	private CheckBox save;
	private Button btn;
	private List<Province> list;
	/**
	 * list_three has three states: null until the picker loads counties, empty while a county
	 * request is pending or after an empty reply, and filled once counties arrive.
	 */
	private List<AreasNext>list_two,list_three;
	private LinearLayout city_ll, ll;
	/**
	 * Reassigned each time the region field is tapped, because the picker buttons dismiss whatever
	 * dialog this field holds.
	 */
	Dialog dialog;
	/**
	 * These wheels are re-inflated by getDataPick on every tap, so each one points at the widgets
	 * of the dialog opened most recently.
	 */
	WheelView city,shi,xian;
	
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_address);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		address_back=(RelativeLayout) findViewById(R.id.address_back);
		address_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddAddressActivity.this.finish();
			}
		});
		barname_address=(TextView) findViewById(R.id.barname_address);
	    shanchu_address=(TextView) findViewById(R.id.shanchu_address);
	    activity_add_address_city=(EditText) findViewById(R.id.activity_add_address_city);
		// The region field cannot be typed into, so its text changes only by prefill in edit mode
		// or when county data arrives.
		activity_add_address_city.setInputType(InputType.TYPE_NULL);
	    activity_add_address_city.setKeyListener(null);
	    edit_name=(EditText) findViewById(R.id.activity_add_address_name);
	    edit_phone=(EditText) findViewById(R.id.activity_add_address_phoneNumber);
	    edit_address=(EditText) findViewById(R.id.activity_add_address_city_xq);
	    save=(CheckBox) findViewById(R.id.ra_btn);
	    btn=(Button) findViewById(R.id.activity_add_address_btn);
	    // A non-null "address" extra alone switches to edit mode, and then the MyAddress object is
	    // read from a different extra, "update".
	    if(getIntent().getStringExtra("address")!=null){
	    	barname_address.setText("修改收货地址");
	    	shanchu_address.setVisibility(View.VISIBLE);
	    	order=(MyAddress) getIntent().getSerializableExtra("update");
	    	shanchu_address.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showProgressBar();
					// The id goes both in the path and as a query parameter, next to the token.
					// The progress bar shown above is dismissed in this callback, on success
					// or failure.
					HttpUtils.executeDelete(AddAddressActivity.this, "addresses/"+order.getId()+"?access_token="+AbaseApp.getToken()+"&id="+order.getId(), null,new HttpRequestListener() {
						
						@Override
						public void onSuccess(String content) {
							dismissProgressBar();
							try {
								JSONObject object=new JSONObject(content);
								if(object.getBoolean("status")){
									JSONObject obj=new JSONObject(object.getString("data"));
									ToastUtil.show(AddAddressActivity.this, obj.getString("msg"));
									setResult(200);
									AddAddressActivity.this.finish();
								}else{
									ToastUtil.show(AddAddressActivity.this, object.getString("error_message"));
									if(object.getString("error_message").equals("请先登录")){
										AbaseApp.removeToken();
										Abase.getActManager().finishAllActivity();
									}
								}
							} catch (JSONException e) {
								ToastUtil.show(AddAddressActivity.this, "参数异常");
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(int httpCode, String reason) {
							dismissProgressBar();
							ToastUtil.show(AddAddressActivity.this, reason);
							
						}
					});
				}
			});;
	    	
	    	// Prefilled as province-city-county, so the region text is not empty and checkAdd can
	    	// pass in edit mode without the picker being opened.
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
				// A loaded order means edit mode, so checkAdd(false) updates it; otherwise
				// checkAdd(true) creates a new address.
				if (order!=null) {
					checkAdd(false);
				}else {
					checkAdd(true);
				}
			}
		});
		city_ll = (LinearLayout) findViewById(R.id.city_ll);
		ll = (LinearLayout) findViewById(R.id.ll);
		activity_add_address_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Builder builder = new AlertDialog.Builder(AddAddressActivity.this);
				builder.setView(getDataPick());

				// A new builder, view and dialog are made on each tap, so every time the picker
				// opens it starts over from the province request.
				dialog = builder.create();
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				LayoutParams lp = window.getAttributes();
				// With CENTER gravity these offsets are measured from the centre, so zero keeps
				// the dialog exactly centred.
				lp.x = 0; // 新位置X坐标
				lp.y = 0; // 新位置Y坐标
				window.setAttributes(lp);
				dialog.show();
			}
		});
	}
	
	/**
	 * Checks the form in a fixed order and stops at the first failure with a toast; isnull true
	 * creates an address, false updates order, and the progress bar is shown only after all checks
	 * pass.
	 */
	private void checkAdd(Boolean isnull) {
		String name=edit_name.getText().toString().trim();
		String phone=edit_phone.getText().toString().trim();
		String address=edit_address.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, "请输入收货人姓名");
			return;
		}if (TextUtils.isEmpty(address)) {
			ToastUtil.show(this, "请输入收货地址");
			return;
		}if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, "请输入手机号");
			return;
		}if (phone.length()!=11) {
			ToastUtil.show(this, "请输入正确的手机号");
			return;
		}if (TextUtils.isEmpty(activity_add_address_city.getText().toString())) {
			ToastUtil.show(this, "请选择所在地区");
			return;
		}if (list_three!=null && list_three.isEmpty()) {
			ToastUtil.show(this, "请选择所在地区");
			return;
		}
		showProgressBar();
		Address addresslist=new Address();
		// When the picker was used, the county under the wheel gives the area id: with xian on
		// item 2 the third county's id is sent. In add mode list_three cannot be null here,
		// because the region text is set only after counties load.
		if (list_three!=null) {
			addresslist.setArea_id(list_three.get(xian.getCurrentItem()).getId());
		}else {
			// Reached only when the picker was never opened; in edit mode the stored area id is
			// sent again unchanged.
			addresslist.setArea_id(order.getArea_id());
		}
		
		// The untrimmed field text is sent, even though the checks above used trimmed copies.
		addresslist.setConsignee_name(edit_name.getText().toString());
		addresslist.setMobile(edit_phone.getText().toString());
		addresslist.setStreet(edit_address.getText().toString());
		Gson gson=new Gson();
		PostAddress post=new PostAddress();
		post.setAccess_token(AbaseApp.getToken());
		post.setAddress(addresslist);
		// Both branches send the same JSON built by Gson from PostAddress (token plus address) and
		// handle the reply the same way; they differ only in the target path.
		if (!isnull) {
			try {
				JSONObject obj=new JSONObject(gson.toJson(post));
				// The update goes to the address's own path, addresses/{id}, with the token inside
				// the JSON body and not in the query string.
				HttpUtils.getHttpData("addresses/"+order.getId(), obj, new HttpRequestListener() {
					@Override
					public void onSuccess(String content) {
						dismissProgressBar();
						try {
							JSONObject object=new JSONObject(content);
							if(object.getBoolean("status")){
								JSONObject obj=new JSONObject(object.getString("data"));
								ToastUtil.show(AddAddressActivity.this, obj.getString("msg"));
								setResult(200);
								AddAddressActivity.this.finish();
							}else{
								ToastUtil.show(AddAddressActivity.this, object.getString("error_message"));
								if(object.getString("error_message").equals("请先登录")){
									AbaseApp.removeToken();
									Abase.getActManager().finishAllActivity();
								}
							}
						} catch (JSONException e) {
							ToastUtil.show(AddAddressActivity.this, "参数异常");
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int httpCode, String reason) {
						dismissProgressBar();
						ToastUtil.show(AddAddressActivity.this, reason);
					}
				});
			} catch (JSONException e) {
				// Only the JSON build can throw here, so the progress bar is dismissed at once
				// because no callback will run.
				dismissProgressBar();
				ToastUtil.show(this, "参数异常");
				e.printStackTrace();
			}
		}else {
			try {
				// A new address is posted to the collection path "addresses".
				HttpUtils.getHttpData("addresses", new JSONObject(gson.toJson(post)), new HttpRequestListener() {
					
					@Override
					public void onSuccess(String content) {
						dismissProgressBar();
						try {
							JSONObject object=new JSONObject(content);
							if(object.getBoolean("status")){
								JSONObject obj=new JSONObject(object.getString("data"));
								ToastUtil.show(AddAddressActivity.this, obj.getString("msg"));
								setResult(200);
								AddAddressActivity.this.finish();
							}else{
								ToastUtil.show(AddAddressActivity.this, object.getString("error_message"));
								if(object.getString("error_message").equals("请先登录")){
									AbaseApp.removeToken();
									Abase.getActManager().finishAllActivity();
								}
							}
						} catch (JSONException e) {
							ToastUtil.show(AddAddressActivity.this, "参数异常");
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int httpCode, String reason) {
						dismissProgressBar();
						ToastUtil.show(AddAddressActivity.this, reason);
					}
				});
			} catch (JSONException e) {
				dismissProgressBar();
				ToastUtil.show(this, "参数异常");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	/**
	 * Builds the picker view and starts the province request; the view is returned before any data
	 * arrives, so the wheels stay empty until the callbacks fill them.
	 */
	public View getDataPick() {
		View view = View.inflate(this, R.layout.wheel_city_picker, null);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		Button btn_ok=(Button) view.findViewById(R.id.btn_ok);
		Button btn_clean=(Button) view.findViewById(R.id.btn_clean);
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK only closes the dialog: the chosen region was already written into the field
				// each time the county data or wheel changed.
				dialog.dismiss();
			}
		});
		btn_clean.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		city=(WheelView) view.findViewById(R.id.city);
		shi=(WheelView) view.findViewById(R.id.shi);
		xian=(WheelView) view.findViewById(R.id.xian);
		list=new ArrayList<Province>();
		// One progress bar covers the whole province, city and county chain; each level dismisses
		// it on reply, and a failed request dismisses it without a toast.
		showProgressBar();
		HttpUtils.executeGet(AddAddressActivity.this, "areas/provinces", null,new HttpRequestListener() {
			
			@Override
			public void onSuccess(String content) {
				dismissProgressBar();
				Log.i("TAG", "++++++++++\n"+content);
				try {
					 JSONObject object=new JSONObject(content);
					 if(object.getBoolean("status")){
						 Gson gson=new Gson();
						 // The "data" string is parsed into the province list that getCityTwo
						 // later indexes by the wheel position.
						 list=gson.fromJson(object.getString("data"), new TypeToken<List<Province>>(){}.getType());
						 int size=list.size();
						 String [] data= new String[size];
						 for (int i = 0; i < size; i++) {
							 data[i]=list.get(i).getProvinceName();
						 }
						 ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(AddAddressActivity.this, data);
						 city.setViewAdapter(adapter);
						 city.setCyclic(false);
						 // Scrolling the province wheel reloads the cities, which in turn reload
						 // the counties.
						 city.addScrollingListener(scrollListener);
						 city.setCurrentItem(0);
						 // Called only after the province list and wheel exist, because getCityTwo
						 // reads the current province from both.
						 getCityTwo();
					 }else{
						 ToastUtil.show(AddAddressActivity.this, object.getString("error_message"));
						 if(object.getString("error_message").equals("请先登录")){
								AbaseApp.removeToken();
								Abase.getActManager().finishAllActivity();
							}
					 }
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(AddAddressActivity.this, "数据解析异常");
				}
			}
			@Override
			public void onFailure(int httpCode, String reason) {
				dismissProgressBar();
			}
		});
		return view;
	}
	
	/**
	 * Loads the counties for the selected city. The list is reset first, so until the response
	 * arrives checkAdd sees an empty list and asks for the region again.
	 */
	public void getThree(){
		list_three=new ArrayList<AreasNext>();
		// The parent id comes from list_two at the shi wheel position, so this must run after
		// getCityTwo has filled list_two and its wheel.
		HttpUtils.executeGet(AddAddressActivity.this, "areas/next_select?parent_id="+list_two.get(shi.getCurrentItem()).getId(), null,new HttpRequestListener() {
			
			@Override
			public void onSuccess(String content) {
				dismissProgressBar();
				Log.i("TAG", "++++++++++\n"+content);
				try {
					 JSONObject object=new JSONObject(content);
					 if(object.getBoolean("status")){
						 Gson gson=new Gson();
						 list_three=gson.fromJson(object.getString("data"), new TypeToken<List<AreasNext>>(){}.getType());
						 int size=list_three.size();
						 String [] data= new String[size];
						 for (int i = 0; i < size; i++) {
							 data[i]=list_three.get(i).getName();
						 }
						 ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(AddAddressActivity.this, data);
						 xian.setViewAdapter(adapter);
						 xian.setCyclic(false);
						 xian.setCurrentItem(0);
						 xian.addScrollingListener(threeLisener);
						 // The field is set from the first county's full combined name
						 // (getPcc_names), not from the three wheel labels.
						 activity_add_address_city.setText(list_three.get(xian.getCurrentItem()).getPcc_names());
					 }else{
						 ToastUtil.show(AddAddressActivity.this, object.getString("error_message"));
						 if(object.getString("error_message").equals("请先登录")){
								AbaseApp.removeToken();
								Abase.getActManager().finishAllActivity();
							}
					 }
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(AddAddressActivity.this, "数据解析异常");
				}
			}
			@Override
			public void onFailure(int httpCode, String reason) {
				dismissProgressBar();
			}
		});
	}
	
	public void getCityTwo(){
		// Reads the province from list at the city wheel's position; this needs the province
		// request to have finished.
		HttpUtils.executeGet(AddAddressActivity.this, "areas/next_select?parent_id="+list.get(city.getCurrentItem()).getId(), null,new HttpRequestListener() {
			
			@Override
			public void onSuccess(String content) {
				dismissProgressBar();
				Log.i("TAG", "++++++++++\n"+content);
				try {
					 JSONObject object=new JSONObject(content);
					 if(object.getBoolean("status")){
						 Gson gson=new Gson();
						 list_two=gson.fromJson(object.getString("data"), new TypeToken<List<AreasNext>>(){}.getType());
						 int size=list_two.size();
						 String [] data= new String[size];
						 for (int i = 0; i < size; i++) {
							 data[i]=list_two.get(i).getName();
						 }
						 ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(AddAddressActivity.this, data);
						 shi.setViewAdapter(adapter);
						 shi.setCyclic(false);
						 shi.addScrollingListener(shiListener);
						 shi.setCurrentItem(0);
						 // The city wheel is reset to item 0 first, so the counties load for the
						 // first city of the new province.
						 getThree();
					 }else{
						 ToastUtil.show(AddAddressActivity.this, object.getString("error_message"));
						 if(object.getString("error_message").equals("请先登录")){
								AbaseApp.removeToken();
								Abase.getActManager().finishAllActivity();
							}
					 }
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(AddAddressActivity.this, "数据解析异常");
				}
			}
			@Override
			public void onFailure(int httpCode, String reason) {
				dismissProgressBar();
			}
		});
	}
	
	// Cascading wheels: province -> city -> county
	 OnWheelScrollListener shiListener = new OnWheelScrollListener() {
	        public void onScrollingStarted(WheelView wheel) {

	        }

	        // Only the end of a scroll triggers a reload, so while the wheel moves no request is
	        // sent.
	        public void onScrollingFinished(WheelView wheel) {

	          getThree();
	        }
	    };
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
        	
          // Reloads cities for the province now selected; getCityTwo then chains into getThree, so
          // the county wheel follows as well.
          getCityTwo();
        }
    };
    OnWheelScrollListener threeLisener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
		 	// The bound check keeps the index within list_three, which a later county reload can
		 	// replace or shorten.
		 	if (xian.getCurrentItem()<list_three.size()) {
		 		activity_add_address_city.setText(list_three.get(xian.getCurrentItem()).getPcc_names());
		 	}
        }
    };


}
