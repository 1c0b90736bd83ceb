package com.welraria.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具
 */
public class IOUtils {
	/** 临时图片目录 */
	public static File getTempFolder() {
		return new File(Environment.getExternalStorageDirectory(), "ShiSe/temp");
	}
}
