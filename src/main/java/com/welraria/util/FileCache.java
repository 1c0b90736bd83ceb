package com.welraria.util;

import android.content.Context;

import java.io.File;

/**
 * 图片的本地缓存目录，文件名取自 url 的哈希
 */
public class FileCache {
	private final File cacheDir;

	public FileCache(Context context) {
		File dir = context.getExternalCacheDir();
		cacheDir = new File(dir != null ? dir : context.getCacheDir(), "images");
		if (!cacheDir.exists()) cacheDir.mkdirs();
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url == null ? 0 : url.hashCode()));
	}
}
