/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: the listener that receives the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
	void onTimeSelect(Date date, View v);
}
