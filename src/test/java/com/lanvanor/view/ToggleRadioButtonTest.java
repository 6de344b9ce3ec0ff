package com.lanvanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.lanvanor.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToggleRadioButtonTest {

	@Test
	public void secondTapUnchecksAndClearsTheGroup() {
		FlowLayout group = new FlowLayout(RuntimeEnvironment.getApplication());
		ToggleRadioButton button = new ToggleRadioButton(RuntimeEnvironment.getApplication());
		button.setId(0);
		group.addView(button);
		final List<Integer> ids = new ArrayList<Integer>();
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				ids.add(checkedId);
			}
		});

		button.performClick();
		assertTrue(button.isChecked());
		button.performClick();

		assertFalse(button.isChecked());
		assertEquals(-1, group.getCheckedRadioButtonId());
		assertEquals(-1, (int) ids.get(ids.size() - 1));
	}
}
