/*
 * Stand-in for the outside library Meiqia customer chat SDK (com.meiqia), written for this
 * project from its callers. There is no chat service here, so build() returns an Intent that
 * opens nothing new: it names the calling activity itself with FLAG_ACTIVITY_SINGLE_TOP, so
 * starting it from that screen only hands the Intent back to it (onNewIntent) and the screen
 * stays as it is. The customized id and client info are accepted and go nowhere.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {

	private final Intent intent;

	public MQIntentBuilder(Context context) {
		intent = new Intent(context, context.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public MQIntentBuilder setCustomizedId(String customizedId) {
		return this;
	}

	public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
		return this;
	}

	public MQIntentBuilder updateClientInfo(HashMap<String, String> clientInfo) {
		return this;
	}

	public Intent build() {
		return intent;
	}
}
