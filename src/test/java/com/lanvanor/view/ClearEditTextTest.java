package com.lanvanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

	@Test
	public void tappingTheClearIconEmptiesTheField() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClearEditText et = new ClearEditText(activity);
		activity.setContentView(et);
		et.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		et.layout(0, 0, 400, 100);
		et.requestFocus();
		et.setText("花束");
		assertNotNull(et.getCompoundDrawables()[2]);

		float x = et.getWidth() - et.getPaddingRight() - 2;
		long now = SystemClock.uptimeMillis();
		et.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
		et.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));

		assertEquals("", et.getText().toString());
		assertNull(et.getCompoundDrawables()[2]);
	}
}
