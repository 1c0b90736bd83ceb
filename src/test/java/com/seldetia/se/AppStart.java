package com.seldetia.se;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welraria.activity.FirstActivity;
import com.welraria.activity.TabPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the host's part only. Starts the backend stand-in, launches FirstActivity as the launcher
 * would, accepts the agreement, runs on to TabPageActivity's home tab, prints its texts and saves a screenshot.
 * Not a test: surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        AppDriver.hostServices();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.seldetia.se", FirstActivity.class.getName());
        AppDriver.launch(FirstActivity.class, launcher);
        Intent next = null;
        for (int step = 0; step < 300 && next == null; step++) {
            AppDriver.waitUntil(() -> AppDriver.shownDialog() != null, 100);
            Dialog agreement = AppDriver.shownDialog();
            if (agreement != null) {
                View agree = AppDriver.withText(agreement.getWindow().getDecorView(), "同意");
                if (agree != null) agree.performClick();
            }
            next = AppDriver.nextStarted();
        }
        System.out.println("started: " + next);
        Activity main = AppDriver.launch(TabPageActivity.class, next);
        View screen = main.getWindow().getDecorView();
        AppDriver.waitUntil(() -> false, 8000);
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String text : AppDriver.texts(screen)) System.out.println("  " + text);
        File shot = new File("target/start.png");
        AppDriver.screenshot(screen, shot);
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
