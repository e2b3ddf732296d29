/*
 * User profile page. It shows the user's name, order counts as badges on four icons, and counts
 * for marks, purchase demands and invoices, and it routes taps to the order, address, budget,
 * feedback and marks screens. initData binds the views and badges, then calls getLoginDate; only
 * when that request succeeds does it post to handler, which calls getMyinfo, so the two requests
 * always run in that order. onResume and pull-to-refresh both run initData again. The login state
 * is the token from AbaseApp, where the string "null" means nobody is logged in.
 */
package com.example.evm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.AddressActivity;
import com.example.evm.activity.FeedbackEvmActivity;
import com.example.evm.activity.MarksEvmActivity;
import com.example.evm.activity.OrderActivityEvm;
import com.example.evm.activity.YggcYsEvmActivity;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.httputils.NetUtil;
import com.example.evm.mode.My_InfoDemo;
import com.example.evm.mode.Person;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.BadgeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragmentEvm extends Fragment implements View.OnClickListener {
	private View contentView;
	private ImageView img_dfk;
	private ImageView img_fx;
	private ImageView img_pj;
	private ImageView img_sh;
	private TextView user_name;
	private  LinearLayout ll_order;
	private LinearLayout ll_user_ys;
	private RelativeLayout login;
	private LinearLayout ll_user_address;
	private LinearLayout ll_user_mark;
	private LinearLayout my_mark;
	private LinearLayout ll_wish;
	private LinearLayout invoice;
	private TextView tv_dfk;
	private TextView tv_sh;
	private TextView tv_pj;
	private TextView tv_fx;

	private TextView tv_gz;
	private TextView tv_xy;

	private TextView tv_fp;

	private PullToRefreshScrollView scrollView;

	/**
	 * Overridden with an empty body and no call to super, so visibility changes start no loading
	 * here; loading comes from onCreateView, onResume and pull-to-refresh instead.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.layout_fragment_me_evm, container, false);
		// initData both finds the views and starts the network requests, so the layout must
		// already be inflated into contentView.
		initData();
		return contentView;
	}

	/**
	 * Runs on every create, resume and refresh, each time rebinding all views and listeners and
	 * replacing the four badge fields with new BadgeView objects over the same icons.
	 */
	public void initData() {
		scrollView = (PullToRefreshScrollView) contentView
				.findViewById(R.id.scrollview);
		// Only pulling down from the top of the scroll view starts a refresh.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The two-second pause runs on a worker thread; the result goes to mhandler as
				// what=1, and mhandler processes it on the looper of the thread that created the
				// fragment rather than on this worker.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = 1;
						mhandler.sendMessage(msg);
					}
				}).start();
			}
		});

		ll_user_mark = (LinearLayout) contentView
				.findViewById(R.id.ll_user_mark);
		ll_order = (LinearLayout) contentView
				.findViewById(R.id.ll_order);
		ll_user_ys = (LinearLayout) contentView.findViewById(R.id.ll_user_ys);
		ll_user_address = (LinearLayout) contentView
				.findViewById(R.id.ll_user_address);

		/*****
		 * 订单
		 ****/
		tv_dfk = (TextView) contentView.findViewById(R.id.tv_dfk);
		tv_sh = (TextView) contentView.findViewById(R.id.tv_sh);
		tv_pj = (TextView) contentView.findViewById(R.id.tv_pj);
		tv_fx = (TextView) contentView.findViewById(R.id.tv_fx);

		login = (RelativeLayout) contentView.findViewById(R.id.login);
		my_mark = (LinearLayout) contentView.findViewById(R.id.my_mark);
		ll_wish = (LinearLayout) contentView.findViewById(R.id.ll_wish);

		tv_gz = (TextView) contentView.findViewById(R.id.tv_gz);
		tv_xy = (TextView) contentView.findViewById(R.id.tv_xy);
		tv_fp = (TextView) contentView.findViewById(R.id.tv_fp);

		ll_user_ys.setOnClickListener(this);
		ll_wish.setOnClickListener(this);
		login.setOnClickListener(this);
		ll_user_mark.setOnClickListener(this);
		ll_order.setOnClickListener(this);
		ll_user_address.setOnClickListener(this);
		my_mark.setOnClickListener(this);

		img_dfk = (ImageView) contentView.findViewById(R.id.img_dfk);
		img_sh = (ImageView) contentView.findViewById(R.id.img_sh);
		img_pj = (ImageView) contentView.findViewById(R.id.img_pj);
		img_fx = (ImageView) contentView.findViewById(R.id.img_fx);

		img_dfk.setOnClickListener(this);
		img_sh.setOnClickListener(this);
		img_pj.setOnClickListener(this);
		img_fx.setOnClickListener(this);

		user_name = (TextView) contentView.findViewById(R.id.user_name);
		invoice = (LinearLayout) contentView.findViewById(R.id.invoice);
		invoice.setOnClickListener(this);
		// Badge-to-icon mapping used by getMyinfo: badgeView1 is img_fx (returning orders), 2 is
		// img_pj (to review), 3 is img_sh (finished) and 4 is img_dfk (waiting).
		badgeView1 = new BadgeView(getActivity(), img_fx);
		badgeView2 = new BadgeView(getActivity(), img_pj);
		badgeView3 = new BadgeView(getActivity(), img_sh);
		badgeView4 = new BadgeView(getActivity(), img_dfk);
		
		// Called last because both request callbacks write into the views and badges bound above.
		getLoginDate();
	}

	BadgeView badgeView1;
	BadgeView badgeView2;
	BadgeView badgeView3;
	BadgeView badgeView4;

	/** 查用户的信息 */
	public void getLoginDate() {
		// Three outcomes: with no network only a toast appears; with the token "null" the guest
		// name, zero counts and hidden badges are set and no request is made; otherwise a loading
		// dialog opens and users/info is fetched.
		if (NetUtil.isAvailable(getActivity())) {
			if (!AbaseApp.getTokenEVM().equals("null")) {
				ProgressDialogUtilEVM.showLoading(getActivity());
				HttpUtils.executeGet(
						getActivity(),
						"users/info?access_token=" + AbaseApp.getTokenEVM(),
						null, new HttpRequestListener() {
							@Override
							public void onSuccess(String result) {
								ProgressDialogUtilEVM.dismiss(getActivity());
								try {
									JSONObject js = new JSONObject(result);
									if (js.getBoolean("status")) {
										Gson gson = new Gson();
										// Every '[' and ']' is removed so a one-element array such
										// as [{"real_name":"A"}] parses as the single object
										// {"real_name":"A"}; brackets inside string values are
										// removed too.
										Person ps = gson.fromJson(
												js.getString("data").replace(
														"[", "").replace("]",
														""), Person.class);
										user_name.setText(ps.getReal_name());
										// The message content is ignored; handler just calls
										// getMyinfo, so the counters are requested only after the
										// user info succeeded.
										handler.sendMessage(new Message());
									} else {
										// Only the "please log in first" error clears the token
										// and closes all activities; any other error message is
										// dropped without feedback.
										if (js.getString("error_message")
												.equals("请先登录")) {
											AbaseApp.removeTokenEVM();
											Abase.getActManager()
													.finishAllActivity();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									ToastUtilEVM.show(getActivity(), "数据解析失败");
								}
							}

							@Override
							public void onFailure(int errCode, String reason) {
								// On failure only the dialog closes; the name and counters keep
								// their previous values.
								ProgressDialogUtilEVM.dismiss(getActivity());
							}
						});

			} else {
				user_name.setText("APP_云商城");
				tv_gz.setText("0");
				tv_xy.setText("0");
				tv_fp.setText("0");
				badgeView1.hide();
				badgeView2.hide();
				badgeView3.hide();
				badgeView4.hide();
			}
		} else {
			ToastUtilEVM.show(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * Only bridges getLoginDate's success to getMyinfo.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			getMyinfo();
		};
	};
	
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// If the fragment was detached during the two-second wait, nothing is rebuilt and
				// the refresh indicator is left as it is.
				if (!isAdded()) {
					break;
				}
				// A refresh reruns the whole initData, including the loading dialog and both
				// requests, before the pull indicator is reset.
				initData();
			scrollView.onRefreshComplete();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Checks neither the network nor the token itself, so it depends on being reached through
	 * getLoginDate's success path.
	 */
	protected void getMyinfo() {
		HttpUtils.executeGet(getActivity(),
				"users/my_info?access_token=" + AbaseApp.getTokenEVM(), null,
				new HttpRequestListener() {
					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss(getActivity());

						try {
							JSONObject js = new JSONObject(result);
							if (js.getBoolean("status")) {
								Gson gson = new Gson();
								Log.i("TAG", js.getString("data"));
								My_InfoDemo m = gson.fromJson(js
										.getString("data").replace("[", "")
										.replace("]", ""), My_InfoDemo.class);
								// Appending "" turns each count into text; for example, a waiting
								// count of 3 puts "3" on the img_dfk badge.
								badgeView1.setText(m.getOrde_returning_num()
										+ "");
								badgeView2.setText(m.getOrder_review_num() + "");
								badgeView3.setText(m.getOrder_finish_num() + "");
								badgeView4.setText(m.getOrder_wait_num() + "");
								// Each badge is hidden when its text is exactly "0" and shown for
								// any other text.
								if (badgeView1.getText().toString().trim()
										.equals("0")) {
									badgeView1.hide();
								} else {
									badgeView1.show();
								}
								
								if (badgeView3.getText().toString().trim()
										.equals("0")) {
									badgeView3.hide();
								} else {
									badgeView3.show();
								}
								if (badgeView2.getText().toString().equals("0")) {
									badgeView2.hide();
								} else {
									badgeView2.show();
								}
								if (badgeView4.getText().toString().equals("0")) {
									badgeView4.hide();
								} else {
									badgeView4.show();
								}

								// The StringBuilder only yields the same text as String.valueOf.
								tv_gz.setText(new StringBuilder(String
										.valueOf(m.getMark_num())).toString());
								tv_xy.setText(new StringBuilder(String
										.valueOf(m.getPurchase_demand_num()))
										.toString());
								tv_fp.setText(new StringBuilder(String
										.valueOf(m.getInvoice_num())).toString());
								// An invoice count of "无" ("none") hides the whole invoice row;
								// any other value shows it.
								if (m.getInvoice_num().equals("无")) {
									invoice.setVisibility(View.GONE);
								} else {
									invoice.setVisibility(View.VISIBLE);
								}
							} else {
								// On a false status the server's message is shown and the stored
								// token is removed.
								ToastUtilEVM.show(getActivity(),
										js.getString("error_message"));
								AbaseApp.removeTokenEVM();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtilEVM.show(getActivity(), "数据解析失败");
						}
					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(getActivity());
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// When offline nothing is rebound, so no toast appears on resume.
		if (NetUtil.isAvailable(getActivity())) {
			initData();
		}
	}

	/**
	 * Opens the order list filtered by the given state value, e.g. "paid" for orders awaiting
	 * receipt.
	 */
	private void intentOrder(Intent in, String states) {
		in.setClass(getActivity(), OrderActivityEvm.class);
		in.putExtra("state", states);
		startActivity(in);
	}

	@Override
	public void onClick(View v) {
		// One Intent is reused and given its target class per branch. Registered views with no
		// branch here, such as img_pj, login, ll_wish and ll_user_ys, do nothing even when logged
		// in.
		Intent in = new Intent();
		//判断用户是否已登录
		if(!AbaseApp.getTokenEVM().equals("null")){
			if (v.getId() == R.id.img_fx) {
				intentOrder(in, "finished");
			} else if (v.getId() == R.id.img_sh) {// 待收货
				intentOrder(in, "paid");
			} else if (v.getId() == R.id.img_dfk) {// 待支付
				intentOrder(in, "wait_pay");
			} else if (v.getId() == R.id.ll_order) {// 所有订单
				in.setClass(getActivity(), OrderActivityEvm.class);
				// An empty state asks the order screen for all orders.
				in.putExtra("state", "");
				startActivity(in);
			} else if (v.getId() == R.id.ll_user_address) {//邮寄地址
				in.setClass(getActivity(), AddressActivity.class);
				in.putExtra("isWhat", 1);
				startActivity(in);
			}else if (v.getId() == R.id.invoice) {// 我的发票
				// tv_fp holds the invoice count from getMyinfo; "无" or "0" means there is nothing
				// to open, and the toast reports that there is no budget yet.
				if (tv_fp.getText().toString().equals("无")
						|| tv_fp.getText().toString().trim().equals("0")) {
					ToastUtilEVM.show(getActivity(), "您暂时还没有预算");
				} else {
					in.setClass(getActivity(), YggcYsEvmActivity.class);
					startActivity(in);
				}
			} else if (v.getId() == R.id.ll_user_mark) {//意见反馈
				in.setClass(getActivity(), FeedbackEvmActivity.class);
				startActivity(in);
			}else if(v.getId() == R.id.my_mark){
				in.setClass(getActivity(), MarksEvmActivity.class);
				startActivity(in);
			}
		}else{
			ToastUtilEVM.show(getActivity(), "请登录后操作");
		}
	}

}
