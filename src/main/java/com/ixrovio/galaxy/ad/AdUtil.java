/*
 * Runnable that fetches one ad and hands it to the caller's Handler: when the device is online it
 * asks URLUtil for an AdInfo at the stored address and posts it as message what 1. Nothing is
 * posted when offline, when no ad comes back, or on any exception.
 */
package com.ixrovio.galaxy.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welraria.util.Tools;
import com.welraria.util.URLUtil;

public class AdUtil implements Runnable {

	private static AdUtil adUtil=null;
	private Context context;
	private Handler handler;
	private String address;
	@Override
	public void run() {
		try {
			if (Tools.isConnectInternet(context)) {
				AdInfo ad = URLUtil.getInstance().getAd(address);

				if(ad!=null){
					Message msg = new Message();
					msg.obj = ad;
					msg.what = 1;
					// The handler delivers the AdInfo on its own looper's thread, not on the
					// thread that ran run().
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private AdUtil(Context context, Handler handler, String address){
		this.context=context;
		this.handler=handler;
		this.address=address;
	}
	
	public static AdUtil getInstance(Context context, Handler handler, String address){
		if(adUtil==null){
			return new AdUtil(context, handler,address);
		}
		return adUtil;
	}
   
}
