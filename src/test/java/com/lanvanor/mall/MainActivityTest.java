/*
 * Runs MainActivity under Robolectric against the server that ServerRule provides, and checks
 * three things: which tab fragment is visible, how a saved token is handled at start, and the
 * version update flow through DownloadService. GlobalParams is static state that both the app and
 * these assertions read, so setUp resets it before each test. The version test adds an entry to
 * the server's data and removes it in a finally block, so the entry is gone for later tests.
 */
package com.lanvanor.mall;

import static com.lanvanor.Jobs.launch;
import static com.lanvanor.Jobs.popupWindow;
import static com.lanvanor.Jobs.saveToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.fragment.HomeFragment;
import com.lanvanor.fragment.ShoppingFragment;
import com.lanvanor.mall.service.DownloadService;
import com.lanvanor.server.MallState;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The start, from the launcher intent, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {
	/**
	 * server.state() gives the server's data, which the tests read for a user and change to add a
	 * version.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// Cleared so that any token or user id a test sees was set by that test's own launch.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		// set when an earlier test first loaded GlobalParams, under that test's external storage
		GlobalParams.LOCAL_SAVE_PATH = Environment.getExternalStorageDirectory() + "/lanvanor";
	}

	/**
	 * Returns the class of the first visible fragment in the manager's order, or null when none is
	 * visible. The tab assertions therefore rely on only one tab fragment being visible at a time.
	 */
	private static Class<?> shownTab(MainActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f.getClass();
			}
		}
		return null;
	}

	@Test
	public void startShowsTheHomeTabFromTheServerAndSwitchesTabs() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		assertEquals(HomeFragment.class, shownTab(activity));
		assertTrue(Jobs.texts(activity), Jobs.texts(activity).contains("卡罗拉红玫瑰"));

		// a tap on the cart tab
		activity.findViewById(R.id.main_tab_shopping_ll).performClick();
		Start.settle();
		assertEquals(ShoppingFragment.class, shownTab(activity));
		// another screen asks for the home tab through the fragment_id extra
		controller.newIntent(new Intent().putExtra("fragment_id", 1));
		Start.settle();
		assertEquals(HomeFragment.class, shownTab(activity));
		// and for the cart through the BOTTOM_CLICK broadcast
		activity.sendBroadcast(new Intent(GlobalParams.BOTTOM_CLICK).putExtra("fragment_id", 3));
		Start.settle();
		assertEquals(ShoppingFragment.class, shownTab(activity));
		// closed, the app leaves no receiver of its own or of its tabs' lists registered
		controller.pause().stop().destroy();
		// Zero registered receivers after destroy shows that every receiver registered while the
		// activity ran was unregistered.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void savedTokenLogsInAndARefusedOneIsDropped() throws Exception {
		MallState state = server.state();
		MallState.User user = state.users.get(0);
		// The server issues a real token for its first user, and launch is expected to take up
		// both that token and that user's id.
		String token = state.login(user);
		saveToken(token);
		launch();
		assertEquals(token, GlobalParams.TOKEN);
		assertEquals(user.id, GlobalParams.nuser_id);

		// Reset so that the null checked below shows the refused token was dropped, not that it
		// was never set.
		GlobalParams.TOKEN = null;
		saveToken("no-such-token");
		launch();
		assertNull(GlobalParams.TOKEN);
	}

	@Test
	public void newerVersionOnTheServerOffersTheUpdateAndDownloadsIt() throws Exception {
		// Version entry that the launch is expected to offer as an update, with its package URL in
		// surl.
		JsonObject version = new JsonObject();
		version.addProperty("stype", "1");
		version.addProperty("nver_no", "2");
		version.addProperty("surl", "http://upl.shop.example/upload/apk/appauto.apk");
		server.state().versions.add(version);
		try {
			Application app = RuntimeEnvironment.getApplication();
			// Both permissions are granted up front, so the confirm click can go straight on to
			// start the download service.
			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
			launch();
			PopupWindow update = popupWindow();
			assertTrue(update != null && update.isShowing());
			TextView confirm = update.getContentView().findViewById(R.id.pw_common_dialog_box_confirm_tv);
			assertEquals("立即更新", confirm.getText().toString());
			confirm.performClick();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
			// The clicked update stores the entry's surl in GlobalParams, where the service picks
			// it up.
			assertEquals(version.get("surl").getAsString(), GlobalParams.VER_UPDATEURL);
			// the service fetches the package and offers it to the installer
			Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
			Start.settle();
			// The file name is the last segment of surl, and LOCAL_SAVE_PATH points at this test's
			// external storage because setUp set it.
			assertTrue(new File(GlobalParams.LOCAL_SAVE_PATH, "appauto.apk").length() > 0);
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			server.state().versions.remove(server.state().versions.size() - 1);
		}
	}
}
