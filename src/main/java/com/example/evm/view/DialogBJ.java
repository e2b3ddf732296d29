/*
 * Shows a bottom-anchored dialog that lists the given Cabinet_products in a NonScrollListView
 * through DialogBJListAdapter. The close icon only dismisses the dialog. The confirm button passes
 * the adapter's getFoodtypes() result to the callback and then dismisses. Construct the dialog,
 * call builder() to inflate and wire it, then call show().
 */
package com.example.evm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.cloudmall_evm.R;
import com.example.evm.adapter.DialogBJListAdapter;
import com.example.evm.mode.Cabinet_products;

import java.util.List;

public class DialogBJ {

	private Dialog dialog;
	private Display display;
	private Context context;
	/**
	 * Handed straight to the adapter; this class does not copy it.
	 */
	private List<Cabinet_products> products;
	private NonScrollListView lv_categoried;
	private OnSheetItemClickListener listener;

	public DialogBJ(Context context, List<Cabinet_products> cabinet_products, OnSheetItemClickListener listener) {
		super();
		this.context = context;
		this.products = cabinet_products;
		this.listener = listener;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Kept so builder() can make the layout as wide as the screen.
		display = windowManager.getDefaultDisplay();
	}

	public DialogBJ builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.popup_good_details_addshop_evm, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		lv_categoried = (NonScrollListView) view.findViewById(R.id.lv_categoried);
		// Declared final so the confirm listener can read the adapter's state when the click
		// happens.
		final DialogBJListAdapter adapter = new DialogBJListAdapter(products, context);
		lv_categoried.setAdapter(adapter);
		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.filter_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whatever getFoodtypes() holds at click time goes to the callback; this class
				// does no filtering itself.
				listener.getText(adapter.getFoodtypes());
				dialog.dismiss();
			}
		});

		// The listeners above read the dialog field only at click time, so it can be created here,
		// after them.
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle_EVM);
		dialog.setContentView(view);
		final Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		return this;
	}
	/**
	 * Must follow builder(), which creates the dialog.
	 */
	public void show() {
		dialog.show();
	}
	/**
	 * Receives the product list taken from the adapter on confirm.
	 */
	public interface OnSheetItemClickListener {
		void getText(List<Cabinet_products> products);
	}

}
