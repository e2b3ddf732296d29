/*
 * Lets the user send a booking's confirmation email to one or more addresses. The main field is
 * prefilled with the stored login email, and extra rows can be added at runtime; each field can be
 * filled by picking a staff member in AvicCarSelectDepartActivity. The caller passes journeyId and
 * flag in the Intent. On submit, the non-empty fields are validated and joined into a comma list,
 * and flag picks the endpoint and the parameter name that carries journeyId. Each request goes
 * through JsonHttpController with a numeric method code, which onResponse uses to choose how to
 * parse the reply, closing the screen when the server reports state 1.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTrainTravelDeatailBean;
import com.melvivel.bean.CommonBean;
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

/****
 * @Description: 发送邮件--自动邮件
 */
public class AvicCarSendMailActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

	private RelativeLayout layoutBack;
	private EditText emailEdt;
	private TextView sendTxv;
	private ImageView addEmailImv, selectImv;
	/**
	 * journeyId and flag come from the launching Intent; userName, companyId and email come from
	 * shared preferences; all are read once in onCreate.
	 */
	private String journeyId, email, userName, companyId, flag;
	/**
	 * Holds the EditTexts created by addContent in creation order, so submit can validate them and
	 * onActivityResult can find one by id.
	 */
	private ArrayList<EditText> editList;
	/**
	 * Row counter; each added row derives its view ids from it (icon iIndex+100, EditText
	 * iIndex+200), so ids stay distinct per row.
	 */
	private int iIndex = 0;
	private LinearLayout layoutAdd;
	private AvicCarSharedPreference share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_email_layout);
		Tools.initSystemBar(AvicCarSendMailActivity.this, R.color.travel_blue, this);
		layoutAdd = (LinearLayout) findViewById(R.id.layout_new_mail);
		addEmailImv = (ImageView) findViewById(R.id.add_btn);
		addEmailImv.setOnClickListener(this);

		//返回
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		sendTxv = (TextView) findViewById(R.id.submit_txv);
		sendTxv.setOnClickListener(this);
		selectImv = (ImageView) findViewById(R.id.my_worker_imv);
		selectImv.setOnClickListener(this);
		emailEdt = (EditText) findViewById(R.id.worker_email_edt);
		editList = new ArrayList<EditText>();

		// flag selects both the send endpoint and the back behaviour in onClick; both compare it
		// with equals, so it must be present in the Intent.
		journeyId = this.getIntent().getStringExtra("journeyId");
		flag = this.getIntent().getStringExtra("flag");
		share = AvicCarSharedPreference.getInstance(AvicCarSendMailActivity.this);
		userName = share.getString("login_name");
		companyId = share.getString("company_id");
		email = share.getString("email");
		// Prefills the main field with the stored address and puts the cursor at its end, which
		// needs the preference to return a non-null string.
		emailEdt.setText(email);
		emailEdt.setSelection(email.length());
		// Created once here and reused by every send method and by onResponse.
		dialog = new AvicCarLoadingDialog(this);
	}

	@SuppressWarnings("deprecation")
	private void addContent(View view) {
		if (iIndex >= 0) {
			iIndex++;
			RelativeLayout mRelativeLayout = new RelativeLayout(this);
			RelativeLayout realRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams realRelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mRelativeLayout.setLayoutParams(realRelLayoutParams);
			// mRelativeLayout already took this params object, but since both layouts share it,
			// the 15dp top margin applies to both.
			realRelLayoutParams.setMargins(0, Tools.dip2px(AvicCarSendMailActivity.this, 15), 0, 0);
			realRelativeLayout.setId(iIndex);
			realRelativeLayout.setLayoutParams(realRelLayoutParams);
			mRelativeLayout.addView(realRelativeLayout);

			ImageView contentImg = new ImageView(this);
			// For the first row iIndex is 1, so the icon id is 101; the click handler adds 100,
			// giving request code 201, which equals the EditText id set below.
			contentImg.setId(iIndex + 100);
			RelativeLayout.LayoutParams layoutParams_contentImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_contentImg.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams_contentImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams_contentImg.setMargins(0, 0, Tools.dip2px(this, 10), 0);
			contentImg.setLayoutParams(layoutParams_contentImg);
			contentImg.setBackgroundResource(R.drawable.add_peaple_icon);
			realRelativeLayout.addView(contentImg);
			contentImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AvicCarSendMailActivity.this, AvicCarSelectDepartActivity.class);
					// request code equals the id of the matching EditText
					int id = v.getId() + 100;
					intent.putExtra("flag", "3");
					startActivityForResult(intent, id);
				}
			});
			EditText contentEdit = new EditText(this);
			contentEdit.setId(iIndex + 200);
			RelativeLayout.LayoutParams layoutParams_contentEdit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_contentEdit.setMargins(Tools.dip2px(AvicCarSendMailActivity.this, 15), 0, Tools.dip2px(AvicCarSendMailActivity.this, 10), 0);
			// LEFT_OF the icon id keeps the field from running under the picker icon on the right.
			layoutParams_contentEdit.addRule(RelativeLayout.LEFT_OF, iIndex + 100);
			contentEdit.setBackgroundResource(R.drawable.send_email_bg);
			contentEdit.setHint("默认登陆人邮箱／可手动删除录入邮箱");
			contentEdit.setTextSize(14);
			contentEdit.setTextColor(Color.parseColor("#999999"));
			contentEdit.setPadding(Tools.dip2px(AvicCarSendMailActivity.this, 5), Tools.dip2px(AvicCarSendMailActivity.this, 10), 0,
					Tools.dip2px(AvicCarSendMailActivity.this, 10));
			contentEdit.setLayoutParams(layoutParams_contentEdit);
			realRelativeLayout.addView(contentEdit);
			layoutAdd.addView(mRelativeLayout);
			// Registering here lets submit include this field and lets onActivityResult route a
			// picked email to it.
			editList.add(contentEdit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_txv:
				// The main field is validated only when non-empty; an empty main field is allowed
				// as long as some added row has an address.
				String email0 = emailEdt.getText().toString();
				if (email0 != null && email0.length() > 0) {
					if (!Tools.isEmail(email0)) {
						Toast.makeText(AvicCarSendMailActivity.this, email0 + "邮箱地址输入错误", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				String emails = "";
				if (email0 != null && emailEdt.getText().toString().length() > 0) {
					emails = emails + emailEdt.getText().toString() + ",";
				}
				// Rows are checked in order and the first invalid one aborts with a toast, so
				// nothing is sent unless every non-empty field passes; empty rows are skipped.
				if (editList != null && editList.size() > 0) {
					for (int i = 0; i < editList.size(); i++) {
						if (editList.get(i).getText().toString().length() > 0) {
							if (!Tools.isEmail(editList.get(i).getText().toString())) {
								Toast.makeText(AvicCarSendMailActivity.this, editList.get(i).getText().toString() + "邮箱地址输入错误", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						if (editList.get(i).getText().toString().length() > 0) {
							emails = emails + editList.get(i).getText().toString() + ",";
						}
					}
				}
				// Guarantees emails is non-empty, which the send methods rely on when they cut off
				// the last character.
				if (emails.equals("")) {
					Toast.makeText(AvicCarSendMailActivity.this, "请填写邮箱", Toast.LENGTH_SHORT).show();
					return;
				}
				// flag maps to endpoint and reply code: 1 journey (175), 3 train (278), 4 car
				// (293, type 2), 5 hotel (293, type 3), 6 big journey (313), anything else batch
				// (193).
				if (flag.equals("1")) {
					// 发送行程邮件
					sendEmail(emails);

				} else if (flag.equals("3")) {
					sendTrainEmail(emails);
					//火车

				} else if (flag.equals("4")) {
					sendCarEmail(emails);
					//专车

				} else if (flag.equals("5")) {
					//酒店
					sendHotelEmail(emails);

				} else if (flag.equals("6")) {
					//大行程
					sendBigJourneyEmail(emails);

				} else {
					sendBatchEmail(emails);

				}
				break;

			case R.id.iv_title_back:
				// Only the batch path reports result code 3 on back; batch success in onResponse
				// sets 2, so the caller can tell the two apart.
				if (flag.equals("1") || flag.equals("3") || flag.equals("4") || flag.equals("5") || flag.equals("6")) {
					finish();
				} else {
					setResult(3);
					this.finish();
				}
				break;
			case R.id.add_btn:
				addContent(v);
				break;
			case R.id.my_worker_imv:
				Intent intentSelect = new Intent(AvicCarSendMailActivity.this, AvicCarSelectDepartActivity.class);
				intentSelect.putExtra("flag", "3");
				// Request code 3 tells onActivityResult to fill the main field; added rows use
				// codes from 201 up, so they don't collide.
				startActivityForResult(intentSelect, 3);
				break;
		}
	}

	private void sendBatchEmail(String emails) {

		// Without a connection only a toast is shown: no dialog and no request. The same check
		// guards every send method.
		if (Tools.isNetworkConnected(AvicCarSendMailActivity.this)) {
			dialog.show();
			List<NameValuePair> requestParams0 = new ArrayList<NameValuePair>();
			requestParams0.add(new BasicNameValuePair("categoryId", companyId));
			requestParams0.add(new BasicNameValuePair("obtUserName", userName));
			requestParams0.add(new BasicNameValuePair("journeyIds", journeyId));
			requestParams0.add(new BasicNameValuePair("emails", emails.substring(0, emails.length() - 1)));
			// 193 is the method code onResponse switches on to read this reply from CommonBean's
			// commonModel.
			JsonHttpController.loginRequest(AvicCarSendMailActivity.this, AvicCarSendMailActivity.this,
					"https://etrip.example/wsJourney/batchConfirmationForMobilePhone", 193, requestParams0);

		} else {
			Toast.makeText(AvicCarSendMailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * 大行程发邮件
	 *
	 * @param emails
	 */
	private void sendBigJourneyEmail(String emails) {
		if (Tools.isNetworkConnected(AvicCarSendMailActivity.this)) {
			dialog.show();
			List<NameValuePair> requestParams0 = new ArrayList<NameValuePair>();
			// Unlike the other requests this one sends no categoryId, and journeyId goes out as
			// bigJourneyId.
			requestParams0.add(new BasicNameValuePair("obtUserName", userName));
			requestParams0.add(new BasicNameValuePair("bigJourneyId", journeyId));
			requestParams0.add(new BasicNameValuePair("emails", emails.substring(0, emails.length() - 1)));
			JsonHttpController.loginRequest(AvicCarSendMailActivity.this, AvicCarSendMailActivity.this,
					"https://etrip.example/wsCommonJourney/sendBigJourneyEmail", 313, requestParams0);

		} else {
			Toast.makeText(AvicCarSendMailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}

	}

	/***
	 * 发送自动行程邮件
	 *
	 * @param emails 邮箱地址
	 */
	private void sendEmail(String emails) {
		if (Tools.isNetworkConnected(AvicCarSendMailActivity.this)) {
			dialog.show();
			List<NameValuePair> requestParams0 = new ArrayList<NameValuePair>();
			requestParams0.add(new BasicNameValuePair("categoryId", companyId));
			requestParams0.add(new BasicNameValuePair("obtUserName", userName));
			requestParams0.add(new BasicNameValuePair("journeyId", journeyId));
			requestParams0.add(new BasicNameValuePair("emails", emails.substring(0, emails.length() - 1)));
			// 175 is the only code whose reply status is read from journeyModel rather than
			// commonModel.
			JsonHttpController.loginRequest(AvicCarSendMailActivity.this, AvicCarSendMailActivity.this,
					"https://etrip.example/wsJourney/sendEmail", 175, requestParams0);

		} else {
			Toast.makeText(AvicCarSendMailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 火车票行程发邮件
	 *
	 * @param emails
	 */
	private void sendTrainEmail(String emails) {

		if (Tools.isNetworkConnected(AvicCarSendMailActivity.this)) {
			dialog.show();
			List<NameValuePair> requestParams0 = new ArrayList<NameValuePair>();
			requestParams0.add(new BasicNameValuePair("categoryId", companyId));
			requestParams0.add(new BasicNameValuePair("obtUserName", userName));
			// Same payload as sendEmail except journeyId is sent as trainJourneyId; reply code
			// 278.
			requestParams0.add(new BasicNameValuePair("trainJourneyId", journeyId));
			requestParams0.add(new BasicNameValuePair("emails", emails.substring(0, emails.length() - 1)));
			JsonHttpController.loginRequest(AvicCarSendMailActivity.this, AvicCarSendMailActivity.this,
					"https://etrip.example/wsTrain/sendEmail", 278, requestParams0);

		} else {
			Toast.makeText(AvicCarSendMailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	// 专车发邮件
	private void sendCarEmail(String emails) {
		if (Tools.isNetworkConnected(AvicCarSendMailActivity.this)) {
			dialog.show();
			List<NameValuePair> requestParams0 = new ArrayList<NameValuePair>();
			requestParams0.add(new BasicNameValuePair("categoryId", companyId));
			requestParams0.add(new BasicNameValuePair("obtUserName", userName));
			requestParams0.add(new BasicNameValuePair("orderId", journeyId));
			// Car and hotel share one endpoint and code 293; only this type value (2 here, 3 for
			// hotel) tells the server which order kind orderId refers to.
			requestParams0.add(new BasicNameValuePair("type", "2"));
			requestParams0.add(new BasicNameValuePair("emails", emails.substring(0, emails.length() - 1)));
			JsonHttpController.loginRequest(AvicCarSendMailActivity.this, AvicCarSendMailActivity.this, "https://etrip.example/wsCommon/sendConfirmationMail",
					293, requestParams0);

		} else {
			Toast.makeText(AvicCarSendMailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}

	}

	// 酒店发邮件
	private void sendHotelEmail(String emails) {
		if (Tools.isNetworkConnected(AvicCarSendMailActivity.this)) {
			dialog.show();
			List<NameValuePair> requestParams0 = new ArrayList<NameValuePair>();
			requestParams0.add(new BasicNameValuePair("categoryId", companyId));
			requestParams0.add(new BasicNameValuePair("obtUserName", userName));
			requestParams0.add(new BasicNameValuePair("orderId", journeyId));
			// Type 3 marks a hotel order on the shared confirmation endpoint.
			requestParams0.add(new BasicNameValuePair("type", "3"));
			requestParams0.add(new BasicNameValuePair("emails", emails.substring(0, emails.length() - 1)));
			JsonHttpController.loginRequest(AvicCarSendMailActivity.this, AvicCarSendMailActivity.this, "https://etrip.example/wsCommon/sendConfirmationMail",
					293, requestParams0);

		} else {
			Toast.makeText(AvicCarSendMailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 10 is handled; any other result leaves the fields untouched.
		if (resultCode == 10) {
			String staffId = data.getStringExtra("staffId");
			String staffName = data.getStringExtra("staffName");
			String email0 = data.getStringExtra("email");

			// Code 3 came from the main picker icon; any other code is an added row's EditText id.
			if (requestCode == 3) {
				emailEdt.setText(email0);
				emailEdt.setSelection(emailEdt.getText().toString().length());
			} else {

				if (editList != null && editList.size() > 0) {
					for (int i = 0; i < editList.size(); i++) {
						// Matches the row whose EditText id equals the request code, e.g. 201 for
						// the first added row; if none matches, nothing changes.
						if (editList.get(i).getId() == requestCode) {
							editList.get(i).setText(email0);

						}
					}
				}
			}
		}
	}

	@Override
	public void onResponse(int method, int stateCode, String msg, JSONObject response) {
		// Dismissed first so the loading dialog closes on every reply, whatever its content.
		dialog.dismiss();
		// A top-level msg key is treated as a connection failure for every method code, before any
		// parsing.
		if (response.has("msg")) {
			Toast.makeText(AvicCarSendMailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();

		} else {
			CommonBean mCommonBean;
			switch (method) {
				case 175:
					// 发送邮件接口
					mCommonBean = new Gson().fromJson(response.toString(), CommonBean.class);
					if (mCommonBean != null) {
						// For this code the status sits in journeyModel; the other codes read
						// commonModel.
						int state = mCommonBean.getJourneyModel().getState();
						String resultStr = mCommonBean.getJourneyModel().getResultStr();
						boolean statusState = mCommonBean.getJourneyModel().isTokenRefreshState();
						// When tokenRefreshState is true the reply goes to Tools.isExpire and
						// resultStr is not shown; otherwise resultStr is toasted whether or not
						// state is 1.
						if (!statusState) {
							if (state == 1) {
								// 发送成功
								finish();
							}
							Toast.makeText(AvicCarSendMailActivity.this, resultStr, Toast.LENGTH_SHORT).show();
						} else {
							Tools.isExpire(AvicCarSendMailActivity.this);
						}
					}
					break;
				case 193:
					dialog.dismiss();
					CommonBean mmCmmonBean = new Gson().fromJson(response.toString(), CommonBean.class);
					if (mmCmmonBean != null) {
						int state = mmCmmonBean.getCommonModel().getState();
						String resultStr = mmCmmonBean.getCommonModel().getResultStr();
						boolean statusState = mmCmmonBean.getCommonModel().isTokenRefreshState();
						if (!statusState) {
							if (state == 1) {
								// 发送成功
								setResult(2);
								finish();
							}
							Toast.makeText(AvicCarSendMailActivity.this, resultStr, Toast.LENGTH_SHORT).show();
						} else {
							Tools.isExpire(AvicCarSendMailActivity.this);
						}
					}
					break;
				case 293:
				// Train, car, hotel and big-journey replies share one parsing path through
				// AvicCarTrainTravelDeatailBean's commonModel.
				case 278:
				case 313:
					// 邮件发送结果
					AvicCarTrainTravelDeatailBean mAvicCarTrainTravelDeatailBean = new Gson().fromJson(response.toString(),
							AvicCarTrainTravelDeatailBean.class);
					if (mAvicCarTrainTravelDeatailBean != null) {

						int state0 = mAvicCarTrainTravelDeatailBean.getCommonModel().getState();
						String resultStr01 = mAvicCarTrainTravelDeatailBean.getCommonModel().getResultStr();
						boolean statusState1 = mAvicCarTrainTravelDeatailBean.getCommonModel().isTokenRefreshState();
						if (!statusState1) {
							if (state0 == 1) {
								// 发送成功
								finish();
							}
							Toast.makeText(AvicCarSendMailActivity.this, resultStr01, Toast.LENGTH_SHORT).show();
						} else {
							Tools.isExpire(AvicCarSendMailActivity.this);
						}

					}
					break;
			}
		}
	}

}
