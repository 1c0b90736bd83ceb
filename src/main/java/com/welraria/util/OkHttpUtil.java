package com.welraria.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 表单请求，结果回到主线程
 */
public class OkHttpUtil {
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnDataListener {
		void onResponse(String url, String data);

		void onFailure(String url, String error);
	}

	public static void postJson(final String url, FormBody body, final OnDataListener listener) {
		MyLog.i("OkHttpUtil", "url=" + url);
		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				MyLog.e("OkHttpUtil", url + " " + e);
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onFailure(url, String.valueOf(e.getMessage()));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final int code = response.code();
				final String data = response.body() != null ? response.body().string() : "";
				response.close();
				mainHandler.post(new Runnable() {
					public void run() {
						if (code == 200) {
							listener.onResponse(url, data);
						} else {
							listener.onFailure(url, "HTTP " + code);
						}
					}
				});
			}
		});
	}
}
