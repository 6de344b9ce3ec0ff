/*
 * Sends a set of image URIs to one fixed package through a multi-send intent, or shows a toast
 * when no activity in that package can take it.
 */
package com.lanvanor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 多图分享到微信(交给系统分享, 限定微信的包名)
 */
public class ShareUtils {

	private static final String WEIXIN_PACKAGE = "com.tencent.mm";
	private Context context;

	public ShareUtils(Context context) {
		this.context = context;
	}

	/**
	 * 设置要分享的图片并打开微信的分享界面
	 */
	public void setUri(Uri[] uris) {
		// An empty array opens nothing.
		if (uris.length == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		intent.setPackage(WEIXIN_PACKAGE);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(uris)));
		// NEW_TASK lets the start work from a non-activity context; the read grant lets the
		// receiving app open content URIs.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Checking resolution first avoids ActivityNotFoundException when the package is not
		// installed.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			ToastUtil.showToast(context, "您还没有安装微信");
			return;
		}
		context.startActivity(intent);
	}
}
