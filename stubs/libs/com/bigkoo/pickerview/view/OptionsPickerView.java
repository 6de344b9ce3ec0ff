/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: a one-column option picker. setPicker hands it the choices (shown by
 * their toString()), returnData() gives the position on the wheel to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

	private final OnOptionsSelectListener listener;
	private final NumberPicker picker1;
	private List<T> items1;

	public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
			CustomListener customListener, ViewGroup decorView) {
		super(context, layoutRes, customListener, decorView);
		this.listener = listener;
		picker1 = addColumn();
	}

	public void setPicker(List<T> options1Items) {
		items1 = options1Items;
	}

	/** 调用方可能在 setPicker 之后才往列表里加数据, 所以每次显示时才填滚轮 */
	@Override
	public void show() {
		fill();
		super.show();
	}

	public void returnData() {
		// 没有可选项时没有什么可返回
		if (!items1.isEmpty()) {
			listener.onOptionsSelect(picker1.getValue(), 0, 0, contentView);
		}
	}

	private void fill() {
		int n = items1.size();
		String[] labels = new String[Math.max(n, 1)];
		labels[0] = "";
		for (int i = 0; i < n; i++) {
			labels[i] = String.valueOf(items1.get(i));
		}
		int value = Math.min(picker1.getValue(), labels.length - 1);
		picker1.setDisplayedValues(null);
		picker1.setMinValue(0);
		picker1.setMaxValue(labels.length - 1);
		picker1.setDisplayedValues(labels);
		picker1.setValue(value);
		picker1.setWrapSelectorWheel(false);
	}
}
