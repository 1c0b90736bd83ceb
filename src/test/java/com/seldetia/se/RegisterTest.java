package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixrovio.galaxy.util.MyApplication;
import com.seldetia.stub.StubServer;
import com.welraria.wode.LogInByMsgActivity;
import com.welraria.wode.LogInByMsgQActivity;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PersonalCenterActivity;
import com.welraria.wode.WangjimimaActivity;
import com.welraria.wode.ZhuCeActivity;
import com.welraria.wode.ZhucCePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register (number, SMS code, password), forgot password, change password from the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** After the number and the code, the new user sets a password and can log in with it later. */
    @Test
    public void registeredUserSetsPasswordAndLogsInWithIt() {
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        Intent set = AppDriver.waitForStarted(WangjimimaActivity.class, 10000);
        assertNotNull(set);
        assertEquals(phone, set.getStringExtra("phone"));
        setPassword(set, null, "abc123");
        assertTrue(AppDriver.login(phone, "abc123"));
    }

    @Test
    public void registeredNumberIsSentToLogin() {
        Activity a = AppDriver.launch(ZhucCePhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhucCePhoneActivity.class));
        a.findViewById(R.id.iv_gou).performClick();
        ((EditText) a.findViewById(R.id.edit_user)).setText("13800000000");
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogText().contains("本号码已经注册"), 10000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        assertNotNull(AppDriver.waitForStarted(NewLoginActivity.class, 10000));
    }

    @Test
    public void registerNeedsAgreementAndTheSentCode() {
        Activity a = AppDriver.launch(ZhucCePhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhucCePhoneActivity.class));
        ((EditText) a.findViewById(R.id.edit_user)).setText("13712345678");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请先同意使用协议", AppDriver.toast());
        a.findViewById(R.id.iv_gou).performClick();
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null, 10000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        // the code reaches the phone only, and the server, not the screen, checks what is typed
        Intent i = AppDriver.waitForStarted(ZhuCeActivity.class, 10000);
        assertNull(i.getStringExtra("code"));
        Activity z = AppDriver.launch(ZhuCeActivity.class, i);
        ((EditText) z.findViewById(R.id.edit_code)).setText("000000".equals(StubServer.state().smsCode("13712345678")) ? "111111" : "000000");
        z.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> "登录失败！".equals(AppDriver.toast()), 10000));
        assertFalse(AppDriver.waitUntil(() -> MyApplication.getInstance().getPersistentCookieStore().hasLogin(), 1000));
    }

    /** Forgot password: the login screen's link (whose screen, left before its reply, shows no dialog), the SMS code, a new password; the old one stops working. */
    @Test
    public void forgotPasswordResetsIt() {
        String phone = AppDriver.registerNew();
        setPassword(AppDriver.waitForStarted(WangjimimaActivity.class, 10000), null, "old123");
        MyApplication.getInstance().getPersistentCookieStore().clear();

        Activity login = AppDriver.launch(NewLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        login.findViewById(R.id.ll_pass).performClick();
        ((EditText) login.findViewById(R.id.edit_user)).setText(phone);
        View link = login.findViewById(R.id.other_login);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent byMsg = AppDriver.waitForStarted(LogInByMsgActivity.class, 10000);
        assertEquals(phone, byMsg.getStringExtra("phone"));
        Activity left = AppDriver.launch(LogInByMsgActivity.class, byMsg);
        left.findViewById(R.id.btn_login).performClick();
        left.finish();
        assertFalse("no dialog on the screen left before the reply", AppDriver.waitUntil(() -> AppDriver.shownDialog() != null, 3000));
        Activity m = AppDriver.launch(LogInByMsgActivity.class, byMsg);
        m.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogText().contains(phone), 10000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        Intent q = AppDriver.waitForStarted(LogInByMsgQActivity.class, 10000);
        assertNotNull(q);
        Activity mq = AppDriver.launch(LogInByMsgQActivity.class, q);
        ((EditText) mq.findViewById(R.id.edit_code)).setText(StubServer.state().smsCode(phone));
        mq.findViewById(R.id.btn_login).performClick();
        Intent set = AppDriver.waitForStarted(WangjimimaActivity.class, 10000);
        assertNotNull(set);
        setPassword(set, null, "new456");

        MyApplication.getInstance().getPersistentCookieStore().clear();
        assertFalse(AppDriver.login(phone, "old123"));
        assertTrue(AppDriver.login(phone, "new456"));
    }

    /** Change password from the profile: the code sent to the user's phone must be typed on the password screen. */
    @Test
    public void profileChangesPasswordWithSmsCode() {
        String phone = AppDriver.registerNew();
        AppDriver.waitForStarted(WangjimimaActivity.class, 10000);
        Activity p = AppDriver.launch(PersonalCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
        p.findViewById(R.id.changepassword_lin).performClick();
        assertTrue(AppDriver.dialogText().contains(phone));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        Intent set = AppDriver.waitForStarted(WangjimimaActivity.class, 10000);
        assertNotNull(set);
        assertEquals(phone, set.getStringExtra("phone"));
        Activity w = AppDriver.launch(WangjimimaActivity.class, set);
        assertEquals(View.VISIBLE, w.findViewById(R.id.code_layout).getVisibility());
        ((EditText) w.findViewById(R.id.edit_code)).setText(set.getStringExtra("code").equals("000000") ? "111111" : "000000");
        ((EditText) w.findViewById(R.id.edit_mima)).setText("chg789");
        ((EditText) w.findViewById(R.id.again_mima)).setText("chg789");
        w.findViewById(R.id.btn_ok).performClick();
        assertEquals("验证码错误！", AppDriver.toast());
        setPassword(set, set.getStringExtra("code"), "chg789");
        MyApplication.getInstance().getPersistentCookieStore().clear();
        assertTrue(AppDriver.login(phone, "chg789"));
    }

    /** Sets a password on the screen the Intent opens; waits until the app has logged in again with it and closed the screen. */
    private static void setPassword(Intent set, String code, String password) {
        Activity w = AppDriver.launch(WangjimimaActivity.class, set);
        if (code != null) ((EditText) w.findViewById(R.id.edit_code)).setText(code);
        ((EditText) w.findViewById(R.id.edit_mima)).setText(password);
        ((EditText) w.findViewById(R.id.again_mima)).setText(password);
        assertTrue(w.findViewById(R.id.btn_ok).isEnabled());
        w.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppDriver.waitUntil(w::isFinishing, 10000));
        assertEquals("密码设置成功！", AppDriver.toast());
    }
}
