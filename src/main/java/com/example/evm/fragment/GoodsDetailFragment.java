/*
 * Shows one product's detail page: price, stock, supplier contact, an image carousel with page
 * dots, recommended products, reviews and an HTML introduction in a WebView under a sliding
 * layout. The constructor stores the product both in fields and, as JSON, in the arguments.
 * onCreateView restores it from the arguments after recreation, inflates the layout and runs
 * bindView, initView and initWebView in that order. bindView ends with getStock, which asks the
 * server for stock at the saved address and posts the answer through handle_message to the stock
 * label and to GoodsActivity.stock. Picking an address in AddressActivity comes back through
 * onActivityResult, which saves it and queries stock again.
 */
package com.example.evm.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.AddressActivity;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.adapter.HotHorizontalListAdapter;
import com.example.evm.adapter.ReviewAdapter;
import com.example.evm.constants.Constants;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.MyAddress;
import com.example.evm.mode.Product_Data;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.CommomDialog;
import com.example.evm.view.HorizontalListView;
import com.example.evm.view.PageTwoWebView;
import com.example.evm.view.ShopDecoratorViewPagerEVM;
import com.example.evm.view.SlidingDetailsLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailFragment extends Fragment {

	private static final String TAG = "GoodsDetailFragment";

	private List<ImageView> viewlists;

	private List<View> views;

	private TextView tv_price_evm;// 价格

	private TextView tv_name;// 商品名称

	private TextView tv_num;// 评论数

	private TextView city_name;// 地址

	private TextView check_product; // 库存
	
	private		TextView	check_hg;

	

	private LinearLayout ll_buy; // 购买商品容器

	private LinearLayout good_detail_image_circleimg;// 底下图片轮播点

	private TextView tv_gov_buy;// 最佳搭配

	private HorizontalListView hor_list_type;// 最佳搭配

	private HorizontalListView hor_list_review;// 商品评论

	View view;

	/**
	 * Source of every value shown on the page; set by the constructor or parsed back from the
	 * "product_Data" argument in onCreateView.
	 */
	private Product_Data product_Data;

	private ShopDecoratorViewPagerEVM good_detail_vp;// 轮播

	private TextView sku_code;

	private TextView emaill_phone_evm;

	private TextView emaill_name_evm;

	private TextView market_price_evm;

	/**
	 * 1 shows the delivery address row and the stock at that address; any other value hides the
	 * address row and shows the stock summed over all cabinets.
	 */
	private int order_type = 1;

	/**
	 * Outer pager handed to both horizontal lists through setPager; after recreation it is taken
	 * from the container given to onCreateView.
	 */
	private ViewPager viewPager;

	ImageLoader imageLoader;

	SlidingDetailsLayout slidingDetailsLayout;

	TextView tishi;

	PageTwoWebView webview;

	/**
	 * The system recreates this fragment through the no-argument constructor; the product data
	 * and order type then come back from the arguments, as JSON, in onCreateView.
	 */
	public GoodsDetailFragment() {
	}

	/**
	 * Fields are lost when the system recreates a fragment but arguments are kept, so the product
	 * is also serialized to JSON and the order type saved beside it.
	 */
	public GoodsDetailFragment(Product_Data product_Data, int order_type,
			ViewPager viewPager) {
		this.product_Data = product_Data;
		this.order_type = order_type;
		this.viewPager = viewPager;
		Bundle args = new Bundle();
		args.putString("product_Data", new Gson().toJson(product_Data));
		args.putInt("order_type", order_type);
		setArguments(args);
	}

	// 刷新库存
	@SuppressLint("HandlerLeak")
	public Handler handle_message = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				((GoodsActivity) getActivity()).stock = Integer.parseInt(msg.obj
						.toString());
				if (msg.obj.toString().equals("-1")) {
					check_product.setText("库存:未知");
				} else {
					check_product.setText("库存:" + msg.obj.toString());
				}
			}
		};
	};
	private static GoodsDetailFragment fragment = null;

	public static GoodsDetailFragment newInstance(Product_Data product_Data,
			int order_type, ViewPager viewPager) {
		fragment = new GoodsDetailFragment(product_Data, order_type, viewPager);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null field means the fragment came back through the no-argument constructor, so the
		// product and order type are rebuilt from the arguments and the container stands in as the
		// outer pager.
		if (product_Data == null) {
			product_Data = new Gson().fromJson(getArguments().getString("product_Data"), Product_Data.class);
			order_type = getArguments().getInt("order_type");
			viewPager = (ViewPager) container;
		}
		// bindView, initView and initWebView all look up children of this view, so it has to be
		// inflated before they run.
		view = inflater.inflate(R.layout.fragment_xq_evm, container, false);

		slidingDetailsLayout = (SlidingDetailsLayout) view
				.findViewById(R.id.slidingDetailsLayout);
		tishi = (TextView) view.findViewById(R.id.tishi);
		webview = (PageTwoWebView) view.findViewById(R.id.webview);
		// bindView needs the inflated view; initView uses tishi and slidingDetailsLayout and
		// initWebView uses webview, which were all found just above.
		bindView();
		initView();
		initWebView();

		return view;
	}

	/**
	 * Fills each label from product_Data and wires the phone, address and review clicks. It then
	 * builds the recommendation and review lists and the image carousel with one dot per image. It
	 * ends by starting a stock query.
	 */
	@SuppressLint("NewApi")
	private void bindView() {

		imageLoader = ImageLoader.getInstance();

		good_detail_vp = (ShopDecoratorViewPagerEVM) view
				.findViewById(R.id.good_detail_vp);// 轮播
		
		
		check_hg	=	(TextView)	view.findViewById(R.id.check_hg);

		good_detail_image_circleimg = (LinearLayout) view
				.findViewById(R.id.good_detail_image_circleimg);// 轮播容器

		tv_price_evm = (TextView) view.findViewById(R.id.tv_price_evm);// 价格
		tv_price_evm.setText("¥" + this.product_Data.getProduct().getPrice());

		market_price_evm = (TextView) view.findViewById(R.id.market_price_evm);// 市场价

		market_price_evm.setText(this.product_Data.getSupplier_name() + "价:¥"
				+ this.product_Data.getProduct().getMarket_price());

		tv_name = (TextView) view.findViewById(R.id.tv_name);// 商品名称
		tv_name.setText(this.product_Data.getProduct().getName());

		check_product = (TextView) view.findViewById(R.id.check_product);// 库存
		// The server uses -1 for unknown stock, so the label shows 库存:未知 instead of the number.
		if (this.product_Data.getProduct().getStock_num().equals("-1")) {
			check_product.setText("库存:未知");
		} else {
			check_product.setText("库存:"
					+ this.product_Data.getProduct().getStock_num());
		}

		sku_code = (TextView) view.findViewById(R.id.sku_code);// sku
		sku_code.setText("SKU:" + this.product_Data.getProduct().getSku());

		emaill_name_evm = (TextView) view.findViewById(R.id.emaill_name_evm);
		emaill_name_evm.setText(this.product_Data.getSupplier_name());

		emaill_phone_evm = (TextView) view.findViewById(R.id.emaill_phone_evm);
		emaill_phone_evm.setText(this.product_Data.getSupplier_tel());
		emaill_phone_evm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The literal 暂无 marks a missing phone number; then only a toast appears and no
				// confirmation dialog.
				if (!product_Data.getSupplier_tel().equals("暂无")) {
					new CommomDialog(getActivity(), R.style.dialog_evm_commom,
							"确定拨打电商电话吗？", new CommomDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog,
										boolean confirm) {
									if (confirm) {
										if (!product_Data.getSupplier_tel()
												.equals("暂无")) {
											// ACTION_DIAL opens the dialer with the number filled
											// in and does not place the call itself; this only
											// runs after the user confirms.
											Intent in = new Intent(
													Intent.ACTION_DIAL,
													Uri.parse("tel:"
															+ product_Data
																	.getSupplier_tel()));
											startActivity(in);
										}
										dialog.dismiss();
									}
								}
							})
							.setTitle("提示").show();
				} else {
					ToastUtilEVM.show(getActivity(), "无客服电话");
				}

			}
		});

		tv_num = (TextView) view.findViewById(R.id.tv_num);// 评论数
		tv_num.setText(this.product_Data.getCustomer_review().size() + "");

		city_name = (TextView) view.findViewById(R.id.city_name);// 地址
		// Only the first default address is shown, as province, city and county joined with no
		// separator; getStock later overwrites this label with the saved address name or a fixed
		// default.
		if (this.product_Data.getDefault_address() != null
				&& this.product_Data.getDefault_address().size() > 0) {
			city_name.setText(this.product_Data.getDefault_address().get(0)
					.getProvince()
					+ this.product_Data.getDefault_address().get(0).getCity()
					+ this.product_Data.getDefault_address().get(0).getCounty());
		}

		view.findViewById(R.id.order_into).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent();
						in.setClass(getActivity(), AddressActivity.class);
						in.putExtra("order_buy", 1);
						in.putExtra("isWhat", 1);
						// Request code 200 is what onActivityResult treats as the address picker,
						// and it acts only on result code 202.
						startActivityForResult(in, 200);
					}
				});

		ll_buy = (LinearLayout) view.findViewById(R.id.ll_buy);// 购买商品容器
		tv_gov_buy = (TextView) view.findViewById(R.id.tv_gov_buy);// 最佳搭配
		hor_list_type = (HorizontalListView) view
				.findViewById(R.id.hor_list_type);
		hor_list_type.setPager(viewPager);

		hor_list_review = (HorizontalListView) view
				.findViewById(R.id.hor_list_review);
		hor_list_review.setPager(viewPager);

		view.findViewById(R.id.lv_evm_pj).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((GoodsActivity) getActivity()).setChage();
					}
				});

		// Both gradient stops use the same color, so the shader paints the title in one solid
		// color over the text height.
		LinearGradient mLinearGradient = new LinearGradient(0, 0, 0,
				tv_gov_buy.getPaint().getTextSize(),
				Color.parseColor("#FFB416"), Color.parseColor("#FFB416"),
				Shader.TileMode.CLAMP);
		tv_gov_buy.getPaint().setShader(mLinearGradient);

		// With a non-1 order type the stock label shows the sum over all cabinets, e.g. cabinets
		// holding 3, 0 and 5 give 总库存:8. getStock still runs at the end of bindView, and its
		// handler then replaces this label with the single stock value from the server.
		if (order_type != 1) {
			view.findViewById(R.id.order_into).setVisibility(View.GONE);
			view.findViewById(R.id.v_address).setVisibility(View.GONE);
			check_hg.setVisibility(View.VISIBLE);
			check_hg.setText("全部");
			int	num	=	0;
			for(int i = 0 ; i < this.product_Data.getCabinets().size();i++)
			{
				num	+=	this.product_Data.getCabinets().get(i).getStock_num();
			}
			check_product.setText("总库存:"+num);
		} else {
			view.findViewById(R.id.order_into).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_address).setVisibility(View.VISIBLE);
			check_hg.setVisibility(View.GONE);
		}

		/***********************************************
		 * 最佳搭配开始
		 ***************************************************/
		if (this.product_Data.getRecommends() != null
				&& this.product_Data.getRecommends().size() > 0) {
			// The recommendation block is shown only when the list is non-null and non-empty;
			// otherwise the whole container is hidden.
			ll_buy.setVisibility(View.VISIBLE);

			hor_list_type.setAdapter(new HotHorizontalListAdapter(this.product_Data.getRecommends(), getActivity()));

			hor_list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),GoodsActivity.class);
					// The product id passed on is read from the clicked item view's getId().
					// Finishing the current activity replaces this detail page instead of stacking
					// a new one on top.
					intent.putExtra("id", view.getId());
					startActivity(intent);
					getActivity().finish();
				}
			});

		} else {
			ll_buy.setVisibility(View.GONE);
		}

		/***********************************************
		 * 最佳搭配结束
		 ***************************************************/

		/***********************************************
		 * 购买评论开始
		 ***************************************************/

		if (this.product_Data.getCustomer_review() != null
				&& this.product_Data.getCustomer_review().size() > 0) {
			// The review list is hidden when there are no reviews, the same way the
			// recommendations are.
			hor_list_review.setVisibility(View.VISIBLE);
			hor_list_review.setAdapter(new ReviewAdapter(this.product_Data.getCustomer_review(),
					getActivity(), 2, "", "", 1));
		} else {
			hor_list_review.setVisibility(View.GONE);
		}

		/***********************************************
		 * 购买评论结束
		 ***************************************************/

		// 设置是否缓存或者加载本地图片

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		viewlists = new ArrayList<ImageView>();

		// With no image list the cover image becomes the single page, so viewlists always has at
		// least one entry; the dot setup below relies on that when it marks views.get(0).
		if (this.product_Data.getProduct().getImages_url() != null
				&& this.product_Data.getProduct().getImages_url().size() > 0) {

			for (int i = 0; i < this.product_Data.getProduct().getImages_url()
					.size(); i++) {

				ImageView img = new ImageView(getActivity());
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				try {
					imageLoader.displayImage(
							new String(this.product_Data.getProduct()
									.getImages_url().get(i).getBytes(), "UTF-8"),
							img, options);// 加载网图
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				viewlists.add(img);
			}
		} else {
			ImageView img = new ImageView(getActivity());
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageLoader.displayImage(this.product_Data.getProduct()
					.getCover_url(), img, options);// 加载网图
			viewlists.add(img);
		}

		views = new ArrayList<View>();
		// Adds one 16x16 dot per carousel image, all unselected, then marks the first dot selected
		// to match page 0.
		if (viewlists.size() > 0) {
			for (int i = 0; i < viewlists.size(); i++) {
				View v = new View(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						16, 16);
				params.setMargins(5, 10, 5, 30);
				v.setLayoutParams(params);
				v.setBackground(getResources().getDrawable(
						R.drawable.weixuanzhong_evm_goods));
				views.add(v);
				good_detail_image_circleimg.addView(v);
			}
			views.get(0)
					.setBackground(
							getResources().getDrawable(
									R.drawable.xuanzhong_goods_evm));
		}
		MyAdapter myadapter = new MyAdapter();
		good_detail_vp.setCurrentItem(0);
		good_detail_vp.setAdapter(myadapter);
		good_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Repaints every dot so that only the one at the selected index uses the selected
				// drawable.
				for (int i = 0; i < views.size(); i++) {
					if (position == i) {
						views.get(i).setBackground(
								getResources().getDrawable(
										R.drawable.xuanzhong_goods_evm));
					} else {
						views.get(i).setBackground(
								getResources().getDrawable(
										R.drawable.weixuanzhong_evm_goods));
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Called last so that check_product and the location label exist before the stock request
		// can update them.
		getStock();
	}

	/**
	 * Serves the prebuilt ImageViews in viewlists as pages, so the page count always equals the
	 * number of images.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewlists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = null;

			// The modulo maps a position to an image index, e.g. with 3 images position 4 gives
			// image 1.
			if (position % viewlists.size() < 0) {
				view = viewlists.get(viewlists.size() + (position));
			} else {
				view = viewlists.get(position % viewlists.size());
			}

			// destroyItem leaves pages attached and a view can have only one parent, so the view
			// is detached from any current parent before the pager adds it.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			((ViewPager) container).addView(view);
			return view;

		}

	}

	/**
	 * Sets up the WebView for the lower half of the sliding layout and loads the product
	 * introduction into it.
	 */
	private void initWebView() {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置滚动方式
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// The introduction is an HTML string loaded with a null base URL, so relative links in it
		// have no base to resolve against.
		webview.loadDataWithBaseURL(null, this.product_Data.getProduct()
				.getIntroduction(), "text/html", "utf-8", null);

		// 事件处理，用于webview的滚动与listview的滚动时间处理
		webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// webview中事件处理
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// 支持缩放
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		// An initial scale of 100 means the page starts at 100 percent.
		webview.setInitialScale(100);
		// 设置WebViewClient类
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 加载超链接
				String scheme = url.substring(0, 4).trim().toLowerCase();
				if (scheme.contains("https") || scheme.contains("http")) {
					view.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// webview的url装载之前。可以在这写个进度条
				super.onPageStarted(view, url, favicon);
			}

			// webview的url装载完成（webview从新设置大小）
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After loading, the WebView is measured again with unconstrained specs so that it
				// can report the full size of the loaded content.
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				// 重新测量
				webview.measure(w, h);
			}
		});
	}

	/**
	 * Keeps the hint text in tishi in step with the sliding layout's position. Reaching the bottom
	 * calls setCheck(1) on the host activity and reaching the top calls setCheck(0).
	 */
	private void initView() {
		tishi.setText("上拉查看商品详情");
		slidingDetailsLayout.setPositionChangListener(new SlidingDetailsLayout.PositionChangListener() {

			@Override
			public void position(int positon) {

				if (positon == 0) {
					// 显示头部
					tishi.setText("上拉查看商品详情");
				} else {
					// 显示底部

					tishi.setText("下拉返回商品简介");
				}
			}

			@Override
			public void onBottom() {
				// 底部
				tishi.setText("松开，马上加载商品详情");
				((GoodsActivity) getActivity()).setCheck(1);

			}

			@Override
			public void backBottom() {
				// 从底部回来
				tishi.setText("上拉查看商品详情");
			}

			@Override
			public void onTop() {
				tishi.setText("松开，返回商品简介");
				((GoodsActivity) getActivity()).setCheck(0);
				// 顶部

			}

			@Override
			public void backTop() {
				// 从顶部回来
				tishi.setText("下拉返回商品简介");
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request 200, the address picker, together with result 202, an address
		// chosen; any other pair has no effect.
		switch (requestCode) {
		// 修改收获地址返回
		case 200:
			switch (resultCode) {
			// 地址选中
			case 202:
				MyAddress myAddress = (MyAddress) data
						.getSerializableExtra("address");

				// 保存地址
				AbaseApp.SaveAddressEVM(
						myAddress.getProvince() + myAddress.getCity()
								+ myAddress.getCounty(), myAddress.getArea_id()
								+ "", myAddress.getId() + "");

				getStock();

				break;
			}
			break;
		}
	}

	/**
	 * Builds products/{id}/check_stock and appends ?area_id= when a saved address has a non-empty
	 * area id; e.g. product 42 in area 7 gives products/42/check_stock?area_id=7. With no saved
	 * address the location label shows a fixed default district and no area is sent.
	 */
	public void getStock() {
		StringBuffer url = new StringBuffer();
		url.append(Constants.PRODUCT + "/" + this.product_Data.getProduct().getId()
				+ "/check_stock");

		if (AbaseApp.getAddressEVM() != null) {
			HashMap<String, String> hash = AbaseApp.getAddressEVM();
			String name = hash.get("name");
			String areaId = hash.get("air_id");
			if (!areaId.equals("")) {
				url.append("?area_id=" + areaId);
			}
			((TextView) view.findViewById(R.id.city_name)).setText(name);

		} else {
			((TextView) view.findViewById(R.id.city_name)).setText("北京市东城区");
		}

		// The loading dialog is dismissed on every path below: success, error status, parse
		// failure and network failure.
		ProgressDialogUtilEVM.showLoading(getActivity());
		HttpUtils.executeGet(getActivity(), url.toString(), null,
				new HttpRequestListener() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject js = new JSONObject(result);
							// A true status means data holds a JSON object whose stock string goes
							// to handle_message; otherwise the server's error_message is shown in
							// a toast.
							if (js.getBoolean("status")) {
								JSONObject json = new JSONObject(
										js.getString("data"));

								Message message = new Message();
								message.obj = json.getString("stock");
								handle_message.sendMessage(message);
							} else {
								ToastUtilEVM.show(getActivity(),
										js.getString("error_message"));

							}
							ProgressDialogUtilEVM.dismiss(getActivity());

						} catch (JSONException e) {
							ToastUtilEVM
									.show(getActivity(), "解析数据异常");
							ProgressDialogUtilEVM.dismiss(getActivity());
							// A response that cannot be parsed closes the whole detail activity
							// after the toast.
							getActivity().finish();
						}

					}

					@Override
					public void onFailure(int errCode, String reason) {
						// On network failure only the dialog is closed, so the stock label keeps
						// its previous text.
						ProgressDialogUtilEVM.dismiss(getActivity());
					}
				});

	}

}
