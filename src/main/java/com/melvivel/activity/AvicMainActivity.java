/*
 * Runs the app's main screen: a bottom tab bar swaps fragments in one container, and a pop-up
 * sheet of apply actions is shown, with each tab and sheet entry gated by per-user feature flags
 * fetched from the server. On create it binds the download service and, on API 23+, asks for
 * runtime permissions; tab setup and the function-list request (seqId 103) run only after that
 * step passes. The 103 reply fills phoneListMain and then triggers a version check (201).
 * Accepting an update starts a download through the bound binder, whose handler drives a progress
 * dialog and finally calls installApk, which checks the package and signature before starting the
 * system installer. A connectivity receiver restarts the download while the progress dialog is up.
 */
package com.melvivel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AdGroupBean;
import com.melvivel.bean.AvicCarOdyLoginBean;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.AvicCarVersionBean;
import com.melvivel.fragment.FragmentApply;
import com.melvivel.fragment.FragmentCenter;
import com.melvivel.fragment.FragmentFeiKong;
import com.melvivel.fragment.FragmentPrivate;
import com.melvivel.fragment.FragmentPublic;
import com.melvivel.fragment.FragmentShenPi;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.view.ProgressBarView;
import com.melvivel.util.DownloadService;
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.PermissionPageUtil;
import com.melvivel.util.Tools;
import com.melvivel.util.UpdateManager;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class AvicMainActivity extends AvicCarBaseActivity implements OnClickListener,HttpHandlerListener{

	// Icon, label and container views for the five tabs; clearChioce resets all of them to the
	// unselected look and setChioceItem then highlights one.
	private TextView textPublic, textPrivate, textApply, textCenter, textShenPi;
	private ImageView imgPublic, imgPrivate, imgApply, imgCenter, imgShenPi;
	private RelativeLayout layoutPublic, layoutPrivate, layoutApply,
			layoutCenter, layoutShenPi;
	// Assigned in initView, so setChioceItem and clearChioce must not run before initView has run.
	private FragmentManager managerFragment;
	// Each tab fragment is created on its first selection and is afterwards only shown or hidden,
	// so its state survives tab switches.
	private FragmentPublic publicFragment;
	private FragmentPrivate privateFragment;
	private FragmentApply applyFragment;
	private FragmentCenter centerFragment;
	private FragmentShenPi shenpiFragment;
	private FragmentFeiKong feikongFragment;
	// Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	// exits the app.
	private long mExitTime;
	// Holds whichever dialog was assigned last: initView stores one, and each show() call replaces
	// it with a new bottom sheet that the sheet's row listeners dismiss.
	private Dialog dialog;
	private AvicCarSharedPreference share;
	private String loginName;
	// Stays null until onServiceConnected delivers the binder; the update button returns early
	// while it is null.
	private DownloadService.DownloadBinder downloadBinder;

	private IntentFilter intentFilter;
	private NetworkChangReceiver networkChangeReceiver;
	// Maps function name to gray state from the 103 reply, where "0" enables an entry, "1" shows
	// it greyed, and a missing key hides it. It is null until that reply arrives, so taps made
	// before then take the "not enabled" branches.
	private Map<String, String> phoneListMain;
	// Directory of the downloaded package, set by the handler when the download finishes;
	// installApk joins it with apkName.
	private String mSavePath;
	private String apkName;
	// Private-service type from the server, also cached under "private_type"; the private tab
	// opens its fragment for 1 and fetches an external login URL for 2.
	private int serviceType;
	private String companyId;
	private String roleName;
	private int openDept;
	private View inflate;
	// Set to true in show() when the matching key is "0". The row listeners read the flag at tap
	// time.
	private boolean consumeFlag;// 消费标志
	private boolean wipeNewFlag;// 报销申请标志
	private boolean wipeFlag;// 报销申请标志
	// True when the server's forceUpdate is 1. It disables the cancel button of the download
	// dialog and is passed, inverted, to the update dialog's create call.
	private boolean forceFlag;
	private AvicCarDownloadDialog.Builder builder1;
	private String companyCode;
	private AvicCarDialogActivity.Builder builder;
	private UpdateManager manager;
	private AvicCarVersionBean.SubVersionBean subBean;

	// Current tab code: "1" public, "2" private, "4" approval, "5" center. onKeyDown checks for
	// "4" to route back presses into the web view first; "2" and "4" are set before their feature
	// checks run.
	private String selectFlag = "1";
	// True while the download progress dialog is open; only then does the network receiver restart
	// the download.
	private boolean isShow;// 判断是否显示Dialog
	private ProgressBarView mProgress;
	String mPackName = "com.tallevia.newbluesky";

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_page_activity);
		// BIND_AUTO_CREATE creates the service if needed. The binder arrives later in connection,
		// so downloadBinder can be null for a while after this call.
		Intent aoIntent = new Intent(this, DownloadService.class);
		bindService(aoIntent, connection, BIND_AUTO_CREATE);
		// On API 23+ view setup waits for the permission flow, which calls iniView itself. Older
		// releases grant permissions at install time, so setup runs directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			initPermission();
		} else {
			iniView();
		}

		// The receiver registered here and the service bound above are both released in onDestroy,
		// so each must happen exactly once per create.
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		networkChangeReceiver = new NetworkChangReceiver();
		registerReceiver(networkChangeReceiver, intentFilter);
	}

	// Wires the tabs, then loads cached login data from shared preferences and asks the server for
	// the user's functions with seqId 103, whose reply lands in onResponse. Without a network no
	// request is sent and phoneListMain stays null.
	private void iniView() {
		// Must come first because the 103 reply touches layoutApply and layoutShenPi, which
		// initView looks up.
		initView();
		share = AvicCarSharedPreference.getInstance(this);

		companyId = share.getString("company_id");
		loginName = share.getString("login_name");
		companyCode = share.getString("login_code");
		roleName = share.getString("role_name");
		openDept = share.getInt("open_dept_approval");
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("tel", loginName));
			list.add(new BasicNameValuePair("obt_code", companyCode));
			JsonHttpController.loginRequest(this, this, "https://etrip.example/ws/getPersonByPhone", 103, list);
		}
	}

	// 动态申请权限
	private String[] permissions = new String[] { Manifest.permission.MANAGE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA
			,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION
			 };//要申请的权限

	// Gathers permissions that are not yet granted. Only its size is used; the request itself
	// passes the full permissions array.
	private List<String> mPermissionList = new ArrayList<String>();//未授予的权限
	// Code 100, which onRequestPermissionsResult matches before it reads the grant results.
	private final int mRequestCode = 100;//权限请求码

	// If any listed permission is missing it requests permissions and leaves setup to the result
	// callback; otherwise it calls iniView at once.
	private void initPermission() {
		mPermissionList.clear();
			//遍历,若未授权,加入到请求集合
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}

		if (mPermissionList.size() > 0) {//有权限没有通过,需要申请
			// Because the whole array is sent, the callback reports every listed permission,
			// including those already granted.
			ActivityCompat.requestPermissions(this, permissions, mRequestCode);
		} else {
			//说明权限都已经通过
			iniView();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only results for mRequestCode are handled; any other request code falls through with no
		// action.
		switch (requestCode) {
			case mRequestCode:
				boolean hasPermissionDismiss = false;
				for (int i = 0; i < grantResults.length; i++) {
					// -1 is PERMISSION_DENIED. A single denial of a dialog-grantable permission shows
					// the settings dialog and skips iniView, so the tabs are never set up in this session.
					if (grantResults[i] == -1 && !Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permissions[i])) {
						hasPermissionDismiss = true;
					}
				}
				if (hasPermissionDismiss) {
					showPermissionDialog();
				} else {
					//权限已被全部授权
					iniView();
				}
				break;
		}
	}

	//如果用户没有授权，引导用户去设置里面授权。
	private void showPermissionDialog() {
		// Neither button runs iniView again. Returning from the settings page does not by itself
		// set up the tabs, since onResume does not recheck permissions.
		AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "1", false);
		builder.setMessage("已禁用权限，请手动授予");
		builder.setTitle("提示");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Opens the app's permission page in system settings, where the user can grant the
				// denied permissions by hand.
				PermissionPageUtil permissionPageUtil = new PermissionPageUtil(AvicMainActivity.this);
				permissionPageUtil.jumpPermissionPage();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create(true).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts and stops the analytics session together with the activity's visible lifetime;
		// onResume and onPause must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// Builds the apply bottom sheet anew on each tap. Every gated row follows one rule: a null or
	// empty map, or a missing key, hides the row; "0" shows the active icon and enables the row;
	// "1" shows a grey icon and the row only shows a toast. For example, with {"发起报销":"1"} the
	// reimbursement row is visible and grey, and a tap shows "未开通". Any other value leaves the
	// row's layout-default visibility unchanged.
	public void show() {
		dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(this).inflate(R.layout.activity_apply_dialog, null);
		dialog.setContentView(inflate);
		LinearLayout layoutApplyCC = (LinearLayout) inflate.findViewById(R.id.layout_apply_cc);
		// 消费
		LinearLayout wipeLayout = (LinearLayout) inflate
				.findViewById(R.id.layout_consume_record);
		ImageView imvConsume = (ImageView) inflate
				.findViewById(R.id.imv_consume_record);
		// A null or empty map hides the consumption row, so nothing can be tapped there before the
		// 103 reply.
		if (phoneListMain != null && phoneListMain.size() > 0) {
			if (phoneListMain.containsKey("我的消费")) {
				if (phoneListMain.get("我的消费").equals("0")) {
					wipeLayout.setVisibility(View.VISIBLE);
					imvConsume.setBackgroundResource(R.drawable.jizhang_icon);
					consumeFlag = true;
				} else if (phoneListMain.get("我的消费").equals("1")) {
					wipeLayout.setVisibility(View.VISIBLE);
					imvConsume.setBackgroundResource(R.drawable.jizhang_icon_normal);
				}
			} else {
				wipeLayout.setVisibility(View.GONE);
				imvConsume.setBackgroundResource(R.drawable.jizhang_icon_normal);
			}
		} else {
			imvConsume.setBackgroundResource(R.drawable.jizhang_icon_normal);
			wipeLayout.setVisibility(View.GONE);
		}

		// Dismisses the sheet first, which resets the apply tab's look through the dismiss
		// listener, then opens the page or shows a toast.
		wipeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (consumeFlag) {
					Intent intent = new Intent(AvicMainActivity.this,
							AvicCarConsumeRecordActivity.class);
					AvicMainActivity.this.startActivity(intent);
				} else {
					Toast.makeText(AvicMainActivity.this, "您当前未开通我的消费功能", Toast.LENGTH_LONG).show();
				}
			}
		});
		// 发起报销
		LinearLayout wipeLayoutMian = (LinearLayout) inflate
				.findViewById(R.id.wipe_layout);
		ImageView imvConsumeMian = (ImageView) inflate
				.findViewById(R.id.imv_consume_wipe);
		if (phoneListMain != null && phoneListMain.size() > 0) {
			if (phoneListMain.containsKey("发起报销")) {
				if (phoneListMain.get("发起报销").equals("0")) {
					wipeLayoutMian.setVisibility(View.VISIBLE);
					imvConsumeMian.setBackgroundResource(R.drawable.baoxiao_icon);
					wipeFlag = true;
				} else if (phoneListMain.get("发起报销").equals("1")) {
					wipeLayoutMian.setVisibility(View.VISIBLE);
					imvConsumeMian.setBackgroundResource(R.drawable.baoxiao_icon_normal);
				}
			} else {
				wipeLayoutMian.setVisibility(View.GONE);
				imvConsumeMian.setBackgroundResource(R.drawable.baoxiao_icon_normal);
			}
		} else {
			imvConsumeMian.setBackgroundResource(R.drawable.baoxiao_icon_normal);
			wipeLayoutMian.setVisibility(View.GONE);
		}
		wipeLayoutMian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (wipeFlag) {
					Intent intent = new Intent(AvicMainActivity.this,
							AvicCarConsumeApplayWipeActivity.class);
					// The "flag" extra "0" goes to the reimbursement page; what it comes back with
					// is handled by resultCode in onActivityResult.
					intent.putExtra("flag", "0");
					// Request code 0 plays no part afterwards, because onActivityResult branches
					// on the result code for these pages.
					AvicMainActivity.this.startActivityForResult(intent, 0);
				} else {
					Toast.makeText(AvicMainActivity.this, "您当前未开通发起报销功能", Toast.LENGTH_LONG).show();
				}
			}

		});

		//新-报销申请
		LinearLayout layout_new_wipe = (LinearLayout) inflate
				.findViewById(R.id.new_wipe_layout);
		ImageView img_new_wipe = (ImageView) inflate
				.findViewById(R.id.new_imv_consume_wipe);
		if (phoneListMain != null && phoneListMain.size() > 0) {
			if (phoneListMain.containsKey("新-发起报销")) {
				if (phoneListMain.get("新-发起报销").equals("0")) {
					layout_new_wipe.setVisibility(View.VISIBLE);
					img_new_wipe.setBackgroundResource(R.drawable.baoxiao_icon);
					wipeNewFlag = true;
				} else if (phoneListMain.get("新-发起报销").equals("1")) {
					layout_new_wipe.setVisibility(View.VISIBLE);
					img_new_wipe.setBackgroundResource(R.drawable.baoxiao_icon_normal);
				}
			} else {
				layout_new_wipe.setVisibility(View.GONE);
				img_new_wipe.setBackgroundResource(R.drawable.baoxiao_icon_normal);
			}
		} else {
			img_new_wipe.setBackgroundResource(R.drawable.baoxiao_icon_normal);
			layout_new_wipe.setVisibility(View.GONE);
		}
		layout_new_wipe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (wipeNewFlag) {
					Intent intent = new Intent(AvicMainActivity.this,
							AvicCarConsumeApplayWipeLiyangActivity.class);
					intent.putExtra("flag", "0");
					AvicMainActivity.this.startActivityForResult(intent, 0);
				} else {
					Toast.makeText(AvicMainActivity.this, "您当前未开通发起报销功能", Toast.LENGTH_LONG).show();
				}
			}

		});
		//新--申请出差
		ImageView imvTakePhoto2 = (ImageView) inflate
				.findViewById(R.id.new_takePhoto);
		LinearLayout chuchai2 = (LinearLayout) inflate
				.findViewById(R.id.layout_new_chuchai);
		if (phoneListMain != null && phoneListMain.size() > 0) {
			if (phoneListMain.containsKey("新-出差申请")) {
				if (phoneListMain.get("新-出差申请").equals("0")) {
					chuchai2.setVisibility(View.VISIBLE);
					imvTakePhoto2
							.setBackgroundResource(R.drawable.chuchai_apply_pressed);
				} else if (phoneListMain.get("新-出差申请").equals("1")) {
					chuchai2.setVisibility(View.VISIBLE);
					imvTakePhoto2
							.setBackgroundResource(R.drawable.chuchai_apply_grey);
				}
			} else {
				chuchai2.setVisibility(View.GONE);
				imvTakePhoto2
						.setBackgroundResource(R.drawable.chuchai_apply_grey);
			}
		} else {
			imvTakePhoto2
					.setBackgroundResource(R.drawable.chuchai_apply_grey);
			chuchai2.setVisibility(View.GONE);
		}
		// Unlike the rows above, this row has no flag field; it rechecks the map at tap time and
		// opens the page only for "0".
		chuchai2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (phoneListMain != null && phoneListMain.size() > 0) {
					if (phoneListMain.containsKey("新-出差申请")) {
						if (phoneListMain.get("新-出差申请").equals("0")) { // 出差申请的审批
							Intent intent1 = new Intent(
									AvicMainActivity.this,
									AvicCarApplyShenPiLiyangActivity.class);
							AvicMainActivity.this.startActivityForResult(intent1,
									0);

						} else {
							Toast.makeText(AvicMainActivity.this,
									"您当前未开通出差审批功能", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Toast.makeText(AvicMainActivity.this,
								"您当前未开通出差审批功能", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(AvicMainActivity.this,
							"您当前未开通出差审批功能", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Controls the older approval-trip row held in layoutApplyCC, which is gated by the
		// "审批-出差" key rather than "新-出差申请".
		ImageView imvTakePhoto = (ImageView) inflate
				.findViewById(R.id.takePhoto);
		if (phoneListMain != null && phoneListMain.size() > 0) {
			if (phoneListMain.containsKey("审批-出差")) {
				if (phoneListMain.get("审批-出差").equals("0")) {
					layoutApplyCC.setVisibility(View.VISIBLE);
					imvTakePhoto
							.setBackgroundResource(R.drawable.chuchai_apply_pressed);
				} else if (phoneListMain.get("审批-出差").equals("1")) {
					layoutApplyCC.setVisibility(View.VISIBLE);
					imvTakePhoto
							.setBackgroundResource(R.drawable.chuchai_apply_grey);
				}
			} else {
				layoutApplyCC.setVisibility(View.GONE);
				imvTakePhoto
						.setBackgroundResource(R.drawable.chuchai_apply_grey);
			}
		} else {
			imvTakePhoto
					.setBackgroundResource(R.drawable.chuchai_apply_grey);
			layoutApplyCC.setVisibility(View.GONE);
		}
		layoutApplyCC.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (phoneListMain != null && phoneListMain.size() > 0) {
					if (phoneListMain.containsKey("审批-出差")) {
						if (phoneListMain.get("审批-出差").equals("0")) { // 出差申请的审批
							Intent intent = new Intent(AvicMainActivity.this,
									AvicCarApplyShenPiActivity.class);
							AvicMainActivity.this.startActivityForResult(intent, 0);

						} else {
							Toast.makeText(AvicMainActivity.this,
									"您当前未开通出差审批功能", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Toast.makeText(AvicMainActivity.this,
								"您当前未开通出差审批功能", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(AvicMainActivity.this,
							"您当前未开通出差审批功能", Toast.LENGTH_LONG).show();
				}
			}
		});
		// 部门记账
		LinearLayout layoutDepart = (LinearLayout) inflate
				.findViewById(R.id.layout_depart_account);
		if (openDept == 1 && roleName.equals("部门秘书")) {
			layoutDepart.setVisibility(View.GONE);
		} else {
			layoutDepart.setVisibility(View.GONE);
		}
		layoutDepart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// Returns the apply tab's text and icon to the unselected look whenever the sheet closes,
		// whether by a row tap, back, or an outside touch.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				textApply.setTextColor(AvicMainActivity.this.getResources()
						.getColor(R.color.gray_color));
				imgApply.setImageResource(R.drawable.icon_apply_normal);
			}
		});
		// Bottom gravity with y = 120 raises the sheet 120 px from the bottom edge of the window.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.y = 120;
		window.setAttributes(attributes);
		dialog.show();
	}

	// Looks up all tab views, routes their clicks to this activity's onClick and opens tab 0.
	// Every other tab method relies on these fields being set.
	private void initView() {
		imgPublic = (ImageView) findViewById(R.id.img_public);
		imgPrivate = (ImageView) findViewById(R.id.img_private);
		imgApply = (ImageView) findViewById(R.id.img_apply);
		imgShenPi = (ImageView) findViewById(R.id.img_shenpi);
		imgCenter = (ImageView) findViewById(R.id.img_center);

		textPublic = (TextView) findViewById(R.id.text_public);
		textPrivate = (TextView) findViewById(R.id.text_private);
		textApply = (TextView) findViewById(R.id.text_apply);
		textShenPi = (TextView) findViewById(R.id.text_shenpi);
		textCenter = (TextView) findViewById(R.id.text_center);

		layoutPublic = (RelativeLayout) findViewById(R.id.layout_public);
		layoutPrivate = (RelativeLayout) findViewById(R.id.layout_private);
		layoutApply = (RelativeLayout) findViewById(R.id.layout_apply);
		layoutShenPi = (RelativeLayout) findViewById(R.id.layout_shenpi);
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center);

		layoutPublic.setOnClickListener(this);
		layoutPrivate.setOnClickListener(this);
		layoutApply.setOnClickListener(this);
		layoutShenPi.setOnClickListener(this);
		layoutCenter.setOnClickListener(this);

		managerFragment = getSupportFragmentManager();
		// Gives the dialog field a value before show() ever runs; show() overwrites it.
		dialog = new AvicCarDialogActivity(this);
		// 用户进入应该显示的是错峰出行
		this.setChioceItem(0);
	}

	// Runs one transaction per call: clearChioce hides every created fragment and greys every tab,
	// then the chosen case highlights one tab and adds or shows its fragment.
	// commitAllowingStateLoss lets this run from onActivityResult even after state has been saved,
	// without throwing.
	public void setChioceItem(int index) {

		// 开启事务
		FragmentTransaction ft = managerFragment.beginTransaction();
		clearChioce(ft);// 隐藏所有的Fragment
		switch (index) {
		case 0:
			imgPublic.setImageResource(R.drawable.icon_public_pressed);
			textPublic.setTextColor(getResources().getColor(R.color.blue));
			layoutPublic.setBackgroundResource(R.color.white);

			if (publicFragment == null) {
				// 如果不存在，就新建
				publicFragment = new FragmentPublic();
				// Each fragment is added under a tag, but this class keeps direct references and
				// looks none of them up by tag.
				ft.add(R.id.content, publicFragment, "award");
			} else {
				// 如果存在，就显示
				ft.show(publicFragment);
			}
			ft.commitAllowingStateLoss();
			break;
		case 1:
			imgPrivate.setImageResource(R.drawable.icon_private_pressed);
			textPrivate.setTextColor(getResources().getColor(R.color.blue));
			layoutPrivate.setBackgroundResource(R.color.white);

			if (privateFragment == null) {
				// 如果不存在，就新建
				privateFragment = new FragmentPrivate();
				ft.add(R.id.content, privateFragment, "message");
			} else {
				// 如果存在，就显示
				ft.show(privateFragment);
			}
			ft.commitAllowingStateLoss();

			break;
		// Because this case commits nothing, the hide calls queued by clearChioce are dropped and
		// the visible fragment stays on screen; only the tab colors change.
		case 2:
			// 申请页签只改变选中状态，不提交事务
			imgApply.setImageResource(R.drawable.icon_apply_press);
			textApply.setTextColor(getResources().getColor(R.color.blue));
			layoutApply.setBackgroundResource(R.color.white);

			break;
		case 3:
			imgShenPi.setImageResource(R.drawable.ico_shenpi_pressed);
			textShenPi.setTextColor(getResources().getColor(R.color.blue));
			layoutShenPi.setBackgroundResource(R.color.white);

			if (shenpiFragment == null) {
				// 如果不存在，就新建
				shenpiFragment = new FragmentShenPi();
				ft.add(R.id.content, shenpiFragment, "center");
			} else {
				// 如果存在，就显示
				ft.show(shenpiFragment);
			}
			ft.commitAllowingStateLoss();

			break;
		case 4:

			imgCenter.setImageResource(R.drawable.ico_wode_actived);
			textCenter.setTextColor(getResources().getColor(R.color.blue));
			layoutCenter.setBackgroundResource(R.color.white);

			if (centerFragment == null) {
				// 如果不存在，就新建
				centerFragment = new FragmentCenter();
				ft.add(R.id.content, centerFragment, "center");
			} else {
				// 如果存在，就显示
				ft.show(centerFragment);
			}
			ft.commitAllowingStateLoss();
			break;
		// Uses the same tab highlight as case 3 but hosts the fee-control fragment. onClick picks
		// this case when "费控系统" is "0".
		case 5:
			imgShenPi.setImageResource(R.drawable.ico_shenpi_pressed);
			textShenPi.setTextColor(getResources().getColor(R.color.blue));
			layoutShenPi.setBackgroundResource(R.color.white);

			if (feikongFragment == null) {
				// 如果不存在，就新建
				feikongFragment = new FragmentFeiKong();
				ft.add(R.id.content, feikongFragment, "center");
			} else {
				// 如果存在，就显示
				ft.show(feikongFragment);
			}
			ft.commitAllowingStateLoss();
			break;
		// For any index outside 0 to 5 the tabs are still greyed by clearChioce, but the
		// transaction is never committed, so the fragments stay as they were.
		default:
			break;
		}

	}

	// 当选项卡被选中时，其它的选项卡应该全部变成未选中状态
	public void clearChioce(FragmentTransaction ft) {
		if (publicFragment != null) {
			ft.hide(publicFragment);
		}
		if (privateFragment != null) {
			ft.hide(privateFragment);
		}
		if (applyFragment != null) {
			ft.hide(centerFragment);
		}
		if (shenpiFragment != null) {
			ft.hide(shenpiFragment);
		}
		if (feikongFragment != null) {
			ft.hide(feikongFragment);
		}
		if (centerFragment != null) {
			ft.hide(centerFragment);
		}

		// Resets all five tabs to grey text and normal icons. Backgrounds stay white in both
		// states, so only the icon and text mark the selected tab.
		textPublic.setTextColor(getResources().getColor(R.color.gray_color));
		imgPublic.setImageResource(R.drawable.icon_public_normal);
		layoutPublic.setBackgroundColor(getResources().getColor(R.color.white));

		textPrivate.setTextColor(getResources().getColor(R.color.gray_color));
		imgPrivate.setImageResource(R.drawable.icon_private_normal);
		layoutPrivate
				.setBackgroundColor(getResources().getColor(R.color.white));

		textApply.setTextColor(getResources().getColor(R.color.gray_color));
		imgApply.setImageResource(R.drawable.icon_apply_normal);
		layoutApply.setBackgroundColor(getResources().getColor(R.color.white));

		textShenPi.setTextColor(getResources().getColor(R.color.gray_color));
		imgShenPi.setImageResource(R.drawable.ico_shenpi_normal);
		layoutShenPi
				.setBackgroundColor(getResources().getColor(R.color.white));

		textCenter.setTextColor(getResources().getColor(R.color.gray_color));
		imgCenter.setImageResource(R.drawable.ico_wode_normal);
		layoutCenter
				.setBackgroundColor(getResources().getColor(R.color.white));
	}

	// Requests an external login URL with seqId 279, and the reply opens it in the web view. With
	// no network it shows a centered failure toast and sends nothing.
	private void getGroupUrl() {

		if (Tools.isNetworkConnected(this)) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", loginName));
			JsonHttpController.loginRequest(this, this, "https://etrip.example/wsCelebration/getOudianyunLoginUrl", 279, params);

		} else {

			Toast toast = Toast.makeText( this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_public: // 点击错峰出行
			selectFlag = "1";
			this.setChioceItem(0);
			break;
		case R.id.layout_private: // 点击因私出行
			// The private tab needs "因私出行" set to "0". Then the cached private_type picks the
			// action: 1 shows tab 1, 2 fetches the external URL, and any other value does nothing.
			selectFlag = "2";
			if (phoneListMain != null && phoneListMain.size() > 0) {
				if (phoneListMain.containsKey("因私出行")) {
					if (phoneListMain.get("因私出行").equals("0")) {
						serviceType =share.getInt("private_type");
						if (serviceType == 1) {
							this.setChioceItem(1);
						} else if (serviceType == 2) {
							getGroupUrl();
						}
					} else {
						Toast.makeText(this, "您未开通此服务", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "您未开通此服务", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "您未开通此服务", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.layout_apply: // 点击申请
			// The apply tab opens the action sheet instead of a fragment, so the current fragment
			// stays visible underneath.
			show();
			break;
		case R.id.layout_center: // 点击个人中心

			selectFlag = "5";
			this.setChioceItem(4); // 点击个人中心图片对应要的目录项
			break;
		case R.id.layout_shenpi: // 点击审批
			// "费控系统" equal to "0" takes priority and opens case 5. Otherwise "首页审批管理" equal to "0"
			// opens case 3. For example, {"费控系统":"1","首页审批管理":"0"} opens case 3, while a missing
			// "首页审批管理" shows a toast.
			selectFlag = "4";
			if (phoneListMain != null && phoneListMain.size() > 0) {
				if (phoneListMain.containsKey("费控系统") && phoneListMain.get("费控系统").equals("0")) {
					this.setChioceItem(5);
				} else if (phoneListMain.containsKey("首页审批管理")) {
					if (phoneListMain.get("首页审批管理").equals("0")) {
						this.setChioceItem(3);
					} else {
						Toast.makeText(AvicMainActivity.this,
								"您当前未开通使用该功能权限", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(AvicMainActivity.this,
							"您当前未开通使用该功能权限", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(AvicMainActivity.this, "您当前未开通使用该功能权限",
						Toast.LENGTH_LONG).show();
			}

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectFlag.equals("4")) {

                System.out.print("---------++++"+FragmentFeiKong.webview.getUrl());
                if(FragmentFeiKong.webview.canGoBack()&&!FragmentFeiKong.webview.getUrl().contains("/list")) {
                    FragmentFeiKong.webview.goBack();
                    // Returning false after goBack leaves mExitTime unchanged, so web navigation
                    // does not count toward the double-press exit.
                    return false;
					}
			}
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				ExitAppUtils.getInstance().exit();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10) {
			setChioceItem(3);

			if (null != FragmentShenPi.listView) {
				FragmentShenPi.listView.doPullRefreshing(true, 0);
			}
		} else if (resultCode == 11) {
				setChioceItem(3);
				if (null != FragmentShenPi.listView) {
					FragmentShenPi.listView.doPullRefreshing(true, 0);
				}
			}else if(resultCode == 9){
            startActivity(new Intent(this,AvicCarLoginActivity.class));
            finish();
        }

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10086:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
						//判断是否获得安装未知应用程序的权限
						boolean haveInstallPermission = this.getPackageManager().canRequestPackageInstalls();
						if (haveInstallPermission) {
							//手动开启权限，直接安装应用程序。
							installApk(false);
						}else{
							Uri packageURI = Uri.parse("package:" + getPackageName());
							Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
							startActivityForResult(intent, 10086);
						}
					}
			}
		}else if (requestCode ==10086){
			//判断是否获得安装未知应用程序的权限
			boolean haveInstallPermission = false;
			// Below API 26 the flag stays false, so this branch reopens the settings page.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				haveInstallPermission = this.getPackageManager().canRequestPackageInstalls();
			}
			if (haveInstallPermission) {
				//手动开启权限，直接安装应用程序。
				installApk(false);
			}else{
				Uri packageURI = Uri.parse("package:" + getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
				startActivityForResult(intent, 10086);
			}
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(connection);
		unregisterReceiver(networkChangeReceiver);
	}

	@Override
	public void onResponse(int seqId, int pn, String ver, JSONObject jsObj) {

		if (!jsObj.has("msg")) {
			switch (seqId) {
				case 103:
					AvicCarPermissionBean dto = new Gson()
							.fromJson(jsObj.toString(),
									AvicCarPermissionBean.class);
					if (null != dto) {
						AvicCarPermissionBean.PhoneModelMsg phoneModelMsg = dto.getPhoneModel();
						if (null != phoneModelMsg) {
							companyId = phoneModelMsg.getCategoryId() + "";
							roleName = phoneModelMsg.getRoleName();
							openDept = phoneModelMsg.getOpenDeptApproval();
							serviceType = phoneModelMsg.getPrivateServiceType();// 获取因私服务类型
							// Stores the private-service type so onClick can read it later from
							// preferences instead of this reply.
							share.putInt("private_type", serviceType);
							if (phoneModelMsg.getState() == 1) {
								// Builds a new map each time, so gating follows the latest reply.
								// If a function name appears twice, the later entry wins.
								phoneListMain = new HashMap<String, String>();
								List<AvicCarPermissionBean.PermissionSubBean> subBeans = phoneModelMsg.getFunctionModelList();
								if (null != subBeans&& subBeans.size() > 0) {
									for (int i = 0; i < subBeans.size(); i++) {
										phoneListMain.put(subBeans.get(i).getName(),
														subBeans.get(i).getGrayState());
									}
								}

								// When fee control is "0" the apply and approval tabs are hidden;
								// otherwise both are made visible again.
								if (phoneListMain != null && phoneListMain.size() > 0) {
									if (phoneListMain.containsKey("费控系统") && phoneListMain.get("费控系统").equals("0")) {
										layoutApply.setVisibility(View.GONE);
										layoutShenPi.setVisibility(View.GONE);
									} else {
										layoutApply.setVisibility(View.VISIBLE);
										layoutShenPi.setVisibility(View.VISIBLE);
									}
								}
							}

							// The version check runs only after a 103 reply with a non-null phone
							// model, whether or not its state is 1. It sends the installed
							// versionCode, osType "1", the category id and the login name.
							if (Tools.isNetworkConnected(this)) {
								int currentVersion = Tools.getVersionCode(this);
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("versionNumber", currentVersion + ""));
								params.add(new BasicNameValuePair("osType", "1"));
								params.add(new BasicNameValuePair("categoryId", companyId));
								params.add(new BasicNameValuePair("obtUserName", loginName));
								JsonHttpController.loginRequest(this, this, "https://etrip.example/ws/getVersion", 201, params);

							}

						}

					}
					break;
				case 160:
					AdGroupBean dtobean = new Gson().fromJson(jsObj.toString(), AdGroupBean.class);
					if (null != dtobean && null != dtobean.getCommonModel()) {
						if (dtobean.getCommonModel().isTokenRefreshState() == false) {
							if (dtobean.getCommonModel().getState() == 1) {
								String linkUrl = dtobean.getCommonModel().getModel().getUrl();
								Intent grintent = new Intent(this ,AvicCarWebViewActivity.class);
								grintent.putExtra("url", linkUrl);
								grintent.putExtra("titleText", "12");
								startActivity(grintent);
							}

						} else {
							Tools.isExpire(this);
						}
					}
					break;
				case 201:
					AvicCarVersionBean bean = new Gson().fromJson(jsObj.toString(), AvicCarVersionBean.class);
					if (null != bean) {
						subBean = bean.getVersionctlModel();
						// The dialog appears only when the server sets is_update. forceUpdate
						// equal to 1 makes the update forced, and any other value makes it
						// optional.
						if (null != subBean && subBean.isIs_update()) {
							int forceUpdate = subBean.getForceUpdate();
							forceFlag = false;
							if (forceUpdate == 1) {
								forceFlag = true;
							}
							builder = new AvicCarDialogActivity.Builder(this, "2", true);
							builder.setMessage(subBean.getDescribeation());
							builder.setTitle("发现新版本(" + subBean.getVersionName() + ")");
							builder.setPositiveButton("立即更新",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											if (downloadBinder == null) {
												return;
											}

											// Takes everything after the last "/" as the file
											// name. For example, "a/b/app.apk" gives "app.apk",
											// and an address with no "/" gives lastIndexOf -1 + 1
											// = 0, so the whole string is used.
											apkName = subBean.getDownloadAddress().
													substring(subBean.getDownloadAddress().lastIndexOf("/") + 1,subBean.getDownloadAddress().length());
												builder1 = new AvicCarDownloadDialog.Builder(
														AvicMainActivity.this,forceFlag);
												builder1.setTitle("软件更新进度");
												builder1.setNegativeButton("取消",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,
																				int which) {
																// In forced mode the cancel button does nothing;
																// otherwise it hides the dialog, clears isShow and
																// stops the download.
																if(!forceFlag) {
																	isShow=false;
																	dialog.dismiss();
																	downloadBinder.cancelDownload();
																}
															}
														});
												builder1.setProgress(0);
												// isShow is set before the download starts, so a
												// connectivity change during the download restarts
												// it with the same address and handler.
												isShow=true;
												builder1.create(true).show();
												downloadBinder.startDownload(subBean.getDownloadAddress(),handler);

										}
									});

							// A forced update gets no "暂不更新" button, so the only choice offered is
							// to update.
							if(forceUpdate != 1) {
								builder.setNegativeButton("暂不更新",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
							}
							builder.create(!forceFlag).show();
						}
					}
					break;
				case 279:
					AvicCarOdyLoginBean dtord = new Gson().fromJson(jsObj.toString(),AvicCarOdyLoginBean.class);
					if (null != dtord && null != dtord.getCommonModel()) {
						if (dtord.getCommonModel().isTokenRefreshState() == false){
							if(dtord.getCommonModel().getState() == 1){
							// Here the model is the URL string itself, while the 160 reply wraps
							// it as getModel().getUrl().
							String linkUrl = dtord.getCommonModel().getModel();
							Intent grintent = new Intent(this,AvicCarWebViewActivity.class);
							grintent.putExtra("url", linkUrl);
							grintent.putExtra("titleText", "12");
							startActivity(grintent);
							}else {
							// When the state is not 1 the server's result text is shown as a
							// toast.
							Toast.makeText(this, dtord.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
							}

						} else {
							Tools.isExpire(this);
						}
					}
					break;
			}

		}

	}
	// Keeps the binder handed over by DownloadService; onServiceDisconnected leaves downloadBinder
	// unchanged.
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			downloadBinder = (DownloadService.DownloadBinder) service;
		}
	};
	// Created on the main thread, so download callbacks run there. what 1 passes the progress in
	// arg1; what 2 closes the progress dialog, clears isShow, sets the save directory to the app's
	// file root plus zh/update, and installs with the permission check turned on.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					builder1.setProgress(msg.arg1);
					break;
				case 2:
					builder1.cancelDialog();
					isShow=false;
					mSavePath = Tools.getFile(AvicMainActivity.this) +File.separator + "zh" + File.separator + "update";
					installApk(true);
					break;
			}
		}
	};

	// Returns without action if the file is missing or fails isSignedLikeThisApp. On API 26+ with
	// the check turned on, a missing install permission opens the settings page, and
	// onActivityResult resumes with the check off. The chmod to 644 makes the file world-readable,
	// and its errors are ignored. After starting the installer it sleeps 5 s on the calling
	// thread, which is the main thread from both callers here, and then kills this app's process.
	public void installApk(boolean checkInstallPermission) {
		File apkfile = new File(mSavePath, apkName);
		if (!apkfile.isFile()) {
			return;
		}
		if (!isSignedLikeThisApp(apkfile)) {
			return;
		}
		try {
			String[] command = {"chmod", "644", apkfile.toString()};
			new ProcessBuilder(command).start();
		} catch (IOException e) {
		}
		//判断是否获得安装未知应用程序的权限
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && checkInstallPermission){
			boolean haveInstallPermission = this.getPackageManager().canRequestPackageInstalls();
			if(!haveInstallPermission){
				startInstallPermissionSettingActivity();
				return;
			}
		}

		Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
			//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
			Uri contentUri = FileProvider.getUriForFile(this,"com.tallevia.newbluesky.fileprovider",apkfile);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.setDataAndType(contentUri,"application/vnd.android.package-archive");
			List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				grantUriPermission(resolveInfo.activityInfo.packageName, contentUri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		} else {
			// Older releases take a plain file URI, which the chmod above makes readable to the
			// installer.
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
		}
		startActivity(i);
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// Returns true only if the archive parses, names this app's package, carries signatures, and
	// its signature array equals the installed app's. Arrays.equals compares them in order. For
	// example, a build with the same single signing certificate passes, and one signed with
	// another key fails.
	private boolean isSignedLikeThisApp(File apkfile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Opens the unknown-sources settings page for this package; the result returns to
	// onActivityResult under request code 10086.
	private void startInstallPermissionSettingActivity() {
		Uri packageURI = Uri.parse("package:" + getPackageName());
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		startActivityForResult(intent, 10086);
	}

	// On each connectivity broadcast, if an active network is available and the progress dialog is
	// open, it restarts the download of the current update address with the same handler.
	class NetworkChangReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectionManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() && isShow) {
				downloadBinder.startDownload(subBean.getDownloadAddress(),handler);
			}
		}
	}
}
