/*
 * Shows the pictures in a ViewPager whose adapter reads imageUris, with a row of dots over the
 * bottom edge. setImageUris replaces the list, rebuilds the pages and dots and starts the turnPage
 * runnable, which moves to the next page and posts itself again while there is more than one
 * picture. A page change listener recolours the dots, and detaching the view removes the pending
 * runnable.
 */
package com.melvivel.ui.view.flashview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * An advertisement carousel: one page per picture URL, dots for the current page, turning to
 * the next page every few seconds; a tap on a page is told to the FlashViewListener.
 */
public class FlashView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * The one list of URLs that the adapter and turnPage read; setImageUris copies the caller's
     * list into it.
     */
    private final List<String> imageUris = new ArrayList<String>();
    private FlashViewListener listener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With one picture or none, the runnable neither turns nor reposts, so automatic
            // turning stops.
            if (imageUris.size() > 1) {
                // Wraps after the last page: with 3 pictures, page 2 goes to 0, animated.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUris.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(dotLayout, lp);
        // The adapter reads imageUris directly, so it can be set before any URL is known; until
        // then it has no pages.
        viewPager.setAdapter(new FlashAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        this.listener = listener;
    }

    public void setImageUris(List<String> uris) {
        // Removes any pending turn first, so repeated calls never leave two timer chains running.
        removeCallbacks(turnPage);
        imageUris.clear();
        if (uris != null) {
            imageUris.addAll(uris);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop and rebuild
        // every page, so the new URLs are loaded.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotLayout.removeAllViews();
        // The size check ends the loop at once for a single picture, so dots appear only with two
        // or more.
        for (int i = 0; i < imageUris.size() && imageUris.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(7), dp(7));
            dlp.leftMargin = dlp.rightMargin = dp(3);
            dotLayout.addView(dot, dlp);
        }
        // Marks the first dot as current, matching the jump to page 0; with no dots it does
        // nothing.
        showDots(0);
        postDelayed(turnPage, INTERVAL);
    }

    private void showDots(int current) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Each call gives every dot a fresh oval drawable, the current one white.
            d.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dotLayout.getChildAt(i).setBackground(d);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable once the view leaves its window.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class FlashAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells ViewPager that no existing page keeps its place, so notifyDataSetChanged
            // rebuilds them all.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String uri = imageUris.get(position);
            if (uri != null && uri.length() > 0) {
                // Picasso loads the picture into the page asynchronously; a null or empty URI
                // leaves the page blank.
                Picasso.with(getContext()).load(uri).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the page index, which is also the index into the URL list set
                        // last.
                        listener.onClick(position);
                    }
                }
            });
            container.addView(imageView);
            // The page view itself is the key, matching isViewFromObject's identity test.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
