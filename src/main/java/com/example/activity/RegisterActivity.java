/*
 * Collects the registration fields, posts them to the "users" endpoint and reports the outcome.
 * initUI binds the views and wires each field's clear icon and focus-driven decorations. initData
 * then makes this activity the click handler for the back button, the submit button and the
 * checkbox, so it relies on the fields initUI assigned. Register sends only while the agreement
 * checkbox is checked. On success the activity finishes with result 200 and the login name and
 * password as extras; on a server-side validation failure it flattens the error object and shows
 * one field's message.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.User;
import com.example.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout btn_re_back;
	private Button btn;
	// 编辑
	private EditText edit_name;
	private EditText edit_pwd;
	private EditText edit_agin_pwd;
	private EditText edit_phone;
	// 符号
	private View v_name;
	private View v_pwd;
	private View v_agin_pwd;
	private View v_phone;
	/**
	 * Each EditText has a matching View and ImageView that are visible only while that field has
	 * focus; tapping the ImageView empties the field.
	 */
	private EditText edit_email;
	private View v_email;
	private EditText edit_real_name;
	private View v_real_name;
//同意注册
	private CheckBox re_chebox;
	// 图标
	private ImageView img_name;
	private ImageView img_pwd;
	private ImageView img_agin_pwd;
	private ImageView img_phone;
	private ImageView img_email;
	private ImageView img_real_name;

	/**
	 * Shared handler for the back button, the submit button and the checkbox; the checkbox branch
	 * is empty because its state is read only when Register runs.
	 */
	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == R.id.btn_re_back) {
			finish();
		} 
//		同意注册 后进行注册
		else if (v.getId() == R.id.zhuce) {
			
			Register();
		}else if (v.getId()== R.id.re_chebox) {
			
			
		}

	}

	// 注册
	private void Register() {
	// The name, password and confirmation values are final so the anonymous listener below can put
	// them into the result intent.
	final	String nameStr = edit_name.getText().toString();
		final	String pswStr = edit_pwd.getText().toString();
		final String aginPwdStr = edit_agin_pwd.getText().toString();
		String emailStr = edit_email.getText().toString();
		String phoneStr = edit_phone.getText().toString();
		String realNameStr = edit_real_name.getText().toString();
		
		// 判断是否同意注册说明
				if (re_chebox.isChecked()) {

					// Shown before the request and dismissed first in both callbacks, so every
					// outcome hides it, including a JSON parse error.
					showProgressBar();
					// Keys use the user[field] form, one per input; values are sent as typed,
					// empty strings included.
					HashMap<String, String> mapParams = new HashMap<String, String>();
					mapParams.put("user[email]", emailStr);
					mapParams.put("user[login_name]", nameStr);
					mapParams.put("user[tel]", phoneStr);
					mapParams.put("user[real_name]", realNameStr);
					mapParams.put("user[password]", pswStr);
					mapParams.put("user[password_confirmation]", aginPwdStr);
					HttpUtils.executePost("users", mapParams,
							new HttpRequestListener() {

								@Override
								public void onSuccess(String arg) {
									
									dismissProgressBar();
									Log.i("TAG", arg);
									JSONObject json;
									try {
										json = new JSONObject(arg);
										
										
										// getBoolean throws JSONException if "status" is missing
										// or not a boolean, which lands in the catch block and its
										// generic toast.
										if (json.getBoolean("status")) {
											ToastUtil.show(RegisterActivity.this,
													json.getString("msg"));
											
											Intent intent = new Intent();
											intent.putExtra("name", nameStr);
											intent.putExtra("pws", pswStr);
											// Result code 200 with the "name" and "pws" extras
											// hands the new credentials to the calling screen, and
											// finish returns control there.
											RegisterActivity.this.setResult(200,
													intent);
											finish();
										}
										else {
											// error_msg is read as a string that must hold a JSON
											// object with one key per field; if it is absent or
											// not an object, the constructor throws and the catch
											// block runs.
											JSONObject errormsg = new JSONObject(json.getString("error_msg"));
											//替换
											JSONObject flatMsg = new JSONObject();
											// Turns each array of messages into one comma-joined
											// string so Gson can bind it to a String field. For
											// example, {"email":["is invalid","has already been
											// taken"]} becomes {"email":"is invalid,has already
											// been taken"}. Non-array values are copied unchanged.
											Iterator<String> keys = errormsg.keys();
											while (keys.hasNext()) {
												String key = keys.next();
												JSONArray msgs = errormsg.optJSONArray(key);
												if (msgs == null) {
													flatMsg.put(key, errormsg.get(key));
													continue;
												}
												StringBuilder sb = new StringBuilder();
												for (int i = 0; i < msgs.length(); i++) {
													if (i > 0) {
														sb.append(",");
													}
													sb.append(msgs.optString(i));
												}
												flatMsg.put(key, sb.toString());
											}
											// Removes every '[' and ']' character from the
											// serialized text, including any that appear inside
											// message strings.
											String newString= flatMsg.toString().replace("[", "");
											 newString= newString.replace("]", "");
													Gson gson=new Gson();
												// Fields of User whose keys appear in flatMsg come
												// back non-null; all the others stay null.
												User user	 =gson.fromJson(newString, User.class);

												// Only the first non-null field is shown, checked in
												// the order email, login name, password,
												// confirmation, real name, phone. For example,
												// errors for both login_name and tel show only the
												// login name message, and if none of these fields is
												// set, no toast appears.
												if (user.getEmail()!=null) {
													ToastUtil.show(RegisterActivity.this, "邮箱"+user.getEmail());
												}
												else if (user.getLogin_name()!=null) {
													ToastUtil.show(RegisterActivity.this, "用户登录名"+user.getLogin_name());
												}
												else if (user.getPassword()!=null) {
													ToastUtil.show(RegisterActivity.this, "用户密码"+user.getPassword());
												}
												else if (user.getPassword_confirmati()!=null) {
													ToastUtil.show(RegisterActivity.this, "用户密码"+user.getPassword_confirmati());
													
												}
												else if (user.getReal_name()!=null) {
													ToastUtil.show(RegisterActivity.this, "用户真实姓名"+user.getReal_name());
												}
												else if (user.getTel()!=null) {
													ToastUtil.show(RegisterActivity.this, "手机号"+user.getTel());
												}
											
											
										}
									} catch (JSONException e) {
									// Reached for a missing status, a non-object error_msg or a
									// malformed body; the progress bar is already gone by this
									// point.
									ToastUtil.show(RegisterActivity.this, "参数异常");
										e.printStackTrace();
									}
									
								}

								@Override
								public void onFailure(int errorNo, String s) {
									// Network or server failures show the listener's message text
									// as it is.
									dismissProgressBar();
									ToastUtil.show(RegisterActivity.this, s);
								}

							});
				} else {
					// Without the agreement checked, nothing is sent and no progress bar appears.
					ToastUtil.show(RegisterActivity.this, "请先阅读注册说明");

				}


	}


	@Override
	public void initUI(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_register);
		Abase.getActManager().addActivity(this);
		// rl_title is inherited from BaseActivity; this screen hides that shared bar and uses the
		// layout's own back button instead.
		rl_title.setVisibility(View.GONE);

		// 赋值
		btn_re_back = (RelativeLayout) findViewById(R.id.btn_re_back);
		btn = (Button) findViewById(R.id.zhuce);
		// 名称密码
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_pwd = (EditText) findViewById(R.id.edit_pas);
		edit_agin_pwd = (EditText) findViewById(R.id.edit_agin_pas);
		v_name = findViewById(R.id.view1);
		v_pwd = findViewById(R.id.view2);
		v_agin_pwd = findViewById(R.id.view3);

		edit_phone = (EditText) findViewById(R.id.edit_phone);
		v_phone = findViewById(R.id.view4);
		edit_email = (EditText) findViewById(R.id.edit_email);
		v_email = findViewById(R.id.view5);
		edit_real_name = (EditText) findViewById(R.id.edit_real_name);
		v_real_name = findViewById(R.id.view6);

		img_name = (ImageView) findViewById(R.id.img_name);
		img_pwd = (ImageView) findViewById(R.id.img_pas);
		img_agin_pwd = (ImageView) findViewById(R.id.img_agin_pas);

		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_email = (ImageView) findViewById(R.id.img_email);
		img_real_name = (ImageView) findViewById(R.id.img_real_name);
		// 叉
		img_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_name.setText("");
				edit_name.setFocusable(true);
			}
		});
		img_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_phone.setText("");
				edit_phone.setFocusable(true);
			}
		});
		img_email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_email.setText("");
				edit_email.setFocusable(true);
			}
		});
		img_real_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_real_name.setText("");
				edit_real_name.setFocusable(true);
			}
		});
		img_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				edit_pwd.setText("");
				edit_pwd.setFocusable(true);
			}
		});
		img_agin_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				edit_agin_pwd.setText("");
				edit_agin_pwd.setFocusable(true);
			}
		});

		// 同意注册说明
		re_chebox = (CheckBox) findViewById(R.id.re_chebox);

		// 名称
		edit_name.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//获得焦点
				if (hasFocus) {
					// Gaining focus shows the field's marker view and clear icon; losing focus
					// sets both to GONE. All six fields follow this same pattern.
					v_name.setVisibility(View.VISIBLE);
					img_name.setVisibility(View.VISIBLE);
					
				}
				else {
					v_name.setVisibility(View.GONE);
					img_name.setVisibility(View.GONE);
				}
			}
		});
		// 密码
		edit_pwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					img_pwd.setVisibility(View.VISIBLE);
					v_pwd.setVisibility(View.VISIBLE);
				}
				else {
					img_pwd.setVisibility(View.GONE);
					v_pwd.setVisibility(View.GONE);
					
				}
			}
		});
		// 再次输入密码
		edit_agin_pwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					img_agin_pwd.setVisibility(View.VISIBLE);
					v_agin_pwd.setVisibility(View.VISIBLE);
				}
				else {
					img_agin_pwd.setVisibility(View.GONE);
					v_agin_pwd.setVisibility(View.GONE);
					
				}
			}
		});
		// 真实姓名
		edit_real_name.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					img_real_name.setVisibility(View.VISIBLE);
					v_real_name.setVisibility(View.VISIBLE);
				}
				else {
					img_real_name.setVisibility(View.GONE);
					v_real_name.setVisibility(View.GONE);
					
				}
			}
		});
		// 手机号码
		edit_phone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					img_phone.setVisibility(View.VISIBLE);
					v_phone.setVisibility(View.VISIBLE);
				}
				else {
					img_phone.setVisibility(View.GONE);
					v_phone.setVisibility(View.GONE);
					
				}
			}
		});
		// 邮箱
		edit_email.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					img_email.setVisibility(View.VISIBLE);
					v_email.setVisibility(View.VISIBLE);
				}
				else {
					img_email.setVisibility(View.GONE);
					v_email.setVisibility(View.GONE);
					
				}
			}
		});

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// 点击事件
		btn_re_back.setOnClickListener(this);
		// Click handlers are attached here rather than in initUI, so btn_re_back, btn and
		// re_chebox must already have been assigned there.
		btn.setOnClickListener(this);
		re_chebox.setOnClickListener(this);

	}


}
