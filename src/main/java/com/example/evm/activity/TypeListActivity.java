/*
 * Shows a paged product list fetched from one of three server queries (by cabinet, by category or
 * by keyword), with sort, filter and search controls. onCreate reads intent extras into shared
 * fields (keyword, category_id, cabinet_ids, page, order_key, filterParams). Each control changes
 * those fields and calls getUrl, which builds the query and hands it to initData. initData issues
 * the GET, parses the reply with Gson, and then either builds a fresh adapter on page 1 or appends
 * to the current one, picking the adapter kind from the order_type extra. handlerNum receives
 * counts from the adapters and shows them on the badge over the top button.
 */
package com.example.evm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.EvmProListAdapter;
import com.example.evm.adapter.TypeListAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.ProductList;
import com.example.evm.mode.SaleAttributeVo;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.BadgeView;
import com.example.evm.view.FilterPopupWindow;
import com.example.evm.view.XXListViewEVM;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class TypeListActivity extends Activity {
	private XXListViewEVM xListView;
	private Handler handler;
	EditText autoSearch;
	/**
	 * A 1-based page index. Sort, search and filter changes reset it to 1 so initData replaces the
	 * adapter, and load-more increments it so initData appends instead.
	 */
	private int page = 1;
	/**
	 * Empty means the default order. The price button switches it between "price,desc" and
	 * "price,asc".
	 */
	private String order_key = "";
	private TypeListAdapter typeListAdapter;
	private EvmProListAdapter evmProListAdapter;
	private String keyword = "";
	private int category_id = 0;
	private TextView code_name;
	/**
	 * When nonzero, this selects the cabinet endpoint in getUrl and the cabinet title bar in
	 * onCreate.
	 */
	private int cabinet_ids = 0;
	private TextView top_btn;
	BadgeView bView;
	RadioButton evm_zh;
	RadioButton price_desc;
	private TextView top_back;
	private RelativeLayout evm_title;
	private ImageView evm_iv_back;
	@SuppressLint("HandlerLeak")
	public Handler handlerNum=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg!=null){
			setBridNum(msg.arg1 + "");
			}
		}
	};
	private LinearLayout tv_sx;
	/**
	 * Filter options from the latest reply that carried them. They are handed to FilterPopupWindow
	 * when the popup is built.
	 */
	SaleAttributeVo conditions_hash = new SaleAttributeVo();
	/**
	 * A query fragment built by filter(). Each part starts with '&', so it can be appended
	 * directly after the endpoint's own parameters.
	 */
	private String filterParams = "";
	/**
	 * Kept while a filter is active so the popup is reused. It is rebuilt whenever filterParams is
	 * empty.
	 */
	private FilterPopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_product_evm);
		Abase.getActManager().addActivity(this);
		top_btn = (TextView) findViewById(R.id.top_btn);
		top_back = (TextView) findViewById(R.id.top_back);
		evm_title = (RelativeLayout) findViewById(R.id.evm_title);
		evm_iv_back = (ImageView) findViewById(R.id.evm_iv_back);
		code_name = (TextView) findViewById(R.id.code_name);
		xListView = (XXListViewEVM) findViewById(R.id.xListView);
		xListView.requestFocus();
		autoSearch = (EditText) findViewById(R.id.auto_search);
		// TYPE_NULL stops the soft keyboard from opening on tap. The click instead opens
		// SearchHistoryActivity, and its result returns through onActivityResult.
		autoSearch.setInputType(InputType.TYPE_NULL);
		autoSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(TypeListActivity.this,SearchHistoryActivity.class);
				in.putExtra("flag", true);
				// order_type defaults to 1 here and at every other read in this class.
				in.putExtra("order_type", getIntent().getIntExtra("order_type", 1));
				startActivityForResult(in, 200);
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cabinet_ids = getIntent().getIntExtra("cabinet_ids", 0);
		// Cabinet mode shows the title bar with the "code" extra and hides the plain back button,
		// leaving evm_iv_back as the way out.
		if (cabinet_ids != 0) {
			evm_title.setVisibility(View.VISIBLE);
			code_name.setText(getIntent().getStringExtra("code"));
			evm_iv_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			findViewById(R.id.iv_back).setVisibility(View.GONE);
		} else {
			evm_title.setVisibility(View.GONE);
		}
		top_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(TypeListActivity.this, MainActivity.class);
				in.putExtra("id", 1);
				startActivity(in);
			}
		});
		bView = new BadgeView(this, top_btn);
		category_id = getIntent().getIntExtra("category_id", 0);
		
		evm_zh = (RadioButton)findViewById(R.id.evm_zh);
		price_desc = (RadioButton)findViewById(R.id.price_desc);
		tv_sx=(LinearLayout)findViewById(R.id.tv_sx);
		evm_zh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				order_key = "";
				page = 1;
				getUrl();
			}
		});
		price_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From "" or "price,asc" a tap gives "price,desc" with the down arrow, and the
				// next tap gives "price,asc" with the up arrow. setBounds is required because
				// setCompoundDrawables draws nothing for a drawable without bounds.
				if (order_key.equals("price,desc")) {
					order_key = "price,asc";
					Drawable drawable1 = getResources().getDrawable(
							R.drawable.xiangshang_evm);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
							drawable1.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable1, null);
				} else {
					order_key = "price,desc";
					Drawable drawable1 = getResources().getDrawable(
							R.drawable.xiangxia_evm);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
							drawable1.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable1, null);
				}
				page = 1;
				getUrl();	
			}
		});
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setRefreshTime();

		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xListView.smoothScrollToPosition(0);
				top_back.setVisibility(View.GONE);
			}
		});
		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("TAG", "1111111");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.i("TAG", "222");
				// The scroll-to-top button is hidden only while the first row is at the top.
				if (firstVisibleItem == 0) {
					top_back.setVisibility(View.GONE);
				} else {
					top_back.setVisibility(View.VISIBLE);
				}

			}
		});
		xListView.setXListViewListener(new XXListViewEVM.IXListViewListener() {

			@Override
			public void onRefresh() {
				top_back.setVisibility(View.GONE);
				xListView.stopRefresh();
				if (typeListAdapter != null) {
					typeListAdapter.notifyDataSetChanged();
				}
				if(evmProListAdapter!=null){
					evmProListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onLoadMore() {
				top_back.setVisibility(View.VISIBLE);
				// Requests the next page. Because page is now above 1, initData appends the
				// reply's products when it arrives.
				page++;
				getUrl();
				xListView.stopLoadMore();
				if (typeListAdapter != null) {
					typeListAdapter.notifyDataSetChanged();
				}
				if(evmProListAdapter!=null){
					evmProListAdapter.notifyDataSetChanged();
				}

			}
		});
		// A missing "k" extra becomes "", so the first getUrl call never encodes the text "null".
		keyword = getIntent().getStringExtra("k") == null ? "" : getIntent()
				.getStringExtra("k");
		autoSearch.setText(keyword);
		getUrl();
	}

	/**
	 * Builds the query for one of three endpoints, checked in order: cabinet_ids, then
	 * category_id, then search. k is URL-encoded; order_key goes in unencoded. filterParams
	 * already begins with '&' and is appended as is.
	 */
	private void getUrl() {
		String url = "";
		if (cabinet_ids != 0) {
			url = "cabinets/products?access_token=" + AbaseApp.getTokenEVM() + "&cabinet_ids="
					+ cabinet_ids + "&k=" + encodeK(keyword) + "&page=" + page + "&order_type="
					+ getIntent().getIntExtra("order_type", 1) + "&order_key=" + order_key +(filterParams.length()>0?filterParams:"");
		} else if (category_id != 0) {
			url = "products?access_token="
					+ AbaseApp.getTokenEVM()
					+ "&category_id="
					+ category_id
					+ "&order_type="
					+ getIntent().getIntExtra("order_type", 1)
					+ "&order_key="
					+ order_key
					+ "&page="
					+ page
					+ "&k="
					+ encodeK(keyword)
					+ (getIntent().getIntExtra("supplier_id", 0) == 0 ? "" : ("&supplier_id=" + getIntent()
									.getIntExtra("supplier_id", 0)))
					+ (filterParams.length()>0?filterParams:"");
		} else {
			url = "home/search?access_token=" + AbaseApp.getTokenEVM() + "&k=" + encodeK(keyword)
					+ "&page=" + page + "&order_type="
					+ getIntent().getIntExtra("order_type", 1) + "&order_key="
					+ order_key +(filterParams.length()>0?filterParams:"");
		}
		initData(url);

	}

	/**
	 * String.valueOf turns null into "null" before encoding. If UTF-8 encoding raised an
	 * exception, the raw text would go into the query unencoded.
	 */
	private static String encodeK(String s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(s);
		}
	}

	
	public void setBridNum(String num) {
		Log.i("TAG", num);
		// "0" hides the badge, and any other value (for example "3") shows it with that text.
		if (num.equals("0")) {
			bView.setText(num);
			bView.hide();
		} else {
			bView.setText(num);
			bView.show();
		}
	}


	/**
	 * The progress dialog is dismissed in both callbacks. On page 1 a new adapter replaces the
	 * list; on later pages the products go through addAll on the adapter of the kind that
	 * order_type selects.
	 */
	private void initData(String url) {
		ProgressDialogUtilEVM.showLoading(this);
		HttpUtils.executeGet(TypeListActivity.this, url, new HashMap<String, String>(),
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						Log.i("DEVUSER", result);
						Gson gson = new Gson();
						ProductList productList = gson.fromJson(result,
								ProductList.class);
						// conditions_hash is refreshed, and the filter button wired, only when the
						// reply carries it. Until then tv_sx has no click listener.
						if (productList.getData() != null && productList.getData().getConditions_hash() != null) {
							conditions_hash = productList.getData()
									.getConditions_hash();
							sx_click();
						}
						if (productList.getStatus()) {
							// order_type 2 uses EvmProListAdapter, which also receives
							// cabinet_ids. Any other value uses TypeListAdapter.
							if (getIntent().getIntExtra("order_type", 1) == 2) {
								if (page == 1) {
									evmProListAdapter = new EvmProListAdapter(TypeListActivity.this,
											productList.getData()
													.getProducts(),handlerNum, keyword,cabinet_ids);
									xListView.setAdapter(evmProListAdapter);
								} else {
									evmProListAdapter
											.addAll(productList.getData()
													.getProducts());
								}
							} else {
								if (page == 1) {
									typeListAdapter = new TypeListAdapter(TypeListActivity.this,
											productList.getData()
													.getProducts(),handlerNum,keyword);
									xListView.setAdapter(typeListAdapter);
								} else {
									typeListAdapter.addAll(productList
											.getData().getProducts());
								}
							}
							// A page of exactly 10 items means more may follow. For example, 7
							// items turns pull-to-load-more off and 10 items keeps it on.
							if (productList.getData().getProducts().size() != 10) {
								xListView.setPullLoadEnable(false);
							} else {
								xListView.setPullLoadEnable(true);
							}

						} else {
							// A false status shows the server's error message and leaves the list
							// as it was.
							ToastUtilEVM.show(TypeListActivity.this,
									productList.getError_message());
						}
					
						ProgressDialogUtilEVM.dismiss(TypeListActivity.this);
					
					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(TypeListActivity.this);
					}
				});
	}

	public void getDatasByK(String k) {
		
	}

	/**
	 * Re-registers the filter button listener on every reply that carries conditions. A click
	 * hides the keyboard, then opens the popup anchored to tv_sx.
	 */
	public void sx_click() {
		tv_sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(TypeListActivity.this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				// With no filter active, a new popup is always built from the latest
				// conditions_hash. With a filter active, the existing popup is kept.
				if (filterParams.equals("")) {
					popupWindow = new FilterPopupWindow(TypeListActivity.this,
							conditions_hash);
					popupWindow
							.setAnimationStyle(R.anim.activity_in_right_left_anim);
				} else {
					if (popupWindow == null) {
						popupWindow = new FilterPopupWindow(TypeListActivity.this,
								conditions_hash);
						popupWindow
								.setAnimationStyle(R.anim.activity_in_right_left_anim);
					}
				}
				popupWindow.showFilterPopup(tv_sx);
			}
		});
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// Releasing Enter anywhere takes the search box text as the keyword, resets page to 1 and
		// returns true to consume the event.
		if (ev.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& ev.getAction() == KeyEvent.ACTION_UP) {
			/** 隐藏软键盘 */
			InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
                        this.getCurrentFocus().getWindowToken(), 0);
            }
			keyword = autoSearch.getText().toString();
			page = 1;
			// Clearing category_id makes getUrl fall through to the cabinet or search endpoint.
			category_id=0;
			getUrl();
			
			return true;
		}
		return super.dispatchKeyEvent(ev);
	}

	/**
	 * Empty arguments are left out. For example, brands "5", catalog "" and price "10-20" give
	 * "&brand_id=5&price=10-20", and then page 1 is fetched.
	 */
	public void filter(String brands, String catalog, String price) {
		autoSearch.setText(keyword);
		page = 1;
		filterParams = "";
				
		if(!brands.equals("")){
			filterParams = "&brand_id="+brands;
		}
		if(!catalog.equals("")){
			filterParams += "&category_id="+catalog;
		}
		if(!price.equals("")){
			filterParams += "&price="+price;
		}
		getUrl();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data replaces keyword with its "k" extra and refetches, using the current
		// page and order_key.
		if(data!=null){
			keyword = data.getStringExtra("k");
			autoSearch.setText(keyword);
			getUrl();
		}
	}
}
