/*
 * Lays out a 3x3 grid of dots, tracks a finger dragged through them and turns the path into a
 * string of dot indices. onTouchEvent fills selected and moveX/moveY, and onDraw renders that
 * state. On finger-up, onPatternDone checks or stores the string in preferences and then finishes
 * or reopens the hosting activity. The view must be created with an Activity context.
 * finishListener is static, so it is shared by all instances and must be registered before a
 * setting completes.
 */
package com.tallevia.bluesky.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tallevia.bluesky.GestureMainActivity;
import com.tallevia.bluesky.GestureUnlock;
import com.tallevia.bluesky.common.CordovaCallbackInterface;
import com.tallevia.bluesky.utils.Crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码视图。
 * 设置（GUE_PWDS 的 Gesture 为 GestureStart）：第一次绘制存为 FIRST_PWD 并重开设置页确认，
 * 第二次一致则存为 GUE_PWD 并回调完成，不一致则标记 SECOND_ERROR 重新确认。
 * 解锁（startGestureUnlock）：与 GUE_PWD 一致则返回结果 6，否则标记 SECOND_ERROR 重开解锁页。
 */
public class NinePointLineView extends View {

	/**
	 * Static, so a single listener serves the whole process until it is replaced.
	 */
	private static CordovaCallbackInterface finishListener;

	private final String lang;
	/**
	 * Dot centres, indexed 0 to 8 in row-major order.
	 */
	private final float[][] points = new float[9][2];
	private float radius;
	/**
	 * Dot indices in the order they were hit; an index is never added twice.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	/**
	 * -1 means no finger is down, which suppresses the trailing line in onDraw.
	 */
	private float moveX = -1;
	private float moveY = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NinePointLineView(Context context, String lang) {
		super(context);
		this.lang = lang;
		// Uses the screen width for both sides until onSizeChanged supplies the real size.
		int size = context.getResources().getDisplayMetrics().widthPixels;
		layoutPoints(size, size);
	}

	public NinePointLineView(Context context, String lang, int width, int height) {
		super(context);
		this.lang = lang;
		layoutPoints(width, height);
	}

	/** 设置完成的监听器（回调js "finish"） */
	public static void onFinishSettingListener(CordovaCallbackInterface listener) {
		finishListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutPoints(w, h);
	}

	private void layoutPoints(int width, int height) {
		// The square grid fits the shorter side and is centred. For 1080x1920 this gives cell 360,
		// left 0, top 420 and radius 90, so dot 4 sits at (540, 960).
		float cell = Math.min(width, height) / 3f;
		float left = (width - cell * 3) / 2f;
		float top = (height - cell * 3) / 2f;
		radius = cell / 4f;
		for (int i = 0; i < 9; i++) {
			points[i][0] = left + cell * (i % 3 + 0.5f);
			points[i][1] = top + cell * (i / 3 + 0.5f);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(radius / 4f);
		for (int i = 0; i < 9; i++) {
			paint.setStyle(selected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(selected.contains(i) ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			canvas.drawCircle(points[i][0], points[i][1], radius, paint);
		}
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		// Joins consecutive selected dots in the order they were hit.
		for (int i = 1; i < selected.size(); i++) {
			float[] a = points[selected.get(i - 1)];
			float[] b = points[selected.get(i)];
			canvas.drawLine(a[0], a[1], b[0], b[1], paint);
		}
		// Draws a line from the last dot to the finger while the drag is in progress.
		if (!selected.isEmpty() && moveX >= 0) {
			float[] last = points[selected.get(selected.size() - 1)];
			canvas.drawLine(last[0], last[1], moveX, moveY, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break here, so the down point is hit-tested like a move and a press that lands on
			// a dot selects it.
			selected.clear();
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			moveY = event.getY();
			for (int i = 0; i < 9; i++) {
				float dx = moveX - points[i][0];
				float dy = moveY - points[i][1];
				// A dot is hit when a touch sample falls within its radius. A dot crossed between
				// two samples that both miss it is not added.
				if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
					selected.add(i);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			moveX = -1;
			if (!selected.isEmpty()) {
				// Indices are joined in order, e.g. the top row followed by the centre gives
				// "0124".
				StringBuilder pwd = new StringBuilder();
				for (int i : selected) {
					pwd.append(i);
				}
				selected.clear();
				onPatternDone(pwd.toString());
			}
			break;
		default:
			break;
		}
		invalidate();
		// Always consumes the event, so the MOVE and UP events that follow keep arriving.
		return true;
	}

	private void onPatternDone(String pwd) {
		// The cast fails unless the view was created with an Activity context.
		Activity activity = (Activity) getContext();
		SharedPreferences mode = activity.getSharedPreferences("GUE_PWDS", Context.MODE_PRIVATE);
		SharedPreferences store = activity.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE);
		try {
			// Unlock mode is chosen by the Gesture value in GUE_PWDS; any other value means the
			// user is setting a pattern.
			if ("startGestureUnlock".equals(mode.getString("Gesture", ""))) {
				// A missing or unreadable GUE_PWD decrypts to "", which a non-empty pattern never
				// matches.
				if (pwd.equals(Crypto.decryptPwd(store, "GUE_PWD"))) {
					store.edit().putBoolean("SECOND_ERROR", false).commit();
					// Result code 6 with returnDate "success" tells the caller that unlocking
					// passed.
					activity.setResult(6, new Intent().putExtra("returnDate", "success"));
					activity.finish();
				} else {
					store.edit().putBoolean("SECOND_ERROR", true).commit();
					restart(activity, GestureUnlock.class);
				}
			} else if (!store.getBoolean("IS_SET_FIRST", false)) {
				store.edit().putString("FIRST_PWD", Crypto.encrypt("FIRST_PWD", pwd))
						.putBoolean("IS_SET_FIRST", true).putBoolean("SECOND_ERROR", false).commit();
				restart(activity, GestureMainActivity.class);
			} else if (pwd.equals(Crypto.decryptPwd(store, "FIRST_PWD"))) {
				store.edit().putString("GUE_PWD", Crypto.encrypt("GUE_PWD", pwd)).putBoolean("IS_SET_FIRST", false)
						.putBoolean("SECOND_ERROR", false).commit();
				activity.finish();
				if (finishListener != null) {
					finishListener.onIntentSetResult();
				}
			} else {
				// On a mismatch IS_SET_FIRST stays true, so the next attempt is again checked
				// against FIRST_PWD.
				store.edit().putBoolean("SECOND_ERROR", true).commit();
				restart(activity, GestureMainActivity.class);
			}
		} catch (Exception e) {
			// encrypt can throw; the exception text is shown in a toast instead of crashing.
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/** 重开手势页（确认或重试），结果仍交给原来的调用者 */
	private static void restart(Activity activity, Class<?> screen) {
		Intent intent = new Intent(activity, screen);
		// FORWARD_RESULT hands the original caller's result target to the new screen, so a later
		// setResult still reaches that caller.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(intent);
		// The current screen closes, so the reopened one takes its place.
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
