package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.ixrovio.galaxy.util.MyApplication;
import com.seldetia.stub.StubServer;
import com.welraria.activity.TabPageActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogMobileFlashLoginUtil;
import com.welraria.wode.BangdingDiSanFangActivity;
import com.welraria.wode.BindPhoneActivity;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.ZhucCePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in by password, by SMS code, the one-key carrier login's fallback, third-party login and phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** The password tab logs the seeded user in; the session cookie and the profile are kept. */
    @Test
    public void passwordLoginKeepsSessionAndProfile() {
        assertTrue(AppDriver.login("13800000000", "123456"));
        assertTrue(AppDriver.waitUntil(() -> "13800000000".equals(sp().getString(Constants.phone, "")), 10000));
        assertTrue(sp().getBoolean(Constants.isLogin, false));
    }

    @Test
    public void wrongPasswordShowsFailureAndKeepsNoSession() {
        passwordLogin("13800000000", "654321");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogText().contains("登录失败"), 10000));
        assertFalse(loggedIn());
    }

    @Test
    public void unregisteredNumberOffersRegistration() {
        passwordLogin("13700000001", "123456");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogText().contains("该号码尚未注册！！"), 10000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        Intent reg = AppDriver.waitForStarted(ZhucCePhoneActivity.class, 10000);
        assertNotNull(reg);
        assertEquals("13700000001", reg.getStringExtra("phone"));
        assertFalse(loggedIn());
    }

    /** The code tab asks the stand-in whether the number is registered, has the code sent, then logs in with it. */
    @Test
    public void smsCodeLoginOpensMainScreen() {
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        MyApplication.getInstance().getPersistentCookieStore().clear();
        Activity a = codeTab(phone);
        assertTrue(AppDriver.waitUntil(() -> "验证码已发送".equals(AppDriver.toast()), 10000));
        ((EditText) a.findViewById(R.id.edit_code)).setText(StubServer.state().smsCode(phone));
        a.findViewById(R.id.btn_login).performClick();
        Intent main = AppDriver.waitForStarted(TabPageActivity.class, 10000);
        assertNotNull(main);
        assertEquals(0, main.getIntExtra("setChecked", -1));
        assertTrue(loggedIn());
        assertEquals(phone, sp().getString(Constants.phone, ""));
    }

    /** The screen sends the typed code; the stand-in's check refuses a wrong one. */
    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = AppDriver.registerNew();
        MyApplication.getInstance().getPersistentCookieStore().clear();
        Activity a = codeTab(phone);
        assertTrue(AppDriver.waitUntil(() -> "验证码已发送".equals(AppDriver.toast()), 10000));
        String code = StubServer.state().smsCode(phone);
        ((EditText) a.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> "登录失败！".equals(AppDriver.toast()), 10000));
        assertFalse(loggedIn());
    }

    @Test
    public void smsCodeForUnregisteredNumberOffersRegistration() {
        Activity a = codeTab("13700000002");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogText().contains("尚未注册"), 10000));
        assertNull(StubServer.state().smsCode("13700000002"));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_cancel).performClick();
        assertTrue("code button usable again", a.findViewById(R.id.btn_code).isClickable());
    }

    /** No carrier sign-in happens here; the button shows the how-to dialog and becomes usable again, nobody is logged in. */
    @Test
    public void oneKeyLoginFallsBackToOtherWays() {
        Activity a = AppDriver.launch(NewLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        Button flash = a.findViewById(R.id.btn_mobile_flashlogin);
        AppDriver.waitUntil(flash::isEnabled, 5000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogMobileFlashLoginUtil);
        flash.performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() instanceof DialogMobileFlashLoginUtil, 10000));
        assertTrue(flash.isEnabled());
        assertEquals("本机号码一键登录注册", flash.getText().toString());
        assertFalse(loggedIn());
    }

    /** The QQ user reported by the SDK logs in without a phone, so the app asks to bind one; binding logs in with it. */
    @Test
    public void thirdPartyLoginThenBindPhone() {
        NewLoginActivity a = AppDriver.launch(NewLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        a.findViewById(R.id.iv_qq).performClick();
        String uid = "qq" + System.nanoTime();
        Bundle auth = new Bundle();
        auth.putString("uid", uid);
        auth.putString("access_key", "token");
        ((Handler) field(a, "mHandler")).obtainMessage(0, auth).sendToTarget();
        ((Handler) field(a, "handler")).obtainMessage(4, "qquser").sendToTarget();
        Intent bind = AppDriver.waitForStarted(BindPhoneActivity.class, 10000);
        assertNotNull(bind);
        assertEquals("1", bind.getStringExtra("othersId"));
        assertTrue(loggedIn());

        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        Activity b = AppDriver.launch(BindPhoneActivity.class, bind);
        ((EditText) b.findViewById(R.id.edit_user)).setText(phone);
        b.findViewById(R.id.getcode_tv).performClick();
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServer.state().smsCode(phone) != null, 10000));
        b.findViewById(R.id.iv_gou).performClick();
        ((EditText) b.findViewById(R.id.code_et)).setText(StubServer.state().smsCode(phone));
        b.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> phone.equals(sp().getString(Constants.phone, "")) && b.isFinishing(), 10000));
        assertTrue(loggedIn());
    }

    @Test
    public void bindPhoneRefusesMalformedNumber() {
        Activity b = AppDriver.launch(BindPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        ((EditText) b.findViewById(R.id.edit_user)).setText("1380000");
        b.findViewById(R.id.getcode_tv).performClick();
        assertEquals("请输入正确的手机号码", AppDriver.toast());
        assertNull(AppDriver.shownDialog());
    }

    /** The other binding screen: its code request reaches the stand-in (its bind call names no host in this code). */
    @Test
    public void thirdPartyBindingScreenSendsCode() {
        assertTrue(AppDriver.login("13800000000", "123456"));
        Activity b = AppDriver.launch(BangdingDiSanFangActivity.class, new Intent(RuntimeEnvironment.getApplication(), BangdingDiSanFangActivity.class));
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        ((EditText) b.findViewById(R.id.edit_phone)).setText(phone);
        b.findViewById(R.id.btn_sms).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码已发送，请等待短信".equals(AppDriver.toast()), 10000));
        assertNotNull(StubServer.state().smsCode(phone));
    }

    private static Activity passwordLogin(String phone, String password) {
        Activity a = AppDriver.launch(NewLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        a.findViewById(R.id.ll_pass).performClick();
        a.findViewById(R.id.iv_gou).performClick();
        ((EditText) a.findViewById(R.id.edit_user)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_mima)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /** The code tab: "get code" without a number is refused and stays usable; then the number typed and "get code" pressed. */
    private static Activity codeTab(String phone) {
        Activity a = AppDriver.launch(NewLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        a.findViewById(R.id.ll_code).performClick();
        a.findViewById(R.id.iv_gou).performClick();
        a.findViewById(R.id.btn_code).performClick();
        assertEquals(a.getString(R.string.loginactivity_input_id), AppDriver.toast());
        assertTrue("code button usable again", a.findViewById(R.id.btn_code).isClickable());
        ((EditText) a.findViewById(R.id.edit_codeName)).setText(phone);
        a.findViewById(R.id.btn_code).performClick();
        return a;
    }

    /** A field of the screen that the missing SDK's callbacks or the user's eyes would reach. */
    private static Object field(Object activity, String name) {
        try {
            java.lang.reflect.Field f = activity.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private boolean loggedIn() {
        return MyApplication.getInstance().getPersistentCookieStore().hasLogin();
    }

    private static android.content.SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
    }
}
