/*
 * Encrypts strings sent to the server into Base64 DES text.
 */
package com.lanvanor.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 发往服务器的密码等值先用 DES 加密：DES/CBC/PKCS5Padding，密钥与向量都是 KEY 的 8 个 ASCII 字节，
 * 明文按 UTF-8 取字节，密文用标准 Base64（带 = 补位，不换行）。服务器用同一密钥解密。
 */
public class DesUtil {
	private static final String KEY = "lvmall88";

	/**
	 * 加密，失败时返回 null
	 */
	public static String encrypt(String data) {
		try {
			byte[] key = KEY.getBytes(StandardCharsets.US_ASCII);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The same key bytes serve as the IV, so the server must use them for both to decrypt.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
			return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Also reached when data is null, since getBytes then throws inside the try.
			return null;
		}
	}
}
