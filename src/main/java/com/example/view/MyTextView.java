/*
 * TextView that always reports itself as focused, whatever its real focus state.
 */
package com.example.view;

import android.content.Context;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
