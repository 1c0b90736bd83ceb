/*
 * Arms a wake-up alarm four hours ahead that broadcasts to AlarmReceiver, which starts this
 * service again, giving a repeating reminder.
 */
package com.welraria.wode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class AlarmService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("当前时间：");
            }
        }).start();

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 4 × 60 × 60 × 1000 = 14,400,000 ms, well inside int range.
        int anHour = 4 * 60 * 60 * 1000;       //时间：毫秒
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent i = new Intent(this, AlarmReceiver.class);
        // Flags 0 and request code 0 make repeated starts match the same PendingIntent. set() then
        // replaces the pending alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
