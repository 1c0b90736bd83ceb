package com.welraria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化的 Cookie（保存在 SharedPreferences "ShiSe"），有未过期的 Cookie 即为已登录
 */
public class PersistentCookieStore implements CookieStore {
	private static final String KEY = "PersistentCookies";
	private final SharedPreferences sp;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PersistentCookieStore(Context context) {
		sp = context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		try {
			JSONArray array = new JSONArray(sp.getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value"));
				c.setDomain(o.optString("domain", null));
				c.setPath(o.optString("path", null));
				if (o.has("expiry")) c.setExpiryDate(new Date(o.getLong("expiry")));
				c.setVersion(o.optInt("version"));
				c.setSecure(o.optBoolean("secure"));
				cookies.put(key(c), c);
			}
		} catch (Exception e) {
			MyLog.e("PersistentCookieStore", "load " + e);
		}
		clearExpired(new Date());
	}

	private static String key(Cookie c) {
		return c.getName() + "@" + c.getDomain();
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Cookie c : cookies.values()) {
				JSONObject o = new JSONObject();
				o.put("name", c.getName());
				o.put("value", c.getValue());
				o.put("domain", c.getDomain());
				o.put("path", c.getPath());
				if (c.getExpiryDate() != null) o.put("expiry", c.getExpiryDate().getTime());
				o.put("version", c.getVersion());
				o.put("secure", c.isSecure());
				array.put(o);
			}
		} catch (Exception e) {
			MyLog.e("PersistentCookieStore", "save " + e);
		}
		sp.edit().putString(KEY, array.toString()).commit();
	}

	public synchronized void addCookie(Cookie cookie) {
		if (cookie == null) return;
		if (cookie.isExpired(new Date())) {
			cookies.remove(key(cookie));
		} else {
			cookies.put(key(cookie), cookie);
		}
		save();
	}

	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Cookie c : new ArrayList<Cookie>(cookies.values())) {
			if (c.isExpired(date)) {
				cookies.remove(key(c));
				removed = true;
			}
		}
		if (removed) save();
		return removed;
	}

	public synchronized void clear() {
		cookies.clear();
		save();
	}

	/** 是否已登录（登录成功时服务器写入的 Cookie 仍然有效） */
	public synchronized boolean hasLogin() {
		clearExpired(new Date());
		return !cookies.isEmpty();
	}

	/** 把 store 中的 Cookie 同步给网页 url */
	public void CookieforWebview(Context context, String url, PersistentCookieStore store) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			for (Cookie c : store.getCookies()) {
				cookieManager.setCookie(url, c.getName() + "=" + c.getValue() + "; path=/");
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			MyLog.e("PersistentCookieStore", "webview " + e);
		}
	}
}
