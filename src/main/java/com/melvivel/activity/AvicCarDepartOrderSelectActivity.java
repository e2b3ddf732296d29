/*
 * Presents a filter form for a department order list: it restores the current filter from the
 * starting intent, lets the user change it by tapping option buttons, and hands the chosen values
 * back as activity-result extras. Each option group (confirm state, order state, ticket state,
 * service id) is a string field paired with a row of TextViews. Every tap or restored value sets
 * that field and restyles the row: one button gets layout_depart_all with white text and the rest
 * get layout_depart_unselect with grey #9B9B9B text. onCreate also requests the company's service
 * categories, and onResponse then makes visible the service buttons whose ids the server returns.
 * The cost center name comes back from a separate picker activity through onActivityResult, and
 * search or back closes the screen with result code 4 (with extras) or 2 (without).
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDepartSelectBean;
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

/**
 * Serves as its own click listener for every button and as the HTTP callback for the category
 * request, so onClick and onResponse are both dispatched to this instance.
 */
public class AvicCarDepartOrderSelectActivity extends AvicCarBaseActivity implements View.OnClickListener,
		HttpHandler.HttpHandlerListener {

	private RelativeLayout layoutBack;// 回退键

	private EditText nameEdt;// 姓名
	private TextView centerNameTxv;// 成本中心
	private RelativeLayout layoutCenter;// 成本中心
	private TextView confirmAllTxv, confirmNoTxv, confirmYesTxv;// 确认状态

	/**
	 * Order-state pair that behaves as a two-button radio group: normalTxv selects "1" and
	 * exceptTxv selects "0".
	 */
	private TextView normalTxv, exceptTxv;

	/**
	 * resetTxv restores every group to its default while keeping the screen open; searchTxv
	 * returns the current filter to the caller and closes it.
	 */
	private TextView resetTxv, searchTxv;

	/**
	 * Preference store read once in onCreate to fill the three request credentials below.
	 */
	private AvicCarSharedPreference share;
	/**
	 * Read from the "company_id" preference and sent as the categoryId parameter of the category
	 * request.
	 */
	private String companyId;
	/**
	 * userName and token come from the "login_name" and "token_val" preferences and are sent as
	 * obtUserName and token; getBillData uses these stored copies rather than reading the
	 * preferences again.
	 */
	private String userName;
	private String token;

	/**
	 * Taken from the starting intent and only forwarded to the cost center picker; it is not part
	 * of the search result.
	 */
	private String accountId;

	/**
	 * Name filter; onCreate seeds it from the intent, but search re-reads it from nameEdt, so the
	 * edit text holds the value that is finally returned.
	 */
	private String crewName;
	/**
	 * Cost center name shown in centerNameTxv; set from the intent, from the picker's "costName"
	 * result, or cleared to "" by reset.
	 */
	private String centerName;
	/**
	 * The initializers on these four state fields equal the values reset restores, but onCreate
	 * overwrites all four with intent extras before any of them is read.
	 */
	private String orderState = "1";
	/**
	 * Confirm-state code: "-1" for confirmAllTxv, "0" for confirmNoTxv, "1" for confirmYesTxv.
	 */
	private String confirmeState = "-1";
	/**
	 * Ticket-state code: "-1" for ticketAllTxv, "1" for ticketZpTxv, "2" for ticketGqTxv and "0"
	 * for ticketExitTxv, so the last button maps to "0", not "3".
	 */
	private String ticketState = "-1";
	/**
	 * Service filter id: "-1" for all, otherwise one of 225, 226, 227, 232 or 233, the same
	 * category ids onResponse matches to decide which service buttons become visible.
	 */
	private String serviceId = "-1";

	/**
	 * Holds the category list from the last successful response; it starts as the empty list
	 * created in onCreate and is replaced, not appended to, by onResponse.
	 */
	private List<AvicCarDepartSelectBean.SubModelBean> list;

	/**
	 * Ticket-state row, styled as one radio group both by the onCreate branches and by the
	 * air_ticket click cases.
	 */
	private TextView ticketAllTxv, ticketZpTxv, ticketGqTxv, ticketExitTxv;
	/**
	 * Service row with ids serviceXcTxv "225", serviceJxfTxv "226", serviceZhfTxv "227",
	 * serviceKgjhTxv "232" and serviceYgzlTxv "233"; serviceAllTxv stands for "-1".
	 */
	private TextView serviceAllTxv, serviceXcTxv, serviceJxfTxv, serviceZhfTxv, serviceKgjhTxv, serviceYgzlTxv;

	/**
	 * Wires every view to this listener, loads credentials, restores the filter from the intent,
	 * highlights the matching button in each group and only then starts the category request, so
	 * the service views the response will reveal are already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_depart_order_select);

		// Tints the system bar with travel_blue before the remaining views are bound.
		Tools.initSystemBar(this, R.color.travel_blue, this);

		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);

		nameEdt = (EditText) findViewById(R.id.name_edt);
		centerNameTxv = (TextView) findViewById(R.id.center_name_txv);
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center);
		layoutCenter.setOnClickListener(this);

		confirmAllTxv = (TextView) findViewById(R.id.travel_state_all_txv);
		confirmAllTxv.setOnClickListener(this);
		confirmNoTxv = (TextView) findViewById(R.id.travel_state_unsure_txv);
		confirmNoTxv.setOnClickListener(this);
		confirmYesTxv = (TextView) findViewById(R.id.travel_state_sure_txv);
		confirmYesTxv.setOnClickListener(this);

		normalTxv = (TextView) findViewById(R.id.ticket_select_txv);
		normalTxv.setOnClickListener(this);
		exceptTxv = (TextView) findViewById(R.id.except_select_txv);
		exceptTxv.setOnClickListener(this);
		// Creates an empty list so the field is non-null before any response arrives.
		list = new ArrayList<AvicCarDepartSelectBean.SubModelBean>();

		ticketAllTxv = (TextView) findViewById(R.id.air_ticket_all_txv);
		ticketAllTxv.setOnClickListener(this);
		ticketZpTxv = (TextView) findViewById(R.id.air_ticket_zp_txv);
		ticketZpTxv.setOnClickListener(this);
		ticketGqTxv = (TextView) findViewById(R.id.air_ticket_gq_txv);
		ticketGqTxv.setOnClickListener(this);
		ticketExitTxv = (TextView) findViewById(R.id.air_ticket_tp_txv);
		ticketExitTxv.setOnClickListener(this);

		serviceAllTxv = (TextView) findViewById(R.id.service_all_txv);
		serviceAllTxv.setOnClickListener(this);
		serviceXcTxv = (TextView) findViewById(R.id.service_xc_txv);
		serviceXcTxv.setOnClickListener(this);
		serviceJxfTxv = (TextView) findViewById(R.id.service_jxf_txv);
		serviceJxfTxv.setOnClickListener(this);

		serviceZhfTxv = (TextView) findViewById(R.id.service_zhf_txv);
		serviceZhfTxv.setOnClickListener(this);

		serviceKgjhTxv = (TextView) findViewById(R.id.service_kgjh_txv);
		serviceKgjhTxv.setOnClickListener(this);

		serviceYgzlTxv = (TextView) findViewById(R.id.service_ygzl_txv);
		serviceYgzlTxv.setOnClickListener(this);

		resetTxv = (TextView) findViewById(R.id.reset_txv);
		resetTxv.setOnClickListener(this);
		searchTxv = (TextView) findViewById(R.id.search_txv);
		searchTxv.setOnClickListener(this);

		share = AvicCarSharedPreference.getInstance(this);
		companyId = share.getString("company_id");
		userName = share.getString("login_name");
		token = share.getString("token_val");

		// The caller must supply all six filter extras as non-null strings, because each one is
		// compared with equals below.
		crewName = getIntent().getStringExtra("crewName");
		centerName = getIntent().getStringExtra("centerName");
		confirmeState = getIntent().getStringExtra("confirmeState");
		orderState = getIntent().getStringExtra("orderState");
		ticketState = getIntent().getStringExtra("ticketState");
		serviceId = getIntent().getStringExtra("serviceId");

		// accountId is only stored here and forwarded to the picker, never compared, so it may be
		// absent.
		accountId = getIntent().getStringExtra("accountId");

		// A restored name goes into the edit text with the cursor at its end; for "Li" the
		// selection index is 2.
		if (!crewName.equals("")) {
			nameEdt.setText(crewName);
			nameEdt.setSelection(crewName.length());
		} else {
			nameEdt.setText("");
		}
		// An empty name falls back to the placeholder prompt, so the cost center text view is
		// never left blank.
		if (!centerName.equals("")) {
			centerNameTxv.setText(centerName);
		} else {
			centerNameTxv.setText("请选择成本中心");
		}
		// Each state block below applies the same radio styling; a value matching no branch, e.g.
		// confirmeState "5", leaves the row as the layout defines it and is returned unchanged on
		// search unless the user taps a button in that row.
		if (confirmeState.equals("-1")) {
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			confirmAllTxv.setTextColor(Color.parseColor("#ffffff"));
			confirmNoTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmYesTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (confirmeState.equals("0")) {
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_all);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			confirmAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmNoTxv.setTextColor(Color.parseColor("#ffffff"));
			confirmYesTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (confirmeState.equals("1")) {
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_all);

			confirmAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmNoTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmYesTxv.setTextColor(Color.parseColor("#ffffff"));
		}

		// Order state has only two branches, "1" for normalTxv and "0" for exceptTxv.
		if (orderState.equals("1")) {
			normalTxv.setBackgroundResource(R.drawable.layout_depart_all);
			exceptTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			normalTxv.setTextColor(Color.parseColor("#ffffff"));
			exceptTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (orderState.equals("0")) {
			normalTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			exceptTxv.setBackgroundResource(R.drawable.layout_depart_all);
			normalTxv.setTextColor(Color.parseColor("#9B9B9B"));
			exceptTxv.setTextColor(Color.parseColor("#ffffff"));
		}

		// Ticket branches follow the codes on ticketState: "-1" all, "1", "2", and "0" for
		// ticketExitTxv.
		if (ticketState.equals("-1")) {
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketAllTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (ticketState.equals("1")) {
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketZpTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (ticketState.equals("2")) {
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (ticketState.equals("0")) {
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_all);

			ticketAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#ffffff"));
		}

		// Service branches use the same ids as the click cases and onResponse; the highlight set
		// here is independent of visibility, which onResponse only ever switches to VISIBLE.
		if (serviceId.equals("-1")) {
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceAllTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (serviceId.equals("225")) {
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (serviceId.equals("227")) {
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (serviceId.equals("232")) {
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));
		} else if (serviceId.equals("233")) {
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#ffffff"));
		} else if (serviceId.equals("226")) {
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_all);

			serviceJxfTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));
		}

		// Fires the category request whose reply onResponse handles under request code 165.
		getBillData();
	}

	/**
	 * Back closes the screen with result code 2 and no data, the same as the title back button, so
	 * the caller can tell a cancel apart from a search, which uses code 4.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a press has repeat count 0, so holding back does not call
			// setResult and finish again on auto-repeat events.
			if (event.getRepeatCount() == 0) {
				setResult(2);
				finish();
			}
			break;
		default:
			break;
		}

		// Returns false for every key, back included, so the event is reported as not consumed.
		return false;
	}

	/**
	 * 获取公司可用的服务类别
	 */
	private void getBillData() {

		// Without a network connection no request is sent, and this screen then makes no service
		// button visible.
		if (Tools.isNetworkConnected(AvicCarDepartOrderSelectActivity.this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The company id is sent under the name categoryId; all three values were read from
			// preferences in onCreate.
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			params.add(new BasicNameValuePair("token", token));
			// 165 is the request code echoed back to onResponse, which acts only on that code.
			JsonHttpController.loginRequest(AvicCarDepartOrderSelectActivity.this, this,
					"https://service.example/wsCompany/getCategoryCompanyList", 165, params);

		}

	}

	/**
	 * Updates the cost center only when the returned intent is non-null and the result code is 1;
	 * requestCode is not checked, and a picker closed without data keeps the previous name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (resultCode == 1) {
				// Storing the name in centerName is what makes search return it; a result with
				// costName "R&D" shows "R&D" and later sends it back as the centerName extra.
				centerName = data.getStringExtra("costName");
				centerNameTxv.setText(centerName);
			}
		}
	}

	/**
	 * Dispatches on the view id; each option case sets its state field and restyles its whole row,
	 * which keeps the stored code and the highlighted button in step.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			// Same outcome as the hardware back key: result 2 with no data.
			setResult(2);
			finish();
			break;
		// Opens the cost center picker with request code 0; the choice arrives in onActivityResult
		// with result code 1.
		case R.id.layout_center:
			Intent centerIntent = new Intent(this, AvicCarDepartSelectCenterActivity.class);
			centerIntent.putExtra("accountId", accountId);
			startActivityForResult(centerIntent, 0);
			break;
		// Reset restores confirm "-1", order "1", ticket "-1" and service "-1" and clears the name
		// and cost center; it leaves service visibility and accountId as they are and does not
		// close the screen.
		case R.id.reset_txv:
			confirmeState = "-1";
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			orderState = "1";
			normalTxv.setBackgroundResource(R.drawable.layout_depart_all);
			exceptTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketState = "-1";
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceId = "-1";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));

			confirmAllTxv.setTextColor(Color.parseColor("#ffffff"));
			confirmNoTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmYesTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceAllTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));

			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketAllTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
			normalTxv.setTextColor(Color.parseColor("#ffffff"));
			exceptTxv.setTextColor(Color.parseColor("#9B9B9B"));

			// crewName and centerName become "" rather than null, the form onCreate compares
			// against with equals when the filter is passed in again.
			nameEdt.setText("");
			crewName = "";
			centerName = "";
			centerNameTxv.setText("请选择成本中心");
			break;
		case R.id.search_txv:
			Intent resultIntent = new Intent();
			// The name is read from the edit text only here, so text typed before a back press is
			// never returned.
			crewName = nameEdt.getText().toString();
			resultIntent.putExtra("crewName", crewName);
			resultIntent.putExtra("centerName", centerName);
			resultIntent.putExtra("confirmeState", confirmeState);
			resultIntent.putExtra("orderState", orderState);
			resultIntent.putExtra("ticketState", ticketState);
			resultIntent.putExtra("serviceId", serviceId);
			// Result code 4 marks a search, and the six extras use the same keys onCreate reads,
			// so passing them into the next start intent restores this exact filter; tapping
			// except and then the 226 button returns orderState "0" and serviceId "226".
			setResult(4, resultIntent);
			finish();
			break;
		// The three confirm-state cases set "-1", "0" and "1" respectively and restyle all three
		// buttons each time.
		case R.id.travel_state_all_txv:
			confirmeState = "-1";
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			confirmAllTxv.setTextColor(Color.parseColor("#ffffff"));
			confirmNoTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmYesTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.travel_state_unsure_txv:
			confirmeState = "0";
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_all);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			confirmAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmNoTxv.setTextColor(Color.parseColor("#ffffff"));
			confirmYesTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.travel_state_sure_txv:
			confirmeState = "1";
			confirmAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmNoTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			confirmYesTxv.setBackgroundResource(R.drawable.layout_depart_all);

			confirmAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmNoTxv.setTextColor(Color.parseColor("#9B9B9B"));
			confirmYesTxv.setTextColor(Color.parseColor("#ffffff"));
			break;
		// The normal button maps to order state "1" and the except button to "0".
		case R.id.ticket_select_txv:
			orderState = "1";
			normalTxv.setBackgroundResource(R.drawable.layout_depart_all);
			exceptTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			normalTxv.setTextColor(Color.parseColor("#ffffff"));
			exceptTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.except_select_txv:
			orderState = "0";
			normalTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			exceptTxv.setBackgroundResource(R.drawable.layout_depart_all);
			normalTxv.setTextColor(Color.parseColor("#9B9B9B"));
			exceptTxv.setTextColor(Color.parseColor("#ffffff"));
			break;
		// Ticket cases mirror the onCreate branches: all "-1", zp "1", gq "2", tp "0".
		case R.id.air_ticket_all_txv:
			ticketState = "-1";
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketAllTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.air_ticket_zp_txv:
			ticketState = "1";
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketZpTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.air_ticket_gq_txv:
			ticketState = "2";
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_all);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			ticketAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#ffffff"));
			ticketExitTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.air_ticket_tp_txv:
			ticketState = "0";
			ticketAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketZpTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketGqTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			ticketExitTxv.setBackgroundResource(R.drawable.layout_depart_all);

			ticketAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketZpTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketGqTxv.setTextColor(Color.parseColor("#9B9B9B"));
			ticketExitTxv.setTextColor(Color.parseColor("#ffffff"));
			break;
		// In every service case serviceJxfTxv is styled last, after the other five; the order has
		// no effect because each view is set only once per case.
		case R.id.service_all_txv:
			serviceId = "-1";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceAllTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));

			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.service_xc_txv:

			serviceId = "225";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));

			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.service_zhf_txv:
			serviceId = "227";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));

			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.service_kgjh_txv:
			serviceId = "232";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#ffffff"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));

			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		case R.id.service_ygzl_txv:
			serviceId = "233";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_all);

			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#ffffff"));

			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceJxfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			break;
		// Selecting 226 is the only service case that gives serviceJxfTxv the selected background
		// and white text.
		case R.id.service_jxf_txv:
			serviceId = "226";
			serviceAllTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceXcTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceZhfTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceKgjhTxv.setBackgroundResource(R.drawable.layout_depart_unselect);
			serviceYgzlTxv.setBackgroundResource(R.drawable.layout_depart_unselect);

			serviceAllTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceXcTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceZhfTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceKgjhTxv.setTextColor(Color.parseColor("#9B9B9B"));
			serviceYgzlTxv.setTextColor(Color.parseColor("#9B9B9B"));

			serviceJxfTxv.setBackgroundResource(R.drawable.layout_depart_all);
			serviceJxfTxv.setTextColor(Color.parseColor("#ffffff"));
			break;
		}

	}

	/**
	 * A "msg" key in the JSON is treated as a failure and shown as a toast; otherwise, for request
	 * 165 only, the body is parsed into AvicCarDepartSelectBean and used to reveal service
	 * buttons.
	 */
	@Override
	public void onResponse(int requestCode, int resultCode, String response, JSONObject jsonObject) {
		// The presence of "msg" decides the failure path whatever its value, so a successful body
		// must not carry that key.
		if (!jsonObject.has("msg")) {
			if (requestCode == 165) {
				// Gson maps the whole JSON object, via its string form, onto the bean.
				AvicCarDepartSelectBean bean = new Gson().fromJson(jsonObject.toString(),
						AvicCarDepartSelectBean.class);
				if (bean != null) {
					// When the common model's token-refresh flag is true the category list is not
					// read and handling passes to Tools.isExpire instead.
					if (!bean.getCommonModel().isTokenRefreshState()) {
						// The field is replaced with the server list, which may be null; the next
						// check covers both null and empty.
						list = bean.getCommonModel().getModel();
						// A null or empty list leaves every service button as it was.
						if (list != null && list.size() > 0) {
							// 只显示公司开通的服务类别
							for (int i = 0; i < list.size(); i++) {
								// Buttons are only made visible here, never hidden, and
								// serviceAllTxv is untouched; ids [225, 233, 999] reveal
								// serviceXcTxv and serviceYgzlTxv and skip 999, and a repeated id
								// just sets VISIBLE again.
								if (list.get(i).getId() == 225) {
									serviceXcTxv.setVisibility(View.VISIBLE);
								} else if (list.get(i).getId() == 227) {
									serviceZhfTxv.setVisibility(View.VISIBLE);
								} else if (list.get(i).getId() == 232) {
									serviceKgjhTxv.setVisibility(View.VISIBLE);
								} else if (list.get(i).getId() == 233) {
									serviceYgzlTxv.setVisibility(View.VISIBLE);
								} else if (list.get(i).getId() == 226) {
									serviceJxfTxv.setVisibility(View.VISIBLE);
								}
							}
						}
					} else {
						// Called with this activity; the filter fields and views are left
						// unchanged on this path.
						Tools.isExpire(this);
					}
				}
			}
		} else {
			// Shown for any response that carries "msg", whatever its request code.
			Toast.makeText(AvicCarDepartOrderSelectActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}

	}

}
