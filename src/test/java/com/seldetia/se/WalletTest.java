package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.seldetia.stub.StubServer;
import com.welraria.activity.BanlancePayOKActivity;
import com.welraria.wode.MyBalanceActivity;
import com.welraria.wode.PayForBalanceActivity;
import com.welraria.wode.PayForPowerRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Balance statement, recharge (regular items, first-recharge card, power recharge) paid through Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
    }

    /** A new user's statement is empty; a paid "充100送10" credits 110, shown as balance and as a statement row. */
    @Test
    public void paidRechargeCreditsBalanceAndStatement() {
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        Activity empty = AppDriver.open(MyBalanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> empty.findViewById(R.id.null_data_layout).getVisibility() == View.VISIBLE, 15000));

        Activity p = AppDriver.open(PayForBalanceActivity.class);
        GridView grid = p.findViewById(R.id.gridview_chongzhi);
        assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() == 2 && has(p, "充值 100 金币") && has(p, "送 10 金币"), 15000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        View pop = AppDriver.popup();
        assertTrue(AppDriver.texts(pop).contains("充值 100 金币送 10 金币"));
        assertTrue(AppDriver.texts(pop).contains("100.00元"));
        Intent result = payByAlipay(pop.findViewById(R.id.zhifubao_pay), true);
        assertEquals(0, result.getIntExtra("statu", -1));
        assertEquals("100", result.getStringExtra("orderPrice"));
        assertTrue(StubServer.state().markPaid(result.getStringExtra("orderId")));
        Activity ok = AppDriver.launch(BanlancePayOKActivity.class, result);
        assertEquals("充值成功！", AppDriver.text(ok, R.id.tishi));
        assertTrue(AppDriver.text(ok, R.id.name_tv).endsWith("（" + phone.substring(0, 3) + "****" + phone.substring(7) + "）"));
        assertTrue(AppDriver.waitUntil(() -> "110.0".equals(AppDriver.text(ok, R.id.banlance_tv)), 15000));

        Activity bill = AppDriver.open(MyBalanceActivity.class);
        ListView list = bill.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> list.getChildCount() == 1 && has(bill, "充值余额") && has(bill, "+110.00"), 15000));
        Activity again = AppDriver.open(PayForBalanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> "110.00".equals(AppDriver.text(again, R.id.balancesum)), 15000));
    }

    /** The first-recharge card is offered until a recharge is paid; an unpaid recharge leaves it and the balance as they were. */
    @Test
    public void firstRechargeCardOnlyUntilFirstPaidRecharge() {
        assertNotNull(AppDriver.registerNew());
        Activity p = AppDriver.open(PayForBalanceActivity.class);
        TextView cards = p.findViewById(R.id.cardnum);
        assertTrue(AppDriver.waitUntil(() -> "我的特权卡(还剩2张未使用)".equals(cards.getText().toString()), 15000));
        p.findViewById(R.id.chongzhi_lin).performClick();
        View pop = AppDriver.popup();
        assertTrue(AppDriver.texts(pop).contains("充值 500 金币送 100 金币"));
        Intent unpaid = payByAlipay(pop.findViewById(R.id.zhifubao_pay), false);
        assertEquals(1, unpaid.getIntExtra("statu", -1));
        assertEquals("支付未完成！", AppDriver.text(AppDriver.launch(BanlancePayOKActivity.class, unpaid), R.id.tishi));

        Activity p2 = AppDriver.open(PayForBalanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> "我的特权卡(还剩2张未使用)".equals(((TextView) p2.findViewById(R.id.cardnum)).getText().toString())
                && "0.00".equals(AppDriver.text(p2, R.id.balancesum)), 15000));
        p2.findViewById(R.id.chongzhi_lin).performClick();
        Intent paid = payByAlipay(AppDriver.popup().findViewById(R.id.zhifubao_pay), true);
        assertTrue(StubServer.state().markPaid(paid.getStringExtra("orderId")));

        Activity p3 = AppDriver.open(PayForBalanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> "我的特权卡(还剩1张未使用)".equals(((TextView) p3.findViewById(R.id.cardnum)).getText().toString())
                && "600.00".equals(AppDriver.text(p3, R.id.balancesum)), 15000));
        assertEquals(View.GONE, p3.findViewById(R.id.chongzhi_lin).getVisibility());
    }

    /** Power recharge: the offer shows pay / extra / credited amounts and a running countdown; paying credits 100 for 50. */
    @Test
    public void powerRechargeOfferPaysAndCredits() {
        assertNotNull(AppDriver.registerNew());
        Activity w = AppDriver.launch(PayForPowerRechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayForPowerRechargeActivity.class)
                .putExtra("czid", 9).putExtra("paying_inner", 1));
        assertTrue(AppDriver.waitUntil(() -> "100".equals(AppDriver.text(w, R.id.finalGetAmountTV)) && w.findViewById(R.id.zhifubao_pay).getVisibility() == View.VISIBLE, 15000));
        assertEquals("50", AppDriver.text(w, R.id.payAmountTV1));
        assertEquals("50", AppDriver.text(w, R.id.extGetAmountTV));
        assertEquals("限时特惠 充50得100", AppDriver.text(w, R.id.item_title));
        Intent result = payByAlipay(w.findViewById(R.id.zhifubao_pay), true);
        assertEquals("50", result.getStringExtra("orderPrice"));
        assertTrue(StubServer.state().markPaid(result.getStringExtra("orderId")));
        Activity ok = AppDriver.launch(BanlancePayOKActivity.class, result);
        assertTrue(AppDriver.waitUntil(() -> "100.0".equals(AppDriver.text(ok, R.id.banlance_tv)), 15000));
    }

    private static Intent payByAlipay(View button, boolean paid) {
        AppDriver.nextStarted();
        if (paid) PayTask.setNextResultStatus("9000");
        button.performClick();
        Intent it = AppDriver.waitForStarted(15000);
        assertNotNull(it);
        assertEquals(BanlancePayOKActivity.class.getName(), it.getComponent().getClassName());
        return it;
    }

    private static boolean has(Activity a, String text) {
        return AppDriver.texts(a.getWindow().getDecorView()).contains(text);
    }
}
