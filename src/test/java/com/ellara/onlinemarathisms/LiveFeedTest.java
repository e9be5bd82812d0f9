/*
 * Robolectric tests for two list pages of the main screen and for FullMessageLiveActivity. Page 1
 * is the Home tab and page 4 is the Live Feed tab, and both show liveRecylerView. Pages are shown
 * with TestSupport.showPage and rows fetched with TestSupport.row; a test pages by binding a late
 * row and then waiting for an exact count. Text shares are read from EXTRA_INTENT inside the next
 * started intent. Picture shares are read through PhotosTest.sharedPicture and saves through
 * PhotosTest.savedCount. Picture scanning runs through PhotosTest.ScanShadow.
 */
package com.ellara.onlinemarathisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.LiveFeed.FullMessageLiveActivity;
import com.ellara.onlinemarathisms.LiveFeed.LiveFeedDatabase;
import com.ellara.onlinemarathisms.zoom.ZoomActivity;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotosTest.ScanShadow.class)
public class LiveFeedTest {

    /**
     * Text of the newest row, id 25. Text rows end with their id in this form.
     */
    private static final String FIRST = "Breaking: monsoon reaches Mumbai today. (#25)";

    /** The Home tab lists the feed's text messages, copies and sends one, opens it with its text and pages on at the end. */
    @Test
    public void messageListCopiesSendsOpensAndPages() {
        // The Home tab's first load has exactly seven rows.
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = list(TestSupport.showPage(activity, 1));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        View first = TestSupport.row(list, 0);
        assertEquals(FIRST, text(first));
        // Copy puts the row's text on the clipboard and shows a toast.
        first.findViewById(R.id.msgCopyButton).performClick();
        assertEquals(FIRST, clip(activity));
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.msgWhatsAppButton).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(FIRST));
        // Tapping the row opens the live message screen with the text itself in the msg extra.
        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullMessageLiveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(FIRST, open.getStringExtra("msg"));
        // Binding the last of the seven rows pulls the next page, which brings the count to
        // exactly 15. Row 7 is its first row.
        TestSupport.row(list, 6);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("Thought: Kindness is free, sprinkle it everywhere. (#15)", text(TestSupport.row(list, 7)));
    }

    /** The Live Feed tab stores its rows in LiveFeed.db, shares and opens text rows by id and type, saves and zooms pictures, and refresh reloads the newest page. */
    @Test
    public void liveFeedStoresSharesOpensSavesAndRefreshes() throws Exception {
        // Granted before launch so that the photo save below can write a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = TestSupport.launchMain();
        Fragment page = TestSupport.showPage(activity, 4);
        RecyclerView list = list(page);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // LiveFeedDatabase.getMessage takes an id and a type. Id 25 with type 1 returns the text.
        // Id 24 with type 0 returns the picture url.
        assertEquals(FIRST, LiveFeedDatabase.getMessage(25, 1));
        assertEquals("https://image-server.example:8443/img/224.png", LiveFeedDatabase.getMessage(24, 0));
        // A refresh empties the list at once, then reloads the newest 10.
        refresh(page);
        assertEquals(0, list.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);

        View text = TestSupport.row(list, 0);
        assertEquals(FIRST, text(text));
        text.findViewById(R.id.msgShareButton).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(FIRST));
        text.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullMessageLiveActivity.class.getName(), open.getComponent().getClassName());
        // A Live Feed tap opens by id and type, not by text.
        assertEquals(25L, open.getLongExtra("id", 0));
        assertEquals(1, open.getIntExtra("type", -1));

        View picture = TestSupport.row(list, 1);
        ImageView image = picture.findViewById(R.id.liveImageView);
        // The wait ends only once the 240-pixel bitmap is in the view, because save and share use
        // that picture.
        TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
        // One tap on save must add exactly one saved picture.
        int saved = PhotosTest.savedCount();
        picture.findViewById(R.id.imageSaveButton).performClick();
        assertEquals(saved + 1, PhotosTest.savedCount());
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        picture.findViewById(R.id.imageWhatsAppButton).performClick();
        assertEquals("com.whatsapp", PhotosTest.sharedPicture(activity).getPackage());
        picture.findViewById(R.id.imageShareButton).performClick();
        // The plain share button leaves the package unset.
        assertNull(PhotosTest.sharedPicture(activity).getPackage());
        picture.performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://image-server.example:8443/img/224.png", zoom.getStringExtra("url"));

        // With the view's drawable cleared, none of the three buttons may save a file or start an
        // activity.
        int files = PhotosTest.savedCount();
        PhotosTest.drain(activity);
        image.setImageDrawable(null);
        for (int button : new int[]{R.id.imageSaveButton, R.id.imageWhatsAppButton, R.id.imageShareButton}) {
            picture.findViewById(button).performClick();
        }
        assertEquals(files, PhotosTest.savedCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Paging: each page starts below the id of the last row, so three pages show ids 25 down to 1 in order, through the app's one request queue. */
    @Test
    public void liveFeedPagesBelowTheLastRow() {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = list(TestSupport.showPage(activity, 4));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The thread count is taken before paging. It must be unchanged after two more pages, so
        // paging adds no request threads.
        long threads = TestSupport.volleyThreads();
        // Row 5 of 10 pulls page two and row 15 of 20 pulls page three. The final wait uses
        // at-least 25.
        TestSupport.row(list, 5);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        TestSupport.row(list, 15);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 25);
        assertEquals(threads, TestSupport.volleyThreads());
        // Row i holds id 25-i. Ids divisible by 4 are pictures whose url number is 2 followed by
        // the two-digit id, for example 24 gives 224 and 4 gives 204. The other ids are text rows
        // ending in their id.
        for (int i = 0; i < 25; i++) {
            int id = 25 - i;
            View row = TestSupport.row(list, i);
            if (id % 4 == 0) {
                assertEquals("https://image-server.example:8443/img/2" + String.format("%02d", id) + ".png",
                        ((TargetImageView) row.findViewById(R.id.liveImageView)).getUrl());
            } else {
                assertTrue(text(row).endsWith("(#" + id + ")"));
            }
        }
    }

    /** The live message screen shows the tapped row's text from LiveFeed.db, or the text of the Home tab's extra, and copies and sends it; an unknown id shows nothing and does not crash. */
    @Test
    public void liveMessageFromDatabaseOrExtra() {
        MainActivity activity = TestSupport.launchMain();
        // The Home tab fragment is found by the tag FragmentPagerAdapter gives it: the pager id
        // and position 1.
        RecyclerView home = list(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":1"));
        RecyclerView feed = list(TestSupport.showPage(activity, 4));
        TestSupport.waitUntil(() -> feed.getAdapter().getItemCount() == 10 && home.getAdapter().getItemCount() > 0);
        // Feed row 2 is id 23. The screen built from that intent reads the text from LiveFeed.db.
        TestSupport.row(feed, 2).performClick();
        FullMessageLiveActivity stored = Robolectric.buildActivity(FullMessageLiveActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        String third = "Thought: Kindness is free, sprinkle it everywhere. (#23)";
        assertEquals(third, ((TextView) stored.findViewById(R.id.messageTextView)).getText().toString());
        stored.findViewById(R.id.msgCopyButton).performClick();
        assertEquals(third, clip(stored));
        stored.findViewById(R.id.msgWhatsAppButton).performClick();
        Intent send = shadowOf(stored).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(third));
        stored.findViewById(R.id.msgShareButton).performClick();
        Intent chooser = shadowOf(stored).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(third));

        // A Home tab row passes its text as an extra, and the screen shows it in titleTextView.
        TestSupport.row(home, 2).performClick();
        FullMessageLiveActivity given = Robolectric.buildActivity(FullMessageLiveActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Reminder: call your parents today. (#22)",
                ((TextView) given.findViewById(R.id.titleTextView)).getText().toString());

        // Id 999 matches no stored row, so the screen shows an empty message without crashing.
        FullMessageLiveActivity unknown = Robolectric.buildActivity(FullMessageLiveActivity.class,
                new Intent().putExtra("id", 999L)).setup().get();
        assertEquals("", ((TextView) unknown.findViewById(R.id.messageTextView)).getText().toString());
    }

    /** With no network the lists say so, stop their spinners and stay empty. */
    @Test
    public void offlineFeedsSayNoConnection() {
        Context app = RuntimeEnvironment.getApplication();
        // The network is cleared before launch, so both pages load offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = TestSupport.launchMain();
        Fragment page = TestSupport.showPage(activity, 4);
        assertEquals("Check your internet connectivity", ShadowToast.getTextOfLatestToast());
        for (Fragment fragment : new Fragment[]{page,
                activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":1")}) {
            // On both pages the spinner is hidden and the list stays empty.
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.progrssView).getVisibility());
            assertEquals(0, list(fragment).getAdapter().getItemCount());
        }
    }

    /**
     * Both pages keep their list under the same view id.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.liveRecylerView);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.messageTextView)).getText().toString();
    }

    private static String clip(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Triggers the page's swipe-to-refresh listener through TestSupport.
     */
    private static void refresh(Fragment page) throws Exception {
        TestSupport.swipeRefresh(page.getView().findViewById(R.id.swiperefresh));
    }
}
