/*
 * Shows a form of one text box and one button, set up from the starting intent's extras. onCreate
 * builds it through createForm, which keeps the text box in a field. The button hands the typed
 * text back as the editContent extra with RESULT_OK. The soft keyboard is shown at start and the
 * window resizes around it.
 */
package com.tallevia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class InputActivity extends Activity {

	/**
	 * Filled by createForm and read by reutrnValue when the button is pressed.
	 */
	private EditText editContent;

	/** 当Activity被创建时调用 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 弹出软键盘并随之调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Bundle bundle = getIntent().getExtras();

		//	activity 标题栏
		setTitle(bundle.getString("windowTitle"));

		setContentView(createForm(bundle));
	}

	private View createForm(Bundle bundle) {
		Context context = this;

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(0xffeeeeee);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(5, 5, 5, 5);

		LinearLayout.LayoutParams viewGroupLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(viewGroupLayout);

		// 定义控件样式
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, and this one params object is shared by the text box and the
		// button.
		layoutParams.setMargins(30, 10, 30, 20);

		// The text box is prefilled from editContent with the cursor after its last character (an
		// initial "abc" puts it at 3). It shows at most rows lines, a LengthFilter caps typed
		// input at maxLength characters, and it does not respond to long presses.
		editContent = new EditText(context);
		editContent.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		//	editText 初始文本
		editContent.setText(bundle.getString("editContent"));
		//	光标初始位置
		editContent.setSelection(bundle.getString("editContent").length());
		editContent.setTextSize(16);
		//	editText 最大显示行数
		editContent.setMaxLines(bundle.getInt("rows"));
		//	禁止editText长按选择文本
		editContent.setLongClickable(Boolean.FALSE);
		//	editText 最大输入字符限制
		InputFilter[] fil = { new InputFilter.LengthFilter(bundle.getInt("maxLength")) };
		editContent.setFilters(fil);
		editContent.setLayoutParams(layoutParams);
		linearLayout.addView(editContent);

		Button okButton = new Button(context);
		okButton.setText(bundle.getString("buttonLabel"));
		okButton.setLayoutParams(layoutParams);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reutrnValue();
			}
		});
		linearLayout.addView(okButton);

		return linearLayout;

	}

	/**
	 * Packs the current text into a new Bundle under editContent, sets it as the RESULT_OK data,
	 * then finishes. The fade is applied after finish so it animates this activity's exit.
	 */
	private void reutrnValue() {
		Bundle retBundle = new Bundle();
		retBundle.putString("editContent", editContent.getText().toString());

		Intent intent = new Intent();
		intent.putExtras(retBundle);

		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Back and every other key go to the default handling. For Back that finishes the activity
	 * with no result set here, so the caller receives RESULT_CANCELED and no editContent.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
