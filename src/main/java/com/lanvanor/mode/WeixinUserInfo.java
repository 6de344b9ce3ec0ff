package com.lanvanor.mode;

/**
 * 微信 sns/userinfo 接口返回的用户信息
 */
public class WeixinUserInfo {
	private String openid; // 用户的唯一标识
	private String nickname; // 用户昵称
	private int sex; // 性别，1 男性，2 女性，0 未知
	private String headimgurl; // 用户头像
	private String unionid; // 同一开放平台下的统一标识

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public int getSex() {
		return sex;
	}

	public String getUnionid() {
		return unionid;
	}
}
