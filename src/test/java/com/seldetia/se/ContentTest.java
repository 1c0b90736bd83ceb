package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.activity.FaqActivity;
import com.welraria.activity.FeedbackActivity;
import com.welraria.activity.JoininActivity;
import com.welraria.activity.PublicWebViewActivity;
import com.welraria.activity.SupplyActivity;
import com.welraria.xueyuan.WenzhangActivity;
import com.welraria.util.Tools;
import com.welraria.wode.SettingCenterActivity;
import com.welraria.xueyuan.XueyuanListActivity;
import com.welraria.zhuanjia.ExpertDoubtCommitActivity;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Academy articles, feedback, merchant / supplier applications, help pages, version check from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** The page shown once an expert question is sent opens with its title. */
    @Test
    public void expertQuestionSentPageOpens() {
        Activity sent = AppDriver.open(ExpertDoubtCommitActivity.class);
        assertEquals("咨询提交成功", AppDriver.text(sent, R.id.item_title));
    }

    /** The academy (an activity centre row) lists the served articles; a tap opens the article, whose read counts one more view. */
    @Test
    public void academyArticleOpensFromListAndCountsTheRead() {
        AppDriver.hostServices();
        Intent academy = EventsTest.centreRow(5);
        assertEquals(XueyuanListActivity.class.getName(), academy.getComponent().getClassName());
        XueyuanListActivity list = AppDriver.launch(XueyuanListActivity.class, academy);
        ListView lv = list.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000));
        View row = lv.getAdapter().getView(0, null, lv);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        int clicks = Integer.parseInt(((TextView) row.findViewById(R.id.tv_click)).getText().toString());
        lv.performItemClick(row, 0, 0);

        Intent next = AppDriver.waitForStarted(5000);
        assertEquals(WenzhangActivity.class.getName(), next.getComponent().getClassName());
        Activity article = AppDriver.launch(WenzhangActivity.class, next);
        TextView shownTitle = article.findViewById(R.id.wenzhang_title);
        assertTrue(AppDriver.waitUntil(() -> title.contentEquals(shownTitle.getText()), 10000));
        String info = ((TextView) article.findViewById(R.id.wenzhang_info)).getText().toString();
        assertTrue(info, info.contains("浏览 " + (clicks + 1)));
        WebView content = article.findViewById(R.id.wenzhang_content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>"));
    }

    /** A FAQ row (served ad slot) opens its help page in the app's web view. */
    @Test
    public void faqRowOpensHelpPageInWebView() {
        FaqActivity faq = AppDriver.launch(FaqActivity.class, new Intent(app(), FaqActivity.class));
        RecyclerView rv = faq.findViewById(R.id.appraise_recyc);
        assertTrue(AppDriver.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, 10000));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aboutus_iv).performClick();

        Intent web = AppDriver.waitForStarted(5000);
        assertEquals(PublicWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("WEB_VIEW_URL");
        assertTrue(url, url.startsWith("https://www.shop.example/appshop/appHelpCenter"));
        Activity page = AppDriver.launch(PublicWebViewActivity.class, web);
        assertEquals(url, shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** Feedback with a contact goes to the stand-in; its answer is shown and OK closes the screen. */
    @Test
    public void feedbackIsSentAndClosesOnAcceptance() {
        FeedbackActivity a = AppDriver.launch(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        a.findViewById(R.id.choice_lin2).performClick();
        ((EditText) a.findViewById(R.id.edit_msg)).setText("希望增加夜间模式");
        ((EditText) a.findViewById(R.id.phone_et)).setText("13911112222");
        ((EditText) a.findViewById(R.id.name_et)).setText("小王");
        a.findViewById(R.id.commit_tv).performClick();
        assertAnswerClosesScreen(a, "提交成功，感谢您的支持");
    }

    /** Feedback rule: without a contact the app asks for one and sends nothing. */
    @Test
    public void feedbackWithoutContactAsksForIt() {
        FeedbackActivity a = AppDriver.launch(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        ((EditText) a.findViewById(R.id.edit_msg)).setText("希望增加夜间模式");
        a.findViewById(R.id.commit_tv).performClick();
        Dialog d = AppDriver.shownDialog();
        assertNotNull(d);
        assertTrue(AppDriver.texts(d.getWindow().getDecorView()).contains("请填写您的联系方式"));
        AppDriver.withText(d.getWindow().getDecorView(), "确定").performClick();
        assertNull(AppDriver.shownDialog());
        assertFalse(a.isFinishing());
    }

    /** Both the merchant and the supplier application are accepted by the stand-in. */
    @Test
    public void merchantAndSupplierApplicationsAreAccepted() {
        JoininActivity join = AppDriver.launch(JoininActivity.class, new Intent(app(), JoininActivity.class));
        fillApplication(join);
        assertAnswerClosesScreen(join, "提交成功，感谢您的支持");

        SupplyActivity supply = AppDriver.launch(SupplyActivity.class, new Intent(app(), SupplyActivity.class));
        fillApplication(supply);
        assertAnswerClosesScreen(supply, "提交成功，感谢您的支持");
    }

    /** The settings' 检查更新 row asks for storage first; once it is granted the row downloads the served newer version for the installer. */
    @Test
    public void versionCheckDownloadsServedApk() throws Exception {
        SettingCenterActivity s = AppDriver.launch(SettingCenterActivity.class, new Intent(app(), SettingCenterActivity.class));
        s.findViewById(R.id.upgrade_rl).performClick();
        assertEquals(111, shadowOf(s).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        s.findViewById(R.id.upgrade_rl).performClick();

        Intent[] install = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (install[0] = AppDriver.nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()), 15000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ShiSe/apk/shise.apk"), apk);
        try (ZipFile zip = new ZipFile(apk)) {
            String manifest = new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8");
            Matcher served = Pattern.compile("shise-(.+)\\.apk").matcher(manifest);
            assertTrue(manifest, served.find());
            assertNotEquals(Tools.getVersion(s), served.group(1));
        }
    }

    private static void fillApplication(Activity a) {
        a.findViewById(R.id.choice_lin1).performClick();
        ((EditText) a.findViewById(R.id.edit_msg)).setText("本地成人用品店，希望合作");
        ((EditText) a.findViewById(R.id.name_et)).setText("李店长");
        ((EditText) a.findViewById(R.id.phone_et)).setText("13922223333");
        a.findViewById(R.id.commit_tv).performClick();
    }

    private static void assertAnswerClosesScreen(Activity a, String answer) {
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains(answer), 15000));
        AppDriver.withText(AppDriver.shownDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(a.isFinishing());
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
