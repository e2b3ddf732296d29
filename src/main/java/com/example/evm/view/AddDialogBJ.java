/*
 * Shows a bottom-anchored quantity picker dialog: the caller constructs it with a starting
 * quantity and a callback, calls builder() to inflate the layout and wire the controls, then calls
 * show(). The minus button, the plus button and typing all edit one EditText, and a TextWatcher
 * keeps that field from holding 0. Confirming passes the field's text to the callback and
 * dismisses the dialog.
 */
package com.example.evm.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.cloudmall_evm.R;
import com.example.evm.util.ToastUtilEVM;

public class AddDialogBJ {

	private Dialog dialog;
	private Display display;
	private Context context;
	/**
	 * Starting quantity, written into the number field by builder().
	 */
	private int num;
	private OnSheetItemClickListener listener;

	public AddDialogBJ(Context context, int num, OnSheetItemClickListener listener) {
		super();
		this.context = context;
		this.num = num;
		this.listener = listener;
		// The default display is kept so builder() can set the layout's minimum width to the
		// screen width.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AddDialogBJ builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.shop_popup_good_details_addshop_evm, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog field is assigned near the end of builder() and is read only when the
				// click happens, after show().
				dialog.dismiss();
			}
		});
		final ImageButton dialog_tv_reduce = (ImageButton) view.findViewById(R.id.dialog_tv_reduce);
		final ImageButton dialog_tv_add = (ImageButton) view.findViewById(R.id.dialog_tv_add);
		final EditText dialog_tv_num = (EditText) view.findViewById(R.id.dialog_tv_num);
		view.findViewById(R.id.filter_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field shows a toast and keeps the dialog open; any other text is passed
				// on as a string without being parsed.
				if (dialog_tv_num.getText().toString().equals("")) {
					ToastUtilEVM.show(context, "请输入购买数量");
				} else {
					listener.getText(dialog_tv_num.getText().toString());
					dialog.dismiss();
				}
			}
		});
		dialog_tv_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// An empty field is allowed while typing; only a value of 0 is replaced. The
				// setText call fires this watcher again, but "1" ends it: typing "0" gives "1",
				// and the second pass leaves it alone.
				if (!dialog_tv_num.getText().toString().equals("")) {
					if (Integer.parseInt(dialog_tv_num.getText().toString()) == 0) {
						dialog_tv_num.setText("1");
					}
				}
			}
		});

		// This runs after the watcher is attached, so a starting num of 0 is shown as 1.
		dialog_tv_num.setText(num + "");

		dialog_tv_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field is filled with 1 first, so the parse below always gets a number.
				if (dialog_tv_num.getText().toString() == null || dialog_tv_num.getText().toString().equals("")) {
					dialog_tv_num.setText("1");
				}
				// The quantity never drops below 1: 3 becomes 2, and 1 stays 1.
				if (Integer.parseInt(dialog_tv_num.getText().toString()) <= 1) {
					dialog_tv_num.setText("1");
				} else {
					dialog_tv_num.setText((Integer.parseInt(dialog_tv_num.getText().toString()) - 1) + "");
				}
			}
		});
		dialog_tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog_tv_num.getText().toString() == null || dialog_tv_num.getText().toString().equals("")) {
					dialog_tv_num.setText("1");
				}
				// For example, an empty field becomes 1 and then 2; 5 becomes 6.
				dialog_tv_num.setText((Integer.parseInt(dialog_tv_num.getText().toString()) + 1) + "");
			}
		});

		// The dialog is created after the listeners are wired; they read the dialog field only at
		// click time.
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle_EVM);
		dialog.setContentView(view);
		final Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero offsets, together with the screen-wide minimum width, lays
		// the dialog along the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		return this;
	}

	/**
	 * Must be called after builder(), which creates the dialog.
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * Receives the confirmed quantity exactly as it appears in the text field.
	 */
	public interface OnSheetItemClickListener {
		void getText(String products);
	}

}
