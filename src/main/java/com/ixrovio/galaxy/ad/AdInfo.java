/*
 * Holds an ad's icon address and the bitmap read from it. The String constructor downloads the
 * image at once on the calling thread, so getBitmap returns null until that fetch succeeds and
 * stays null if it fails.
 */
package com.ixrovio.galaxy.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welraria.util.MyLog;

import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

public class AdInfo implements Serializable{
	
   private String icon ;
   private Bitmap bitmap=null;
   
   public AdInfo(){
	   
   }
   
   public AdInfo(String icon){
	   this.icon=icon;
	   setBitmap();
   }

public Bitmap getBitmap() {
	return bitmap;
}

/**
 * Any bad address or read error is printed and swallowed, leaving bitmap unchanged.
 */
public void setBitmap() {
	try {
		try {
			URL url = new URL(icon);
			MyLog.i("CNCOMAN", icon);
			URLConnection conn = url.openConnection();
			BitmapDrawable bd = new BitmapDrawable(conn.getInputStream());
			bitmap = bd.getBitmap();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	} finally {
	}
}

public String getIcon() {
	return icon;
}

public void setIcon(String icon) {
	this.icon = icon;
}
   
   
}
