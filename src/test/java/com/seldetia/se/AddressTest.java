package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welraria.activity.ShouhuodizhiActiveActivity;
import com.welraria.activity.ShouhuodizhiActivity;
import com.welraria.activity.ShouhuodizhiNewActivity;
import com.smarttop.library.widget.BottomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The address book (list, new, default, delete) and the gift-order address screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** A new user adds an address, picks it as default for the caller, and the gift-order screen starts from it. */
    @Test
    public void addedAddressIsListedChosenAndUsedForGiftOrder() {
        assertNotNull(AppDriver.registerNew());
        ListView list = book().findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0, 10000));
        list.getRootView().findViewById(R.id.btn_xinzeng).performClick();
        Intent add = AppDriver.waitForStarted(ShouhuodizhiNewActivity.class, 10000);
        Activity n = AppDriver.launch(ShouhuodizhiNewActivity.class, add);
        fill(n, true, "长安街1号", "13711112222", "张三");
        n.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppDriver.waitUntil(n::isFinishing, 10000));
        assertEquals("添加成功", AppDriver.toast());

        Activity b = book();
        ListView l = b.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1, 10000));
        List<String> row = AppDriver.texts(l.getAdapter().getView(0, null, l));
        assertTrue(row.toString(), row.contains("北京市-北京市-东城区-东华门街道长安街1号") && row.contains("张三") && row.contains("13711112222"));
        l.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.poptextView1).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogText().contains("确定使用这个收货地址吗？"), 10000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        Intent result = shadowOf(b).getResultIntent();
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13711112222", result.getStringExtra("phone"));

        Activity gift = AppDriver.launch(ShouhuodizhiActiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShouhuodizhiActiveActivity.class).putExtra("orderId", "1"));
        assertTrue(AppDriver.waitUntil(() -> "张三".equals(AppDriver.text(gift, R.id.edit_name)), 10000));
        assertEquals("北京市", AppDriver.text(gift, R.id.select_sheng));
        assertEquals("东城区-东华门街道长安街1号", AppDriver.text(gift, R.id.edit_addr));
        assertEquals("13711112222", AppDriver.text(gift, R.id.edit_phone));
    }

    @Test
    public void deletedAddressLeavesTheList() {
        assertNotNull(AppDriver.registerNew());
        Activity n = AppDriver.launch(ShouhuodizhiNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShouhuodizhiNewActivity.class));
        fill(n, true, "人民路2号", "13711113333", "李四");
        n.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppDriver.waitUntil(n::isFinishing, 10000));
        ListView l = book().findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1, 10000));
        l.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.poptextView2).performClick();
        assertTrue(AppDriver.waitUntil(() -> "收货地址删除成功".equals(AppDriver.toast()), 10000));
        assertTrue(AppDriver.waitUntil(() -> l.getAdapter().getCount() == 0, 10000));
    }

    @Test
    public void newAddressFormChecksItsFields() {
        assertNotNull(AppDriver.registerNew());
        Activity n = AppDriver.launch(ShouhuodizhiNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShouhuodizhiNewActivity.class));
        fill(n, false, "长安街1号", "13711112222", "张三");
        n.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择地址", AppDriver.toast());
        fill(n, true, "长安街1号", "1371111", "张三");
        n.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写正确的手机号码", AppDriver.toast());
        fill(n, false, "长安街1号<script>", "13711112222", "张三");
        n.findViewById(R.id.btn_ok).performClick();
        assertEquals("收货地址中包含非法字符！", AppDriver.toast());
        ListView l = book().findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 0, 10000));
    }

    @Test
    public void guestAddressIsKeptOnTheDevice() {
        Activity n = AppDriver.launch(ShouhuodizhiNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShouhuodizhiNewActivity.class));
        fill(n, true, "长安街1号", "13711112222", "王五");
        n.findViewById(R.id.btn_ok).performClick();
        assertTrue(n.isFinishing());
        assertEquals("王五", shadowOf(n).getResultIntent().getStringExtra("name"));
        assertEquals("北京市-北京市-东城区-东华门街道长安街1号",
                RuntimeEnvironment.getApplication().getSharedPreferences("ShiSe", 0).getString("ShouhuoAddr", ""));
    }

    private static Activity book() {
        return AppDriver.launch(ShouhuodizhiActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShouhuodizhiActivity.class));
    }

    /** Types the form; with pickRegion the first province, city, county and street are picked in the address picker. */
    private static void fill(Activity n, boolean pickRegion, String street, String phone, String name) {
        if (pickRegion) {
            n.findViewById(R.id.addr_rl).performClick();
            BottomDialog d = (BottomDialog) ShadowDialog.getLatestDialog();
            for (int level = 0; level < 4; level++) {
                ListView picker = findList(d.getWindow().getDecorView());
                picker.performItemClick(null, 0, 0);
            }
        }
        ((EditText) n.findViewById(R.id.edit_addr)).setText(street);
        ((EditText) n.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) n.findViewById(R.id.edit_name)).setText(name);
    }

    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
