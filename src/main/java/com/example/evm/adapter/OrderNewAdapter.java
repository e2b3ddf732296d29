/*
 * Shows a list of Products as order_new_shop_item_evm rows, each with a cover image, name, price
 * and a quantity-with-unit label. Every getView inflates a new row and fills it straight from the
 * list entry at that position. No views are recycled and no click handling is attached. Because
 * the list is held by reference, changes to it appear once notifyDataSetChanged is called.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.mode.Products;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderNewAdapter extends BaseAdapter {

	private List<Products> foodtypes;
	private Context context;
	private int type;
	private ImageLoader imageLoader;

	public OrderNewAdapter(List<Products> foodtypes, Context context, int type) {
		this.foodtypes = foodtypes;
		this.type = type;
		this.context = context;
	}

	@Override
	public int getCount() {
		return foodtypes.size();
	}

	@Override
	public Object getItem(int position) {
		return foodtypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.order_new_shop_item_evm, null);
		ViewHolder holder = new ViewHolder();
		// The image view is found by the layout's shop_photo id but kept in the holder as
		// order_photo.
		holder.order_photo = (ImageView) view.findViewById(R.id.shop_photo);
		holder.shop_name = (TextView) view.findViewById(R.id.shop_name);
		holder.shop_price = (TextView) view.findViewById(R.id.shop_price);
		holder.shoping_id = (TextView) view.findViewById(R.id.shoping_id);
		// The ImageLoader singleton is fetched on each bind, not in the constructor, so the field
		// stays null until the first row is drawn.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_product_evm) // resource or
																// drawable
				.showImageOnFail(R.drawable.img_product_evm) // resource or
																// drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(foodtypes.get(position).getCover_url(),
				holder.order_photo, options);
		holder.shop_name.setText(foodtypes.get(position).getName());
		holder.shop_price.setText("￥" + foodtypes.get(position).getPrice());
		// The unit follows the number with no space; for example a num of 3 and a sale unit of 箱
		// give "x3箱".
		holder.shoping_id.setText("x" + foodtypes.get(position).getNum()
				+ foodtypes.get(position).getSale_unit());
		return view;
	}

	private class ViewHolder {
		private TextView shop_name;
		private TextView shop_price;
		private TextView shoping_id;
		public ImageView order_photo;

	}

}
