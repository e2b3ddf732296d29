/*
 * Shows one traveller of an order from the serialized bean in the launching Intent, and sends the
 * details back to the server. onCreate fills the text views from the bean, choosing the passport
 * and pass fields by the bean's flag, and builds the three cabin labels with their ids. The cabin
 * spinner's result updates facis and the cabin label. Saving checks four required fields, then
 * posts a category or non-category update tagged with request type 217 or 218. onResponse reads
 * the common result and finishes with result 1 when state is 1.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalCompletedOrderBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarInternalCrewDetailActivity extends AvicCarBaseActivity
		implements View.OnClickListener, HttpHandler.HttpHandlerListener {

	private RelativeLayout layoutBack;
	private TextView nameEdt;
	private TextView phoneEdt;
	private TextView cangWeiEdt;
	private TextView hzEnglishEdt;
	private TextView hzNoEdt;
	private TextView gatxzNameEdt;
	private TextView gatxzNumEdt;
	private TextView hzValidTimeTxv;
	private TextView gatxzValidTimeTxv;
	private TextView bzEdt;
	private TextView sexTxv;
	private TextView saveTxv;
	private TextView birthdayTxv;

	private String loginName;
	private String orderId;
	/**
	 * Cabin id sent as farebasis. It starts as the bean's farebasis number as text and is replaced
	 * by the id the spinner returns.
	 */
	private String facis;
	private AvicCarSharedPreference share;
	/**
	 * Labels here and ids in matchIdList share indexes, so position i of one pairs with position i
	 * of the other when both are handed to the spinner.
	 */
	private ArrayList<String> matchList;
	private ArrayList<String> matchIdList;
	private AvicCarInternalCompletedOrderBean.NonCategoryPersonBean personBean;
	/**
	 * Static, so all instances share it, and each onCreate rebuilds it. It maps a cabin id to its
	 * label, which turns the spinner's returned id back into text.
	 */
	static Map<String, String> nameIdMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_internal_crew_detail);
		Tools.initSystemBar(this, R.color.white, this);
		// The bean must be supplied, because the code below reads it without a null check.
		personBean = (AvicCarInternalCompletedOrderBean.NonCategoryPersonBean) getIntent()
				.getSerializableExtra("categoryBean");
		orderId = getIntent().getStringExtra("orderId");
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);

		nameEdt = (TextView) findViewById(R.id.name_edt);
		phoneEdt = (TextView) findViewById(R.id.phone_edt);
		birthdayTxv = (TextView) findViewById(R.id.birthday_txv);
		cangWeiEdt = (TextView) findViewById(R.id.cangwei_edt);
		sexTxv = (TextView) findViewById(R.id.sex_txv);
		// Only 0 and 1 map to a label; any other value leaves the view as the layout set it.
		if (personBean.getSex() == 0) {
			sexTxv.setText("男");
		} else if (personBean.getSex() == 1) {
			sexTxv.setText("女");
		}
		hzEnglishEdt = (TextView) findViewById(R.id.hz_english_name_edt);
		hzNoEdt = (TextView) findViewById(R.id.hz_no_edt);
		bzEdt = (TextView) findViewById(R.id.bz_edt);
		hzValidTimeTxv = (TextView) findViewById(R.id.hz_valid_time_edt);
		gatxzNameEdt = (TextView) findViewById(R.id.gatxz_english_name_edt);
		gatxzNumEdt = (TextView) findViewById(R.id.gatxz_num_edt);
		gatxzValidTimeTxv = (TextView) findViewById(R.id.gatxz_valid_time_edt);

		share = AvicCarSharedPreference.getInstance(this);
		loginName = share.getString("login_name");

		nameEdt.setText(personBean.getName());
		phoneEdt.setText(personBean.getTel());
		birthdayTxv.setText(personBean.getBirthday());
		// Only 1, 2 and 3 set a label, but facis still takes the raw number, so for example 4 is
		// sent as "4" while the cabin view stays as laid out.
		if (personBean.getFarebasis() == 1) {
			cangWeiEdt.setText("头等舱");
		} else if (personBean.getFarebasis() == 2) {
			cangWeiEdt.setText("公务舱");
		} else if (personBean.getFarebasis() == 3) {
			cangWeiEdt.setText("经济舱");
		}
		bzEdt.setText(personBean.getRemarks());
		facis = personBean.getFarebasis() + "";
		// Flag "1" reads the idnumber2 and laissez-passer fields, and flag "2" reads the passport
		// and Hong Kong/Macau pass fields into the same views. Any other flag leaves those views
		// untouched.
		if (personBean.getFlag().equals("1")) {
			hzEnglishEdt.setText(personBean.getIdnumber2EnName());
			hzValidTimeTxv.setText(personBean.getIdnumber2EffectiveTime());
			gatxzNameEdt.setText(personBean.getLaissezPasserName());
			gatxzValidTimeTxv
					.setText(personBean.getLaissezPasserEffectiveTime());
			gatxzNumEdt.setText(personBean.getLaissezPasser());
			// Set only when present, since null + "" would display the text "null".
			if (personBean.getIdnumber2() != null) {
				hzNoEdt.setText(personBean.getIdnumber2() + "");
			}
		} else if (personBean.getFlag().equals("2")) {
			hzEnglishEdt.setText(personBean.getPassportEnglistName());
			hzNoEdt.setText(personBean.getPassportNo() + "");
			hzValidTimeTxv.setText(personBean
					.getHongkongAndMacaoPassPeriodOfValidity());
			gatxzNameEdt.setText(personBean.getHongkongAndMacaoPassName());
			gatxzValidTimeTxv.setText(personBean
					.getHongkongAndMacaoPassPeriodOfValidity());
			gatxzNumEdt.setText(personBean.getHongkong_and_macao_pass());
		}
		matchList = new ArrayList<String>();
		matchList.add("头等舱");
		matchList.add("公务舱");
		matchList.add("经济舱");
		matchIdList = new ArrayList<String>();
		matchIdList.add("1");
		matchIdList.add("2");
		matchIdList.add("3");

		nameIdMap = new HashMap<String, String>();
		nameIdMap.put("1", "头等舱");
		nameIdMap.put("2", "公务舱");
		nameIdMap.put("3", "经济舱");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.cangwei_edt:
			Intent intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", matchList);
			intent.putStringArrayListExtra("spinner_id_list", matchIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			// Request code 20001 is matched in onActivityResult to read the chosen cabin id.
			startActivityForResult(intent, 20001);
			break;
		case R.id.save_txv:
			// Checks run in order and stop at the first empty field with a toast, so nothing is
			// sent until name, phone, cabin and birthday all have text.
			if (nameEdt.getText().toString().length() <= 0) {
				Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (phoneEdt.getText().toString().length() <= 0) {
				Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (cangWeiEdt.getText().toString().length() <= 0) {
				Toast.makeText(this, "请填写仓位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (birthdayTxv.getText().toString().length() <= 0) {
				Toast.makeText(this, "请填写出生日期", Toast.LENGTH_SHORT).show();
				return;
			}
			// Flag "1" goes to the category update; every other flag, including "2", goes to the
			// non-category update.
			if (personBean.getFlag().equals("1")) {
				updateBdwData();
			} else {
				updateWdwData();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交类别人员信息
	 */
	private void updateBdwData() {
		// With no network, a centred toast is shown and no request is made.
		if (Tools.isNetworkConnected(this)) {
			List bas = new ArrayList<BasicNameValuePair>();
			bas.add(new BasicNameValuePair("obtUserName", loginName));
			bas.add(new BasicNameValuePair("orderlistId", orderId));
			// The category endpoint takes the bean's own id, whereas updateWdwData sends
			// getInternationalNonCategoryPersonId under the same key.
			bas.add(new BasicNameValuePair("id", personBean.getId() + ""));
			bas.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
			bas.add(new BasicNameValuePair("tel", phoneEdt.getText().toString()));
			// Sex is sent as stored in personBean; sexTxv only displays it.
			bas.add(new BasicNameValuePair("sex", personBean.getSex() + ""));
			bas.add(new BasicNameValuePair("birthday", birthdayTxv.getText()
					.toString()));
			bas.add(new BasicNameValuePair("idnumber2", hzNoEdt.getText()
					.toString()));
			bas.add(new BasicNameValuePair("idnumber2EffectiveTime",
					hzValidTimeTxv.getText().toString()));
			bas.add(new BasicNameValuePair("idnumber2EnName", hzEnglishEdt
					.getText().toString()));
			bas.add(new BasicNameValuePair("laissezPasser", gatxzNumEdt
					.getText().toString()));
			bas.add(new BasicNameValuePair("laissezPasserEffectiveTime",
					gatxzValidTimeTxv.getText().toString()));
			bas.add(new BasicNameValuePair("laissezPasserName", gatxzNameEdt
					.getText().toString()));
			// The cabin travels as facis rather than the view's label, so the server receives the
			// numeric id.
			bas.add(new BasicNameValuePair("farebasis", facis));
			// Request type 217 lets onResponse recognise this reply; the activity is passed both
			// as context and as the response listener.
			JsonHttpController
					.loginRequest(
							this,
							this,
							"https://api.travel.example/wsInternationalAirTicket/updateCategoryPerson",
							217, bas);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 提交非类别人员信息
	 */
	private void updateWdwData() {
		if (Tools.isNetworkConnected(this)) {
			List bas = new ArrayList<BasicNameValuePair>();
			bas.add(new BasicNameValuePair("obtUserName", loginName));
			bas.add(new BasicNameValuePair("orderlistId", orderId));
			bas.add(new BasicNameValuePair("id", personBean
					.getInternationalNonCategoryPersonId() + ""));
			bas.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
			bas.add(new BasicNameValuePair("tel", phoneEdt.getText().toString()));
			bas.add(new BasicNameValuePair("sex", personBean.getSex() + ""));
			bas.add(new BasicNameValuePair("birthday", birthdayTxv.getText()
					.toString()));
			bas.add(new BasicNameValuePair("idnumber2", hzNoEdt.getText()
					.toString()));
			bas.add(new BasicNameValuePair("idnumber2EffectiveTime",
					hzValidTimeTxv.getText().toString()));
			bas.add(new BasicNameValuePair("idnumber2EnName", hzEnglishEdt
					.getText().toString()));
			bas.add(new BasicNameValuePair("laissezPasser", gatxzNumEdt
					.getText().toString()));
			bas.add(new BasicNameValuePair("laissezPasserEffectiveTime",
					gatxzValidTimeTxv.getText().toString()));
			bas.add(new BasicNameValuePair("laissezPasserName", gatxzNameEdt
					.getText().toString()));
			bas.add(new BasicNameValuePair("farebasis", facis));

			// Type 218 marks the non-category reply; apart from the id, the body carries the same
			// fields as updateBdwData.
			JsonHttpController
					.loginRequest(
							this,
							this,
							"https://api.travel.example/wsInternationalAirTicket/updateNonCategoryPerson",
							218, bas);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data Intent leaves facis and the label unchanged.
		if (data != null) {
			if (requestCode == 20001) {
				facis = data.getStringExtra("spinner_select");
				// The id is looked up in nameIdMap, so "2" gives the second label. An id outside
				// 1–3 yields null, and setText(null) empties the view.
				String name = nameIdMap.get(facis);
				cangWeiEdt.setText(name);
			}
		}
	}

	@Override
	public void onResponse(int requestType, int code, String message,
			JSONObject json) {
		// Any reply with a msg key is treated as a connection failure, before the request type is
		// even checked.
		boolean isFail = json.has("msg");
		if (isFail) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (requestType == 217 || requestType == 218) {
			CommonBean bean = new Gson().fromJson(json.toString(), CommonBean.class);
			if (bean != null) {
				int state = bean.getCommonModel().getState();
				// When the token-refresh flag is set, Tools.isExpire handles the session and no
				// result toast is shown.
				if (!bean.getCommonModel().isTokenRefreshState()) {
					// State 1 hands result 1 back to the caller and finishes. The server's result
					// string is toasted in every non-expired case, whether it succeeded or not.
					if (state == 1) {
						setResult(1);
						finish();
					}
					Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
				} else {
					Tools.isExpire(this);
				}
			}
		}
	}
}
