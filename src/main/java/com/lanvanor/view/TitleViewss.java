/*
 * Only passes the layout constructor through to TitleView.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏(搭配套餐页声明的字段类型),行为同TitleView.
 */
public class TitleViewss extends TitleView {

	public TitleViewss(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
