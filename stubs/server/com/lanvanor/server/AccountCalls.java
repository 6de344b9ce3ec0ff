package com.lanvanor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the account calls (log in, SMS codes,
 * passwords, profile, phone and WeChat binding, pay password, picture upload, settings, version)
 * and WeChat's sign-in API (a plain stand-in that turns a code into a token and a user). Each
 * answer has the shape that MyData and the screens read: success "Y"/"N", msg, content.
 */
public class AccountCalls {

	private final MallState state;

	public AccountCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("sphonepwdlogin", this::sphonepwdlogin);
		calls.put("checktoken", this::checktoken);
		calls.put("sphonesmslgoinsend", this::sphonesmslgoinsend);
		calls.put("sphonesmslogin", this::sphonesmslogin);
		calls.put("modifypasswordsendsms", this::modifypasswordsendsms);
		calls.put("modifypasswordverifycode", this::modifypasswordverifycode);
		calls.put("modifypassword", this::modifypassword);
		calls.put("usercentre", this::usercentre);
		calls.put("userinfo", this::userinfo);
		calls.put("modifyuserinfo", this::modifyuserinfo);
		calls.put("usersecurity", this::usersecurity);
		calls.put("GetParam", this::getParam);
		calls.put("newver", this::newver);
		calls.put("applogin", this::applogin);
		calls.put("appbind", this::appbind);
		calls.put("bindsphonesendsms", this::bindsphonesendsms);
		calls.put("bindsphone", this::bindsphone);
		calls.put("modifyophonesmssend", this::sendToOwnPhone);
		calls.put("modifyophonesmsverifycode", this::modifyophonesmsverifycode);
		calls.put("modifynphonesmssend", this::modifynphonesmssend);
		calls.put("modifynphonesmsverifycode", this::modifynphonesmsverifycode);
		calls.put("user_pay_passwd", this::userPayPasswd);
		calls.put("user_pay_update_num", this::sendToOwnPhone);
		calls.put("user_pay_code", this::userPayCode);
		calls.put("upload_pic", this::uploadPic);
		calls.put("/sns/oauth2/access_token", this::wxAccessToken);
		calls.put("/sns/userinfo", this::wxUserinfo);
	}

	public static JsonObject result(String success, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("msg", msg);
		return o;
	}

	static JsonObject content(JsonElement content) {
		JsonObject o = result("Y", "");
		o.add("content", content);
		return o;
	}

	static JsonArray one(JsonObject item) {
		JsonArray a = new JsonArray();
		a.add(item);
		return a;
	}

	static final JsonObject TIMEOUT = result("N", "登录超时");

	static boolean isPhone(String s) {
		return s.matches("1\\d{10}");
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** The whole number s (spaces around it aside), otherwise when it is none. */
	static int toInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The amount s, null when it is no number. */
	static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Page index (from 1; below 1 the first) of size items of the list; none when size is below 1. */
	static <T> List<T> page(List<T> all, int index, int size) {
		int n = Math.max(size, 0);
		int from = Math.min(all.size(), (Math.max(index, 1) - 1) * n);
		return all.subList(from, Math.min(all.size(), from + n));
	}

	/** The page of the list the request names under indexName (from 1) and sizeName; all of it when they are not
	 * sent. */
	static <T> List<T> page(List<T> all, Request r, String indexName, String sizeName) {
		int size = r.param(sizeName).isEmpty() ? all.size() : Integer.parseInt(r.param(sizeName));
		return page(all, r.param(indexName).isEmpty() ? 1 : Integer.parseInt(r.param(indexName)), size);
	}

	/** 手机号密码登录: pwd comes through DesUtil; msg is the token. */
	JsonObject sphonepwdlogin(Request r) {
		User u = state.userByPhone(r.param("sphone"));
		if (u == null) {
			return result("N", "该手机号未注册");
		}
		if (u.pwd == null || u.pwd.isEmpty()) {
			return result("N", "未设置登录密码，请使用验证码登录");
		}
		if (!u.pwd.equals(MallState.decrypt(r.param("pwd")))) {
			return result("N", "密码错误");
		}
		return result("Y", state.login(u));
	}

	JsonObject checktoken(Request r) {
		return state.user(r) != null ? result("Y", "令牌有效") : result("N", "令牌无效");
	}

	/** The first screen sends DesUtil.encrypt("a" + phone), the resend the plain phone. */
	JsonObject sphonesmslgoinsend(Request r) {
		String phone = r.param("sphone");
		if (!isPhone(phone)) {
			phone = MallState.decrypt(phone);
			phone = phone.startsWith("a") ? phone.substring(1) : phone;
		}
		if (!isPhone(phone)) {
			return result("N", "手机号码格式不正确");
		}
		state.sendSms(phone);
		return result("Y", "验证码已发送");
	}

	/** 短信登录, registering a new phone. The token is both msg (MyData) and token (the screen). */
	JsonObject sphonesmslogin(Request r) {
		String phone = r.param("sphone");
		if (!state.smsMatches(phone, r.param("smscode"))) {
			return result("N", "验证码错误");
		}
		state.sms.remove(phone);
		User u = state.userByPhone(phone);
		boolean isNew = u == null;
		if (isNew) {
			u = state.newUser();
			u.phone = phone;
			u.nick = "用户" + phone.substring(7);
		}
		String token = state.login(u);
		JsonObject o = result("Y", token);
		o.addProperty("token", token);
		o.addProperty("is_newreg", isNew ? "Y" : "N");
		o.addProperty("isbindshop", u.shopId == null ? "N" : "Y");
		return o;
	}

	/** The phone of the request: sphone when sent (forgotten password), else the account's. */
	private String phoneOf(Request r) {
		if (!r.param("sphone").isEmpty()) {
			return r.param("sphone");
		}
		User u = state.user(r);
		return u == null ? null : u.phone;
	}

	JsonObject modifypasswordsendsms(Request r) {
		String phone = phoneOf(r);
		if (phone == null) {
			return state.user(r) == null ? TIMEOUT : result("N", "未绑定手机号");
		}
		if (state.userByPhone(phone) == null) {
			return result("N", "该手机号未注册");
		}
		state.sendSms(phone);
		return result("Y", "验证码已发送");
	}

	/** On "Y" msg is the checked code, which the screens hand to modifypassword. */
	JsonObject modifypasswordverifycode(Request r) {
		String code = r.param("smscode");
		return state.smsMatches(phoneOf(r), code) ? result("Y", code) : result("N", "验证码错误");
	}

	/** By phone and code (forgotten), by token and code, or by token alone when none is set. */
	JsonObject modifypassword(Request r) {
		String pwd = MallState.decrypt(r.param("pwd"));
		if (pwd.isEmpty()) {
			return result("N", "请输入密码");
		}
		User u = r.param("sphone").isEmpty() ? state.user(r) : state.userByPhone(r.param("sphone"));
		if (u == null) {
			return r.param("sphone").isEmpty() ? TIMEOUT : result("N", "该手机号未注册");
		}
		String code = r.param("smscode");
		if (code.isEmpty()) {
			if (u.pwd != null && !u.pwd.isEmpty()) {
				return result("N", "请通过短信验证码修改密码");
			}
		} else if (state.smsMatches(u.phone, code)) {
			state.sms.remove(u.phone);
		} else {
			return result("N", "验证码错误");
		}
		u.pwd = pwd;
		return result("Y", "密码设置成功");
	}

	/** 用户中心 (MyInfo), with the counts of the account's orders by state, footprints, coupons and collections. */
	JsonObject usercentre(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonObject info = new JsonObject();
		info.addProperty("nuser_id", u.id);
		info.addProperty("snick_name", nz(u.nick));
		info.addProperty("slevel_name", nz(u.level));
		info.addProperty("shead_img", nz(u.head));
		info.addProperty("slogin_name", u.loginName());
		OrderCalls.counts(state, u, info);
		info.addProperty("couponcount", String.valueOf(state.coupons.stream() // 未使用的优惠券
				.filter(c -> c.nuser_id.equals(u.id) && "未使用".equals(c.sstatus)).count()));
		info.addProperty("msgcount", String.valueOf(state.unread(u, null)));
		return content(one(info));
	}

	/** 个人信息 (PersonalcenterInfo). */
	JsonObject userinfo(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonObject info = new JsonObject();
		info.addProperty("nuser_id", u.id);
		info.addProperty("is_shop", u.shopId == null ? "N" : "Y");
		info.addProperty("nshop_id", nz(u.shopId));
		info.addProperty("slogin_name", u.loginName());
		info.addProperty("snick_name", nz(u.nick));
		info.addProperty("shead_img", nz(u.head));
		info.addProperty("ssex", nz(u.sex));
		info.addProperty("sbirthday", nz(u.birthday));
		return content(one(info));
	}

	JsonObject modifyuserinfo(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String value = r.param("value");
		String stype = r.param("stype");
		if (stype.equals("shead_img")) {
			u.head = value;
		} else if (stype.equals("snick_name")) {
			if (value.trim().isEmpty()) {
				return result("N", "昵称不能为空");
			}
			u.nick = value;
		} else if (stype.equals("ssex")) {
			u.sex = value;
		} else if (stype.equals("sbirthday")) {
			u.birthday = value;
		} else {
			return result("N", "参数错误");
		}
		return result("Y", "修改成功");
	}

	JsonObject usersecurity(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonObject o = result("Y", "");
		o.addProperty("sphone", nz(u.phone));
		o.addProperty("is_bindsphone", u.phone != null ? "Y" : "N");
		o.addProperty("is_bindspwd", u.pwd != null && !u.pwd.isEmpty() ? "Y" : "N");
		o.addProperty("is_bindwx", u.openid != null ? "Y" : "N");
		o.addProperty("is_paypwd", u.payPwd != null && !u.payPwd.isEmpty() ? "Y" : "N");
		return o;
	}

	/** 按键名取参数: msg is the value. */
	JsonObject getParam(Request r) {
		String value = state.params.get(r.param("skey"));
		return value != null ? result("Y", value) : result("N", "参数不存在");
	}

	/** The newest Android (stype 1) version. */
	JsonObject newver(Request r) {
		JsonObject newest = null;
		for (JsonElement e : state.versions) {
			JsonObject v = e.getAsJsonObject();
			if (v.get("stype").getAsString().equals("1") && (newest == null
					|| v.get("nver_no").getAsInt() > newest.get("nver_no").getAsInt())) {
				newest = v;
			}
		}
		return newest == null ? result("N", "暂无版本") : content(one(newest));
	}

	/** 微信登录: finds or makes the account of the openid; is_newreg "Y" while it has no phone. */
	JsonObject applogin(Request r) {
		String openid = r.param("openid");
		if (openid.isEmpty()) {
			return result("N", "微信授权失败");
		}
		User u = state.userByOpenid(openid);
		if (u == null) {
			u = state.newUser();
			u.openid = openid;
			u.nick = r.param("nickname");
			if (!r.param("headimgurl").isEmpty()) {
				u.head = r.param("headimgurl");
			}
			u.sex = r.param("sex").equals("1") ? "男" : r.param("sex").equals("2") ? "女" : "";
		}
		JsonObject o = result("Y", state.login(u));
		o.addProperty("is_newreg", u.phone == null ? "Y" : "N");
		return o;
	}

	/** 绑定微信 to the logged-in account; msg is the token again. */
	JsonObject appbind(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		User other = state.userByOpenid(r.param("openid"));
		if (r.param("openid").isEmpty() || other != null && other != u) {
			return result("N", other != null ? "该微信已绑定其他账号" : "微信授权失败");
		}
		u.openid = r.param("openid");
		return result("Y", r.param("token"));
	}

	JsonObject bindsphonesendsms(Request r) {
		if (state.user(r) == null) {
			return TIMEOUT;
		}
		String phone = r.param("sphone");
		if (!isPhone(phone)) {
			return result("N", "手机号码格式不正确");
		}
		User owner = state.userByPhone(phone);
		if (owner != null && owner.openid != null) {
			return result("N", "该手机号已绑定其他微信");
		}
		state.sendSms(phone);
		return result("Y", "验证码已发送");
	}

	/** Binds the phone to the WeChat account; a phone that has an account takes the WeChat over. */
	JsonObject bindsphone(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String phone = r.param("sphone");
		if (!state.smsMatches(phone, r.param("smscode"))) {
			return result("N", "验证码错误");
		}
		User owner = state.userByPhone(phone);
		if (owner != null && owner != u) {
			if (owner.openid != null) {
				return result("N", "该手机号已绑定其他微信");
			}
			owner.openid = u.openid;
			state.users.remove(u);
			for (Map.Entry<String, User> t : state.tokens.entrySet()) {
				if (t.getValue() == u) {
					t.setValue(owner);
				}
			}
		} else {
			u.phone = phone;
		}
		state.sms.remove(phone);
		return result("Y", "绑定成功");
	}

	/** Sends a code to the account's own phone (changing the phone, forgotten pay password). */
	private JsonObject sendToOwnPhone(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (u.phone == null) {
			return result("N", "未绑定手机号");
		}
		state.sendSms(u.phone);
		return result("Y", "验证码已发送");
	}

	/** On "Y" msg is the old phone's code, sent again with modifynphonesmsverifycode. */
	JsonObject modifyophonesmsverifycode(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String code = r.param("smscode");
		return state.smsMatches(u.phone, code) ? result("Y", code) : result("N", "验证码错误");
	}

	JsonObject modifynphonesmssend(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String phone = r.param("sphone");
		if (!isPhone(phone)) {
			return result("N", "手机号码格式不正确");
		}
		if (state.userByPhone(phone) != null) {
			return result("N", phone.equals(u.phone) ? "新手机号不能与原手机号相同" : "该手机号已注册");
		}
		state.sendSms(phone);
		return result("Y", "验证码已发送");
	}

	/** smscode: the old phone's code; ssmscode: the new phone's. */
	JsonObject modifynphonesmsverifycode(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String phone = r.param("sphone");
		if (!state.smsMatches(u.phone, r.param("smscode"))) {
			return result("N", "原手机验证码错误");
		}
		if (!state.smsMatches(phone, r.param("ssmscode"))) {
			return result("N", "验证码错误");
		}
		if (state.userByPhone(phone) != null) {
			return result("N", "该手机号已注册");
		}
		state.sms.remove(u.phone);
		state.sms.remove(phone);
		u.phone = phone;
		return result("Y", "手机号修改成功");
	}

	/** stype 新建 (first time, or after user_pay_code) or 修改 (with the old one); through DesUtil. */
	JsonObject userPayPasswd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String newPwd = MallState.decrypt(r.param("newpwd"));
		if (!newPwd.matches("\\d{6}")) {
			return result("N", "支付密码为6位数字");
		}
		boolean isSet = u.payPwd != null && !u.payPwd.isEmpty();
		if (r.param("stype").equals("新建")) {
			if (isSet && !u.payReset) {
				return result("N", "已设置支付密码");
			}
		} else if (r.param("stype").equals("修改")) {
			if (!isSet || !u.payPwd.equals(MallState.decrypt(r.param("oldpwd")))) {
				return result("N", "原支付密码错误");
			}
		} else {
			return result("N", "参数错误");
		}
		u.payPwd = newPwd;
		u.payReset = false;
		return result("Y", "支付密码设置成功");
	}

	/** Checks the code of a forgotten pay password; then 新建 may replace it. */
	JsonObject userPayCode(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (!state.smsMatches(u.phone, r.param("code"))) {
			return result("N", "验证码错误");
		}
		state.sms.remove(u.phone);
		u.payReset = true;
		return result("Y", "验证成功");
	}

	/** Keeps each "pic" file under a new address on images.example; msg lists them split by "|". */
	JsonObject uploadPic(Request r) {
		if (state.user(r) == null) {
			return TIMEOUT;
		}
		StringBuilder paths = new StringBuilder();
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		for (Request.Part p : r.files) {
			if (!p.field.equals("pic")) {
				continue;
			}
			String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : ".jpg";
			String path = "/upload/pic/" + day + "/" + state.randomHex(6) + ext;
			state.uploads.put("images.example" + path, p.data);
			paths.append(paths.length() > 0 ? "|" : "").append("http://images.example").append(path);
		}
		return paths.length() > 0 ? result("Y", paths.toString()) : result("N", "请选择图片");
	}

	// WeChat's sign-in API stand-in: the same code always stands for the same WeChat user.

	private static JsonObject wxError(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", msg);
		return o;
	}

	JsonObject wxAccessToken(Request r) {
		String code = r.param("code");
		if (code.isEmpty() || !r.param("grant_type").equals("authorization_code")) {
			return wxError(40029, "invalid code");
		}
		if (!state.wxCodesUsed.add(code)) {
			return wxError(40163, "code been used");
		}
		String id = Integer.toHexString(code.hashCode());
		String token = state.randomHex(16);
		state.wxTokens.put(token, "oWx" + id);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", token);
		o.addProperty("expires_in", 7200);
		o.addProperty("refresh_token", state.randomHex(16));
		o.addProperty("openid", "oWx" + id);
		o.addProperty("scope", "snsapi_userinfo");
		o.addProperty("unionid", "uWx" + id);
		return o;
	}

	JsonObject wxUserinfo(Request r) {
		String openid = r.param("openid");
		if (!openid.equals(state.wxTokens.get(r.param("access_token")))) {
			return wxError(40001, "invalid credential, access_token is invalid or not latest");
		}
		JsonObject o = new JsonObject();
		o.addProperty("openid", openid);
		o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
		o.addProperty("sex", 1);
		o.addProperty("province", "广东");
		o.addProperty("city", "广州");
		o.addProperty("country", "CN");
		o.addProperty("headimgurl", "http://img.example/wx/" + openid + ".png");
		o.add("privilege", new JsonArray());
		o.addProperty("unionid", "uWx" + openid.substring(3));
		return o;
	}
}
