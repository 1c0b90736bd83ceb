/*
 * A timer task that, on each run, asks the usage-stats service for the apps used in the last 60
 * seconds and treats the one with the latest last-used time as the foreground app. When that
 * package matches the watched package and the shared TabPageActivity.unlock flag is set, it starts
 * UnlockGesturePasswordActivity with the "unlock" extra set to true and then clears the flag. Any
 * other foreground app sets the flag again, so the lock screen opens once per visit to the watched
 * app.
 */
package com.welraria.lock;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import com.welraria.activity.TabPageActivity;
import com.welraria.util.MyLog;

import java.util.List;
import java.util.TimerTask;

public class LockTaskOfAndroidN extends TimerTask {

    public static final String TAG = "LockTask";

    private Context mContext;
    private String testPackageName = "com.seldetia.se";

    public LockTaskOfAndroidN(Context context) {

        mContext = context;
    }

    public void run() {

        UsageStatsManager manager = (UsageStatsManager)mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        if(manager != null) {

            String foregroundApp = "";

            long ts = System.currentTimeMillis();
            // The window is the 60,000 ms ending now, and INTERVAL_BEST lets the system choose the
            // bucket size.
            List<UsageStats> users = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - 60 * 1000, ts);
            MyLog.i("LockTask", "Running app number in last 60 seconds : " + users.size());

            if(users == null || users.isEmpty()) {

                foregroundApp = "";
            } else {

                // pick the most recently used app
                int index = 0;
                // A linear scan keeps the index of the largest getLastTimeUsed. Because the
                // comparison is strict, the earlier entry wins a tie: last-used times of 10, 30
                // and 30 give index 1.
                for(int i = 0; i < users.size(); i++) {

                    if(users.get(i).getLastTimeUsed() > users.get(index).getLastTimeUsed()) {

                        index = i;
                    }
                }

                foregroundApp = users.get(index).getPackageName();
            }

            if(testPackageName.equals(foregroundApp)) {

                // 解锁
                if (TabPageActivity.unlock){
                    Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                    intent.putExtra("unlock",true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

                // The flag is cleared even when no activity was started, so staying in the watched
                // app across later runs does not reopen the lock screen.
                TabPageActivity.unlock = false;
            } else {

                try {
                    TabPageActivity.unlock = true; //设置普通的解锁
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
