package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welraria.activity.Homefragmrent;
import com.welraria.activity.ShangpinListActivity;
import com.welraria.activity.ShangpinSearchListActivity;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.activity.TabPageActivity;
import com.welraria.bean.TabHomeBean;
import com.welraria.faxian.FindMainActivity;
import com.welraria.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Home page, categories (Discover tab), search, product list with sorting and filters. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.hostServices();
    }

    /** The home tab shows the served zones, and a goods tile of the best-seller list opens that goods. */
    @Test
    public void homeShowsZonesAndOpensBestSeller() {
        Activity main = launchMain();
        RecyclerView home = main.findViewById(R.id.rv_home);
        assertTrue("GOODSTHREE zone shows served goods", scrollUntil(home, () -> has(main, "USB充电按摩棒")));
        home.scrollToPosition(6);
        assertTrue("ONEPICTWO zone shows its picture", AppDriver.waitUntil(() -> home.findViewHolderForAdapterPosition(6) != null
                && home.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv_onePic) != null, 5000));
        assertTrue("best-seller list shows the top seller", scrollUntil(home, () -> bestSellers(main) != null && has(bestSellers(main), "润滑凝胶 50ml")));
        clickItem(AppDriver.withText(bestSellers(main), "润滑凝胶 50ml"));
        Intent next = AppDriver.waitForStarted(5000);
        assertEquals(ShangpinXiangqingActivitytwo.class.getName(), next.getComponent().getClassName());
        assertEquals("1008", next.getStringExtra("GoodsID"));
    }

    /** A zone that the server sends without a code falls back to the banner row. */
    @Test
    public void zoneWithoutCodeIsShownAsBanner() {
        assertEquals(TabHomeBean.DataBean.ZonesBean.BANNER, new TabHomeBean.DataBean.ZonesBean().getItemType());
    }

    /** The Discover tab lists the served sub-categories, less those on the show-control list; a sub-category opens the list narrowed to it. */
    @Test
    public void discoverTabOpensSubCategoryList() {
        Activity main = launchMain();
        main.findViewById(R.id.radio_button1).performClick();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.findmain_recyclerview) != null, 5000));
        RecyclerView types = main.findViewById(R.id.findmain_recyclerview);
        assertTrue("sub-categories shown", scrollUntil(types, () -> has(main, "护理液")));
        assertTrue(scrollUntil(types, () -> has(main, "凝胶")));
        assertFalse("a sub-category on the show-control list is left out", has(main, "男士养护"));
        View name = AppDriver.withText(main.getWindow().getDecorView(), "凝胶");
        ((ViewGroup) name.getParent()).getChildAt(0).performClick();
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(ShangpinListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("112", it.getStringExtra("typetwo"));
        assertEquals("11202", it.getStringExtra("typethree"));
        Activity list = AppDriver.launch(ShangpinListActivity.class, it);
        assertTrue(AppDriver.waitUntil(() -> has(list, "润滑凝胶 50ml"), 15000));
        assertFalse("goods of the sibling sub-category are left out", has(list, "男士延时喷剂"));
    }

    /** A typed keyword opens the list of matching goods, and the search screen keeps it as history. */
    @Test
    public void searchListsMatchingGoodsAndKeepsHistory() {
        String kw = "睡裙";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShangpinSearchListActivity.class);
        Activity search = AppDriver.launch(ShangpinSearchListActivity.class, start);
        AbsListView hot = search.findViewById(R.id.pop_gride);
        assertTrue("eight hot words", AppDriver.waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 8, 15000));
        ((EditText) search.findViewById(R.id.search_edit)).setText(kw);
        search.findViewById(R.id.btn_search).performClick();
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(ShangpinListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(kw, it.getStringExtra("keyword"));
        Activity list = AppDriver.launch(ShangpinListActivity.class, it);
        assertTrue(AppDriver.waitUntil(() -> has(list, "蕾丝吊带睡裙"), 15000));
        assertFalse(has(list, "超薄安全套 10只装"));

        Activity again = AppDriver.launch(ShangpinSearchListActivity.class, start);
        assertTrue("history lists the keyword", AppDriver.waitUntil(() -> has(again.findViewById(R.id.pop_list), kw), 5000));
    }

    /** The price tab sorts ascending then descending; the category popup narrows the list. */
    @Test
    public void listSortsByPriceAndFiltersByPopupCategory() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShangpinListActivity.class)
                .putExtra("typetwo", "115").putExtra("title", "避孕护理");
        Activity list = AppDriver.launch(ShangpinListActivity.class, it);
        View grid = list.findViewById(R.id.gridview);
        assertTrue(AppDriver.waitUntil(() -> has(grid, "超薄安全套 10只装") && has(grid, "玻尿酸护理液 200ml"), 15000));
        list.findViewById(R.id.jiage).performClick();
        assertTrue("cheapest first", AppDriver.waitUntil(() -> firstName(grid).equals("超薄安全套 10只装"), 15000));
        list.findViewById(R.id.jiage).performClick();
        assertTrue("dearest first", AppDriver.waitUntil(() -> firstName(grid).equals("玻尿酸护理液 200ml"), 15000));

        list.findViewById(R.id.title_menu).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("category popup", pop);
        AbsListView cats = pop.getContentView().findViewById(R.id.pop_gridview);
        cats.performItemClick(null, indexOf(cats, "安全套"), 0);
        assertTrue(AppDriver.waitUntil(() -> has(grid, "超薄安全套 10只装") && !has(grid, "玻尿酸护理液 200ml"), 15000));
    }

    /** A keyword that matches nothing shows the empty-list notice instead of goods. */
    @Test
    public void keywordWithoutMatchesShowsEmptyNotice() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShangpinListActivity.class)
                .putExtra("keyword", "无此商品xyz").putExtra("title", "无此商品xyz").putExtra("sort", 0);
        Activity list = AppDriver.launch(ShangpinListActivity.class, it);
        assertTrue(AppDriver.waitUntil(() -> list.findViewById(R.id.null_data_layout).getVisibility() == View.VISIBLE, 15000));
    }

    /** A gift (present) list has no goods list of its own: the screen shows the present's goods instead. */
    @Test
    public void presentListShowsGiftGoods() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShangpinListActivity.class)
                .putExtra("presentid", "1").putExtra("title", "买即送");
        Activity list = AppDriver.launch(ShangpinListActivity.class, it);
        View grid = list.findViewById(R.id.gridview);
        assertTrue(AppDriver.waitUntil(() -> has(grid, "超薄安全套 10只装") && has(grid, "润滑凝胶 50ml"), 15000));
        assertFalse(has(grid, "蕾丝吊带睡裙"));
    }

    /** The home search box hands its text to the search screen, which goes straight on to the list. */
    @Test
    public void homeSearchBoxLeadsToKeywordList() {
        Activity main = launchMain();
        EditText box = main.findViewById(R.id.search_content_et);
        box.setText("礼盒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent it = AppDriver.waitForStarted(5000);
        assertEquals(ShangpinSearchListActivity.class.getName(), it.getComponent().getClassName());
        AppDriver.launch(ShangpinSearchListActivity.class, it);
        Intent list = AppDriver.waitForStarted(5000);
        assertEquals(ShangpinListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("礼盒", list.getStringExtra("keyword"));
    }

    private static Activity launchMain() {
        TabPageActivity.fragmentTab0 = new Homefragmrent();
        TabPageActivity.fragmentTab1 = new FindMainActivity();
        return AppDriver.launch(TabPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class));
    }

    /** Taps a picture (R.id.iv_pic1/2) of the home zone at this row, as a user scrolls to it; what its link starts. */
    static Intent homePicture(int row, int pic) {
        Activity main = launchMain();
        RecyclerView home = main.findViewById(R.id.rv_home);
        assertTrue(AppDriver.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > row
                && Constants.POSTAGE > 0, 15000)); // and the main screen has read the postage, as it has long done when a user taps
        home.scrollToPosition(row);
        assertTrue(AppDriver.waitUntil(() -> home.findViewHolderForAdapterPosition(row) != null, 5000));
        while (AppDriver.nextStarted() != null) { }
        home.findViewHolderForAdapterPosition(row).itemView.findViewById(pic).performClick();
        return AppDriver.waitForStarted(5000);
    }

    private static View bestSellers(Activity main) {
        return main.findViewById(R.id.rv_homeitem);
    }

    /** Scrolls rv row by row (round and round) until cond holds. */
    private static boolean scrollUntil(RecyclerView rv, java.util.function.BooleanSupplier cond) {
        int[] i = {0};
        return AppDriver.waitUntil(() -> {
            if (cond.getAsBoolean()) return true;
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) rv.scrollToPosition(i[0]++ % rv.getAdapter().getItemCount());
            return false;
        }, 15000);
    }

    private static boolean has(Activity a, String text) {
        return has(a.getWindow().getDecorView(), text);
    }

    private static boolean has(View root, String text) {
        return AppDriver.texts(root).contains(text);
    }

    private static String firstName(View grid) {
        List<String> t = AppDriver.texts(grid);
        for (String s : t) if (s.equals("超薄安全套 10只装") || s.equals("玻尿酸护理液 200ml")) return s;
        return "";
    }

    private static int indexOf(AbsListView v, String name) {
        for (int i = 0; i < v.getAdapter().getCount(); i++)
            if (v.getAdapter().getItem(i).toString().contains("name=" + name)) return i;
        return -1;
    }

    /** Clicks the nearest clickable view that holds v (the row or tile the text belongs to). */
    private static void clickItem(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
