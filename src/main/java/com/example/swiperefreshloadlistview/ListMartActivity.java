/*
 * Shows the user's paged list of marks, fetched from user_marks with the saved access token.
 * initUI builds the title bar and list view and asks for page 1. Each pull-up raises page and
 * calls getDatas again. The first response with data creates the item list and the shared adapter;
 * later ones append to that list. page, loadingMore and shoopingItems are shared by the list
 * listener and the HTTP callbacks, so page must be raised before getDatas builds its URL.
 */
package com.example.swiperefreshloadlistview;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.couldmall.view.XXListView;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.ShoopingItem;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ListMartActivity extends BaseActivity{
	private XXListView mListView;
	private Handler handler;
	private int page=1;
	private int item=0;
	/**
	 * True from the start of a load-more until its response or failure arrives; the first load
	 * from initUI never sets it.
	 */
	private boolean loadingMore = false;
	/**
	 * Null until the first successful response with data. That null check decides between creating
	 * the adapter and appending a page.
	 */
	private List<ShoopingItem> shoopingItems;
	/**
	 * Static so that ListViewAdapter can refresh this list after a delete. It is null until the
	 * first successful response, so an early refresh or load-more skips the redraw.
	 */
	public static ListViewAdapter adapter ;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_marct);
		Abase.getActManager().addActivity(this);
		findViewById(R.id.top_btn).setVisibility(View.GONE);
		barname.setText("我关注的");
		rl_title.setVisibility(View.VISIBLE);
		barname.setVisibility(View.VISIBLE);
		edit.setVisibility(View.GONE);
		img_xx.setVisibility(View.GONE);
		img_sm.setImageResource(R.drawable.back2);
		
		img_sm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		handler = new Handler();
		mListView = (XXListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		
		//下拉和上拉刷新
		mListView.setPullRefreshEnable(true);

		mListView.setXListViewListener(new XXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mListView.stopRefresh();
				if (adapter != null) adapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				// page goes up before the request. A failed request rolls it back, and no second
				// load starts until it answers.
				if (loadingMore)
					return;
				loadingMore = true;
				++page;
				getDatas();
				// Runs as soon as the request is sent, not when it answers, so the footer closes
				// before the new rows arrive.
				mListView.stopLoadMore();
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		getDatas();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}
	
	
	
	private void getDatas(){
		ProgressDialogUtil.showLoading(this);

		HttpUtils.executeGet(ListMartActivity.this, "user_marks?access_token="+ AbaseApp.getToken()+ "&page="+page, null, new HttpRequestListener() {

			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.dismiss(ListMartActivity.this);
				loadingMore = false;
				try {
					JSONObject obj = new JSONObject(response);
					if (page==1){
						mListView.setPullRefreshEnable(false);
					}else{
						mListView.setPullRefreshEnable(true);
						mListView.setRefreshTime();

					}

					if (obj.getBoolean("status")) {
						JSONObject order_obj = new JSONObject();
						
						Gson gson = new Gson();
					if (obj.getString("data")!=null&&!obj.getString("data").equals("")){
						if (shoopingItems != null) {
							Log.i("TAG\t", "sssssssss");
							List<ShoopingItem> sh = gson.fromJson(obj.getString("data"), new TypeToken<List<ShoopingItem>>() {
							}.getType());
							Log.i("TAG\t", sh.size() + "s");
							// An empty page turns pull-up off; for example, page 3 returning []
							// stops further load-more calls.
							if (sh != null && sh.size() > 0) {
								mListView.setPullLoadEnable(true);
								shoopingItems.addAll(sh);
								adapter.notifyDataSetChanged();

							} else
							   mListView.setPullLoadEnable(false);
						} else {
							shoopingItems = gson.fromJson(obj.getString("data"), new TypeToken<List<ShoopingItem>>() {
							}.getType());
							
							adapter = new ListViewAdapter(ListMartActivity.this, shoopingItems);
							mListView.setAdapter(adapter);
							// A first page with any count other than five, e.g. 3, is taken as the
							// last page and disables pull-up. Exactly five leaves it on.
							if (shoopingItems.size() == 5) {
								// 每页数量为5,根据获取的商品个数进行判断
							} else
								mListView.setPullLoadEnable(false);
						}

					}else{
						Log.i("aaaa","xxx");
						mListView.setPullLoadEnable(false);
					}

					} else {
						ToastUtil.show(ListMartActivity.this, obj.getString("error_message"));

					}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(ListMartActivity.this, "数据解析失败");
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				ProgressDialogUtil.dismiss(ListMartActivity.this);
				// Undoes the increment from onLoadMore so the next pull-up asks for the same page
				// again; a failed page 2, for example, sets page back to 1.
				if (loadingMore && page > 1)
					page--;
				loadingMore = false;
			}
		});
	}
}
