/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers. The part both pickers share: the caller's layout (setLayoutRes) is
 * inflated and handed to its CustomListener, the picker columns (NumberPicker) are put below it,
 * and show() lays the whole over the decor view given to the builder, at its bottom, on a dimmed
 * backdrop that closes the picker when tapped (every caller asks for that); dismiss() takes it
 * away.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public class BasePickerView {

	/** 调用方的布局加上滚轮列, 也是回调里交出去的 View */
	protected final View contentView;
	/** 放滚轮列的横向容器 */
	private final LinearLayout columns;
	private final ViewGroup decorView;
	private final FrameLayout rootView;

	protected BasePickerView(Context context, int layoutRes, CustomListener customListener, ViewGroup decorView) {
		this.decorView = decorView;
		rootView = new FrameLayout(context);
		rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundColor(0x60000000);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		columns = new LinearLayout(context);
		columns.setGravity(Gravity.CENTER);

		View layout = LayoutInflater.from(context).inflate(layoutRes, rootView, false);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xFFFFFFFF);
		// 面板本身吃掉点击, 只有背景处的点击才关闭
		panel.setClickable(true);
		panel.addView(layout);
		panel.addView(columns);
		contentView = panel;
		rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		customListener.customLayout(layout);
	}

	protected NumberPicker addColumn() {
		NumberPicker picker = new NumberPicker(columns.getContext());
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setWrapSelectorWheel(false);
		columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	public void show() {
		if (rootView.getParent() == null) {
			decorView.addView(rootView);
		}
	}

	public void dismiss() {
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
}
