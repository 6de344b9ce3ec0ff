/*
 * Checks that LoadImageUtils.loadImage puts the fetched picture into an ImageView, and that on a
 * reused view the newest request decides what is shown. A later empty URL must clear the view.
 * Native graphics mode makes real pixels readable, so pictures are told apart by the colour of one
 * pixel.
 */
package com.lanvanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvanor.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadImageUtilsTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private ImageView newView() {
		return new ImageView(RuntimeEnvironment.getApplication());
	}

	/** Idles the main looper until the view shows a picture, and gives its colour. */
	private int shown(ImageView iv) throws InterruptedException {
		// Polls at most 100 times, 50 ms each, so about five seconds. If no bitmap has arrived by
		// then, the return line throws and the test fails.
		for (int i = 0; i < 100 && !(iv.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Pixel (1,1) serves as the picture's fingerprint. The test needs a.png and c.png to
		// differ there, as checked below.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void showsTheFetchedPictureAndALaterRequestWinsOnARecycledView() throws Exception {
		String a = "http://img.example/upload/a.png";
		String c = "http://img.example/upload/c.png";
		ImageView first = newView();
		LoadImageUtils.loadImage(RuntimeEnvironment.getApplication(), a, first);
		int colourA = shown(first);

		// 复用的控件: 先请求c(要下载), 又请求a(已缓存); c晚到也不能盖掉a
		ImageView recycled = newView();
		LoadImageUtils.loadImage(RuntimeEnvironment.getApplication(), c, recycled);
		LoadImageUtils.loadImage(RuntimeEnvironment.getApplication(), a, recycled);
		ImageView other = newView();
		LoadImageUtils.loadImage(RuntimeEnvironment.getApplication(), c, other);
		int colourC = shown(other);
		// The extra wait and idle let any late delivery of c reach the recycled view before its
		// colour is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();

		assertNotEquals(colourA, colourC);
		assertEquals(colourA, shown(recycled));
	}

	@Test
	public void aRecycledViewGivenNoPictureDropsThePreviousOne() throws Exception {
		ImageView recycled = newView();
		LoadImageUtils.loadImage(RuntimeEnvironment.getApplication(), "http://img.example/upload/a.png", recycled);
		shown(recycled);
		// An empty URL must leave no drawable at all, not the earlier picture.
		LoadImageUtils.loadImage(RuntimeEnvironment.getApplication(), "", recycled);
		assertNull(recycled.getDrawable());
	}
}
