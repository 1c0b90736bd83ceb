// Stand-in for the shanyan (Chuanglan) one-key login SDK: no carrier sign-in is possible here, so pre-fetch and the auth page report failure.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static final int FAILED = 1023;
    private static final String UNSUPPORTED = "{\"innerCode\":-1,\"innerDesc\":\"本环境不支持运营商一键登录\"}";
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.getInitStatus(1022, "{\"innerCode\":0,\"innerDesc\":\"初始化成功\"}");
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.getPhoneInfoStatus(FAILED, UNSUPPORTED);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void openLoginAuth(boolean finishAfterLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        main.post(new Runnable() {
            public void run() {
                if (openListener != null) openListener.getOpenLoginAuthStatus(FAILED, UNSUPPORTED);
            }
        });
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
    }
}
