package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welraria.activity.FirstActivity;
import com.welraria.activity.GouwucheFragment;
import com.welraria.activity.Homefragmrent;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.activity.TabPageActivity;
import com.welraria.faxian.FindMainActivity;
import com.welraria.util.ToastSomething;
import com.welraria.wode.UserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The first start shows the agreement; accepting it opens the main screen, whose home tab shows the stand-in's goods; the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsAgreementThenHomeWithServedGoods() {
        acceptAgreementOnFirstStart();
        Intent next = AppDriver.waitForStarted(5000);
        assertNotNull(next);
        assertEquals(TabPageActivity.class.getName(), next.getComponent().getClassName());
        // a fresh process: the main screen's tabs are new (TabPageActivity keeps them in static fields)
        TabPageActivity.fragmentTab0 = new Homefragmrent();
        TabPageActivity.fragmentTab1 = new FindMainActivity();
        TabPageActivity.fragmentTab2 = new GouwucheFragment();
        TabPageActivity.fragmentTab3 = new UserActivity();
        Activity main = AppDriver.launch(TabPageActivity.class, next);
        RecyclerView home = main.findViewById(R.id.rv_home);
        assertTrue("home lists the served zones and goods", AppDriver.waitUntil(
                () -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0
                        && AppDriver.texts(main.getWindow().getDecorView()).contains("每日签到"), 15000));
    }

    /** A tap on the splash ad opens the ad's goods; the countdown stops there, so no main screen opens on top of it. */
    @Test
    public void splashAdTapStopsTheCountdown() {
        FirstActivity first = acceptAgreementOnFirstStart();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_jump).getVisibility());
        first.findViewById(R.id.splash_image).performClick();
        Intent ad = AppDriver.waitForStarted(5000);
        assertEquals(ShangpinXiangqingActivitytwo.class.getName(), ad.getComponent().getClassName());
        assertEquals("1005", ad.getStringExtra("GoodsID"));
        assertNull("countdown stopped", AppDriver.waitForStarted(6000));
    }

    /** The main screen's purchase notices keep coming when the server gives one delay for both ends of their range. */
    @Test
    public void noticesWithOneDelayKeepShowing() throws Exception {
        ToastSomething notices = new ToastSomething(RuntimeEnvironment.getApplication(), new JSONObject("{\"app\": {\"enabled\": 1,"
                + " \"delay_millis_from\": 1000, \"delay_millis_to\": 1000}, \"users\": [{\"username\": \"alice\"}], \"messages\": [{\"msg_content\": \"刚刚下单\"}]}"));
        notices.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("a** 刚刚下单", AppDriver.toast());
        notices.Dispose();
    }

    private static FirstActivity acceptAgreementOnFirstStart() {
        AppDriver.startServer();
        AppDriver.hostServices();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.seldetia.se", FirstActivity.class.getName());
        FirstActivity first = AppDriver.launch(FirstActivity.class, launcher);
        assertTrue("agreement shown", AppDriver.waitUntil(() -> AppDriver.shownDialog() != null, 10000));
        Dialog agreement = AppDriver.shownDialog();
        AppDriver.withText(agreement.getWindow().getDecorView(), "同意").performClick();
        return first;
    }
}
