/*
 * Lists products either as search or category results with an add-to-cart button, or as saved
 * marks with a remove button, chosen by type. getView inflates a fresh row for each position and
 * fillValues binds the picture, name, price, supplier price and optional discount rate. fillValues
 * also wires three actions: adding to the cart, deleting the mark over HTTP, and opening
 * GoodsActivity. When a keyword is set, matching parts of the name are coloured by richText. The
 * product list is shared state, replaced or changed by addAll, remove, removeAll and a successful
 * delete, each followed by a data-change notification.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Products;
import com.example.evm.util.AddCart;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeListAdapter extends BaseAdapter {
	private List<Products> lsits;
	private Context mContext;
	private Handler handler = null;
	private String keyword = "";
	/**
	 * The keyword constructor never assigns type, so keyword lists always show the add-to-cart
	 * button.
	 */
	private int type = 1;//1 显示加入购物车  其他显示取消收藏

	public TypeListAdapter(Context context, List<Products> lists, Handler handler, int type) {
		mContext = context;
		lsits = lists;
		this.handler=handler;
		this.type = type;
		keyword = "";
	}
	
	/**
	 * Used for search results. keyword drives highlighting in fillValues, and type keeps its
	 * default of 1.
	 */
	public TypeListAdapter(Context context, List<Products> lists, Handler handler, String keyword) {
		mContext = context;
		this.keyword = keyword;
		lsits = lists;
		this.handler=handler;
	}

	public void addAll(List<Products> foodtypes) {
		lsits.addAll(foodtypes);
		notifyDataSetChanged();
	}

	/**
	 * Drops every element that equals one in the given list, so the result depends on how Products
	 * defines equals.
	 */
	public void remove(List<Products> foodtypes) {
		lsits.removeAll(foodtypes);
		notifyDataSetChanged();
	}
	
	/**
	 * Swaps in a new backing list. The old list object is cleared in place first, which also
	 * empties it for any caller still holding it. The clear is skipped when both are the same
	 * object, since clearing would wipe the incoming data.
	 */
	public void removeAll(List<Products> foodtypes){
		if (lsits != foodtypes) {
			lsits.clear();
		}
		lsits = foodtypes;
		notifyDataSetChanged();
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_product_evm)
			.showImageOnFail(R.drawable.img_product_evm)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public int getCount() {
		return lsits.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * The ViewHolder lint warning is suppressed because convertView is ignored. Inflating against
	 * parent with attachToRoot false applies the parent's layout params without attaching the row.
	 */
	@SuppressLint("ViewHolder") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 每次都重新创建条目视图
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.listview_item_yggc_evm, parent,false);
		fillValues(position, view);
		return view;
	}

	public void fillValues(final int position, final View convertView) {
		ImageView img = (ImageView) convertView.findViewById(R.id.shop_photo);
		img.setScaleType(ScaleType.FIT_XY);
		// A null or empty cover URL is turned into "", so the loader falls back to the
		// placeholder.
		String avatar = TextUtils.isEmpty(lsits.get(position).getCover_url()) ? ""
				: lsits.get(position).getCover_url();
		imageLoader.displayImage(avatar, img, options);
		
		TextView shop_name = (TextView) convertView
				.findViewById(R.id.product_name_evm);// 名称
		TextView shop_price = (TextView) convertView
				.findViewById(R.id.price_evm);// 价格
		TextView shop_id = (TextView) convertView
				.findViewById(R.id.email_price);//供应商 市场价
		shop_name.setText(lsits.get(position).getName());
		// Replaces the plain name set just above with a highlighted copy whenever a keyword is
		// present.
		if(!TextUtils.isEmpty(keyword)){
			richText(shop_name, lsits.get(position).getName());
		}
		TextView shop_yhj = (TextView) convertView.findViewById(R.id.shoping_pj);//优惠率
		ImageView img_add = (ImageView)convertView.findViewById(R.id.add_shop);
		
		// The tag is a per-row tap counter reset to 0 on each bind. The first tap passes 1 to
		// add_cart, the second passes 2, and so on, until the row is rebuilt.
		img_add.setTag(0);
		img_add.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setTag(Integer.parseInt(v.getTag().toString()) + 1);
				// The context is cast to Activity, so this adapter must be built with an Activity;
				// any other Context throws ClassCastException on tap.
				AddCart.add_cart((Activity)mContext, Integer.parseInt(v.getTag().toString()), lsits.get(position).getId(), 1, handler,0);
			}
		});
		final Button remove_mar = (Button)convertView.findViewById(R.id.remove_mar);
		if(type == 1){
			img_add.setVisibility(View.VISIBLE);
			remove_mar.setVisibility(View.GONE);
		}else{
			img_add.setVisibility(View.GONE);
			remove_mar.setVisibility(View.VISIBLE);
		}
		remove_mar.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The loading dialog is dismissed in both onSuccess and onFailure, so it closes
				// whatever the outcome.
				ProgressDialogUtilEVM.showLoading((Activity)mContext);
				Map<String, String> map = new HashMap<String, String>();
				// The access token and mark id travel in the query string, and the body map stays
				// empty. In this mode getId is the mark id.
				HttpUtils.executeDelete(mContext, "user_marks?access_token="+AbaseApp.getTokenEVM()+"&user_mark_id="+lsits.get(position).getId(), map,new HttpRequestListener() {
					
					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss((Activity)mContext);
						try {
							JSONObject js = new JSONObject(result);
							// On success the server's message is shown and the row at the captured
							// position is removed. notifyDataSetInvalidated then makes the list
							// rebuild every row, so later taps use fresh positions.
							if(js.getBoolean("status")){
								JSONObject json = new JSONObject(js.getString("data"));
								ToastUtilEVM.show(mContext, json.getString("msg"));
								lsits.remove(position);
								notifyDataSetInvalidated();
							}else{
								ToastUtilEVM.show(mContext, js.getString("error_message"));
								// When the server reports that login is required, the stored token
								// is removed and every tracked activity is finished.
								if(js.getString("error_message").equals("请先登录")){
									AbaseApp.removeTokenEVM();
									Abase.getActManager().finishAllActivity();
								}
							}
						} catch (JSONException e) {
							// Any missing field or malformed JSON, on success or error replies,
							// ends here with a generic parse-error toast.
							ToastUtilEVM.show(mContext, "数据解析异常");
						}
					}
					
					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss((Activity)mContext);
						ToastUtilEVM.show(mContext, reason);
					}
				});
			}
		});
		
		shop_price.setText("￥"+lsits.get(position).getPrice());
		// Shows the supplier name followed by the market price. getSupplier_name().toString()
		// throws NullPointerException when the name is null.
		shop_id.setText(lsits.get(position).getSupplier_name().toString()+"价:"+lsits.get(position).getMarket_price());
		// The discount-rate line is hidden when there is no value, so the row layout collapses.
		if(lsits.get(position).getYhl() != null){
			shop_yhj.setVisibility(View.VISIBLE);
			shop_yhj.setText("优惠率:"+lsits.get(position).getYhl());
		}else{
			shop_yhj.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, GoodsActivity.class);
				// With type 1 the row's id is the product id. Otherwise getId is the mark id sent
				// on delete, so the product to open comes from getProduct_id.
				in.putExtra("id", type==1?lsits.get(position).getId():lsits.get(position).getProduct_id());
				mContext.startActivity(in);	
			}
		});
	}
	
	// 高亮显示文本中与关键字 keyword 匹配的部分
	public void richText(TextView tv,String text){
		SpannableStringBuilder style=new SpannableStringBuilder(text);
		// Pattern.quote makes the keyword match literally, with regex symbols not treated as
		// syntax, and the match ignores case. Example: keyword "ab" in "Abcab" colours spans 0–2
		// and 3–5.
		Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text);
		// Every non-overlapping match is coloured, not just the first. The exclusive span flags
		// stop the colour spreading to text inserted at either edge.
		while (m.find()) {   
			  int start = m.start(0);
		      int end = m.end(0);
		      style.setSpan(new ForegroundColorSpan(Color.parseColor("#0790FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		 }
		 tv.setText(style);
	}
}
