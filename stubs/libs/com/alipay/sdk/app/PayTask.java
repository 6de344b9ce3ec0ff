/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project
 * because the Alipay SDK is not served. It never pays: every payV2 call answers unpaid, with the
 * result map Alipay gives when the user cancels (resultStatus "6001"). No money moves, no order
 * string is checked or sent anywhere.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Always unpaid: resultStatus "6001" (user cancelled), an empty result and a memo. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "用户取消");
		return result;
	}
}
