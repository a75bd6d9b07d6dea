/*
 * Runs the app from SplashActivity with two Speaker instances started and prints the visible text
 * of each screen. Printing happens once at start, after each of five one-second steps in which
 * real time and looper time both advance, and once more on the next activity if the splash started
 * one. print walks the decor view through collect, which joins the text of every visible,
 * non-empty TextView with " | ". No assertions are made.
 */
package com.dorvatra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatra.standin.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as Android would, from its launcher activity, with two stand-in speakers on the
 * network, and prints what each screen shows as the app moves on. Run by scripts/start.sh; not part
 * of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        new Speaker("10.77.0.2", "Kitchen", "LS9").start();
        new Speaker("10.77.0.3", "Lounge", "LS9").start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        // Real sleep gives the scan threads time while idleFor moves the looper clock, so the
        // splash's timers fire as the seconds pass; five steps exceed the splash delay.
        for (int second = 0; second < 5; second++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print(screen);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            SplashActivityTest.provideMainService();
            // The class is loaded from the intent's component name and narrowed with asSubclass,
            // so whichever Activity the splash starts can be built; provideMainService above
            // covers one that binds MainService.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("[" + screen.getClass().getSimpleName() + "]" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
