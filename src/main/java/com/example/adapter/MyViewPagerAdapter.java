/*
 * Supplies banner pages for a pager: each page is a new ImageView stretched to fit, whose picture
 * is loaded from a fixed address prefix followed by the list entry. Pages are added to the
 * container when created and removed when destroyed, and the view itself is the page key.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.cloudmall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*  广告位适配器    */
public class MyViewPagerAdapter extends PagerAdapter {
	List<String> list;
	private ImageLoader imageLoader;
	private int newPosition;
	Context context;
	public MyViewPagerAdapter(Context context ,List<String> list) {
		super();
		// The new list is at once replaced by the caller's list, so the adapter reads that list
		// directly.
		this.list = new ArrayList<String>();
		this.list = list;
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 真正确定显示的
	// 相当于加载
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		imageLoader = ImageLoader.getInstance();
		ImageView iv = new ImageView(context);
		DisplayImageOptions options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.top_banner)
		.showImageOnFail(R.drawable.top_banner)
		.showImageForEmptyUri(R.drawable.top_banner)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage("https://shop.example"+list.get(position),iv,options);
		// 添加
		try{			container.addView(iv);
		}catch(Exception e){
			e.printStackTrace();
			System.gc();
			imageLoader.displayImage("https://shop.example"+list.get(position),iv,options);
			container.addView(iv);
			
		}
		
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 释放内存
		container.removeView((View) object);
	}
}
