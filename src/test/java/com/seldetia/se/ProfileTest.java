package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrovio.galaxy.util.MyApplication;
import com.welraria.util.Constants;
import com.welraria.wode.PersonalCenterActivity;
import com.welraria.wode.WangjimimaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Edit the profile (nickname, sex, relationship, avatar) on PersonalCenterActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** The edited profile is saved by the stand-in: a later login brings it back. */
    @Test
    public void editedProfileIsKeptByTheServer() {
        String phone = newUserWithPassword("pro123");
        Activity p = profile();
        GridView heads = p.findViewById(R.id.gridview_head);
        assertTrue(AppDriver.waitUntil(() -> heads.getAdapter() != null && heads.getAdapter().getCount() > 1, 10000));
        p.findViewById(R.id.item_right).performClick();
        assertEquals("提交", ((TextView) p.findViewById(R.id.item_right)).getText().toString());
        ((EditText) p.findViewById(R.id.nickname)).setText("小明");
        p.findViewById(R.id.seting_sex).performClick();
        p.findViewById(R.id.seting_love).performClick();
        p.findViewById(R.id.head_layout).performClick();
        heads.performItemClick(null, 1, 1);
        p.findViewById(R.id.item_right).performClick();
        assertTrue(AppDriver.waitUntil(() -> "个人信息修改成功！".equals(AppDriver.toast()), 10000));
        assertEquals("编辑", ((TextView) p.findViewById(R.id.item_right)).getText().toString());

        sp().edit().clear().commit();
        MyApplication.getInstance().getPersistentCookieStore().clear();
        assertTrue(AppDriver.login(phone, "pro123"));
        assertTrue(AppDriver.waitUntil(() -> "小明".equals(sp().getString(Constants.LoginName, "")), 10000));
        assertEquals("2", sp().getString("LoginSex", ""));
        assertEquals("脱单", sp().getString("love", ""));
    }

    @Test
    public void emptyNicknameIsRefused() {
        assertNotNull(AppDriver.registerNew());
        Activity p = profile();
        p.findViewById(R.id.item_right).performClick();
        ((EditText) p.findViewById(R.id.nickname)).setText(" ");
        p.findViewById(R.id.item_right).performClick();
        assertEquals("昵称不能为空！", AppDriver.toast());
        assertEquals("提交", ((TextView) p.findViewById(R.id.item_right)).getText().toString());
    }

    private static Activity profile() {
        return AppDriver.launch(PersonalCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
    }

    /** A newly registered user who set a password on the screen registration opens. */
    private static String newUserWithPassword(String password) {
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        Intent[] set = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (Intent i; (i = AppDriver.nextStarted()) != null; ) if (i.getComponent().getClassName().equals(WangjimimaActivity.class.getName())) set[0] = i;
            return set[0] != null;
        }, 10000));
        Activity w = AppDriver.launch(WangjimimaActivity.class, set[0]);
        ((EditText) w.findViewById(R.id.edit_mima)).setText(password);
        ((EditText) w.findViewById(R.id.again_mima)).setText(password);
        w.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppDriver.waitUntil(w::isFinishing, 10000));
        return phone;
    }

    private static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ShiSe", 0);
    }
}
