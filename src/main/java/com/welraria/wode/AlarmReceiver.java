/*
 * Posts one notification each time the alarm broadcast arrives, then starts AlarmService again so
 * that the next alarm is armed. onReceive picks one of six random cases. Each case sets a title
 * and a PendingIntent that opens a screen when the notification is tapped. Shared settings are
 * then applied and the notification is posted. AlarmService schedules a delayed broadcast back to
 * this receiver, so the two classes call each other in a loop.
 */
package com.welraria.wode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.welraria.activity.QianggouListActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.huodong.LingquLipinActivity;
import com.seldetia.se.R;

import java.util.Random;

/**
 * 定时提示接受者
 */

public class AlarmReceiver extends BroadcastReceiver {
    private int n = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // A small icon must be set before build() for the notification to be shown.
        builder.setSmallIcon(R.drawable.icon);
        //生成0-5之间的整数
        Random rand = new Random();
        // Every value from 0 to 5 has a case, so each notification gets both a title and a tap
        // target.
        int anInt = rand.nextInt(6);
        switch (anInt) {
            case 0:
                builder.setContentTitle("三周年免费大礼包限时领取");
                //点击之后跳转到大礼包
                Intent i = new Intent(context, LingquLipinActivity.class);
                i.putExtra("huodongid", "1");
                // Every case uses request code 0 with FLAG_UPDATE_CURRENT. A PendingIntent
                // matching an existing one has its extras replaced instead of a second one being
                // created.
                PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
                break;
            case 1:
                // Cases 1 and 4 post the same title and target, so this screen is chosen with
                // probability 2 in 6.
                builder.setContentTitle("现会员首次充值100元送30元");
                //点击之后跳转到充值界面
                Intent i1 = new Intent(context, PayForBalanceActivity.class);
                PendingIntent pi1 = PendingIntent.getActivity(context, 0, i1, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi1);
                break;
            case 2:
                builder.setContentTitle("大家都在用的撩妹神器");
                //点击之后跳转到标签页的第一页
                Intent i2 = new Intent(context, TabPageActivity.class);
                // REORDER_TO_FRONT brings a running TabPageActivity forward instead of stacking a
                // new copy. The setChecked extra of 0 carries the tab choice noted above.
                i2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i2.putExtra("setChecked",0);
                PendingIntent pi2 = PendingIntent.getActivity(context, 0, i2, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi2);
                break;
            case 3:
                builder.setContentTitle("今日团购有爆款特价哦 ");
                //点击之后跳转到团购界面
                Intent i3 = new Intent(context, QianggouListActivity.class);
                PendingIntent pi3 = PendingIntent.getActivity(context, 0, i3, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi3);
                break;
            case 4:
                builder.setContentTitle("现会员首次充值100元送30元");
                //点击之后跳转到充值界面
                Intent i4 = new Intent(context, PayForBalanceActivity.class);
                PendingIntent pi4 = PendingIntent.getActivity(context, 0, i4, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi4);
                break;
            case 5:
                builder.setContentTitle("让娇妻夜夜高潮的秘密");
                //点击之后跳转到标签页的第一页
                Intent i5 = new Intent(context, TabPageActivity.class);
                i5.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i5.putExtra("setChecked",0);
                PendingIntent pi5 = PendingIntent.getActivity(context, 0, i5, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi5);
                break;
        }
        //设置点击之后偶自动取消通知
        builder.setAutoCancel(true);
        //通知使用默认的声音、震动和灯光
        builder.setDefaults(Notification.DEFAULT_ALL);

        // 发送通知
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //设置通知ID
        manager.notify(1, builder.build());
        //循环调用启动下一次通知
        context.startService(new Intent(context, AlarmService.class));
    }

}
