package com.example.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情符号的输入框 (输入中的表情字符被丢弃)
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder kept = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (isEmoji(c)) {
						if (kept == null) {
							kept = new StringBuilder(source.subSequence(start, i));
						}
					} else if (kept != null) {
						kept.append(c);
					}
				}
				return kept == null ? null : kept.toString();
			}
		}});
	}

	private static boolean isEmoji(char c) {
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF);
	}
}
