/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: the listener that receives the chosen option positions.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
	void onOptionsSelect(int options1, int options2, int options3, View v);
}
