package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.welraria.activity.ShangpinShoucangActivity;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.wode.FootprintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites (detail "收藏", my favourites, remove) and footprint (written by viewing a detail, cleared). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
    }

    /** "收藏" in the detail's menu adds the goods; my favourites lists it; "取消收藏" removes it. */
    @Test
    public void favouriteFromDetailIsListedAndRemoved() {
        assertNotNull(AppDriver.registerNew());
        Activity d = detail("1003", "蕾丝吊带睡裙");
        d.findViewById(R.id.btn_more1).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.shoucang_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("收藏成功"), 15000));

        Activity f = AppDriver.open(ShangpinShoucangActivity.class);
        ListView list = f.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> list.getChildCount() == 1 && has(f, "蕾丝吊带睡裙") && has(f, "¥89.00"), 15000));
        list.getChildAt(0).findViewById(R.id.btn_cancle).performClick();
        assertTrue(AppDriver.waitUntil(() -> f.findViewById(R.id.null_data_layout).getVisibility() == View.VISIBLE, 15000));
        Activity again = AppDriver.open(ShangpinShoucangActivity.class);
        assertTrue(AppDriver.waitUntil(() -> again.findViewById(R.id.null_data_layout).getVisibility() == View.VISIBLE, 15000));
        assertEquals(0, ((ListView) again.findViewById(R.id.list)).getChildCount());
    }

    /** Viewing details writes the footprint, newest first; "清空记录" empties it. */
    @Test
    public void viewedGoodsAppearInFootprintAndClear() {
        assertNotNull(AppDriver.registerNew());
        detail("1002", "玻尿酸护理液 200ml");
        detail("1005", "USB充电按摩棒");
        Activity f = AppDriver.open(FootprintActivity.class);
        RecyclerView rv = f.findViewById(R.id.recyclerview_footprint);
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2
                && has(f, "USB充电按摩棒"), 15000));
        assertEquals("USB充电按摩棒", AppDriver.texts(f.getWindow().getDecorView()).stream()
                .filter(t -> t.equals("USB充电按摩棒") || t.equals("玻尿酸护理液 200ml")).findFirst().get());
        assertTrue(has(f, "¥ 49.00"));
        f.findViewById(R.id.item_right).performClick();
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() == 0, 15000));
        Activity again = AppDriver.open(FootprintActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.recyclerview_footprint);
        assertTrue(AppDriver.waitUntil(() -> rv2.getAdapter() != null, 15000));
        assertEquals(0, rv2.getAdapter().getItemCount());
    }

    /** Without a session the favourites list asks to log in again, and the footprint sends the user to login. */
    @Test
    public void loggedOutFavouritesAndFootprintAskForLogin() {
        com.ixrovio.galaxy.util.MyApplication.getInstance().getPersistentCookieStore().clear();
        Activity f = AppDriver.open(ShangpinShoucangActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("请重新登录"), 15000));
        AppDriver.nextStarted();
        AppDriver.open(FootprintActivity.class);
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(com.welraria.wode.NewLoginActivity.class.getName(), it.getComponent().getClassName());
    }

    private static Activity detail(String gid, String name) {
        Activity d = AppDriver.launch(ShangpinXiangqingActivitytwo.class,
                new Intent(RuntimeEnvironment.getApplication(), ShangpinXiangqingActivitytwo.class).putExtra("GoodsID", gid));
        assertTrue(AppDriver.waitUntil(() -> has(d, name), 15000));
        return d;
    }

    private static boolean has(Activity a, String text) {
        return AppDriver.texts(a.getWindow().getDecorView()).contains(text);
    }
}
