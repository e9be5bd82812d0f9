/*
 * Robolectric tests for the topic screens: the Trend SMS tab (pager page 5), the topics grid (page
 * 6) and CategoryMessageActivity for a single topic. Each test starts the server through
 * TestSupport. It then runs the main looper until the Volley answers have filled the list, lays
 * rows out and clicks them, and checks the started intents, the clipboard and the toasts. The
 * topic list TopicListFragment2.categories is static and is shared between the tab and the rows'
 * hashtags, so it is cleared before each test. Picture saves are counted through the PhotosTest
 * shadow installed by the class configuration.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.ellara.onlinemarathisms.Activities.FullMessageActivity;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.TopicCategory.CategoryApi;
import com.ellara.onlinemarathisms.TopicCategory.CategoryMessageActivity;
import com.ellara.onlinemarathisms.TopicCategory.TopicListFragment2;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * The PhotosTest.ScanShadow shadow is what lets PhotosTest.savedCount see a saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotosTest.ScanShadow.class)
public class TopicsTest {

    /**
     * The newest message appears first in the Trend SMS list. It is checked after the first load
     * and again after a refresh.
     */
    private static final String NEWEST = "Baarish ki boondein aur garam chai. (3)";

    @Before
    public void forgetTopics() {
        // categories is static. Without this clear, six topics left by an earlier test would meet
        // the size() == 6 waits before this test has loaded anything.
        TopicListFragment2.categories.clear();
    }

    /** The Trend SMS tab shows topic messages with their hashtags; text rows copy, send and open the full message, the hashtag opens its topic, picture rows save. */
    @Test
    public void trendSmsRowsCopySendOpenAndSave() {
        // Granting the storage permission up front lets the save click go straight to saving
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = list(TestSupport.showPage(activity, 5).getView());
        // Waits for both the first page of at least 10 rows and all six topics, because a row's
        // hashtag is looked up among the loaded topics.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 10 && TopicListFragment2.categories.size() == 6);
        View first = TestSupport.row(list, 0);
        assertEquals(NEWEST, text(first));
        assertEquals("#Monsoon", ((TextView) first.findViewById(R.id.catMsgButton)).getText().toString());
        first.findViewById(R.id.msgCopyButton).performClick();
        assertEquals(NEWEST, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        first.findViewById(R.id.msgWhatsAppButton).performClick();
        // Each send button starts a chooser whose EXTRA_INTENT holds the real send intent. This
        // one carries a package, so it goes to that single app.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(NEWEST));
        first.findViewById(R.id.msgShareButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The plain share carries no package, so the chooser offers every app that accepts
        // ACTION_SEND.
        assertNull(share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(NEWEST));
        first.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullMessageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(NEWEST, full.getStringExtra("msg"));
        first.findViewById(R.id.catMsgButton).performClick();
        // The #Monsoon hashtag opens topic id 4. The default of 0 would show up as a missing
        // extra.
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("category", 0));

        View picture = TestSupport.row(list, 3);
        assertEquals("#Cricket", ((TextView) picture.findViewById(R.id.categoryButton)).getText().toString());
        ImageView image = picture.findViewById(R.id.liveImageView);
        // The save buttons work from the picture shown in the row, so the test waits for a
        // BitmapDrawable 240 pixels wide before clicking.
        TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
        // The counter is shared with other tests, so it is read now and compared relative to this
        // value.
        int saved = PhotosTest.savedCount();
        picture.findViewById(R.id.imageSaveButton).performClick();
        assertEquals(saved + 1, PhotosTest.savedCount());
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        picture.findViewById(R.id.imageShareButton).performClick();
        assertNull(PhotosTest.sharedPicture(activity).getPackage());

        PhotosTest.drain(activity);
        // With the picture cleared, the three buttons run their no-image path.
        image.setImageDrawable(null);
        for (int button : new int[]{R.id.imageSaveButton, R.id.imageWhatsAppButton, R.id.imageShareButton}) {
            picture.findViewById(button).performClick();
        }
        // After those three clicks the count stands at saved + 2 and no activity is started, so
        // without a picture neither send button opens a chooser.
        assertEquals(saved + 2, PhotosTest.savedCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Paging and rank-1 filter: pages go on below the last row's id until all 28 messages; a topic outside rank 1 gets no hashtag; refresh reloads the newest page. */
    @Test
    public void trendSmsPagesFiltersAndRefreshes() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        Fragment page = TestSupport.showPage(activity, 5);
        RecyclerView list = list(page.getView());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 10 && TopicListFragment2.categories.size() == 6);
        // Laying out row 5 of the first ten brings the end of the list near, which loads the next
        // page. Row 15 does the same for the third page.
        TestSupport.row(list, 5);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 20);
        TestSupport.row(list, 15);
        // 28 messages come as pages of 10, 10 and 8, and the short last page ends the paging.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 28);
        View elections = TestSupport.row(list, 11);
        assertEquals("Go vote, it is your right.", text(elections));
        // This message's topic is not rank 1, so it is not among the loaded topics and its hashtag
        // stays empty.
        assertEquals("", ((TextView) elections.findViewById(R.id.catMsgButton)).getText().toString());
        View last = TestSupport.row(list, 27);
        assertEquals("Happy Diwali! May the festival of lights bring joy.", text(last));
        assertEquals("#Diwali", ((TextView) last.findViewById(R.id.catMsgButton)).getText().toString());
        refresh(page.getView());
        // A refresh replaces the whole list with the newest page, so the count falls back to
        // exactly 10 rather than growing.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(NEWEST, text(TestSupport.row(list, 0)));
    }

    /** The Treands tab (reached from #Tags, so that it alone loads the topics) shows the rank-1 topics sorted by status with their icons; a tap opens that topic's messages. */
    @Test
    public void trendsShowRankOneTopicsSortedWithIcons() {
        MainActivity activity = TestSupport.launchMain();
        // Page 7 is selected, but the pager keeps the neighbouring page 6 built. Its fragment is
        // found under the FragmentPagerAdapter tag made of the pager id and the position.
        TestSupport.showPage(activity, 7);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pages + ":6");
        RecyclerView grid = list(page.getView());
        // Waits for all six tiles and for the icon URL of the last one, since icons are set after
        // the tiles appear.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 6
                && ((TargetImageView) TestSupport.row(grid, 5).findViewById(R.id.iconImageView)).getUrl() != null);
        String[] names = {"Diwali", "Holi", "Monsoon", "FriendshipDay", "Cricket", "Bollywood"};
        // The ids follow the status sort, not id order. Each icon URL ends in 30 plus the id, so
        // Monsoon with id 4 gives img/304.png.
        int[] ids = {1, 2, 4, 7, 3, 6};
        for (int i = 0; i < 6; i++) {
            View tile = TestSupport.row(grid, i);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.categoryTextView)).getText().toString());
            assertEquals("https://image-server.example:8443/img/30" + ids[i] + ".png",
                    ((TargetImageView) tile.findViewById(R.id.iconImageView)).getUrl());
        }
        TestSupport.row(grid, 2).performClick();
        // A tap on a tile shows the topic's name as a toast and opens CategoryMessageActivity with
        // that topic's id, here 4.
        assertEquals("Monsoon", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("category", 0));
    }

    /** A topic's screen pages its messages until a short page ends them (for that screen only), its hashtags open nothing, and refresh starts again from the newest; all through one request queue. */
    @Test
    public void topicMessagesPageUntilShortPageAndRefresh() throws Exception {
        // MainActivity is not launched here, so the server is started directly before the screen
        // is built for topic 1.
        StubServer.start();
        CategoryMessageActivity screen = Robolectric.buildActivity(CategoryMessageActivity.class,
                new Intent().putExtra("category", 1)).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = list(root);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Each Volley request queue starts its own NetworkDispatcher threads. This count is
        // compared at the end to show that later loads and a second screen add no new queue.
        long threads = TestSupport.volleyThreads();
        View first = TestSupport.row(list, 0);
        assertEquals("Rangoli, mithai aur patakhe - Diwali aa gayi. (12)", text(first));
        first.findViewById(R.id.catMsgButton).performClick();
        // On a topic's own screen the hashtag starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        TestSupport.row(list, 5);
        // The second page of topic 1 holds only 2 rows, giving 12 in all. Because it is short, no
        // further page is asked for.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Happy Diwali! May the festival of lights bring joy.", text(TestSupport.row(list, 11)));
        // A second screen for topic 4 still loads rows, so the short page ended paging for the
        // first screen only.
        RecyclerView other = list(Robolectric.buildActivity(CategoryMessageActivity.class,
                new Intent().putExtra("category", 4)).setup().get().getWindow().getDecorView());
        TestSupport.waitUntil(() -> other.getAdapter().getItemCount() > 0);
        refresh(root);
        // After the refresh the list holds the newest page again, exactly 10 rows, starting from
        // the same first message.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Rangoli, mithai aur patakhe - Diwali aa gayi. (12)", text(TestSupport.row(list, 0)));
        assertEquals(threads, TestSupport.volleyThreads());
    }

    /** Error path: a failed request ends "Loading..." and the spinners instead of leaving them on. */
    @Test
    public void topicMessagesFailedLoadStopsLoading() throws Exception {
        StubServer.start();
        CategoryMessageActivity screen = Robolectric.buildActivity(CategoryMessageActivity.class,
                new Intent().putExtra("category", 1)).setup().get();
        RecyclerView list = list(screen.getWindow().getDecorView());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        Button more = screen.findViewById(R.id.loadingButton);
        // The click starts a load and switches the button label to "Loading...".
        more.performClick();
        assertEquals("Loading...", more.getText().toString());
        // CategoryErrorListener is not public, so it is found by name in CategoryApi's package and
        // built through reflection. Its constructor takes the CategoryApi it reports to.
        Constructor<?> failure = Class.forName(CategoryApi.class.getPackage().getName() + ".CategoryErrorListener")
                .getDeclaredConstructor(CategoryApi.class);
        failure.setAccessible(true);
        ((Response.ErrorListener) failure.newInstance(new CategoryApi(screen, screen))).onErrorResponse(new TimeoutError());
        // After the failure the label is back to "Load more" and the button is hidden, so no load
        // stays shown as running.
        assertEquals("Load more", more.getText().toString());
        assertEquals(View.GONE, more.getVisibility());
    }

    /**
     * Both the tab fragments and CategoryMessageActivity use the id recyclerView for their list,
     * so one lookup serves every test.
     */
    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.messageTextView)).getText().toString();
    }

    /**
     * Robolectric cannot drag the swipe layout, so its listener is called directly through
     * TestSupport.
     */
    private static void refresh(View root) throws Exception {
        TestSupport.swipeRefresh(root.findViewById(R.id.swiperefresh));
    }
}
