/*
 * Shows a paged product search for one keyword, category and supplier, with sort buttons, filters,
 * a back-to-top button and a cart badge. Every reload goes through getUrl, which builds the
 * home/search query from the current fields and hands it to initData. initData replaces the
 * adapter when page is 1 and appends rows on later pages. Sort clicks and filter reset page to 1
 * before reloading, and load-more increments it. Two handlers take input from outside: handler
 * applies filter selections sent in a Bundle, and handlerNum updates the badge on top_btn with the
 * count in arg1.
 */
package com.example.evm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.EmallEVMActivity;
import com.example.evm.activity.MainActivity;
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
import com.example.evm.view.XXListViewEVM.IXListViewListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class TypeListFragment extends Fragment {

	private View conView;
	private TextView top_btn;
	private TextView top_back;
	private XXListViewEVM xListView;
	private TypeListAdapter typeListAdapter;
	EditText autoSearch;
	BadgeView bView;
	RadioButton evm_zh;
	RadioButton price_desc;
	private LinearLayout tv_sx;
	/**
	 * Expects the Bundle keys "str", "strcalog" and "price", which map to brands, catalog and
	 * price. filter calls equals on each value, so all three must be present, with an empty string
	 * meaning no constraint.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg != null && msg.getData() != null) {
				filter(msg.getData().getString("str"), msg.getData().getString("strcalog"),
						msg.getData().getString("price"));
			}
		}
	};
	/**
	 * 1-based; page 1 replaces the list and any higher page appends to it.
	 */
	private int page = 1;
	/**
	 * "" is the default order, "price,desc" and "price,asc" come from the price button, and
	 * "created_at" requests new supplier products with paging off. A non-empty value at creation
	 * hides the lv_mall bar.
	 */
	private String order_key = "";
	private String keyword = "";
	private int catalog_id = 0;
	private int supplier_id;
	@SuppressLint("HandlerLeak")
	public Handler handlerNum = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				setBridNum(msg.arg1 + "");
			}

		};
	};

	public TypeListFragment() {
	}

	/**
	 * Replaced by each reply that carries conditions; it also enables the filter button through
	 * sx_click.
	 */
	SaleAttributeVo conditions_hash = new SaleAttributeVo();

	public TypeListFragment(int supplier_id, String order_key, String keyword, int category_id) {
		this.supplier_id = supplier_id;
		this.order_key = order_key;
		this.keyword = keyword;
		this.catalog_id = category_id;
	}

	/**
	 * Query suffix built by filter and appended to every request until filter runs again.
	 */
	private String filterParams = "";
	private FilterPopupWindow popupWindow = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, but the listeners are set again and
		// a first page is requested each time.
		if (conView == null)
			conView = getActivity().getLayoutInflater().inflate(R.layout.activity_list_product_evm, container, false);
		conView.findViewById(R.id.title).setVisibility(View.GONE);

		top_btn = (TextView) conView.findViewById(R.id.top_btn);
		top_back = (TextView) conView.findViewById(R.id.top_back);
		xListView = (XXListViewEVM) conView.findViewById(R.id.xListView);
		xListView.requestFocus();

		top_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(), MainActivity.class);
				in.putExtra("id", 1);
				startActivity(in);
			}
		});
		bView = new BadgeView(getActivity(), top_btn);
		evm_zh = (RadioButton) conView.findViewById(R.id.evm_zh);
		price_desc = (RadioButton) conView.findViewById(R.id.price_desc);
		tv_sx = (LinearLayout) conView.findViewById(R.id.tv_sx);
		if (order_key.length() > 0) {
			conView.findViewById(R.id.lv_mall).setVisibility(View.GONE);
		} else {
			conView.findViewById(R.id.lv_mall).setVisibility(View.VISIBLE);
		}

		evm_zh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				order_key = "";
				page = 1;
				getUrl();
			}
		});
		price_desc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first click from any other order sets "price,desc" with the down arrow; the
				// next click sets "price,asc" with the up arrow, and further clicks alternate.
				if (order_key.equals("price,desc")) {
					order_key = "price,asc";
					// 价格从低到高
					Drawable drawable1 = getResources().getDrawable(R.drawable.xiangshang_evm);
					// setCompoundDrawables draws using the drawable's own bounds, so they are set
					// to its intrinsic minimum size first.
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable1, null);
				} else {
					order_key = "price,desc";
					// 价格从高到低
					Drawable drawable1 = getResources().getDrawable(R.drawable.xiangxia_evm);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
					price_desc.setCompoundDrawables(null, null, drawable1, null);
				}
				page = 1;
				getUrl();
			}
		});

		xListView.setPullLoadEnable(true);// 上拉加载更多
		xListView.setPullRefreshEnable(true);// 下拉刷新
		xListView.setRefreshTime();// 设置刷新时间
		// 返回顶部
		top_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				xListView.smoothScrollToPosition(0);
				top_back.setVisibility(View.GONE);
			}
		});
		xListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The back-to-top button is visible whenever the first visible row is not row 0.
				if (firstVisibleItem == 0) {
					top_back.setVisibility(View.GONE);
				} else {
					top_back.setVisibility(View.VISIBLE);
				}
			}
		});

		xListView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh only stops the indicator and redraws the current rows; it does
				// not request data again.
				xListView.stopRefresh();
				if (typeListAdapter != null)
					typeListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				// The request is asynchronous, so the indicator is stopped at once and the new
				// rows arrive later through addAll in initData.
				page++;
				getUrl();
				xListView.stopLoadMore();
				if (typeListAdapter != null)
					typeListAdapter.notifyDataSetChanged();
			}
		});
		getUrl();
		return conView;
	}

	private void getUrl() {
		String url = "home/search?access_token="
				+ AbaseApp.getTokenEVM() + "&order_type=1" + "&order_key=" + order_key + "&k=" + Uri.encode(keyword) + "&page=" + page
				+ "&supplier_id=" + supplier_id + filterParams + (catalog_id != 0 ? "&category_id=" + catalog_id : "");
		String sting;
		// Only "created_at" adds supplier_new_products=true. For order "price,asc", keyword "tea",
		// page 2, supplier 7, filterParams "&brand_id=3" and catalog_id 0, the query is
		// "home/search?access_token=<token>&order_type=1&order_key=price,asc&k=tea&page=2&supplier_id=7&brand_id=3".
		if (order_key.equals("created_at")) {
			sting = "home/search?access_token="
					+ AbaseApp.getTokenEVM() + "&order_type=1" + "&order_key=" + order_key + "&k=" + Uri.encode(keyword) + "&page=" + page
					+ "&supplier_id=" + supplier_id + filterParams + "&supplier_new_products=true"
					+ (catalog_id != 0 ? "&category_id=" + catalog_id : "");
		} else {
			sting = "home/search?access_token="
					+ AbaseApp.getTokenEVM() + "&order_type=1" + "&order_key=" + order_key + "&k=" + Uri.encode(keyword) + "&page=" + page
					+ "&supplier_id=" + supplier_id + filterParams + (catalog_id != 0 ? "&category_id=" + catalog_id : "");
		}

		initData(sting);
	}

	public void setBridNum(String num) {
		Log.i("TAG", num);
		// 如果等于零就隐藏
		if (num.equals("0")) {
			bView.setText(num);
			bView.hide();
		} else {
			bView.setText(num);
			bView.show();
		}
	}

	private void initData(String url) {
		ProgressDialogUtilEVM.showLoading(getActivity());
		HttpUtils.executeGet(getActivity(), url, new HashMap<String, String>(), new HttpRequestListener() {
			@Override
			public void onSuccess(String result) {
				Log.i("EVM_LIST", result);
				Gson gson = new Gson();
				ProductList productList = gson.fromJson(result, ProductList.class);
				// Filter conditions are read before status is checked, so a failed reply may
				// carry no data object.
				if (productList.getData() != null && productList.getData().getConditions_hash() != null) {
					conditions_hash = productList.getData().getConditions_hash();
					sx_click();
				}
				if (productList.getStatus()) {
					// Page 1 builds a new adapter; later pages append to the adapter that an
					// earlier page-1 reply created.
					if (page == 1) {
						typeListAdapter = new TypeListAdapter(getActivity(), productList.getData().getProducts(),
								handlerNum, keyword);
						xListView.setAdapter(typeListAdapter);
					} else {
						typeListAdapter.addAll(productList.getData().getProducts());
					}
					// A page of exactly 10 products keeps load-more on; any other size is treated
					// as the last page. A created_at order always turns load-more off.
					if (productList.getData().getProducts().size() != 10) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
					if (order_key.equals("created_at")) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					ToastUtilEVM.show(getActivity(), productList.getError_message());
				}

				ProgressDialogUtilEVM.dismiss(getActivity());
			}

			@Override
			public void onFailure(int errCode, String reason) {
				ProgressDialogUtilEVM.dismiss(getActivity());
			}
		});
	}

	public void getDatasByK(String k) {

	}

	public void sx_click() {
		// Binds the filter button only once conditions have arrived. The click calls repleceRe, so
		// the host activity must be an EmallEVMActivity.
		tv_sx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((EmallEVMActivity) getActivity()).repleceRe();
			}
		});
	}

	public void filter(String brands, String catalog, String price) {
		page = 1;
		// filterParams is rebuilt from scratch on each call. For example, ("3", "", "10-50") gives
		// "&brand_id=3&price=10-50" and reloads from page 1.
		filterParams = "";
		if (!brands.equals("")) {
			filterParams = "&brand_id=" + brands;
		}
		if (!catalog.equals("")) {
			filterParams += "&category_id=" + catalog;
		}
		if (!price.equals("")) {
			filterParams += "&price=" + price;
		}
		getUrl();
	}

}
