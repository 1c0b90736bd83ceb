package com.seldetia.se;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldetia.stub.StubServer;
import com.ixrovio.galaxy.util.MyApplication;
import com.welraria.service.AudioService;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.ZhuCeActivity;
import com.welraria.wode.ZhucCePhoneActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Does the host's part for tests and the start: the backend stand-in, the launcher, the main looper, the screen. */
public final class AppDriver {
    private AppDriver() {}

    public static void startServer() {
        StubServer.start();
    }

    /** Android creates a bound service for its client: here the AudioService that TabPageActivity binds. */
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AudioService.class);
        IBinder binder = Robolectric.buildService(AudioService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), binder);
    }

    /** Runs the main looper (and its clock) until cond holds; the app's worker threads run meanwhile. */
    public static boolean waitUntil(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Logs in through the app's own login screen (password tab), as a user would; true once the session cookie is kept. */
    public static boolean login(String phone, String password) {
        Activity a = launch(NewLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        a.findViewById(R.id.ll_pass).performClick();
        a.findViewById(R.id.iv_gou).performClick();
        ((EditText) a.findViewById(R.id.edit_user)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_mima)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return waitUntil(() -> MyApplication.getInstance().getPersistentCookieStore().hasLogin(), 10000);
    }

    private static int registered;

    /** Signs up a new phone number through the app's own sign-up screens (number, SMS code); the number, logged in, or null. */
    public static String registerNew() {
        String phone = "139" + String.format("%08d", (System.currentTimeMillis() * 10 + ++registered) % 100000000L);
        Activity a = launch(ZhucCePhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhucCePhoneActivity.class));
        a.findViewById(R.id.iv_gou).performClick();
        ((EditText) a.findViewById(R.id.edit_user)).setText(phone);
        a.findViewById(R.id.btn_login).performClick();
        if (!waitUntil(() -> shownDialog() != null, 10000)) return null;
        shownDialog().findViewById(R.id.dialog_util_ok).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(ZhuCeActivity.class.getName()), 10000);
        if (next[0] == null) return null;
        Activity z = launch(ZhuCeActivity.class, next[0]);
        ((EditText) z.findViewById(R.id.edit_code)).setText(StubServer.state().smsCode(phone));
        z.findViewById(R.id.btn_login).performClick();
        // the cookie is kept on the request's thread; the screen's handler then records the login (the main screen logs out a session without it)
        return waitUntil(() -> MyApplication.getInstance().getPersistentCookieStore().hasLogin()
                && phone.equals(z.getSharedPreferences("ShiSe", 0).getString("phone", "")), 10000) ? phone : null;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /** The Intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this class (passing over others it started); its Intent, or null. */
    public static Intent waitForStarted(Class<?> cls, long millis) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(cls.getName()), millis);
        return started[0];
    }

    /** Waits for the app to start an activity; its Intent, or null. */
    public static Intent waitForStarted(long millis) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null, millis);
        return started[0];
    }

    /** Opens a screen with a plain Intent, as a menu row or button of the app does. */
    public static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The text of a TextView of this screen. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The content of the latest popup window the app showed. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Texts of the latest toast, joined by "|" (the app's toasts are custom views; a plain toast gives its text), or "". */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? String.join("|", texts(t.getView())) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Texts of the dialog shown, joined by "|", or "". */
    public static String dialogText() {
        Dialog d = shownDialog();
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** How many dialogs are showing now. */
    public static long showingDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Texts that the views under root show, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The first visible view under root that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small picture file, as a gallery would hand over. */
    public static File picture() {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
            Bitmap b = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
            return f;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
