package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welraria.activity.GouwucheFragmentActivity;
import com.welraria.activity.GouwucheXiadanActivity;
import com.welraria.activity.GouwucheXiadanActivity3;
import com.welraria.activity.ShouhuodizhiActivity;
import com.welraria.activity.Specialxiangqing;
import com.welraria.wode.PayOederActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Check out the cart (address, promo code, pay style) and submit the order; refusals of a wrong code, no address, COD above 500. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
    }

    @Test
    public void checkoutWithPromoCodeOpensPaymentForServerAmount() {
        assertNotNull(AppDriver.registerNew());
        Activity x = openCheckout("1004");
        pickAddress(x, "王测试", "13912345678", "北京市朝阳区测试路1号");
        ((CheckBox) x.getWindow().getDecorView().findViewWithTag("suishoudai")).setChecked(true); // take-along gift: 9 more
        assertTrue(AppDriver.waitUntil(() -> "137.00".equals(AppDriver.text(x, R.id.realPrice)), 10000));
        promoCode(x, "SHISE10");
        assertTrue(AppDriver.text(x, R.id.youhuima_edit).contains("已验证"));
        assertEquals("127.00", AppDriver.text(x, R.id.realPrice));

        Intent pay = submit(x, PayOederActivity.class);
        assertEquals("127", pay.getStringExtra("amount"));
        assertEquals(3, pay.getIntExtra("payStyle", 0));
        Activity p = AppDriver.launch(PayOederActivity.class, pay);
        assertEquals("¥ 127.00", AppDriver.text(p, R.id.money_tv));
    }

    /** The special goods that the home page serves opens (logged in) at its special price; 立即购买 checks it out, where the promo code counts once, and places the order. */
    @Test
    public void specialGoodsFromHomeChecksOutWithPromoCodeOnce() {
        assertNotNull(AppDriver.registerNew());
        Intent it = BrowseTest.homePicture(4, R.id.iv_pic1);
        assertEquals(Specialxiangqing.class.getName(), it.getComponent().getClassName());
        Activity d = AppDriver.launch(Specialxiangqing.class, it);
        assertTrue(AppDriver.waitUntil(() -> "99.00".equals(AppDriver.text(d, R.id.price)), 15000));
        d.findViewById(R.id.btn_red).performClick();
        PopupWindow[] pop = new PopupWindow[1];
        assertTrue(AppDriver.waitUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing(), 10000));
        pop[0].getContentView().findViewById(R.id.btn_ture).performClick();
        Activity x = AppDriver.launch(GouwucheXiadanActivity3.class, started(GouwucheXiadanActivity3.class));
        assertTrue(AppDriver.waitUntil(() -> "109.00".equals(AppDriver.text(x, R.id.realPrice)), 10000)); // 99 and 10 postage
        pickAddress(x, "赵特价", "13912345670", "广州市测试路3号");
        promoCode(x, "SHISE10");
        assertEquals("99.00", AppDriver.text(x, R.id.realPrice));

        assertEquals("99", submit(x, PayOederActivity.class).getStringExtra("amount"));
        Activity orders = OrdersTest.myOrders(0);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(orders.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("男用按摩器", "共1件商品   合计实际支付金额 ¥99.00")), 15000));
    }

    /** A verified code that is changed (更换) counts no more, and the next code verified counts in its place. */
    @Test
    public void changedPromoCodeCountsOnlyTheNewCode() {
        assertNotNull(AppDriver.registerNew());
        Activity x = openCheckout("1004");
        promoCode(x, "SHISE10");
        assertEquals("118.00", AppDriver.text(x, R.id.realPrice));
        x.findViewById(R.id.youhuima_btn).performClick();
        assertEquals("128.00", AppDriver.text(x, R.id.realPrice));
        promoCode(x, "VIP20");
        assertEquals("108.00", AppDriver.text(x, R.id.realPrice));
    }

    @Test
    public void wrongPromoCodeIsRefusedAndMissingAddressStopsSubmit() {
        assertNotNull(AppDriver.registerNew());
        Activity x = openCheckout("1004");
        promoCode(x, "NOSUCHCODE");
        assertTrue(AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("优惠码无效"));
        assertEquals("", AppDriver.text(x, R.id.youhuima_edit));
        assertEquals("128.00", AppDriver.text(x, R.id.realPrice));

        while (AppDriver.nextStarted() != null) { }
        x.findViewById(R.id.btn_red).performClick();
        assertEquals("请完善收货信息！", AppDriver.toast());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void cashOnDeliveryAbove500IsRefused() {
        assertNotNull(AppDriver.registerNew());
        CartTest.addFromDetail("1007", 2);
        Activity x = openCheckout();
        pickAddress(x, "李货到", "13912345679", "上海市测试路2号");
        x.findViewById(R.id.pay_3).performClick();
        while (AppDriver.nextStarted() != null) { }
        x.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.toast().contains("500元以上暂不支持货到付款"), 10000));
        assertNull("no order screen", AppDriver.nextStarted());
    }

    /** Opens checkout the way the cart's "下单结算" does, after putting these goods in the cart through the detail screen. */
    static Activity openCheckout(String... gids) {
        Context app = RuntimeEnvironment.getApplication();
        for (String gid : gids) CartTest.addFromDetail(gid);
        Activity cart = AppDriver.launch(GouwucheFragmentActivity.class, new Intent(app, GouwucheFragmentActivity.class).putExtra("isPage", true));
        ListView list = cart.findViewById(R.id.list);
        assertTrue("cart loaded", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        cart.findViewById(R.id.btn_zhifu).performClick();
        Activity x = AppDriver.launch(GouwucheXiadanActivity.class, started(GouwucheXiadanActivity.class));
        // the layout reads "共0件宝贝," until the cart's goods come; the take-along offers come apart
        assertTrue("checkout loaded", AppDriver.waitUntil(() -> AppDriver.text(x, R.id.number).matches("共[1-9].*")
                && x.getWindow().getDecorView().findViewWithTag("suishoudai") != null, 10000));
        return x;
    }

    /** Answers the address picker the checkout opens with this address. */
    static void pickAddress(Activity x, String name, String phone, String addr) {
        x.findViewById(x.findViewById(R.id.login_lin).getVisibility() == View.VISIBLE ? R.id.login_lin : R.id.nologin_lin).performClick();
        Intent picker = started(ShouhuodizhiActivity.class);
        shadowOf(x).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("addr", addr).putExtra("name", name).putExtra("phone", phone));
        assertEquals(name, AppDriver.text(x, R.id.name));
    }

    static void promoCode(Activity x, String code) {
        ((EditText) x.findViewById(R.id.youhuima_edit)).setText(code);
        x.findViewById(R.id.youhuima_btn).performClick();
        AppDriver.waitUntil(() -> AppDriver.shownDialog() != null && !AppDriver.text(x, R.id.youhuima_edit).equals(code) || AppDriver.text(x, R.id.youhuima_edit).contains("已验证"), 10000);
    }

    /** Submits the order and returns the Intent of the screen the app opens next (of this class). */
    static Intent submit(Activity x, Class<?> next) {
        x.findViewById(R.id.btn_red).performClick();
        return started(next);
    }

    static Intent started(Class<?> cls) {
        Intent found = AppDriver.waitForStarted(cls, 10000);
        assertNotNull(cls.getSimpleName() + " started", found);
        return found;
    }
}
