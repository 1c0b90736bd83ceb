package com.welraria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具：压缩上传图片、删除文件
 */
public class FileUtils {

	/** 把图片缩到最长边不超过 1280 并存为 JPEG(80) */
	public static void compressFile(String oldPath, String newPath) {
		compress(oldPath, newPath, 1280, 80);
	}

	/** 按 2 的幂缩小到最长边不超过 maxSide，存为 JPEG */
	static boolean compress(String oldPath, String newPath, int maxSide, int quality) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(oldPath, opts);
			if (opts.outWidth <= 0) return false;
			int sample = 1;
			while (Math.max(opts.outWidth, opts.outHeight) / sample > maxSide) sample *= 2;
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(oldPath, opts);
			if (bitmap == null) return false;
			File file = new File(newPath);
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			bitmap.recycle();
			return ok;
		} catch (Exception e) {
			MyLog.e("FileUtils", "compress " + e);
			return false;
		}
	}

	public static void delFile(String path) {
		if (path == null) return;
		File file = new File(path);
		if (file.isFile()) file.delete();
	}
}
