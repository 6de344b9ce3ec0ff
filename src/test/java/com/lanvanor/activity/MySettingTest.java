/*
 * Covers the settings screen of the seeded user and the screens it opens: clearing the cache, the
 * customer chat, logout, the about screen with its agreement pages and version check, the privacy
 * permission states and the message settings. The version-check tests add a newer version entry to
 * the server state and grant or withhold the storage permission, which shows that the download
 * starts either straight away or after the permission result arrives. Started activities and
 * services are read back through Robolectric shadows instead of running them.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.popupWindow;
import static com.lanvanor.Jobs.savedToken;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mall.service.DownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Settings (cache, customer chat, log out), about with the version check, agreement pages, privacy and
 * message settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MySettingTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/**
	 * Settings is opened from the gear entry on the my tab, already logged in as the seeded user.
	 */
	private MySettingActivity settings() throws Exception {
		return fromMyTab(server.state(), "13800138000", R.id.my_setting_iv);
	}

	@Test
	public void cacheIsClearedChatOpensAndTheAccountLogsOut() throws Exception {
		MySettingActivity settings = settings();
		assertTrue(Jobs.texts(settings).contains("版本1.0"));
		tap(settings, R.id.my_setting_ll3);
		confirm();
		assertEquals("清除缓存成功", Jobs.toast());
		// After the cache is cleared, the size text reads 0.0Byte.
		assertEquals("0.0Byte", text(settings, R.id.my_setting_tv3));

		// customer chat: the Meiqia stand-in hands its chat intent back to this screen
		tap(settings, R.id.my_setting_ll4);
		Intent chat = shadowOf(settings).getNextStartedActivity();
		// The chat tap starts an activity whose component is the settings screen itself.
		assertEquals(MySettingActivity.class.getName(), chat.getComponent().getClassName());

		tap(settings, R.id.my_setting_exit_tv);
		confirm();
		assertEquals("退出登录成功", Jobs.toast());
		// Logout clears the static token and the saved token, then restarts the main screen with
		// fragment_id 1.
		assertNull(GlobalParams.TOKEN);
		assertEquals("", savedToken());
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("fragment_id", 0));
	}

	@Test
	public void aboutShowsTheAgreementsAndChecksTheVersion() throws Exception {
		MySettingActivity settings = settings();
		tap(settings, R.id.my_setting_ll5);
		MyAboutActivity about = Jobs.next(settings);
		// Each pair holds a title and a phrase expected in the page HTML; the title also picks
		// which about row is tapped.
		for (String[] page : new String[][] {{"服务协议", "蓝梵诺商城服务协议"}, {"隐私政策", "蓝梵诺商城隐私政策"}}) {
			tap(about, page[0].equals("服务协议") ? R.id.my_about_ll1 : R.id.my_about_ll2);
			MyAboutFuwuxieyiActivity article = Jobs.next(about);
			assertTrue(Jobs.texts(article).contains(page[0]));
			WebView web = article.findViewById(R.id.floader_head_details_wb);
			// The article is loaded into the WebView as data with a base URL, so its content is
			// read from the last such load.
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(page[1]));
		}

		tap(about, R.id.my_about_ll3);
		// With only the seeded versions present, the check reports that this is already the latest
		// version.
		assertEquals("您的版本已是最新版本哦", Jobs.toast());
		// a newer version on the server: the update pop-up, then the download
		JsonObject version = new JsonObject();
		version.addProperty("stype", "1");
		// nver_no 2 is newer than the installed version, which triggers the update popup on the
		// next check.
		version.addProperty("nver_no", "2");
		version.addProperty("surl", "http://upl.shop.example/upload/apk/appauto.apk");
		server.state().versions.add(version);
		Application app = RuntimeEnvironment.getApplication();
		// Storage is granted and installs are allowed before the second check, so confirming the
		// popup starts the download at once.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		tap(about, R.id.my_about_ll3);
		PopupWindow update = popupWindow();
		assertTrue(update.isShowing());
		confirm();
		assertEquals("正在下载", Jobs.toast());
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The download URL is handed over through a static field, which must hold the surl of the
		// new version.
		assertEquals("http://upl.shop.example/upload/apk/appauto.apk", GlobalParams.VER_UPDATEURL);
	}

	@Test
	public void theUpdateDownloadsOnceStorageIsAllowed() throws Exception {
		JsonObject version = new JsonObject();
		version.addProperty("stype", "1");
		version.addProperty("nver_no", "2");
		version.addProperty("surl", "http://upl.shop.example/upload/apk/appauto.apk");
		server.state().versions.add(version);
		Application app = RuntimeEnvironment.getApplication();
		// Storage is deliberately not granted here, so confirming the update asks for it first.
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		MySettingActivity settings = settings();
		tap(settings, R.id.my_setting_ll5);
		MyAboutActivity about = Jobs.next(settings);
		tap(about, R.id.my_about_ll3);
		confirm();
		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// The request asks for storage, and its request code is reused below to answer it.
		assertEquals(storage[0], shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(app).grantPermissions(storage);
		// The grant is fed back through onRequestPermissionsResult, and only then does the
		// download service start.
		about.onRequestPermissionsResult(shadowOf(about).getLastRequestedPermission().requestCode, storage,
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals("正在下载", Jobs.toast());
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void privacyAndMessageSettingsShowTheirState() throws Exception {
		// Only the camera is granted, so exactly one of the two privacy rows shows as on.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MySettingActivity settings = settings();
		tap(settings, R.id.my_setting_ll2);
		MyPrivacypolicyActivity privacy = Jobs.next(settings);
		assertEquals("已开启", text(privacy, R.id.my_privacypolicy_tv1));
		assertEquals("未开启", text(privacy, R.id.my_privacypolicy_tv2));
		// a missing permission opens the app's page in the system settings
		tap(privacy, R.id.my_privacypolicy_ll2);
		// Tapping the row of a permission that is off opens the app details page in the system
		// settings.
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(privacy).getNextStartedActivity().getAction());

		tap(settings, R.id.my_setting_ll1);
		InfoSettingActivity info = Jobs.next(settings);
		assertTrue(Jobs.texts(info).contains("消息设置"));
		tap(info, R.id.info_setting_ls_iv);
		// Turning the switch off swaps the image to the close drawable, which is checked by its
		// resource id.
		assertEquals(R.drawable.close, shadowOf(((android.widget.ImageView) info.findViewById(R.id.info_setting_ls_iv))
				.getDrawable()).getCreatedFromResId());
	}
}
