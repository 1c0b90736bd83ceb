/*
 * Runnable that, when Tools reports a connection, sends the string from Tools.getPostNetstring to
 * the salenet setup endpoint and reports to the handler. It sends what=1 with the "ret" field when
 * "status" is "success", and what=0 for any other status or an empty result. With no connection it
 * sends nothing, and any exception is only printed.
 */
package com.welraria.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;

import org.json.JSONObject;

public class ConnectionChangeUtil implements Runnable {

	private Handler handler;
	private Context context;

	private static ConnectionChangeUtil network;

	/**
	 * A lazy singleton without synchronization: the context and handler from the first call are
	 * kept for every later run.
	 */
	public static ConnectionChangeUtil getInstance(Context context, Handler handler) {
		if (network == null) {
			network = new ConnectionChangeUtil(context, handler);
		}
		return network;
	}

	private ConnectionChangeUtil(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			MyLog.i("AAA", Thread.currentThread().getName());
			if (Tools.isConnectInternet(context)) {
				String postNetstring = Tools.getPostNetstring(context);
				String result = URLUtil
						.getInstance()
						.getJson(
								"https://api.example/protocol/salenetsetup?",
								postNetstring);

				if (StringUtil.isNull(result)) {
					Message m = new Message();
					m.obj = "";
					m.what = 0;
					handler.sendMessage(m);
				} else {
					JSONObject jso = new JSONObject(result);
					if ("success".equals(jso.optString("status"))) {
						Message m = new Message();
						m.obj = jso.optString("ret");
						m.what = 1;
						handler.sendMessage(m);
					} else {
						Message m = new Message();
						m.obj = jso.optString("ret");
						m.what = 0;
						handler.sendMessage(m);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
