/*
 * Draws five filled star shapes in a row, sized from the screen density, and lets the user pick a
 * whole-star rating by tapping or dragging. setStar clamps and stores the value and then redraws.
 * Touch handling maps the x position to a star count, stores it through setStar, and notifies the
 * listener only when the count changed. Drawing lights the stars up to the rounded stored value.
 */
package com.example.evm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：点或滑动选整星，setStar 显示分数
 */
public class RatingBar extends View {
	private static final int COUNT = 5;
	/**
	 * The current rating, kept between 0 and COUNT by setStar. Callers may set fractional values;
	 * these are rounded only when drawn.
	 */
	private float star;
	private OnRatingChangeListener onRatingChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public interface OnRatingChangeListener {
		void onRatingChange(float ratingCount);
	}

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		onRatingChangeListener = listener;
	}

	public void setStar(float star) {
		this.star = Math.max(0, Math.min(COUNT, star));
		invalidate();
	}

	public float getStar() {
		return star;
	}

	/**
	 * Edge length of one star: 20 dp converted to pixels, for example 40 px at density 2.
	 */
	private float size() {
		return getResources().getDisplayMetrics().density * 20;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each star gets a slot of 1.2 times its size, so five 40 px stars need 240 px plus
		// horizontal padding.
		int w = (int) (size() * COUNT * 1.2f) + getPaddingLeft() + getPaddingRight();
		int h = (int) size() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float s = size();
		for (int i = 0; i < COUNT; i++) {
			float cx = getPaddingLeft() + s * 1.2f * i + s / 2, cy = getPaddingTop() + s / 2;
			path.reset();
			// Ten points, 36 degrees apart and starting straight up, alternate between the outer
			// radius s/2 (even k) and the inner radius s/5 (odd k), which traces a five-pointed
			// star.
			for (int k = 0; k < 10; k++) {
				double angle = Math.PI / 5 * k - Math.PI / 2;
				float r = k % 2 == 0 ? s / 2 : s / 5;
				float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
				if (k == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			paint.setStyle(Paint.Style.FILL);
			// Math.round decides which stars are lit: a stored 2.5 lights three stars, 2.4 lights
			// two.
			paint.setColor(i < Math.round(star) ? Color.parseColor("#FFB300") : Color.parseColor("#DDDDDD"));
			canvas.drawPath(path, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			// Slot index under the finger, plus one. For example, with a 40 px size and no
			// padding, x=100 gives 100/48, truncated to 2, so count is 3. Touches before the
			// padding or past the last star are clamped to 1..5, so touch can never select 0.
			int count = (int) ((event.getX() - getPaddingLeft()) / (size() * 1.2f)) + 1;
			count = Math.max(1, Math.min(COUNT, count));
			// Compares the int count with the float rating, so dragging within the same star fires
			// no repeat callbacks.
			if (count != star) {
				setStar(count);
				if (onRatingChangeListener != null) {
					onRatingChangeListener.onRatingChange(count);
				}
			}
		}
		// Returns true for every event, including up, so the whole gesture stays with this view.
		return true;
	}
}
