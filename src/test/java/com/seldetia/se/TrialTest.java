package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welraria.shiyong.ShiYongDingdanActivity;
import com.welraria.shiyong.ShiyongCenterActivity;
import com.welraria.shiyong.ShiyongDetailsActivity;
import com.welraria.shiyong.ShiyongShenqingActivity;
import com.welraria.shiyong.ShiyongShenqingYuanyinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Free trial centre, detail, application and its reason. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {
    @Before
    public void setUp() {
        AppDriver.startServer();
        assertNotNull("own user signed up", AppDriver.registerNew());
    }

    /** Centre -> running trial -> detail -> apply (address) -> reason -> my trials; the detail then counts the applicant. */
    @Test
    public void applyForRunningTrialWithReason() {
        ShiyongCenterActivity centre = AppDriver.launch(ShiyongCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShiyongCenterActivity.class));
        ListView lv = centre.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2, 10000));
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_layout).performClick();
        Intent detail = AppDriver.waitForStarted(ShiyongDetailsActivity.class, 5000);
        assertEquals(ShiyongDetailsActivity.class.getName(), detail.getComponent().getClassName());

        int before = applicants(detail);
        Activity d = AppDriver.launch(ShiyongDetailsActivity.class, detail);
        d.findViewById(R.id.btn_red).performClick();
        Intent apply = AppDriver.waitForStarted(ShiyongShenqingActivity.class, 5000);
        assertEquals(ShiyongShenqingActivity.class.getName(), apply.getComponent().getClassName());
        ShiyongShenqingActivity s = openApply(apply);
        pickAddress(s);
        s.findViewById(R.id.btn_red).performClick();

        Intent reason = AppDriver.waitForStarted(ShiyongShenqingYuanyinActivity.class, 10000);
        assertEquals(ShiyongShenqingYuanyinActivity.class.getName(), reason.getComponent().getClassName());
        assertEquals(detail.getStringExtra("bid"), reason.getStringExtra("trycid"));
        Activity y = AppDriver.launch(ShiyongShenqingYuanyinActivity.class, reason);
        ((TextView) y.findViewById(R.id.yuanyin_edit)).setText("皮肤敏感，想试试这款");
        y.findViewById(R.id.yuanyin_submit).performClick();
        Intent mine = AppDriver.waitForStarted(ShiYongDingdanActivity.class, 10000);
        assertEquals(ShiYongDingdanActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(before + 1, applicants(detail));
    }

    /** Apply rules: an address is required, a goods spec must be chosen, and a second application is refused. */
    @Test
    public void applyNeedsAddressAndSpecAndIsAcceptedOnce() {
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ShiyongShenqingActivity.class).putExtra("trycid", "11").putExtra("tryid", "1");
        ShiyongShenqingActivity s = openApply(apply);
        s.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.toast().contains(s.getString(R.string.gouwucheactivity_addressedit)));
        pickAddress(s);
        s.findViewById(R.id.btn_red).performClick();
        assertTrue(AppDriver.toast().contains(s.getString(R.string.allactivity_to_choice_norms)));
        chooseSpec(s, "200ml");
        s.findViewById(R.id.btn_red).performClick();
        Intent reason = AppDriver.waitForStarted(ShiyongShenqingYuanyinActivity.class, 10000);
        assertEquals(ShiyongShenqingYuanyinActivity.class.getName(), reason.getComponent().getClassName());

        ShiyongShenqingActivity again = openApply(apply);
        pickAddress(again);
        chooseSpec(again, "100ml");
        again.findViewById(R.id.btn_red).performClick();
        String refused = again.getString(R.string.shiyongbaogaoactivity_again_thanks);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null
                && AppDriver.texts(AppDriver.shownDialog().getWindow().getDecorView()).contains(refused), 10000));
    }

    /** The "N people applied" count the detail screen shows for this trial goods. */
    private static int applicants(Intent detail) {
        Activity d = AppDriver.launch(ShiyongDetailsActivity.class, detail);
        TextView sq = d.findViewById(R.id.sqcount);
        assertTrue(AppDriver.waitUntil(() -> sq.getText().length() > 0, 10000));
        return Integer.parseInt(sq.getText().toString().replaceAll("\\D", ""));
    }

    /** Opens the apply screen and waits until the goods and the (empty) default address are loaded. */
    private static ShiyongShenqingActivity openApply(Intent apply) {
        ShiyongShenqingActivity s = AppDriver.launch(ShiyongShenqingActivity.class, apply);
        TextView gname = s.findViewById(R.id.gname);
        View pick = s.findViewById(R.id.edit_addr_layout);
        assertTrue(AppDriver.waitUntil(() -> gname.getText().length() > 0 && pick.getVisibility() == View.VISIBLE, 10000));
        return s;
    }

    /** Taps "fill in address" and returns from the address list the way it answers a pick. */
    private static void pickAddress(ShiyongShenqingActivity s) {
        s.findViewById(R.id.edit_addr_layout).performClick();
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putExtra("addr", "上海市浦东新区世纪大道100号").putExtra("name", "陈试用").putExtra("phone", "13933334444");
        shadowOf(s).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, s.findViewById(R.id.addr_layout).getVisibility());
    }

    private static void chooseSpec(ShiyongShenqingActivity s, String spec) {
        RadioButton b = findRadio(s.findViewById(R.id.model_layout), spec);
        assertNotNull(spec, b);
        b.performClick();
    }

    private static RadioButton findRadio(View v, String text) {
        if (v instanceof RadioButton && text.contentEquals(((RadioButton) v).getText())) return (RadioButton) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RadioButton b = findRadio(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }
}
