package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldetia.stub.StubServer;
import com.welraria.shiyong.ShiYongDingdanActivity;
import com.welraria.shiyong.ShiyongBaogaoListActivity;
import com.welraria.shiyong.ShiyongBaogaoTijiaoActivity;
import com.welraria.shiyong.ShiyongCenterActivity;
import com.welraria.shiyong.ShiyongShenqingActivity;
import com.welraria.shiyong.ShiyongShenqingYuanyinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My trials (trial orders, confirm receipt) and trial reports (write, list). */
@RunWith(RobolectricTestRunner.class)
public class TrialReportTest {
    private String phone;

    @Before
    public void setUp() {
        AppDriver.startServer();
        phone = AppDriver.registerNew();
        assertNotNull("own user signed up", phone);
        apply("11", "200ml");
    }

    /** Chosen applicant: 我的试用 from the trial centre -> confirm receipt -> write report -> 我的报告 and the report list show it. */
    @Test
    public void confirmReceiptWriteReportAndSeeIt() {
        assertTrue(StubServer.state().chooseTrial(phone, "11"));
        ShiYongDingdanActivity mine = openMyTrials(R.id.tv_2);
        TextView chosen = mine.findViewById(R.id.daishouhuo);
        assertTrue(AppDriver.waitUntil(() -> chosen.getText().toString().equals("申请成功1"), 10000));
        View row = row(mine);
        assertEquals(mine.getString(R.string.shangpinactivity_verify_goods), ((TextView) row.findViewById(R.id.btn_red)).getText().toString());
        row.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView())
                .contains(mine.getString(R.string.shangpinactivity_rcs)), 10000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        String write = mine.getString(R.string.shiyongbaogaoactivity_write_report);
        assertTrue(AppDriver.waitUntil(() -> write.contentEquals(((TextView) row(mine).findViewById(R.id.btn_red)).getText()), 10000));
        drain();
        row(mine).findViewById(R.id.btn_red).performClick();
        Intent form = AppDriver.nextStarted();
        assertEquals(ShiyongBaogaoTijiaoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("11", form.getStringExtra("trycid"));

        String title = "试用报告" + phone;
        ShiyongBaogaoTijiaoActivity t = fillReport(form, title);
        t.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> dialogShows(t.getString(R.string.showshopactivity_submit_sure2)), 15000));
        AppDriver.shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        assertTrue(t.isFinishing());

        mine.findViewById(R.id.shouhou).performClick();
        String pending = mine.getString(R.string.shiyongbaogaoactivity_wait_pl);
        assertTrue(AppDriver.waitUntil(() -> rowText(mine).contains(pending), 10000));
        assertTrue(rowText(mine).contains("玻尿酸护理液 200ml"));

        ShiyongCenterActivity centre = AppDriver.launch(ShiyongCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShiyongCenterActivity.class));
        drain();
        centre.findViewById(R.id.tv_1).performClick();
        ShiyongBaogaoListActivity list = AppDriver.launch(ShiyongBaogaoListActivity.class, AppDriver.nextStarted());
        ListView lv = list.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000));
        assertTrue(AppDriver.texts(lv.getAdapter().getView(0, null, lv)).contains(title));
    }

    /** Rules: a waiting application offers nothing to do (its "report due" tab is empty), the form needs two pictures, and a goods gets one report only. */
    @Test
    public void waitingApplicationAndReportRules() {
        ShiYongDingdanActivity mine = openMyTrials(R.id.tv_3);
        TextView waiting = mine.findViewById(R.id.daiqueren);
        assertTrue(AppDriver.waitUntil(() -> waiting.getText().toString().equals("待公布1"), 10000));
        assertEquals(View.VISIBLE, mine.null_data_layout.getVisibility());
        mine.findViewById(R.id.quanbu).performClick();
        assertTrue(AppDriver.waitUntil(() -> rowText(mine).contains(mine.getString(R.string.shiyongbaogaoactivity_wait_get_out)), 10000));
        assertEquals(View.GONE, row(mine).findViewById(R.id.btn_red).getVisibility());

        StubServer.state().chooseTrial(phone, "11");
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ShiyongBaogaoTijiaoActivity.class)
                .putExtra("trycid", "11").putExtra("tryid", "1").putExtra("isModify", false);
        ShiyongBaogaoTijiaoActivity early = fillReport(form, "未确认收货");
        early.findViewById(R.id.btn_red).performClick();
        assertTrue("no report before receipt", AppDriver.waitUntil(() -> dialogShows(early.getString(R.string.shiyongbaogaoactivity_shangpin_appraise_fail)), 15000));
        AppDriver.shownDialog().dismiss();

        mine.findViewById(R.id.daishouhuo).performClick();
        assertTrue(AppDriver.waitUntil(() -> rowText(mine).contains(mine.getString(R.string.shangpinactivity_verify_goods)), 10000));
        row(mine).findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.waitUntil(() -> dialogShows(mine.getString(R.string.shangpinactivity_rcs)), 10000));
        AppDriver.shownDialog().dismiss();

        ShiyongBaogaoTijiaoActivity noPics = AppDriver.launch(ShiyongBaogaoTijiaoActivity.class, form);
        ((TextView) noPics.findViewById(R.id.edit_msg)).setText("用了一周");
        noPics.findViewById(R.id.btn_red).performClick();
        assertTrue(dialogShows(noPics.getString(R.string.shiyongbaogaoactivity_two_photo)));
        AppDriver.shownDialog().dismiss();

        for (int status : new int[]{R.string.showshopactivity_submit_sure2, R.string.shiyongbaogaoactivity_be_submited_report}) {
            ShiyongBaogaoTijiaoActivity t = fillReport(form, "报告" + phone);
            t.findViewById(R.id.btn_red).performClick();
            assertTrue(t.getString(status), AppDriver.waitUntil(() -> dialogShows(t.getString(status)), 15000));
            AppDriver.shownDialog().dismiss();
        }
    }

    /** Applies through the app's apply screen (address picked, spec chosen) as TrialTest does. */
    private static void apply(String trycid, String spec) {
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ShiyongShenqingActivity.class).putExtra("trycid", trycid).putExtra("tryid", "1");
        ShiyongShenqingActivity s = AppDriver.launch(ShiyongShenqingActivity.class, apply);
        TextView gname = s.findViewById(R.id.gname);
        View pick = s.findViewById(R.id.edit_addr_layout);
        assertTrue(AppDriver.waitUntil(() -> gname.getText().length() > 0 && pick.getVisibility() == View.VISIBLE, 10000));
        pick.performClick();
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("addr", "杭州市西湖区文三路1号").putExtra("name", "林报告").putExtra("phone", "13955556666"));
        RadioButton b = radio(s.findViewById(R.id.model_layout), spec);
        assertNotNull(spec, b);
        b.performClick();
        drain();
        s.findViewById(R.id.btn_red).performClick();
        Intent reason = AppDriver.waitForStarted(10000);
        assertEquals(ShiyongShenqingYuanyinActivity.class.getName(), reason.getComponent().getClassName());
    }

    /** Taps a 我的试用 entry of the trial centre and opens the screen with the Intent it builds. */
    private static ShiYongDingdanActivity openMyTrials(int entry) {
        ShiyongCenterActivity centre = AppDriver.launch(ShiyongCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShiyongCenterActivity.class));
        drain();
        centre.findViewById(entry).performClick();
        Intent i = AppDriver.nextStarted();
        assertEquals(ShiYongDingdanActivity.class.getName(), i.getComponent().getClassName());
        return AppDriver.launch(ShiYongDingdanActivity.class, i);
    }

    /** The first trial row (group 0, child 0) as the screen's adapter draws it; null when there is none. */
    private static View row(ShiYongDingdanActivity a) {
        ExpandableListView lv = a.findViewById(R.id.expandablelistview);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        if (ad == null || ad.getGroupCount() == 0 || ad.getChildrenCount(0) == 0) return null;
        return ad.getChildView(0, 0, true, null, lv);
    }

    private static String rowText(ShiYongDingdanActivity a) {
        View r = row(a);
        return r == null ? "" : String.join("|", AppDriver.texts(r));
    }

    private static void drain() {
        while (AppDriver.nextStarted() != null) { }
    }

    private static boolean dialogShows(String text) {
        return AppDriver.shownDialog() != null && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains(text);
    }

    /** Opens the report form and fills title, content, goods comment, three ratings and two gallery pictures. */
    private static ShiyongBaogaoTijiaoActivity fillReport(Intent form, String title) {
        ShiyongBaogaoTijiaoActivity t = AppDriver.launch(ShiyongBaogaoTijiaoActivity.class, form);
        ((TextView) t.findViewById(R.id.edit_title)).setText(title);
        ((TextView) t.findViewById(R.id.edit_msg)).setText("用了一周，补水效果不错，不油腻。");
        ((TextView) t.findViewById(R.id.edit_comment)).setText("好用");
        for (int id : new int[]{R.id.ratingbar_levelPost, R.id.ratingbar_levelBuz, R.id.ratingbar_levelGood}) ((RatingBar) t.findViewById(id)).setRating(5);
        for (int id : new int[]{R.id.set_image1, R.id.set_image2}) {
            t.findViewById(id).performClick();
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(chooser).clickOnItem(0);
            Intent pick = shadowOf(t).getNextStartedActivityForResult().intent;
            shadowOf(t).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppDriver.picture())));
        }
        return t;
    }

    private static RadioButton radio(View v, String text) {
        if (v instanceof RadioButton && text.contentEquals(((RadioButton) v).getText())) return (RadioButton) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RadioButton b = radio(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }
}
