package com.seldetia.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixrovio.galaxy.util.MyApplication;
import com.welraria.lock.CreateGesturePasswordActivity;
import com.welraria.lock.GuideGesturePasswordActivity;
import com.welraria.lock.LockPatternView;
import com.welraria.lock.LockService;
import com.welraria.lock.UnlockGesturePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture lock (guide, create, unlock). */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    /** Guide (usage access granted) -> draw the pattern twice -> saved and the lock service runs; unlock: wrong then right. */
    @Test
    public void createPatternThenUnlockWithWrongAndRightPattern() {
        MyApplication.getInstance().getLockPatternUtils().clearLock();
        GuideGesturePasswordActivity guide = AppDriver.launch(GuideGesturePasswordActivity.class, new Intent(app(), GuideGesturePasswordActivity.class));
        guide.findViewById(R.id.gesturepwd_guide_btn).performClick();
        AppDriver.withText(AppDriver.shownDialog().getWindow().getDecorView(), "设置").performClick();
        Intent settings = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(guide).receiveResult(settings, Activity.RESULT_OK, null);

        Intent create = AppDriver.nextStarted();
        assertEquals(CreateGesturePasswordActivity.class.getName(), create.getComponent().getClassName());
        CreateGesturePasswordActivity c = AppDriver.launch(CreateGesturePasswordActivity.class, create);
        LockPatternView view = c.findViewById(R.id.gesturepwd_create_lockview);
        draw(view, PATTERN);
        assertFalse(c.isFinishing());
        draw(view, PATTERN);
        assertTrue(c.isFinishing());
        assertTrue(MyApplication.getInstance().getLockPatternUtils().savedPatternExists());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());

        Intent unlockIntent = new Intent(app(), UnlockGesturePasswordActivity.class).putExtra("unlock", false);
        UnlockGesturePasswordActivity u = AppDriver.launch(UnlockGesturePasswordActivity.class, unlockIntent);
        LockPatternView lock = u.findViewById(R.id.gesturepwd_unlock_lockview);
        draw(lock, 0, 3, 6, 7);
        String head = ((TextView) u.findViewById(R.id.gesturepwd_unlock_text)).getText().toString();
        assertTrue(head, head.contains("4"));
        assertFalse(u.isFinishing());
        draw(lock, PATTERN);
        assertTrue(u.isFinishing());
        assertEquals(GuideGesturePasswordActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Rules of creating: fewer than 4 points are refused; a second drawing that differs starts over. */
    @Test
    public void shortOrMismatchedPatternIsNotSaved() {
        MyApplication.getInstance().getLockPatternUtils().clearLock();
        CreateGesturePasswordActivity c = AppDriver.launch(CreateGesturePasswordActivity.class, new Intent(app(), CreateGesturePasswordActivity.class));
        LockPatternView view = c.findViewById(R.id.gesturepwd_create_lockview);
        TextView head = c.findViewById(R.id.gesturepwd_create_text);
        draw(view, 0, 1, 2);
        assertEquals(app().getString(R.string.creategesturepasswordactivity_too_short), head.getText().toString());
        draw(view, PATTERN);
        draw(view, 6, 7, 8, 5);
        assertEquals(app().getString(R.string.creategesturepasswordactivity_mismatch), head.getText().toString());
        draw(view, 6, 7, 8, 5);
        assertEquals(app().getString(R.string.creategesturepasswordactivity_confirm), head.getText().toString());
        assertFalse(c.isFinishing());
        assertFalse(MyApplication.getInstance().getLockPatternUtils().savedPatternExists());
    }

    /** Touches the cells (0..8, row by row) in order as one stroke. */
    private static void draw(LockPatternView v, int... cells) {
        assertTrue("lock view laid out", v.getWidth() > 0);
        float size = Math.min(v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = v.getPaddingLeft() + size * (cells[i] % 3 + 0.5f), y = v.getPaddingTop() + size * (cells[i] / 3 + 0.5f);
            touch(v, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == cells.length - 1) touch(v, t, MotionEvent.ACTION_UP, x, y);
        }
    }

    private static void touch(LockPatternView v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
