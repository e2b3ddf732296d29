/*
 * Shows an air-ticket order list split into four swipeable tabs, each a FragmentInternalAir given
 * typeId 1 to 4, with header labels and a sliding cursor image under them. Header taps go through
 * MyOnClickListener to the ViewPager. The pager's MyOnPageChangeListener then recolors the labels,
 * animates the cursor and records the current tab. The new-order button checks a booking right and
 * a trip mode, both read from shared preferences in onCreate, before opening the next order
 * screen. Result codes coming back from that screen pick the tab to show in onActivityResult. A
 * separate request path, getHomePageUrl then onResponse, fetches a page address and opens it in
 * AvicCarFeikongActivity.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarHomePageBean;
import com.melvivel.fragment.FragmentInternalAir;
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

public class AvicCarInternalAirTicketActivity extends AvicCarBaseActivity implements View.OnClickListener,
		HttpHandler.HttpHandlerListener {

	private ImageView imgCursor;// 动画图片
	private TextView textTableGoing, textTableComplete, textTableCx, textTableCg;// 页卡头标
	private View goingImv, completeImv, cxImv, cgImv;
	/**
	 * Tab index the cursor animation starts from. Its default of 0 matches the first tab shown,
	 * and onPageSelected updates it after each move.
	 */
	private int previousTableIndex;

	/**
	 * Header-label click handler bound to one tab index. It highlights that label, greys the other
	 * three and asks the pager to switch, which runs onPageSelected when the page actually
	 * changes.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Hides layoutType whenever a header is tapped; onPageSelected does the same on every
			// page change.
			layoutType.setVisibility(View.GONE);
			switch (index) {
			case 0:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				break;
			case 1:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				break;
			case 2:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				break;
			case 3:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				break;
			}
			mViewPager.setCurrentItem(index);
		};
	}

	/**
	 * Width in pixels, read once in onCreate. Divided by the tab count, it gives both the cursor
	 * width and the distance the cursor moves per tab.
	 */
	private int screenWidth;// 手机屏幕分辨率

	private int currentTableIndex;// 当前显示的表格
	private TextView newOrderTxv;
	private List<FragmentInternalAir> fragmentList;// 存放fragment的list
	private FragmentInternalAir currentFragment;
	private FragmentInternalAir fragmentGoing;
	private FragmentInternalAir fragmentComplete;
	private FragmentInternalAir fragmentCx;
	private FragmentInternalAir fragmentCg;
	private RelativeLayout btnBack;
	/**
	 * Static and assigned in onCreate, so it refers to the pager of the most recently created
	 * instance, as does the static activity field below.
	 */
	public static ViewPager mViewPager;
	public static AvicCarInternalAirTicketActivity activity;
	private AvicCarSharedPreference share;
	private String orderTicket, loginName;
	private Integer evectionMode;
	private LinearLayout layoutType;
	private TextView txvMe, txvDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_internal_ticket);// 设置主视图
		Tools.initSystemBar(this, R.color.white, this);
		newOrderTxv = (TextView) this.findViewById(R.id.new_order_txv);
		newOrderTxv.setOnClickListener(this);

		textTableGoing = (TextView) this.findViewById(R.id.text_ongoing);
		textTableComplete = (TextView) this.findViewById(R.id.text_completeing);
		textTableCx = (TextView) this.findViewById(R.id.text_cx);
		textTableCg = (TextView) this.findViewById(R.id.text_draft);

		activity = this;

		textTableGoing.setOnClickListener(new MyOnClickListener(0));
		textTableComplete.setOnClickListener(new MyOnClickListener(1));
		textTableCx.setOnClickListener(new MyOnClickListener(2));
		textTableCg.setOnClickListener(new MyOnClickListener(3));

		layoutType = (LinearLayout) findViewById(R.id.internal_type);

		btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBack.setOnClickListener(this);

		txvMe = (TextView) findViewById(R.id.me_txv);
		txvMe.setOnClickListener(this);
		txvDb = (TextView) findViewById(R.id.db_txv);
		txvDb.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// With four pages, a limit of 4 keeps every tab's fragment alive, since no page is more
		// than three positions away from the current one.
		mViewPager.setOffscreenPageLimit(4);
		imgCursor = (ImageView) findViewById(R.id.img_cursor);

		share = AvicCarSharedPreference.getInstance(this);
		// The booking right, trip mode and login name are read once here; onClick and
		// getHomePageUrl use these cached values.
		orderTicket = share.getString("can_order_ticket");
		evectionMode = share.getInt("evection_mode");
		loginName = share.getString("login_name");
		// 将要分页显示的Fragment添加到ArrayList<Fragment>集合中
		fragmentList = new ArrayList<FragmentInternalAir>();
		// Every tab uses the same fragment class. Only the typeId argument, 1 to 4 for pager
		// positions 0 to 3, tells them apart.
		fragmentGoing = new FragmentInternalAir();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("typeId", 1);
		fragmentGoing.setArguments(bundle1);
		fragmentComplete = new FragmentInternalAir();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("typeId", 2);
		fragmentComplete.setArguments(bundle2);

		fragmentCx = new FragmentInternalAir();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("typeId", 3);
		fragmentCx.setArguments(bundle3);

		fragmentCg = new FragmentInternalAir();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("typeId", 4);
		fragmentCg.setArguments(bundle4);

		fragmentList.add(fragmentGoing);
		fragmentList.add(fragmentComplete);
		fragmentList.add(fragmentCx);
		fragmentList.add(fragmentCg);

		currentFragment = fragmentGoing;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Example: a 1080 px screen and four fragments give a 270 px wide cursor, exactly one tab
		// width.
		if (fragmentList.size() > 0) {
			// 游标宽度等于一个页卡的宽度
			android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
					screenWidth / fragmentList.size(),
					android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
			imgCursor.setLayoutParams(lp);
		}

		FragmentManager fm = getSupportFragmentManager();

		// The adapter serves pages straight from fragmentList, so the list must be filled before
		// this line.
		mViewPager.setAdapter(new MyFrageStatePagerAdapter(fm));// 设置Fragment适配器
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面滑动事件监听器
	}

	/**
	 * Pager adapter backed by fragmentList: each position maps directly to a list index, and the
	 * count is the list size.
	 */
	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}
	}

	/**
	 * Requests a page address for the given function code, using the cached login name; the reply
	 * arrives in onResponse under request id 319. Without a network connection it only shows a
	 * toast.
	 */
	private void getHomePageUrl(String funcCode) {

		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", loginName));
			params.add(new BasicNameValuePair("jwFunc", funcCode));
			params.add(new BasicNameValuePair("callBack", "www.baidu.com"));
			String url = "https://portal.example/wsEtripH5Application/getH5FuncUrl";
			JsonHttpController.loginRequest(this, this, url, 319, params);
		} else {
			Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResponse(int requestId, int status, String message, JSONObject result) {
		if (result.has("msg")) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT)
					.show();

		} else {
			if (requestId == 319) {
				AvicCarHomePageBean detailEntity = new Gson().fromJson(
						result.toString(), AvicCarHomePageBean.class);
				if (detailEntity != null) {
					AvicCarHomePageBean.CommonModelBean commonModel = detailEntity
							.getCommonModel();
					if (commonModel != null) {
						// An expired token hands off to Tools.isExpire instead of reading the
						// result.
						if (commonModel.isTokenRefreshState()) {
							Tools.isExpire(this);
						} else {
							// State 1 means success: the model's url opens in
							// AvicCarFeikongActivity with flag 44, a fixed title and an empty
							// param. Any other state shows the server's result text in a toast.
							if (commonModel.getState() == 1) {
								String url = null;
								String param = null;
								AvicCarHomePageBean.SubModelBean model = commonModel
										.getModel();
								if (model != null) {
									url = model.getUrl();
									Intent intent = new Intent(this,
											AvicCarFeikongActivity.class);
									Gson gson = new Gson();
									intent.putExtra("url", url);
									intent.putExtra("flag", "44");
									intent.putExtra("title", "关联出差申请单据");
									param = "";
									intent.putExtra("param", param);
									startActivity(intent);
								}
							} else {
								String msg = commonModel.getResultStr();
								Toast.makeText(this, msg,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			this.finish();
			break;
		case R.id.new_order_txv:
			// A booking right of "0" blocks ordering and shows a toast instead.
			if (orderTicket.equals("0")) {
				Toast.makeText(AvicCarInternalAirTicketActivity.this,
						"请联系管理员开通订票权限", Toast.LENGTH_SHORT).show();
			} else {
				// Trip mode 0 starts the order screen for a result with request code 0, so its
				// result code reaches onActivityResult. Mode 1 starts it with a param of "[]" and
				// expects no result. Any other mode does nothing.
				if (evectionMode == 0) {
					Intent intent = new Intent();
					intent.setClass(AvicCarInternalAirTicketActivity.this,
							AvicCarInternalNextOrderActivity.class);
					startActivityForResult(intent, 0);
				} else if (evectionMode == 1) {
					Intent intent = new Intent();
					intent.setClass(AvicCarInternalAirTicketActivity.this,
							AvicCarInternalNextOrderActivity.class);
					intent.putExtra("param", "[]");
					startActivity(intent);
				}
			}
			break;
		// The two segment buttons only swap background and text color between them; no other state
		// changes.
		case R.id.db_txv:
			txvMe.setBackgroundResource(R.drawable.bg_internal_type_white);
			txvMe.setTextColor(Color.parseColor("#ff3970e1"));
			txvDb.setBackgroundResource(R.drawable.bg_internal_type_blue_right);
			txvDb.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.me_txv:
			txvMe.setBackgroundResource(R.drawable.bg_internal_type);
			txvMe.setTextColor(Color.parseColor("#ffffff"));
			txvDb.setBackgroundResource(R.drawable.bg_internal_type_right);
			txvDb.setTextColor(Color.parseColor("#ff3970e1"));
			break;
		}
	}

	/**
	 * Keeps the header colors and the cursor in step with the pager, whether the page changed by a
	 * swipe or by a header tap.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener() {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public synchronized void onPageSelected(final int index) {
			layoutType.setVisibility(View.GONE);
			switch (index) {
			case 0:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				break;
			case 1:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				break;
			case 2:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				break;
			case 3:
				textTableGoing.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableComplete.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCx.setTextColor(android.graphics.Color
						.parseColor("#6C6C6C"));
				textTableCg.setTextColor(android.graphics.Color
						.parseColor("#3970E1"));
				break;
			}

			// Example: going from tab 0 to tab 2 on a 1080 px screen, the cursor slides from x 0
			// to x 540 (2 × 270) in 150 ms. Fill-after leaves it at 540 once the animation ends.
			currentTableIndex = mViewPager.getCurrentItem();
			// 动画效果
			TranslateAnimation animation = new TranslateAnimation(
					previousTableIndex
							* (screenWidth / fragmentList.size()),
					currentTableIndex
							* (screenWidth / fragmentList.size()), 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(150);
			imgCursor.startAnimation(animation);// 开始动画效果

			// Saving the index here makes it the start point of the next animation;
			// currentFragment follows the same index.
			previousTableIndex = mViewPager.getCurrentItem();
			currentFragment = fragmentList.get(currentTableIndex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 6 shows tab 0. When tab 0 is already showing, moving to tab 1 first makes the
		// return to 0 a real page change, so onPageSelected runs again. Result 8 shows tab 1, and
		// result 9 passes through tab 2 and ends on tab 3. Any other code leaves the tab
		// unchanged.
		if (resultCode == 6) {
			if (mViewPager.getCurrentItem() == 0) {
				mViewPager.setCurrentItem(1);
				mViewPager.setCurrentItem(0);
			} else {
				mViewPager.setCurrentItem(0);
			}
		} else if (resultCode == 8) {
			mViewPager.setCurrentItem(1);
		} else if (resultCode == 9) {
			mViewPager.setCurrentItem(2);
			mViewPager.setCurrentItem(3);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
