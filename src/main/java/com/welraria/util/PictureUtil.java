package com.welraria.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 评价/退款上传图片：相册目录、复制、压缩保存
 */
public class PictureUtil {
	/** 拍照与选图存放的目录 */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ShiSe");
		if (!dir.exists()) dir.mkdirs();
		return dir;
	}

	public static void CopySdcardFile(String fromFile, String toFile) {
		try {
			InputStream in = new FileInputStream(fromFile);
			OutputStream out = new FileOutputStream(toFile);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			in.close();
			out.close();
		} catch (Exception e) {
			MyLog.e("PictureUtil", "copy " + e);
		}
	}

	/** 把图片缩小（最长边不超过 960）后以 JPEG(70) 覆盖保存 */
	public static boolean save(String path) {
		return FileUtils.compress(path, path, 960, 70);
	}
}
