/*
 * Hosts the main tabbed screen, where a RadioGroup of four tabs drives showFragment. showFragment
 * hides every fragment in one transaction, then adds the chosen fragment on first use, or reloads
 * it, and shows it inside the realtabcontent frame. Fragments are looked up again by tag in
 * initUI, so instances restored by the FragmentManager are reused, and the first tab comes from
 * the intent's "id" extra. A search overlay replaces the content frame and lists saved keywords
 * from MessageListDao; picking one or submitting text opens TypeListActivity with a "k" extra. A
 * cart-count request sets the badge.
 */
package com.example.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.couldmall.view.BadgeView;
import com.example.db.MessageListDao;
import com.example.fragment.MeFragment;
import com.example.fragment.ShoppingFragment;
import com.example.fragment.TypeFragment;
import com.example.fragment.homeFragment;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.swiperefreshloadlistview.TypeListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements OnCheckedChangeListener {
	private homeFragment home;
	private MeFragment me;
	private TypeFragment type;
	private ShoppingFragment shoppingFragment;
	private RadioGroup mRadioGroup;
	/**
	 * Public static, so they hold the buttons of the most recently created instance; assigned in
	 * initUI.
	 */
	public static RadioButton tv_home, tv_me, tv_shopping, tv_type;
	private Fragment fragment;
	private FrameLayout realtabcontent;
	/**
	 * Tab index: 0 home, 1 cart, 2 type, 3 me; read from the intent in initTab and rewritten by
	 * showFragment.
	 */
	private int page = 0;
	private LayoutInflater mInflater;
	public BadgeView badgeview;
	/**
	 * Set to this in initUI, so it points at the latest created instance.
	 */
	public static MainActivity activity;
	/**
	 * Holds the search-history rows; emptied each time the overlay closes or a tab is shown, so
	 * rows are never duplicated on reopening.
	 */
	private LinearLayout list_date;
	private MessageListDao messageListDao;
	/**
	 * Selects the tab the cancel button returns to: 1 goes to home, any other value to type. Set
	 * by search() and by showFragment.
	 */
	private int how=0;
	private int issearch=0;
	/**
	 * Set true only when initTab opens the cart from intent id 1; showFragment clears it for home,
	 * type and me but leaves it unchanged for the cart.
	 */
	public Boolean shopTrue=false;
	/**
	 * Obtained while the activity is constructed; ft is reassigned by hideAllFragments and
	 * showFragment before each use.
	 */
	FragmentManager fm = getSupportFragmentManager();
	FragmentTransaction ft = fm.beginTransaction();
	/**
	 * Category id handed to TypeFragment when the type tab is shown; cleared by the home, cart and
	 * me tabs and by each tap on tv_type.
	 */
	public String type_id ="";
	/**
	 * View lookup and listeners come first; fragments are recovered by tag, and then getListData
	 * and initTab run last, so showFragment finds every field it uses already set.
	 */
	@Override
	public void initUI(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_main_yggc);
		activity = this;
		messageListDao = new MessageListDao(this);
		// 初化试layout，activityManage
		Abase.setContext(this);
		Abase.getActManager().addActivity(this);
		
		// tabhost
		realtabcontent = (FrameLayout) findViewById(R.id.realtabcontent);
		mInflater = getLayoutInflater();
		list_date = (LinearLayout) findViewById(R.id.list_date);
 
		/***
		 * radiogroup
		 */
		tv_home = (RadioButton) findViewById(R.id.shouye);
		tv_type = (RadioButton) findViewById(R.id.type);
		tv_shopping = (RadioButton) findViewById(R.id.shoppingCar);
		tv_me = (RadioButton) findViewById(R.id.my);
		
		
		// Tapping img_sm closes this activity.
		img_sm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		// 搜索事件
		edit.setOnClickListener(new OnClickListener() {

			// Opens the overlay: hides the title bar and the content frame, focuses edit_search,
			// shows the keyboard, then fills list_date with saved keywords.
			@Override
			public void onClick(View v) {
				// 隐藏titlebar
				rl_title.setVisibility(View.GONE);
				linear_search.setVisibility(View.VISIBLE);
				list_date.setVisibility(View.VISIBLE);
				edit_search.setFocusable(true);
				edit_search.setFocusableInTouchMode(true);
				edit_search.requestFocus();
				// 防止touch空间，替换contentVIew部分
				realtabcontent.setVisibility(View.GONE);
				// 弹出软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edit_search, 0);
				
				// One 10-pixel margin object is shared by every row built below.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 10, 10, 10);
				List<String> strList = messageListDao
						.getAllHot(getApplicationContext());
				if (strList.size() != 0) {

					// Walks the list backwards, so a stored list [a, b, c] is shown as c, b, a.
					for (int i = strList.size() - 1; i >= 0; i--) {

						TextView textview = new TextView(getApplicationContext());
						textview.setText(strList.get(i));
						textview.setTextColor(getResources().getColor(
								R.color.shoppingName));
						textview.setTextSize(14);
						textview.setLayoutParams(params);
						textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						textview.getPaint().setAntiAlias(true);
						// Copied into a final local, so each row's listener searches with its own
						// text.
						final String keyword = textview.getText().toString();
						textview.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 隐藏键盘
								InputMethodManager imm = (InputMethodManager) edit_search
										.getContext().getSystemService(
												Context.INPUT_METHOD_SERVICE);
								// Hides the keyboard only if the input method is active, then
								// restores the title bar and content and clears the rows.
								if (imm.isActive()) {
									imm.hideSoftInputFromWindow(edit_search
											.getApplicationWindowToken(), 0);
								}
								rl_title.setVisibility(View.VISIBLE);
								realtabcontent.setVisibility(View.VISIBLE);
								list_date.setVisibility(View.GONE);
								linear_search.setVisibility(View.GONE);
								list_date.removeAllViews();
								// 跳转到搜索结果
								Intent searchIntent = new Intent(
										MainActivity.this, TypeListActivity.class);
								// Trims, then turns the inner spaces into '+': " red shoe "
								// becomes "red+shoe".
								searchIntent.putExtra("k", keyword.trim()
										.replace(" ", "+"));
								startActivity(searchIntent);
							}

						});
						list_date.addView(textview);

					}

				} else {

					// With no history, a single centred placeholder row is shown, and it has no
					// click listener.
					TextView textview = new TextView(getApplicationContext());
					textview.setText("暂无更多记录");
					textview.setTextColor(getResources().getColor(
							R.color.shoppingName));
					textview.setLayoutParams(params);
					textview.setGravity(Gravity.CENTER);
					textview.setTextSize(16);
					textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					textview.getPaint().setAntiAlias(true);
					list_date.addView(textview);

				}

			}

		});
		// 取消事件
		tv_cancle.setOnClickListener(new OnClickListener() {

			// Closes the overlay, then reshows a tab chosen by how; showFragment reloads that
			// tab's fragment if it already exists.
			@Override
			public void onClick(View v) {

				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
				rl_title.setVisibility(View.VISIBLE);
				realtabcontent.setVisibility(View.VISIBLE);
				linear_search.setVisibility(View.GONE);
				list_date.setVisibility(View.GONE);
				list_date.removeAllViews();
				if(how==1){
					showFragment(R.id.shouye);
				}else {
					showFragment(R.id.type);
				}

			}
		});
		edit_search.setOnEditorActionListener(new OnEditorActionListener() {

			// Runs for any editor action. The raw text is sent without trimming or '+'
			// replacement, and it is saved through insertMessageByText before TypeListActivity
			// starts. Returning false leaves the editor's default handling in place.
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) edit_search
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(edit_search
							.getApplicationWindowToken(), 0);
				}
				rl_title.setVisibility(View.VISIBLE);
				realtabcontent.setVisibility(View.VISIBLE);
				list_date.setVisibility(View.GONE);
				linear_search.setVisibility(View.GONE);
				list_date.removeAllViews();
				// 跳转到搜索结果
				Intent searchIntent = new Intent(MainActivity.this,
						TypeListActivity.class);
				searchIntent.putExtra("k", edit_search.getText().toString());
				messageListDao.insertMessageByText(getApplicationContext(),
						edit_search.getText().toString());
				startActivity(searchIntent);
				return false;

			}
		});
		// Registered before initTab, so the setChecked calls there also reach showFragment through
		// onCheckedChanged.
		mRadioGroup.setOnCheckedChangeListener(this);
		// These are null on a fresh start, in which case showFragment creates the fragments and
		// adds them under the same tags.
		home = (homeFragment) fm.findFragmentByTag("home");
		type = (TypeFragment) fm.findFragmentByTag("type");
		shoppingFragment = (ShoppingFragment) fm.findFragmentByTag("shoppingFragment");
		me = (MeFragment) fm.findFragmentByTag("me");
		Button t = (Button) findViewById(R.id.bt);
		// Attaches the badge to button bt; getListData later sets its count.
		badgeview = new BadgeView(MainActivity.this, t);
		getListData();
		initTab();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * Intent "id" 0, or no extra, opens home, and 1 opens the cart; 2 falls through to default,
	 * and like any other value it selects no tab.
	 */
	public void initTab() {

		Bundle bundle = new Bundle();
		bundle.putBoolean("reCreate", true);
		barname.setText("首页");
		page = getIntent().getIntExtra("id", 0);
		
		switch (page) {
		case 0:
			shopTrue=false;
			;
			tv_home.setChecked(true);
			showFragment(R.id.shouye);
			break;
		case 1:
			shopTrue=true;
			
			tv_shopping.setChecked(true);
			showFragment(R.id.shoppingCar);
			break;
		case 2:

		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isFastDoubleClick()) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否双击
	 */
	long lastClickTime;

	/**
	 * Returns true when less than 500 ms have passed since the last accepted call. lastClickTime
	 * moves only on acceptance: downs at 0, 300 and 600 ms give accepted, rejected (300 ms gap),
	 * accepted (600 ms gap). A zero or negative gap is accepted.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Public way to open the overlay; s is stored in how for the cancel button. Unlike the edit
	 * listener, this path leaves the title bar visible. It puts a 1-pixel grey divider above each
	 * row and appends a clear-history row.
	 */
	public void search(int s) {
		this.how=s;
		linear_search.setVisibility(View.VISIBLE);
		list_date.setVisibility(View.VISIBLE);
		edit_search.setFocusable(true);
		edit_search.setFocusableInTouchMode(true);
		edit_search.requestFocus();
		// 防止touch空间，替换contentVIew部分
		realtabcontent.setVisibility(View.GONE);
		// 弹出软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit_search, 0);
		LayoutParams params = new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		List<String> strList = messageListDao.getAllHot(getApplicationContext());
		if (strList.size() != 0) {
			
			Log.i("TAG", strList.size() + "\t\t home");
			for (int i = strList.size() - 1; i >= 0 ; i--) {
				
				TextView textview = new TextView(getApplicationContext());
				textview.setText(strList.get(i));
				textview.setTextColor(getResources().getColor(R.color.shoppingName));
				textview.setTextSize(14);
				textview.setLayoutParams(params);
				textview.setGravity(Gravity.LEFT);
				final String keyword = textview.getText().toString();
				textview.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 隐藏键盘
						InputMethodManager imm = (InputMethodManager) edit_search.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(edit_search
									.getApplicationWindowToken(), 0);
						}
						realtabcontent.setVisibility(View.VISIBLE);
						list_date.setVisibility(View.GONE);
						linear_search.setVisibility(View.GONE);
						list_date.removeAllViews();
						// 跳转到搜索结果
						Intent searchIntent = new Intent(MainActivity.this,TypeListActivity.class);
						searchIntent.putExtra("k", keyword.trim().replace(" ","+"));
						startActivity(searchIntent);
						
					}
					
				});
				// Divider added before each keyword row, so every row has a line above it.
				View view = new View(getApplicationContext());
				LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lineparams.setMargins(0, 5, 0, 5);
				view.setLayoutParams(lineparams);
				view.setBackgroundColor(getResources().getColor(R.color.gray));
				list_date.addView(view);
				list_date.addView(textview);
				
			}
			
			// 删除事件
			TextView textview = new TextView(getApplicationContext());
			textview.setText("清除搜索记录");
			textview.setTextColor(getResources().getColor(R.color.shoppingName));
			textview.setLayoutParams(params);
			textview.setGravity(Gravity.CENTER);
			textview.setTextSize(16);
			// 删除事件
			textview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only on a successful delete does this close the overlay and add a
					// placeholder; since list_date is hidden by then, the placeholder shows only
					// if the overlay is reopened before a tab switch clears it.
					boolean deleted = messageListDao.delete(MainActivity.this);
					if (deleted == true) {
						list_date.removeAllViews();
						// 防止touch空间，替换contentVIew部分
						realtabcontent.setVisibility(View.VISIBLE);
						list_date.setVisibility(View.GONE);
						linear_search.setVisibility(View.GONE);
						TextView textview = new TextView(getApplicationContext());
						textview.setText("暂无更多记录");
						textview.setTextColor(getResources().getColor(
								R.color.shoppingName));
						LayoutParams params = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						params.setMargins(10, 10, 10, 10);
						textview.setLayoutParams(params);
						textview.setGravity(Gravity.CENTER);
						textview.setTextSize(14);
						list_date.addView(textview);

					}
				}
			});
			View view = new View(getApplicationContext());
			LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lineparams.setMargins(0, 5, 0, 5);
			view.setLayoutParams(lineparams);
			view.setBackgroundColor(getResources().getColor(R.color.gray));
			list_date.addView(view);
			list_date.addView(textview);
		} else {
			// Empty history: a divider and a placeholder row, with no clear option.
			TextView textview = new TextView(getApplicationContext());
			textview.setText("暂无更多记录");
			textview.setTextColor(getResources().getColor(R.color.shoppingName));
			textview.setLayoutParams(params);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			textview.setTextSize(16);
			View view = new View(getApplicationContext());
			LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lineparams.setMargins(0, 5, 0, 5);
			view.setLayoutParams(lineparams);
			view.setBackgroundColor(getResources().getColor(R.color.gray));
			list_date.addView(view);
			list_date.addView(textview);

		}

	}
	/**
	 * Uses two commits: hideAllFragments hides everything first, then this transaction adds or
	 * shows the chosen fragment. An existing fragment is reloaded on every switch. An id matching
	 * no tab leaves all fragments hidden. commitAllowingStateLoss lets a switch after the state is
	 * saved go through without throwing.
	 */
	public void showFragment(int index) {
		
		hideAllFragments();

		realtabcontent.setVisibility(View.VISIBLE);
		ft = fm.beginTransaction();
		if (list_date.getChildCount() != 0) {
			list_date.removeAllViews();
		}
		list_date.setVisibility(View.GONE);
		linear_search.setVisibility(View.GONE);
		if (index == R.id.shouye) {
			shopTrue=false;
			type_id = "";
			// Setting how to 1 makes the cancel button return to home.
			how=1;
			page = 0;
			issearch = 1;
			Drawable drawable = getResources().getDrawable(
					R.drawable.home_buttom_focus);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_home.setCompoundDrawables(null, drawable, null, null);
			if (home == null) {
				home = new homeFragment();
				ft.add(R.id.realtabcontent, home, "home");
			} else {
				home.reloadData();
			}
			ft.show(home);
		} else if (index == R.id.type) {
			shopTrue=false;
			page = 2;
			how=0;
			issearch = 0;
			Drawable drawable = getResources().getDrawable(
					R.drawable.home_type_focus);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_type.setCompoundDrawables(null, drawable, null, null);
			if (type == null) {
				// On first creation type_id goes to the constructor; afterwards it is assigned to
				// the fragment before reloadData.
				type = new TypeFragment(type_id);
				ft.add(R.id.realtabcontent, type, "type");
			} else {
				type.type_id=type_id;
				type.reloadData();
			}
			ft.show(type);
		} else if (index == R.id.shoppingCar) {
			// shopTrue is left as it is here, so it stays true when the cart was opened from
			// initTab.
			page = 1;
			type_id="";
			issearch = 0;
			Drawable drawable = getResources().getDrawable(
					R.drawable.home_buycar_focus);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_shopping.setCompoundDrawables(null, drawable, null, null);
			if (shoppingFragment == null) {
				shoppingFragment = new ShoppingFragment();
				ft.add(R.id.realtabcontent, shoppingFragment, "shoppingFragment");
			} else {
				shoppingFragment.reloadData();
			}
			ft.show(shoppingFragment);
		} else if (index == R.id.my) {
			page = 3;
			shopTrue=false;
			type_id="";
			issearch = 0;
			Drawable drawable = getResources().getDrawable(
					R.drawable.home_me_focus);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_me.setCompoundDrawables(null, drawable, null, null);
			if (me == null) {
				me = new MeFragment();
				ft.add(R.id.realtabcontent, me, "me");
			} else {
				me.reloadData();
			}
			ft.show(me);
		}
		ft.commitAllowingStateLoss();
	}
	/**
	 * Besides hiding the fragments, this resets all four tab icons to their selector drawables, so
	 * after showFragment only the chosen tab keeps a focus icon.
	 */
	private void hideAllFragments() {
		ft = fm.beginTransaction();
		if (home != null) {
			ft.hide(home);
		}
		if (me != null) {
			ft.hide(me);
		}
		if (shoppingFragment != null) {
			ft.hide(shoppingFragment);
		}
		if (type != null) {
			ft.hide(type);
		}
		ft.commitAllowingStateLoss();
		
		Drawable drawable_one = getResources().getDrawable(
				R.drawable.home_home_nav_selector);
		drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(),
				drawable_one.getMinimumHeight());
		tv_home.setCompoundDrawables(null, drawable_one, null, null);

		Drawable drawable_two = getResources().getDrawable(
				R.drawable.home_video_nav_selector);
		drawable_two.setBounds(0, 0, drawable_two.getMinimumWidth(),
				drawable_two.getMinimumHeight());
		tv_type.setCompoundDrawables(null, drawable_two, null, null);

		Drawable drawable_three = getResources().getDrawable(
				R.drawable.home_ques_nav_selector);
		drawable_three.setBounds(0, 0, drawable_three.getMinimumWidth(),
				drawable_three.getMinimumHeight());
		tv_shopping.setCompoundDrawables(null, drawable_three, null, null);

		Drawable drawable_four = getResources().getDrawable(
				R.drawable.home_self_nav_selector);
		drawable_four.setBounds(0, 0, drawable_four.getMinimumWidth(),
				drawable_four.getMinimumHeight());
		tv_me.setCompoundDrawables(null, drawable_four, null, null);
		
		// The listener is set again on every call, replacing the one before it; each tap on the
		// type tab clears type_id.
		tv_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("----------------------", "---------------------1------------------------");
				type_id="";
				tv_type.setChecked(true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 222) {
			me.reloadData();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		Log.i("----------------------", "---------------------2------------------------");
		showFragment(checkId);
		
	}

	//	获取购物车数量
	private void getListData() {
		// A token equal to the string "null" is treated as absent, so the request then goes out
		// without access_token.
		String url="";
		if (!(AbaseApp.getToken().equals("null"))) {
			url = "cart/cart_num?access_token=" + AbaseApp.getToken();
		}else {
			url = "cart/cart_num";
		}
		
		HttpUtils.executeGet(MainActivity.this, url, null,
				new HttpRequestListener() {
			@Override
			public void onSuccess(String result) {
				try { 
					/**
					 * 这里对数据进行处理
					 */
					JSONObject object = new JSONObject(result);
					// The badge changes only when status is true: data 3 shows "3", while data 0
					// sets the text but hides the badge. JSON errors and failures leave it
					// untouched.
					if (object.getBoolean("status")) {
						
						badgeview.setText(object.getInt("data")+"");
						if (object.getInt("data")>0) {
							badgeview.show();
						}else {
							badgeview.hide();
						}
						
					}
					
				} catch (JSONException e) {
				
				}
			}
			
			@Override
			public void onFailure(int code, String message) {
			}
		});
	}
	@Override
	public void onBackPressed() {
		if(tv_home.isChecked()){
			//退出提示
			new AlertDialog.Builder(MainActivity.this)
			.setMessage("确定要退出电子超市？")
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					
				}
			})
			.setPositiveButton("我再逛逛", null)
			.create()
			.show();
		}else if(tv_type.isChecked()){
			tv_home.setChecked(true);
		}else if(tv_shopping.isChecked()){
			tv_home.setChecked(true);	
		}else if(tv_me.isChecked()){
			tv_home.setChecked(true);
		}
	}
}
