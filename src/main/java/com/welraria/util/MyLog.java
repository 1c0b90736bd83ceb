package com.welraria.util;

import android.util.Log;

/**
 * 日志工具：isDebug 为 false 时只输出错误和警告
 */
public class MyLog {
	public static boolean isDebug = false;

	public static void v(String tag, String msg) {
		if (isDebug) Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (isDebug) Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isDebug) Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
