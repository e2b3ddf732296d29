/*
 * Full-screen activity that shows the image named by the imageUrl extra on black, scaled to fit,
 * and closes on any tap.
 */
package com.tallevia.bluesky;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全屏显示一张图片（extra imageUrl），点击关闭
 */
public class PhotoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageLoader loader = ImageLoader.getInstance();
		// Applies a default configuration only when the shared loader has not been set up yet, so
		// a configuration made elsewhere is kept.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		loader.displayImage(getIntent().getStringExtra("imageUrl"), imageView);
	}
}
