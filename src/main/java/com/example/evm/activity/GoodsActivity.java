/*
 * Shows one product's detail screen. It fetches the product named by the intent's "id" (and
 * "order_type"), parses the JSON with Gson into productEvm, then builds a three-page ViewPager and
 * attaches the customer-service, follow and add-to-cart listeners. The tab labels and the pager
 * stay in sync the same way in each path: setColor resets all three labels, then the selected one
 * is highlighted. Cart requests go through AddCart with handlerNum, whose messages carry a count
 * in arg1 that setBridNum shows on the badge over the cart view. Most listeners are attached only
 * inside the successful-fetch branch, so until then those controls do nothing.
 */
package com.example.evm.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.fragment.ContentDetailFragment;
import com.example.evm.fragment.GoodsDetailFragment;
import com.example.evm.fragment.StandardParameter_item_list_Fragment;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Cabinet_products;
import com.example.evm.mode.ProductEvm;
import com.example.evm.mode.Product_Data;
import com.example.evm.util.AddCart;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.AddDialogBJ;
import com.example.evm.view.BadgeView;
import com.example.evm.view.CommomDialog;
import com.example.evm.view.DialogBJ;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the Abase activity manager in onCreate, so finishAllActivity, called after a
 * login error, also closes this screen.
 */
public class GoodsActivity extends FragmentActivity implements
		OnPageChangeListener, OnClickListener {
	private static final String TAG = "GoodsActivity";


	// 商品
	private GoodsDetailFragment goodsDetailFragment;
	// 内容详情
	private ContentDetailFragment contentDetailFragment;
	// 规格参数
	private StandardParameter_item_list_Fragment commentFragment;
	/**
	 * Pages in fixed order: 0 goods, 1 content detail, 2 review list. The tab handlers rely on
	 * these indices.
	 */
	private List<Fragment> list;
	private MinePagerAdapter adapter;

	ViewPager viewpager;
	TextView tvGoods, tvDetail, tvComment;
	LinearLayout llyGood, llyDetail, llyComment;

	/**
	 * Stays 0 until the product request succeeds; it is then sent as product_id in the follow
	 * POST.
	 */
	private int product_id = 0; 
	// 关注
	private CheckBox check_guanzhu;
	// 关注id
	private int mark_id = 0;
	// 购物车
	private TextView GO_shoppingCar;
	// 商品数量
	private int num = 1;
	// 购物数量
	public void setBridNum(String i) {
		Log.i("TAG", i+"");
		// The string "0" hides the badge and any other value is shown. For example, a handler
		// message with arg1 = 3 arrives as "3" and the badge displays 3. bView must exist, which
		// onCreate ensures before any request is sent.
		if (i.equals("0")) {
			bView.setText(i); 
			bView.hide();
		} else {
			bView.setText(i + "");
			bView.show();
		}
	}

	public void setChage() {
		// Moving to page 2 fires onPageSelected, which highlights the review tab.
		viewpager.setCurrentItem(2);
	}

	public void setCheck(int num) {
		// 0 highlights the goods tab and 1 the detail tab. Any other value leaves all three labels
		// in the default colour.
		setColor();
		if (num == 0) {
			tvGoods.setTextColor(getResources().getColor(R.color.main_color));
		} else if (num == 1) {
			tvDetail.setTextColor(getResources().getColor(R.color.main_color));
		}

	}

	/**
	 * Serves pages straight from the given list, so the page count equals the list size, which is
	 * 3 as built in initView.
	 */
	public class MinePagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> list;

		public MinePagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {

			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_evm);
		// Needed so that finishAllActivity after a login error reaches this activity.
		Abase.getActManager().addActivity(GoodsActivity.this);
		tvGoods = (TextView) findViewById(R.id.tv_goods);
		tvDetail = (TextView) findViewById(R.id.tv_detail);
		tvComment = (TextView) findViewById(R.id.tv_comment);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		llyGood = (LinearLayout) findViewById(R.id.lly_good);
		llyDetail = (LinearLayout) findViewById(R.id.lly_detail);
		llyComment = (LinearLayout) findViewById(R.id.lly_comment);
		llyGood.setOnClickListener(this);
		llyDetail.setOnClickListener(this);
		llyComment.setOnClickListener(this);

		// 购物车
		add_shoppingCar = (Button) findViewById(R.id.add_shoppingCar);
		GO_shoppingCar = (TextView) findViewById(R.id.GO_shoppingCar);
		// Created here, before any cart request can post to handlerNum, because setBridNum
		// dereferences bView.
		bView = new BadgeView(GoodsActivity.this, GO_shoppingCar);
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		GO_shoppingCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Does nothing until the product request has succeeded. With at least one
				// cabinet, every cabinet's quantity is reset to 1 and the
				// cabinet list is sent with order type 2. Otherwise only the single quantity num
				// goes, with the order type taken from the intent.
				if (productEvm == null || !productEvm.getStatus()) {
					return;
				}
				if (productEvm.getData().getCabinets().size() > 0) {
					for (int i = 0; i < productEvm.getData().getCabinets()
							.size(); i++) {
						productEvm.getData().getCabinets().get(i).setNum(1);
					}
					try {  
						
						// In the cabinet case the order type is fixed at 2, and the cabinet list,
						// with every quantity now 1, is passed along with num.
						AddCart.add_cart(GoodsActivity.this, num, productEvm
								.getData().getProduct().getId(), 2,
								handlerNum, productEvm.getData().getCabinets(),
								0); 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					AddCart.add_cart(GoodsActivity.this, num, productEvm
							.getData().getProduct().getId(),
							getIntent().getIntExtra("order_type", 1),
							handlerNum, 0);
				}

			}
		});

		check_guanzhu = (CheckBox) findViewById(R.id.check_guanzhu);
		// 初始化view pager
		ProgressDialogUtilEVM.showLoading(GoodsActivity.this);
		// URL example: id 15 with order_type 2 gives
		// "products/15?access_token=<token>&order_type=2". With order_type 1 or missing, no
		// order_type parameter is appended.
		HttpUtils.executeGet(
				this,
				"products/"
						+ getIntent().getIntExtra("id", 0)
						+ "?access_token="
						+ AbaseApp.getTokenEVM()
						+ (getIntent().getIntExtra("order_type", 1) == 1 ? ""
								: "&order_type=2"), new HashMap<String, String>(),
				new HttpRequestListener() {

					@Override
					public void onSuccess(String s) {
						Gson gson = new Gson();
						productEvm = gson.fromJson(s, ProductEvm.class);
						// When status is false, only the error message is toasted, and the pager,
						// call, follow and add buttons keep no listeners.
						if (productEvm.getStatus()) {
							// 初始化view pager 里面的内容
							initView(productEvm.getData());
							product_id = productEvm.getData().getProduct().getId();
							mark_id = productEvm.getData().getMark_id();
							// A nonzero mark_id from the server means the user already follows
							// this product, so the box starts checked.
							if (mark_id != 0) {
								check_guanzhu.setChecked(true);
							}
							// A stock of -1 is treated as unlimited by the add dialog below.
							stock = productEvm.getData().getStock_num();
							// 客服
							findViewById(R.id.tv_kefu).setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View view) {
											// The text "暂无" marks a missing number. In that case a
											// toast is shown instead of the confirm dialog.
											if (!productEvm.getData()
											.getSupplier_tel().equals("暂无")) {
												CommomDialog dialog = new CommomDialog(
														GoodsActivity.this,
														R.style.dialog_evm_commom,
														"确定拨打电商电话吗？",
														new CommomDialog.OnCloseListener() {
															@Override
															public void onClick(
																	Dialog dialog,
																	boolean confirm) {
																if (confirm) {
																	if (!productEvm
																			.getData()
																			.getSupplier_tel()
																			.equals("暂无")) {
																		// ACTION_DIAL only opens the dialer with the number
																		// filled in. The call is not placed.
																		Intent in = new Intent(
																				Intent.ACTION_DIAL,
																				Uri.parse("tel:"
																						+ productEvm
																								.getData()
																								.getSupplier_tel()));
																		startActivity(in);
																	}
																	dialog.dismiss();
																}
															}
														}).setTitle("提示");
												dialog.show(); 
									
											} else {
												ToastUtilEVM.show(GoodsActivity.this, "无客服电话"); 
								 
											}
										}
									});
						// 关注
						check_guanzhu.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The CheckBox has already toggled when onClick runs, so isChecked
								// is the new state. Checked sends a follow POST and unchecked
								// sends a DELETE for the stored mark_id.
								if (check_guanzhu.isChecked()) {
									ProgressDialogUtilEVM
											.showLoading(GoodsActivity.this);
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("access_token",
											AbaseApp.getTokenEVM()); // login
														// 后得到的token
									map.put("product_id", product_id + "");
									map.put("order_type", "1");
									HttpUtils.executePost("user_marks", map,
											new HttpRequestListener() {
												public void onSuccess(
														String s) {
													ProgressDialogUtilEVM
															.dismiss(GoodsActivity.this);
													try {
														JSONObject js = new JSONObject(
																s);
														// On success, the "data" field is parsed again as a
														// nested JSON object. Its mark_id is stored so that
														// a later unfollow can delete it.
														if (js.getBoolean("status")) {
															JSONObject json = new JSONObject(
																	js.getString("data"));
															ToastUtilEVM
																	.show(GoodsActivity.this,
																			json.getString("msg"));
															mark_id = json.getInt("mark_id");
															
															check_guanzhu.setChecked(true);
															check_guanzhu.setText("已关注");
														} else {
															ToastUtilEVM
																	.show(GoodsActivity.this,
																			js.getString("error_message"));
															// A "请先登录" error clears the stored token and closes
															// every registered activity, this one included.
															if (js.getString(
																	"error_message")
																	.equals("请先登录")) {
																AbaseApp.removeTokenEVM();
																Abase.getActManager()
																		.finishAllActivity();
															}
														}

													} catch (JSONException e) {
														ToastUtilEVM
																.show(GoodsActivity.this,
																		"数据解析异常");
													}
												}

												@Override
												public void onFailure(
														int errCode, String func) {
													ProgressDialogUtilEVM
															.dismiss(GoodsActivity.this);
													ToastUtilEVM.show(
															GoodsActivity.this,
															func);

												}
											});
								} else {
									ProgressDialogUtilEVM
											.showLoading(GoodsActivity.this);
									// The token and mark_id go in the query string. The parameter
									// map is empty.
									HttpUtils.executeDelete(
											GoodsActivity.this,
											"user_marks?access_token="
													+ AbaseApp.getTokenEVM()
													+ "&user_mark_id="
													+ mark_id,
											new HashMap<String, String>(),
											new HttpRequestListener() {
												public void onSuccess(
														String s) {
													ProgressDialogUtilEVM
															.dismiss(GoodsActivity.this);
													try {
														JSONObject js = new JSONObject(
																s);
														// On success, the box and its label are set back to
														// the unfollowed state.
														if (js.getBoolean("status")) {
															JSONObject json = new JSONObject(
																	js.getString("data"));
															ToastUtilEVM
																	.show(GoodsActivity.this,
																			json.getString("msg"));
															check_guanzhu
																	.setChecked(false);
															check_guanzhu
																	.setText("关注");

														} else {
															ToastUtilEVM
																	.show(GoodsActivity.this,
																			js.getString("error_message"));
															if (js.getString(
																	"error_message")
																	.equals("请先登录")) {
																AbaseApp.removeTokenEVM();
																Abase.getActManager()
																		.finishAllActivity();
															}
														}

													} catch (JSONException e) {
														ToastUtilEVM
																.show(GoodsActivity.this,
																		"数据解析异常");
													}
												}

												@Override
												public void onFailure(
														int errCode, String func) {
													ProgressDialogUtilEVM
															.dismiss(GoodsActivity.this);
													ToastUtilEVM.show(
															GoodsActivity.this,
															func);

												}
											});

								}

							}
						});

						add_shoppingCar
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// With cabinets, DialogBJ lets the user choose cabinet
										// entries. The chosen list is sent with order type 2 and
										// also kept in the name field.
										if (productEvm.getData().getCabinets()
												.size() > 0) {
											new DialogBJ(GoodsActivity.this,
													productEvm.getData()
															.getCabinets(),
													new DialogBJ.OnSheetItemClickListener() {
														@Override
														public void getText(
																List<Cabinet_products> name) {

															try {

																AddCart.add_cart(
																		GoodsActivity.this,
																		num,
																		productEvm
																				.getData()
																				.getProduct()
																				.getId(),
																		2,
																		handlerNum,
																		name, 0);

																GoodsActivity.this.name = name;
															} catch (JSONException e) {
																e.printStackTrace();
															}

														} 

													}).builder().show();

										} else {
											new AddDialogBJ(
													GoodsActivity.this,
													num,
													new AddDialogBJ.OnSheetItemClickListener() {
														@Override
														public void getText(
																String name) {
															// A stock of -1 skips the stock check. Otherwise the
															// typed quantity is compared with stock. For
															// example, with stock 5, "7" shows the shortage
															// toast and sends nothing, while "5" is added to the
															// cart.
															if (stock == -1) { 
																AddCart.add_cart(
																		GoodsActivity.this,
																		Integer.parseInt(name),
																		productEvm
																				.getData()
																				.getProduct()
																				.getId(),
																		getIntent()
																				.getIntExtra(
																						"order_type",
																						1),
																		handlerNum,
																		0);
															} 
															else {
																if (Integer
																		.parseInt(name) > stock) {
																	ToastUtilEVM
																			.show(GoodsActivity.this,
																					"库存不足");
																} else {
																	AddCart.add_cart(
																			GoodsActivity.this,
																			Integer.parseInt(name),
																			productEvm
																					.getData()
																					.getProduct()
																					.getId(),
																			getIntent()
																					.getIntExtra(
																							"order_type",
																							1),
																			handlerNum,
																			0);
																} 
															}

														}
													}).builder().show();

										}
									}
								});
						} 
						else {
							ToastUtilEVM.show(GoodsActivity.this,
									productEvm.getError_message());
						} 
						// Runs after both branches, so the loading dialog closes whether status
						// was true or false.
						ProgressDialogUtilEVM.dismiss(GoodsActivity.this);
					}
				
					@Override
					public void onFailure(int errCode, String func) {
						// A failed request only closes the dialog. No toast is shown and the pager
						// stays empty.
						ProgressDialogUtilEVM.dismiss(GoodsActivity.this);
					}
				});
	}
 
	/**
	 * Builds the three pages in the order the tab indices expect. The goods fragment also receives
	 * the pager and the order type.
	 */
	private void initView(Product_Data products) {

		goodsDetailFragment = GoodsDetailFragment.newInstance(products, getIntent()
				.getIntExtra("order_type", 1), viewpager);

		contentDetailFragment = ContentDetailFragment.newInstance(products
				.getProduct().getIntroduction());

		commentFragment = new StandardParameter_item_list_Fragment(
				products.getCustomer_review());
		list = new ArrayList<Fragment>();
		list.add(goodsDetailFragment);
		list.add(contentDetailFragment);
		list.add(commentFragment);

		adapter = new MinePagerAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		setColor();
		// The page-change listener is attached only afterwards, on the next line, so the goods tab
		// is highlighted by hand here instead of through onPageSelected.
		viewpager.setCurrentItem(0, false);
		tvGoods.setTextColor(getResources().getColor(R.color.main_color));

		viewpager.setOnPageChangeListener(this);

	}

	/**
	 * Created with the activity, so it runs on the UI thread. arg1 holds the cart count, and 0
	 * hides the badge.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handlerNum = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				setBridNum(msg.arg1 + "");
			}
		};
	};
 
	/**
	 * Resets all three tab labels to the default colour. Every caller then highlights exactly one
	 * label, or none for unknown indices.
	 */
	private void setColor() {
		tvGoods.setTextColor(getResources().getColor(R.color.shoppingName));
		tvDetail.setTextColor(getResources().getColor(R.color.shoppingName));
		tvComment.setTextColor(getResources().getColor(R.color.shoppingName));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setColor();
		switch (position) {
		case 0:
			tvGoods.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case 1:
			tvDetail.setTextColor(getResources().getColor(R.color.main_color));
			break;

		case 2:
			tvComment.setTextColor(getResources().getColor(R.color.main_color));
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 标签栏点击
	@Override
	public void onClick(View v) {
		setColor();
		if (v.getId() == R.id.lly_good) {
			viewpager.setCurrentItem(0, false);
			tvGoods.setTextColor(getResources().getColor(R.color.main_color));
		} else if (v.getId() == R.id.lly_detail) {
			viewpager.setCurrentItem(1, false);
			tvDetail.setTextColor(getResources().getColor(R.color.main_color));
		} else if (v.getId() == R.id.lly_comment) {
			viewpager.setCurrentItem(2, false);
			tvComment.setTextColor(getResources().getColor(R.color.main_color));
		}
	}

	// 购物车数量
	private BadgeView bView;
	// 加入购物车
	public Button add_shoppingCar;
	/**
	 * Copied from the product response's stock_num. -1 is read as unlimited by the add dialog.
	 */
	public int stock;
 
	/**
	 * Holds the cabinet list last chosen in the DialogBJ flow.
	 */
	private List<Cabinet_products> name = new ArrayList<Cabinet_products>();

	 
	  
	/**
	 * Stays null until the product request succeeds. The cart-view click guards against null, and
	 * the other product listeners are attached only after it is set.
	 */
	ProductEvm productEvm;

}
