/*
 * Shows the details of one expense record, choosing where its data comes from by the "matchStatus"
 * intent extra. For any status other than "4", onCreate posts the company id, login name and
 * expense id to a remote endpoint under request tag 115. onResponse then fills the views from the
 * parsed reply. For status "4" it reads a locally stored record and fills the views at once. Both
 * paths put ticket numbers into the shared list, wrap it in a TicketNumAdapter and resize the
 * ListView to fit every row.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarSaveRecordBean;
import com.melvivel.bean.RecordDetailBean;
import com.melvivel.bean.RecordDetailBean.ModelBean;
import com.melvivel.bean.RecordDetailBean.SubDataBean;
import com.melvivel.bean.RecordDetailBean.SubListBean;
import com.melvivel.dbmanger.AvicCarRecordManger;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.TicketNumAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarExpenseDetailActivity extends AvicCarBaseActivity implements
		HttpHandler.HttpHandlerListener, View.OnClickListener {
	private TextView expenseNameTxv, expenseDateTxv, matchStatusTxv,
			expenseNoTxv, operNameTxv, unSynTxv, operAccountTxv;
	/**
	 * type is set to "1" in onCreate before either adapter is built, and is passed unchanged to
	 * every TicketNumAdapter.
	 */
	private String expenseId, matchStatus, companyId, type, userName;
	/**
	 * Ticket rows shared by both paths; onCreate creates it before the request is sent, so
	 * onResponse can append to it.
	 */
	private List<RecordDetailBean.SubListBean> list;
	private TicketNumAdapter adapter;
	private ListView listView;
	private RelativeLayout btnBack;
	private AvicCarSharedPreference share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_expense_detail);
		share = AvicCarSharedPreference.getInstance(this);
		userName = share.getString("login_name");
		companyId = share.getString("company_id");
		expenseId = getIntent().getStringExtra("expenseId");
		// matchStatus must be present, since the status checks below call equals on it directly.
		matchStatus = getIntent().getStringExtra("matchStatus");
		expenseNameTxv = (TextView) findViewById(R.id.ven_name_texv);
		expenseDateTxv = (TextView) findViewById(R.id.ven_date_txv);
		matchStatusTxv = (TextView) findViewById(R.id.state1_txv);
		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		operAccountTxv = (TextView) findViewById(R.id.ven_oper_txv);
		btnBack.setOnClickListener(this);
		unSynTxv = (TextView) findViewById(R.id.state2_txv);
		expenseNoTxv = (TextView) findViewById(R.id.ven_num_texv);
		operNameTxv = (TextView) findViewById(R.id.ven_oper_name_txv);
		listView = (ListView) findViewById(R.id.list);
		listView.setFocusable(false);
		type = "1";
		// 处理ui 状态
		if (matchStatus.equals("1")) {
			// Statuses "1" to "3" each get their own background and label and hide the unsynced
			// marker. Any other value leaves the status view as laid out here; "4" is styled in
			// the local branch below.
			matchStatusTxv
					.setBackgroundResource(R.drawable.record_status_no_syn);
			matchStatusTxv.setText("未匹配");
			unSynTxv.setVisibility(View.GONE);
		} else if (matchStatus.equals("2")) {
			matchStatusTxv
					.setBackgroundResource(R.drawable.record_status_part_match);
			matchStatusTxv.setText("部分匹配");
			unSynTxv.setVisibility(View.GONE);
		} else if (matchStatus.equals("3")) {
			matchStatusTxv
					.setBackgroundResource(R.drawable.record_status_already_match);
			matchStatusTxv.setText("已匹配");
			unSynTxv.setVisibility(View.GONE);
		}
		list = new ArrayList<RecordDetailBean.SubListBean>();
		// Status "4" marks a record held only locally, so it is read from storage instead of being
		// requested.
		if (!matchStatus.equals("4")) {
			if (Tools.isNetworkConnected(this)) {
				List<NameValuePair> getListParam = new ArrayList<NameValuePair>();
				getListParam.add(new BasicNameValuePair("categoryId", companyId));
				getListParam.add(new BasicNameValuePair("obtUserName", userName));
				getListParam.add(new BasicNameValuePair("expenseId", expenseId));
				// The tag 115 given here is the value onResponse switches on to parse the reply.
				JsonHttpController.loginRequest(this, this,
						"https://api.example/wsExpense/getExpenseById",
						115, getListParam);
			} else {
				// When offline, only a centred toast is shown and the views keep their layout
				// text.
				Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {// 解析未同步单条数据
			matchStatusTxv
					.setBackgroundResource(R.drawable.record_status_no_syn);
			matchStatusTxv.setText("未匹配");
			unSynTxv.setVisibility(View.VISIBLE);
			AvicCarSaveRecordBean bean = AvicCarRecordManger
					.getRecord(expenseId);
			expenseNameTxv.setText(bean.getExpenseName());
			expenseDateTxv.setText(bean.getExpenseTime());
			expenseNoTxv.setText(bean.getPayActual());
			operNameTxv.setText("");
			String evidenceStr = bean.getExpenseTicketNo();
			// Local ticket numbers are stored joined by "-": "A1-B2" becomes two rows, "A1" and
			// "B2". A string without "-" becomes a single row. String.split drops trailing empty
			// pieces, so "A1-" gives one row.
			if (evidenceStr.contains("-")) {
				String[] ticketNumArray = evidenceStr.split("-");
				for (int i = 0; i < ticketNumArray.length; i++) {
					// SubListBean is an inner class, so each row needs a RecordDetailBean instance
					// to be created through.
					SubListBean b = new RecordDetailBean().new SubListBean();
					b.setExpense_ticket_no(ticketNumArray[i]);
					list.add(b);
				}
			} else {
				SubListBean b = new RecordDetailBean().new SubListBean();
				b.setExpense_ticket_no(evidenceStr);
				list.add(b);
			}
			adapter = new TicketNumAdapter(this, list, type);
			listView.setAdapter(adapter);
			// 刷新listview中所有item的高度，循环遍历item布局并且加其高度值，完成设置listview高度和item同等高的效果
			Tools.setListViewHeightBasedOnChildren(listView);
		}
	}

	@Override
	public void onResponse(int tag, int status, String info, JSONObject response) {
		// A reply that has a "msg" key is treated as a failure for any tag and only shows a toast.
		if (!response.has("msg")) {
			switch (tag) {
			case 115:
				Gson stateListGson = new Gson();
				RecordDetailBean bean = stateListGson.fromJson(
						response.toString(), RecordDetailBean.class);
				if (bean != null) {
					SubDataBean subDataBean = bean.getCommonModel();
					// An expired token is handed to Tools.isExpire, and the method returns before
					// any view is touched.
					if (subDataBean.isTokenRefreshState()) {
						Tools.isExpire(this);
						return;
					}
					// Only state 1 fills the views; any other state leaves the screen unchanged
					// without a message.
					if (subDataBean.getState() == 1) {
						ModelBean model = subDataBean.getModel();
						expenseNameTxv.setText(model.getExpense_name());
						expenseDateTxv.setText(model.getExpensetime());
						List<SubListBean> l = model.getExpenseticketList();
						// Server tickets are appended to the list, and a null or empty ticket list
						// adds nothing.
						if (l != null && l.size() > 0) {
							for (int i = 0; i < l.size(); i++) {
								list.add(l.get(i));
							}
						}
						expenseNoTxv.setText(model.getEvidenceno());
						operNameTxv.setText(model.getMp_operator_name());
						operAccountTxv.setText(model.getMp_operator_id());
						// The adapter is rebuilt over the same list, then the height is recomputed
						// so that all rows show.
						adapter = new TicketNumAdapter(this, list, type);
						listView.setAdapter(adapter);
						// 刷新listview中所有item的高度，循环遍历item布局并且加其高度值，完成设置listview高度和item同等高的效果
						Tools.setListViewHeightBasedOnChildren(listView);
					}
				}
				break;
			}
		} else {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it closes this screen.
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;

		default:
			break;
		}
	}
}
