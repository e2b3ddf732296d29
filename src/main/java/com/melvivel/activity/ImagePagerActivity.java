/*
 * Full-screen image viewer that pages through the given paths or URLs, starts at a chosen index
 * and shows a position counter. onCreate normalises the extras and sets a PagerAdapter that builds
 * one ImageView per page when it is needed. A page-change listener keeps the counter in step with
 * the current page. Tapping any image closes the viewer.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tallevia.newbluesky.R;

/**
 * 图片浏览：extras image_urls（本地路径或网址）与 image_index（从哪一张开始）
 */
public class ImagePagerActivity extends AvicCarBaseActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ViewPager pager;
    private TextView indicator;
    /**
     * Never null after onCreate: a missing extra becomes an empty array, so the adapter count and
     * the counter still work with zero images.
     */
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_pager);
        // ImageLoader is a process-wide singleton that must be initialised before displayImage;
        // default settings are applied only if nothing has initialised it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new String[0];
        }
        // For example, index 7 with 3 images becomes 2 and -1 becomes 0; with no images, min gives
        // -1 and max raises it back to 0.
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // 调用方可能传入超出列表的位置，取最近的一张
        index = Math.max(0, Math.min(index, urls.length - 1));
        pager = (ViewPager) findViewById(R.id.image_pager);
        indicator = (TextView) findViewById(R.id.image_indicator_txv);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // The counter is set directly because the listener is not guaranteed to fire for the
        // starting page, for example index 0.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Shows a 1-based position, so page 0 of 4 reads "1/4"; with no images the counter is
        // empty.
        indicator.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }

    private static String toUri(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("content://") || url.startsWith("drawable://")) {
            return url;
        }
        return "file://" + url;
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(toUri(urls[position]), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added; views are built anew for each page and
            // are not reused.
            container.removeView((View) object);
        }
    }
}
