package com.ixrovio.galaxy.version;

import java.io.Serializable;

/**
 * 新版本信息（服务器 upVer 返回）
 */
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String version;
	private final String size;
	private final String text;
	private final String path;
	private final String ifLevel;

	/** title、time 不显示 */
	public VersionInfo(String title, String version, String size, String text, String path, String time, String ifLevel) {
		this.version = version;
		this.size = size;
		this.text = text;
		this.path = path;
		this.ifLevel = ifLevel == null ? "0" : ifLevel;
	}

	public String getVersion() {
		return version;
	}

	/** 安装包字节数 */
	public String getSize() {
		return size;
	}

	/** 更新说明，以 # 分行 */
	public String getText() {
		return text == null ? "" : text;
	}

	public String getPath() {
		return path;
	}

	/** "0" 普通更新，其他为强制更新 */
	public String getIfLevel() {
		return ifLevel;
	}
}
