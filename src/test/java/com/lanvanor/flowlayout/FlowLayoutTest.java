package com.lanvanor.flowlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

	@Test
	public void wrapsChildrenOntoANewLineWhenTheWidthRunsOut() {
		FlowLayout fl = new FlowLayout(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 3; i++) {
			fl.addView(new View(RuntimeEnvironment.getApplication()), new RadioGroup.LayoutParams(40, 20));
		}
		fl.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		fl.layout(0, 0, 100, fl.getMeasuredHeight());

		assertEquals(40, fl.getMeasuredHeight());
		assertEquals(40, fl.getChildAt(1).getLeft());
		assertEquals(0, fl.getChildAt(2).getLeft());
		assertEquals(20, fl.getChildAt(2).getTop());
	}
}
