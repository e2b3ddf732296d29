/*
 * Shows the shopping cart as an expandable list of groups and lets the user select, total, delete
 * or check out items. getListData fetches the cart, fills the shared static groups (lists) and a
 * flattened item list (list), and hands the groups plus handler to MyShopAdapter. The adapter
 * reports selection changes back through handler messages, and each of these ends in update(),
 * which recomputes the total, the checkout button text and the select-all box from the items'
 * ready flags. The text on popCheckOut doubles as mode state: it contains 确认下单 in checkout mode
 * and reads 删除 in edit mode, and the click handler branches on it. A successful delete reloads the
 * cart from the server.
 */
package com.example.evm.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.Order_buyActivityEvm;
import com.example.evm.adapter.MyShopAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.httputils.NetUtil;
import com.example.evm.mode.ShoopingItem;
import com.example.evm.mode.ShoppingAll;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.YggcExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShoppingFragment,购物车
 *
 */
public class ShoppingFragment extends Fragment {

	private View contentView;
	private YggcExpandableListView listView;
	int is_use_budget;
	private MyShopAdapter adapter;
	/**
	 * Flat list of every item across all groups; totals, counts and the select-all state are
	 * computed from it, so it must be rebuilt whenever lists changes. It is static and is assigned
	 * only when a cart load succeeds.
	 */
	public static List<ShoopingItem> list;
	private TextView popTotalPrice;
	/**
	 * Its text is read back to decide the current mode, so any change to its wording must match
	 * the contains and equals checks in ClickListener and update().
	 */
	public static TextView popCheckOut;
	/**
	 * Groups as parsed from the server, each holding its items; shared statically and replaced on
	 * each successful load.
	 */
	public static List<ShoppingAll> lists = new ArrayList<ShoppingAll>();
	private CheckBox checkBox;
	private LinearLayout lv;
	private TextView bianji;
	public static ShoppingFragment shopping;
	private LinearLayout layout_2;
	public static boolean flag = false;
	private LinearLayout lv_shop_all;
	private TextView tv_go;

	public ShoppingFragment() {
	}
	public static void reload() {
		
	}
	/**
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.evm_shopping, container, false);
		// initData runs getListData, and onResume also requests the cart when the network is up,
		// so the first display sends two cart requests.
		initData();
		Log.i("TAG", "111111");
		return contentView;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		initViews();
		init();
	}
	/**
	 * 点击头不缩放
	 */
	private void noClick() {
		// Returning true consumes the group click, so groups cannot be collapsed; together with
		// expandGroup in getListData every group stays open.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		contentView.findViewById(R.id.order_wl_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		lv = (LinearLayout) contentView.findViewById(R.id.lv);
		lv_shop_all = (LinearLayout) contentView.findViewById(R.id.lv_shop_all);
		checkBox = (CheckBox) contentView.findViewById(R.id.all_check);
		listView = (YggcExpandableListView) contentView
				.findViewById(R.id.main_listView);

		// 不显示分组指示器
		listView.setGroupIndicator(null);
		listView.setPullLoadEnable(false);
		// 设置可以下拉刷新
		listView.setPullRefreshEnable(true);
		// 初始化时间
		listView.setRefreshTime();
		listView.setXListViewListener(new YggcExpandableListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// getListData is asynchronous, so stopRefresh runs right after the request starts
				// rather than when the data arrives.
				getListData();
				listView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
		// 点击头不缩放
		noClick();
		popTotalPrice = (TextView) contentView.findViewById(R.id.shopTotalPrice);
		popCheckOut = (TextView) contentView.findViewById(R.id.checkOut);
		layout_2 = (LinearLayout) contentView.findViewById(R.id.price_relative);
		bianji = (TextView) contentView.findViewById(R.id.bianji);

		final ClickListener cl = new ClickListener();

		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The adapter's check state and the ready flags in list are set separately;
				// update() then reads only the flags.
				adapter.checkAll(checkBox.isChecked());
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setReady(checkBox.isChecked());
				}
				update();
			}
		});

		bianji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between checkout mode and edit mode by the label text; leaving edit mode
				// resets the button to 确认下单, and update() then appends the selected quantity.
				if (bianji.getText().toString().equals("编辑")) {
					bianji.setText("完成");
					popCheckOut.setText("删除");
					popCheckOut.setBackgroundColor(getResources().getColor(
							R.color.red));
				} else {
					bianji.setText("编辑");
					popCheckOut.setText("确认下单");
					popCheckOut.setBackgroundColor(getResources().getColor(
							R.color.red));
					update();
				}
			}
		});

		popCheckOut.setOnClickListener(cl);
	}

	/**
	 * 按钮点击事件对应的方法
	 */
	private final class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Checkout mode is any label containing 确认下单; the exact label without a count means
			// nothing is selected, while a label such as 确认下单(3) proceeds to goCheckOut.
			if (v.getId() == R.id.checkOut) {
				String str = null;
				if (!popCheckOut.getText().toString()
						.contains("确认下单")) {
					str = deleteOrCheckOutShop();
					// deleteOrCheckOutShop returns this prompt instead of ids when no item is
					// selected.
					if (str.equals("请选择需要移除的商品")) {
						Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT)
								.show();
					} else {
						showDialogDelete(str);
					}
				} else {
					if (popCheckOut.getText().toString()
							.equals("确认下单")) {
						Toast.makeText(getActivity(),
								"请选择您所需购买的商品",
								Toast.LENGTH_SHORT).show();
					} else {
						goCheckOut();
						
					}
				}
			} else {
				if (!popCheckOut.getText().toString()
						.contains("确认下单")) {
					String str = null;
					str = deleteOrCheckOutShop();
					if (str.equals("请选择需要移除的商品")) {
						Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT)
								.show();
					} else {
						showDialogDelete(str);
					}
				} else {
					ToastUtilEVM.show(getActivity(), "请先进行登录");
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 10 replaces the flat list with the item list in msg.obj; 11 and 12 replace
			// the groups and rebuild the flat list from them, also setting the select-all box,
			// though update() afterwards recomputes that box from the ready flags.
			if (msg.what == 10) {// 更新总金额
				list.clear();
				list.addAll((List<ShoopingItem>) msg.obj);
			} else if (msg.what == 11) {// 全选
				checkBox.setChecked(true);
				lists.clear();
				lists.addAll((List<ShoppingAll>) msg.obj);
				list.clear();
				for (int i = 0; i < lists.size(); i++) {
					list.addAll(lists.get(i).getItems());
				}
			} else if (msg.what == 12) {// 取消全选中
				checkBox.setChecked(false);
				lists.clear();
				lists.addAll((List<ShoppingAll>) msg.obj);
				list.clear();
				for (int i = 0; i < lists.size(); i++) {
					list.addAll(lists.get(i).getItems());
				}
			}
			update();
		}

	};

	/**
	 * 初始化数据
	 */
	private void init() {
		getListData();
	}
	/**
	 * 判断有无网络
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(NetUtil.isAvailable(getActivity())){
			getListData();
			
		}
		
	}

	private void getListData() {
		String url = "cart";
		// The token is compared with the literal string "null"; when it equals that, the cart is
		// requested without an access_token parameter.
		if (!AbaseApp.getTokenEVM().equals("null")) {
			url = "cart?access_token=" + AbaseApp.getTokenEVM();
		}
		ProgressDialogUtilEVM.showLoading(getActivity());
		HttpUtils.executeGet(getActivity(), url, null,
				new HttpRequestListener() {
					
					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss(getActivity());
						try {
							JSONObject json = new JSONObject(result);
							// On status true the data.cart array is parsed into groups, the
							// adapter is rebuilt, each group is expanded and its items appended to
							// the flat list, then update() refreshes the totals.
							if (json.getBoolean("status")) {
								Gson gson = new Gson();
								list = new ArrayList<ShoopingItem>();
								lists = new ArrayList<ShoppingAll>();
								JSONObject json1 = new JSONObject(
										json.getString("data"));
								lists = gson.fromJson(json1.getString("cart"),
										new TypeToken<List<ShoppingAll>>() {
										}.getType());
								List<ShoppingAll> list_all = new ArrayList<>();
								// list_all is the same object as lists, so the adapter and this
								// fragment share one group list.
								list_all = lists;
								adapter = new MyShopAdapter(getActivity(),
										list_all, handler);
								listView.setAdapter(adapter);
								// 初始化状态，列表展开
								for (int i = 0; i < lists.size(); i++) {
									list.addAll(lists.get(i).getItems());
									listView.expandGroup(i);
								}
								update();
								
							} else {
								// On status false the adapter is rebuilt from whatever groups
								// lists held before, so the previous cart stays on screen.
								ToastUtilEVM
										.show(getActivity(), json.getString("error_message"));
								adapter = new MyShopAdapter(getActivity(),
										lists, handler);
								listView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							ToastUtilEVM.show(getActivity(), "数据解析异常");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(getActivity());
					}
				});
	}

	/**
	 * 下单
	 */
	private void goCheckOut() {
		ProgressDialogUtilEVM.showLoading(getActivity());
		// The total is taken from the label by stripping its prefix, e.g. "合计：￥12.50" becomes
		// "12.50".
		HttpUtils.executeGet(getActivity(), "budget_plans/can_use?total="+popTotalPrice.getText().toString().replace("合计：￥", ""), new HashMap<String, String>(),
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
					Log.i("TAG", result);
						try {
							Log.i("TAG", result);

							JSONObject js = new JSONObject(result);
							
							if (js.getBoolean("status")) {
								JSONObject json = new JSONObject(
										js.getString("data"));
								// Three outcomes, all opening Order_buyActivityEvm: no budget
								// needed passes need_budget=false; budget needed and usable passes
								// is_use_budget=1; otherwise is_use_budget=0.
								if (!json.getBoolean("need_budget")) {
									Intent in = new Intent(getActivity(),
											Order_buyActivityEvm.class);
									in.putExtra("need_budget", false);
									startActivity(in);
								} else if (json.getBoolean("can_use")) {
									is_use_budget = 1;
									Intent in = new Intent(getActivity(),
											Order_buyActivityEvm.class);
									in.putExtra("is_use_budget", is_use_budget);
									startActivity(in);
								} else {
									Intent in = new Intent(getActivity(),
											Order_buyActivityEvm.class);
									in.putExtra("is_use_budget", 0);
									startActivity(in);
								}
							} else {
								// Only the login error is acted on: it shows the message and
								// finishes every activity; other error messages produce no
								// feedback.
								if (js.getString("error_message").equals("请先登录")) {
									ToastUtilEVM.show(getActivity(), js.getString("error_message"));
									Abase.getActManager()
											.finishAllActivity();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							 ProgressDialogUtilEVM.dismiss(getActivity());
							ToastUtilEVM.show(getActivity(), "数据读取异常");
						}

						ProgressDialogUtilEVM.dismiss(getActivity());
					}

					@Override
					public void onFailure(int errCode, String reason) {
						Log.i("TAG", reason);
						ProgressDialogUtilEVM.dismiss(getActivity());
					}
				});
	}

	/**
	 * 计算总价
	 */
	private float getTotalPrice() {
		// Sums quantity times price for ready items; price is a string parsed with
		// Double.parseDouble, which throws on a non-numeric value. Example: ready items 2 × "3.50"
		// and 1 × "10" give 17.0, while an unready item adds nothing. The double product is
		// narrowed into a float by the compound assignment.
		float totalPrice = 0;
		for (int i = 0; i < list.size(); i++) {
			ShoopingItem bean = list.get(i);
			if (bean.getReady()) {
				totalPrice += bean.getNum() * Double.parseDouble(bean.getPrice());
			}
		}
		return totalPrice;
	}

	/**
	 * 取出选中商品的总数
	 */
	private String getAllReadyNum() {
		// Sums quantities, not lines: two ready items with quantities 2 and 3 give 确认下单(5); with
		// no items or none ready the bare label is returned.
		int num = 0;
		int numj = 0;
		for (int i = 0; i < list.size(); i++) {
			ShoopingItem bean = list.get(i);
			if (bean.getReady()) {
				num += bean.getNum();
			} else {
				numj += 0;
			}

		}
		if (list.size() == 0) {
			return "确认下单";
		} else {

			if (num == 0) {
				return "确认下单";
			} else {
				return "确认下单(" + num + ")";
			}
		}

	}

	/**
	 * 更新Price和按钮
	 */
	private void update() {
		double c = getTotalPrice();
		DecimalFormat myformat = new DecimalFormat("0.00");
		String s = myformat.format(c);
		// The total label is shown only for a positive sum; a zero total hides it and clears its
		// text.
		if (c > 0) {
			popTotalPrice.setVisibility(View.VISIBLE);
			popTotalPrice.setText("合计：￥" + s);
		} else {
			popTotalPrice.setText("");
			popTotalPrice.setVisibility(View.GONE);
		}
		// In edit mode the button stays 删除; only checkout mode gets the refreshed count.
		if (popCheckOut.getText().toString().contains("确认下单")) {
			popCheckOut.setText(getAllReadyNum());
		} else {
			popCheckOut.setText("删除");
		}
		int num = list.size();
		int Allreda = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getReady()) {
				Allreda++;
			}
		}
		// The select-all box is checked only when every item is ready; for an empty list 0 equals
		// 0, so it is checked but hidden by the branch below.
		if (Allreda == list.size()) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		
		// With no items the bottom bar and select-all box are hidden and lv is shown instead.
		if (num > 0) {
			checkBox.setVisibility(View.VISIBLE);
			popCheckOut.setVisibility(View.VISIBLE);
			lv_shop_all.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.GONE);
			popCheckOut.setVisibility(View.GONE);
			lv_shop_all.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下单或删除的商品id
	 */
	private String deleteOrCheckOutShop() {
		// Reads ready flags from the adapter's groups rather than from list, joining ids with
		// commas and dropping the trailing comma, e.g. ids 5 and 9 give "5,9".
		StringBuffer sb = new StringBuffer();
		String s = null;
		for (int i = 0; i < adapter.getGroupList().size(); i++) {
			for (int j = 0; j < adapter.getGroupList().get(i).getItems()
					.size(); j++) {
				if (adapter.getGroupList().get(i).getItems().get(j).getReady()) {
					sb.append(adapter.getGroupList().get(i).getItems().get(j)
							.getId());
					sb.append(",");
				}
			}
		}
		if (sb.toString().length() == 0) {
			s = "请选择需要移除的商品";
		} else {
			sb.deleteCharAt(sb.length() - 1);
			Log.i("TAG", sb.toString());
			s = sb.toString();
		}

		return s;
	}

	/**
	 * dialog删除提示
	 */
	private void showDialogDelete(final String str) {
		// Counts ids by splitting, e.g. "5,9" gives 2 for the confirmation message.
		final String[] del = str.split(",");
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage("您确定删除这" + del.length + "件商品吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ProgressDialogUtilEVM.showLoading(getActivity());
						// The ids go straight into the query string; a successful delete reloads
						// the whole cart via getListData.
						String value = "cart/rm?cart_ids=" + str;
						HttpUtils.executeGet(getActivity(), value, null,
								new HttpRequestListener() {
									
									@Override
									public void onSuccess(String result) {
										ProgressDialogUtilEVM
												.dismiss(getActivity());
										try {
											JSONObject json = new JSONObject(
													result);
											if (json.getBoolean("status")) {
												getListData();
											} else {
												ToastUtilEVM
														.show(getActivity(),
																		json.getString("error_message"));
												// A login error removes the stored token and then
												// finishes every activity.
												if (json.getString("error_message").equals("请先登录")) {
													AbaseApp.removeTokenEVM();
													Abase.getActManager()
															.finishAllActivity();
												}
											}
										} catch (JSONException e) {
											ToastUtilEVM.show(getActivity(), "数据解析异常");
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(int errCode,
											String reason) {
										ProgressDialogUtilEVM
												.dismiss(getActivity());
									}
								});
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
	}

	
}
