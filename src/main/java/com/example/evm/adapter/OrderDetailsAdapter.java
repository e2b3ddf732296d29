/*
 * Binds a list of Order_Product rows to order_detalis_item_evm rows, showing each product's name
 * and cover image. The MODE value chosen at construction decides the rest of each row. Mode 1
 * turns the shoping_id text into a review button that opens Comment_item_OrderEvmActivity for a
 * result. Any other mode shows quantity, unit price and e-mall price. Tapping elsewhere on a row
 * opens GoodsActivity, and click handlers read order_Products when tapped, so they see whatever
 * list update last installed.
 */
package com.example.evm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.Comment_item_OrderEvmActivity;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.mode.Order_Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {

	/**
	 * The list this instance reads its rows from.
	 */
	private List<Order_Product> order_Products;
	private Context context;
	/**
	 * Defaults to 2, so the three-argument constructor always builds the quantity-and-price
	 * layout; only an explicit 1 passed to the four-argument constructor enables the review
	 * button.
	 */
	private int MODE =2;
	private String num;
	private ImageLoader imageLoader;
	public OrderDetailsAdapter(List<Order_Product> foodtypes, Context context,String num) {
		order_Products = foodtypes;
		this.context = context;
		this.num = num;
		
		imageLoader = ImageLoader.getInstance();
	}
	public OrderDetailsAdapter(List<Order_Product> foodtypes, Context context,String num,int MODE) {
		order_Products = foodtypes;
		this.context = context;
		this.num = num;
		this.MODE = MODE;
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * Clears the current list before swapping in the new one, unless the caller passes the same
	 * list it handed in earlier.
	 */
	public void update(List<Order_Product> foodtypes){
		// Clearing when the caller passes back the same object would empty the very list being
		// adopted and leave zero rows; when a different list is passed, the old list is emptied in
		// place even if the caller still holds it.
		if (order_Products != foodtypes) {
			order_Products.clear();
		}
		order_Products =foodtypes;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return order_Products.size();
	}

	@Override
	public Object getItem(int position) {
		return order_Products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	@SuppressLint({ "NewApi", "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		View view = LayoutInflater.from(context).inflate(
				R.layout.order_detalis_item_evm, null);
		final ViewHolder holder = new ViewHolder(view);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			  .showImageOnLoading(R.drawable.img_product_evm) // resource or drawable
			  .showImageOnFail(R.drawable.img_product_evm) // resource or drawable
			  .cacheInMemory(true)
			  .cacheInMemory(true).cacheOnDisk(true)
			  .bitmapConfig(Bitmap.Config.RGB_565).build();
			  holder.shop_name.setText(order_Products.get(position).getName());
			  imageLoader.displayImage(order_Products
						.get(position).getCover_url(), holder.shop_photo, options);
			  // Sets the row's view id to the product id, so code holding the row can recover its
			  // product without the position.
			  view.setId(order_Products.get(position).getProduct_id());
			  if(MODE==1){
				  holder.shoping_id.setText(
							order_Products.get(position).getIs_customer()?"\t评价商品\t":"\t查看评价\t");
				  holder.shoping_id.setBackground(context.getResources().getDrawable(R.drawable.liner_bg_evm));
				  holder.shop_price.setVisibility(View.GONE);
				  holder.shoping_id.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Both branches open the same screen with request code 200, and only this
						// one also passes the existing comment as "content"; the cast requires the
						// adapter's context to be an Activity.
						if (holder.shoping_id.getText().toString().trim().contains("查看评价")) {
							Intent in = new Intent(context, Comment_item_OrderEvmActivity.class);
							in.putExtra("id", ""+order_Products.get(position).getId());
							in.putExtra("url", order_Products.get(position).getCover_url());
							in.putExtra("price", ""+order_Products.get(position).getPrice());
							in.putExtra("product_id", order_Products.get(position).getProduct_id());
							in.putExtra("name", order_Products.get(position).getName());
							in.putExtra("content", order_Products.get(position).getComment());
							((Activity) context).startActivityForResult(in,200);
						} else{
						Intent in = new Intent(context, Comment_item_OrderEvmActivity.class);
						in.putExtra("id", ""+order_Products.get(position).getId());
						in.putExtra("url", order_Products.get(position).getCover_url());
						in.putExtra("price", ""+order_Products.get(position).getPrice());
						in.putExtra("name", order_Products.get(position).getName());
						in.putExtra("product_id", order_Products.get(position).getProduct_id());
						((Activity) context).startActivityForResult(in,200);
						}
					}
				});
			  }else{
					// Any MODE other than 1 lands here; for example a num of 2 gives the text
					// "数量：2".
					holder.shoping_id.setText(
					"数量："+order_Products.get(position).getNum());
					holder.shop_price.setText(
							"单价:￥"+order_Products.get(position).getPrice()+"\n电商价:￥"+order_Products.get(position).getEmall_price());
			  }
			  // The whole row opens the product page with its product id and order type; in mode 1
			  // taps on the review button go to that button's own listener instead.
			  view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(context,GoodsActivity.class);
						in.putExtra("id",order_Products.get(position).getProduct_id() );
						in.putExtra("order_type",order_Products.get(position).getOrder_type() );
						context.startActivity(in);
					}
				});
		return view;
	}

	/**
	 * Made fresh for each row and never stored as a tag, so it only groups the four lookups for
	 * one getView call.
	 */
	private class ViewHolder {
		private TextView shop_name;
		private TextView shop_price;
		private TextView shoping_id;
		private ImageView shop_photo;
		public ViewHolder(View v) {
			shop_name = (TextView) v.findViewById(R.id.shop_name);
			shop_price = (TextView) v.findViewById(R.id.shop_price);
			shoping_id = (TextView) v.findViewById(R.id.shoping_id);
			shop_photo = (ImageView) v.findViewById(R.id.shop_photo);
		}
	}
}
