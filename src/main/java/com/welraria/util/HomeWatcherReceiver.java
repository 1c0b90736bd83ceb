package com.welraria.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welraria.activity.TabPageActivity;

/**
 * 监听 Home 键 / 最近任务键：应用退到后台，回来时需要手势解锁
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) return;
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason) || "recentapps".equals(reason)) {
			MyLog.i("HomeWatcherReceiver", reason);
			TabPageActivity.unlock = true;
			context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE).edit()
					.putBoolean(Constants.isRunningForeground, false).commit();
		}
	}
}
