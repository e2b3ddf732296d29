/*
 * Shows a payee's name, bank card number and opening bank, either read-only or for editing. When
 * the "flag" extra equals "2", the values come from intent extras, the fields are disabled and
 * save is hidden. Any other flag requests the logged-in user's account as request 184, and
 * onResponse fills the fields from the reply. Save checks all three fields in order and returns
 * them to the caller with result code 1.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarShouKuanMsgBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarConsumePayMsgActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener{
	private RelativeLayout layoutBack;
	private EditText	payNameEdt;//收款人姓名
	private EditText	bankNameEdt;//银行卡号
	private EditText	wipeNameEdt;//开户银行
	private TextView saveTxv;//保存
	
	private AvicCarSharedPreference share;
	private String flag;//"2"：只读查看传入的收款信息
	
	private String loginName;
	private String name;
	private String bankName;
	private String bankNo;
	
	private String payId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_payee_msg);
		
		Tools.initSystemBar(this, R.color.travel_blue, this);
		
		payNameEdt = (EditText) findViewById(R.id.pay_name_edt);
		bankNameEdt = (EditText) findViewById(R.id.bank_name_edt);
		wipeNameEdt = (EditText) findViewById(R.id.wipe_name_txv);
		
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		
		saveTxv = (TextView) findViewById(R.id.save_txv);
		saveTxv.setOnClickListener(this);
		
		share = AvicCarSharedPreference.getInstance(this);
		loginName = share.getString("login_name");
		
		flag = getIntent().getStringExtra("flag");
		if(flag.equals("2")){
			//只读查看传入的收款信息
			name = getIntent().getStringExtra("name");
			bankName = getIntent().getStringExtra("bankName");
			bankNo = getIntent().getStringExtra("bankNo");
			payNameEdt.setText(name);
			// The card number goes into bankNameEdt and the bank name into wipeNameEdt, matching
			// the field comments rather than the field names.
			bankNameEdt.setText(bankNo);
			wipeNameEdt.setText(bankName);
			payNameEdt.setEnabled(false);
			bankNameEdt.setEnabled(false);
			wipeNameEdt.setEnabled(false);
			// INVISIBLE hides the save button while keeping its space in the layout.
			saveTxv.setVisibility(View.INVISIBLE);
		} else {//可编辑
			//获取账户信息
			if(Tools.isNetworkConnected(this)){
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("obtUserName",loginName));
				// Only the login name is sent; the reply is handled in onResponse under id 184.
				JsonHttpController.loginRequest(this, this, "https://travel.example/wsReimburseEvection/toAdd", 184, params);
			} else{
				Toast.makeText(AvicCarConsumePayMsgActivity.this, "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_back:
			// 返回
			finish();
			break;
		
		case R.id.save_txv:
			// Fields are checked top to bottom, and only the first empty one is reported.
			if(payNameEdt.getText().toString().length() <= 0){
				Toast.makeText(AvicCarConsumePayMsgActivity.this, "请填写收款人姓名", Toast.LENGTH_SHORT).show();
			} else if(bankNameEdt.getText().toString().length() <= 0){
				Toast.makeText(AvicCarConsumePayMsgActivity.this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
			} else if(wipeNameEdt.getText().toString().length() <= 0){
				Toast.makeText(AvicCarConsumePayMsgActivity.this, "请填写开户银行", Toast.LENGTH_SHORT).show();
			}else {//保存收款人信息
				Intent intentMsg = new Intent();
				// Uses the same extra keys this screen reads in read-only mode, so a caller can
				// pass the result back in to display it.
				intentMsg.putExtra("name", payNameEdt.getText().toString());
				intentMsg.putExtra("bankNo", bankNameEdt.getText().toString());
				intentMsg.putExtra("bankName", wipeNameEdt.getText().toString());
				setResult(1, intentMsg);
				finish();
			}
			break;
		}
	}


	@Override
	public void onResponse(int taskID, int httpResultCode, String msg,
			JSONObject json) {
		// Any reply with a "msg" key is reported as a connection failure.
		if( json.has( "msg" ) ) {
			Toast.makeText(AvicCarConsumePayMsgActivity.this, "连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
		}else{
			switch(taskID){
				case 184:
					AvicCarShouKuanMsgBean AccountBean = new Gson().fromJson(json.toString(), AvicCarShouKuanMsgBean.class);
					if(AccountBean != null){
						// State is read before the token flag but is only used when the
						// token-refresh flag is false.
						int state = AccountBean.getCommonModel().getState();
						if(!AccountBean.getCommonModel().isTokenRefreshState()){
							// A state other than 1 leaves the fields as they were and shows no
							// message.
							if(state == 1){
								payNameEdt.setText(AccountBean.getCommonModel().getModel().getCreator().getName());
								bankNameEdt.setText(AccountBean.getCommonModel().getModel().getCreator().getBankCard());
								wipeNameEdt.setText(AccountBean.getCommonModel().getModel().getCreator().getBankName());
							}
						}else{
							Tools.isExpire(this);
						}
						
					}
					break;
			}
		}
		
	}

}
