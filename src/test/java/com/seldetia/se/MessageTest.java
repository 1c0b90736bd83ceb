package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.TabPageActivityExtendsUserMessageTimer;
import com.welraria.util.Constants;
import com.welraria.wode.UserMessageActivity;
import com.welraria.wode.UserMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message timer fetches the user's messages; the inbox lists them, a message reads, a deleted one stays gone. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Test
    public void fetchedMessageIsListedReadAndDeleted() {
        AppDriver.startServer();
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("ShiSe", 0);
        assertTrue(AppDriver.waitUntil(() -> phone.equals(sp.getString(Constants.phone, "")), 10000));

        new TabPageActivityExtendsUserMessageTimer(app); // what the main screen starts; first run after 10 s
        assertTrue("welcome message fetched", AppDriver.waitUntil(() -> sp.getInt("UserMessageCount", 0) == 1, 45000));

        UserMessageActivity inbox = AppDriver.launch(UserMessageActivity.class, new Intent(app, UserMessageActivity.class));
        LinearLayout rows = inbox.findViewById(R.id.msglist_layout);
        assertTrue(AppDriver.waitUntil(() -> rows.getChildCount() == 1, 10000));
        TextView title = rows.getChildAt(0).findViewById(R.id.tv_msg_title);
        assertEquals("欢迎来到十色商城", title.getText().toString());
        title.performClick();

        Intent read = AppDriver.waitForStarted(5000);
        assertEquals(UserMessageDetailActivity.class.getName(), read.getComponent().getClassName());
        UserMessageDetailActivity detail = AppDriver.launch(UserMessageDetailActivity.class, read);
        assertTrue(((TextView) detail.findViewById(R.id.tv_msg_detail)).getText().toString().startsWith("新人注册即送10元优惠券"));
        assertEquals(0, sp.getInt("UserMessageCount", -1));

        rows.getChildAt(0).findViewById(R.id.btn_msg_remove).performClick();
        assertEquals(0, rows.getChildCount());
        UserMessageActivity again = AppDriver.launch(UserMessageActivity.class, new Intent(app, UserMessageActivity.class));
        assertTrue("deleted message stays gone", AppDriver.waitUntil(
                () -> again.findViewById(R.id.nomsg_layout).getVisibility() == View.VISIBLE, 10000));
    }
}
