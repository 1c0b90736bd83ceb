package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.seldetia.stub.StubServer;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinXiadanOkActivity;
import com.welraria.wode.PayOederActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay an order through Alipay; an unpaid answer leads to the retry screen and keeps the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @Test
    public void alipayPaymentMakesOrderPaidInMyOrders() {
        assertNotNull(AppDriver.registerNew());
        Activity x = CheckoutTest.openCheckout("1002");
        CheckoutTest.pickAddress(x, "赵支付", "13912340001", "广州市测试路3号");
        Intent payIntent = CheckoutTest.submit(x, PayOederActivity.class);
        String orderId = payIntent.getStringExtra("orderId");
        Activity pay = AppDriver.launch(PayOederActivity.class, payIntent);

        pay.findViewById(R.id.alipay_rl).performClick();
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.confirm_tv).performClick();
        Intent list = CheckoutTest.started(ShangpinDingdanActivity.class);
        assertTrue(StubServer.state().markPaid(orderId));

        Activity orders = AppDriver.launch(ShangpinDingdanActivity.class, list);
        View row = OrdersTest.orderRow(orders, orderId);
        assertEquals("订单正在受理", OrdersTest.text(row, R.id.orderstatus_tv));
        assertEquals(View.GONE, row.findViewById(R.id.pay_tv).getVisibility());
    }

    @Test
    public void unpaidAlipayOffersRetryAndOrderStaysUnpaid() {
        assertNotNull(AppDriver.registerNew());
        Activity x = CheckoutTest.openCheckout("1004");
        CheckoutTest.pickAddress(x, "钱未付", "13912340002", "深圳市测试路4号");
        x.findViewById(R.id.pay_1).performClick();
        Intent ok = CheckoutTest.submit(x, ShangpinXiadanOkActivity.class);
        String orderId = ok.getStringExtra("orderId");
        Activity result = AppDriver.launch(ShangpinXiadanOkActivity.class, ok);
        assertEquals("支付未完成", AppDriver.text(result, R.id.status));
        assertEquals("继续支付", AppDriver.text(result, R.id.zhifu_btn));
        assertEquals("￥128.00", AppDriver.text(result, R.id.time_money_text));

        Activity orders = OrdersTest.myOrders(0);
        View row = OrdersTest.orderRow(orders, orderId);
        assertEquals("未付款", OrdersTest.text(row, R.id.orderstatus_tv));
        row.findViewById(R.id.pay_tv).performClick();
        Intent again = CheckoutTest.started(PayOederActivity.class);
        assertEquals(orderId, again.getStringExtra("orderId"));
        assertEquals(2, again.getIntExtra("payStyle", 0));
    }
}
