/*
 * Collects a name, feedback text and email address, validates them in a fixed order, and posts
 * them with the stored token to the "feedbacks" endpoint. initUI binds the views, makes the back
 * area finish the screen, and sends save-button clicks to onClick, which calls check. A success
 * response shows the server's message and closes the screen. A rejection shows the server's error
 * text, and the login-required error also clears the token and finishes every activity registered
 * with the manager.
 */
package com.example.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


	private EditText edit_content;
	private EditText edit_name;
	private EditText edit_tel;
	private Button btn_save;
	private RelativeLayout address_back;
	@Override
	public void initUI(Bundle arg0) {
		setContentView(R.layout.activity_feedback);
		// Registering with the activity manager lets finishAllActivity in the login-required
		// branch close this screen along with the others.
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		address_back = (RelativeLayout)findViewById(R.id.address_back);
		address_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						finish();
				}
			});
	 edit_content =(EditText)findViewById(R.id.edit_content);
	edit_name=(EditText)findViewById(R.id.edit_name);
		edit_tel=(EditText)findViewById(R.id.edit_tel);
		btn_save=(Button)findViewById(R.id.activity_feedback_btn);
		btn_save.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle arg0) {

	}
	   public static boolean isEmail(String strEmail) {  
	        String strPattern = "[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]+";  
	        Pattern p = Pattern.compile(strPattern);  
	        Matcher m = p.matcher(strEmail);  
	        return m.matches();  
	    }  

public void check(){
	String name=edit_name.getText().toString();
	String content=edit_content.getText().toString();
	// The address is read from edit_tel.
	String email=edit_tel.getText().toString();
	// Checks run in order and each returns after its toast, so only the first problem is reported
	// and no request is sent.
	if (TextUtils.isEmpty(name)) {
		ToastUtil.show(this, "名字不可为空");
		return;
	}
	if (TextUtils.isEmpty(content)) {
		ToastUtil.show(this, "请输入反馈内容");
		return;
	}
	if (TextUtils.isEmpty(email)) {
		ToastUtil.show(this, "请输入您的邮箱地址");
		return;
	}
	if(!isEmail(email)){
		ToastUtil.show(this, "邮箱格式不正确");
		return;
		
	}
	HashMap<String, String> map = new HashMap<String, String>();
	map.put("name", name);
	map.put("content", content);
	map.put("email", email);
	// The token from AbaseApp is sent under the key "aaccess_token", spelled as the server call
	// here uses it.
	map.put("aaccess_token", AbaseApp.getToken());
	HttpUtils.executePost("feedbacks", map, new HttpRequestListener() {
		
		@Override
		public void onSuccess(String arg0) {
			try {
				JSONObject json=new JSONObject(arg0);
				if (json.getBoolean("status")) {
					// "data" holds a JSON string that is parsed again; brackets and braces are
					// stripped from msg so a value such as "[{ok}]" is shown as "ok".
					JSONObject js=new JSONObject(json.getString("data"));
					String msg=js.getString("msg").replace("[", "").replace("]", "").replace("{", "").replace("}","");
					ToastUtil.show(FeedbackActivity.this,msg);
					finish();
					
				}else{
					ToastUtil.show(FeedbackActivity.this, json.getString("error_message"));
					// Only this exact error text triggers the logout path.
					if (json.getString("error_message").equals("请先登录")) {
						AbaseApp.removeToken();
						Abase.getActManager().finishAllActivity();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(FeedbackActivity.this, "数据解析异常");
			}
		}
		
		@Override
		public void onFailure(int arg0, String arg1) {
			ToastUtil.show(FeedbackActivity.this, arg1);
		}
	});
}

	/**
	 * Only the save button uses this listener, so any click here means submit.
	 */
	@Override
	public void onClick(View arg0) {
		check();
	}

}
