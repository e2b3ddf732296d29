/*
 * Fills a grid with product cells. Each getView call inflates a cell, wraps its views in a Holder
 * stored as the cell's tag, and loads the cover image through the shared Universal Image Loader
 * instance. It then writes the name, the price and a struck-through market price. The cell's view
 * id is set to the product id, which HomeListAdapter's item click listener reads, and the last
 * built Holder stays in the view field.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Product_list;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<Product_list> list;// 列表数据
	private ImageLoader imageLoader;// 图片加载
	Holder view;// 缓存类

	public HomeGridViewAdapter(Context context, List<Product_list> list) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells instead of throwing, and an empty list also reports zero.
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item returns id 0, so the product id is carried by the cell's view id set in
		// getView instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This local view shadows the Holder field also named view, so this.view below always
		// means the Holder just created for this cell.
		View view = View.inflate(context, R.layout.yggc_grid_item, null);
		// 添加标签
		view.setTag(this.view = new Holder(view));
		// 解析
		if (list != null && list.size() > 0) {
			imageLoader = ImageLoader.getInstance();
			// Options are rebuilt per cell: one placeholder is shown while loading or on failure
			// and another for an empty URI, memory and disk caching are both on, and RGB_565 uses
			// half the bytes per pixel of ARGB_8888.
			DisplayImageOptions option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.banner_top) // 设置图片在下载期间显示的图片
					.showImageOnFail(R.drawable.banner_top) // 设置图片加载/解码过程中错误时候显示的图片
					.showImageForEmptyUri(R.drawable.wifi)// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build(); // 创建配置过得DisplayImageOption对象
			imageLoader.displayImage(list.get(position).getCover_url(),
					this.view.img_home, option);

			this.view.tv_name.setText(list.get(position).getName());
			// Prices get a yuan sign prefix, so a price of 9.9 is shown as "￥9.9".
			this.view.tv_price_home.setText("￥"+list.get(position).getPrice());
			this.view.tv_supper_price_home.setText("￥"+list.get(position).getMarket_price());
			textViewFlag(this.view.tv_supper_price_home);
			// The product id stored as the view id is what HomeListAdapter's item click listener
			// passes to DetailsActivity.
			view.setId(list.get(position).getId());
		}
		return view;
	}

	// 横线
	private void textViewFlag(TextView textView) {
		// setFlags replaces all paint flags with strike-through plus antialiasing, so any other
		// flags this paint had are cleared.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		textView.getPaint().setAntiAlias(true);
	}

	private class Holder {
		private ImageView img_home;
		private TextView tv_name, tv_price_home, tv_supper_price_home;

		public Holder(View view) {
			img_home = (ImageView) view.findViewById(R.id.img_home_yggc);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_supper_price_home = (TextView) view.findViewById(R.id.tv_supper_price_home);
			tv_price_home=(TextView) view.findViewById(R.id.tv_price_home);
		}
	}

}
