package com.lanvanor.mode;

/**
 * 微信 sns/oauth2/access_token 接口的返回（用 code 换取的 access_token 与 openid）
 */
public class WeixinAccesstokenInfo {
	private String access_token; // 网页授权接口调用凭证，失败时没有此项
	private String openid; // 用户唯一标识

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
