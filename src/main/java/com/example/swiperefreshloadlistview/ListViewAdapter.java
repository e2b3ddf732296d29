/*
 * Binds the user's marked items to list rows and handles the three actions each row offers. It
 * works on the same list instance ListMartActivity passes in, so a delete here also shrinks that
 * activity's list before the redraw is requested through ListMartActivity.adapter. Delete removes
 * the mark on the server and then the row. Add puts one unit in the cart and switches to
 * MainActivity. Tapping the row opens DetailsActivity. mContext is cast to Activity for the
 * progress dialog and finish, so the adapter needs an Activity as its context.
 */
package com.example.swiperefreshloadlistview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.abase.AbaseApp;
import com.example.activity.DetailsActivity;
import com.example.activity.MainActivity;
import com.example.cloudmall.R;
import com.example.db.MessageListDao;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.ShoopingItem;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListViewAdapter extends BaseAdapter {
	private MessageListDao messageListDao;
	private List<ShoopingItem> lsits;
	private Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Shared by every row: banner_top shows while loading and on failure, and images are cached in
	 * memory and on disk as RGB_565.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.banner_top).showImageOnFail(R.drawable.banner_top).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public ListViewAdapter(Context mContext, List<ShoopingItem> lsits) {
		super();
		this.mContext = mContext;
		this.lsits = lsits;

	}

	List<ShoopingItem> shoppings = new ArrayList<ShoopingItem>();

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so fillValues
		// always starts from a blank layout and rebinds every listener.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.gz_list_item, parent, false);
		fillValues(position, convertView);
		return convertView;
	}

	public void fillValues(final int position, View convertView) {
		ImageView shop_photo = (ImageView) convertView.findViewById(R.id.shop_photo);
		shop_photo.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(lsits.get(position).getCover_url(), shop_photo, options);

		TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
		TextView shop_price = (TextView) convertView.findViewById(R.id.shop_price);
		TextView shoping_id = (TextView) convertView.findViewById(R.id.shoping_id);

		shop_name.setText(lsits.get(position).getName());
		shop_price.setText("￥" + lsits.get(position).getPrice());
		// The product id is read as text here; the tap handler below parses it to int.
		shoping_id.setText("商品编号：" + lsits.get(position).getProduct_id());

		convertView.findViewById(R.id.delete_gz).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除关注
				ProgressDialogUtil.showLoading((Activity)mContext);
				// The product id goes into the path, for example user_marks/42?access_token=...,
				// and the request is sent as HTTP DELETE.
				HttpUtils.executeDelete(mContext, "user_marks/" + lsits.get(position).getProduct_id() + "?access_token="+ AbaseApp.getToken(),null , new HttpRequestListener() {

					@Override
					public void onSuccess(String response) {
						ProgressDialogUtil.dismiss((Activity)mContext);
						try {
							JSONObject obj = new JSONObject(response);
							if (obj.getBoolean("status")) {
								JSONObject user_obj = new JSONObject(obj.getString("data"));
								ToastUtil.show(mContext,user_obj.getString("msg") );
								// position was captured when this row was bound. Removing that
								// entry from the shared list and then redrawing makes getCount
								// drop by one.
								lsits.remove(position);
								ListMartActivity.adapter.notifyDataSetChanged();
							} else {
								ToastUtil.show(mContext,obj.getString("error_message") );
							}
						} catch (JSONException e) {
							ToastUtil.show(mContext,"数据解析异常" );
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						ProgressDialogUtil.dismiss((Activity)mContext);
						ToastUtil.show(mContext,strMsg );
					}
				});

			}
		});
		convertView.findViewById(R.id.add_shop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProgressDialogUtil.showLoading((Activity)mContext);
				// Asks the cart endpoint for num=1 of this product; each tap sends its own
				// request.
				HttpUtils.executeGet(mContext, "cart/change?num=1&product_id="+lsits.get(position).getProduct_id()+"&access_token="
						+ AbaseApp.getToken(), null, new HttpRequestListener() {
							
							@Override
							public void onSuccess(String response) {
								ProgressDialogUtil.dismiss((Activity)mContext);
								try {
									JSONObject result_obj2 = new JSONObject(response);

									if (result_obj2.getBoolean("status")) {
										Gson gson = new Gson();
										ToastUtil.show(mContext,"添加成功，正在跳转购物车" );
										// MainActivity gets extra id 1, and the current activity
										// is then finished, taking it off the back stack.
										Intent intent=new Intent(mContext, MainActivity.class);
										intent.putExtra("id", 1);
										mContext.startActivity(intent);
										((Activity)mContext).finish();
									} else {
										ToastUtil.show(mContext,result_obj2.getString("error_message") );
									}
								} catch (JSONException e) {
									ToastUtil.show(mContext, "数据解析异常");
									e.printStackTrace();
								}

								
							}
							
							@Override
							public void onFailure(int errorNo, String strMsg) {
								ProgressDialogUtil.dismiss((Activity)mContext);
								ToastUtil.show(mContext, strMsg);
							}

						});

				
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,DetailsActivity.class);
				// ISGZ is set to yes for DetailsActivity. The id must parse as an int, or parseInt
				// throws NumberFormatException, which nothing here catches.
				intent.putExtra("ISGZ", "yes");
				Log.i("TAG", lsits.get(position).getProduct_id());
				intent.putExtra("id", Integer.parseInt(lsits.get(position).getProduct_id()));
				mContext.startActivity(intent);
			}
		});
	}
}
