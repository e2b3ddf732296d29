/*
 * Shows the signed-in user's profile screen. It reads the user and company names from the shared
 * preference store into text views and shows the app version. One click handler routes every tap.
 * The exit button asks for confirmation, then closes the tracked activities, clears the stored
 * login state and opens the login screen. Other rows open a web page through an outside app or
 * start the password-change screen.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.HashMap;

public class AvicCarMyCenterActivity extends AvicCarBaseActivity implements
		View.OnClickListener {
	private TextView userNameTxv, companyNameTxv, versionTxv;
	private Button exitBtn;
	private RelativeLayout btnBack, layoutAddress, layoutPsw;
	/**
	 * Set in onCreate before any listener is attached; the exit confirmation callback writes the
	 * logged-out state through it.
	 */
	private AvicCarSharedPreference share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_center);

		share = AvicCarSharedPreference.getInstance(this);

		String userName = share.getString("user_name");
		String companyName = share.getString("company_name");

		userNameTxv = (TextView) findViewById(R.id.user_name_txv);
		userNameTxv.setText(userName);

		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBack.setOnClickListener(this);

		companyNameTxv = (TextView) findViewById(R.id.company_name);
		companyNameTxv.setText(companyName);

		exitBtn = (Button) findViewById(R.id.btn_exit);
		exitBtn.setOnClickListener(this);

		layoutAddress = (RelativeLayout) findViewById(R.id.layout_address);
		layoutAddress.setOnClickListener(this);

		// The label is the fixed prefix, then "V", then the version string, so a version of "2.1"
		// is shown as "版本号:V2.1".
		String version = Tools.getVersion(this);
		versionTxv = (TextView) findViewById(R.id.version_txv);
		versionTxv.setText("版本号:V" + version);

		layoutPsw = (RelativeLayout) findViewById(R.id.layout_psw);
		layoutPsw.setOnClickListener(this);
	}

	/**
	 * All four clickable views register this activity as their listener in onCreate, so the view
	 * id alone selects the action.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.btn_exit:
			AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "1", false);
			builder.setMessage("退出到登录界面?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// After the tracked activities are removed, the login flag is set to
							// false and the token and license are emptied, so code that reads
							// these keys sees no session.
							ExitAppUtils.getInstance().removeAllActivity();
							share.putBoolean("login_flag", false);
							share.putString("token_val", "");
							share.putString("app_license", "");
							// 清空保存的用户信息
							HashMap<String, String> infoMap = new HashMap<String, String>();
							// An empty map is saved under "info", which overwrites the stored user
							// details rather than leaving the old values in place.
							share.saveInfo("info", infoMap);

							Intent intent = new Intent(
									AvicCarMyCenterActivity.this,
									AvicCarLoginActivity.class);
							startActivity(intent);
							dialog.dismiss();
							// Finishing after starting the login screen takes this screen off the
							// back stack, so Back from login does not return here.
							finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create(true).show();
			break;
		case R.id.layout_address:
			Intent webIntent = new Intent();
			webIntent.setAction(Intent.ACTION_VIEW);
			// ACTION_VIEW with an https URI hands the page to whichever installed app handles web
			// links.
			Uri uri = Uri.parse("https://travel.example");
			webIntent.setData(uri);
			startActivity(webIntent);
			break;
		case R.id.layout_psw:
			Intent modifyIntent = new Intent(this,
					AvicCarModifyPswActivity.class);
			startActivity(modifyIntent);
			break;
		default:
			break;
		}
	}

}
