/*
 * Settings screen that shows the user's real name and handles taps on its rows: a popup for
 * choosing sex, a password-change screen and logout. Logout and the back button both finish with
 * result code 222; logout also clears the stored token and the cached person in AbaseApp. The
 * photo, name and sex views are public static, so other classes can reach them after initUI runs,
 * and they refer to the views of the latest instance that ran it.
 */
package com.example.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.view.CircularImage;

public class SettingActivity extends BaseActivity implements OnClickListener {
	/**
	 * 出现的三个条目，点击进行相应操作
	 */
	private LinearLayout ll_seting_sex;
	private LinearLayout ll_seting_salf;
	private LinearLayout ll_seting_userName;

	public static CircularImage user_setting_photo;
	public static TextView user_name;
	public static TextView user_sex;
	private ImageButton img_user_back;
	private LinearLayout ll_user_setting;
	/** 选择的性别 */
	private String userSex = "";

	/**
	 * The rows and the logout button all route here by view id; the icon and username rows are
	 * registered but do nothing.
	 */
	@Override
	public void onClick(View v) {
		// 点击用户头像或用户名，不做处理
		if (v.getId() == R.id.ll_seting_icon
				|| v.getId() == R.id.ll_seting_userName) {
		}
		// 修改性别逻辑
		else if (v.getId() == R.id.ll_seting_sex) {

			// The popup shows itself from its constructor, so the reference is never read; it is
			// anchored to the window holding ll_seting_salf.
			@SuppressWarnings("unused")
			PopupWindows pop = new PopupWindows(SettingActivity.this,
					ll_seting_salf);

		}
		// 修改密码
		else if (v.getId() == R.id.ll_seting_salf) {
			startActivity(new Intent(SettingActivity.this,
					UpdatePasswordActivity.class));
		}
		
		else if (v.getId()==R.id.btn) {
			// The caller receives 222 both here and from the back button, so the result code alone
			// does not separate logout from going back.
			setResult(222);
			AbaseApp.removeToken();
			AbaseApp.person=null;
			AbaseApp.removeToken();
			finish();
		}
	}

	/**
	 * 修改性别弹出框
	 * 
	 * @param context
	 * @param parent
	 */

	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(Context context, View parent) {

			View view = View.inflate(context, R.layout.sex_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// With a background drawable set, plus focusable and outside-touchable, a touch
			// outside the content or the back key dismisses the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Shown at the bottom of the parent's window; the MATCH_PARENT width and height make
			// it cover the whole screen.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view.findViewById(R.id.sex_boy);
			Button bt2 = (Button) view.findViewById(R.id.sex_gril);
			Button bt3 = (Button) view
					.findViewById(R.id.sex_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The choice is stored only in the activity's userSex field; the cancel button
					// dismisses without changing it.
					userSex = "男";
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					userSex = "女";
					dismiss();
				}
			});

			bt3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		img_user_back = (ImageButton) findViewById(R.id.img_setting_back);
		img_user_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingActivity.this.setResult(222);
				finish();

			}
		});
		user_setting_photo = (CircularImage) findViewById(R.id.user_setting_photo);
		ll_user_setting = (LinearLayout) findViewById(R.id.ll_seting_icon);
		ll_seting_userName = (LinearLayout) findViewById(R.id.ll_seting_userName);
		ll_seting_sex = (LinearLayout) findViewById(R.id.ll_seting_sex);
		ll_seting_salf = (LinearLayout) findViewById(R.id.ll_seting_salf);
		user_name = (TextView) findViewById(R.id.user_name);
		user_sex = (TextView) findViewById(R.id.user_sex);
		ll_user_setting.setOnClickListener(this);
		ll_seting_salf.setOnClickListener(this);
		ll_seting_userName.setOnClickListener(this);
		ll_seting_sex.setOnClickListener(this);
		findViewById(R.id.btn).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// With no cached person, the name view keeps its text from the layout.
		if (AbaseApp.person!=null) {
			user_name.setText(AbaseApp.person.getReal_name());
		}
	}
}
