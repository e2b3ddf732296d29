/*
 * Base screen for subclasses: onCreate sets up the window, registers the activity with Abase's
 * activity manager, records the screen size, sets up the shared image loader and HttpUtils, then
 * calls the subclass hooks initUI and initData in that order. setContentView wraps a subclass
 * layout in a common frame with a title bar and search row, and exposes those views as public
 * fields. Lifecycle callbacks log and record mActivityState. onRestart reruns initData, and
 * onDestroy closes dialogs and toasts, clears the image caches and removes the activity from the
 * manager. Starting and finishing activities plays fixed slide animations.
 */
package com.example.abase;

import java.lang.reflect.Field;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.httputils.HttpUtils;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public abstract class BaseActivity extends FragmentActivity {
	public TextView barname, bianji,tv_cancle;
	public RelativeLayout btn_back, btn_xiaoxi,rl_title;
	public LinearLayout linear_search;
	public LinearLayout view_root;
	public ImageView img_xx, img_sm;
	public Button btn_add;
	public EditText edit, edit_search;
	/**
	 * Holds one of the ACTIVITY_* codes below, written by onResume, onPause, onStop and onDestroy.
	 * It reads 0, the same as ACTIVITY_RESUME, before the first resume, since int fields default
	 * to zero.
	 */
	public int mActivityState;
	private static final int ACTIVITY_RESUME = 0;
	private static final int ACTIVITY_STOP = 1;
	private static final int ACTIVITY_PAUSE = 2;
	private static final int ACTIVITY_DESTROY = 3;
	public static final int SUCCESS = 69889;
	public static final int ERROR = 69890;

	/** 屏幕宽度、屏幕高度 */
	protected int screenWidth, screenHeight;
	/**
	 * Static, so it holds the simple class name of whichever activity ran onCreate last; log lines
	 * from an older activity still on the stack carry that newer name.
	 */
	public static String TAG;
	protected LayoutInflater mInflater;
	private int GROUP_ID = -1;
	/** 控制 COOKIE是否需要更新 */
	public static boolean UpdataCookie = true;
	/** 登陆状态 */
	public static int loginstate = 0;

	/** 设置页面布局 */
	public abstract void initUI(Bundle savedInstanceState);

	/** 初始化数据 */
	public abstract void initData(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this runs first,
		// ahead of initUI, which sets the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TAG = getClass().getSimpleName();
		Log.i(TAG, "---------onCreate ");
		// 设置竖屏显示
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 添加到 Activity栈
		Abase.getActManager().addActivity(this);
		mInflater = this.getLayoutInflater();
		// 获取屏幕高度、宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// 初始化 Application上下文
		Abase.setContext(this);
		initImageLoader(this);
		HttpUtils.init(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The subclass hooks run after super.onCreate so the fragment machinery is ready. initUI
		// comes before initData so views exist when data is bound to them.
		super.onCreate(savedInstanceState);
		initUI(savedInstanceState);
		initData(savedInstanceState);
	}

	/** 初始化图片加载 */
	public static void initImageLoader(Context context) {
		// Bitmaps held in memory are capped at 480x800. Memory cache is 2 MB (2*1024*1024 =
		// 2,097,152 bytes) and disc cache is 50 MB. Three loader threads run at priority
		// NORM_PRIORITY - 2 = 3. The newest request is served first (LIFO), with 5 s connect and
		// 30 s read timeouts.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				// connectTimeout (5 s),
				// readTimeout (30 s)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void setContentView(int carinfadetail_activity2) {
		super.setContentView(R.layout.activity_base_layout);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		bianji = (TextView) findViewById(R.id.bianji);
		img_sm = (ImageView) findViewById(R.id.img_ss);
		img_sm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		btn_add = (Button) findViewById(R.id.btn_add);
		img_xx = (ImageView) findViewById(R.id.img_xx);
		edit = (EditText) findViewById(R.id.edit);
		// TYPE_NULL stops the soft keyboard from opening when this field is tapped.
		edit.setInputType(InputType.TYPE_NULL);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);
		edit_search = (EditText) findViewById(R.id.edit_sou);
		barname = (TextView) findViewById(R.id.barname);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_xiaoxi = (RelativeLayout) findViewById(R.id.btn_xiaoxi);
		btn_xiaoxi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		view_root = (LinearLayout) findViewById(R.id.view_root);
		// Passing view_root as the root attaches the inflated layout to it and applies view_root's
		// layout params to its top view.
		mInflater.inflate(carinfadetail_activity2, view_root);
	}

	/**
	 * Looks up the internal status_bar_height resource id through reflection and converts it to
	 * pixels. If any step throws, it returns 75 pixels instead.
	 */
	private int getStatusBarHeight() {
		int result = 75;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object o = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			Log.d(TAG, "get status bar height failed");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i(TAG, "onCreateOptionsMenu-----------------------------");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.i(TAG, "onPrepareOptionsMenu-----------------------------");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i(TAG, "onOptionsItemSelected-----------------------------");
		// The action-bar home button hides the keyboard first and lets the activity manager finish
		// this screen.
		if (item.getItemId() == android.R.id.home) {
			hiddenKeyboard();
			Abase.getActManager().finishActivity(this);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public void isOnClick(Boolean click) {
		if (click) {

		}
	}

	public void showProgressBar() {
		ProgressDialogUtil.showLoading(this);
	}

	public void dismissProgressBar() {
		ProgressDialogUtil.dismiss(this);
	}

	public boolean isShowingProgressBar() {
		return ProgressDialogUtil.isShowing(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "---------onStart ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActivityState = ACTIVITY_RESUME;
		Log.i(TAG, "---------onResume ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		mActivityState = ACTIVITY_STOP;
		Log.i(TAG, "---------onStop ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActivityState = ACTIVITY_PAUSE;
		Log.i(TAG, "---------onPause ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "---------onRestart ");
		// initData runs again with an empty Bundle each time the activity comes back from being
		// stopped, so subclasses must accept a Bundle with no saved keys.
		initData(new Bundle());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivityState = ACTIVITY_DESTROY;
		Log.i(TAG, "---------onDestroy ");
		// 退出程序意外关闭一些对话框
		if (!ProgressDialogUtil.map.isEmpty()) {
			ProgressDialogUtil.dismissAll();
		}
		ToastUtil.dimss();
		// The memory and disk image caches are both wiped whenever any activity is destroyed, so
		// later screens fetch their images again.
		ImageLoader.getInstance().clearMemoryCache();
		// 退出程序清理
		ImageLoader.getInstance().clearDiskCache();
		// Activity出栈
		Abase.getActManager().finishActivity(this);
	}

	/** 点击返回 */
	@Override
	public void onBackPressed() {
		// Open progress dialogs are closed before the default back handling finishes or pops the
		// screen.
		if (!ProgressDialogUtil.map.isEmpty()) {
			ProgressDialogUtil.dismissAll();
		}
		super.onBackPressed();
	}

	/** 隐藏键盘 */
	public void hiddenKeyboard() {
		// getCurrentFocus returns null when no view has focus. The exception that follows is
		// caught, so the call then does nothing.
		try {
			InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManger.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// 输入法键盘为启动
		}
	}
	
	//显示键盘
	public void showSoftInput(EditText edit){
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
		// shown hides it.
		edit.requestFocus();
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void startActivity(Intent intent) {
		// overridePendingTransition must follow the start call to apply to it. Starts made here
		// slide in from the right while this screen stays still.
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_in_right_left_anim,
				R.anim.activity_none_anim);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_in_right_left_anim,
				R.anim.activity_none_anim);
	}

	@Override
	public void finish() {
		// Applied after finish, so the leaving screen slides out to the right over a still screen
		// beneath.
		super.finish();
		overridePendingTransition(R.anim.activity_none_anim,
				R.anim.activity_out_left_right_anim);
	}
}
