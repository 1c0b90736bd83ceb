package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.welraria.activity.PublicWebViewActivity;
import com.welraria.activity.ShangpinYouhuiquanActivity;
import com.welraria.wode.GetdiscountsActivity;
import com.welraria.wode.MydiscountsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Coupon centre, my coupons with redeem code, coupons claimed from a web page. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
    }

    /** Claiming "满200减30" in the coupon centre confirms it, drops it from the centre (monthly rule) and lists it in my coupons. */
    @Test
    public void claimInCouponCentreMovesCouponToMyCoupons() {
        assertNotNull(AppDriver.registerNew());
        Activity c = AppDriver.open(GetdiscountsActivity.class);
        RecyclerView rv = c.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 && has(c, "30.00") && has(c, "满200.00可用"), 15000));
        View row = AppDriver.withText(rv, "30.00");
        while (row.getParent() != rv) row = (View) row.getParent();
        row.findViewById(R.id.boring_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> dialogHas("领取优惠券成功"), 15000));
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() == 2 && !has(c, "30.00"), 15000));

        Activity m = AppDriver.open(MydiscountsActivity.class);
        RecyclerView mine = m.findViewById(R.id.recyclerview_mydis);
        assertTrue(AppDriver.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1 && has(m, "30.00"), 15000));
    }

    /** A right redeem code adds its coupon to my coupons once; a wrong one, or the same code again, is refused. */
    @Test
    public void redeemCodeAddsCouponAndWrongCodeIsRefused() {
        assertNotNull(AppDriver.registerNew());
        Activity m = AppDriver.open(MydiscountsActivity.class);
        redeem(m, "NOSUCH99");
        assertTrue(AppDriver.waitUntil(() -> "激活码错误".equals(AppDriver.toast()), 15000));
        redeem(m, "shise2024");
        assertTrue(AppDriver.waitUntil(() -> "领取成功".equals(AppDriver.toast()), 15000));
        RecyclerView mine = m.findViewById(R.id.recyclerview_mydis);
        assertTrue(AppDriver.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1
                && has(m, "5.00") && has(m, "仅限避孕护理"), 15000));
        redeem(m, "SHISE2024");
        assertTrue(AppDriver.waitUntil(() -> "您已成功激活过该激活码".equals(AppDriver.toast()), 15000));
    }

    /**
     * A web page's coupon link claims it and opens the coupon list, whose loading dialog closes though the screen
     * resumed again before the reply; a once-only coupon claimed again is refused; an account without coupons
     * then empties the list.
     */
    @Test
    public void webCouponLinkClaimsAndOpensCouponList() throws Exception {
        assertNotNull(AppDriver.registerNew());
        Activity w = AppDriver.launch(PublicWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicWebViewActivity.class)
                .putExtra("WEB_VIEW_URL", "https://www.shop.example/html/guanzhu.html"));
        Object js = shadowOf((WebView) w.findViewById(R.id.webview)).getJavascriptInterface("android");
        PublicWebViewActivity.JsWebView bridge = (PublicWebViewActivity.JsWebView) js;
        AppDriver.nextStarted();
        bridge.OpenPage("youhuijuan", "1");
        Intent list = AppDriver.waitForStarted(15000);
        assertEquals("领取成功！", AppDriver.toast());
        assertEquals(ShangpinYouhuiquanActivity.class.getName(), list.getComponent().getClassName());
        long open = AppDriver.showingDialogs();
        ActivityController<ShangpinYouhuiquanActivity> yc = Robolectric.buildActivity(ShangpinYouhuiquanActivity.class, list).setup();
        yc.pause().resume();
        Activity y = yc.get();
        ListView lv = y.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> lv.getChildCount() == 1 && has(y, "新人专享券") && has(y, "￥10.00"), 15000));
        assertTrue("loading dialogs closed", AppDriver.waitUntil(() -> AppDriver.showingDialogs() == open, 5000));

        bridge.OpenPage("youhuijuan", "1");
        assertTrue(AppDriver.waitUntil(() -> "您已经领取过了！".equals(AppDriver.toast()), 15000));

        assertNotNull(AppDriver.registerNew());
        yc.pause().resume();
        assertTrue(AppDriver.waitUntil(() -> y.findViewById(R.id.null_data_layout).getVisibility() == View.VISIBLE, 15000));
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, y.getSharedPreferences("ShiSe", 0).getInt("CouponsCount", -1));
    }

    /** A guest's coupon list, left before the reply asks to log in again, shows no prompt on the closed screen. */
    @Test
    public void couponListLeftBeforeReplyShowsNoPrompt() {
        long open = AppDriver.showingDialogs();
        Activity y = AppDriver.open(ShangpinYouhuiquanActivity.class);
        y.finish();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.showingDialogs() == open, 10000));
    }

    private static void redeem(Activity m, String code) {
        m.findViewById(R.id.item_right).performClick();
        View d = AppDriver.shownDialog().getWindow().getDecorView();
        ((EditText) d.findViewById(R.id.discount_et)).setText(code);
        d.findViewById(R.id.confirm_tv).performClick();
    }

    private static boolean dialogHas(String text) {
        return AppDriver.shownDialog() != null && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains(text);
    }

    private static boolean has(Activity a, String text) {
        return AppDriver.texts(a.getWindow().getDecorView()).contains(text);
    }
}
