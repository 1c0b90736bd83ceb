package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldetia.stub.StubServer;
import com.ixrovio.galaxy.util.MyApplication;
import com.welraria.activity.CheckLogisticsActivity;
import com.welraria.activity.ShangpinChadanActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinDingdanSearchActivity;
import com.welraria.activity.ShangpinPingjiaActivity;
import com.welraria.activity.ShenqinTuikuanMsgActivity;
import com.welraria.activity.ShenqingTuikuanActivity;
import com.welraria.wode.AppraiseActivity;
import com.welraria.wode.PayOederActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My orders (cancel, delete, confirm receipt), guest lookup, logistics, review, refund and return shipment. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @Test
    public void cancelUnpaidOrderPaidPartlyByBalanceThenDeleteIt() {
        assertTrue(AppDriver.login("13800000000", "123456"));
        CartTest.addFromDetail("1007", 2);
        Activity x = CheckoutTest.openCheckout();
        CheckoutTest.pickAddress(x, "周取消", "13912340003", "杭州市测试路5号");
        assertTrue("balance used", AppDriver.waitUntil(() -> AppDriver.text(x, R.id.useYueMsg).startsWith("已金币抵扣 - "), 10000));
        String orderId = CheckoutTest.submit(x, PayOederActivity.class).getStringExtra("orderId");

        Activity orders = myOrders(0);
        View row = orderRow(orders, orderId);
        assertEquals("未付款", text(row, R.id.orderstatus_tv));
        row.findViewById(R.id.cancelorder_tv).performClick();
        assertTrue("closed", AppDriver.waitUntil(() -> "订单已关闭".equals(text(orderRow(orders, orderId), R.id.orderstatus_tv)), 10000));

        orderRow(orders, orderId).findViewById(R.id.deleteorder_tv).performClick();
        AppDriver.withText(AppDriver.shownDialog().getWindow().getDecorView(), "确认").performClick();
        assertTrue("deleted", AppDriver.waitUntil(() -> AppDriver.withText(orders.getWindow().getDecorView(), "订单号：" + orderId) == null, 10000));
    }

    @Test
    public void shippedOrderShowsLogistics() {
        String orderId = shippedCashOnDeliveryOrder("1002");
        Activity orders = myOrders(2);
        View row = orderRow(orders, orderId);
        assertEquals("待收货", text(row, R.id.orderstatus_tv));
        row.findViewById(R.id.logistics_tv).performClick();
        Activity lg = AppDriver.launch(CheckLogisticsActivity.class, CheckoutTest.started(CheckLogisticsActivity.class));
        assertTrue(AppDriver.waitUntil(() -> "顺丰速运".equals(AppDriver.text(lg, R.id.logisticsName)), 10000));
        assertTrue(AppDriver.text(lg, R.id.logisticsOrder).startsWith("SF"));
        assertTrue(AppDriver.texts(lg.getWindow().getDecorView()).contains("商家已发货"));
    }

    @Test
    public void confirmReceiptThenReviewWithPicture() {
        String orderId = shippedCashOnDeliveryOrder("1003");
        Activity orders = myOrders(0);
        orderRow(orders, orderId).findViewById(R.id.confirmreceivedorder_tv).performClick();
        AppDriver.withText(AppDriver.shownDialog().getWindow().getDecorView(), "确认").performClick();
        assertTrue("signed", AppDriver.waitUntil(() -> "你已签收".equals(text(orderRow(orders, orderId), R.id.orderstatus_tv)), 10000));

        orderRow(orders, orderId).findViewById(R.id.appraise_tv).performClick();
        Activity review = AppDriver.launch(ShangpinPingjiaActivity.class, CheckoutTest.started(ShangpinPingjiaActivity.class));
        GridView grid = review.findViewById(R.id.pingjia_image);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(review).receiveResult(AppDriver.waitForStarted(5000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppDriver.picture())));
        for (int id : new int[]{R.id.ratingbar_levelPost, R.id.ratingbar_levelBuz, R.id.ratingbar_levelGood}) ((RatingBar) review.findViewById(id)).setRating(5);
        String comment = "做工很好 " + orderId;
        ((EditText) review.findViewById(R.id.edit_msg)).setText(comment);
        review.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("评价成功"), 10000));

        Activity all = AppDriver.launch(AppraiseActivity.class, new Intent(app, AppraiseActivity.class).putExtra("GoodsID", "1003"));
        ListView list = all.findViewById(R.id.list);
        assertTrue("review listed", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && comment.equals(text(list.getAdapter().getView(0, null, list), R.id.comment)), 10000));
        assertEquals("the picture went up with it", 2, ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.imagesLayout)).getChildCount());
    }

    @Test
    public void guestLooksUpOrderByPhoneAndName() {
        String phone = AppDriver.registerNew();
        Activity x = CheckoutTest.openCheckout("1008");
        CheckoutTest.pickAddress(x, "孙查单", phone, "南京市测试路6号");
        x.findViewById(R.id.pay_3).performClick();
        String orderId = CheckoutTest.submit(x, ShangpinDingdanActivity.class).getStringExtra("orderId");
        MyApplication.getInstance().getPersistentCookieStore().clear();

        Activity q = AppDriver.launch(ShangpinChadanActivity.class, new Intent(app, ShangpinChadanActivity.class));
        ((EditText) q.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) q.findViewById(R.id.edit_name)).setText("孙查单");
        q.findViewById(R.id.btn_chaxun).performClick();
        Activity found = AppDriver.launch(ShangpinDingdanSearchActivity.class, CheckoutTest.started(ShangpinDingdanSearchActivity.class));
        assertTrue("order found", AppDriver.waitUntil(() -> AppDriver.texts(found.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(orderId)), 10000));
        assertTrue(AppDriver.texts(found.getWindow().getDecorView()).contains("润滑凝胶 50ml"));

        ((EditText) q.findViewById(R.id.edit_name)).setText("别人");
        q.findViewById(R.id.btn_chaxun).performClick();
        Activity none = AppDriver.launch(ShangpinDingdanSearchActivity.class, CheckoutTest.started(ShangpinDingdanSearchActivity.class));
        assertTrue("nothing found", AppDriver.waitUntil(() -> AppDriver.toast().contains("没有查到相关订单"), 10000));
        assertEquals(View.VISIBLE, none.findViewById(R.id.null_data_layout).getVisibility());
    }

    @Test
    public void refundWithPictureThenReturnShipment() {
        String orderId = shippedCashOnDeliveryOrder("1001");
        Intent start = new Intent(app, ShenqingTuikuanActivity.class).putExtra("sorderId", orderId).putExtra("Id", "1001")
                .putExtra("url", "https://www.shop.example/appshop/applyRefund?");
        Activity refund = AppDriver.launch(ShenqingTuikuanActivity.class, start);
        ((EditText) refund.findViewById(R.id.edit_msg)).setText("size wrong");
        refund.findViewById(R.id.btn_red).performClick();
        assertTrue("a picture is required", AppDriver.shownDialog() != null);
        AppDriver.shownDialog().dismiss();

        refund.findViewById(R.id.set_image1).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        shadowOf(refund).receiveResult(AppDriver.waitForStarted(5000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppDriver.picture())));
        refund.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("退款申请已提交"), 10000));

        Activity ship = AppDriver.launch(ShenqinTuikuanMsgActivity.class, new Intent(app, ShenqinTuikuanMsgActivity.class).putExtra("sorderId", orderId).putExtra("Id", "1001"));
        ((EditText) ship.findViewById(R.id.edit_name)).setText("顺丰速运");
        ((EditText) ship.findViewById(R.id.edit_number)).setText("SF123456789");
        ship.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains("退货信息已提交"), 10000));
        AppDriver.shownDialog().dismiss();
        long open = AppDriver.showingDialogs();
        ship.findViewById(R.id.btn_red).performClick();
        ship.finish();
        assertTrue("no dialog on the screen left before the reply", AppDriver.waitUntil(() -> AppDriver.showingDialogs() == open, 10000));
    }

    /** A new user's cash-on-delivery order for one goods, shipped by the stand-in; its order number. */
    private static String shippedCashOnDeliveryOrder(String gid) {
        String phone = AppDriver.registerNew();
        assertNotNull(phone);
        Activity x = CheckoutTest.openCheckout(gid);
        CheckoutTest.pickAddress(x, "吴收货", phone, "成都市测试路7号");
        x.findViewById(R.id.pay_3).performClick();
        String orderId = CheckoutTest.submit(x, ShangpinDingdanActivity.class).getStringExtra("orderId");
        assertTrue(StubServer.state().ship(orderId));
        return orderId;
    }

    /** My orders, opened at this state's tab (0 all, 2 awaiting receipt). */
    static Activity myOrders(int state) {
        return AppDriver.launch(ShangpinDingdanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShangpinDingdanActivity.class).putExtra("state", state));
    }

    /** The list row (item view) of this order in the orders screen, once shown. */
    static View orderRow(Activity orders, String orderId) {
        View[] row = new View[1];
        assertTrue("row of " + orderId, AppDriver.waitUntil(() -> {
            View t = AppDriver.withText(orders.getWindow().getDecorView(), "订单号：" + orderId);
            while (t != null && !(t.getParent() instanceof RecyclerView)) t = (View) t.getParent();
            return (row[0] = t) != null;
        }, 10000));
        return row[0];
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
