/*
 * Stand-in for the outside library Meiqia customer chat SDK (com.meiqia), written for this
 * project from its callers: the answer to MQConfig.init.
 */
package com.meiqia.core.callback;

public interface OnInitCallback {
	void onSuccess(String clientId);

	void onFailure(int code, String message);
}
