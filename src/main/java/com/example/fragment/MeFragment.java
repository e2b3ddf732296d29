/*
 * Shows the signed-in user's profile page: name, order-status badges, three counters and shortcuts
 * to order, address, feedback and budget screens. Loading runs in a chain: getLoginDate fetches
 * the user record into AbaseApp.person, then posts to handler, which runs getMyinfo to fetch
 * counts that fill the badges and counters. A pull-to-refresh restarts that chain and hides its
 * spinner after a fixed two-second timer on mhandler. A stored token equal to the string "null"
 * counts as signed out; loading then shows placeholders, and any tap shows a toast and closes all
 * activities.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseFragment;
import com.example.activity.AddressActivity;
import com.example.activity.FeedbackActivity;
import com.example.activity.OrderActivity;
import com.example.activity.YggcYsActivity;
import com.example.cloudmall.R;
import com.example.couldmall.view.BadgeView;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.httputils.NetUtil;
import com.example.model.My_InfoDemo;
import com.example.model.Person;
import com.example.swiperefreshloadlistview.ListMartActivity;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener
{

	private RelativeLayout login;

	private ImageView img_dfk, img_sh, img_pj, img_fx;

	private TextView tv_dfk, tv_sh, tv_pj, tv_fx;

	private LinearLayout ll_order, ll_user_ys, ll_wish, my_mark, ll_user_address, ll_user_mark, invoice;

	private TextView user_name;

	private TextView tv_gz, tv_xy, tv_fp;

	private PullToRefreshScrollView scrollView;

	BadgeView badgeView1, badgeView2, badgeView3, badgeView4;

	/**
	 * Shared instance handed out by newInstance; once created, every later call returns this same
	 * fragment.
	 */
	public static MeFragment me;

	public static MeFragment newInstance()
	{
		if (me == null)
		{
			me = new MeFragment();
		}
		return me;
	}

	@Override
	public int getContentViewLayoutId()
	{
		return R.layout.fragment_me;
	}

	@Override
	public void initData()
	{
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		// Only a downward pull from the top starts a refresh.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				getLoginDate();
				// The spinner is closed by this fixed two-second timer, not by the requests
				// finishing, so it can close before or after the data arrives.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{

						try
						{
							Thread.sleep(2000);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						// what = 1 is the only code mhandler acts on; the Handler hands the
						// message to its own thread, so onRefreshComplete runs there and not on
						// this background thread.
						Message message = new Message();
						message.what = 1;
						mhandler.sendMessage(message);
					}
				}).start();
			}

		});
		ll_user_mark = (LinearLayout) findViewById(R.id.ll_user_mark);
		ll_order = (LinearLayout) findViewById(R.id.ll_order);
		ll_user_ys = (LinearLayout) findViewById(R.id.ll_user_ys);
		ll_user_address = (LinearLayout) findViewById(R.id.ll_user_address);
		tv_dfk = (TextView) findViewById(R.id.tv_dfk);
		tv_sh = (TextView) findViewById(R.id.tv_sh);
		tv_pj = (TextView) findViewById(R.id.tv_pj);
		tv_fx = (TextView) findViewById(R.id.tv_fx);
		login = (RelativeLayout) findViewById(R.id.login);
		my_mark = (LinearLayout) findViewById(R.id.my_mark);
		ll_wish = (LinearLayout) findViewById(R.id.ll_wish);
		tv_gz = (TextView) findViewById(R.id.tv_gz);
		tv_xy = (TextView) findViewById(R.id.tv_xy);
		tv_fp = (TextView) findViewById(R.id.tv_fp);
		ll_user_ys.setOnClickListener(this);
		ll_wish.setOnClickListener(this);
		login.setOnClickListener(this);
		ll_user_mark.setOnClickListener(this);
		ll_order.setOnClickListener(this);
		ll_user_address.setOnClickListener(this);
		my_mark.setOnClickListener(this);
		img_dfk = (ImageView) findViewById(R.id.img_dfk);
		img_sh = (ImageView) findViewById(R.id.img_sh);
		img_pj = (ImageView) findViewById(R.id.img_pj);
		img_fx = (ImageView) findViewById(R.id.img_fx);
		img_dfk.setOnClickListener(this);
		img_sh.setOnClickListener(this);
		img_pj.setOnClickListener(this);
		img_fx.setOnClickListener(this);
		user_name = (TextView) findViewById(R.id.user_name);
		invoice = (LinearLayout) findViewById(R.id.invoice);
		invoice.setOnClickListener(this);
		// Each badge is anchored to one order icon: 1 on img_fx, 2 on img_pj, 3 on img_sh, 4 on
		// img_dfk; getMyinfo fills and shows them.
		badgeView1 = new BadgeView(getActivity(), img_fx);
		badgeView2 = new BadgeView(getActivity(), img_pj);
		badgeView3 = new BadgeView(getActivity(), img_sh);
		badgeView4 = new BadgeView(getActivity(), img_dfk);

		getLoginDate();
	}

	/**
	 * Completes the pull-to-refresh when the timer thread posts what = 1; other codes are passed
	 * to the default handling.
	 */
	Handler mhandler = new Handler()
	{

		public void handleMessage(android.os.Message msg)
		{
			if (msg.what == 1)
			{
				scrollView.onRefreshComplete();
			}

			super.handleMessage(msg);
		}

	};

	@Override
	public void reloadData()
	{
		getLoginDate();
	}

	/**
	 * First step of the load chain. With no network it shows a toast and nothing else; when signed
	 * out it resets the name, counters and badges to placeholders. Otherwise it opens the progress
	 * bar and requests users/info, and getMyinfo runs only after that succeeds with status true.
	 */
	public void getLoginDate()
	{
		if (NetUtil.isAvailable(this.getActivity()))
		{
			if (!AbaseApp.getToken().equals("null"))
			{
				showProgressBar();
				HttpUtils.executeGet(getActivity(), "users/info?access_token=" + AbaseApp.getToken(), null, new HttpRequestListener()
				{
					@Override
					public void onSuccess(String json)
					{
						dismissProgressBar();

						try
						{
							JSONObject object = new JSONObject(json);
							if (object.getBoolean("status"))
							{

								Gson gson = new Gson();
								// Removes every square bracket, so a data array holding one user
								// object parses as that object.
								AbaseApp.person = gson.fromJson(object.getString("data").replace("[", "").replace("]", ""), Person.class);
								user_name.setText(AbaseApp.person.getReal_name());
								// Any message makes handler call getMyinfo; the progress bar stays
								// open until that second request returns.
								handler.sendMessage(new Message());

							} else
							{
								// Only this exact error message clears the token and closes all
								// activities; other false statuses leave the screen unchanged.
								if (object.getString("error_message").equals("请先登录"))
								{
									AbaseApp.removeToken();
									Abase.getActManager().finishAllActivity();

								}
							}

						} catch (JSONException e)
						{
							e.printStackTrace();
							ToastUtil.show(getActivity(), "数据解析失败");
						}

					}

					@Override
					public void onFailure(int error, String msg)
					{
						dismissProgressBar();
					}
				});
			} else
			{
				// Placeholder state for a signed-out user; all four badges are hidden because no
				// counts exist.
				user_name.setText("APP_云商城");
				tv_gz.setText("0");
				tv_xy.setText("0");
				tv_fp.setText("0");
				badgeView1.hide();
				badgeView2.hide();
				badgeView3.hide();
				badgeView4.hide();
			}
		} else
		{
			ToastUtil.show(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * Bridge between the two requests: every message it receives starts getMyinfo.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			getMyinfo();
		};
	};

	/**
	 * Second step of the load chain; it dismisses the progress bar opened in getLoginDate. On
	 * status false it shows the server message and clears the token but leaves the activities
	 * open.
	 */
	protected void getMyinfo()
	{

		HttpUtils.executeGet(getActivity(), "users/my_info?access_token=" + AbaseApp.getToken(), null, new HttpRequestListener()
		{
			@Override
			public void onSuccess(String json)
			{
				dismissProgressBar();

				try
				{
					JSONObject object = new JSONObject(json);
					if (object.getBoolean("status"))
					{
						Gson gson = new Gson();
						Log.i("TAG", object.getString("data"));
						// Same bracket stripping as in getLoginDate, so a one-element data array
						// parses as a single object.
						My_InfoDemo myInfo = gson.fromJson(object.getString("data").replace("[", "").replace("]", ""), My_InfoDemo.class);
						badgeView1.setText("" + myInfo.getOrde_returning_num());
						badgeView2.setText("" + myInfo.getOrder_review_num());// 评价
						badgeView3.setText("" + myInfo.getOrder_finish_num());// 完成
						badgeView4.setText("" + myInfo.getOrder_wait_num());
						// A badge whose text is "0" is hidden, so a count of zero shows no bubble;
						// for example an order_wait_num of 3 shows "3" on img_dfk.
						if (badgeView1.getText().toString().trim().equals("0"))
						{
							badgeView1.hide();
						} else
						{
							badgeView1.show();
						}
						if (badgeView3.getText().toString().trim().equals("0"))
						{
							badgeView3.hide();
						} else
						{
							badgeView3.show();
						}
						if (badgeView2.getText().toString().equals("0"))
						{
							badgeView2.hide();
						} else
						{
							badgeView2.show();
						}
						if (badgeView4.getText().toString().equals("0"))
						{
							badgeView4.hide();
						} else
						{
							badgeView4.show();
						}
						tv_gz.setText(myInfo.getMark_num() + "");
						tv_xy.setText(myInfo.getPurchase_demand_num() + "");
						tv_fp.setText(myInfo.getInvoice_num() + "");
						// When the invoice count is the literal "无", the invoice row is hidden;
						// onClick also treats this value as empty.
						if (myInfo.getInvoice_num().equals("无"))
						{
							invoice.setVisibility(View.GONE);
						} else
						{
							invoice.setVisibility(View.VISIBLE);
						}

					} else
					{
						ToastUtil.show(getActivity(), object.getString("error_message"));
						AbaseApp.removeToken();
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
					ToastUtil.show(getActivity(), "数据解析失败");
				}

			}

			@Override
			public void onFailure(int error, String msg)
			{
				dismissProgressBar();
				ToastUtil.show(getActivity(), msg);
			}
		});
	}

	/**
	 * Empty override: visibility changes neither reach the superclass nor start a reload here.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Opens OrderActivity with the given "state" extra; the order icons pass "paid", "finished",
	 * "finished_" and "returning".
	 */
	private void intentOrder(Intent intent, String str)
	{
		intent.setClass(getActivity(), OrderActivity.class);
		intent.putExtra("state", str);
		startActivity(intent);
	}

	public void onClick(View view)
	{

		Intent intent = new Intent();
		// The signed-out check runs before any view id is tested, so every registered view, login
		// included, leads to the toast and closing all activities. Once a token exists, a view
		// with no branch below, such as login, does nothing.
		if (AbaseApp.getToken().equals("null"))
		{
			ToastUtil.show(getActivity(), "请先登录");
			Abase.getActManager().finishAllActivity();
		} else if (view.getId() == R.id.ll_order)
		{
			intent.setClass(getActivity(), OrderActivity.class);
			intent.putExtra("state", "");
			startActivity(intent);
		} else if (view.getId() == R.id.img_dfk)
		{
			intentOrder(intent, "paid");
		} else if (view.getId() == R.id.img_sh)
		{
			intentOrder(intent, "finished");
		} else if (view.getId() == R.id.img_pj)
		{
			intentOrder(intent, "finished_");
		} else if (view.getId() == R.id.img_fx)
		{
			intentOrder(intent, "returning");
		} else if (view.getId() == R.id.ll_user_address)
		{
			intent.setClass(getActivity(), AddressActivity.class);
			intent.putExtra("isWhat", 1);
			startActivity(intent);
		} else if (view.getId() == R.id.my_mark)
		{
			intent.setClass(getActivity(), ListMartActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.invoice)
		{

			// Uses the counter text set by getMyinfo: "无" or "0" shows a toast instead of opening
			// the budget screen.
			if (tv_fp.getText().toString().equals("无") || tv_fp.getText().toString().trim().equals("0"))
			{
				ToastUtil.show(getActivity(), "您暂时还没有预算");
			} else
			{
				intent.setClass(getActivity(), YggcYsActivity.class);
				startActivity(intent);
			}
		} else if (view.getId() == R.id.ll_user_mark)
		{
			intent.setClass(getActivity(), FeedbackActivity.class);
			startActivity(intent);// 意见反馈
		} else if (view.getId() == R.id.ll_wish)
		{
			intent.setClass(getActivity(), OrderActivity.class);
			// Same screen as the order list, but flagged with isOrder false instead of a state.
			intent.putExtra("isOrder", false);
			startActivity(intent);
		} else if (view.getId() == R.id.ll_user_ys)
		{
			intent.setClass(getActivity(), YggcYsActivity.class);
			startActivity(intent);// 预算
		}
	}

	/**
	 * Any result delivered to this fragment reruns the whole load chain.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		getLoginDate();
	}
}
