// Stand-in for JD Pay's SDK entry JDPayAuthor: no payment happens; the activity gets result 1024 with payStatus "JDP_PAY_NOTHING" (not paid).
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class JDPayAuthor {
    public static final int JDPAY_RESULT = 1024;

    public void author(final Activity activity, String orderId, String merchant, String appId, String signData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, JDPAY_RESULT, JDPAY_RESULT, new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_NOTHING\"}"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
