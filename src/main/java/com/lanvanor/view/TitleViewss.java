package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏,只在布局中使用(搭配套餐页),行为同TitleView.
 */
public class TitleViewss extends TitleView {

	public TitleViewss(Context context) {
		super(context);
	}

	public TitleViewss(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleViewss(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
