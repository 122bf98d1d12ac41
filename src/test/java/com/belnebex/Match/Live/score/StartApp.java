/*
 * A runner in test form. With no screen property, it launches the app through the splash screen
 * with the package's launch intent, waits for the splash to start the next activity, and opens
 * that activity. With a screen property, it builds the named activity with string extras instead.
 * In both cases it then lets the looper run five more seconds of real time and prints every
 * visible text in the window.
 */
package com.belnebex.Match.Live.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does what Android's launcher does with the app, then prints what the screen shows.
 * Run it with `mvn test -Dtest=StartApp`; `-Dscreen=<activity class>` and
 * `-Dextras=key=value,...` open another screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen");
        Activity shown;
        if (screen == null || screen.isEmpty()) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(SplashActivity.class, launch).setup();
            Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            shown = Screens.openNextStarted();
        } else {
            // screen is a simple class name in MainActivity's package, for example
            // -Dscreen=StatsDetailActivity; Class.forName throws if no such class exists.
            Intent intent = new Intent(app, Class.forName(MainActivity.class.getPackage().getName() + "." + screen));
            String extras = System.getProperty("extras", "");
            // Splits on commas, then at the first '=': "seriesId=101,q=a=b" gives seriesId "101"
            // and q "a=b". Pieces without '=' are skipped, including the single empty piece of an
            // unset property. Every value goes in as a String, and a value cannot contain a comma.
            for (String pair : extras.split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            // asSubclass makes a screen name that is not an Activity fail here instead of inside
            // Robolectric.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        long end = System.currentTimeMillis() + 5000;
        // The condition is a wall-clock deadline, so the looper runs for about 5 s of real time
        // and loads can land before the texts are printed.
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + shown.getClass().getSimpleName() + " ==");
        for (String text : Screens.texts(shown.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
