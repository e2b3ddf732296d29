/*
 * The hotel landing page follows the same request-and-open flow as the car page, with tag 295
 * linking the request to onResponse. A success response opens the returned URL in
 * AvicCarWebViewActivity. A `flag` intent extra selects hotelType "1" or "2" for every request. A
 * map read from shared preferences under "info" decides whether the booking area opens
 * AvicCarPriorApprovalActivity instead of requesting a URL.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 同程HOTEL首页
 * 
 */
public class AvicCarTcHotelActivity extends AvicCarBaseActivity implements
		View.OnClickListener, HttpHandler.HttpHandlerListener {
	private RelativeLayout layoutBack;
	private LinearLayout layoutOrder;
	private LinearLayout layoutSp;
	private String loginName;
	private AvicCarSharedPreference share;
	private ImageView ydImv;
	/**
	 * Only the keys of this map are checked. It is loaded once in onCreate.
	 */
	private Map<String, String> phoneList;
	/**
	 * onClick calls equals on this value, so the starting intent must carry a "flag" extra. "1"
	 * selects hotelType "1", and any other value selects "2".
	 */
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_layout);
		layoutBack = (RelativeLayout) this.findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		layoutOrder = (LinearLayout) findViewById(R.id.layout_car_order);
		layoutOrder.setOnClickListener(this);
		layoutSp = (LinearLayout) findViewById(R.id.layout_car_sp);
		layoutSp.setOnClickListener(this);
		ydImv = (ImageView) findViewById(R.id.yd_imv);
		ydImv.setOnClickListener(this);
		share = AvicCarSharedPreference.getInstance(this);
		phoneList = share.getInfo("info");
		flag = getIntent().getStringExtra("flag");
		loginName = share.getString("login_name");
		dialog = new AvicCarLoadingDialog(this);
		// Touches outside the dialog do not close it while a request is in flight.
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onResponse(int requestTag, int responseCode, String text,
			JSONObject json) {
		dialog.dismiss();
		// A "msg" key marks a failed connection. Only responses without it are parsed.
		if (!json.has("msg")) {
			if (requestTag == 295) {
				Gson gson = new Gson();
				AvicCarCommonBean bean = gson.fromJson(json.toString(),
						AvicCarCommonBean.class);
				if (bean != null) {
					if (bean.getCommonModel() != null) {
						// When the token refresh flag is set, Tools.isExpire handles the expired
						// session and nothing is opened.
						if (!bean.getCommonModel().isTokenRefreshState()) {
					        // State 1 means the model field carries the page URL. Any other state
					        // shows the server's result text.
					        if (bean.getCommonModel().getState() == 1 ) {
								String url = bean.getCommonModel().getModel();
								Intent carIntent = new Intent(AvicCarTcHotelActivity.this,AvicCarWebViewActivity.class);
								carIntent.putExtra("url",url);
								carIntent.putExtra("titleText", "17");
								startActivity(carIntent);
							}else{
								Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
							}
						}else{
							Tools.isExpire(AvicCarTcHotelActivity.this);
						}
					}
				}
			}
		}else{
			Toast.makeText(AvicCarTcHotelActivity.this,"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 获取同程用户url
	 */
	private void getTcPrivateUrl(String entrance, String hotelType,
			String travelType) {
		// Without a network connection, only a centered toast appears, and the dialog and request
		// are skipped.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> paraList = new ArrayList<NameValuePair>();
			share.getString("company_name");
			paraList.add(new BasicNameValuePair("obtUserName", loginName));
			paraList.add(new BasicNameValuePair("entrance", entrance));
			paraList.add(new BasicNameValuePair("travelType", travelType));
			paraList.add(new BasicNameValuePair("hotelType", hotelType));
			String url = "https://service.example/wsTongChengTrip/getDTSso";
			// Tag 295 ties this request to the branch in onResponse.
			JsonHttpController.loginRequest(this, this,
					url, 295,
					paraList);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.layout_car_order:
			// Entrance 80 is sent, and the flag picks the hotelType. For example, flag "1" sends
			// ("80", "1", "1") and any other flag sends ("80", "2", "1").
			if (flag.equals("1"))
				getTcPrivateUrl("80", "1", "1");
			else
				getTcPrivateUrl("80", "2", "1");
			break;
		case R.id.layout_car_sp:
			// This uses the same flag rule with entrance 71.
			if (flag.equals("1"))
				getTcPrivateUrl("71", "1", "1");
			else
				getTcPrivateUrl("71", "2", "1");
			break;
		case R.id.yd_imv:
			if (flag.equals("1")) {
				// If the preference map contains the prior-approval key, the booking area opens
				// AvicCarPriorApprovalActivity with flag "5". Otherwise it requests entrance 33
				// with hotelType "1".
				if (phoneList.containsKey("出差事前审批")) {
					Intent intent = new Intent(this,
							AvicCarPriorApprovalActivity.class);
					intent.putExtra("flag", "5");
					startActivity(intent);
				} else {
					getTcPrivateUrl("33", "1", "1");
				}
			} else {
				// With any flag other than "1", the same check passes flag "6" to the approval
				// screen or requests entrance 33 with hotelType "2".
				if (phoneList.containsKey("出差事前审批")) {
					Intent intent = new Intent(this,
							AvicCarPriorApprovalActivity.class);
					intent.putExtra("flag", "6");
					startActivity(intent);
				} else {
					getTcPrivateUrl("33", "2", "1");
				}

			}
			break;
		default:
			break;
		}
	}

}
