package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixrovio.galaxy.util.MyApplication;
import com.seldetia.stub.PastSigns;
import com.seldetia.stub.StubServer;
import com.welraria.activity.GouwucheXiadanActivity2;
import com.welraria.activity.ShangpinXiadanOkActivity;
import com.welraria.huodong.CenterActivity;
import com.welraria.huodong.LingquLipinActivity;
import com.welraria.huodong.SudokuActivity;
import com.welraria.wode.ActivityList;
import com.welraria.wode.MorepossibleActivity;
import com.welraria.wode.MyBalanceActivity;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayOederActivity;
import com.welraria.wode.SettingCenterActivity;
import com.welraria.wode.SignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

/** Daily sign-in, activity centre and topic pages, free gift, lottery. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
        ShadowChoreographer.setPaused(true); // view animations (the gift page's ticker) advance with the clock, not endlessly at one instant
    }

    /** The 立即签到 bar signs in and gives day 1's red packet (credited to the statement); a second one the same day is refused. */
    @Test
    public void dailySignInRewardsOncePerDay() {
        assertNotNull(AppDriver.registerNew());
        Activity s = AppDriver.open(SignupActivity.class);
        assertTrue(AppDriver.waitUntil(() -> "当前连续签到 0 天".equals(AppDriver.text(s, R.id.totalday)), 15000));
        s.findViewById(R.id.signcommit_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null && AppDriver.shownDialog().findViewById(R.id.hongbao_tv) != null, 15000));
        View d = AppDriver.shownDialog().getWindow().getDecorView();
        assertEquals("1", ((TextView) d.findViewById(R.id.hongbao_tv)).getText().toString());
        d.findViewById(R.id.surebtn).performClick();
        assertTrue(AppDriver.waitUntil(() -> "当前连续签到 1 天".equals(AppDriver.text(s, R.id.totalday)) && "总共签到 1 天".equals(AppDriver.text(s, R.id.lianxuqiandaonow)), 15000));

        s.findViewById(R.id.signiv3).performClick();
        assertTrue(AppDriver.waitUntil(() -> "今天已经签到，明天再来哦".equals(AppDriver.toast()), 15000));
        Activity bill = AppDriver.open(MyBalanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> has(bill, "签到红包") && has(bill, "+1.00"), 15000));
    }

    /** Day 7 of a streak gives the goods prize; its buy button opens the prize checkout, whose order names that prize at the prize price. */
    @Test
    public void seventhDayPrizeIsOrderedThroughItsCheckout() {
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        PastSigns.add(phone, 6);
        Activity s = AppDriver.open(SignupActivity.class);
        assertTrue(AppDriver.waitUntil(() -> "当前连续签到 6 天".equals(AppDriver.text(s, R.id.totalday)), 15000));
        s.findViewById(R.id.signcommit_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null && AppDriver.shownDialog().findViewById(R.id.signbuy) != null, 15000));
        View d = AppDriver.shownDialog().getWindow().getDecorView();
        assertEquals("润滑凝胶 50ml", ((TextView) d.findViewById(R.id.goodsname_tv)).getText().toString());
        d.findViewById(R.id.signbuy).performClick();
        Activity x = AppDriver.launch(GouwucheXiadanActivity2.class, CheckoutTest.started(GouwucheXiadanActivity2.class));
        assertTrue(AppDriver.waitUntil(() -> "共1件宝贝,".equals(AppDriver.text(x, R.id.number)), 10000));
        assertFalse(x.isFinishing());
        ListView goods = x.findViewById(R.id.goodslist);
        List<String> line = AppDriver.texts(goods.getAdapter().getView(0, null, goods));
        assertTrue(line.toString(), line.contains("润滑凝胶 50ml") && line.contains("¥1.00") && line.contains("规格：50ml"));

        CheckoutTest.pickAddress(x, "赵签到", phone, "广州市测试路7号");
        String orderId = CheckoutTest.submit(x, PayOederActivity.class).getStringExtra("orderId");
        Activity orders = OrdersTest.myOrders(0);
        View row = OrdersTest.orderRow(orders, orderId);
        assertEquals("润滑凝胶 50ml", OrdersTest.text(row, R.id.ordergoodsname_tv));
        assertEquals("¥1.00", OrdersTest.text(row, R.id.ordergoodsprice_tv));
    }

    /** The activity centre lists the served events; a row opens its event through the link router. */
    @Test
    public void activityCentreRowOpensGiftEvent() {
        Intent it = centreRow(0);
        assertEquals(LingquLipinActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1", it.getStringExtra("huodongid"));
    }

    /** A brand topic (an activity centre row) lists the goods of its keyword with its ad slots; the settings' SDK list shows every group. */
    @Test
    public void topicPagesShowKeywordGoodsAndAdGroups() {
        Intent it = centreRow(4);
        assertEquals(ActivityList.class.getName(), it.getComponent().getClassName());
        Activity t = AppDriver.launch(ActivityList.class, it);
        RecyclerView rv = t.findViewById(R.id.activitylist_xre);
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2
                && has(t, "USB充电按摩棒") && has(t, "男用按摩器") && ((LinearLayout) t.findViewById(R.id.activitypic_lin)).getChildCount() == 1, 15000));
        assertEquals("按摩专区", AppDriver.text(t, R.id.item_title));
        assertEquals(View.VISIBLE, t.findViewById(R.id.gridiv_lin1).getVisibility());

        Activity set = AppDriver.open(SettingCenterActivity.class);
        AppDriver.nextStarted();
        set.findViewById(R.id.llSdkXinxi).performClick();
        Intent sub = AppDriver.waitForStarted(5000);
        assertEquals(MorepossibleActivity.class.getName(), sub.getComponent().getClassName());
        Activity m = AppDriver.launch(MorepossibleActivity.class, sub);
        RecyclerView groups = m.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 12, 15000));
        assertEquals("个人信息第三方共享清单", AppDriver.text(m, R.id.item_title));
    }

    /** Claiming the gift pays its postage; once paid the page shows the gift as claimed and my orders list it. */
    @Test
    public void claimGiftPaysPostageThenShowsClaimed() {
        assertNotNull(AppDriver.registerNew());
        Activity g = gift();
        assertTrue(AppDriver.waitUntil(() -> "立即抢领".equals(AppDriver.text(g, R.id.btn_get_goods)) && "润滑凝胶 50ml".equals(AppDriver.text(g, R.id.goods_name)), 15000));
        assertEquals("￥29.00", AppDriver.text(g, R.id.goods_price));
        assertEquals("免费领礼品", AppDriver.text(g, R.id.item_title));
        g.findViewById(R.id.btn_get_goods).performClick();
        View pop = AppDriver.popup();
        assertTrue(((TextView) pop.findViewById(R.id.goods_text)).getText().toString().contains("润滑凝胶 50ml，您需要充值10"));
        Intent result = payByAlipay(pop.findViewById(R.id.zhifubao_pay));
        assertEquals(ShangpinXiadanOkActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(StubServer.state().markPaid(result.getStringExtra("orderId")));

        Activity again = gift();
        assertTrue(AppDriver.waitUntil(() -> "查看领取的活动商品".equals(AppDriver.text(again, R.id.btn_get_goods)), 15000));
        Activity orders = OrdersTest.myOrders(0);
        assertTrue(AppDriver.waitUntil(() -> has(orders, "共1件商品   合计实际支付金额 ¥10.00"), 15000));
    }

    /** A sold-out gift is refused; a guest is asked to sign up before claiming. */
    @Test
    public void soldOutGiftIsRefusedAndGuestMustLogIn() {
        assertNotNull(AppDriver.registerNew());
        Activity g = gift();
        assertTrue(AppDriver.waitUntil(() -> "立即抢领".equals(AppDriver.text(g, R.id.btn_get_goods)) && "润滑凝胶 50ml".equals(AppDriver.text(g, R.id.goods_name)), 15000));
        g.findViewById(R.id.goods_change).performClick();
        assertTrue(AppDriver.waitUntil(() -> "玻尿酸护理液 200ml".equals(AppDriver.text(g, R.id.goods_name)), 5000));
        assertTrue(AppDriver.text(g, R.id.goods_count).contains("仅剩0件"));
        g.findViewById(R.id.btn_get_goods).performClick();
        AppDriver.popup().findViewById(R.id.zhifubao_pay).performClick();
        assertTrue(AppDriver.waitUntil(() -> "该礼品已经被领光光啦！".equals(AppDriver.toast()), 15000));

        MyApplication.getInstance().getPersistentCookieStore().clear();
        Activity guest = gift();
        assertTrue(AppDriver.waitUntil(() -> "免费注册登录领取礼品".equals(AppDriver.text(guest, R.id.btn_get_goods)), 15000));
        AppDriver.nextStarted();
        guest.findViewById(R.id.btn_get_goods).performClick();
        assertEquals(NewLoginActivity.class.getName(), AppDriver.waitForStarted(5000).getComponent().getClassName());
    }

    /** The free draw lands on a prize; claiming it pays the shown price for that prize. */
    @Test
    public void lotteryDrawWinsPrizeAndClaimsIt() throws Exception {
        assertNotNull(AppDriver.registerNew());
        Activity s = lottery();
        assertTrue(AppDriver.waitUntil(() -> "(免费抽取1次)".equals(AppDriver.text(s, R.id.start_btn)) && AppDriver.text(s, R.id.select_price1).startsWith("充值"), 15000));
        drawAlways(s, 0);
        s.findViewById(R.id.select_good0).performClick();
        assertEquals("(免费抽取0次)", AppDriver.text(s, R.id.start_btn));
        assertTrue(AppDriver.waitUntil(() -> s.findViewById(R.id.popWindowBg).getVisibility() == View.VISIBLE, 20000));
        View pop = AppDriver.popup();
        assertEquals("恭喜你可以免费领取该礼品！", ((TextView) pop.findViewById(R.id.title_tv)).getText().toString());
        String price = AppDriver.text(s, R.id.select_price1).replaceAll("充值(.*)免费领", "$1");
        assertTrue(((TextView) pop.findViewById(R.id.rule_tv)).getText().toString().startsWith("你需要充值" + price.replace(".00", "")));
        Intent result = payByAlipay(pop.findViewById(R.id.gray_btn));
        assertEquals(ShangpinXiadanOkActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Double.parseDouble(price), Double.parseDouble(result.getStringExtra("orderPrice")), 0.001);
        assertTrue(StubServer.state().markPaid(result.getStringExtra("orderId")));
    }

    /** Without draws left the lottery offers to buy one with balance; an empty balance refuses it. */
    @Test
    public void lotteryWithoutDrawsAndBalanceRefusesPurchase() throws Exception {
        assertNotNull(AppDriver.registerNew());
        Activity s = lottery();
        assertTrue(AppDriver.waitUntil(() -> "(免费抽取1次)".equals(AppDriver.text(s, R.id.start_btn)) && AppDriver.text(s, R.id.select_price1).startsWith("充值"), 15000));
        drawAlways(s, 7);
        s.findViewById(R.id.select_good0).performClick();
        assertTrue(AppDriver.waitUntil(() -> "很遗憾，请继续努力！".equals(AppDriver.toast()), 20000));
        s.findViewById(R.id.select_good0).performClick();
        View d = AppDriver.shownDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(d).contains("您的抽奖次数不足，要花费1元余额购买一次抽奖机会么？"));
        AppDriver.withText(d, "购买").performClick();
        assertTrue(AppDriver.waitUntil(() -> "余额不足，购买失败".equals(AppDriver.toast()), 15000));
        assertEquals("(免费抽取0次)", AppDriver.text(s, R.id.start_btn));
    }

    /** The draw is random; the test fixes where it lands (the goods on the board are already laid out). */
    private static void drawAlways(Activity s, int cell) throws Exception {
        Field f = SudokuActivity.class.getDeclaredField("rd");
        f.setAccessible(true);
        f.set(s, new Random() {
            @Override
            public int nextInt(int bound) {
                return cell;
            }
        });
    }

    private static Activity gift() {
        return AppDriver.launch(LingquLipinActivity.class, new Intent(RuntimeEnvironment.getApplication(), LingquLipinActivity.class)
                .putExtra("huodongid", "1").putExtra("ADpage", "ad"));
    }

    private static Activity lottery() {
        Intent it = centreRow(1);
        assertEquals(SudokuActivity.class.getName(), it.getComponent().getClassName());
        return AppDriver.launch(SudokuActivity.class, it);
    }

    /** Taps a row of the activity centre (the served ad slot 765) and returns what its link starts. */
    static Intent centreRow(int row) {
        Activity c = AppDriver.open(CenterActivity.class);
        ListView list = c.findViewById(R.id.activity_list);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6, 15000));
        AppDriver.nextStarted();
        list.getAdapter().getView(row, null, list).performClick();
        return AppDriver.waitForStarted(5000);
    }

    private static Intent payByAlipay(View button) {
        AppDriver.nextStarted();
        PayTask.setNextResultStatus("9000");
        button.performClick();
        Intent it = AppDriver.waitForStarted(15000);
        assertNotNull(it);
        assertEquals(0, it.getIntExtra("statu", -1));
        return it;
    }

    private static boolean has(Activity a, String text) {
        return AppDriver.texts(a.getWindow().getDecorView()).contains(text);
    }
}
