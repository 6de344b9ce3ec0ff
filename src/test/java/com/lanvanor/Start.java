package com.lanvanor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.mall.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (the README's start command runs this class alone): launches MainActivity as the launcher
 * does, with the mall server stand-in running, lets its threads and Handlers finish, prints the visible texts
 * of the screen and writes a screenshot to target/start.png. Not one of the tests (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void start() throws Exception {
		MainActivity activity = Jobs.launch().get();
		View root = activity.getWindow().getDecorView();
		System.out.println("== visible texts of " + activity.getClass().getSimpleName() + " ==\n" + Jobs.texts(activity));
		File png = new File("target/start.png");
		System.out.println("== screenshot: " + png.getAbsolutePath() + " (" + screenshot(root, png) + ")");
	}

	/**
	 * Runs the main looper for 3 s of its clock, waiting at each tenth of a second (10 s at most in all) until the
	 * app's background threads are done, so that the Handlers they post to run too.
	 */
	public static void settle() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			while (appThreadsBusy() && System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
			}
		}
	}

	/** Whether a thread the app started (new Thread, an AsyncTask, an OkHttp call) is still at work. */
	private static boolean appThreadsBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			if (t.isAlive() && (name.startsWith("Thread-") || (name.startsWith("AsyncTask #")
					|| name.startsWith("OkHttp http")) && t.getState() == Thread.State.RUNNABLE)) {
				return true;
			}
		}
		return false;
	}

	public static void visibleTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				visibleTexts(group.getChildAt(i), out);
			}
		}
	}

	public static String screenshot(View root, File png) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
