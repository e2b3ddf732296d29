/*
 * Shows one article. initData requests "articles/<id>" using the int "id" extra, then fills the
 * title and time text views and renders the HTML body in a WebView. A false status shows a toast
 * and closes the screen; a request failure logs the message and closes it.
 */
package com.example.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 */
public class TitleXqActivity extends BaseActivity {
	private TextView tv_title;
	private TextView tv_time;
	WebView tv_content;



	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_title_xq);

		Abase.getActManager().addActivity(this);

		rl_title.setVisibility(View.GONE);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (WebView) findViewById(R.id.tv_content);
		findViewById(R.id.img_setting_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		showProgressBar();
		// A missing "id" extra defaults to 0, so the request then goes to "articles/0".
		HttpUtils.executeGet(TitleXqActivity.this,
				"articles/" + getIntent().getIntExtra("id", 0), null,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String arg) {
						dismissProgressBar();
						Log.i("TAG", arg);
						JSONObject json;
						try {
							json = new JSONObject(arg);
							if (json.getBoolean("status")) {
								// "data" is read as a string and parsed again as a JSON object
								// holding title, created_at and content; any of these keys missing
								// throws into the empty catch block.
								json = new JSONObject(json.getString("data"));
								tv_title.setText(json.getString("title"));
								tv_time.setText(json.getString("created_at"));
								   // These settings are applied before the load call so they
								   // affect this render. Scripts in the HTML can run, and pinch
								   // zoom works through the built-in controls while
								   // setDisplayZoomControls(false) hides the on-screen zoom
								   // buttons.
								   tv_content.getSettings().setJavaScriptEnabled(true);  
						           tv_content.getSettings().setSupportZoom(true);  
						           tv_content.getSettings().setBuiltInZoomControls(true);  
						            //设置自适应屏幕，两者合用  
						         
						           tv_content.getSettings().setUseWideViewPort(true);  
						           tv_content.getSettings().setDisplayZoomControls(false); 
						           tv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
						           tv_content.getSettings().setLoadWithOverviewMode(true);  


				
			         			// loadDataWithBaseURL takes the HTML directly. The UTF-8 encoding
			         			// tells the WebView how to read non-ASCII text, and the content
			         			// is not base64.
			         			tv_content.loadDataWithBaseURL(null, json.getString("content"), "text/html", "UTF-8", null);
							} else {
								ToastUtil.show(TitleXqActivity.this, "暂无详情信息");
								finish();
							}
						} catch (JSONException e) {
						}
					}

					@Override
					public void onFailure(int arg, String arg1) {
						dismissProgressBar();
						Log.i("TAG", arg1);
						// Any request failure closes the screen after logging, with no message
						// shown to the user.
						TitleXqActivity.this.finish();
					}
				});
	}
}
