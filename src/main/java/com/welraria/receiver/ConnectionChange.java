/*
 * Runs ConnectionChangeUtil on a new thread. A handler on the main looper stores the outcome as
 * "salenet" in the "ShiSe" preferences: true for message 1, false for 0, and nothing for any other
 * code.
 */
package com.welraria.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

public class ConnectionChange {

	public static void ConnectionChangeAction(final Context context) {
		Handler handler = new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (msg != null) {
					SharedPreferences sp = context.getSharedPreferences("ShiSe",
							Context.MODE_PRIVATE);
					switch (msg.what) {
					case 0:
						sp.edit().putBoolean("salenet", false).commit();
						break;
					case 1:
						sp.edit().putBoolean("salenet", true).commit();
					}
				}
			}
		};
		// getInstance keeps the context and handler from its first call, so later calls reuse that
		// handler.
		new Thread(ConnectionChangeUtil.getInstance(context, handler)).start();
	}
}
