/*
 * A RatingBar made read-only with setIsIndicator; setStar only sets the rating shown.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只显示星级、用户不能修改的评分条.
 */
public class NoEnableRatingBar extends RatingBar {

	public NoEnableRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsIndicator(true);
	}

	public void setStar(float star) {
		setRating(star);
	}
}
