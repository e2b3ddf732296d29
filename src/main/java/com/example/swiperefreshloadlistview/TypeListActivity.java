/*
 * Shows a paged product list fetched from the server and lets the user re-sort, search and filter
 * it. initUI wires the header, the search box, three sort buttons and the pull list. It then calls
 * initData, which reads the intent extras and picks one of five sources: a category, a supplier
 * category, one of two hot lists, a bargain list or a keyword search. All sources share page, type
 * (the order key) and lsits, and each successful response either replaces the adapter or appends
 * to it. Sort taps, search submissions and filter choices reset page to 1 and clear the rows
 * before calling the same source again, while load-more advances page and endLoadMore settles it
 * once the answer arrives.
 */
package com.example.swiperefreshloadlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.couldmall.view.XXListView;
import com.example.fragment.TypeFragment;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Product1;
import com.example.model.SaleAttributeVo;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.example.view.FilterPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TypeListActivity extends BaseActivity {
	private XXListView mListView;
	private Handler handler;
	/**
	 * Static, so one adapter is shared by every instance of this activity. Each loader assigns a
	 * new TypeListAdapter when it replaces the rows, and sort taps call notifyDataSetChanged on it
	 * only when one exists.
	 */
	public static TypeListAdapter adapter;
	/**
	 * page starts at 1 and is reset to 1 whenever the query or sort changes. A nonzero listCategoryId
	 * selects the category listing over every other source.
	 */
	private int page = 1,listCategoryId;
	/**
	 * Checked by each loader before appending. Only false is assigned in this class, so the append
	 * branch adds rows whenever it is reached.
	 */
	private Boolean isRefresh = false;
	/**
	 * Set when a load-more request starts and cleared by endLoadMore when the loader answers. It
	 * blocks a second load-more request and lets a failed one roll page back.
	 */
	private boolean loadingMore = false;
	/**
	 * Rows of the current listing, handed to a new adapter when the list is replaced. Loaders test
	 * whether it is empty to choose between building a new adapter and appending to the existing
	 * one.
	 */
	private List<Product1> lsits = new ArrayList<Product1>();
	/**
	 * Page size sent as per=. The loaders decide whether more pages exist by comparing a page's
	 * row count with the literal 10, so changing this field alone leaves that test unchanged.
	 */
	private int per = 10;
	/**
	 * k is the search keyword with spaces replaced by '+'. type is the order_key sent with every
	 * request, in the form "field,direction", and it starts as descending sales.
	 */
	private String k = "",type="sales_num,desc";
	private TextView tv_sx;
	/**
	 * Path segment of the supplier listing, read from the "type" extra when ishome is 1 and passed
	 * to the TypeFragment.
	 */
	private String supplier = "";
	RadioButton youhuilv_desc, price_desc, none_desc;
	/**
	 * Direction toggles for the three sort buttons. Each button flips its own flag on a tap, and
	 * the other two buttons redraw their gray arrows from their own flags.
	 */
	private Boolean flag_desc = true, flag_price = true,
			flag_comments_numcom = true;
	/**
	 * ft starts as a transaction created here, but each shown use begins a fresh one first,
	 * because a committed transaction cannot be committed again.
	 */
	FragmentManager fm = getSupportFragmentManager();
	FragmentTransaction ft = fm.beginTransaction();
	private FrameLayout realtabcontent;
	private LinearLayout rr;
	private TypeFragment home;
	private ImageButton top_btn;
	/**
	 * ishome picks the feed when listCategoryId is 0: 1 supplier category, 2 and 3 the two hot lists, 4 the
	 * bargain list keyed by idd. Any other value means keyword search.
	 */
	private int ishome = 0,idd;
	/**
	 * Sub-category of the supplier listing. A value of 0 leaves category_id out of the
	 * getTypeDatasByK request.
	 */
	private int category_id;
	/**
	 * Filter options taken from the last search page that had rows, passed to FilterPopupWindow.
	 */
	SaleAttributeVo conditions_hash = new SaleAttributeVo();
	/**
	 * Kept while a filter is active so the popup is shown again rather than rebuilt.
	 */
	FilterPopupWindow popupWindow;
	/**
	 * Query suffix built by filter, such as "&bn=a&price=b", placed right after k in the search
	 * URL. It is empty when no filter is set.
	 */
	String filterQuery = "";
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_marct);
		home = null;
		Abase.getActManager().addActivity(TypeListActivity.this);
		img_xx.setVisibility(View.GONE);
		img_sm.setVisibility(View.VISIBLE);
		edit.setVisibility(View.VISIBLE);
		realtabcontent = (FrameLayout) findViewById(R.id.realtabcontent);
		rl_title.setBackgroundColor(getResources().getColor(R.color.type_bg));
		rl_title.setVisibility(View.VISIBLE);
		img_sm.setImageResource(R.drawable.saoyisao_type);
		top_btn = (ImageButton) findViewById(R.id.top_btn);
		rr = (LinearLayout) findViewById(R.id.rr);
		// Hides the list container and shows the TypeFragment over it. The fragment is created and
		// added under the tag "type" only on the first tap, and getTypeDatas hides it again.
		top_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rr.setVisibility(View.GONE);
				ft = fm.beginTransaction();
				if (home == null) {
					home = new TypeFragment(supplier);
					ft.add(R.id.realtabcontent, home, "type");
				}
				ft.show(home);
				ft.commit();
			}
		});
		edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.editbg_type));
		// Swaps the title bar for the search bar and focuses the input with the soft keyboard
		// open.
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_title.setVisibility(View.GONE);
				linear_search.setVisibility(View.VISIBLE);
				edit_search.setFocusable(true);
				edit_search.setFocusableInTouchMode(true);
				edit_search.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit_search, 0);
			}
		});
		// Cancels the search: closes the keyboard and restores the title bar without changing k or
		// the list.
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
				rl_title.setVisibility(View.VISIBLE);
				linear_search.setVisibility(View.GONE);
			}
		});
		// On submit, closes the keyboard, normalizes the keyword and starts a fresh keyword search
		// from page 1.
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) edit_search.getContext()  
				        .getSystemService(Context.INPUT_METHOD_SERVICE);  
				if (imm.isActive()) {  
				        imm.hideSoftInputFromWindow(edit_search.getApplicationWindowToken(), 0 );    
				  } 
				rl_title.setVisibility(View.VISIBLE);
				linear_search.setVisibility(View.GONE);
				// Spaces become '+' here. getDatasByK then passes k through Uri.encode, which
				// percent-encodes '+', so "red shoe" is sent as "red%2Bshoe".
				k = edit_search.getText().toString().trim().replace(" ", "+");
				Log.i("TAG", k);
				edit_search.setFocusable(false);
				edit_search.setFocusableInTouchMode(false);
				edit_search.requestFocus();
				page = 1;
				lsits.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				// Clears any filter and the category, home and bargain selectors, so later sort
				// taps and load-more calls go to the keyword search.
				filterQuery="";
				edit.setText(k);
				listCategoryId = 0;
				ishome = 0;
				idd = 0;
				page = 1;
				getDatasByK(k);
				// Returning false leaves the action unconsumed, so the system's default handling
				// for it can still run.
				return false;
			}
		});
		rl_title.setVisibility(View.VISIBLE);
		bianji.setVisibility(View.GONE);
		img_sm.setImageResource(R.drawable.back_yggc);
		findViewById(R.id.type_ll).setVisibility(View.VISIBLE);
		img_sm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		youhuilv_desc = (RadioButton) findViewById(R.id.youhuilv_desc);
		price_desc = (RadioButton) findViewById(R.id.price_desc);
		none_desc = (RadioButton) findViewById(R.id.none_desc);
		tv_sx = (TextView) findViewById(R.id.tv_sx);
		// Sales sort. With a bargain list (idd nonzero) the key is id instead of sales_num,
		// matching the order initData sets for ishome 4.
		none_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				none_desc.setChecked(true);
				page = 1;
				if (!flag_desc) {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					youhuilv_desc.setCompoundDrawables(null, null, drawable,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.top_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					youhuilv_desc.setCompoundDrawables(null, null, drawable,null);
				}
				if (flag_price) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable, null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable, null);
				}
				// The first tap after launch finds flag_comments_numcom true, so it shows the
				// yellow up arrow and sends ascending, for example "sales_num,asc". The next tap
				// flips back to "sales_num,desc".
				if (flag_comments_numcom) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					none_desc.setCompoundDrawables(null, null, drawable, null);
					if(idd != 0)
					type = "id,asc";
					else
					type = "sales_num,asc";
					flag_comments_numcom = false;
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.buttom_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					none_desc.setCompoundDrawables(null, null, drawable, null);
					flag_comments_numcom = true;
					if(idd != 0)
					type = "id,desc";
					else
					type = "sales_num,desc";
				}
				// Rows are cleared and page is reset before the request so the response takes the
				// replace path instead of appending to rows in the old order.
				page = 1;
				lsits.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
					// Same dispatch as initData: a category id wins, then ishome 1 to 4, and
					// otherwise a keyword search with k.
					if(listCategoryId == 0){
						if(ishome == 1)
							getTypeDatasByK();
						else if(ishome == 2)
							getHot("home/hot_products");
						else if(ishome == 3)
							getHot("products/tj_product_list");
						else if(ishome == 4)
							getHomeDatas(idd);
						else
							getDatasByK(k);
					}
					else
						getDatas();
			}
		});
		// Discount-rate sort on the key yhl. flag_desc starts true, so the first tap sends
		// "yhl,asc" and later taps alternate.
		youhuilv_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				youhuilv_desc.setChecked(true);
				page = 1;
				if (flag_comments_numcom) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					none_desc.setCompoundDrawables(null, null, drawable,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					none_desc.setCompoundDrawables(null, null, drawable,null);
				}
				if (flag_price) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable,null);
				}
				if (flag_desc) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					youhuilv_desc.setCompoundDrawables(null, null, drawable, null);
					type = "yhl,asc";
					flag_desc = false;
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.buttom_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					youhuilv_desc.setCompoundDrawables(null, null, drawable, null);
					type = "yhl,desc";
					flag_desc = true;
				}
				lsits.clear();
				page = 1;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
					if(listCategoryId == 0){
						if(ishome == 1)
							getTypeDatasByK();
						else if(ishome == 2)
							getHot("home/hot_products");
						else if(ishome == 3)
							getHot("products/tj_product_list");
						else if(ishome == 4)
							getHomeDatas(idd);
						else
							getDatasByK(k);
					}
					else
						getDatas();
			}
		});
		// Price sort. flag_price starts true, so the first tap sends "price,asc" with a yellow up
		// arrow and the next sends "price,desc".
		price_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				price_desc.setChecked(true);
				if (flag_comments_numcom) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					none_desc.setCompoundDrawables(null, null, drawable,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					none_desc.setCompoundDrawables(null, null, drawable,null);
				}
				if (flag_desc) {
					Drawable drawable = getResources().getDrawable(R.drawable.top_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					youhuilv_desc.setCompoundDrawables(null, null, drawable,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_gary);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					youhuilv_desc.setCompoundDrawables(null, null, drawable,null);
				}
				if (!flag_price) {
					Drawable drawable = getResources().getDrawable(R.drawable.buttom_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable,null);
					type = "price,desc";
					flag_price = true;
				} else {
					Drawable drawable = getResources()
							.getDrawable(R.drawable.top_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable, null);
					type = "price,asc";
					flag_price = false;
				}
				page = 1;
				lsits.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
					if(listCategoryId == 0){
						if(ishome == 1)
							getTypeDatasByK();
						else if(ishome == 2)
							getHot("home/hot_products");
						else if(ishome == 3)
							getHot("products/tj_product_list");
						else if(ishome == 4)
							getHomeDatas(idd);
						else
							getDatasByK(k);
					}
					else
						getDatas();
			}
		});
		handler = new Handler();
		mListView = (XXListView) findViewById(R.id.xListView);
		// Both gestures start enabled. Each response then sets load-more from the page size and
		// turns pull-refresh off on page 1.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setRefreshTime();
		mListView.setXListViewListener(new XXListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 刷新
				mListView.stopRefresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the request, so the request asks for the next page.
				// A failed request rolls it back, and no second load starts until it answers.
				if (loadingMore)
					return;
				loadingMore = true;
				page += 1;
				isRefresh = false;
				/***
				 * 获取指定商品更多数据
				 */
				if(listCategoryId == 0){
					if(ishome == 1)
						getTypeDatasByK();
					else if(ishome == 2)
						getHot("home/hot_products");
					else if(ishome == 3)
						getHot("products/tj_product_list");
					else if(ishome == 4)
						getHomeDatas(idd);
					else
						getDatasByK(k);
				}
				else
					getDatas();
				// The footer is stopped right after the request is sent, and endLoadMore stops it
				// again when the response arrives.
				mListView.stopLoadMore();
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		});
		initData();
	}
	/**
	 * Reads the launch extras once and starts the first page. A nonzero "id" selects the category
	 * listing; otherwise "ishome" picks the source. For 0 or any unmatched value the intent must
	 * carry a "k" string extra, because it is trimmed directly.
	 */
	private void initData(){
		listCategoryId = getIntent().getIntExtra("id", 0);
		tv_sx.setVisibility(View.GONE);
		if(listCategoryId == 0){
			// Stored so that sort taps and load-more reuse the source chosen here.
			ishome = getIntent().getIntExtra("ishome", 0);
			if(getIntent().getIntExtra("ishome", 0) == 1){
				supplier = getIntent().getStringExtra("type");
				category_id = getIntent().getIntExtra("c_id", 0);
				top_btn.setVisibility(View.GONE);
				getTypeDatasByK();
			}else if(getIntent().getIntExtra("ishome", 0) == 2){
				top_btn.setVisibility(View.GONE);
				getHot("home/hot_products");
			}else if(getIntent().getIntExtra("ishome", 0) == 3){
				top_btn.setVisibility(View.GONE);
				getHot("products/tj_product_list");
			}else if(getIntent().getIntExtra("ishome", 0) == 4){
				top_btn.setVisibility(View.GONE);
				idd = getIntent().getIntExtra("idd", 0);
				// The bargain list is keyed by the "idd" extra and sorted by id ascending from the
				// start.
				type = "id,asc";
				getHomeDatas(idd);
			}
			else{
				k = getIntent().getStringExtra("k").trim().replace(" ", "+");
				edit.setText(k);
				getDatasByK(k);
				// The filter trigger is shown only on this keyword path; every other path leaves
				// it hidden as set at the top of this method.
				tv_sx.setVisibility(View.VISIBLE);
				top_btn.setVisibility(View.GONE);
			}
		}else{
			top_btn.setVisibility(View.GONE);
			getDatas();
		}
	}
	/**
	 * Empty because setup runs in the private initData(), which initUI calls at its end.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * Settles a load-more after a loader answers. After a failed load-more, page goes back one:
	 * page 3 advanced to 4 returns to 3, so the next pull asks for 4 again. A failed first-page
	 * load has loadingMore false and leaves page unchanged. It then clears loadingMore and stops
	 * the footer.
	 */
	private void endLoadMore(boolean failed) {
		if (failed && loadingMore && page > 1)
			page -= 1;
		loadingMore = false;
		mListView.stopLoadMore();
	}

	/**
	 * Loads one page of category listCategoryId. The result handling matches the other loaders: an empty
	 * first page gives an empty adapter, a non-empty list gets the rows appended, otherwise the
	 * list and adapter are replaced.
	 */
	private void getDatas() {
		ProgressDialogUtil.showLoading(this);
		// Example with category 5, page 2 and a price sort:
		// "products?category_id=5&page=2&order_key=price,asc&per=10".
		HttpUtils.executeGet(this, "products?category_id=" + listCategoryId + "&page="
				+ page + "&order_key=" + type + "&per=" + per, null,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						ProgressDialogUtil.dismiss(TypeListActivity.this);
						// Called before parsing, so loadingMore is cleared even if parsing throws.
						endLoadMore(false);
						try {
							JSONObject jo = new JSONObject(result);
							boolean status_code = jo.getBoolean("status");
							if (status_code) {
								Gson gson = new Gson();
								List<Product1> lsit = gson.fromJson(
										jo.getString("data"),
										new TypeToken<List<Product1>>() {
										}.getType());
								Log.i("TAG", jo.getString("data").length()
										+ "\\\\\\" + lsit.size() + "");
								// The first page turns pull-refresh off; later pages turn it on
								// and update the refresh time.
								if(page == 1){
									mListView.setPullRefreshEnable(false);
								}else{
									mListView.setPullRefreshEnable(true);
									mListView.setRefreshTime();
								}
								// For example, page 1 with 0 rows builds an empty adapter and
								// stops load-more. Page 1 with 10 rows and an empty lsits replaces
								// the list and keeps load-more on. A later page of 7 rows while
								// lsits has rows is appended and turns load-more off, because 7 is
								// not 10.
								if (lsit.size() == 0 && page == 1) {
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsit);
									mListView.setAdapter(adapter);
									mListView.setPullLoadEnable(false);
								} else if(lsits.size()>0){
									if(lsit.size() > 0){
										mListView.setPullLoadEnable(true);
										if (!isRefresh) {
											adapter.addAll(lsit);
											if (lsit.size() != 10) {
												mListView
														.setPullLoadEnable(false);
											} else {
												mListView
														.setPullLoadEnable(true);
											}
										}
									}
									else
										mListView.setPullLoadEnable(false);
								} else {
									// The data is parsed again into a new list. When it has rows,
									// lsits becomes non-empty here, so later pages take the append
									// branch.
									lsits = gson
											.fromJson(
													jo.getString("data"),
													new TypeToken<List<Product1>>() {
													}.getType());
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsits);
									mListView.setAdapter(adapter);
									if (lsits.size() != 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
									}
								}
							} else {
								// A false status shows the server's error_message and closes the
								// activity.
								ToastUtil.show(TypeListActivity.this, jo.getString("error_message"));
								finish();
							}
						} catch (Exception e) {
							// A parse failure only shows a toast; the list keeps its current rows.
							e.printStackTrace();
							ToastUtil.show(TypeListActivity.this, "数据解析失败");
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						// On failure the dialog is dismissed and endLoadMore rolls page back if a
						// load-more was pending.
						ProgressDialogUtil.dismiss(TypeListActivity.this);
						endLoadMore(true);
					}
				});
	}
	/**
	 * Bargain listing for category idd. Results are handled as in getDatas, except that
	 * pull-refresh is left as it is rather than set from page.
	 */
	private void getHomeDatas(int idd){
		ProgressDialogUtil.showLoading(this);
		HttpUtils.executeGet(this, "products/bargain_goods?category_id=" + idd + "&page="
				+ page + "&order_key=" + type + "&per=" + per, null,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						ProgressDialogUtil.dismiss(TypeListActivity.this);
						endLoadMore(false);
						try {
							JSONObject jo = new JSONObject(result);
							boolean status_code = jo.getBoolean("status");
							if (status_code) {
								Gson gson = new Gson();
								List<Product1> lsit = gson.fromJson(
										jo.getString("data"),
										new TypeToken<List<Product1>>() {
										}.getType());
								Log.i("TAG", jo.getString("data").length()
										+ "\\\\\\" + lsit.size() + "");
								if (lsit.size() == 0 && page == 1) {
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsit);
									mListView.setAdapter(adapter);
									mListView.setPullLoadEnable(false);
								} else if(lsits.size()>0){
									if(lsit.size() > 0){
										mListView.setPullLoadEnable(true);
										if (!isRefresh) {
											adapter.addAll(lsit);
											if (lsit.size() != 10) {
												mListView
														.setPullLoadEnable(false);
											} else {
												mListView
														.setPullLoadEnable(true);
											}
										}
									}
									else
										mListView.setPullLoadEnable(false);
								} else {
									lsits = gson
											.fromJson(
													jo.getString("data"),
													new TypeToken<List<Product1>>() {
													}.getType());
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsits);
									mListView.setAdapter(adapter);
									if (lsits.size() != 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
									}
								}
							} else {
								ToastUtil.show(TypeListActivity.this, jo.getString("error_message"));
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(TypeListActivity.this, "数据解析失败");
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						ProgressDialogUtil.dismiss(TypeListActivity.this);
						endLoadMore(true);
					}
				});
	}
	/**
	 * Loads a listing addressed only by its path s, such as "home/hot_products", with page,
	 * order_key and per appended. It uses the activity's progress bar instead of the dialog.
	 */
	public void getHot(String s) {
		showProgressBar();
		HttpUtils.executeGet(this, s + "?page="
				+ page + "&order_key=" + type + "&per=" + per, null,
				new HttpRequestListener() {
					@Override
					public void onSuccess(String result) {
						dismissProgressBar();
						endLoadMore(false);
						try {
							JSONObject jo = new JSONObject(result);
							Log.i("TAG", result);
							boolean status_code = jo.getBoolean("status");
							if (status_code) {
								Gson gson = new Gson();
								List<Product1> lsit = gson.fromJson(
										jo.getString("data"),
										new TypeToken<List<Product1>>() {
										}.getType());
								Log.i("TAG", jo.getString("data").length()
										+ "\\\\\\" + lsit.size() + "");
								if(page == 1){
									mListView.setPullRefreshEnable(false);
								}else{
									mListView.setPullRefreshEnable(true);
									mListView.setRefreshTime();
								}
								if (lsit.size() == 0 && page == 1) {
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsit);
									mListView.setAdapter(adapter);
									mListView.setPullLoadEnable(false);
								} else if(lsits.size()>0){
									if(lsit.size() > 0){
										mListView.setPullLoadEnable(true);
										if (!isRefresh) {
											adapter.addAll(lsit);
											if (lsit.size() != 10) {
												mListView
														.setPullLoadEnable(false);
											} else {
												mListView
														.setPullLoadEnable(true);
											}
										}
									}
									else
										mListView.setPullLoadEnable(false);
								} else {
									lsits = gson
											.fromJson(
													jo.getString("data"),
													new TypeToken<List<Product1>>() {
													}.getType());
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsits);
									mListView.setAdapter(adapter);
									if (lsits.size() != 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
									}
								}
							} else {
								ToastUtil.show(TypeListActivity.this,
										jo.getString("error_message"));
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(TypeListActivity.this, "数据解析失败");
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						dismissProgressBar();
						endLoadMore(true);
					}
				});
	}
	/**
	 * Shows the list again over the hidden fragment and clears it, so this category's first
	 * response replaces the rows. page is reset to 1 here.
	 */
	public void getTypeDatas(int c_id) {
		// Stored so that later getTypeDatasByK calls keep this sub-category.
		category_id = c_id;
		page = 1;
		rr.setVisibility(View.VISIBLE);
		if(home != null){
			ft = fm.beginTransaction();
			ft.hide(home);
			ft.commit();
		}
		lsits.clear();
		if(adapter != null)
		adapter.notifyDataSetChanged();
		showProgressBar();
		HttpUtils.executeGet(this, "supplier/" + supplier+"/category_products?page=" + page
				+ "&order_key=" + type + "&category_id=" + category_id
				+ "&per=" + per, null, new HttpRequestListener() {

			@Override
			public void onSuccess(String result) {
				dismissProgressBar();
				try {
					JSONObject jo = new JSONObject(result);
					boolean status_code = jo.getBoolean("status");
					if (status_code) {
						Gson gson = new Gson();
						List<Product1> lsit = gson.fromJson(jo.getString("data"),
								new TypeToken<List<Product1>>() {}.getType());
						Log.i("TAG", jo.getString("data").length() + "\\\\\\"
								+ lsit.size() + "");
						if(page == 1){
							mListView.setPullRefreshEnable(false);
						}else{
							mListView.setPullRefreshEnable(true);
							mListView.setRefreshTime();
						}
						if (lsit.size() == 0 && page == 1) {
							adapter = new TypeListAdapter(TypeListActivity.this,
									lsit);
							mListView.setAdapter(adapter);
							mListView.setPullLoadEnable(false);
						} else if (lsits.size() > 0) {
							if (lsit.size() > 0) {
								mListView.setPullLoadEnable(true);
								if (!isRefresh) {
									adapter.addAll(lsit);
									if (lsit.size() != 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
									}
								}
							} else
								mListView.setPullLoadEnable(false);
						} else {
							lsits = gson.fromJson(
									jo.getString("data"),
									new TypeToken<List<Product1>>() {}
											.getType());
							adapter = new TypeListAdapter(TypeListActivity.this,
									lsits);
							mListView.setAdapter(adapter);
							if (lsits.size() != 10) {
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullLoadEnable(true);
							}
						}
					} else {
						ToastUtil.show(TypeListActivity.this, jo.getString("error_message"));
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(TypeListActivity.this, "数据解析失败");
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				dismissProgressBar();
			}
		});
	}

	/**
	 * Supplier listing with category_id added only when it is nonzero. For example, supplier "s1",
	 * page 1, the default order and category 0 give
	 * "supplier/s1/category_products?page=1&order_key=sales_num,desc&per=10".
	 */
	public void getTypeDatasByK() {
		showProgressBar();
		String s = "";
		if(category_id != 0)
		s = "supplier/" + supplier+"/category_products?page=" + page
				+ "&order_key=" + type+"&per=10&category_id=" + category_id;
		else
		s = "supplier/" + supplier+"/category_products?page=" + page + "&order_key=" + type+ "&per=10";
		Log.i("TAG", s);
		HttpUtils.executeGet(this, s,
				null, new HttpRequestListener() {
					@Override
					public void onSuccess(String result) {
						endLoadMore(false);
						try {
							JSONObject jo = new JSONObject(result);
							boolean status_code = jo.getBoolean("status");
							if (status_code) {
								Gson gson = new Gson();
								List<Product1> lsit = gson.fromJson(
										jo.getString("data"),
										new TypeToken<List<Product1>>() {
										}.getType());
								Log.i("TAG", jo.getString("data").length()
										+ "\\\\\\" + lsit.size() + "");
								if(page == 1){
									mListView.setPullRefreshEnable(false);
								}else{
									mListView.setPullRefreshEnable(true);
									mListView.setRefreshTime();
								}
								if (lsit.size() == 0 && page == 1) {
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsit);
									mListView.setAdapter(adapter);
									mListView.setPullLoadEnable(false);
								} else if(lsits.size()>0){
									if(lsit.size() > 0){
										mListView.setPullLoadEnable(true);
										if (!isRefresh) {
											adapter.addAll(lsit);
											if (lsit.size() != 10) {
												mListView
														.setPullLoadEnable(false);
											} else {
												mListView
														.setPullLoadEnable(true);
											}
										}
									}
								} else {
									lsits = gson
											.fromJson(
													jo.getString("data"),
													new TypeToken<List<Product1>>() {
													}.getType());
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsits);
									mListView.setAdapter(adapter);
									if (lsits.size() != 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
									}
								}
							} else {
								ToastUtil.show(TypeListActivity.this, jo.getString("error_message"));
								finish();
							}
							// The progress bar is dismissed after the rows are applied, and in the
							// catch branch too, so it stays up while the list is updated.
							dismissProgressBar();
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(TypeListActivity.this, "数据解析失败");
							dismissProgressBar();
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						dismissProgressBar();
						endLoadMore(true);
					}
				});
	}

	/**
	 * Keyword search with the filter suffix filterQuery. It also refreshes conditions_hash, the options
	 * the filter popup offers.
	 */
	public void getDatasByK(String k) {
		showProgressBar();
		tv_sx.setVisibility(View.VISIBLE);
		// Example for k "shoe", no filter, page 1 and the default order:
		// "home/search?k=shoe&page=1&order_key=sales_num,desc&per=10&personality_id=1". An active
		// filter puts its suffix right after k.
		HttpUtils.executeGet(this, "home/search?k=" + Uri.encode(k)
				+ (filterQuery.equals("") ? "" : filterQuery) + "&page="
				+ page + "&order_key=" + type+"&per=" + per + "&personality_id=1",
				null, new HttpRequestListener() {
					@Override
					public void onSuccess(String result) {
						dismissProgressBar();
						endLoadMore(false);
						try {
							// A search result always restores the title bar, whichever way the
							// search was started.
							rl_title.setVisibility(View.VISIBLE);
							linear_search.setVisibility(View.GONE);
							JSONObject jo = new JSONObject(result);
							boolean status_code = jo.getBoolean("status");
							if (status_code) {
								Gson gson = new Gson();
								List<Product1> lsit = gson.fromJson(
										jo.getString("data"),
										new TypeToken<List<Product1>>() {
										}.getType());
								Log.i("TAG", jo.getString("data").length()
										+ "\\\\\\" + lsit.size() + "");
								Log.i("TAG", jo.getString("conditions_hash")
										+ "\\\\\\");
								// Options refresh only when the page has rows, so an empty result
								// keeps the previous options.
								if (lsit.size() != 0) {
									conditions_hash = gson.fromJson(jo.getString("conditions_hash"),SaleAttributeVo.class);
								}
								// The listener is installed again on each success, so a newly
								// built popup reads the latest conditions_hash.
								tv_sx.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// While no filter is active, each tap builds a new
												// popup from the latest options. Once a filter is
												// set, the existing popup is shown again, or built
												// if none exists yet.
												if(filterQuery.equals("")){
													popupWindow = new FilterPopupWindow(TypeListActivity.this,conditions_hash);
													popupWindow.setAnimationStyle(R.anim.activity_in_right_left_anim);
												}else{
													if(popupWindow == null){
														popupWindow = new FilterPopupWindow(TypeListActivity.this,conditions_hash);
														popupWindow.setAnimationStyle(R.anim.activity_in_right_left_anim);
													}
												}	
												popupWindow.showFilterPopup(tv_sx);
											}
										});
								if(page == 1){
									mListView.setPullRefreshEnable(false);
								}else{
									mListView.setPullRefreshEnable(true);
									mListView.setRefreshTime();
								}
								if (lsit.size() == 0 && page == 1) {
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsit);
									mListView.setAdapter(adapter);
									mListView.setPullLoadEnable(false);
								} else if (lsits.size() > 0) {
									if (lsit.size() > 0) {
										mListView.setPullLoadEnable(true);
										if (!isRefresh) {
											adapter.addAll(lsit);
											if (lsit.size() != 10) {
												mListView
														.setPullLoadEnable(false);
											} else {
												mListView
														.setPullLoadEnable(true);
											}
										}
									} else
										mListView.setPullLoadEnable(false);
								} else {
									lsits = gson
											.fromJson(
													jo.getString("data"),
													new TypeToken<List<Product1>>() {
													}.getType());
									adapter = new TypeListAdapter(
											TypeListActivity.this, lsits);
									mListView.setAdapter(adapter);
									if (lsits.size() != 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
									}
								}
							} else {
								ToastUtil.show(TypeListActivity.this,
										jo.getString("error_message"));
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(TypeListActivity.this, "数据解析失败");
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						dismissProgressBar();
						endLoadMore(true);
					}
				});
	}
	/**
	 * Called with the popup's choices. An empty string skips that parameter. For example bn="a"
	 * and price="" gives filterQuery="&bn=a". It then reruns the current keyword search from page 1.
	 */
	public void filter(String bn,String d,String e,String price){
		lsits.clear();
		if(adapter != null)
		adapter.notifyDataSetChanged();
		edit.setText(k);
		listCategoryId = 0;
		ishome = 0;
		idd = 0;
		page = 1;
		filterQuery = "";
		if(!bn.equals(""))
			filterQuery = "&bn="+bn;
		if(!d.equals(""))
			filterQuery += "&d="+d;
		if(!e.equals(""))
			filterQuery += "&e="+e;
		if(!price.equals(""))
			filterQuery += "&price="+price;
		getDatasByK(k);
	}
}
