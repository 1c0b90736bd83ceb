package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welraria.activity.GouwucheFragmentActivity;
import com.welraria.activity.ShangpinXiangqingActivitytwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add to cart from the detail screen and edit the cart (guest cart kept locally, user cart on the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @Test
    public void guestAddsFromDetailThenRaisesCountInCart() {
        addFromDetail("1008");
        addFromDetail("1002");
        SharedPreferences sp = app.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        assertTrue(sp.getString("Gouwuche", ""), sp.getString("Gouwuche", "").contains("\"gid\":\"1002\""));

        Activity cart = AppDriver.launch(GouwucheFragmentActivity.class, new Intent(app, GouwucheFragmentActivity.class).putExtra("isPage", true));
        ListView list = cart.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        assertEquals("78.00", ((TextView) cart.findViewById(R.id.pay)).getText().toString());
        View row = row(list, "玻尿酸护理液 200ml");
        row.findViewById(R.id.up).performClick();
        assertEquals("2", ((TextView) row.findViewById(R.id.goodsNumber)).getText().toString());
        assertEquals("127.00", ((TextView) cart.findViewById(R.id.pay)).getText().toString());
        assertTrue(sp.getString("Gouwuche", "").contains("\"goodsNumber\":2"));
        assertEquals(3, sp.getInt("GouwucheCount", 0));
    }

    @Test
    public void userCartIsKeptByServerAndEdited() {
        assertTrue("login", AppDriver.login("13800000000", "123456"));
        addFromDetail("1003");
        SharedPreferences sp = app.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        assertEquals("", sp.getString("Gouwuche", ""));

        Activity cart = AppDriver.launch(GouwucheFragmentActivity.class, new Intent(app, GouwucheFragmentActivity.class).putExtra("isPage", true));
        ListView list = cart.findViewById(R.id.list);
        assertTrue("server cart shown", AppDriver.waitUntil(() -> row(list, "蕾丝吊带睡裙") != null, 10000));
        assertTrue(AppDriver.texts(row(list, "蕾丝吊带睡裙")).toString(), AppDriver.texts(row(list, "蕾丝吊带睡裙")).contains("规格：黑色,M,"));
        int before = sp.getInt("GouwucheCount", 0);
        row(list, "蕾丝吊带睡裙").findViewById(R.id.up).performClick();
        assertTrue("count raised on server", AppDriver.waitUntil(() -> sp.getInt("GouwucheCount", 0) == before + 1, 10000));

        cart.findViewById(R.id.item_right).performClick();
        row(list, "蕾丝吊带睡裙").findViewById(R.id.btn_del).performClick();
        AppDriver.withText(AppDriver.shownDialog().getWindow().getDecorView(), "残忍删除").performClick();
        assertTrue("line deleted", AppDriver.waitUntil(() -> row(list, "蕾丝吊带睡裙") == null && sp.getInt("GouwucheCount", 0) == before - 1, 10000));
    }

    @Test
    public void guestCartMovesToServerAfterLogin() {
        addFromDetail("1008");
        assertTrue("login", AppDriver.login("13800000000", "123456"));
        SharedPreferences sp = app.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        Activity cart = AppDriver.launch(GouwucheFragmentActivity.class, new Intent(app, GouwucheFragmentActivity.class).putExtra("isPage", true));
        ListView list = cart.findViewById(R.id.list);
        assertTrue("local line now on server", AppDriver.waitUntil(() -> row(list, "润滑凝胶 50ml") != null && sp.getString("Gouwuche", "").isEmpty(), 10000));
        cart.findViewById(R.id.item_right).performClick();
        row(list, "润滑凝胶 50ml").findViewById(R.id.btn_del).performClick();
        AppDriver.withText(AppDriver.shownDialog().getWindow().getDecorView(), "残忍删除").performClick();
        assertTrue(AppDriver.waitUntil(() -> row(list, "润滑凝胶 50ml") == null, 10000));
    }

    @Test
    public void cartCountStaysWithin1To99() {
        addFromDetail("1001", 99);
        addFromDetail("1008");
        Activity cart = AppDriver.launch(GouwucheFragmentActivity.class, new Intent(app, GouwucheFragmentActivity.class).putExtra("isPage", true));
        ListView list = cart.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> row(list, "超薄安全套 10只装") != null, 10000));
        View full = row(list, "超薄安全套 10只装"), one = row(list, "润滑凝胶 50ml");
        full.findViewById(R.id.up).performClick();
        assertEquals("已达到最大上限！", AppDriver.toast());
        one.findViewById(R.id.down).performClick();
        assertEquals("99", ((TextView) full.findViewById(R.id.goodsNumber)).getText().toString());
        assertEquals("1", ((TextView) one.findViewById(R.id.goodsNumber)).getText().toString());
        assertEquals("3890.00", ((TextView) cart.findViewById(R.id.pay)).getText().toString());
        assertEquals(100, app.getSharedPreferences("ShiSe", Context.MODE_PRIVATE).getInt("GouwucheCount", 0));
    }

    @Test
    public void addingMoreThanStockIsRefusedByServer() {
        assertTrue(AppDriver.registerNew() != null);
        specPopup("1007", 31).findViewById(R.id.btn_ture).performClick();
        assertTrue("refused", AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("库存不足"), 10000));
        while (AppDriver.nextStarted() != null) { }
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        assertEquals(GouwucheFragmentActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** The cart row (as the adapter makes it) that shows this goods name, or null. */
    private static View row(ListView list, String name) {
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) v.findViewById(R.id.goodsName)).getText())) return v;
        }
        return null;
    }

    /** Opens the detail screen of a goods, taps "add to cart" and sets the count in the spec popup; the popup's view. */
    static View specPopup(String gid, int count) {
        Context app = RuntimeEnvironment.getApplication();
        Activity d = AppDriver.launch(ShangpinXiangqingActivitytwo.class, new Intent(app, ShangpinXiangqingActivitytwo.class).putExtra("GoodsID", gid));
        assertTrue("detail loaded", AppDriver.waitUntil(() -> AppDriver.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("¥")), 15000));
        d.findViewById(R.id.addcart_btn).performClick();
        PopupWindow[] pop = new PopupWindow[1];
        assertTrue("spec popup", AppDriver.waitUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing(), 10000));
        for (int i = 1; i < count; i++) pop[0].getContentView().findViewById(R.id.up).performClick();
        return pop[0].getContentView();
    }

    /** Adds a goods to the cart from its detail screen with the popup's default spec. */
    static void addFromDetail(String gid, int count) {
        View pop = specPopup(gid, count);
        ShadowToast.reset();
        pop.findViewById(R.id.btn_ture).performClick();
        assertTrue("added", AppDriver.waitUntil(() -> AppDriver.toast().contains("加入购物车成功"), 10000));
    }

    static void addFromDetail(String gid) {
        addFromDetail(gid, 1);
    }
}
