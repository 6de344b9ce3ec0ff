/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: a date and time picker with one NumberPicker column for each field
 * the type array turns on (year, month, day, hour, minute, second), each value followed by its
 * label. returnData() gives the chosen moment, kept inside the range, to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

	private final OnTimeSelectListener listener;
	private final Calendar date;
	private final Calendar startDate;
	private final Calendar endDate;
	/** 每个字段一列, 没打开的字段为 null */
	private final NumberPicker[] pickers = new NumberPicker[6];

	public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes,
			CustomListener customListener, ViewGroup decorView,
			Calendar date, Calendar startDate, Calendar endDate, boolean[] type, String[] labels) {
		super(context, layoutRes, customListener, decorView);
		this.listener = listener;
		this.date = (Calendar) date.clone();
		this.startDate = startDate;
		this.endDate = endDate;
		int[] min = {startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
		int[] max = {endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
		for (int i = 0; i < 6; i++) {
			if (!type[i]) {
				continue;
			}
			final String label = labels[i];
			NumberPicker picker = addColumn();
			picker.setMinValue(min[i]);
			picker.setMaxValue(max[i]);
			picker.setValue(this.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
			picker.setFormatter(new NumberPicker.Formatter() {
				@Override
				public String format(int value) {
					return value + label;
				}
			});
			picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					updateDays();
				}
			});
			pickers[i] = picker;
		}
		updateDays();
	}

	public void returnData() {
		Calendar chosen = read();
		if (chosen.before(startDate)) {
			chosen = startDate;
		} else if (chosen.after(endDate)) {
			chosen = endDate;
		}
		listener.onTimeSelect(chosen.getTime(), contentView);
	}

	/** 日的上限跟着所选的年和月走 */
	private void updateDays() {
		if (pickers[2] == null) {
			return;
		}
		Calendar c = read();
		c.set(Calendar.DAY_OF_MONTH, 1);
		pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private Calendar read() {
		Calendar c = (Calendar) date.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 6; i++) {
			if (pickers[i] != null && i != 2) {
				c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
			}
		}
		int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return c;
	}
}
