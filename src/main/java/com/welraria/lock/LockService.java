package com.welraria.lock;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Timer;

public class LockService extends Service {
    public static final int FOREGROUND_ID = 0;
    private Timer mTimer;
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in the foreground with an empty Notification under FOREGROUND_ID.
        startForeground(FOREGROUND_ID, new Notification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTimer() {
        // Repeated onStartCommand calls reuse one timer. The task runs at once and then every 1000
        // ms.
        if (null == mTimer){
            mTimer = new Timer();
            // API 23 and up use LockTaskOfAndroidN; older versions use LockTask.
            if (Build.VERSION.SDK_INT >= 23) {
                LockTaskOfAndroidN lockTask = new LockTaskOfAndroidN(this);
                mTimer.schedule(lockTask,0,1000);
            }else{
                LockTask task = new LockTask(this);
                mTimer.schedule(task,0,1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);

        mTimer.cancel();
        mTimer.purge();
        // Clearing the reference lets a later start create a new Timer.
        mTimer = null;

        super.onDestroy();
    }
}
