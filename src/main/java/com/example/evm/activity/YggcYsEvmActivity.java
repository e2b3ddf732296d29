/*
 * Shows budget figures. On create it requests the "budget_plans" endpoint and, if status is true,
 * fills three text views with the validity period, total and remaining amount from the "data"
 * object. A false status shows the server's error message and closes the screen, and an unparsable
 * reply shows a toast.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YggcYsEvmActivity extends Activity {
	RelativeLayout yggc_ys_back;
	TextView yggc_data;
	TextView yggc_money;
	TextView yggc_sy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ys_evm);
		Abase.getActManager().addActivity(this);
		yggc_ys_back = (RelativeLayout)findViewById(R.id.yggc_ys_back);
		yggc_ys_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yggc_data =  (TextView)findViewById(R.id.yggc_data);
		yggc_money =(TextView)findViewById(R.id.yggc_money);
		yggc_sy =(TextView)findViewById(R.id.yggc_sy);
		initData();
	}

	public void initData() {
		// The dialog is dismissed in onFailure and at the end of onSuccess. After a JSON error it
		// is dismissed twice.
		ProgressDialogUtilEVM.showLoading(this);
		HttpUtils.executeGet(YggcYsEvmActivity.this, "budget_plans", new HashMap<String, String>(),
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						Log.i("TAG", result);
						JSONObject js;
						try {
							Log.i("TAG", result);
							js = new JSONObject(result);
							if (js.getBoolean("status")) {
								// "data" is read as text and parsed again as its own object.
								JSONObject json = new JSONObject(js.getString("data"));
								// The prefixes mean budget validity period, budget amount and
								// remaining budget amount. Amounts get the yuan suffix.
								yggc_data.setText("预算有效期："+json.getString("time"));
								yggc_money.setText("预算金额："+json.getString("total")+"元");
								yggc_sy.setText("剩余预算金额："+json.getString("btotal")+"元");
								
							} else {
								ToastUtilEVM.show(YggcYsEvmActivity.this, js
										.getString("error_message"));
								// The screen closes after the error toast.
								finish();
							}
						} catch (JSONException e) {
							// A missing key, such as "btotal", lands here and shows a "data read
							// error" toast, leaving the screen open.
							e.printStackTrace();
							ProgressDialogUtilEVM.dismiss(YggcYsEvmActivity.this);
							ToastUtilEVM.show(YggcYsEvmActivity.this, "数据读取异常");
						}

						ProgressDialogUtilEVM.dismiss(YggcYsEvmActivity.this);
					}

					@Override
					public void onFailure(int errCode, String reason) {
						Log.i("TAG", reason);
						ProgressDialogUtilEVM.dismiss(YggcYsEvmActivity.this);
					}
				});
	}
}
