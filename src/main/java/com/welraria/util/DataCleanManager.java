package com.welraria.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存：内部与外部缓存目录、WebView 缓存
 */
public class DataCleanManager {
	public static void cleanApplicationData(Context context) {
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getExternalCacheDir());
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}

	private static void deleteChildren(File dir) {
		if (dir == null || !dir.isDirectory()) return;
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) deleteChildren(f);
			f.delete();
		}
	}
}
