/*
 * Shows a full-width share popup built from the popupwindow_share layout and sends taps on its
 * icons and dismiss area to one listener from the caller. Building it dims the host activity's
 * window to half alpha at once, and the dismiss listener restores full alpha. The three-argument
 * constructor can also reveal an extra section and its text.
 */
package com.melvivel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

public class RewritePopwindow extends PopupWindow  {
	private View mView;
	/**
	 * Must be set before initView runs, which only the three-argument constructor does; the
	 * two-argument constructor leaves it false.
	 */
	private boolean flag;

	public RewritePopwindow(Activity context, View.OnClickListener listener) {

		super(context);
		initView(context, listener);


	}

	public RewritePopwindow(Activity context, View.OnClickListener listener, boolean flag) {

		super(context);
		this.flag = flag;
		initView(context, listener);


	}

	private void initView(final Activity context, View.OnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.popupwindow_share, null);
		ImageView wxShareView= (ImageView) mView.findViewById(R.id.wx_share);
		ImageView seeShareView= (ImageView) mView.findViewById(R.id.see_share);

		LinearLayout seeLayout= (LinearLayout) mView.findViewById(R.id.see_layout);

		TextView shareTxv= (TextView) mView.findViewById(R.id.share_txv);
		View dissmissView=  mView.findViewById(R.id.dissmiss_view);
		// Every clickable view shares this one listener, so the caller tells them apart by view
		// id.
		dissmissView.setOnClickListener(listener);

		wxShareView.setOnClickListener(listener);

		// When flag is false, the see layout and text keep whatever visibility the layout file
		// gives them.
		if(flag){
			seeLayout.setVisibility(View.VISIBLE);
			shareTxv.setVisibility(View.VISIBLE);
		}

		seeShareView.setOnClickListener(listener);
		this.setContentView(mView);

		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Dimming starts when the popup is built, not when it is shown, and only the dismiss
		// listener below undoes it.
		backgroundAlpha(context, 0.5f);
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});
	}

	/**
	 * Changes the alpha of the whole activity window from 0 (transparent) to 1 (opaque).
	 * FLAG_DIM_BEHIND is added on each call and is never cleared here.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

}
