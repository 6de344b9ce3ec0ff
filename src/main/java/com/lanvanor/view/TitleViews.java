/*
 * Adds to TitleView a way to replace the back click listener on the inherited back_tv.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏,返回的点击可由调用者接管(如支付页先弹出"确定要放弃支付吗?").
 */
public class TitleViews extends TitleView {

	public TitleViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 替换返回的默认动作(关闭Activity)
	 */
	public void setLeftIvListener(OnClickListener listener) {
		// Replaces the default listener, so the activity closes only if the new listener closes
		// it.
		back_tv.setOnClickListener(listener);
	}
}
