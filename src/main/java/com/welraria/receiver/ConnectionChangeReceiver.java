/*
 * Broadcast receiver that starts ConnectionChange only when three things hold: Wi-Fi is connected,
 * "salenet" in the "ShiSe" preferences is still false, and Tools.getIsSystemApp returns "1". After
 * a successful request stores true, later broadcasts skip the request. Two static helpers read the
 * connected state of the Wi-Fi and mobile networks. getData adds the receive and transmit byte
 * counts for the uid of the "com.welraria" package.
 */
package com.welraria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.welraria.util.MyLog;
import com.welraria.util.Tools;

public class ConnectionChangeReceiver extends BroadcastReceiver{

	private SharedPreferences sp;
	PackageManager packageManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		packageManager = context.getPackageManager();
		sp = context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		boolean salenet = sp.getBoolean("salenet",false);
		// Returns early when neither network is connected, so nothing is logged or requested.
		if (!isWifiConnectInternet(context) && !isMobileConnectInternet(context)){
			return;
		}
		MyLog.i("H","ConnectionChangeReceiver isWifiConnected="+isWifiConnectInternet(context)+" salenet="+salenet+" 内置="+ Tools.getIsSystemApp(context));
		if (isWifiConnectInternet(context) && !salenet && "1".equals(Tools.getIsSystemApp(context))){
			ConnectionChange.ConnectionChangeAction(context);
		}
	}


	/**
	 * @return 检测wifi是否有网络连接
	 */
	public static boolean isWifiConnectInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo gives null when the device has no network of that type, and that case
		// counts as not connected.
		if (activeNetInfo != null) {
			return activeNetInfo.isConnected();
		}
		return false;
	}
	/**
	 * @return 检测移动数据是否有网络连接
	 */
	public static boolean isMobileConnectInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (activeNetInfo != null) {
			return activeNetInfo.isConnected();
		}
		return false;
	}

	/**
	 * 获得当前app的流量情况
	 */
	public long getData(){
		try {
			ApplicationInfo info = packageManager.getApplicationInfo("com.welraria", PackageManager.GET_ACTIVITIES);
			long up = TrafficStats.getUidRxBytes(info.uid);
			long down = TrafficStats.getUidTxBytes(info.uid);
			// TrafficStats returns a negative value when counts are unsupported. If either count
			// is negative the total is 0, and a missing package also gives 0.
			if ((up < 0) || (down < 0))
				return 0;
			else
				return up + down;
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.e("H", "网络切换 " + e.toString());
			return 0;
		}
	}

}
