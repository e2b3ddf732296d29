/*
 * Binds a list of Recommends products to grid cells, each showing a cover image loaded through
 * Universal Image Loader, the name, the price and the market price struck through. Cells are
 * recycled through a ViewHolder kept as the row view's tag. Tapping a cell opens GoodsActivity
 * with the product id. Tapping the add button raises a counter held in the button's tag and passes
 * it, with the product id, the host Activity's "order_type" extra and the handler given at
 * construction, to AddCart.add_cart. For that reason the context must be an Activity.
 */
package com.example.evm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.mode.Recommends;
import com.example.evm.util.AddCart;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Home_Grid_product_itemAdapter extends BaseAdapter
{
	private Context context;
	private List<Recommends> list;
	private ImageLoader imgImageLoader;
	private  int num;
	/**
	 * Stays null when the two-argument constructor is used, and is handed unchanged to
	 * AddCart.add_cart.
	 */
	private Handler handler;
	public Home_Grid_product_itemAdapter(Context context, List<Recommends> list)
	{
		this.context = context;
		this.list = list;
		// Uses the library's shared singleton loader rather than a new instance per adapter.
		imgImageLoader = ImageLoader.getInstance();
	}
	public Home_Grid_product_itemAdapter(Context context,
			List<Recommends> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		imgImageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it does not follow a product if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Log.i("TAG","getView");
		ViewHolder holder = null;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// holder is stored; otherwise the stored holder spares the findViewById lookups.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_home_item_gridview_product_item_evm, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The placeholder drawable shows while loading and on failure, and RGB_565 uses two bytes
		// per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_product_evm)
				.showImageOnFail(R.drawable.img_product_evm).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imgImageLoader.displayImage(list.get(position).getCover_url(),
				holder.img, options);
		holder.market_price.setText("¥"+list.get(position).getMarket_price());
		holder.price.setText("¥"+list.get(position).getPrice());
		holder.name.setText(list.get(position).getName());
		holder.market_price.getPaint().setAntiAlias(true);
		// Strikes through the market price so it reads as the former price beside the selling
		// price.
		holder.market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(context,GoodsActivity.class);
				in.putExtra("id", list.get(position).getId());
				context.startActivity(in);
			}
		});

		// the tag counts how many times this item was added to the cart
		holder.add_shop.setTag(0);
		holder.add_shop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Because the tag is reset to 0 on every bind, the count restarts whenever the
					// cell is rebound: the first tap sends 1, the second sends 2.
					v.setTag(Integer.parseInt(v.getTag().toString())+1);
				    // The order type falls back to 1 when the host Activity's intent has no
				    // "order_type" extra.
				    AddCart.add_cart((Activity) context, Integer.parseInt(v.getTag().toString()), list.get(position).getId(), ((Activity) context).getIntent().getIntExtra("order_type",1),handler,0);
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one cell so a recycled cell is filled without looking them up
	 * again.
	 */
	private class ViewHolder
	{
		private ImageView img;
		private ImageButton add_shop;
		private TextView name,price,market_price;

		public ViewHolder(View convertView)
		{
			img = (ImageView) convertView.findViewById(R.id.img);
			add_shop=(ImageButton) convertView.findViewById(R.id.add_shop);
			name=(TextView) convertView.findViewById(R.id.name);
			price=(TextView) convertView.findViewById(R.id.price);
			market_price=(TextView) convertView.findViewById(R.id.market_price);
		}

	}
}
