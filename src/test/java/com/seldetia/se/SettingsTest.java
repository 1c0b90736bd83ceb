package com.seldetia.se;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixrovio.galaxy.util.MyApplication;
import com.seldetia.stub.StubServer;
import com.welraria.util.Constants;
import com.welraria.wode.SettingCenterActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (balance reminder, clear cache, log out) and deleting the account, each with a user of its own. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private String phone;

    @Before
    public void setUp() {
        AppDriver.startServer();
        phone = AppDriver.registerNew();
        assertNotNull("own user signed up", phone);
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("ShiSe", 0);
        assertTrue("profile saved", AppDriver.waitUntil(() -> phone.equals(sp.getString(Constants.phone, "")), 10000));
    }

    @Test
    public void reminderSwitchClearCacheAndLogOut() throws Exception {
        SettingCenterActivity s = open();
        CheckBox remind = s.findViewById(R.id.cb_yuetixing);
        assertTrue("served setting: on", AppDriver.waitUntil(remind::isChecked, 10000));
        remind.performClick();
        assertTrue("the stand-in keeps it off", AppDriver.waitUntil(() -> "2".equals(StubServer.state().account(phone).get("push").getAsString()), 10000));

        File cached = new File(s.getCacheDir(), "img/old.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) { out.write(1); }
        s.findViewById(R.id.qingchuhuancun).performClick();
        assertFalse(cached.exists());
        assertTrue(AppDriver.toast().contains(s.getString(R.string.useractivity_cache_is_empty)));

        s.findViewById(R.id.tuichu).performClick();
        assertTrue(s.isFinishing());
        assertFalse(MyApplication.getInstance().getPersistentCookieStore().hasLogin());
    }

    /** Delete account: ask for the SMS code, enter it, confirm; logged out and the number is no longer registered. */
    @Test
    public void deleteAccountWithSmsCode() {
        SettingCenterActivity s = open();
        Dialog d = requestDeletionCode(s);
        ((EditText) d.findViewById(R.id.et_yzm)).setText(StubServer.state().smsCode(phone));
        d.findViewById(R.id.dialog_ok).performClick();
        assertTrue(AppDriver.waitUntil(s::isFinishing, 10000));
        assertFalse(MyApplication.getInstance().getPersistentCookieStore().hasLogin());
        assertNull("account gone", StubServer.state().account(phone));
    }

    /** A wrong code is refused: the reason is shown and the user stays logged in. */
    @Test
    public void deleteAccountWithWrongCodeKeepsAccount() {
        SettingCenterActivity s = open();
        Dialog d = requestDeletionCode(s);
        String code = StubServer.state().smsCode(phone);
        ((EditText) d.findViewById(R.id.et_yzm)).setText(code.equals("000000") ? "111111" : "000000");
        d.findViewById(R.id.dialog_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null && AppDriver.shownDialog() != d
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("未能成功注销帐户"), 10000));
        assertTrue(AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("验证码错误"));
        assertFalse(s.isFinishing());
        assertTrue(MyApplication.getInstance().getPersistentCookieStore().hasLogin());
    }

    private static SettingCenterActivity open() {
        return AppDriver.launch(SettingCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingCenterActivity.class));
    }

    /** Unregister row -> dialog; confirming without a code shows the code row; "get code" sends it. */
    private Dialog requestDeletionCode(SettingCenterActivity s) {
        s.findViewById(R.id.unregister_rl).performClick();
        Dialog d = AppDriver.shownDialog();
        assertNotNull(d);
        d.findViewById(R.id.dialog_ok).performClick();
        String before = StubServer.state().smsCode(phone);
        d.findViewById(R.id.btn_yzm).performClick();
        assertTrue("code sent", AppDriver.waitUntil(() -> !StubServer.state().smsCode(phone).equals(before), 10000));
        waitForWorkers("UnregisterSendSms_Thread");
        return d;
    }

    /** Once the stand-in has seen a worker's request: waits until the worker is done, then lets the main looper handle its answer. */
    private static void waitForWorkers(String worker) {
        assertTrue(worker, AppDriver.waitUntil(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(st -> java.util.Arrays.stream(st).anyMatch(f -> f.getClassName().endsWith("$" + worker))), 15000));
        AppDriver.waitUntil(() -> true, 0);
    }
}
