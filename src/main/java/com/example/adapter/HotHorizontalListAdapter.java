/*
 * Renders products as tiles in a horizontal list. Each getView call inflates a fresh tile and
 * loads the cover image through the shared Universal Image Loader. It shows the price and a
 * struck-through market price, and stores the product id as the tile's view id. Item ids are plain
 * positions, so the product id has to be read from the view id.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotHorizontalListAdapter extends BaseAdapter {

	private Context context;
	private List<Product> products;// 列表数据

	public HotHorizontalListAdapter(List<Product> products, Context context) {
		super();
		this.products = products;
		this.context = context;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new tile; the ViewHolder is built per
		// call only to look up its three views.
		View view = LayoutInflater.from(context).inflate(R.layout.horlist_item,
				null);
		ViewHolder holder = new ViewHolder(view);

		// 添加图片
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Placeholders differ by state: banner_top while loading or on failure and wifi for an
		// empty URI. Images are cached in memory and on disk and decoded as RGB_565.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_top) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.banner_top) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.wifi)// 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); // 创建配置过得DisplayImageOption对象
		imageLoader.displayImage(products.get(position).getCover_url(),
				holder.homeicon, option);

		// 设置价格
		holder.homename.setText("￥"+products.get(position).getPrice());
		holder.homename_1_1.setText("￥"+products.get(position).getMarket_price());
		textViewFlag(holder.homename_1_1);
		
		
		// The tile id is the product id rather than the position.
		view.setId(products.get(position).getId());
		return view;
	}

	private class ViewHolder {
		public ImageView homeicon;
		public TextView homename,homename_1_1;

		public ViewHolder(View view) {
			homeicon = (ImageView) view.findViewById(R.id.homeicon);
			homename_1_1=(TextView) view.findViewById(R.id.homename_1_1);
			homename=(TextView) view.findViewById(R.id.homename);
		}
	}
	
	// 横线
	private void textViewFlag(TextView textView) {
		// setFlags replaces all paint flags with strike-through plus antialiasing, clearing any
		// others this paint had.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		textView.getPaint().setAntiAlias(true);
	}
}
