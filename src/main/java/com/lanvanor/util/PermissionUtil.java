/*
 * Asks at runtime for the four dangerous permissions the app uses and reports the outcome through
 * a PermissionCallBack held by one shared instance. requestPermissions asks only for the ones not
 * yet granted and stores the request code and callback. The system's answer must then be passed to
 * onRequestPermissionsResult, which checks the code, clears the callback and reports the first
 * refusal, or success.
 */
package com.lanvanor.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请: 申请app用到的危险权限, 结果由CommonActivity.onRequestPermissionsResult转交过来
 */
public class PermissionUtil {

	/**
	 * 申请结果回调
	 */
	public interface PermissionCallBack {
		/** 全部权限已授予 */
		void onPermissionSuccess();

		/** 有权限被拒绝, 还可以再次申请 */
		void onPermissionFail();

		/** 权限被拒绝且不再询问, 只能到设置里打开 */
		void onPermissionReject(String permission);
	}

	// 存储(图片, 下载安装包), 相机(拍照), 定位(地图), 手机状态(客服)
	private static final String[] PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.READ_PHONE_STATE};

	/**
	 * Lazily created by the synchronized getInstance, so every caller shares one request code and
	 * callback.
	 */
	private static PermissionUtil instance;
	private int requestCode;
	private PermissionCallBack callBack;

	public static synchronized PermissionUtil getInstance() {
		if (instance == null) {
			instance = new PermissionUtil();
		}
		return instance;
	}

	/**
	 * 申请还没有授予的权限; 都已授予时直接回调onPermissionSuccess
	 */
	public void requestPermissions(Activity activity, int requestCode, PermissionCallBack callBack) {
		List<String> denied = new ArrayList<>();
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			callBack.onPermissionSuccess();
			return;
		}
		// Stored only when a dialog will appear; a new request before the answer arrives replaces
		// both.
		this.requestCode = requestCode;
		this.callBack = callBack;
		ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
	}

	/**
	 * 系统返回申请结果
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// 申请被中断时结果为空, 不算作回答
		if (callBack == null || requestCode != this.requestCode || grantResults.length == 0) {
			return;
		}
		PermissionCallBack cb = callBack;
		// Cleared before calling back, so a repeated or late result with the same code stops at
		// the null check above.
		callBack = null;
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				// The first refused permission decides and later ones are not examined: if a
				// rationale may still be shown, the user can be asked again (fail); otherwise
				// reject names that permission.
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
					cb.onPermissionFail();
				} else {
					cb.onPermissionReject(permissions[i]);
				}
				return;
			}
		}
		cb.onPermissionSuccess();
	}
}
