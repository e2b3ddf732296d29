/*
 * Shows the expense records for one ticket number, with totals computed from them. onCreate reads
 * the ticket and upload flag from the intent and the company and user from shared preferences,
 * then shows a loading dialog and sends a request under code 123. onResponse closes the dialog,
 * adds the returned rows to list, sums two price fields, and builds a new adapter with those
 * totals. The adapter calls clickListener back, which clears the list and sends the same request
 * again, so the screen is rebuilt from fresh data.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarExpendListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarExpenseDetailAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 消费明细
 */
public class AvicCarExpendDetailActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener, AvicCarExpenseDetailAdapter.MyClickListener {

    private RelativeLayout layoutBack;
    private ListView listView;
    private AvicCarExpenseDetailAdapter adapter;
    private AvicCarSharedPreference share;
    private String companyId;
    private String userName;
    /**
     * Sent as ticketNo in every request this screen makes.
     */
    private String ticketNum;
    /**
     * Must be present in the intent, since onCreate calls equals on it directly.
     */
    private String isUpload;
    /**
     * Collects the rows of the latest response; clickListener clears it before reloading, so rows
     * are not duplicated.
     */
    private ArrayList<AvicCarExpendListBean.ModelBean> list;
    private String ticketId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_expend_detail);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		ticketNum = getIntent().getStringExtra("ticketNum");
		isUpload = getIntent().getStringExtra("isUpload");
		share = AvicCarSharedPreference.getInstance(this);
		// The stored company id is sent as the categoryId parameter.
		companyId = share.getString("company_id");
		userName = share.getString("login_name");
		listView = (ListView) findViewById(R.id.list);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		list = new ArrayList<AvicCarExpendListBean.ModelBean>();
		// The loading dialog cannot be closed by an outside touch; only onResponse dismisses it.
		dialog = new AvicCarLoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		if (isUpload.equals("0")) {
			if (Tools.isNetworkConnected(this)) {
				dialog.show();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("categoryId", companyId));
				params.add(new BasicNameValuePair("obtUserName", userName));
				params.add(new BasicNameValuePair("ticketNo", ticketNum));
				JsonHttpController
						.loginRequest(
								this,
								this,
								"https://service.example/wsExpense/getOrderlistByTicketNo",
								123, params);
				listView.setDivider(null);
			} else {
				Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			ticketId = getIntent().getStringExtra("ticketId");
			if (Tools.isNetworkConnected(this)) {
				dialog.show();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("categoryId", companyId));
				params.add(new BasicNameValuePair("obtUserName", userName));
				params.add(new BasicNameValuePair("ticketNo", ticketNum));
				JsonHttpController
						.loginRequest(
								this,
								this,
								"https://service.example/wsExpense/getOrderlistByTicketNo",
								123, params);
				listView.setDivider(null);
			} else {
				Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	
	@Override
	public void onResponse(int requestCode, int networkCode, String networkMsg,
			JSONObject result) {
		// Dismissing before any checks closes the dialog even when the response is an error.
		dialog.dismiss();
		// A response with a "msg" key is ignored here without any message to the user.
		if (!result.has("msg")) {
			switch (requestCode) {
			case 123:
				dialog.dismiss();
				AvicCarExpendListBean recordBean = new Gson().fromJson(
						result.toString(), AvicCarExpendListBean.class);
				if (recordBean != null) {
					int state = recordBean.getCommonModel().getState();
					if (!recordBean.getCommonModel().isTokenRefreshState()) {
						if (state == 1) {
							List<AvicCarExpendListBean.ModelBean> mList = recordBean.getCommonModel().getModel();
							// Running totals over the returned rows: totalPay sums getTotalprice
							// and empPay sums getFullPrice.
							int totalPay = 0;
							int empPay = 0;
							// For example, two rows with total prices 500 and 300 and full prices
							// 600 and 400 give totalPay 800 and empPay 1000.
							for (int i = 0; i < mList.size(); i++) {
								list.add(mList.get(i));
								totalPay += mList.get(i).getTotalprice();
								empPay += mList.get(i).getFullPrice();
							}
							// A new adapter is built on every response, with the totals passed as
							// strings and this activity as both listener arguments.
							adapter = new AvicCarExpenseDetailAdapter(this, list, totalPay + "", empPay + "", "0", this, this);
							listView.setAdapter(adapter);
						} else {
							// When state is not 1, the server's result text is shown as a long
							// toast.
							Toast.makeText(this, recordBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void clickListener() {
		if (Tools.isNetworkConnected(this)) {
			// Clearing before the request means the response fills the list afresh instead of
			// adding to the old rows.
			list.clear();
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			params.add(new BasicNameValuePair("ticketNo", ticketNum));
			JsonHttpController
					.loginRequest(
							this,
							this,
							"https://service.example/wsExpense/getOrderlistByTicketNo",
							123, params);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

}
