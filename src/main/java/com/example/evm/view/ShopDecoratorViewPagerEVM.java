/*
 * Adds nothing to DecoratorViewPagerEVM: both constructors only pass their arguments through, so
 * it behaves exactly like its parent under a separate type.
 */
package com.example.evm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品详情的轮播：与 DecoratorViewPagerEVM 相同，让里层的 ViewPager 先滑动
 */
public class ShopDecoratorViewPagerEVM extends DecoratorViewPagerEVM {

	public ShopDecoratorViewPagerEVM(Context context) {
		super(context);
	}

	public ShopDecoratorViewPagerEVM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
