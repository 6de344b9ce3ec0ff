/*
 * Keeps a clear icon in the right compound-drawable slot in step with text and focus through
 * onTextChanged and onFocusChanged, and empties the text when a touch ends over that slot.
 */
package com.lanvanor.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanvanor.mall.R;

/**
 * 带清除按钮的输入框:右侧的清除图标只在有文字且获得焦点时显示,点击清空输入.
 * 布局中设置了drawableRight时用它作清除图标.
 */
public class ClearEditText extends EditText {

	private Drawable clear_drawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Index 2 is the right slot; it is read before updateClearIcon may remove it.
		clear_drawable = getCompoundDrawables()[2];
		if (clear_drawable == null) {
			clear_drawable = getResources().getDrawable(R.drawable.view_clear);
		}
		// setCompoundDrawables uses the drawable's current bounds, so without this the icon would
		// draw at zero size.
		clear_drawable.setBounds(0, 0, clear_drawable.getIntrinsicWidth(), clear_drawable.getIntrinsicHeight());
		// Applies the starting state, which removes the icon while the field is unfocused or
		// empty.
		updateClearIcon();
	}

	private void updateClearIcon() {
		// 父类构造时setText就会回调到这里,那时图标还没准备好
		if (clear_drawable == null) {
			return;
		}
		boolean show = hasFocus() && length() > 0;
		Drawable[] d = getCompoundDrawables();
		// Drawables change only when visibility must flip, and the other three slots are passed
		// back unchanged.
		if ((d[2] != null) != show) {
			setCompoundDrawables(d[0], d[1], show ? clear_drawable : null, d[3]);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起的位置落在清除图标上时清空
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			// setText goes through onTextChanged, which hides the icon again.
			setText("");
		}
		// The event still reaches EditText, so focus and cursor handling run as usual.
		return super.onTouchEvent(event);
	}
}
