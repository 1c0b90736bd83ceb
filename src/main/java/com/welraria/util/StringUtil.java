package com.welraria.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 空、空白或 "null" 都算空 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 手机号校验
	 * @return 0 为空，1 格式错误，2 正确
	 */
	public static int isMobileNumber(String mobile) {
		if (isNull(mobile)) return 0;
		return MOBILE.matcher(mobile.trim()).matches() ? 2 : 1;
	}

	/** 文件后缀，如 ".apk"；没有后缀时为空字符串 */
	public static String getSuffixOfFileName(String filename) {
		if (isNull(filename)) return "";
		int index = filename.lastIndexOf(".");
		return index == -1 ? "" : filename.substring(index);
	}

	/** 按后缀取得文件存放目录（以 / 结尾，目录不存在时创建） */
	public static String getPath(String suffix) {
		String s = suffix == null ? "" : suffix.toLowerCase(Locale.US);
		String type;
		if (s.equals(".apk") || s.equals(".tmp")) {
			type = "apk";
		} else if (s.equals(".jpg") || s.equals(".jpeg") || s.equals(".png") || s.equals(".gif")) {
			type = "image";
		} else {
			type = "file";
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "ShiSe/" + type);
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
