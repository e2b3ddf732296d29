/*
 * Drives an image banner: it builds one indicator dot per image, attaches an adapter and a page
 * listener to the pager, and advances the page every 3 seconds through a handler that reschedules
 * itself. initViewData must run first with a non-empty list; start and removeCallBack then resume
 * and pause the cycle. The listener maps each selected position onto a dot with a modulo, and
 * prePointIndex remembers which dot is lit, so only two dots change per page.
 */
package com.example.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.adapter.MyViewPagerAdapter;
import com.example.cloudmall.R;
import com.example.view.DecoratorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerUtils {

	Context context;
	private List<String> imageUrl;
	DecoratorViewPager viewpager;
	private MyViewPagerAdapter adapter;
	private MyHandler handler;
	private int offset;
	LinearLayout points;
	/**
	 * Index of the dot currently enabled; it starts at 0 to match the first dot lit in
	 * initViewData.
	 */
	private int prePointIndex = 0;

	public ViewPagerUtils(Context context, DecoratorViewPager viewpager, LinearLayout points,List<String> imageUrl) {
		this.points = points;
		this.context = context;
		this.viewpager = viewpager;
		this.imageUrl = imageUrl;

	}

	public void initViewData(List<String> imageUrl) {
		this.imageUrl = imageUrl;
		// An empty list leaves the pager, the dots and the timer untouched.
		if (imageUrl.size() > 0) {
			// 1.1 在进入下一个页面以前，首先讲上一个页面中的View都清除掉
			if (points.getChildCount() > 0) {
				points.removeAllViews();
			}
			// 2.1 必须要在设置adapter之前，构造所有的原点
			for (int i = 0; i < imageUrl.size(); i++) {
				// 1.3 创建原点(ImageView)
				ImageView pointIv = new ImageView(context);
				// 1.4 创建ImageView控件时需要设置它的选择器
				pointIv.setBackgroundResource(R.drawable.point_selector);
				// 1.5 为每个原点设置大小
				android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
				// Each dot is 15 by 15 pixels, with a 12-pixel gap before every dot except the
				// first.
				if (i != 0) {
					params.leftMargin = 12;
				}
				pointIv.setLayoutParams(params);
				// 1.6 默认所有的点都是灰色
				pointIv.setEnabled(false);
				// 1.7 将每个原点控件一个个的加入到滑点的容器当中
				try{
					points.addView(pointIv);
				}catch(Exception e){
					e.printStackTrace();
					System.gc();
					points.addView(pointIv);
				}
				
			}
			// 原点的初始化完了之后，让第一个原点设置为可用
			points.getChildAt(0).setEnabled(true);
			adapter = new MyViewPagerAdapter(context, this.imageUrl);
			// 2.1 设置页面切换的监听

			viewpager.setOnPageChangeListener(new MyOnPageChangeListener(this.imageUrl));

			viewpager.setAdapter(adapter);
			viewpager.setCurrentItem(1);

			// 进行开启自动切换到下一页的逻辑
			// 1.利用MyHandler轮询：所需要的属性（间隔时间--切换到哪一页）

			// 2.1准备handler
			if (handler == null) {
				// 1.1 如果还没有生成一个handler 那么创建之
				handler = new MyHandler();
			}
			// 2.5 清除之前的回调消息
			handler.removeCallbacksAndMessages(null);
			// 2.2 从消息池中获取一个消息
			Message msg = handler.obtainMessage();
			// 2.3 延时发送handler的消息
			handler.sendMessageDelayed(msg, 3000);
		}
	}

	public void removeCallBack() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Restarts the 3-second countdown and drops any pending tick, so ticks never stack; it creates
	 * the handler if initViewData never ran.
	 */
	public void start() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			Message msg = handler.obtainMessage();
			handler.sendMessageDelayed(msg, 3000);
		} else {
			handler = new MyHandler();
			Message msg = null;
			if (handler.obtainMessage() == null) {
				msg = new Message();
			} else {
				msg = handler.obtainMessage();
			}
			handler.sendMessageDelayed(msg, 3000);
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Stops the cycle once the window is gone; start must be called to resume it.
			if (viewpager.getWindowVisibility() == View.GONE) {
				handler.removeCallbacksAndMessages(null);
				return;
			}
			// Wraps around at the last page: with 3 images, page 2 goes to 0; otherwise the page
			// index rises by one.
			if (viewpager.getCurrentItem() + 1 == imageUrl.size()) {
				viewpager.setCurrentItem(0);
			} else {
				viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// 3.管理消息：在这里又发送了消息，形成了递归的死循环
			handler.sendMessageDelayed(Message.obtain(handler), 3000);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private List<String> list = new ArrayList<String>();
		private int newPosition;

		MyOnPageChangeListener(List<String> images) {
			this.list = images;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if(list.size()>0){
				// The modulo keeps the dot index in range when the adapter reports more positions
				// than there are images; with 4 images, position 6 lights dot 2.
				newPosition = position % list.size();
				// 1.1 将之前的高亮的颜色还原回去
				points.getChildAt(prePointIndex).setEnabled(false);
				// 1.2 为当前选中的位置改为高亮的状态
				points.getChildAt(newPosition).setEnabled(true);
				prePointIndex = newPosition;
			}
		}
	}

}
