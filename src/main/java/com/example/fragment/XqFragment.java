/*
 * Displays one product's details: an image carousel with indicator dots, name, price, supplier,
 * guarantee text, stock and customer reviews. The constructor takes the product and also stores it
 * as Gson JSON in the arguments, so a fragment recreated through the empty constructor can rebuild
 * it in onCreateView. The inflated root view is kept in a field and reused, so initView and
 * initData run only on the first onCreateView. The buy button opens AddressActivity for a result;
 * a returned address is saved through AbaseApp, and getStock then updates the host
 * DetailsActivity's cart button and isBuy flag.
 */
package com.example.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.AbaseApp;
import com.example.activity.AddressActivity;
import com.example.activity.DetailsActivity;
import com.example.activity.LoginActivity;
import com.example.adapter.ReviewAdapter;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.MyAddress;
import com.example.model.Product_xq;
import com.example.model.customer_review;
import com.example.util.ToastUtil;
import com.example.view.MyScrollView;
import com.example.view.NoScrollListView;
import com.example.view.ParentViewPager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XqFragment extends Fragment implements View.OnClickListener{

	private ParentViewPager good_detail_vp;
	/**
	 * Carousel pages in display order. MyAdapter serves them, and views holds one indicator dot
	 * per entry at the same index.
	 */
	private List<ImageView> viewlists;
	private List<View> views;
	private ImageLoader imageLoader;
	private LinearLayout good_detail_image_circleimg;
	/**
	 * Root view, inflated once and reused across onCreateView calls.
	 */
	private View view;
	private Product_xq productModel;
	private NoScrollListView listview;
	private List<customer_review> list;
	private ReviewAdapter adapter;
	private TextView tv_name,tv_canshu,price,market,market_price,sku, tv_num,brand_name;
	private MyScrollView myScrollView;
private RelativeLayout ra_info;
	public XqFragment(Product_xq productModel) {
		this.productModel=productModel;
		Bundle args=new Bundle();
		args.putString("productModel", new Gson().toJson(productModel));
		setArguments(args);
	}
	public XqFragment(){ }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The constructor argument takes precedence; the JSON copy in the arguments is read only
		// when the field is null, as after the system recreates the fragment.
		if(productModel==null&&getArguments()!=null){
			productModel=new Gson().fromJson(getArguments().getString("productModel"), Product_xq.class);
		}
		if(view==null){
			view=inflater.inflate(R.layout.fragment_xq, null);
			initView();
			// Without a product, only the views and the buy button are set up, and no product data
			// is shown.
			if(productModel!=null)
				initData();
		}else{
			// A reused root may still be attached to the previous container, and adding a view
			// that already has a parent throws, so it is detached first.
			ViewGroup parent=(ViewGroup) view.getParent();  
	        if(parent!=null){  
	            parent.removeView(view);  
	        } 
		}
		
		return view;
	}

	private void initView() {
		good_detail_vp=(ParentViewPager) view.findViewById(R.id.good_detail_vp);
		good_detail_vp.setFocusable(true);
		good_detail_vp.setFocusableInTouchMode(true);
		good_detail_vp.requestFocus();
		good_detail_image_circleimg=(LinearLayout) view.findViewById(R.id.good_detail_image_circleimg);
		myScrollView=(MyScrollView) view.findViewById(R.id.myScrollView);
		myScrollView.scrollTo(0, 0);
		tv_canshu=(TextView) view.findViewById(R.id.tv_canshu);
		tv_name=(TextView) view.findViewById(R.id.tv_name);
		market_price=(TextView) view.findViewById(R.id.market_price);
		market=(TextView) view.findViewById(R.id.market);
		price=(TextView) view.findViewById(R.id.gv_price);
		ra_info=(RelativeLayout) view.findViewById(R.id.ra_info);
		// Replaces the paint flags, so the market price is drawn struck through and anti-aliased.
		market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		sku= (TextView) view.findViewById(R.id.sku);
		brand_name=(TextView) view.findViewById(R.id.brand_name);
		tv_num=(TextView) view.findViewById(R.id.tv_num);
		view.findViewById(R.id.order_into).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// A token equal to the string "null" counts as logged out and opens login instead.
				// Otherwise the address picker starts with request code 200, which
				// onActivityResult handles.
				if(!AbaseApp.getToken().equals("null")){
					intent.setClass(getActivity(), AddressActivity.class);
					intent.putExtra("order_buy", 1);
					intent.putExtra("isWhat", 1);
					startActivityForResult(intent, 200);
				}else{
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

			}
		});
	}
	@Override
	public void onClick(View arg0) {

	}
	/**
	 * Builds products/{id}/check_stock and adds area_id and address_id only when a saved address
	 * has a non-empty air_id entry. For example, product 5 with air_id 110 and address_id 7 gives
	 * products/5/check_stock?area_id=110&address_id=7. The city label shows the saved name, or a
	 * fixed default when no address is saved.
	 */
	public void getStock(){
		StringBuffer sb=new StringBuffer();
		sb.append("products/"+productModel.getData().getProduct().getId()+"/check_stock");
		if(AbaseApp.getAddress()!=null){
			HashMap<String, String> address=AbaseApp.getAddress();
			String name=address.get("name");
			String area_id=address.get("air_id");
			if (!area_id.equals("")) {
				sb.append("?area_id="+area_id);
				sb.append("&address_id="+address.get("address_id"));
			}
			((TextView) view.findViewById(R.id.city_name)).setText(name);
		}else{
			((TextView) view.findViewById(R.id.city_name)).setText("北京市海淀区");
		}



		// No params map is passed because the query is already in the path. onFailure does
		// nothing, so the stock label and cart button keep their previous state.
		HttpUtils.executeGet(getActivity(), sb.toString(), null, new HttpRequestListener() {

			@Override
			public void onSuccess(String result) {
				Log.i("TAG", result);
				JSONObject obj;
				try {
					obj=new JSONObject(result);
					if(obj.getBoolean("status")){
						// data is read as a string and parsed again, which accepts it whether it
						// is a nested object or a JSON string.
						JSONObject data=new JSONObject(obj.getString("data"));
						// A stock above 0 shows the count and allows buying; 0 disables buying; -1
						// means plentiful stock and allows buying.
						if(data.getInt("stock")>0){
							((TextView) view.findViewById(R.id.tv_stock)).setText("有货\t库存:"+data.getInt("stock"));

							((DetailsActivity)getActivity()).add_shoppingCar.setBackgroundResource(R.drawable.main_color_d);
							((DetailsActivity)getActivity()).isBuy=true;
						}else if(data.getInt("stock")==0){
							((TextView) view.findViewById(R.id.tv_stock)).setText("暂时无货");
							((DetailsActivity)getActivity()).add_shoppingCar.setBackgroundColor(getActivity().getResources().getColor(R.color.gray1));
							((DetailsActivity)getActivity()).isBuy=false;
						}else if(data.getInt("stock")==-1){
							((TextView) view.findViewById(R.id.tv_stock)).setText("库存充足");
							((DetailsActivity)getActivity()).add_shoppingCar.setBackgroundResource(R.drawable.main_color_d);
							((DetailsActivity)getActivity()).isBuy=true;
						}
					}else{
						// A false status shows the server's error_message. A malformed response
						// instead shows a toast and closes the host activity.
						ToastUtil.show(getActivity(), obj.getString("error_message"));
					}
				} catch (JSONException e) {
					ToastUtil.show(getActivity(), "解析数据异常");
					getActivity().finish();
				}

			}

			@Override
			public void onFailure(int errorCode, String strMsg) {

			}
		});
	}
	/**
	 * Needs productModel and the views found by initView. Without product info or an image list,
	 * the carousel gets one FIT_XY page showing the cover URL, or the banner resource when there
	 * is no cover URL. With a list, an empty list adds one cover page, and each URL adds its own
	 * CENTER_INSIDE page.
	 */
	private void initData() {
		imageLoader= ImageLoader.getInstance();
		viewlists=new ArrayList<ImageView>();
		DisplayImageOptions options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.banner_top)
				.showImageOnFail(R.drawable.banner_top)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if(productModel.getData().getProduct_info()==null||productModel.getData().getProduct_info().getImages_url()==null){

			if(productModel.getData().getProduct().getCover_url()!=null){
				ImageView view=new ImageView(getActivity());
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				// Fallback pages use the carousel's layout height, so the single image fills it.
				ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, good_detail_vp.getLayoutParams().height);
				view.setLayoutParams(params);
				imageLoader.displayImage(productModel.getData().getProduct().getCover_url(), view, options);
				viewlists.add(view);
			}else{
				ImageView view=new ImageView(getActivity());
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, good_detail_vp.getLayoutParams().height);
				view.setLayoutParams(params);
				view.setImageResource(R.drawable.banner_top);
				viewlists.add(view);
			}

		}else{
			if(productModel.getData().getProduct_info().getImages_url().size()==0){

				ImageView view=new ImageView(getActivity());
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, good_detail_vp.getLayoutParams().height);
				view.setLayoutParams(params);
				imageLoader.displayImage(productModel.getData().getProduct().getCover_url(), view, options);
				viewlists.add(view);
			}
			for(int i=0;i<productModel.getData().getProduct_info().getImages_url().size();i++){
				ImageView view=new ImageView(getActivity());
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				Log.i("TAG", productModel.getData().getProduct_info().getImages_url().get(i));
				try {
					// The URL is turned into bytes with the platform charset and read back as
					// UTF-8 before loading. If the encoding is unsupported, loading is skipped but
					// the page is still added.
					imageLoader.displayImage(new String(productModel.getData().getProduct_info().getImages_url().get(i).getBytes(),"UTF-8"), view, options);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				viewlists.add(view);
			}
		}
		tv_name.setText(productModel.getData().getProduct().getName());
		((TextView)view.findViewById(R.id.textView7)).setText("好评率："+productModel.getData().getProduct().getRatings());
		ra_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DetailsActivity activity=(DetailsActivity) getActivity();
				activity.viewPager.setCurrentItem(2);
			}
		});
		tv_canshu.setText("商品编码:\t"+productModel.getData().getProduct().getSku());
		// A price below 1 is shown through Float's own text; for example, 0.5 shows "0.5" rather
		// than ".50". Otherwise the ".00" pattern gives two decimals, so 12.5 shows "12.50".
		// Without a price, the market price string goes into the price field, and the supplier
		// image and market label are left unset.
		if(productModel.getData().getProduct().getPrice()!=null){
			Float price_ =productModel.getData().getProduct().getPrice().floatValue();
			DecimalFormat format=new DecimalFormat(".00");
			if(price_<1){
				price.setText(""+price_);
			}else{
				price.setText(format.format(price_));
			}
			emall_img=(ImageView) view.findViewById(R.id.emall_img);
			DisplayImageOptions options4=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			imageLoader.displayImage(productModel.getData().getEmall_img(), emall_img,options4);
			market.setText("\t"+productModel.getData().getSupplier_name()+"价：");
			// The market price string must parse as a float, or Float.valueOf throws.
			market_price.setText(format.format(Float.valueOf(productModel.getData().getProduct().getMarket_price())));

		}else{
			price.setText(productModel.getData().getProduct().getMarket_price());
		}


		brand_name.setText(productModel.getData().getSupplier_name());
		sku.setText(productModel.getData().getSupplier_tel()+"\n"+productModel.getData().getProduct().getGuara_details());

		views=new ArrayList<View>();
		if(viewlists.size()>0){
			for(int i=0;i<viewlists.size();i++){
				View view=new View(getActivity());
				// Each dot is 14 by 6 pixels with fixed margins. All dots start unselected, and
				// the first is then marked selected to match page 0.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(14, 6);
				params.setMargins(5, 10, 5, 30);
				view.setLayoutParams(params);
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.xq_no_chooise));
				views.add(view);
				good_detail_image_circleimg.addView(view);
			}
			views.get(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.xq_chooise));
		}
		MyAdapter wareAdapter=new MyAdapter();
		good_detail_vp.setCurrentItem(0);
		good_detail_vp.setAdapter(wareAdapter);
		good_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only the dot at position gets the selected drawable; all others are reset.
				for(int i=0;i<views.size();i++){
					if(position==i){
						views.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.xq_chooise));
					}else{
						views.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.xq_no_chooise));
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		list=new ArrayList<customer_review>();
		listview=(NoScrollListView) view.findViewById(R.id.review);
		// Reviews are copied into a new list, which also supplies the count shown in tv_num.
		// getCustomer_review is dereferenced directly, so it must not be null.
		if(productModel.getData().getCustomer_review().size()>0){
			for(customer_review model:productModel.getData().getCustomer_review()){
				list.add(model);
			}
		}
		adapter=new ReviewAdapter(list, getActivity(),1,
				productModel.getData().getProduct().getName(),productModel.getData().getSupplier_name());
		listview.setAdapter(adapter);
		// Sets the list's height to the sum of its rows plus dividers, so every review is laid out
		// at full height within the page.
		setListViewHeightBasedOnChildren(listview);
		tv_num.setText(list.size()+"");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 with result 202 carries the picked address. It is saved as the combined
		// province, city and county name plus the area and address ids, and then stock is queried
		// again for it.
		if(requestCode==200&&resultCode==202){//城市更换
			MyAddress address=(MyAddress) data.getSerializableExtra("address");
			Log.i("TAG", "---------"+address.getId());
			AbaseApp.SaveAddress(address.getProvince()+address.getCity()+address.getCounty(), address.getArea_id()+"", address.getId()+"");
			getStock();
		}
	}
	/**
	 * Serves the prebuilt ImageViews from viewlists by position.
	 */
	private class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return viewlists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		@Override public void destroyItem(View container, int position, Object object) {   }
		@Override
		public Object instantiateItem(View container, int position) {
			View iv;
			// A position of -1 with 3 images picks index 2 (3 + -1); a nonnegative position picks
			// the remainder of position divided by the size.
			if(position%viewlists.size()<0){
				iv=viewlists.get(viewlists.size()+(position));
			}else{
				iv=viewlists.get(position%viewlists.size());
			}

			// An image still attached elsewhere is detached first, since a view can have only one
			// parent.
			ViewParent vp =iv.getParent();
			if (vp!=null){
				ViewGroup parent = (ViewGroup)vp;
				parent.removeView(iv);
			}
			((ViewPager) container).addView(iv);
			return iv;
		}

	}

	/**
	 * 动态设置ListView的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Measures each row with an unspecified spec (measure(0, 0)), sums the heights, and adds
		// one divider between each pair of rows. For example, 3 rows of 100 px with a 2 px divider
		// give 304. Returns early when there is no adapter, and the cast requires a ReviewAdapter.
		ReviewAdapter listAdapter = (ReviewAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	/**
	 * Supplier image view, assigned in initData only when the product has a price.
	 */
	ImageView emall_img;
}
