/*
 * Stand-in for the outside library Meiqia customer chat SDK (com.meiqia), written for this
 * project from its callers. Customer chat is an outside service that is not rebuilt here: init
 * answers onSuccess at once with a local client id, and the chat "screen" that MQIntentBuilder
 * names is harmless (see there).
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

	public static boolean isShowClientAvatar;

	public static void init(Context context, String appKey, OnInitCallback callback) {
		callback.onSuccess("local-" + context.getPackageName());
	}
}
