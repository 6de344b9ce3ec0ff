/*
 * Drives the PermissionUtil singleton through one request and answer round on a plain Robolectric
 * Activity. Each callback appends a token to answers, so both the order and the number of
 * callbacks can be asserted as one string.
 */
package com.lanvanor.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

	private Activity activity;
	/**
	 * Grows across calls within a test. JUnit makes a new test instance for each test, so it
	 * starts empty every time.
	 */
	private final StringBuilder answers = new StringBuilder();
	private final PermissionUtil.PermissionCallBack callBack = new PermissionUtil.PermissionCallBack() {
		public void onPermissionSuccess() { answers.append("success;"); }
		public void onPermissionFail() { answers.append("fail;"); }
		public void onPermissionReject(String permission) { answers.append("reject ").append(permission).append(";"); }
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Asks for the permissions, then hands PermissionUtil the system's answer, one result for each asked permission. */
	private void answer(int result) {
		PermissionUtil.getInstance().requestPermissions(activity, 101, callBack);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// One result per requested permission, all the same value. For example, PERMISSION_DENIED
		// for every entry makes the whole request a refusal.
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, result);
		PermissionUtil.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, results);
	}

	@Test
	public void grantAnswersSuccess() {
		answer(PackageManager.PERMISSION_GRANTED);
		assertEquals("success;", answers.toString());

		// 已授予时不再弹申请, 直接成功
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.READ_PHONE_STATE);
		PermissionUtil.getInstance().requestPermissions(activity, 101, callBack);
		assertEquals("success;success;", answers.toString());
	}

	@Test
	public void refusalAnswersFailOrRejectWhenNotToBeAskedAgain() {
		// With the rationale still on for write storage, a denial answers only fail.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals("fail;", answers.toString());

		// With the rationale off, the same denial answers reject naming write storage, and no
		// second fail.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals("fail;reject android.permission.WRITE_EXTERNAL_STORAGE;", answers.toString());
	}
}
