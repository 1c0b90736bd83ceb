package com.welraria.base64;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求/响应加解密：DES/ECB/PKCS5Padding，密文为不换行的标准 Base64
 */
public class DesUtil {
	private static final String KEY = "ShiSe888";

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("US-ASCII"))));
		return c;
	}

	/** 加密，失败时返回 null */
	public static String encrypt(String plain) {
		if (plain == null) return null;
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** 解密，不是密文时返回 null */
	public static String decrypt(String text) {
		if (text == null) return null;
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
