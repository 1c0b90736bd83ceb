package com.welraria.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 登录线程：把加密的登录数据提交到 url（附带设备参数），服务器返回 DES 密文。
 * 结果发给 handler：what=1 用户信息（JSON），2 号码未注册，4 登录失败，0 网络错误（obj 为 ""）
 */
public class LogInUtil implements Runnable {
	private final Activity activity;
	private final Handler handler;
	private final String url;
	private final String userName;
	private final String data;
	private final boolean otherLogin;

	private LogInUtil(Activity activity, Handler handler, String url, String userName, String data, boolean otherLogin) {
		this.activity = activity;
		this.handler = handler;
		this.url = url;
		this.userName = userName == null ? "" : userName;
		this.data = data == null ? "" : data;
		this.otherLogin = otherLogin;
	}

	/**
	 * @param userName   第三方登录的 openid 等附加数据，可为 ""
	 * @param data       DES 加密后的登录数据（第三方登录为 ""）
	 * @param otherLogin 第三方/闪验登录
	 */
	public static LogInUtil getInstance(Activity activity, Handler handler, String url, String userName, String data, boolean otherLogin) {
		return new LogInUtil(activity, handler, url, userName, data, otherLogin);
	}

	@Override
	public void run() {
		Message msg = Message.obtain(handler, 0, "");
		try {
			String body = URLUtil.getInstance().LoginServer(url + Tools.getPoststring(activity), 1, userName, data, false);
			MyLog.d("LogInUtil", (otherLogin ? "other " : "") + body);
			if (!StringUtil.isNull(body)) {
				JSONObject json = new JSONObject(body);
				if ("success".equals(json.optString("status"))) {
					JSONObject user = json.optJSONObject("loginBean");
					msg.what = 1;
					msg.obj = (user != null ? user : json).toString();
				} else {
					msg.what = json.optInt("flag") == 7 ? 2 : 4;
					msg.obj = body;
				}
			}
		} catch (Exception e) {
			MyLog.e("LogInUtil", "login " + e);
		}
		handler.sendMessage(msg);
	}
}
