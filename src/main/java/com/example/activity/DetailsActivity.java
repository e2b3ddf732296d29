/*
 * Shows one product's details on a three-page ViewPager, built once the product request returns,
 * and keeps the tab indicator views matched to the pager whether the user taps a tab or swipes.
 * initUI reads the product id and an optional follow flag from the launching intent, then binds
 * views through initUi, wires clicks and starts the details request in initDate. After each
 * details response, getListData fetches the cart count into a badge over the cart button. The
 * follow checkbox switches between a POST and a DELETE on user_marks, with falg holding the
 * current state, and the add-to-cart button sends cart/change with a running tap count.
 */
package com.example.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.couldmall.view.BadgeView;
import com.example.fragment.GoodsInfo;
import com.example.fragment.StandardParameter_item_list_Fragment;
import com.example.fragment.XqFragment;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Product_xq;
import com.example.model.ShoopingItem;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick serves the tab, back, more, cart and add-to-cart views
 * registered in initClick.
 */
public class DetailsActivity extends BaseActivity implements OnClickListener {
	/**
	 * Public and static, so it can be reached without a reference to this activity; it is assigned
	 * in initUi and gets its adapter only after the details response.
	 */
	public static ViewPager viewPager;
	public Button add_shoppingCar;
	private TextView GO_shoppingCar;
	private LinearLayout tv_sp, tv_xq, tv_pl;
	private View v_sp, v_xq, v_pl;
	private Product_xq productModel;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private XqFragment xq;
	private RelativeLayout r_back, r_more;
	private CheckBox check_guanzhu;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Counts add-to-cart taps in this activity instance and is sent as the num parameter of
	 * cart/change.
	 */
	int num = 0;
	private List<ShoopingItem> shoppings;
	/**
	 * Decides what the next checkbox click does: false sends a follow POST, true sends a DELETE;
	 * it is set from ISGZ in initUi and overwritten by the details response.
	 */
	private boolean falg = false;// 默认没有关注
	private int productId;
	/**
	 * Follow flag from the intent; only the exact value yes starts the checkbox checked, and a
	 * missing extra is turned into an empty string in initUI.
	 */
	private String ISGZ = "";

	/**
	 * Fetches the cart item count into badgeView1, adding the token only when it is not the
	 * literal string null; JSON errors and network failures are ignored, so the badge keeps its
	 * old state.
	 */
	private void getListData() {
		String url = "";
		if (!AbaseApp.getToken().equals("null")) {
			url = "cart/cart_num?access_token=" + AbaseApp.getToken();
		} else {
			url = "cart/cart_num";
		}
		HttpUtils.executeGet(DetailsActivity.this, url, null,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String arg0) {
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							// Example: {"status":true,"data":3} sets the text to 3 and shows the
							// badge, while data 0 sets the text to 0 but hides it.
							if (object.getBoolean("status")) {
								badgeView1.setText(new StringBuilder()
										.append(object.getInt("data"))
										.toString());
								// 显示购物车数量
								if (object.getInt("data") > 0) {
									badgeView1.show();
								} else {
									badgeView1.hide();
								}
							}
						} catch (JSONException e) {
						}
					}

					@Override
					public void onFailure(int arg0, String arg1) {
					}
				});
	}

	/**
	 * Dereferences the fields filled by initUi, so it must run after initUi.
	 */
	private void initClick() {
		add_shoppingCar.setOnClickListener(this);
		GO_shoppingCar.setOnClickListener(this);
		tv_pl.setOnClickListener(this);
		tv_sp.setOnClickListener(this);
		tv_xq.setOnClickListener(this);
		r_back.setOnClickListener(this);
		r_more.setOnClickListener(this);
	}

	/**
	 * Binds the views, creates the cart badge, wires the dial and follow handlers, sets the
	 * checkbox from ISGZ and finally starts the details request.
	 */
	private void initUi() {
		// 加入购物车
		add_shoppingCar = (Button) findViewById(R.id.add_shoppingCar);
		GO_shoppingCar = (TextView) findViewById(R.id.GO_shoppingCar);

		// The badge sits on the cart text view; both getListData and the add-to-cart response
		// write its text.
		badgeView1 = new BadgeView(this, GO_shoppingCar);

		v_pl = findViewById(R.id.v_pl);
		v_sp = findViewById(R.id.v_sp);
		v_xq = findViewById(R.id.v_xq);
		tv_sp = (LinearLayout) findViewById(R.id.sp);
		tv_xq = (LinearLayout) findViewById(R.id.xq);
		tv_pl = (LinearLayout) findViewById(R.id.pl);
		viewPager = (ViewPager) findViewById(R.id.vp);

		r_back = (RelativeLayout) findViewById(R.id.btn_back_menu);
		r_more = (RelativeLayout) findViewById(R.id.btn_more);
		findViewById(R.id.tv_kefu).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// productModel is only set after the details request succeeds. Tapping this before
				// then shows the no-phone message.
				if (productModel == null
						|| productModel.getData().getSupplier_tel().length() < 1) {
					ToastUtil.show(DetailsActivity.this, "该商品暂无客服电话");
					return;
				}
				// Dashes are stripped before building the tel: URI, so 010-1234 dials 0101234;
				// ACTION_DIAL opens the dialer without placing the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:"
								+ productModel.getData().getSupplier_tel()
										.replace("-", "")));
				startActivity(intent);
			}
		});
		check_guanzhu = (CheckBox) findViewById(R.id.check_guanzhu);
		// Initial state from the intent; the details response later overwrites the checked state
		// and falg but not this label text.
		if (ISGZ.equals("yes")) {
			check_guanzhu.setChecked(true);
			check_guanzhu.setText("已关注");
			falg = true;
		} else {
			check_guanzhu.setChecked(false);
			check_guanzhu.setText("关注");
			falg = false;
		}
		check_guanzhu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!falg) {// 如果没有关注过
					ProgressDialogUtil.showLoading(DetailsActivity.this);
					// Follow: POSTs the token and product id, and only a true status checks the
					// box, sets falg and changes the label.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("access_token", AbaseApp.getToken());
					params.put("product_id", productId + "");
					HttpUtils.executePost("user_marks", params,
							new HttpRequestListener() {

								@Override
								public void onSuccess(String arg0) {
									ProgressDialogUtil
											.dismiss(DetailsActivity.this);
									JSONObject object;
									try {
										object = new JSONObject(arg0);
										if (object.getBoolean("status")) {
											JSONObject object2 = new JSONObject(
													object.getString("data"));
											isShow = true;
											ToastUtil.show(DetailsActivity.this,
													object2.getString("msg"));
											check_guanzhu.setChecked(true);
											falg = true;
											check_guanzhu.setText("已关注");
										} else {
											ToastUtil.show(DetailsActivity.this,
													object.getString("error_message"));
											// A login-required error removes the stored token and
											// calls finishAllActivity on the activity manager.
											if (object.getString(
													"error_message").equals(
													"请先登录")) {
												AbaseApp.removeToken();
												Abase.getActManager()
														.finishAllActivity();
											}
										}
									} catch (JSONException e) {
										ToastUtil.show(DetailsActivity.this,
												"数据解析异常");
									}
								}

								@Override
								public void onFailure(int arg0, String arg1) {
									ProgressDialogUtil
											.dismiss(DetailsActivity.this);
									ToastUtil.show(DetailsActivity.this, arg1);
								}

							});
				} else {
					// 取消关注，删除关注内容
					ProgressDialogUtil.showLoading(DetailsActivity.this);
					// Unfollow: the product id goes both in the path and as a query parameter,
					// with the token in the query, and the params map is sent empty.
					HashMap<String, String> params = new HashMap<String, String>();
					HttpUtils.executeDelete(
							DetailsActivity.this,
							"user_marks/" + productId + "?access_token="
									+ AbaseApp.getToken() + "&product_id="
									+ productId, params, new HttpRequestListener() {

								@Override
								public void onSuccess(String arg0) {
									ProgressDialogUtil
											.dismiss(DetailsActivity.this);
									JSONObject object;
									try {
										object = new JSONObject(arg0);
										if (object.getBoolean("status")) {
											JSONObject object2 = new JSONObject(
													object.getString("data"));
											isShow = true;
											ToastUtil.show(DetailsActivity.this,
													object2.getString("msg"));
											check_guanzhu.setChecked(false);
											falg = false;
											check_guanzhu.setText("关注");
										} else {
											ToastUtil.show(DetailsActivity.this,
													object.getString("error_message"));
											if (object.getString(
													"error_message").equals(
													"请先登录")) {
												AbaseApp.removeToken();
												Abase.getActManager()
														.finishAllActivity();
											}
										}
									} catch (JSONException e) {
										ToastUtil.show(DetailsActivity.this,
												"数据解析异常");
									}
								}

								@Override
								public void onFailure(int arg0, String arg1) {
									ProgressDialogUtil
											.dismiss(DetailsActivity.this);
									ToastUtil.show(DetailsActivity.this, arg1);
								}

							});
					// Runs as soon as the request is queued, not in the response callback.
					falg = false;
				}
			}
		});

		initDate();
	}

	// 获取商品详情
	private void initDate() {
		// runOnUiThread keeps showProgressBar on the main thread; when called from the main thread
		// the runnable runs at once.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressBar();
				StringBuffer buffer = new StringBuffer();
				buffer.append("products/" + productId);
				if (!AbaseApp.getToken().equals("null")) {
					buffer.append("?access_token=" + AbaseApp.getToken());
				}
				HttpUtils.executeGet(DetailsActivity.this, buffer.toString(),
						null, new HttpRequestListener() {

							@Override
							public void onSuccess(String arg0) {
								dismissProgressBar();
								JSONObject object;
								try {
									object = new JSONObject(arg0);
									if (object.getBoolean("status")) {
										Gson gson = new Gson();
										productModel = gson.fromJson(arg0,
												Product_xq.class);

										Log.i("iphone",
												"phoneNumber:"
														+ productModel
																.getData()
																.getSupplier_tel());
										check_guanzhu
												.setChecked(productModel
														.getData().getIs_mark());
										falg = productModel.getData()
												.getIs_mark();
										// Page order sets the tab indices used by onClick and
										// onPageSelected: 0 is XqFragment, 1 is GoodsInfo, 2 is
										// the list built from getCustomer_review().
										xq = new XqFragment(productModel);
										// A fresh list replaces the field, and the anonymous
										// adapter below reads fragmentList on every call, so it
										// serves these three pages.
										fragmentList = new ArrayList<Fragment>();
										fragmentList.add(xq);

										fragmentList.add(new GoodsInfo(
												productModel));
										fragmentList
												.add(new StandardParameter_item_list_Fragment(
														productModel.getData()
																.getCustomer_review()));
										pagerAdapter = new FragmentPagerAdapter(
												getSupportFragmentManager()) {

											@Override
											public int getCount() {
												return fragmentList.size();
											}

											@Override
											public Fragment getItem(
													int arg0) {
												return fragmentList
														.get(arg0);
											}
										};

										viewPager.setAdapter(pagerAdapter);
										viewPager
												.setOnPageChangeListener(new OnPageChangeListener() {

													@Override
													public void onPageSelected(
															int arg0) {
														// Mirrors the tab clicks in onClick so a swipe also
														// moves the indicator; it reads the pager's current
														// item rather than the arg0 argument.
														if (viewPager
																.getCurrentItem() == 0) {
															v_pl.setVisibility(View.GONE);
															v_xq.setVisibility(View.GONE);
															v_sp.setVisibility(View.VISIBLE);

														} else if (viewPager
																.getCurrentItem() == 1) {
															v_xq.setVisibility(View.VISIBLE);
															v_pl.setVisibility(View.GONE);
															v_sp.setVisibility(View.GONE);
														} else if (viewPager
																.getCurrentItem() == 2) {
															v_pl.setVisibility(View.VISIBLE);
															v_xq.setVisibility(View.GONE);
															v_sp.setVisibility(View.GONE);
														}
													}

													@Override
													public void onPageScrolled(
															int arg0,
															float arg1, int arg2) {
													}

													@Override
													public void onPageScrollStateChanged(
															int arg0) {
													}
												});

									} else {
										ToastUtil.show(DetailsActivity.this,
												object.getString("error_message"));
										finish();
									}
								} catch (JSONException e) {
									ToastUtil.show(DetailsActivity.this,
											"解析数据异常");
									e.printStackTrace();
									finish();
								}
								dismissProgressBar();
								// Also reached after the error paths above that call finish().
								getListData();
							}

							@Override
							public void onFailure(int arg0, String arg1) {
								dismissProgressBar();
							}

						});
			}
		});
	}

	/**
	 * Tab views sp, xq and pl show their own indicator, hide the other two and move the pager to
	 * page 0, 1 or 2; the second if chain handles back, cart and add-to-cart, and btn_more does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sp) {
			v_pl.setVisibility(View.GONE);
			v_xq.setVisibility(View.GONE);
			v_sp.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.xq) {
			v_xq.setVisibility(View.VISIBLE);
			v_pl.setVisibility(View.GONE);
			v_sp.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.pl) {
			v_pl.setVisibility(View.VISIBLE);
			v_xq.setVisibility(View.GONE);
			v_sp.setVisibility(View.GONE);
			viewPager.setCurrentItem(2);
		}
		if (v.getId() == R.id.btn_back_menu) {
			// If the activity manager still holds a MainActivity this just closes; otherwise it
			// starts one before closing.
			if (Abase.getActManager().isActivity(MainActivity.class)) {
				finish();
			} else {

				startActivity(new Intent(DetailsActivity.this,
						MainActivity.class));
				finish();
			}
		} else if (v.getId() == R.id.btn_more) {

		} else if (v.getId() == R.id.GO_shoppingCar) {

			/**
			 * 
			 * 进入购物车
			 */
			if (MainActivity.activity != null) {
				// Any running MainActivity is finished through the activity manager before a new
				// one is started with the int extra id set to 1.
				Abase.getActManager().finishActivity(MainActivity.activity);
				Log.i("TAG", "=========");
			}

			Intent intent = new Intent(DetailsActivity.this, MainActivity.class);

			intent.putExtra("id", 1);

			startActivity(intent);
		} else if (v.getId() == R.id.add_shoppingCar) {
			/**
			 * 加入购物车
			 */
			if (!isBuy) {
				ToastUtil.show(DetailsActivity.this, "该地区暂时无货，不能购买");
				return;
			}
			// The first tap sends num=1 without set; later taps send the running count with
			// set=true, so the third tap sends num=3&set=true.
			num++;

			ProgressDialogUtil.showLoading(DetailsActivity.this);
			shoppings = new ArrayList<ShoopingItem>();

			String append;
			if (num > 1) {
				append = "&set=true";
			} else {
				append = "";
			}
			HttpUtils.executeGet(DetailsActivity.this, "cart/change?num=" + num
					+ "&product_id=" + productId + append, null,
					new HttpRequestListener() {

						@Override
						public void onSuccess(String arg0) {
							Log.i("TAG", arg0);
							// The raw response body is handed to AbaseApp.SaveCookie before it is
							// parsed.
							AbaseApp.SaveCookie(arg0);
							JSONObject object;
							try {
								object = new JSONObject(arg0);
								if (object.getBoolean("status")) {
									// The badge text is the response's data string, and the badge
									// is shown whatever that value is, unlike getListData, which
									// hides it at zero.
									badgeView1
											.setText(new StringBuilder()
													.append(object
															.getString("data"))
													.toString());
									// 显示购物车数量
									badgeView1.show();
									ToastUtil.show(DetailsActivity.this,
											"加入购物车成功");
									ProgressDialogUtil
											.dismiss(DetailsActivity.this);
								} else {
									ToastUtil.show(DetailsActivity.this,
											object.getString("error_message"));
									ProgressDialogUtil
											.dismiss(DetailsActivity.this);
								}
							} catch (JSONException e) {
								ToastUtil.show(DetailsActivity.this,
										"数据解析异常");
								e.printStackTrace();
								ProgressDialogUtil
										.dismiss(DetailsActivity.this);
							}

						}

						@Override
						public void onFailure(int arg0, String arg1) {
							ProgressDialogUtil.dismiss(DetailsActivity.this);
							ToastUtil.show(DetailsActivity.this, arg1);
						}
					});

		}
	}

	/**
	 * Package-private field created in initUi before any request that writes it.
	 */
	BadgeView badgeView1;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_menu_layout);

		Abase.getActManager().addActivity(this);
		productId = getIntent().getIntExtra("id", 0);
		ISGZ = getIntent().getStringExtra("ISGZ");
		if (ISGZ == null) {
			ISGZ = "";
		}
		rl_title.setVisibility(View.GONE);
		initUi();
		initClick();

		initDate();
	}

	/**
	 * Read by the add-to-cart handler; when false it shows a toast and sends no request.
	 */
	public boolean isBuy = true;

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	private Boolean isShow = false;

	@Override
	protected void onResume() {
		super.onResume();
	}
}
