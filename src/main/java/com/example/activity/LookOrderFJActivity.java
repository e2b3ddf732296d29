/*
 * Shows one image full-screen in a zoomable PhotoView, loading the URL from the "url" extra with
 * Universal Image Loader; the back area finishes the screen.
 */
package com.example.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LookOrderFJActivity extends BaseActivity {

	@Override
	public void initUI(Bundle arg0) {
		setContentView(R.layout.order_fj_img);
		Abase.getActManager().addActivity(this);
		rl_title.setVisibility(View.GONE);
		findViewById(R.id.address_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		PhotoView img=(PhotoView)findViewById(R.id.img);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader mImageLoader = ImageLoader.getInstance();
		// Cached in memory and on disk, and decoded as RGB_565, which uses two bytes per pixel and
		// has no alpha, half the memory of ARGB_8888.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		mImageLoader.displayImage(getIntent().getStringExtra("url"), img,option);
	}

	@Override
	public void initData(Bundle arg0) {

	}

}
