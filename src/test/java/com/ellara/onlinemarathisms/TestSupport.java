package com.ellara.onlinemarathisms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;
import com.padmavati.tumkyajanoge.R;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        // Twenty seconds, polled every 20 ms; the main looper is paused, so answers posted from
        // network threads run only when idle() drains it.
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
        // Tests that do not go through here start the server themselves.
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Selects a pager page and returns the fragment that shows it. */
    public static Fragment showPage(MainActivity activity, int page) {
        MainActivity.viewPager.setCurrentItem(page);
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // result is null if the pager has not created that page.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":" + page);
    }

    /** Lays the list out at the position and returns that row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout; measuring at the current size and laying out
        // binds the row, else the holder below is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Calls the swipe's refresh listener, as a pull-down does (Robolectric cannot drag it). */
    public static void swipeRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Private field of SwipeRefreshLayout; if the library renames it, this throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** A static field of the app, opened for a test to read or reset. */
    public static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Live Volley network threads: each request queue starts a fixed number of them. */
    public static long volleyThreads() {
        // Tests compare this count before and after more requests: an unchanged count means no
        // second queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Home tag 0 and a new local table: both are static, so they outlive the test that set them. */
    public static ShareMeDatabaseHelper freshState() throws Exception {
        ApplicationLoader.counter = 0;
        ShareMeDatabaseHelper db = new ShareMeDatabaseHelper(RuntimeEnvironment.getApplication());
        // Replaces the helper's static "instance" so the app reads this new helper, not one an
        // earlier test filled.
        staticField(ShareMeDatabaseHelper.class, "instance").set(null, db);
        return db;
    }
}
