/*
 * Overrides toggle, which a click calls, so clicking a checked button unchecks it.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 再点一次取消选中的单选按钮(规格选择).在RadioGroup中时清除组的选择,组的监听收到-1.
 */
public class ToggleRadioButton extends RadioButton {

	public ToggleRadioButton(Context context) {
		super(context);
	}

	public ToggleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void toggle() {
		// An unchecked button checks as usual; a checked one inside a RadioGroup is cleared
		// through the group so its state stays consistent, and outside a group it is unchecked
		// directly.
		if (!isChecked()) {
			super.toggle();
		} else if (getParent() instanceof RadioGroup) {
			((RadioGroup) getParent()).clearCheck();
		} else {
			setChecked(false);
		}
	}
}
