package com.welraria.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public class ScreenUtil {
	/** 屏幕宽度（px） */
	public static int getWith(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Android P 起全屏页面延伸到刘海区域 */
	public static void androidP_setFullScreenWindowLayoutInDisplayCutout(Activity activity) {
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}
	}
}
