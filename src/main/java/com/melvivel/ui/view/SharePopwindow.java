/*
 * Shows a full-width share popup from the popup_share layout. Taps on both share icons, the cancel
 * text and the dismiss area all go to one listener from the caller. Building it dims the host
 * activity's window to half alpha, and the dismiss listener sets it back to full.
 */
package com.melvivel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

public class SharePopwindow extends PopupWindow{
	private View mView;
	
	public SharePopwindow(Activity context, View.OnClickListener listener) {
		
		super(context);
		initView(context, listener);
		
		
	}

	private void initView(final Activity context, View.OnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.popup_share, null);
		ImageView wxShareView= (ImageView) mView.findViewById(R.id.wx_share);
		ImageView seeShareView= (ImageView) mView.findViewById(R.id.see_share);
		TextView cancelTxv= (TextView) mView.findViewById(R.id.cancel_txv);
		View dissmissView=  mView.findViewById(R.id.dissmiss_view);
		
		// The listener must tell these four views apart by id. Nothing here dismisses the popup
		// when they are tapped.
		dissmissView.setOnClickListener(listener);
		
		wxShareView.setOnClickListener(listener);
		cancelTxv.setOnClickListener(listener);
		seeShareView.setOnClickListener(listener);
		this.setContentView(mView);
		
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		// A fully transparent background, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Dimming starts when the popup is built, not when it is shown. The onDismiss below is
		// what sets alpha back to 1.
		backgroundAlpha(context, 0.5f);
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});
	}
	
	/**
	 * Sets the activity window alpha from 0 (transparent) to 1 (opaque) and adds FLAG_DIM_BEHIND,
	 * which stays set afterward.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

}
