package com.welraria.util;

import android.content.Context;

import java.net.URLEncoder;

/**
 * 页面访问统计：把 “类型#页面#动作” 与商品 id、用户 id 提交到统计接口，不关心返回
 */
public class StatisticsPageUsersThread implements Runnable {
	private static final String URL = "https://stats.example/protocol/pageusers?";
	private final Context context;
	private final String id;
	private final String page;

	public StatisticsPageUsersThread(Context context, String id, String page) {
		this.context = context.getApplicationContext();
		this.id = id;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			if (!Tools.isConnectInternet(context)) return;
			int aid = context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE).getInt(Constants.LoginId, 0);
			String params = "&page=" + URLEncoder.encode(page == null ? "" : page, "UTF-8")
					+ "&id=" + (id == null ? "" : URLEncoder.encode(id, "UTF-8"))
					+ "&aid=" + aid + Tools.getPoststring(context);
			URLUtil.getInstance().invokeURL(URL, params);
		} catch (Exception e) {
			MyLog.e("StatisticsPageUsersThread", "stat " + e);
		}
	}
}
