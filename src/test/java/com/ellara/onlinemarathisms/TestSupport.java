package com.ellara.onlinemarathisms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.padmavati.tumkyajanoge.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.server.StubServer;

/** Shared test plumbing: the stand-in server, the paused main looper and MainActivity's pages. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app as its host does: the stand-in server, then MainActivity. */
    public static MainActivity launchMain() {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Selects a pager page and returns the fragment that shows it. */
    public static Fragment showPage(MainActivity activity, int page) {
        MainActivity.viewPager.setCurrentItem(page);
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":" + page);
    }
}
