/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers. The part both pickers share: the caller's layout (setLayoutRes) is
 * inflated and handed to its CustomListener, the picker columns (NumberPicker) are put into the
 * layout's view with id "optionspicker" / "timepicker" (or below the layout when it has none),
 * and show() lays the whole over the decor view given to the builder, at its bottom, on a dimmed
 * backdrop; dismiss() takes it away.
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

	protected final Context context;
	/** 调用方的布局, 也是回调里交出去的 View */
	protected final View contentView;
	/** 放滚轮列的横向容器 */
	protected final LinearLayout columns;
	private final ViewGroup decorView;
	private final FrameLayout rootView;

	protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
			ViewGroup decorView, boolean outSideCancelable, String columnsIdName) {
		this.context = context;
		this.decorView = decorView;
		rootView = new FrameLayout(context);
		rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundColor(0x60000000);
		rootView.setClickable(true);
		if (outSideCancelable) {
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		columns.setGravity(Gravity.CENTER);

		View layout = LayoutInflater.from(context).inflate(layoutRes, rootView, false);
		int id = context.getResources().getIdentifier(columnsIdName, "id", context.getPackageName());
		View holder = id == 0 ? null : layout.findViewById(id);
		if (holder instanceof ViewGroup) {
			((ViewGroup) holder).addView(columns, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			contentView = layout;
		} else {
			LinearLayout panel = new LinearLayout(context);
			panel.setOrientation(LinearLayout.VERTICAL);
			panel.setBackgroundColor(0xFFFFFFFF);
			panel.addView(layout);
			panel.addView(columns);
			contentView = panel;
		}
		// 面板本身吃掉点击, 只有背景处的点击才关闭
		contentView.setClickable(true);
		FrameLayout.LayoutParams lp = contentView.getLayoutParams() instanceof FrameLayout.LayoutParams
				? (FrameLayout.LayoutParams) contentView.getLayoutParams()
				: new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		rootView.addView(contentView, lp);
		if (customListener != null) {
			customListener.customLayout(layout);
		}
	}

	protected NumberPicker addColumn() {
		NumberPicker picker = new NumberPicker(context);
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
