/*
 * Stand-in for the outside library Android-PickerView (com.bigkoo.pickerview), written for this
 * project from its callers: receives the caller's own picker layout once it is inflated, so the
 * caller can wire its title, cancel and confirm views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
	void customLayout(View v);
}
