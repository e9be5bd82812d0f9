/*
 * Robolectric tests for the main screen's home feed, and for the MessageAdapter and
 * ShareMeDatabaseHelper behind it. The @Before step gives each test a fresh helper in db. Feed
 * tests launch MainActivity, show page 0 and wait in homeList for an exact row count. They then
 * use row, which scrolls to a position and idles so its holder is bound, and click, which idles
 * after the tap so toasts and started intents are visible. Offline tests clear the active network
 * before launch. Adapter tests build a MessageAdapter over Message items and bind single holders
 * into a bare FrameLayout, with no RecyclerView.
 */
package com.ellara.onlinemarathisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messages.main.model.Message;
import app.messages.ui.MessageAdapter;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.padmavati.tumkyajanoge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Text of the first card on the first page.
     */
    private static final String NEWEST = "Be yourself, everyone else is already taken.";
    /**
     * Toast shown whenever a feed loads with no network.
     */
    private static final String OFFLINE = "आपका इन्टरनेट कनेक्शन चेक कीजिये";

    /**
     * Replaced before every test, so no stored message or like survives from one test to the next.
     */
    private ShareMeDatabaseHelper db;

    @Before
    public void freshState() throws Exception {
        db = TestSupport.freshState();
    }

    /** The Live tab shows the newest tag-0 messages as cards, stores them and fetches the next page near the end. */
    @Test
    public void homeFeedShowsNewestMessagesAndPagesNearTheEnd() {
        RecyclerView list = homeList(TestSupport.launchMain(), 10);
        View first = row(list, 0);
        assertEquals(NEWEST, text(first, R.id.messageTextView));
        assertEquals("#HindiMessages", text(first, R.id.hashTagTextView));
        // Position 0 gets bg1 and the unliked icon.
        assertEquals(R.drawable.bg1, drawable(first, R.id.backImageView));
        assertEquals(R.drawable.like_icon, drawable(first, R.id.likeMessageButton2));
        // Row 1 is a picture card: the download button shows, the text is hidden, and the
        // background holds a 48-pixel-wide thumbnail.
        View picture = row(list, 1);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.imagedownloadbutton).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.messageTextView).getVisibility());
        assertEquals(48, bitmap(picture).getWidth());
        // Every message of the fetched page is saved under tag 0.
        assertEquals(10, db.getMessagesByTag(0).size());
        // Binding row 2 asks for the next page. The count must reach exactly 20, so row 10 is the
        // first message of page two.
        row(list, 2);
        TestSupport.waitUntil(() -> count(list) == 20);
        assertEquals("Smile, it confuses people who want to see you sad.", text(row(list, 10), R.id.messageTextView));
    }

    /** The load-more button continues after the last shown id, an empty page ends paging, swipe refresh reloads page one. */
    @Test
    public void loadMoreButtonEndOfDataAndRefresh() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = homeList(activity, 10);
        Button more = activity.findViewById(R.id.loadMoreButton);
        // Each pair is the row to reach and the count after one load-more tap. Row 9 gives 20 and
        // row 19 gives 24, a four-row page. Row 23 gives 24 again, an empty page, after which the
        // button stays hidden.
        for (int[] page : new int[][] {{9, 20}, {19, 24}, {23, 24}}) {
            row(list, page[0]);
            assertEquals(View.VISIBLE, more.getVisibility());
            more.performClick();
            // While a page loads, the button shows the loading text, and it hides when the page
            // arrives.
            assertEquals("लोड हो रहा है...", more.getText().toString());
            TestSupport.waitUntil(() -> more.getVisibility() == View.GONE);
            assertEquals(page[1], count(list));
        }
        assertEquals("Smile, it confuses people who want to see you sad.", text(row(list, 10), R.id.messageTextView));
        row(list, 23);
        assertEquals(View.GONE, more.getVisibility());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // Refreshing is set to true by hand, so the check below shows that the reload turns it
        // off.
        swipe.setRefreshing(true);
        TestSupport.swipeRefresh(swipe);
        // The refresh drops all 24 rows and reloads only page one's 10.
        TestSupport.waitUntil(() -> count(list) == 10);
        assertFalse(swipe.isRefreshing());
        assertEquals(NEWEST, text(row(list, 0), R.id.messageTextView));
    }

    /** Offline, the Live tab shows the cached messages newest first, with the connection toast. */
    @Test
    public void homeOfflineShowsCachedMessages() {
        // Two cached rows: id 1 under tag 0 and id 2 under tag 3. The newer id comes first, and
        // tag 3 shows #Shayari.
        db.saveMessage(message(1, 0, "Older cached"));
        db.saveMessage(message(2, 3, "Newer cached"));
        // The network is removed before launch, so the first load already sees no connection.
        offline();
        RecyclerView list = homeList(TestSupport.launchMain(), 2);
        assertTrue(ShadowToast.showedToast(OFFLINE));
        assertEquals("Newer cached", text(row(list, 0), R.id.messageTextView));
        assertEquals("#Shayari", text(row(list, 0), R.id.hashTagTextView));
        assertEquals("Older cached", text(row(list, 1), R.id.messageTextView));
    }

    /** Offline with nothing cached, the bundled asset split on ":::" and trimmed gives the cards. */
    @Test
    public void homeOfflineWithoutCacheShowsBundledMessages() {
        // With an empty cache, the 12 cards come from the bundled asset.
        offline();
        RecyclerView list = homeList(TestSupport.launchMain(), 12);
        assertTrue(ShadowToast.showedToast(OFFLINE));
        assertEquals("मैं जैसा हूँ वैसा ही अच्छा हूँ, किसी की पसंद के लिए खुद को नहीं बदलूँगा।",
                text(row(list, 0), R.id.messageTextView));
        assertEquals("Today I choose to smile, no matter what.", text(row(list, 11), R.id.messageTextView));
    }

    /** Card buttons like and unlike, send by WhatsApp and share, copy, download the picture; every 2nd action asks for an interstitial. */
    @Test
    public void cardButtonsActOnTheMessage() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = homeList(activity, 10);
        // The one-element array lets the anonymous subclass increment a counter the test can read.
        int[] adLoads = new int[1];
        // Swaps the static interstitialAd through reflection for one that only counts loadAd
        // calls.
        TestSupport.staticField(ApplicationLoader.class, "interstitialAd").set(null, new InterstitialAd(activity) {
            @Override
            public void loadAd(AdRequest request) {
                adLoads[0]++;
            }
        });
        // Liking card 0 stores id 67 and switches the icon. Liking again removes it, and getLikeId
        // then returns 0.
        click(list, 0, R.id.likeMessageButton);
        assertTrue(ShadowToast.showedToast("message saved successfully"));
        assertEquals(67, db.getLikeId(67));
        assertEquals(R.drawable.liked_msg, drawable(row(list, 0), R.id.likeMessageButton2));
        click(list, 0, R.id.likeMessageButton);
        assertEquals(0, db.getLikeId(67));
        assertEquals(R.drawable.like_icon, drawable(row(list, 0), R.id.likeMessageButton2));
        click(list, 0, R.id.whatsMessageButton);
        Intent whatsApp = sent(activity);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).startsWith(NEWEST));
        // Likes are not counted. After the whatsMessageButton send (1) there is no load, after the
        // share (2) one load, and after the copy (3) and the share (4) two. So every second
        // counted action loads an ad.
        assertEquals(0, adLoads[0]);
        click(list, 0, R.id.shareMessageButton);
        assertTrue(sent(activity).getStringExtra(Intent.EXTRA_TEXT).startsWith(NEWEST));
        assertEquals(1, adLoads[0]);
        click(list, 0, R.id.copyMessageButton);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NEWEST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(list, 0, R.id.shareMessageButton);
        assertEquals(2, adLoads[0]);
        // The download starts with a toast. The wait ends when the full picture is cached under
        // its url, and then the 48-pixel thumbnail has given way to the 240-pixel picture.
        click(list, 1, R.id.imagedownloadbutton);
        assertTrue(ShadowToast.showedToast("Image Downloading started..."));
        TestSupport.waitUntil(() -> db.getCachedImage("https://image-server.example:8443/img/166.png") != null);
        View picture = row(list, 1);
        assertEquals(View.GONE, picture.findViewById(R.id.imagedownloadbutton).getVisibility());
        assertEquals(240, bitmap(picture).getWidth());
    }

    /** The id for the next page steps back over the ad slot when size-1 is a multiple of 6; the last row reports it unless loading. */
    @Test
    public void nextPageIdStepsBackOverAdSlot() {
        // Both callbacks record the id they receive, and every other call is ignored.
        List<Long> more = new ArrayList<>();
        List<Long> started = new ArrayList<>();
        MessageAdapter.AdRequestListener listener = new MessageAdapter.AdRequestListener() {
            @Override
            public void onRequestStarted(long from, boolean refresh) {
                started.add(from);
            }

            @Override
            public void onRequestMore(long from, boolean refresh) {
                more.add(from);
            }

            @Override
            public void onRefresh() {
            }
        };
        // Items get ids 1 to size. With 13 items, size-1 is 12, a multiple of 6, so the id steps
        // back to 12. With 14 items, 13 is not a multiple, so the last id, 14, is used. Binding
        // size-8 reports nothing. Binding the last row reports once, and binding it again while
        // loading is true reports nothing.
        for (int size : new int[] {13, 14}) {
            MessageAdapter adapter = adapter(listener, Collections.nCopies(size, "text").toArray(new String[0]));
            bind(adapter, size - 8);
            bind(adapter, size - 1);
            adapter.loading = true;
            bind(adapter, size - 1);
        }
        assertEquals(List.of(12L, 14L), more);
        assertEquals(List.of(12L, 14L), started);
    }

    /** Text cards are small up to 4 lines, medium to 7, large from 8; backgrounds cycle by position over 7. */
    @Test
    public void cardHeightByLinesAndBackgroundByPosition() {
        // The first four texts have 4, 5, 7 and 8 lines, split by \n, \r\n, \r and \n, so all
        // three line breaks are counted. That gives small, medium, medium and large.
        MessageAdapter adapter = adapter(null, lines(4, "\n"), lines(5, "\r\n"), lines(7, "\r"), lines(8, "\n"),
                "e", "f", "g", "h");
        int[] heights = {R.dimen.text_view_height_small, R.dimen.text_view_height_medium,
                R.dimen.text_view_height_medium, R.dimen.text_view_height_large};
        // Expected background for positions 0 to 7. Position 7 repeats position 0's bg1.
        int[] backgrounds = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg1, R.drawable.bg5,
                R.drawable.bg6, R.drawable.bg4, R.drawable.bg1};
        for (int i = 0; i < 8; i++) {
            View card = bind(adapter, i);
            assertEquals(backgrounds[i], drawable(card, R.id.backImageView));
            if (i < 4) {
                assertEquals(RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(heights[i]),
                        card.findViewById(R.id.textViewBackGoundRelative).getLayoutParams().height);
                // Only the small card, at position 0, crops its second image. The taller cards
                // stretch it.
                assertEquals(i == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY,
                        ((ImageView) card.findViewById(R.id.backImageView2)).getScaleType());
            }
        }
    }

    /** The local table keeps messages by tag with their fields and picture, drops a tag, and a like toggles by id. */
    @Test
    public void localTableByTagAndLikeToggle() {
        // A picture message with type 2, an image url, a username and a 48x36 bitmap. It is saved
        // between two text messages.
        Message picture = message(7, 1, null);
        picture.setType(2);
        picture.setImageUrlPath("https://image-server.example:8443/img/7.png");
        picture.setUsername("Priya");
        picture.setImage(Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888));
        db.saveMessage(message(5, 0, "zero"));
        db.saveMessage(picture);
        db.saveMessage(message(6, 1, "one"));
        List<Object> tagged = db.getMessagesByTag(1);
        assertEquals(2, tagged.size());
        // The picture comes back first, with type, username, url and bitmap width all stored.
        Message stored = (Message) tagged.get(0);
        assertEquals(7, stored.getId());
        assertEquals(2, stored.getType());
        assertEquals("Priya", stored.getUsername());
        assertEquals("https://image-server.example:8443/img/7.png", stored.getImageUrlPath());
        assertEquals(48, stored.getImage().getWidth());
        assertEquals("one", ((Message) tagged.get(1)).getText());
        // Deleting tag 1 leaves tag 0's single row in place.
        db.deleteMessagesByTag(1);
        assertTrue(db.getMessagesByTag(1).isEmpty());
        assertEquals(1, db.getMessagesByTag(0).size());
        db.saveLike(picture);
        assertEquals(7, db.getLikeId(7));
        assertEquals("Priya", ((Message) db.getLikes().get(0)).getUsername());
        // A second saveLike with the same id but other text removes the like, so likes toggle by
        // id alone.
        db.saveLike(message(7, 1, "same id"));
        assertEquals(0, db.getLikeId(7));
        assertTrue(db.getLikes().isEmpty());
    }

    /**
     * Clears the active network on the shadow ConnectivityManager, so the app sees no connection.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Builds a type-1 text message with the given id, tag and text.
     */
    private static Message message(long id, int tag, String text) {
        Message message = new Message();
        message.setId(id);
        message.setMsgTag(tag);
        message.setText(text);
        message.setType(1);
        return message;
    }

    /**
     * Joins count copies of "line", giving count lines and count-1 separators.
     */
    private static String lines(int count, String separator) {
        return String.join(separator, Collections.nCopies(count, "line"));
    }

    /**
     * Item i gets id i+1 and tag 0. The listener may be null when a test checks only layout.
     */
    private static MessageAdapter adapter(MessageAdapter.AdRequestListener listener, String... texts) {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            items.add(message(i + 1, 0, texts[i]));
        }
        MessageAdapter adapter = new MessageAdapter(items, RuntimeEnvironment.getApplication(), 1, false);
        adapter.setListener(listener);
        return adapter;
    }

    /**
     * Creates a holder of the position's view type under a plain FrameLayout and binds it, so one
     * row can be inspected without a RecyclerView.
     */
    private static View bind(MessageAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Shows page 0 and waits for an exact count, so a test fails if extra rows arrive.
     */
    private static RecyclerView homeList(MainActivity activity, int size) {
        RecyclerView list = TestSupport.showPage(activity, 0).getView().findViewById(R.id.homeRyclerView);
        TestSupport.waitUntil(() -> count(list) == size);
        return list;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Scrolling and then idling lets layout bind the holder. Without the idle,
     * findViewHolderForAdapterPosition would return null.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
        TestSupport.idle();
    }

    /**
     * Checks that the share went out as an ACTION_CHOOSER wrapping an ACTION_SEND, and returns the
     * inner send intent.
     */
    private static Intent sent(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The resource id that the ImageView's drawable was created from.
     */
    private static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The cast requires backImageView to hold a BitmapDrawable, as picture cards do.
     */
    private static Bitmap bitmap(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.backImageView)).getDrawable()).getBitmap();
    }
}
