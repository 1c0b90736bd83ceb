package com.welraria.lock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.welraria.activity.TabPageActivity;

import java.util.TimerTask;

/**
 * Polled every second. Leaving the app sets TabPageActivity.unlock, and the next tick with the app
 * on top shows the unlock screen once.
 */
public class LockTask extends TimerTask {

    public static final String TAG = "LockTask";

    private Context mContext;
    private ActivityManager mActivityManager;
    private String testPackageName = "com.seldetia.se";

    public LockTask(Context ctx) {
        super();
        mContext = ctx;
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);// 获取系统的ActivityManager
    }

    @Override
    public void run() {
        // Reads the package of the topmost running task only.
        String topActivity = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        if (!testPackageName.equals(topActivity)) {
            try {
                TabPageActivity.unlock = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //弹出解锁界面
            if(TabPageActivity.unlock) {
                Intent lockIntent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                lockIntent.putExtra("unlock", true);
                // NEW_TASK is required because mContext is the service, not an Activity.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(lockIntent);
            }
            TabPageActivity.unlock = false;
        }
    }
}
