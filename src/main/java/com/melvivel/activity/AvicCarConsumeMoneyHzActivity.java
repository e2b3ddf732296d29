/*
 * Lets a finance approver correct a reimbursement's approved amount, explanation, voucher title,
 * attachment page count and accounting period, then approve the task through two chained requests.
 * Fields are prefilled from intent extras. Submit checks that the amount and attachment count are
 * filled, then posts the edits as request 190. onResponse dispatches by request id: only a 190
 * reply with state 1 starts the approval post (151), and a 151 reply with state 1 sets result code
 * 4 and closes the screen. A TextWatcher on the explanation field rolls back any edit that brings
 * in an emoji.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**AvicCarConsumeMoneyHzActivity
 * ag:审核通过
 * */
public class AvicCarConsumeMoneyHzActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener{
	private RelativeLayout layoutBack;
	private EditText moneyEdt;//此次核准金额
	private EditText reasonEdt;
	private TextView submitTxv;
	/**
	 * Approval task id passed in by the caller; sent as approvalTaskId in both the edit request
	 * and the approval request.
	 */
	private String taskId;
	private EditText titleEdt;
	private String voucherTitle;//凭证抬头
	private EditText	attachmentNumTxv;//附件页数
	private TextView annualEdt;//会计年
	private String attachmentNum;
	private String accountingAnnual;
	
	private AvicCarSharedPreference share;
	private String personId;
	/**
	 * Read from the "company_id" preference and sent to the server under the key categoryId.
	 */
	private String companyCode;
	private String loginName;
	private String wipeMoneyStr;//报销金额
	
	private int titlePos;
	private String tmpReport;//临时存放输入前的说明内容
	/**
	 * Set just before the watcher restores the text itself, so the change that this setText fires
	 * is not checked again; onTextChanged clears it on that same pass.
	 */
	private boolean resetText;
	/**
	 * Latest explanation text, refreshed after every change, including restores.
	 */
	private String titleStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_money_hedui);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		moneyEdt = (EditText) findViewById(R.id.money_txv);
		reasonEdt = (EditText) findViewById(R.id.reason_edt);
		submitTxv = (TextView) findViewById(R.id.submit_txv);
		submitTxv.setOnClickListener(this);
		titleEdt = (EditText) findViewById(R.id.head_text_edt);
		attachmentNumTxv = (EditText) findViewById(R.id.file_number_edt);
		annualEdt = (TextView) findViewById(R.id.year_txv);
		annualEdt.setOnClickListener(this);
		//获取value
		share = AvicCarSharedPreference.getInstance(this);
		personId = share.getString("person_id");
		companyCode = share.getString("company_id");
		loginName = share.getString("login_name");
		taskId = getIntent().getStringExtra("taskId");
		wipeMoneyStr = getIntent().getStringExtra("wipeMoneyStr");
		voucherTitle = getIntent().getStringExtra("voucherTitle");//凭证抬头
		accountingAnnual = getIntent().getStringExtra("accountingAnnual");
		attachmentNum = getIntent().getStringExtra("attachmentNum");
		
		// An extra counts as present only if it is non-null, non-empty and not the literal text
		// "null"; otherwise the field is cleared. The same test is repeated for the year,
		// attachment count and voucher title below.
		if(wipeMoneyStr != null && wipeMoneyStr.length() > 0 && !wipeMoneyStr.equals("null")){
			moneyEdt.setText(wipeMoneyStr);
			// Places the cursor after the prefilled amount.
			moneyEdt.setSelection(moneyEdt.getText().toString().length());
		} else {
			moneyEdt.setText("");
		}
		
		if(accountingAnnual != null && accountingAnnual.length() > 0 && !accountingAnnual.equals("null")){
			annualEdt.setText(accountingAnnual);
		} else {
			annualEdt.setText("");
		}
		
		if(attachmentNum != null && attachmentNum.length() > 0 && !attachmentNum.equals("null")){
			attachmentNumTxv.setText(attachmentNum);
			attachmentNumTxv.setSelection(attachmentNum.length());
		} else {
			attachmentNumTxv.setText("");
		}
		
		if(voucherTitle != null && voucherTitle.length() > 0 && !voucherTitle.equals("null")){
			titleEdt.setText(voucherTitle);
			titleEdt.setSelection(voucherTitle.length());//光标默认在最后
		} else {
			titleEdt.setText("");
		}
		
		reasonEdt.addTextChangedListener(new TextWatcher() {
			@Override   
			public void onTextChanged(CharSequence s, int start, int before, int count) {   
				// When resetText is true, this call comes from the restore below. The check is
				// skipped and the flag reset, so the next user edit is checked again.
				if(!resetText){   
					// Single-character insertions skip the check entirely. An insert of two or
					// more characters runs containsEmoji over the whole new text, not just the
					// inserted part.
					if(count >= 2){//表情符号的字符长度最小为2   
							if(Tools.containsEmoji(s.toString())){   
								resetText = true;   
								Toast toast = Toast.makeText(AvicCarConsumeMoneyHzActivity.this, "说明中不能输入表情", Toast.LENGTH_SHORT);   
								toast.setGravity(Gravity.CENTER, 0, 0);   
								toast.show();   
								//是表情符号就将文本还原为输入表情符号之前的内容   
								reasonEdt.setText(tmpReport);   
								// Moves the cursor to the end of the restored text so typing
								// continues after it.
								CharSequence text = reasonEdt.getText();   
								if (text instanceof Spannable) {   
									Spannable spanText = (Spannable)text;   
									Selection.setSelection(spanText, text.length());   
								}   
							}   
						}   
				} else {   
					resetText = false;   
				} 
			   
			}   
		   
			@Override   
			public void beforeTextChanged(CharSequence s, int start, int count,   
					int after) {   
				// Snapshots the text before every user edit. During a restore the snapshot is left
				// alone, so tmpReport still holds the text from before the emoji.
				if(!resetText){   
					titlePos = reasonEdt.getSelectionEnd();   
					tmpReport = s.toString();   
				}   
			}   
		   
			@Override   
			public void afterTextChanged(Editable s) {   
				titleStr = s.toString();   
			}   
		});
		
	}

	@Override 
	public void onClick(View v) {  
		switch(v.getId()){
		  case R.id.iv_title_back:
			  finish();
			  break;
		  case R.id.submit_txv://提交
			  // Only the amount and attachment count are required; the explanation, title and year
			  // may be sent empty.
			  if(moneyEdt.getText().length() <= 0){
				  Toast.makeText(this, "请填写核准金额", Toast.LENGTH_LONG).show();
			  } else if (attachmentNumTxv.getText().length() <= 0){
				  Toast.makeText(this, "请填写附件页数", Toast.LENGTH_LONG).show();
			  } else {
				  saveData();
			  }
			  break;
		  
		  case R.id.year_txv:
			  //点击时间
			  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
			  LayoutInflater inflater1 = LayoutInflater.from(this);
			  final View timepickerview1 = inflater1.inflate(R.layout.timepicker, null);
			  ScreenInfo screenInfo1 = new ScreenInfo(AvicCarConsumeMoneyHzActivity.this);
			  final WheelMain wheelMain = new WheelMain(timepickerview1,true,false);
			  wheelMain.screenheight = screenInfo1.getHeight();
			  // Only text that JudgeDate accepts as yyyy-MM-dd seeds the wheel. Anything else,
			  // including an empty field, leaves calendar1 at the current date, and a parse
			  // failure is printed and also falls back to it.
			  String timeMsg = annualEdt.getText().toString();//获取开始日期
			  Calendar calendar1 = Calendar.getInstance();
			  if(JudgeDate.isDate(timeMsg, "yyyy-MM-dd")){
					try{
						calendar1.setTime(sdf.parse(timeMsg));
					}catch(ParseException e){
						e.printStackTrace();
					}
				}
			  // Calendar.MONTH is zero-based and is passed on unchanged.
			  wheelMain.initDateTimePicker(calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DATE));
			  new MyAlertDialog(AvicCarConsumeMoneyHzActivity.this).builder()
		      .setTitle("请选择日期")
		      .setView(timepickerview1).setNegativeButton("取消", new View.OnClickListener() {
		
				@Override
				public void onClick(View arg0) {
					
				}
			}).setPositiveButton("确定", new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					// The wheel's time string is reformatted to yyyy-MM, so the accounting field
					// keeps only year and month.
					String pickerTime = "" + wheelMain.getTime();
					String strResult = Tools.StrToDateStr(pickerTime,"yyyy-MM");
					annualEdt.setText(strResult);
				}
			}).show();
		    break; 
		}  
	}   
	
	/**上传核准数据***/
	private void agreeApply(){
		if(Tools.isNetworkConnected(this)){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId",companyCode));
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("approvalTaskId",taskId));
			params.add(new BasicNameValuePair("personId",personId));
			if(reasonEdt.getText().toString().length() > 0){
				params.add(new BasicNameValuePair("approvalAdvise",reasonEdt.getText().toString()));
			}
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsNewApproval/approvalAgree",151,params);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
		}
	}
	
	//提交核定金额，原因，凭证抬头，附件页数
	private void saveData(){
		// Each of the five edited values is always sent, with an empty field going out as an empty
		// string. The reply arrives as request 190.
		if(Tools.isNetworkConnected(this)){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId",companyCode));
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("approvalTaskId",taskId));
			if(reasonEdt.getText().toString() != null){
				params.add(new BasicNameValuePair("financiaRealPriceReason",reasonEdt.getText().toString()));
			} else{
				params.add(new BasicNameValuePair("financiaRealPriceReason",""));
			}
			if(moneyEdt.getText().toString() != null){
				params.add(new BasicNameValuePair("financiaRealPrice",moneyEdt.getText().toString()));
			} else{
				params.add(new BasicNameValuePair("financiaRealPrice",""));
			}
			if(titleEdt.getText().toString() != null){
				params.add(new BasicNameValuePair("voucherTitle",titleEdt.getText().toString()));
			} else{
				params.add(new BasicNameValuePair("voucherTitle",""));
			}
			if(attachmentNumTxv.getText().toString() != null){
				params.add(new BasicNameValuePair("attachmentNum",attachmentNumTxv.getText().toString()));
			} else{
				params.add(new BasicNameValuePair("attachmentNum",""));
			}
			if(annualEdt.getText().toString() != null){
				params.add(new BasicNameValuePair("accountingAnnual",annualEdt.getText().toString()));
			} else{
				params.add(new BasicNameValuePair("accountingAnnual",""));
			}
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsReimburseEvection/financiaChange",190,params);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onResponse(int taskID, int httpResultCode, String msg,
			JSONObject json) {
		// Any reply carrying a "msg" key is treated as a connection failure for either request,
		// and neither branch below runs.
		if( json.has( "msg" ) ) {
			Toast.makeText(AvicCarConsumeMoneyHzActivity.this, "连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
		}else{
			switch(taskID){
			case 190://提交核准数据
				// A null bean or null common model ends handling silently, so no approval is sent.
				CommonBean comBean = new Gson().fromJson(json.toString(), CommonBean.class);
				if(comBean != null && comBean.getCommonModel() != null){
					
					// When the token-refresh flag is set, Tools.isExpire handles the session
					// instead of the state being read.
					if(!comBean.getCommonModel().isTokenRefreshState()){
						if(comBean.getCommonModel().getState() == 1){
							agreeApply();//修改数据成功后，马上执行审核流程
						} else {
							// The server's result text is shown and the approval step is not
							// started.
							Toast.makeText(this, comBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
						}
						
					}else{
						Tools.isExpire(this);
					}
					
				}
				break;
			case 151://审核流程
				CommonBean comBean1 = new Gson().fromJson(json.toString(),CommonBean.class);
				if(comBean1 != null && comBean1.getCommonModel() != null){
					if(comBean1.getCommonModel().isTokenRefreshState() == false){
						if(comBean1.getCommonModel().getState() == 1){
							Toast.makeText(this, comBean1.getCommonModel().getResultStr(),Toast.LENGTH_LONG).show();
							// Result code 4 tells the calling screen that the approval finished.
							setResult(4);
							finish();
						} else {
							Toast.makeText(this, comBean1.getCommonModel().getResultStr(),Toast.LENGTH_SHORT).show();
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
			}
		}
		
	}
}
