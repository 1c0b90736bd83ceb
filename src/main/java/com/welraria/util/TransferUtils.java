package com.welraria.util;

import java.net.URLDecoder;

/**
 * 服务器返回内容的转码（URL 编码的 UTF-8 文本）
 */
public class TransferUtils {
	public static String decodeString(String str) {
		if (str == null) return null;
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			MyLog.e("TransferUtils", "decode " + e);
			return str;
		}
	}
}
