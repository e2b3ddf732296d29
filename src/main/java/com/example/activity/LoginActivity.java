/*
 * Login screen that posts the account name and password to "users/login". On success it saves the
 * returned token and the credentials through AbaseApp, then finishes with result code 222. initUI
 * links each field's focus to its clear icon and underline, and changes the login button's
 * background depending on whether both fields hold text. It sends every click to onClick.
 * Registration is started for a result, and its returned name and password are copied back into
 * the fields. A progress bar stays up from the request until either callback runs.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 登录 
 * <p>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_name;
	private EditText edit_pws;
	private TextView tv_zc;
	/**
	 * Underline views, each visible only while its field has focus.
	 */
	private View v_name, v_pws;
	/**
	 * Clear icons, also shown only while their field is focused; clicking one empties that field.
	 */
	private ImageView icon_name, icon_pws;
	private RelativeLayout btn_login_back;
	private Button mButton;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id not matched below does nothing.
		if (v.getId() == R.id.find) {
			Intent intent = new Intent(this,UpdatePasswordActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.btn_login_back){
			finish();
		}else if(v.getId() == R.id.btn){
			checkLogin();
		}else if (v.getId() == R.id.tv_zhuce) {
			Intent intent = new Intent(this,RegisterActivity.class);
			// onActivityResult does not check this request code or the result code; it only needs
			// a non-null Intent.
			startActivityForResult(intent, 200);
		}else if (v.getId() == R.id.clean_name) {
			edit_name.setText("");
		} else if(v.getId() == R.id.clean_pas){
			edit_pws.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent overwrites both fields with its "name" and "pws" extras.
		if (data != null) {
			edit_name.setText(data.getStringExtra("name"));
			edit_pws.setText(data.getStringExtra("pws"));
		}
		
	}
	
	/**
	 * 检测登录信息
	 */
	private void checkLogin(){
		final String name = edit_name.getText().toString();
		final String psw = edit_pws.getText().toString();
		// An empty name or password returns silently, with no toast and no request, so the
		// progress bar is never shown.
		if (TextUtils.isEmpty(name)||TextUtils.isEmpty(psw)) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("login", name);
		map.put("password", psw);
		// Shown before the request; both onSuccess and onFailure dismiss it first.
		showProgressBar();
		HttpUtils.executePost("users/login", map, new HttpRequestListener() {
			
			@Override
			public void onSuccess(String result) {
				dismissProgressBar();
				try {
					JSONObject json = new JSONObject(result);
					if (json.getBoolean("status")) {
						// "data" arrives as a JSON string and is parsed again to read the token.
						JSONObject json_data = new JSONObject(json.getString("data"));
						AbaseApp.SaveToken(json_data.getString("token"),1);
						AbaseApp.SaveUser(name,psw);
						ToastUtil.show(LoginActivity.this, "登录成功！！！");
						// Result 222 tells the activity that started this screen that login
						// succeeded.
						setResult(222);
						finish();
					}else{
						ToastUtil.show(LoginActivity.this, json.getString("error_message"));
						// On the login-required error, the token is cleared and a fresh
						// LoginActivity is started on top of this one.
						if (json.getString("error_message").equals("请先登录")) {
							AbaseApp.removeToken();
							Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
							startActivity(intent);
						}
					}
				} catch (JSONException e) {}
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				dismissProgressBar();
				// Appending "" makes a null message show as the text "null".
				ToastUtil.show(LoginActivity.this, arg1+"");
			}
		});
	}

	@Override
	public void initUI(Bundle arg0) {
		setContentView(R.layout.activity_login_yggc);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		mButton = (Button) findViewById(R.id.btn);
		btn_login_back = (RelativeLayout)findViewById(R.id.btn_login_back);
		findViewById(R.id.find).setOnClickListener(this);
		btn_login_back.setOnClickListener(this);
		v_name = findViewById(R.id.v_name);
		v_pws = findViewById(R.id.v_pas);
		tv_zc = (TextView) findViewById(R.id.tv_zhuce);

		// 为EditText设置监听事件
		edit_name = (EditText) findViewById(R.id.edit_name);
		// icon_name is assigned later in this method; this listener reads it only when focus
		// changes.
		edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					icon_name.setVisibility(View.VISIBLE);
					v_name.setVisibility(View.VISIBLE);
				} else {
					icon_name.setVisibility(View.GONE);
					v_name.setVisibility(View.GONE);
				}
			}
		});
		edit_pws = (EditText) findViewById(R.id.edit_psd);
		edit_pws.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					icon_pws.setVisibility(View.VISIBLE);
					v_pws.setVisibility(View.VISIBLE);
				} else {
					icon_pws.setVisibility(View.GONE);
					v_pws.setVisibility(View.GONE);
				}
			}
		});
		
		// 判断EditText中输入不为空
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// Only the look changes; the button stays clickable, and checkLogin does the real
				// empty check.
				if (edit_name.getText().toString().length() >= 1
						&& edit_pws.getText().toString().length() >= 1) {
					mButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.login_btn_yes_icon));
		
				} else {
					mButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.login_btn_no_icon));
				}
			}
		};
		edit_name.addTextChangedListener(watcher);
		edit_pws.addTextChangedListener(watcher);
		icon_name = (ImageView) findViewById(R.id.clean_name);
		icon_pws = (ImageView) findViewById(R.id.clean_pas);
		mButton.setOnClickListener(this);
		// btn_back comes from BaseActivity and is routed to the same onClick.
		btn_back.setOnClickListener(this);
		tv_zc.setOnClickListener(this);
		icon_pws.setOnClickListener(this);
		icon_name.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle arg0) {

	}

}
