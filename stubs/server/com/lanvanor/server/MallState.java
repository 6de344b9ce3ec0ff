package com.lanvanor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in of the mall server (not part of the app): its whole state, in memory, seeded from
 * seed.json. Tests read it as a user would read the phone, e.g. {@link #sms} for the codes sent.
 */
public class MallState {

	/** A mall account. Field names are those of seed.json. */
	public static class User {
		public String id, phone, pwd, payPwd, nick, head, sex, birthday, level, openid, unionid, shopId;
		/** Set when the SMS code of a forgotten pay password was checked: a new one may be set. */
		public boolean payReset;

		public String loginName() {
			return phone != null ? phone : "wx" + id;
		}
	}

	public final List<User> users = new ArrayList<User>();
	/** Login token -> account. */
	public final Map<String, User> tokens = new HashMap<String, User>();
	/** Phone -> the last SMS code "sent" to it; removed once used. */
	public final Map<String, String> sms = new HashMap<String, String>();
	/** GetParam's settings, by key. */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** App versions as newver answers them (fields of NewVersionInfo). */
	public final JsonArray versions;
	/** WeChat access_token -> openid, given out by the sign-in stand-in. */
	public final Map<String, String> wxTokens = new HashMap<String, String>();
	/** Pictures uploaded through upload_pic, by host + path of the address handed back. */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1000;

	public MallState(File seedFile) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8);
		JsonObject seed;
		try {
			seed = new Gson().fromJson(reader, JsonObject.class);
		} finally {
			reader.close();
		}
		Gson gson = new Gson();
		for (com.google.gson.JsonElement u : seed.getAsJsonArray("users")) {
			User user = gson.fromJson(u, User.class);
			users.add(user);
			nextUserId = Math.max(nextUserId, Integer.parseInt(user.id) + 1);
		}
		for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("params").entrySet()) {
			params.put(e.getKey(), e.getValue().getAsString());
		}
		versions = seed.getAsJsonArray("versions");
	}

	/**
	 * Reads back a value the app sent through com.lanvanor.util.DesUtil: DES/CBC/PKCS5Padding with
	 * the same 8-byte key as key and IV, standard Base64. "" when it does not decrypt.
	 */
	public static String decrypt(String value) {
		try {
			byte[] key = "lvmall88".getBytes(StandardCharsets.US_ASCII);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding", "SunJCE");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	public User userByPhone(String phone) {
		for (User u : users) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	public User userByOpenid(String openid) {
		for (User u : users) {
			if (openid.equals(u.openid)) {
				return u;
			}
		}
		return null;
	}

	/** The account of the request's token, null when it is missing or unknown. */
	public User user(Request request) {
		return tokens.get(request.param("token"));
	}

	public User newUser() {
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.level = "普通会员";
		u.head = "http://images.example/upload/head/" + u.id + ".png";
		users.add(u);
		return u;
	}

	/** Gives out a new login token for the account. */
	public String login(User user) {
		String token = randomHex(16);
		tokens.put(token, user);
		return token;
	}

	/** "Sends" a new 6-digit code to the phone, i.e. records it in {@link #sms}. */
	public String sendSms(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		sms.put(phone, code);
		return code;
	}

	/** Whether the code is the last one sent to the phone. */
	public boolean smsMatches(String phone, String code) {
		return phone != null && !code.isEmpty() && code.equals(sms.get(phone));
	}

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	public void putUpload(String hostAndPath, byte[] data) {
		uploads.put(hostAndPath, data);
	}

	public byte[] upload(String hostAndPath) {
		synchronized (this) {
			return uploads.get(hostAndPath);
		}
	}
}
