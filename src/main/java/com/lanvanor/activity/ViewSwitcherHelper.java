/*
 * Draws a row of dot indicators inside a caller-supplied ViewGroup, one ImageView per page, with
 * the current page drawn with mPosOn and the others with mPosOff. setViewSwitcherTip rebuilds the
 * whole row and records the current index. setCurrent then swaps only two dots, so it relies on
 * that earlier call having filled the group.
 */
package com.lanvanor.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.util.ScreenUtils;

/**
 * View切换 指示器显示
 * 
 */
public class ViewSwitcherHelper {

	private Context mContext;

	private ViewGroup viewGroup;

	private Drawable mPosOn; // 焦点开
	private Drawable mPosOff; // 焦点关
	/**
	 * Index of the dot now drawn with mPosOn; setCurrent reads it to find the dot to turn off.
	 */
	private int currentPos; // 当前位置

	public ViewSwitcherHelper(Context context, ViewGroup vgroup,
			Drawable pos_on, Drawable pos_off) {
		mContext = context;
		viewGroup = vgroup;
		mPosOn = pos_on;
		mPosOff = pos_off;
	}

	private ImageView getPositionView(boolean isOn) {
		ImageView position = new ImageView(mContext);
		position.setImageDrawable(isOn ? mPosOn : mPosOff);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are 2dp left, top and right and 4dp bottom, each converted to pixels through
		// ScreenUtils.dip2px.
		params.setMargins(ScreenUtils.dip2px(mContext, 2), ScreenUtils.dip2px(
				mContext, 2), ScreenUtils.dip2px(mContext, 2),
				ScreenUtils.dip2px(mContext, 4));
		position.setLayoutParams(params);

		return position;
	}

	/**
	 * 设定当前位置
	 */
	public void setCurrent(int pos) {
		int count = viewGroup.getChildCount();
		// A pos at or past the child count changes nothing. With size 1 or less the group stays
		// empty, so non-negative positions are ignored.
		if (pos < count) {
			// The old dot is replaced before currentPos moves, because that index is needed to
			// find it.
			viewGroup.removeViewAt(currentPos);
			viewGroup.addView(getPositionView(false), currentPos);
			currentPos = pos;

			viewGroup.removeViewAt(currentPos);
			viewGroup.addView(getPositionView(true), currentPos);
		}

	}

	/**
	 * 设置ViewSwitcher的提示点数量和当前位置
	 */
	public void setViewSwitcherTip(int size, int current) {
		currentPos = current;
		viewGroup.removeAllViews();
		if (size > 1) {
			for (int i = 0; i < size; ++i) {
				ImageView position = getPositionView(i == current);
				position.setTag(Integer.valueOf(i));
				viewGroup.addView(position);
			}
		}
	}

}
