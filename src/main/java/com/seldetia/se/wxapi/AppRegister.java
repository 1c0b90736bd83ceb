/*
 * Receives broadcasts sent to this receiver and does nothing with them, because onReceive has an
 * empty body.
 */
package com.seldetia.se.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
