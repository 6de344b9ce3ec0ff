/*
 * A RatingBar that moves in whole stars and forwards only user-made changes to an
 * OnRatingChangeListener.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 用户可以点选的评分条,按整颗星评分.
 */
public class EnableRatingBar extends RatingBar {

	public interface OnRatingChangeListener {
		void onRatingChange(float RatingCount);
	}

	public EnableRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A step size of 1 makes ratings set by touch whole numbers.
		setStepSize(1);
	}

	public void setStar(float star) {
		setRating(star);
	}

	/**
	 * 只通知用户改动的星级;setStar不通知,以免复用的行触发上一次绑定的监听
	 */
	public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
		// Each call replaces the previously set listener.
		setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (fromUser) {
					listener.onRatingChange(rating);
				}
			}
		});
	}
}
