/*
 * Works like VersionManagerUtilManually, but both creation and rebinding store
 * context.getApplicationContext() instead of the context passed in. run tests connectivity and
 * posts a checkVersion request. On a non-null reply map it builds a VersionInfo and sends it to
 * the current handler as message what 0.
 */
package com.ixrovio.galaxy.version;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welraria.util.MyLog;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;

import java.util.Map;

/**
 * 版本管理手动
 */
public class VersionManagerUtilManually2 implements Runnable {

	private static VersionManagerUtilManually2 network = null;
	private Handler handler;
	private Context context;

	public static VersionManagerUtilManually2 getInstance(Context context,
			Handler handler) {
		if (network == null) {
			network = new VersionManagerUtilManually2(context, handler);
		} else {
			network.handler = handler;
			// The shared static instance holds the application context rather than the caller's. A
			// null context throws here.
			network.context = context.getApplicationContext();
		}

		return network;
	}

	private VersionManagerUtilManually2(Context context, Handler handler) {

		this.handler = handler;
		this.context = context.getApplicationContext();
	}

	public void run() {
		try {
			MyLog.i("CNCOMAN", "VersionManagerUtilManually checkVersion-2");
			MyLog.i("AAA",Thread.currentThread().getName());
			// Without connectivity the handler receives no message.
			if (Tools.isConnectInternet(context)) {

				String poststring = "&CMDT=" + "checkVersion"
						+ Tools.getPoststring(context);
				String url = "https://www.app-server.example/protocol/upVer?type=6";
				Map<String, String> map = URLUtil.getInstance().getMap(url,
						poststring);
				// A null map ends the run silently.
				if (map != null) {
					VersionInfo versionInfo = new VersionInfo(map.get("VTIT"),
							map.get("VNUM"), map.get("VSIZ"), map.get("VTEX"),
							map.get("VPAT"), map.get("VTIME"), map.get("ifLevel"));

					Message msg = new Message();
					msg.obj = versionInfo;
					msg.what = 0;
					// Receivers should check what == 0 and cast obj to VersionInfo.
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {

			// Exceptions are only printed, so the handler receives nothing.
			e.printStackTrace();
		}

	}

}
