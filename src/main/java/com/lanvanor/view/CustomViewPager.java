/*
 * Wraps ViewPager's touch interception so an IllegalArgumentException thrown there is swallowed.
 */
package com.lanvanor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的ViewPager:PhotoView双指缩放时,ViewPager拦截触摸会抛出
 * IllegalArgumentException(pointerIndex out of range),这里忽略它,不拦截.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the gesture with the child instead of intercepting it.
			return false;
		}
	}
}
