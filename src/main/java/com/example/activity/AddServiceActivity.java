/*
 * Runs an after-sales request form for one order item. initUI binds the views and calls the
 * private initData, which loads defaults from the item's "new" endpoint, fills the fields and
 * attaches the pickers; add() checks the fields and posts them to the item's "create" endpoint.
 * Each selectable field shows a label as its text and keeps the server code or area id in its view
 * tag, and add() sends those tags. The address picker chains three requests: getDataPick loads
 * provinces, getCityTwo loads cities for the selected province, and getThree loads counties and
 * writes the chosen county into the target TextView. The wheel fields, the three area lists and
 * the shared dialog field are overwritten each time a picker opens.
 */
package com.example.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.example.model.AddService;
import com.example.model.AreasNext;
import com.example.model.Province;
import com.example.model.ServiceType;
import com.example.util.ActionSheetDialog;
import com.example.util.ActionSheetDialog.OnSheetItemClickListener;
import com.example.util.ActionSheetDialog.SheetItemColor;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *售后申请页面
 */
public class AddServiceActivity extends BaseActivity
{
	/**
	 * Holds the address-picker AlertDialog created by the address click handlers; the OK and clean
	 * buttons built in getDataPick dismiss whatever dialog this field holds when they are tapped.
	 */
	Dialog dialog;
	/**
	 * Parsed response from initData; its getNum() is the upper limit enforced by the quantity
	 * watcher.
	 */
	AddService service;
	/**
	 * Province, city and county wheels. getDataPick reassigns them for each new picker, so
	 * getCityTwo and getThree always read the newest picker's wheels.
	 */
	WheelView city,shi,xian;
	/**
	 * Indexed by the province wheel's current item, so the list order must match the adapter array
	 * built from it.
	 */
	private List<Province> list;//省
	/**
	 * Indexed by the city wheel's current item when getThree builds its parent_id.
	 */
	private List<AreasNext> list_two;//市
	/**
	 * Indexed by the county wheel's position; the selected entry supplies the target view's text
	 * and tag.
	 */
	private List<AreasNext> list_three;//县区
	private List<ServiceType> sale_type;//售后类型
	/**
	 * Pickup types: the name is shown in qj_fs and the code is kept as its tag.
	 */
	private List<ServiceType> retrun_type;//取件类型
	/**
	 * Maps a return-type code to its label; the key becomes fj_fs's tag and the value its text.
	 */
	private HashMap<Integer, String> returnware_type;//返件类型
	
	private EditText num;
	private EditText name;
	private EditText phone;
	private EditText mobile;
	private EditText problem;
	private CheckBox is_bz;
	private CheckBox is_bg;
	private TextView type;
	private TextView qj_fs;
	private TextView qj_address;
	private EditText qj_address_xq;
	private TextView fj_fs;
	private TextView fj_address;
	private EditText fj_address_xq;
	private Button add_service;
	private RelativeLayout address_back;
	/**
	 * Binds every view before calling initData, because initData's success callback writes into
	 * these fields.
	 */
	@Override
	public void initUI(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_add_service);
		// The inherited title row is hidden, and this layout's own address_back control closes the
		// screen.
		rl_title.setVisibility(View.GONE);
		address_back = (RelativeLayout) findViewById(R.id.address_back);
		address_back.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		add_service = (Button) findViewById(R.id.add_service);
		add_service.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				add();
			}
		});
		type = (TextView) findViewById(R.id.type);
		num = (EditText) findViewById(R.id.num);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		mobile = (EditText) findViewById(R.id.mobile);
		problem = (EditText) findViewById(R.id.problem);
		is_bz = (CheckBox) findViewById(R.id.is_bz);
		qj_fs = (TextView) findViewById(R.id.qj_fs);
		qj_address = (TextView) findViewById(R.id.qj_address);
		qj_address_xq = (EditText) findViewById(R.id.qj_address_xq);
		fj_fs = (TextView) findViewById(R.id.fj_fs);
		fj_address = (TextView) findViewById(R.id.fj_address);
		fj_address_xq = (EditText) findViewById(R.id.fj_address_xq);
		is_bg = (CheckBox) findViewById(R.id.is_bg);
		// Must run after the findViewById calls; the network callback would otherwise touch null
		// views.
		initData();
	}
	/**
	 * Checks the fields in a fixed order and shows one toast for the first failure, so only one
	 * problem is reported per tap. The request is sent only when every check passes.
	 */
	private void add()
	{
		if(type.getText().toString().equals(""))
		{
			ToastUtil.show(this, "请选择售后类别");
		}
		else
		{
			if(num.getText().toString().equals(""))
			{
				ToastUtil.show(this, "请输入申请数量");
			}
			else
			{
				if(name.getText().toString().equals(""))
				{
					ToastUtil.show(this, "请输入联系人名称");
				}
				else
				{
					// Only the character count is checked. For example, "1380013800" (10
					// characters) is rejected, and any 11 characters pass.
					if(phone.getText().toString().length() != 11)
					{
						ToastUtil.show(this, "请输入正确的手机号");
					}
					else
					{
						if(mobile.getText().toString().length() != 11)
						{
							ToastUtil.show(this, "请输入正确的联系电话");
						}
						else
						{
							if(problem.getText().toString().equals(""))
							{
								ToastUtil.show(this, "请输入问题描述");
							}
							else
							{
								if(qj_fs.getText().toString().equals(""))
								{
									ToastUtil.show(this, "请选择取件方式");
								}
								else
								{
									if(qj_address.getText().toString().equals(""))
									{
										ToastUtil.show(this, "请选择取件地址");
									}
									else
									{
										if(qj_address_xq.getText().toString().equals(""))
										{
											ToastUtil.show(this, "请输入取件详细地址");
										}
										else
										{
											if(fj_fs.getText().toString().equals(""))
											{
												ToastUtil.show(this, "请选择返件方式");
											}
											else
											{
												if(fj_address.getText().toString().equals(""))
												{
													ToastUtil.show(this, "请选择返件地址");
												}
												else
												{
													if(fj_address_xq.getText().toString().equals(""))
													{
														ToastUtil.show(this, "请输入返件详细地址");
													}
													else
													{
														// The progress bar shown here is dismissed in both
														// onSuccess and onFailure.
														showProgressBar();
														Map<String, String> params = new HashMap<String, String>();
														// Each getTag() value read below was stored by
														// initData or by a picker, and its toString() is
														// what gets sent.
														params.put("return_policy[num]", num.getText().toString()+"");
														params.put("return_policy[sale_type]", type.getTag().toString()+"");
														params.put("return_policy[customer_contact_name]", name.getText().toString()+"");
														params.put("return_policy[customer_mobile_phone]", phone.getText().toString()+"");
														params.put("return_policy[customer_tel]", mobile.getText().toString()+"");
														params.put("return_policy[desc]", problem.getText().toString()+"");
														// CheckBox states are sent as the strings "true" or
														// "false".
														params.put("return_policy[need_detection_report]", is_bg.isChecked()+"");
														params.put("return_policy[is_has_package]", is_bz.isChecked()+"");
														params.put("return_policy[returnware_address]", fj_address_xq.getText().toString()+"");
														params.put("return_policy[return_area_id]", fj_address.getTag().toString()+"");
														params.put("return_policy[returnware_type]", fj_fs.getTag().toString()+"");
														params.put("access_token", AbaseApp.getToken());
														// The raw quantity extra from the launching Intent
														// is sent as a top-level field, separate from the
														// user-edited return_policy[num].
														params.put("num", getIntent().getStringExtra("num"));
														params.put("return_policy[pickware_address]", qj_address_xq.getText().toString()+"");
														params.put("return_policy[pick_area_id]", qj_address.getTag().toString()+"");
														params.put("return_policy[pickware_type]", qj_fs.getTag().toString()+"");
														// If the Intent has no item_id, the path segment is
														// 0.
														HttpUtils.executePost("after_services/"+getIntent().getIntExtra("item_id", 0)+"/create", params, new HttpRequestListener()
														{
															
															@Override
															public void onSuccess(String result)
															{
																try
																{
																	JSONObject json = new JSONObject(result);
																	// When status is true, the server's data.msg is
																	// toasted and the screen closes. Otherwise the
																	// error_message is shown in the blocking dialog.
																	if(json.getBoolean("status"))
																	{
																		JSONObject data = new JSONObject(json.getString("data"));
																		ToastUtil.show(AddServiceActivity.this, data.getString("msg"));
																		finish();
																	}
																	else
																	{
																		showDialog(json.getString("error_message"));
																	}
																} catch (JSONException e)
																{
																}
																// Runs after parsing, and also after a swallowed
																// JSONException, so the progress bar is cleared
																// either way.
																dismissProgressBar();
															}
															
															@Override
															public void onFailure(int errorCode, String errorMessage)
															{
																dismissProgressBar();
															}
														});
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Shows a blocking result dialog with three exits. Close and sure both finish the activity,
	 * while continue calls add() again with the current field values and so resubmits the same
	 * form.
	 */
	private void showDialog(String title)
	{
		final Dialog dialog = new Dialog(AddServiceActivity.this,R.style.dialog_style);
		View view = LayoutInflater.from(AddServiceActivity.this).inflate(R.layout.dialog_service, null);
		view.findViewById(R.id.img_close).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				finish();
			}
		});
		((TextView)view.findViewById(R.id.tv_message)).setText(title);
		// The continue button is made visible and given a resubmit action.
		view.findViewById(R.id.service_continue).setVisibility(View.VISIBLE);
		view.findViewById(R.id.service_continue).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				add();
			}
		});
		view.findViewById(R.id.service_sure).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				finish();
			}
		});
		dialog.setContentView(view);
		// The dialog cannot be cancelled, so the user must choose one of the three buttons.
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * Returns the picker view at once, while its wheels fill in asynchronously. tv is passed down
	 * through getCityTwo to getThree, which writes the chosen area's text and id into it.
	 */
	public View getDataPick(final TextView tv)
	{
		View contentView = View.inflate(this, R.layout.wheel_city_picker, null);
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.fade_ins);
		contentView.startAnimation(anim);
		LinearLayout llView = (LinearLayout)contentView.findViewById(R.id.ll_popup);
		Button btn_ok = (Button)contentView.findViewById(R.id.btn_ok);
		Button btn_clean = (Button)contentView.findViewById(R.id.btn_clean);
		// The OK and clean buttons only dismiss the dialog. The selection was already written to
		// tv as the wheels settled, so clean does not undo it.
		btn_ok.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		btn_clean.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		city = (WheelView) contentView.findViewById(R.id.city);
		shi = (WheelView) contentView.findViewById(R.id.shi);
		xian = (WheelView) contentView.findViewById(R.id.xian);
		// Replaced by an empty list until the provinces arrive, which drops any provinces left
		// from an earlier picker.
		list = new ArrayList<Province>();
		showProgressBar();
		HttpUtils.executeGet(AddServiceActivity.this, "areas/provinces", null,new HttpRequestListener()
		{
			
			@Override
			public void onSuccess(String result)
			{
				dismissProgressBar();
				Log.i("TAG", "++++++++++\n"+result);
				try
				{
					JSONObject json = new JSONObject(result);
					// A false status shows the server message. When that message is the
					// login-required text, the stored token is removed and all activities are
					// finished.
					if(!json.getBoolean("status"))
					{
						ToastUtil.show(AddServiceActivity.this, json.getString("error_message"));
						if(json.getString("error_message").equals("请先登录"))
						{
							AbaseApp.removeToken();
							Abase.getActManager().finishAllActivity();
						}
					}else
					{
						Gson gson = new Gson();	
						//用TypeToken.getType()获得集合的类型。
						list = gson.fromJson(json.getString("data"), new TypeToken<List<Province>>(){}.getType());
						// The names array is parallel to list, so wheel position i refers to
						// list.get(i).
						String[] array = new String[list.size()];
						for(int i = 0 ; i < list.size() ; i++)
						{
							array[i] = list.get(i).getProvinceName();
						}
						ArrayWheelAdapter<String> numericAdapter = new ArrayWheelAdapter<String>(AddServiceActivity.this, array);   
						city.setViewAdapter(numericAdapter);//设置省
						//是否可以上下循环切动   
						city.setCyclic(false);
						//city滚动结束后显示市
						city.addScrollingListener(new OnWheelScrollListener()
						{
							
							@Override
							public void onScrollingStarted(WheelView wheel) {}
							
							@Override
							public void onScrollingFinished(WheelView wheel)
							{
								getCityTwo(tv);
							}
							
						});
						// Selecting item 0 and loading its cities at once fills tv with a default
						// before the user scrolls.
						city.setCurrentItem(0);
						getCityTwo(tv);
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					ToastUtil.show(AddServiceActivity.this, "数据解析异常");
				}	
				
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage)
			{
				dismissProgressBar();
			}
		});
		return contentView;
	}
	/**
	 * Fetches counties for the city at shi's current position, then fills the county wheel and
	 * writes into tv.
	 */
	public void getThree(final TextView tv)//县区
	{
		list_three = new ArrayList<AreasNext>();
		// The parent id comes from list_two at the city wheel's index, so list_two must already
		// hold the current province's cities.
		HttpUtils.executeGet(AddServiceActivity.this, "areas/next_select?parent_id="+list_two.get(shi.getCurrentItem()).getId(), null,new HttpRequestListener()
		{
			
			@Override
			public void onSuccess(String result)
			{
				dismissProgressBar();
				Log.i("TAG", "++++++++++\n"+result);
				try
				{
					JSONObject json = new JSONObject(result);
					if(!json.getBoolean("status"))
					{
						ToastUtil.show(AddServiceActivity.this, json.getString("error_message"));
						if(json.getString("error_message").equals("请先登录"))
						{
							AbaseApp.removeToken();
							Abase.getActManager().finishAllActivity();
						}
					}else
					{
						Gson gson = new Gson();	
						//用TypeToken.getType()获得集合的类型。
						list_three = gson.fromJson(json.getString("data"), new TypeToken<List<AreasNext>>(){}.getType());
						String[] array = new String[list_three.size()];
						for(int i = 0 ; i < list_three.size() ; i++)
						{
							array[i] = list_three.get(i).getName();
						}
						ArrayWheelAdapter<String> numericAdapter = new ArrayWheelAdapter<String>(AddServiceActivity.this, array);   
						xian.setViewAdapter(numericAdapter);//设置县区
						//是否可以上下循环切动   
						xian.setCyclic(false);
						xian.setCurrentItem(0);
						xian.addScrollingListener(new OnWheelScrollListener()
						{
							
							@Override
							public void onScrollingStarted(WheelView wheel) {}
							
							@Override
							public void onScrollingFinished(WheelView wheel)
							{
								// The index is checked against the list size before it is read.
								if(xian.getCurrentItem() < list_three.size())
								{
									// getPcc_names() becomes the visible text, and the area id
									// goes into the tag that add() sends as the area id.
									tv.setText(list_three.get(xian.getCurrentItem()).getPcc_names());
									tv.setTag(list_three.get(xian.getCurrentItem()).getId());
								}
							}
							
						});
						// Writes the first county at once. This means scrolling only the province
						// updates tv through the chain province to city 0 to county 0. An empty
						// county list makes get(0) throw, which is caught below and shown as the
						// parse-error toast.
						tv.setText(list_three.get(xian.getCurrentItem()).getPcc_names());
						tv.setTag(list_three.get(xian.getCurrentItem()).getId());
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					ToastUtil.show(AddServiceActivity.this, "数据解析异常");
				}	
				
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage)
			{
				dismissProgressBar();
			}
		});
	}
	
	/**
	 * Loads the item's defaults and fills the form. The click handlers for the type, pickup,
	 * return and address fields are attached only when status is true, so after a failure those
	 * fields stay inert.
	 */
	private void initData()
	{
		showProgressBar();
		// The token and the Intent's num are sent as query parameters, and the item id is part of
		// the path.
		HttpUtils.executeGet(AddServiceActivity.this, "after_services/"+getIntent().getIntExtra("item_id", 0)+"/new?access_token="+AbaseApp.getToken()+"&num="+getIntent().getStringExtra("num"), null,new HttpRequestListener()
		{
			
			@Override
			public void onSuccess(String result)
			{
				try {
					final JSONObject json = new JSONObject(result);
					if(json.getBoolean("status"))
					{
						Gson gson = new Gson();	
						service = gson.fromJson(json.getString("data"), AddService.class);
						sale_type = service.getSale_type();
						retrun_type = service.getReturn_type();
						returnware_type = service.getReturnware_type();
						//售后类型
						type.setText(sale_type.get(0).getName());
						type.setTag(sale_type.get(0).getCode());
						// Keeps the quantity between the server limit and a non-empty value.
						// Clearing the field writes "1". With a limit of 3, typing 5 toasts and
						// writes "3". The setText calls fire the watcher again, and that second
						// pass stops because "3" is not greater than 3.
						num.addTextChangedListener(new TextWatcher()
						{
							
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
							
							@Override
							public void afterTextChanged(Editable s)
							{
								if(num.getText().toString().length() == 0)
								{
									num.setText("1");
								}
								else
								{
									if(Integer.parseInt(num.getText().toString()) > service.getNum())
									{
										ToastUtil.show(AddServiceActivity.this, "申请数量不得超过"+service.getNum()+"个");
										num.setText(service.getNum()+"");
									}
								}
							}
						});
						// The contact fields are prefilled from the response and stay editable.
						name.setText(service.getConsignee_name());
						//设置手机号
						phone.setText(service.getPhone());
						//设置联系电话
						mobile.setText(service.getMobile());
						//取件方式
						qj_fs.setText(retrun_type.get(0).getName());
						// The code sent as pickware_type comes from this tag.
						qj_fs.setTag(retrun_type.get(0).getCode());
						//取件地址
						qj_address.setText(service.getArea_name());
						// The pickup area id tag is sent as pick_area_id unless the picker
						// replaces it.
						qj_address.setTag(service.getArea_id());
						//详细地址
						qj_address_xq.setText(service.getPlace());
						//返件方式
						for (Entry<Integer, String> entry : returnware_type.entrySet()) {  
							  final Object key = entry.getKey();  
							  final Object val = entry.getValue();
							  fj_fs.setText(val.toString());
							  fj_fs.setTag(key);
						}
						fj_fs.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								// The builder's listener is empty, and every sheet item carries
								// its own listener instead.
								ActionSheetDialog  dialog = new ActionSheetDialog(AddServiceActivity.this).builder(new OnSheetItemClickListener()
								{
									
									@Override
									public void onClick(int which)
									{

									}
								});
								dialog.setCancelable(false);
						        dialog.setCanceledOnTouchOutside(false);
								// Each item captures its own key and label, so a tap sets both the
								// text and the code tag together.
								for (Entry<Integer, String> entry : returnware_type.entrySet()) {  
									  final Object key = entry.getKey();  
									  final Object val = entry.getValue();
									  dialog.addSheetItem(val.toString(), SheetItemColor.Blue, new OnSheetItemClickListener() {  
									  @Override  
									  public void onClick(int which)
									  {
										  fj_fs.setText(val.toString());
										  fj_fs.setTag(key);
									  }
								  });  
								}
								dialog.show();
							}
						});
						//返件地址
						fj_address.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								// The picker view is built before create() runs, and the result is
								// stored in the shared field so the picker's buttons can dismiss
								// it. The window is centered with zero x and y offsets.
								AlertDialog.Builder builder = new Builder(AddServiceActivity.this);
								builder.setView(getDataPick(fj_address));
								dialog = builder.create();
								Window window = dialog.getWindow();
								window.setGravity(Gravity.CENTER);
								WindowManager.LayoutParams wl = window.getAttributes();  
						        wl.x = 0;  
						        wl.y = 0;
								window.setAttributes(wl);
								dialog.show();
							}
						});
						qj_address.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								AlertDialog.Builder builder = new Builder(AddServiceActivity.this);
								// Same dialog setup as the return address, but the picker writes
								// into qj_address.
								builder.setView(getDataPick(qj_address));
								dialog = builder.create();
								Window window = dialog.getWindow();
								window.setGravity(Gravity.CENTER);
								WindowManager.LayoutParams wl = window.getAttributes();  
						        wl.x = 0;  
						        wl.y = 0;
								window.setAttributes(wl);
								dialog.show();
							}
						});
						// The return address starts as a copy of the pickup address, with the same
						// area name, id and place.
						fj_address.setText(service.getArea_name());
						fj_address.setTag(service.getArea_id());
						fj_address_xq.setText(service.getPlace());
						//售后类型
						type.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								ActionSheetDialog  dialog = new ActionSheetDialog(AddServiceActivity.this).builder(new OnSheetItemClickListener()
								{
									
									@Override
									public void onClick(int which)
									{

									}
								});
								dialog.setCancelable(false);
						        dialog.setCanceledOnTouchOutside(false);
								// The handler subtracts one from which to index sale_type, so
								// which 1 selects element 0.
								for(int i = 0; i < sale_type.size(); i++)
								{
									dialog.addSheetItem(sale_type.get(i).getName(), SheetItemColor.Blue, new OnSheetItemClickListener() {  
									  @Override  
									  public void onClick(int which)
									  {
										  type.setText(sale_type.get(which-1).getName());
										  type.setTag(sale_type.get(which-1).getCode());
									  }
								  });  
								}
								dialog.show();
							}
						});
						//取件方式
						qj_fs.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								ActionSheetDialog  dialog = new ActionSheetDialog(AddServiceActivity.this).builder(new OnSheetItemClickListener()
								{
									
									@Override
									public void onClick(int which)
									{

									}
								});
								dialog.setCancelable(false);
						        dialog.setCanceledOnTouchOutside(false);
								// Same index shift as the sale-type sheet: which n selects
								// retrun_type element n-1.
								for(int i = 0; i < retrun_type.size(); i++)
								{
									dialog.addSheetItem(retrun_type.get(i).getName(), SheetItemColor.Blue, new OnSheetItemClickListener() {  
									  @Override  
									  public void onClick(int which)
									  {
										  qj_fs.setText(retrun_type.get(which-1).getName());
										  qj_fs.setTag(retrun_type.get(which-1).getCode());
									  }
								  });  
								}
								dialog.show();
							}
						});
					}else
					{
						ToastUtil.show(AddServiceActivity.this, json.getString("error_message"));
					}
				} catch (JSONException e) {}
				// Clears the progress bar after either branch, and after a swallowed
				// JSONException.
				dismissProgressBar();
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage)
			{
				dismissProgressBar();
			}
		});
	}
	/**
	 * Fetches the cities of the province at city's current position, fills the city wheel, then
	 * chains to getThree so tv always ends on a county.
	 */
	public void getCityTwo(final TextView tv)//获得市级
	{
		// The province id is read from list at the province wheel's index, so list must be filled
		// before this runs.
		HttpUtils.executeGet(AddServiceActivity.this, "areas/next_select?parent_id="+list.get(city.getCurrentItem()).getId(), null,new HttpRequestListener()
		{
			
			@Override
			public void onSuccess(String result)
			{
				dismissProgressBar();
				Log.i("TAG", "++++++++++\n"+result);
				try
				{
					JSONObject json = new JSONObject(result);
					if(!json.getBoolean("status"))
					{
						ToastUtil.show(AddServiceActivity.this, json.getString("error_message"));
						if(json.getString("error_message").equals("请先登录"))
						{
							AbaseApp.removeToken();
							Abase.getActManager().finishAllActivity();
						}
					}else
					{
						Gson gson = new Gson();	
						//用TypeToken.getType()获得集合的类型。
						list_two = gson.fromJson(json.getString("data"), new TypeToken<List<AreasNext>>(){}.getType());
						String[] array = new String[list_two.size()];
						for(int i = 0 ; i < list_two.size() ; i++)
						{
							array[i] = list_two.get(i).getName();
						}
						ArrayWheelAdapter<String> numericAdapter = new ArrayWheelAdapter<String>(AddServiceActivity.this, array);   
						shi.setViewAdapter(numericAdapter);//设置市
						//是否可以上下循环切动   
						shi.setCyclic(false);
						// Each stop of the city wheel reloads the counties for the new city.
						shi.addScrollingListener(new OnWheelScrollListener()
						{
							
							@Override
							public void onScrollingStarted(WheelView wheel) {}
							
							@Override
							public void onScrollingFinished(WheelView wheel)
							{
								getThree(tv);
							}
							
						});
						// Resetting to the first city and loading its counties keeps the county
						// wheel and tv consistent with the new province.
						shi.setCurrentItem(0);
						getThree(tv);
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					ToastUtil.show(AddServiceActivity.this, "数据解析异常");
				}	
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage)
			{
				dismissProgressBar();
			}
		});
	}
	/**
	 * Left empty; all loading happens through the private initData() called from initUI.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {}
	
}
