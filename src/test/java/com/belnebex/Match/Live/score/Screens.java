/*
 * Static helpers that the Robolectric tests and the StartApp runner use to drive the app as a
 * device would. waitUntil is how callers let background work land: it steps the main looper's
 * clock until a condition holds, so callers that start a load follow it with a waitUntil.
 * setOnline swaps the active network on the connectivity shadow. serverRequests reads a request
 * log from a server class loaded outside the sandbox. texts flattens a view tree into its visible
 * strings for assertions and printing.
 */
package com.belnebex.Match.Live.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests and the start share: running the main looper until the app's background work
 * shows, switching the network, leaving a screen while it loads, building a fragment's view again,
 * opening the activity another one started, reading a screen.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper (and its clock) until condition holds; fails after 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, not looper time. Each pass moves the looper clock 100
        // ms and also sleeps 20 ms. If checking and idling took no time, that is about 1000
        // passes, so a condition can wait up to roughly 100 s of looper time before this fails.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor advances the paused main looper's clock and runs every task due by then, so
            // delayed posts also fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The sleep gives threads outside the looper real time to make progress between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent early return with the
                // condition still false.
                throw new AssertionError(e);
            }
        }
        // Runs the tasks already due once the condition holds, such as callbacks posted by the
        // work that made it true, so callers see the finished UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Offline sets the active network to null rather than to a disconnected one; online sets a
     * connected Wi-Fi network. The change stays on the shadow of the application's
     * ConnectivityManager until set again within the test.
     */
    public static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Runs load (which starts a screen's background load), leaves the screen (pause, stop) while
     * that load waits its turn behind other background work, then returns to it (restart, start,
     * resume).
     */
    public static <T extends Activity> T leaveAndReturnWhileLoading(ActivityController<T> screen, Runnable load) {
        // AsyncTask.execute(Runnable) uses the serial executor. This task blocks on the latch, so
        // any load that load.run queues on that executor cannot start before the screen has been
        // paused and stopped.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the task then ends anyway, which frees the serial
                // queue.
                Thread.currentThread().interrupt();
            }
        });
        try {
            load.run();
            screen.pause().stop();
        } finally {
            // Releases the queue in finally, so the blocked task does not stay behind and stall
            // later AsyncTask work if pause or stop throws.
            busy.countDown();
        }
        // Returns the same activity instance, replaying the return path. The released load may
        // still be running, so callers wait for its result.
        return screen.restart().start().resume().get();
    }

    /** Builds the fragment's view again, as a pager does with a page it let go and takes back. */
    public static void rebuildView(Fragment fragment) {
        // detach destroys the fragment's view but keeps the instance, and attach creates the view
        // again. commitNow runs each step synchronously, so the new view exists when this returns.
        // The fragment must already be added, or getFragmentManager has nothing to work with.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** Starts the activity of the next intent that the app started, as Android would. */
    public static Activity openNextStarted() {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call opens
        // the next one. Callers first wait until peekNextStartedActivity is non-null, because with
        // nothing started there is nothing to open.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed so its extras reach the new activity; setup takes it through
            // create, start, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The paths and queries the stand-in server has received (it runs outside the sandbox). */
    @SuppressWarnings("unchecked")
    public static List<String> serverRequests() {
        try {
            // The system class loader bypasses Robolectric's sandbox loader, so every test reads
            // the one server class and its state, not a fresh sandboxed copy.
            Class<?> server = ClassLoader.getSystemClassLoader().loadClass("stubs.server.StubServer");
            // start is invoked as a static method, and its return value is used as the instance
            // whose requests field is read.
            Object instance = server.getMethod("start").invoke(null);
            // The copy is taken while holding the list's monitor and returned as a new list, so
            // later requests do not change what the caller holds.
            synchronized (server.getField("requests").get(instance)) {
                return new ArrayList<>((List<String>) server.getField("requests").get(instance));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches by prefix only. The log spans tests, so callers compare a count taken before with
     * one taken after.
     */
    public static long countRequests(String prefix) {
        return serverRequests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels add no "" entries. The walk is depth-first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
