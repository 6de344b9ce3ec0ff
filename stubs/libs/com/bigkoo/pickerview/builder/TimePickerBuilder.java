/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: collects the date picker's settings and builds the picker.
 * Its one caller sets the date, range, columns and labels; text size, line spacing and label
 * placement are look settings and are accepted without effect.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

	private final Context context;
	private final OnTimeSelectListener listener;
	private int layoutRes;
	private CustomListener customListener;
	private ViewGroup decorView;
	private Calendar date;
	private Calendar startDate;
	private Calendar endDate;
	private boolean[] type;
	private String[] labels;

	public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public TimePickerBuilder setDate(Calendar date) {
		this.date = date;
		return this;
	}

	public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		return this;
	}

	public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
		layoutRes = res;
		customListener = listener;
		return this;
	}

	public TimePickerBuilder setContentTextSize(int textSize) {
		return this;
	}

	public TimePickerBuilder setType(boolean[] type) {
		this.type = type;
		return this;
	}

	public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
		labels = new String[]{year, month, day, hours, mins, seconds};
		return this;
	}

	public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
		return this;
	}

	public TimePickerBuilder setDecorView(ViewGroup decorView) {
		this.decorView = decorView;
		return this;
	}

	public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
		return this;
	}

	public TimePickerView build() {
		return new TimePickerView(context, listener, layoutRes, customListener, decorView,
				date, startDate, endDate, type, labels);
	}
}
