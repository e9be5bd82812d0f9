/*
 * Drives the main screen under Robolectric. Each test starts from a fresh database, launches the
 * main activity through TestSupport, and waits for the home list to fill. It then works the
 * drawer, the toolbar menu, the back key or the About Us screen, and checks the resulting views,
 * dialogs, toasts, started intents and static state on ApplicationLoader and MainActivity. The
 * freshState hook runs before every test, so cached or liked messages seeded in one test never
 * reach another. The private helpers find the home list on pager page 0, read its first row, open
 * the exit dialog and press its buttons.
 */
package com.ellara.onlinemarathisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.main.model.Message;

import com.ellara.onlinemarathisms.Activities.AboutUs;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.CategoryImageList;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.FastImageLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * AdShadow replaces InterstitialAd.loadAd. The ads package is listed in instrumentedPackages
 * because Robolectric only applies shadows to classes it instruments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.AdShadow.class, instrumentedPackages = "com.google.android.gms.ads")
public class MainScreenTest {

    /**
     * Counts ad loads instead of loading anything, so the test can prove a request was made
     * without network access.
     */
    @Implements(InterstitialAd.class)
    public static class AdShadow {
        /**
         * The count is kept per shadow, and each InterstitialAd instance has its own shadow. It
         * therefore counts loads on the one object the test extracts.
         */
        int requests;

        @Implementation
        protected void loadAd(AdRequest request) {
            requests++;
        }
    }

    /**
     * The rating link expected in the share text, from the rate menu item and from the exit
     * dialog's Rate button.
     */
    private static final String RATE = "https://goo.gl/WZ1ob1";

    /**
     * Set anew before each test. Tests write cached and liked messages into it directly instead of
     * going through the UI.
     */
    private ShareMeDatabaseHelper db;

    @Before
    public void freshState() throws Exception {
        db = TestSupport.freshState();
    }

    /** Start registers the image specs, the interstitial and lifecycle tracking; shows toolbar, drawer, 8 tabs; asks for storage. */
    @Test
    public void appStartShowsToolbarDrawerTabsAndAsksForStorage() throws Exception {
        // Both specs are checked before any activity is launched, so they must be registered
        // during application startup.
        assertNotNull(FastImageLoader.getSpec("ImageSpec"));
        assertNotNull(FastImageLoader.getSpec("ImageSpec_Small"));
        // The ad object is read by reflection from the static field before launch, and the same
        // object's shadow is checked after launch.
        Object interstitial = TestSupport.staticField(ApplicationLoader.class, "interstitialAd").get(null);
        MainActivity activity = TestSupport.launchMain();
        // At least one load is required, not exactly one, so extra reloads during startup do not
        // fail the test.
        assertTrue(((AdShadow) Shadow.extract(interstitial)).requests >= 1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        assertNotNull(navigation.getMenu().findItem(R.id.nav_dp_bollywood));
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        TabLayout tabs = activity.findViewById(R.id.tbl_pages);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The exact titles and their order are compared, spelled as the app labels them. Renaming
        // or moving a tab breaks this line.
        assertEquals(List.of("Live", "Home", "Photos", "Videos", "Live Feed", "Trend SMS", "Treands", "#Tags"), titles);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 111 is the request code the activity uses for its storage request.
        assertEquals(111, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Marking the app paused and then starting a different activity shows that the resume
        // tracking is registered for the whole application, not inside MainActivity alone.
        ApplicationLoader.markPaused();
        Robolectric.buildActivity(AboutUs.class).setup();
        assertTrue((Boolean) TestSupport.staticField(ApplicationLoader.class, "resumed").get(null));
    }

    /** Drawer items reload the home tab by tag, switch tabs, open the picture categories and close the drawer. */
    @Test
    public void drawerReloadsHomeSwitchesTabsAndOpensCategories() {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = homeList(activity);
        // Waits for the initial home load to finish, so each reload below starts from a filled
        // list.
        TestSupport.waitUntil(() -> "Be yourself, everyone else is already taken.".equals(firstText(list)));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so one idle pass leaves the drawer fully open.
        drawer.openDrawer(GravityCompat.START, false);
        TestSupport.idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each pair holds a menu id and the tag value ApplicationLoader.counter must take
        // afterwards. newest[i] is the first row expected for tags[i], so for example nav_status
        // gives tag 16 and the second string. Home comes last, so the list ends as it began.
        int[][] tags = {{R.id.nav_shayari, 3}, {R.id.nav_status, 16}, {R.id.nav_jokes, 1}, {R.id.nav_home, 0}};
        String[] newest = {"Good Morning, suprabhat, aapka din shubh ho.", "Good Morning, coffee first and then the world.",
                "My bed and I have a special love, it just never lets me go in the morning.", "Be yourself, everyone else is already taken."};
        for (int i = 0; i < tags.length; i++) {
            menu.performIdentifierAction(tags[i][0], 0);
            // The progress dialog must appear as soon as the item is chosen and be gone once the
            // new first row shows.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            String text = newest[i];
            TestSupport.waitUntil(() -> text.equals(firstText(list)));
            assertFalse(progress.isShowing());
            assertEquals(tags[i][1], ApplicationLoader.counter);
        }
        // The drawer closes with an animation that Robolectric does not draw. Sixty 16 ms frames,
        // about 960 ms, with a manual computeScroll each frame, move the settle forward until it
        // is shut.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Menu ids paired with the pager index each one must select.
        int[][] pages = {{R.id.nav_photos, 2}, {R.id.nav_livefeed, 4}, {R.id.nav_instagram, 3}, {R.id.nav_treand, 6}};
        for (int[] page : pages) {
            menu.performIdentifierAction(page[0], 0);
            assertEquals(page[1], MainActivity.viewPager.getCurrentItem());
        }
        // CategoryId is the 1-based position in this array, and titles[i] is the title sent with
        // it. For example, nav_dp_love sends 1 with "Love" and nav_dp_bollywood sends 14 with
        // "Bollywood".
        int[] pictures = {R.id.nav_dp_love, R.id.nav_dp_jokes, R.id.nav_dp_shayari, R.id.nav_dp_status,
                R.id.nav_dp_friendship, R.id.nav_dp_sad, R.id.nav_dp_gm, R.id.nav_dp_gn, R.id.nav_dp_inspire,
                R.id.nav_dp_quote, R.id.nav_dp_bithday, R.id.nav_dp_funny, R.id.nav_dp_sport, R.id.nav_dp_bollywood};
        String[] titles = {"Love", "Jokes", "Shayari", "Status", "Friendship", "Sad", "Good Morning", "Good Night",
                "Inspire", "Quotes", "Birthday", "Funny", "Sports", "Bollywood"};
        for (int i = 0; i < pictures.length; i++) {
            menu.performIdentifierAction(pictures[i], 0);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CategoryImageList.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("CategoryId", 0));
            assertEquals(titles[i], intent.getStringExtra("title"));
        }
    }

    /** Offline, a drawer tag shows only that tag's cached messages, with the connection toast. */
    @Test
    public void drawerOfflineShowsCachedMessagesOfTheTag() {
        // Message 8 has tag 1, the value nav_jokes set above, and message 9 has home tag 0. Both
        // are stored before the app goes offline.
        db.saveMessage(message(8, 1, "Cached joke"));
        db.saveMessage(message(9, 0, "Cached home"));
        // With no active network the app must fall back to the cached messages.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = homeList(activity);
        // Offline start lists every cached message, whatever its tag.
        assertEquals(2, list.getAdapter().getItemCount());
        // Cleared so the toast check below sees only the toast raised by the drawer action.
        ShadowToast.reset();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_jokes, 0);
        TestSupport.idle();
        assertEquals("आपका इन्टरनेट कनेक्शन चेक कीजिये", ShadowToast.getTextOfLatestToast());
        // Only the tag-1 message remains after filtering.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cached joke", firstText(list));
        // Tapping a cached row must start an activity carrying the message id as the long extra
        // "msgid".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getLongExtra("msgid", 0));
    }

    /** After the activity is recreated (a rotation), the drawer still reloads the home tab that the pager restored. */
    @Test
    public void drawerReloadsHomeAfterRecreation() {
        // Started here because this test builds the activity itself instead of using
        // TestSupport.launchMain.
        StubServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one. controller.get() then returns the
        // new instance, so every view lookup comes after this line.
        controller.recreate();
        MainActivity activity = controller.get();
        RecyclerView list = homeList(activity);
        TestSupport.waitUntil(() -> "Be yourself, everyone else is already taken.".equals(firstText(list)));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_shayari, 0);
        TestSupport.waitUntil(() -> "Good Morning, suprabhat, aapka din shubh ho.".equals(firstText(list)));
    }

    /** The toolbar menu shares the app link, opens rate, other apps and About Us, and lists saved messages in the home tab. */
    @Test
    public void toolbarMenuActions() {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = homeList(activity);
        // Menu actions are tried only once the home list holds the 10 messages the stub serves.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_shareAppLink);
        // The share intent is wrapped in a chooser, and the real ACTION_SEND intent travels in
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(RATE));
        shadow.clickMenuItem(R.id.action_rateus);
        assertView(shadow.getNextStartedActivity(), RATE);
        shadow.clickMenuItem(R.id.action_otherapp);
        assertView(shadow.getNextStartedActivity(), "https://play.google.com/store/search?q=exampledev&c=apps&hl=en");
        shadow.clickMenuItem(R.id.action_aboutus);
        assertEquals(AboutUs.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_like);
        // With nothing liked yet, the like action only shows this toast.
        assertEquals("अपन एक ही मसेज संग्रह केला नाही ", ShadowToast.getTextOfLatestToast());
        // The liked message is written straight to the database, bypassing the UI.
        db.saveLike(message(42, 1, "Liked joke"));
        // Moving to page 2 first shows that the like action switches the pager back to page 0.
        MainActivity.viewPager.setCurrentItem(2);
        TestSupport.idle();
        shadow.clickMenuItem(R.id.action_like);
        TestSupport.idle();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        // The home list now holds only the liked message.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Liked joke", firstText(list));
    }

    /** Back asks "Exit App?"; NO keeps the app, Rate opens the rating link, YES finishes it. */
    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = TestSupport.launchMain();
        // exitDialog presses back each time, so every button is tested on a fresh dialog.
        AlertDialog dialog = exitDialog(activity);
        assertEquals("Exit App?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // NO must close the dialog and leave the activity running.
        press(dialog, DialogInterface.BUTTON_NEGATIVE, "NO");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Rate opens the rating link but must not finish the activity.
        press(exitDialog(activity), DialogInterface.BUTTON_NEUTRAL, "Rate");
        assertView(shadowOf(activity).getNextStartedActivity(), RATE);
        assertFalse(activity.isFinishing());
        press(exitDialog(activity), DialogInterface.BUTTON_POSITIVE, "YES");
        assertTrue(activity.isFinishing());
    }

    /** About Us shows the app name and its about text. */
    @Test
    public void aboutUsShowsItsScreen() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The screen's views have no ids, so they are reached by position: content root, then its
        // first child, then that child's first child, the column. The title is at index 0 and the
        // about text at index 1, so reordering the layout breaks these checks.
        ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup column = (ViewGroup) content.getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) column.getChildAt(0)).getText().toString());
        assertTrue(((TextView) column.getChildAt(1)).getText().toString().startsWith("About Us"));
    }

    /**
     * Builds a message with the given id, tag and text. Type is fixed at 1 for every message these
     * tests store.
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
     * Shows pager page 0 through TestSupport and finds the list in that fragment's view. It needs
     * a launched activity.
     */
    private static RecyclerView homeList(MainActivity activity) {
        return TestSupport.showPage(activity, 0).getView().findViewById(R.id.homeRyclerView);
    }

    /**
     * Returns null, instead of throwing, while position 0 has no bound row, so waitUntil
     * conditions keep polling until the list fills.
     */
    private static String firstText(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.messageTextView)).getText().toString();
    }

    /**
     * Compares parsed Uris, so the whole URL must match, query included.
     */
    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    /**
     * Presses back and idles so the dialog is shown, then takes the most recent dialog and
     * requires it to be visible.
     */
    private static AlertDialog exitDialog(MainActivity activity) {
        activity.onBackPressed();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Checks the label before clicking, so a button moved to another slot fails here. It idles
     * afterwards so dismiss or finish has taken effect.
     */
    private static void press(AlertDialog dialog, int which, String label) {
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        TestSupport.idle();
    }
}
