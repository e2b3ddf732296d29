/*
 * The car service landing page. It has three tappable areas, and each one asks the server for a
 * single-sign-on URL using a different entrance code. When the server returns a success state, the
 * URL opens in AvicCarWebViewActivity. A request is sent with tag 295, and onResponse only handles
 * that tag. The loading dialog is shown when a request starts and dismissed on any response.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 同程用车首页
 * 
 */
public class AvicCarTcCarActivity extends AvicCarBaseActivity implements
		View.OnClickListener, HttpHandler.HttpHandlerListener {
	private RelativeLayout layoutBack;
	private LinearLayout layoutOrder;
	private LinearLayout layoutSp;
	/**
	 * This is read once in onCreate and sent as `obtUserName` with every request.
	 */
	private String loginName;
	private AvicCarSharedPreference share;
	private ImageView ydImv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_layout);
		layoutBack = (RelativeLayout) this.findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		layoutOrder = (LinearLayout) findViewById(R.id.layout_car_order);
		layoutOrder.setOnClickListener(this);
		layoutSp = (LinearLayout) findViewById(R.id.layout_car_sp);
		layoutSp.setOnClickListener(this);
		ydImv = (ImageView) findViewById(R.id.yd_imv);
		ydImv.setOnClickListener(this);
		share = AvicCarSharedPreference.getInstance(this);
		loginName = share.getString("login_name");
		dialog = new AvicCarLoadingDialog(this);
		// Touches outside the dialog do not close it, so the user waits for the response.
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onResponse(int requestTag, int responseCode, String text,
			JSONObject json) {
		// The dialog is dismissed first, so it closes whether the response succeeds or fails.
		dialog.dismiss();
		// A "msg" key here means the connection failed. Only responses without that key are
		// parsed.
		if (!json.has("msg")) {
			if (requestTag == 295) {
				Gson gson = new Gson();
				AvicCarCommonBean bean = gson.fromJson(json.toString(),
						AvicCarCommonBean.class);
				if (bean != null) {
					if (bean.getCommonModel() != null) {
						// When the token refresh flag is set, Tools.isExpire handles the session
						// and no page is opened.
						if (!bean.getCommonModel().isTokenRefreshState()) {
					        // State 1 means the model field holds the URL to open. Any other state
					        // shows the server's result text.
					        if (bean.getCommonModel().getState() == 1) {
								String url = bean.getCommonModel().getModel();
								Intent carIntent = new Intent(AvicCarTcCarActivity.this,AvicCarWebViewActivity.class);
								carIntent.putExtra("url",url);
								// The web view receives the fixed title value "17".
								carIntent.putExtra("titleText", "17");
								startActivity(carIntent);
							}else{
								Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
							}
						}else{
							Tools.isExpire(AvicCarTcCarActivity.this);
						}
					}
				}
			}
		}else{
			Toast.makeText(AvicCarTcCarActivity.this,"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
	  /**
		 * 获取同程用户url
		 */
		private  void getTcPrivateUrl(String entrance,String hotelType,String travelType) {
			// Without a network connection, no dialog is shown and no request is sent; only a
			// centered toast appears.
			if (Tools.isNetworkConnected(this)) {
				dialog.show();
				List<NameValuePair> paraList = new ArrayList<NameValuePair>();
				share.getString("company_name");
				paraList.add(new BasicNameValuePair("obtUserName", loginName));
				paraList.add(new BasicNameValuePair("entrance", entrance));
				paraList.add(new BasicNameValuePair("travelType", travelType));
				paraList.add(new BasicNameValuePair("hotelType", hotelType));
				String url = "https://service.example/wsTongChengTrip/getDTSso";
				// Tag 295 links this request to the branch in onResponse.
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
			// Each area sends its own entrance code: 80, 71 or 66. All three send an empty
			// hotelType and travelType "1".
			getTcPrivateUrl("80","","1");
			break;
		case R.id.layout_car_sp:
			getTcPrivateUrl("71","","1");
			break;
		case R.id.yd_imv:
			getTcPrivateUrl("66","","1");
			break;
		default:
			break;
		}
	}

}
