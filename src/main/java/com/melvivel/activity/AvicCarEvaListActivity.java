/*
 * Shows a service provider's rating summary above a paged, pull-to-refresh list of comments, with
 * one tab for all comments and one for the user's own. onCreate binds the views and sends request
 * 131 for the summary. It then starts a pull-down refresh, whose listener resets paging and calls
 * getList to send request 132. Both replies arrive in onResponse and are routed by request code:
 * 131 fills the header scores and 132 appends a page to the list behind the adapter. The click
 * handler, refresh listener and response handler share the tab flag, current page and list, so a
 * tab switch goes through a pull-down refresh, which clears the list before new rows arrive.
 */
package com.melvivel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarEvaDetailListBean;
import com.melvivel.bean.AvicCarServerCommentBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarEvaAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.ui.view.starscore.StarLayoutParams;
import com.melvivel.ui.view.starscore.StarLinearLayout;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarEvaListActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private TextView allEvaTxv;
    private TextView myEvaTxv;
    private ImageView serverImv;
    private TextView serverNameTxv;
    private TextView allScoreTxv;
    private StarLinearLayout ratingBar;
    private StarLayoutParams paramsAll;
    private TextView ticketServerTxv;
    private TextView smsServerTxv;
    private TextView exitServerTxv;
    private TextView telServerTxv;
    private TextView confirmServerTxv;
    private TextView countEvaTxv;
    /**
     * Held statically and reassigned on every onCreate, so it refers to the view of the most
     * recently created instance.
     */
    public static PullToRefreshListView listview;
    private String serverId;
    private AvicCarEvaAdapter adapter;
    private ListView listviewData;
    private AvicCarSharedPreference share;
    private String userName;
    /**
     * "0" selects all comments and "1" the user's own; it is sent as the state parameter and
     * stamped onto each fetched row.
     */
    private String stateFlag;
    /**
     * Same instance the adapter was built with, so in-place adds and clears followed by a notify
     * call update the list view.
     */
    private List<AvicCarEvaDetailListBean.SubListBean> list;

    /**
     * One-based page index: reset to 1 on pull-down, incremented on pull-up.
     */
    private int currentPage = 1;
    private int pageSize = 10;

	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_eva_server);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		allEvaTxv = (TextView) findViewById(R.id.all_eva_txv);
		allEvaTxv.setOnClickListener(this);
		myEvaTxv = (TextView) findViewById(R.id.my_eva_txv);
		myEvaTxv.setOnClickListener(this);
		serverImv = (ImageView) findViewById(R.id.server_icon_imv);
		serverNameTxv = (TextView) findViewById(R.id.server_name_imv);
		allScoreTxv = (TextView) findViewById(R.id.total_eva_txv);
		ratingBar = (StarLinearLayout) findViewById(R.id.total_eva_ratingbar);
		paramsAll = new StarLayoutParams();
		// Five display-only stars; the number selected is set later from the average score in the
		// summary reply.
		paramsAll.setNormalStar(getResources().getDrawable(R.drawable.unselect_star)) // 设置未选中状态下的背景
				 .setSelectedStar(getResources().getDrawable(R.drawable.select_star)) // 设置选中状态下的背景
				 .setSelectable(false) 				// 设置是否可以选中 							
				 .setTotalStarNum(5) 					// 设置显示控件的总数量 
				 .setStarHorizontalSpace(20);
		ticketServerTxv = (TextView) findViewById(R.id.ticket_server_score);
		smsServerTxv = (TextView) findViewById(R.id.sms_server_score);
		exitServerTxv = (TextView) findViewById(R.id.exit_server_score);
		telServerTxv = (TextView) findViewById(R.id.tel_server_score);
		confirmServerTxv = (TextView) findViewById(R.id.confirmation_server_score);
		countEvaTxv = (TextView) findViewById(R.id.count_eva_txv);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		share = AvicCarSharedPreference.getInstance(this);
		serverId = getIntent().getStringExtra("serverId");
		userName = share.getString("login_name");
		stateFlag = "0";
		// Without a network at creation only a toast is shown: the list, adapter and refresh
		// listener are never set up.
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("companyId", serverId));
			// Request code 131 routes the reply to the summary branch of onResponse; only the
			// company id is sent.
			JsonHttpController.loginRequest(this, this,
					"https://service.example/wsCommentResult/getCommentResult", 131, params);
			listview.setScrollLoadEnabled(true);
			listviewData = listview.getRefreshableView();
			// The list is created before the adapter so both share one instance.
			list = new ArrayList<AvicCarEvaDetailListBean.SubListBean>();
			adapter = new AvicCarEvaAdapter(this, list, this);
			listviewData.setAdapter(adapter);
			listviewData.setDivider(null);
			listviewData.setCacheColorHint(0);
			listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					if (Tools.isNetworkConnected(AvicCarEvaListActivity.this)) {
						// Resetting the page and clearing rows before fetching makes page 1
						// replace the old rows instead of being appended; invalidating drops the
						// stale rows at once.
						currentPage=1;
						list.clear();
						adapter.notifyDataSetInvalidated();
						getList();
					} else {
						Toast.makeText(AvicCarEvaListActivity.this, "网络请求失败，请检查您的网络设置",
								Toast.LENGTH_SHORT).show();
						// The indicator is completed even when offline, so the refresh does not
						// stay in progress.
						listview.onPullDownRefreshComplete();
					}
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					if (Tools.isNetworkConnected(AvicCarEvaListActivity.this)) {
						// The page is advanced only when a request is actually sent, so an offline
						// pull-up leaves the index unchanged.
						currentPage++;
						getList();
					} else {
						Toast.makeText(AvicCarEvaListActivity.this, "网络请求失败，请检查您的网络设置",
								Toast.LENGTH_SHORT).show();
						listview.onPullUpRefreshComplete();
					}
				}

			});
			setLastUpdateTime();
			listviewData.setDivider(null);
			// Starts a pull-down refresh programmatically, which runs onPullDownToRefresh and
			// loads page 1.
			listview.doPullRefreshing(true, 0);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

    /**
	 * 刷新时间
	 */
	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listview.setLastUpdatedLabel(text);
	}
	
	/**
	 * Builds the paged query from shared fields, for example own-comments tab on page 2 gives
	 * state=1, pageNum=2, pageSize=10, and sends it as request 132.
	 */
	private void getList() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("companyId", serverId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			params.add(new BasicNameValuePair("state", stateFlag));
			params.add(new BasicNameValuePair("pageNum", currentPage+""));
			params.add(new BasicNameValuePair("pageSize", pageSize+""));
			JsonHttpController.loginRequest(this, this, "https://service.example/wsCommentList/getCommentList", 132, params);	
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.all_eva_txv:
			myEvaTxv.setBackgroundResource(R.drawable.card_right_blue_bg);
			myEvaTxv.setTextColor(Color.parseColor("#FFFFFF"));
			allEvaTxv.setTextColor(Color.parseColor("#007EC7"));
			allEvaTxv.setBackgroundResource(R.drawable.card_left_white_bg);
			// The flag is changed before the refresh so the cleared list is refilled with rows for
			// the newly selected tab.
			stateFlag = "0";
			listview.doPullRefreshing(true, 0);
			break;
		case R.id.my_eva_txv:
			allEvaTxv.setBackgroundResource(R.drawable.card_left_blue_bg);
			allEvaTxv.setTextColor(Color.parseColor("#FFFFFF"));
			myEvaTxv.setTextColor(Color.parseColor("#007EC7"));
			myEvaTxv.setBackgroundResource(R.drawable.card_right_white_bg);
			// Same order as the all tab: style swap, flag, then refresh.
			stateFlag = "1";
			listview.doPullRefreshing(true, 0);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResponse(int requestCode, int networkCode, String networkMsg,
			JSONObject result) {
		// Stays 0 unless a non-empty page arrives, so an empty page always satisfies currentPage
		// >= totalPage below.
		int totalPage = 0;
		// A reply containing a "msg" key is treated as a server failure and only produces a toast.
		if (!result.has("msg")) {
			switch (requestCode) {
			case 131:
				AvicCarServerCommentBean bean = new Gson().fromJson(
						result.toString(), AvicCarServerCommentBean.class);
				if (bean != null) {
					int state = bean.getCommentResultModel().getState();
					String resultStr =  bean.getCommentResultModel().getResultStr();
					// When the token refresh state is set, Tools.isExpire handles it instead of
					// rendering the reply.
					if (!bean.getCommentResultModel().isTokenRefreshState()) {
						if (state == 1) {
							// 设置评价服务商
							if (bean.getCommentResultModel().getModel().getCompany_name().equals("携程")) {
								serverImv.setBackgroundResource(R.drawable.xc_new_icon);
							} else if (bean.getCommentResultModel().getModel().getCompany_name().equals("中航服")) {
								serverImv.setBackgroundResource(R.drawable.zhf_new_icon);
							} else if (bean.getCommentResultModel().getModel().getCompany_name().equals("空港嘉华")) {
								serverImv.setBackgroundResource(R.drawable.sponsor_logo);
							} else if (bean.getCommentResultModel().getModel().getCompany_name().equals("华宇航服")) {
								serverImv.setBackgroundResource(R.drawable.hyhf_logo);
							} else if (bean.getCommentResultModel().getModel().getCompany_name().equals("阳光之旅")) {
								serverImv.setBackgroundResource(R.drawable.sunsine_icon);
							} else if (bean.getCommentResultModel().getModel().getCompany_name().equals("金翔凤")) {
								serverImv.setBackgroundResource(R.drawable.server_jxf_normal);
							} else if (bean.getCommentResultModel().getModel().getCompany_name().equals("同程商旅")) {
								serverImv.setBackgroundResource(R.drawable.dttrip_logo);
							}
							AvicCarServerCommentBean.SubDataBean subDataBean = bean.getCommentResultModel().getModel();
							serverNameTxv.setText(subDataBean.getCompany_name());
							// Math.rint rounds half to even, so an average of 3.5 shows 4 stars,
							// 4.5 shows 4 and 2.4 shows 2.
							paramsAll.setSelectedStarNum((int) Math
									.rint(subDataBean.getCompany_average_score()));
							ratingBar
									.setStarParams(paramsAll);
							// The text shows the raw average, not the rounded star count.
							allScoreTxv.setText("" + subDataBean.getCompany_average_score());
							ticketServerTxv.setText("出票服务 " + subDataBean.getCompany_question_one());
							smsServerTxv.setText("短信服务 " + subDataBean.getCompany_question_two());
							exitServerTxv.setText("改退服务 " + subDataBean.getCompany_question_three());
							telServerTxv.setText("电话服务 " + subDataBean.getCompany_question_four());
							confirmServerTxv.setText("确认函服务 " + subDataBean.getCompany_question_five());
						} else {
							Toast.makeText(this, resultStr, Toast.LENGTH_SHORT).show();
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
			case 132:
				// Both indicators are completed before parsing, whichever kind of refresh started
				// the request.
				listview.onPullDownRefreshComplete();
				listview.onPullUpRefreshComplete();
				AvicCarEvaDetailListBean recordBean = new Gson().fromJson(
						result.toString(), AvicCarEvaDetailListBean.class);
				if (recordBean != null) {
					int state = recordBean.getPage().getState();
					if (!recordBean.getPage().isTokenRefreshState()) {
						if (state == 1) {
							List<AvicCarEvaDetailListBean.SubListBean> mList = recordBean.getPage().getList();
							if (mList != null && mList.size() > 0) {
								for (int i = 0; i < mList.size(); i++) {
									// Each row records the tab it was fetched for.
									mList.get(i).setFlag(stateFlag);
									list.add(mList.get(i));
								}
								// Read only from a non-empty page, so an empty reply keeps
								// totalPage at 0.
								totalPage = recordBean.getPage().getTotalPage();
								adapter.notifyDataSetChanged();
							}
							// The counter shows the server's total row count across all pages, not
							// the number of rows loaded so far.
							if (stateFlag.equals("0")) {
								countEvaTxv.setText("全部评价(" + recordBean.getPage().getTotalRow() + ")");
							} else {
								countEvaTxv.setText("我的评价(" + recordBean.getPage().getTotalRow() + ")");
							}
						}
					} else {
						Tools.isExpire(this);
					}
				}
				// For example, totalPage 3 with currentPage 3 stops further loading, while
				// currentPage 2 leaves the flag unchanged.
				if (currentPage >= totalPage) {
					listview.setHasMoreData(false);
				}
				// The refresh label is updated even when the reply failed to parse or carried an
				// error state.
				setLastUpdateTime();
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

}
