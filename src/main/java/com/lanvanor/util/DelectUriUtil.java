/*
 * Deletes what a Uri points to, choosing the resolver or the file system by scheme.
 */
package com.lanvanor.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 删除Uri指向的文件: content://的交给ContentResolver, 其余按文件路径删除
 */
public class DelectUriUtil {

	public static void deleteUri(Context context, Uri uri) {
		if ("content".equals(uri.getScheme())) {
			context.getContentResolver().delete(uri, null, null);
		} else if (uri.getPath() != null) {
			new File(uri.getPath()).delete();
		}
	}
}
