/*
 * Pages a list of images, creating an ImageView for a page when the pager asks and removing it
 * when the pager drops it. Each page's click reports its position plus one to the listener from
 * setItemClickListener; with no listener a tap does nothing.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvivel.bean.AdvInfo;

import java.util.List;

/**
 * Guide pages, one picture each; a tap on a page is told to the ItemClickListener with its
 * position counted from 1.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /** Told the tapped page (1 is the first). */
    public interface ItemClickListener {
        void OnItemClick(View view, int position);
    }

    private List<AdvInfo> list;
    private Context context;
    private ItemClickListener itemClickListener;

    public ViewPagerAdapter(List<AdvInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView that instantiateItem returns, so the pager
        // matches them by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(list.get(position).getResId());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position is the final parameter captured by this listener, so a tap reports
                    // the page it was built for; page 0 reports 1.
                    itemClickListener.OnItemClick(v, position + 1);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container holds only pages the
        // pager still keeps.
        container.removeView((View) object);
    }
}
