// Stand-in for azhon appupdate 2.x's ScreenUtil.
package com.azhon.appupdate.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
