package com.lanvanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvanor.mall.MainActivity;
import com.lanvanor.server.MallState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs a job as a user does: starts the app logged in, follows the screens it opens, reads what they show. */
public final class Jobs {
	private Jobs() {
	}

	/** Starts the app as the launcher does, with the account of the phone logged in by its saved token. */
	public static MainActivity startAs(MallState state, String phone) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
				.putString("TOKEN", state.login(state.userByPhone(phone))).commit();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		Start.settle();
		return main;
	}

	/** The screen the activity started last, built with the intent the app started it with, its calls answered. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Start.settle();
		return activity;
	}

	/** The visible texts of the activity's window, one a line. */
	public static String texts(Activity activity) {
		StringBuilder texts = new StringBuilder();
		Start.visibleTexts(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	/** The text of the latest toast. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
