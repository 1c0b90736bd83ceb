package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovio.galaxy.util.MyApplication;
import com.welraria.activity.GouwucheFragmentActivity;
import com.welraria.activity.GouwucheXiadanActivity;
import com.welraria.activity.ImageActivity;
import com.welraria.activity.QiangGouXiangqingActivitytwo;
import com.welraria.activity.QianggouListActivity;
import com.welraria.activity.ShangpinXiangqingActivitythree;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.wode.AppraiseActivity;
import com.welraria.wode.MyQuestionActivity;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.QuestionActivity;
import com.welraria.wode.UsermsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product detail and its reviews, flash sale, product Q&A. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
    }

    /** The detail shows the goods, its gift, answered questions and top review; "all reviews" lists every review, whose reviewer opens a profile; a picture opens the gallery at it. */
    @Test
    public void detailShowsGoodsQuestionsAndReviews() {
        Activity d = detail("1001");
        await(d, () -> has(d, "超薄安全套 10只装") && has(d, "是否隐私发货？")
                && has(d, "很薄，体验很好，回购。") && has(d, "护理液小样"));
        assertEquals("¥69.00", ((TextView) d.findViewById(R.id.marketPrice)).getText().toString());
        d.findViewById(R.id.commentNum).performClick();
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(AppraiseActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1001", it.getStringExtra("GoodsID"));
        Activity all = AppDriver.launch(AppraiseActivity.class, it);
        await(all, () -> has(all, "很薄，体验很好，回购。") && has(all, "包装隐秘，物流很快。"));
        AppDriver.nextStarted();
        ((ListView) all.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.comment_lin).performClick();
        Intent who = AppDriver.waitForStarted(5000);
        assertEquals(UsermsgActivity.class.getName(), who.getComponent().getClassName());
        Activity profile = AppDriver.launch(UsermsgActivity.class, who);
        await(profile, () -> has(profile, "小雨"));

        ViewPager pictures = (ViewPager) ((ViewGroup) d.findViewById(R.id.banner_xiangqing)).getChildAt(0);
        pictures.setCurrentItem(1, false);
        AppDriver.waitUntil(() -> true, 0);
        for (int i = 0; i < pictures.getChildCount(); i++)
            if (pictures.getChildAt(i).getLeft() == pictures.getScrollX()) pictures.getChildAt(i).performClick(); // the picture in view
        Intent shown = AppDriver.waitForStarted(ImageActivity.class, 5000);
        Activity gallery = AppDriver.launch(ImageActivity.class, shown);
        assertEquals("the tapped picture", 1, ((ViewPager) gallery.findViewById(R.id.vP_image)).getCurrentItem());
    }

    /** Goods from 168 yuan ship free; cheaper goods show the postage. Goods without answered questions invite a question. */
    @Test
    public void freeShippingRuleAndNoQuestionsHint() {
        Activity dear = detail("1007");
        TextView post = dear.findViewById(R.id.baoyou_tv);
        assertTrue(AppDriver.waitUntil(() -> post.getText().toString().contains("包邮") && has(dear, "情侣礼盒套装"), 15000));
        assertEquals("暂无问答", ((TextView) dear.findViewById(R.id.ask_tv)).getText().toString());
        assertEquals("去提问", ((TextView) dear.findViewById(R.id.allquertion_tv)).getText().toString());

        Activity cheap = detail("1008");
        TextView post2 = cheap.findViewById(R.id.baoyou_tv);
        assertTrue(AppDriver.waitUntil(() -> has(cheap, "润滑凝胶 50ml"), 15000));
        assertTrue(post2.getText().toString(), post2.getText().toString().startsWith("邮费：") && !post2.getText().toString().contains("：包邮"));
    }

    /** The flash-sale list shows the running session; a row opens its sale detail at the sale price. A guest adds goods without specs twice as one cart line ×2 and buys it now. */
    @Test
    public void flashSaleListOpensSaleDetail() {
        Activity sale = AppDriver.launch(QianggouListActivity.class, new Intent(RuntimeEnvironment.getApplication(), QianggouListActivity.class));
        ListView list = sale.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0, 15000));
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.gname)).getText().toString();
        String promo = ((TextView) row.findViewById(R.id.promo)).getText().toString();
        assertTrue(((TextView) row.findViewById(R.id.number)).getText().toString().startsWith("仅剩"));
        list.performItemClick(row, 0, 0);
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(QiangGouXiangqingActivitytwo.class.getName(), it.getComponent().getClassName());
        Activity d = AppDriver.launch(QiangGouXiangqingActivitytwo.class, it);
        await(d, () -> has(d, name) && ((TextView) d.findViewById(R.id.price)).getText().toString().equals(promo));

        View gel = AppDriver.withText(list, "润滑凝胶 50ml");
        while (gel.getParent() != list) gel = (View) gel.getParent();
        list.performItemClick(gel, list.getFirstVisiblePosition() + list.indexOfChild(gel), 0);
        Activity g = AppDriver.launch(QiangGouXiangqingActivitytwo.class, AppDriver.waitForStarted(5000));
        await(g, () -> has(g, "润滑凝胶 50ml"));
        for (int i = 0; i < 2; i++) {
            confirmPopup(g, R.id.addcart_btn);
            assertTrue(AppDriver.waitUntil(() -> AppDriver.toast().contains("加入购物车成功"), 10000));
            ShadowToast.reset();
        }
        String cart = RuntimeEnvironment.getApplication().getSharedPreferences("ShiSe", 0).getString("Gouwuche", "");
        assertTrue("guest cart: goods without specs added twice is one line ×2: " + cart, cart.contains("\"goodsNumber\":2") && cart.indexOf("\"gid\"") == cart.lastIndexOf("\"gid\""));
        AppDriver.nextStarted();
        confirmPopup(g, R.id.btn_red);
        assertEquals(GouwucheXiadanActivity.class.getName(), AppDriver.waitForStarted(5000).getComponent().getClassName());
    }

    /** Taps a buy button of the detail and confirms the spec popup once it shows. */
    private static void confirmPopup(Activity d, int button) {
        d.findViewById(button).performClick();
        PopupWindow[] pop = new PopupWindow[1];
        assertTrue(AppDriver.waitUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing(), 10000));
        pop[0].getContentView().findViewById(R.id.btn_ture).performClick();
    }

    /** The discount goods that the home page serves opens at its discount price, its spec popup shows it, and it goes to the cart at it. */
    @Test
    public void discountGoodsFromHomeShowsAndCartsDiscountPrice() {
        assertTrue(AppDriver.registerNew() != null);
        Intent it = BrowseTest.homePicture(4, R.id.iv_pic2);
        assertEquals(ShangpinXiangqingActivitythree.class.getName(), it.getComponent().getClassName());
        Activity d = AppDriver.launch(ShangpinXiangqingActivitythree.class, it);
        await(d, () -> has(d, "USB充电按摩棒") && "159.00".equals(((TextView) d.findViewById(R.id.price)).getText().toString()));
        assertEquals("¥299.00", ((TextView) d.findViewById(R.id.marketPrice)).getText().toString());
        d.findViewById(R.id.addcart_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("the popup sells at the page's price", "159.00", ((TextView) pop.findViewById(R.id.price)).getText().toString());
        pop.findViewById(R.id.btn_ture).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.toast().contains("加入购物车成功"), 10000));
        Activity cart = AppDriver.launch(GouwucheFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), GouwucheFragmentActivity.class).putExtra("isPage", true));
        await(cart, () -> "159.00".equals(((TextView) cart.findViewById(R.id.pay)).getText().toString()));
    }

    /** Asking without a session opens the login screen; an empty question is refused. */
    @Test
    public void askingNeedsLoginAndText() {
        MyApplication.getInstance().getPersistentCookieStore().clear();
        Activity q = questions("1005");
        assertTrue(AppDriver.waitUntil(() -> has(q, "可以防水吗？"), 15000));
        q.findViewById(R.id.questioncommit_tv).performClick();
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(NewLoginActivity.class.getName(), it.getComponent().getClassName());

        assertTrue(AppDriver.login("13800000000", "123456"));
        q.findViewById(R.id.questioncommit_tv).performClick();
        assertEquals("请填写您的问题", AppDriver.toast());
    }

    /** A logged-in user's question is accepted and listed under "my questions" as not yet answered. */
    @Test
    public void askedQuestionAppearsInMyQuestions() {
        assertTrue(AppDriver.login("13800000000", "123456"));
        String text = "能用多久" + System.nanoTime();
        Activity q = questions("1002");
        ((EditText) q.findViewById(R.id.question_et)).setText(text);
        q.findViewById(R.id.questioncommit_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.toast().equals("提问成功，请等待回复"), 15000));
        Activity mine = AppDriver.launch(MyQuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class));
        assertTrue(AppDriver.waitUntil(() -> has(mine, text) && has(mine, "暂无回复"), 15000));
    }

    private static Activity detail(String gid) {
        return AppDriver.launch(ShangpinXiangqingActivitytwo.class,
                new Intent(RuntimeEnvironment.getApplication(), ShangpinXiangqingActivitytwo.class).putExtra("GoodsID", gid));
    }

    private static Activity questions(String gid) {
        return AppDriver.launch(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("goodsID", gid));
    }

    private static void await(Activity a, java.util.function.BooleanSupplier cond) {
        if (!AppDriver.waitUntil(cond, 15000)) throw new AssertionError("shown: " + AppDriver.texts(a.getWindow().getDecorView()));
    }

    private static boolean has(Activity a, String text) {
        for (String t : AppDriver.texts(a.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }
}
