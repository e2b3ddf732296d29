/*
 * Fills a horizontal list with Recommends items, showing each cover image, its price with a yen
 * sign and a one-based rank label. A new row view is inflated on every getView call, so no view is
 * recycled. Each row view carries the product's id as its view id.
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
import com.example.evm.mode.Recommends;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotHorizontalListAdapter extends BaseAdapter{
	private List<Recommends> foodtypes;
	private Context context;
	
	public HotHorizontalListAdapter(List<Recommends> foodtypes,Context context){
		this.foodtypes=foodtypes;
		this.context=context;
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
		// The id is the position. The product id is exposed through the row view's id instead.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// convertView is ignored, so each call inflates a fresh row and no earlier row's state can
		// carry over.
		view = inflater.inflate(R.layout.horlist_item_evm, null);
		ViewHolder holder = new ViewHolder(view);
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.showImageOnLoading(R.drawable.img_product_evm)// 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.img_product_evm)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Uses the shared singleton loader, with caching in memory and on disk as set in the
		// options above.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(foodtypes.get(position).getCover_url(), holder.homeicon, options);
		holder.homename.setText("￥"+foodtypes.get(position).getPrice());
		// The rank is one-based: position 0 shows "No.1" and position 4 shows "No.5".
		holder.tv_num.setText("No."+(position+1));
		
		// Gives the row view the product's id, so code holding only the view can tell which
		// product it shows.
		view.setId(foodtypes.get(position).getId());
		return view;
	}

	private class ViewHolder {
		public ImageView homeicon;
		public TextView homename,tv_num;

		public ViewHolder(View view) {
			homeicon = (ImageView) view.findViewById(R.id.homeicon);
			homename = (TextView) view.findViewById(R.id.homename);
			tv_num =(TextView) view.findViewById(R.id.tv_num);

		}
	}
}
