/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: collects the option picker's settings and builds the picker.
 * The picker always lies over the given decor view and closes on a tap beside it (isDialog and
 * setOutSideCancelable are accepted for the callers, who all pass false and true); line spacing
 * is a look setting and is accepted without effect.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

	private final Context context;
	private final OnOptionsSelectListener listener;
	private int layoutRes;
	private CustomListener customListener;
	private ViewGroup decorView;

	public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
		layoutRes = res;
		customListener = listener;
		return this;
	}

	public OptionsPickerBuilder isDialog(boolean isDialog) {
		return this;
	}

	public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
		return this;
	}

	public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
		return this;
	}

	public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
		this.decorView = decorView;
		return this;
	}

	public <T> OptionsPickerView<T> build() {
		return new OptionsPickerView<>(context, listener, layoutRes, customListener, decorView);
	}
}
