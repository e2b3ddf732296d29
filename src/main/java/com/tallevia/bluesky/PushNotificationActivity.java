/*
 * Shows a push notification's title and content and, when OK is pressed, routes by the jumpValue
 * extra. showMessage reads every extra from the current intent and runs from onCreate, onStart and
 * onNewIntent, so a reused instance shows the newest notification. "flightdynamic" opens the
 * flight detail screen with the flight date and number. review, assistant, order, luggageMsg and
 * msgcenter call the JavaScript function NotificationInfo in the UIView obtained from Utils. Any
 * other value leaves the screen open.
 */
package com.tallevia.bluesky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallevia.bluesky.utils.Utils;
import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;

import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class PushNotificationActivity extends Activity {

	private static NotificationManager notificationManager;
	private String title,msgBody,msgType, flight_date, flight_num, content, journeyNo, jumpValue;
	// UI句柄
	private TextView mTitle, mMessage, mFrom;
	private TextView okBtn;
	private JSONObject obj;
	UIView mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_uiview"));
		mainActivity = Utils.getUiView();
		mTitle = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "title"));
		mMessage = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "message"));

		showMessage();
		
		// 跳转到APP
		okBtn = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "okBtn"));
		okBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(jumpValue !=null && jumpValue.equals("flightdynamic") ) {
					Bundle bundle = new Bundle();
					bundle.putString("app_id", Utils.getUME_APPID());
					bundle.putString("app_key", Utils.getUME_APPKEY());
					bundle.putString("flight_date", flight_date);
					bundle.putString("flight_num",flight_num);
					bundle.putInt("l_zh", Utils.langType);
					Intent intent = new Intent(PushNotificationActivity.this,FlightDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else if(jumpValue != null && (jumpValue.equals("review")||jumpValue.equals("assistant")||jumpValue.equals("order")||jumpValue.equals("luggageMsg")||jumpValue.equals("msgcenter"))){
					// Each argument goes through escapeJs because it is embedded in a
					// single-quoted JavaScript string.
					mainActivity.loadUrl("javascript:NotificationInfo('"+escapeJs(jumpValue)+"','"+escapeJs(journeyNo)+"','"+escapeJs(content)+"');");
					finish();
				}
			}
		});
	}

	// 转义后放入单引号包裹的JS字符串
	private static String escapeJs(String value) {
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks
		// aren't doubled again; for example, it's becomes it\'s. A null value becomes the text
		// null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	protected void onStart() {
		super.onStart();
		showMessage();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("PushNotificationActivity", "onNewIntent");
		// The new intent replaces the stored one so that showMessage reads its extras.
		setIntent(intent);
		showMessage();
	}

	private void showMessage() {
		title = this.getIntent().getStringExtra("title");
		content = this.getIntent().getStringExtra("content");
		flight_date = this.getIntent().getStringExtra("flight_date");
		flight_num = this.getIntent().getStringExtra("flight_num");
		journeyNo = this.getIntent().getStringExtra("journeyNo");
		jumpValue = this.getIntent().getStringExtra("jumpValue");
		
		Log.e("消息展示: ", title + content + "飞行时间："+flight_date + "航班号："+flight_num+"跳转类型:"+jumpValue+"订单号"+journeyNo);
		
		// A notification missing its title or content closes the screen instead of showing partial
		// text.
		if ((title == null || content == null)) {
			finish();
		}else{
			mTitle.setText(title);
			mMessage.setText("   " + content);
		}
	}
}
