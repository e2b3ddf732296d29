/*
 * Paints the text with a horizontal linear gradient that spans the view's current width, and
 * rebuilds the shader whenever the size changes so the gradient always covers the whole width.
 */
package com.example.evm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字颜色从左到右渐变的 TextView（楼层名称）
 */
public class GradientColorTextViewForManagerName extends TextView {

	public GradientColorTextViewForManagerName(Context context) {
		super(context);
	}

	public GradientColorTextViewForManagerName(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The gradient runs from x=0 to x=w along y=0, so it varies only horizontally. CLAMP
		// repeats the end colors past either edge, and putting it on the text paint colors every
		// glyph.
		getPaint().setShader(new LinearGradient(0, 0, w, 0, Color.parseColor("#F25D23"),
				Color.parseColor("#B5211E"), Shader.TileMode.CLAMP));
	}
}
