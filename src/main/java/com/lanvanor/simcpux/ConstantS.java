package com.lanvanor.simcpux;

/**
 * 微信相关常量
 */
public class ConstantS {

	/**
	 * 微信开放平台的 AppID. 代码里没有真正的 AppID, 这里和 MyData 换取 access_token 时用的占位值一致.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 微信授权登录返回的 code, 由 WXEntryActivity 在授权成功时写入, 登录页在 onResume 里读取.
	 */
	public static String ACCESS_CODE;
}
