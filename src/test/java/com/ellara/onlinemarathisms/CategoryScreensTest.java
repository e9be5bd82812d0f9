/*
 * Robolectric tests for the category screens, run against the stub server: the tag grid on the
 * main screen, CategoryActivity for search names, sub-categories and sms categories, and
 * CategoryImageList for picture categories. Each screen test goes through start, which starts the
 * stub, builds the activity with the given extras and waits until its list has a minimum row
 * count. Rows are fetched with PhotosTest.row, and each tap is checked by reading the next started
 * intent from the activity's shadow. To page, a test fetches a row near the end and then waits for
 * the adapter count to reach an exact larger value. Picture scanning is replaced by
 * PhotosTest.ScanShadow through the class's Config.
 */
package com.ellara.onlinemarathisms;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.CategoryActivity;
import com.ellara.onlinemarathisms.Activities.CategoryImageList;
import com.ellara.onlinemarathisms.Activities.FullMessageActivity;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.zoom.ZoomActivity;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotosTest.ScanShadow.class)
public class CategoryScreensTest {

    /**
     * Starts the stub server before building the activity, so the stub is already up while setup
     * runs the lifecycle. The intent is built for the screen class with the caller's extras copied
     * onto it. The wait uses at-least rather than equality, so a screen that has already paged
     * further still passes. The list must have an adapter once setup returns.
     */
    private static <T extends AppCompatActivity> T start(Class<T> screen, Intent extras, int listId, int count) {
        StubServer.start();
        T activity = Robolectric.buildActivity(screen, new Intent(ApplicationLoader.instance, screen).putExtras(extras)).setup().get();
        RecyclerView list = activity.findViewById(listId);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= count);
        return activity;
    }

    /**
     * Returns a row's userNameTextView text as a String. CategoryActivity rows keep their message
     * text in this view.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) PhotosTest.row(list, position).findViewById(R.id.userNameTextView)).getText().toString();
    }

    /**
     * Scans every grid position and returns the clickable mainBackView of the first row whose
     * textId view holds exactly name. Rows without that view are skipped by the null check, so one
     * helper serves both search-name rows and sub-category rows. If no row matches, the
     * AssertionError carries the missing name.
     */
    private static View tag(RecyclerView grid, int textId, String name) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = PhotosTest.row(grid, i);
            TextView text = row.findViewById(textId);
            if (text != null && text.getText().toString().equals(name)) {
                return row.findViewById(R.id.mainBackView);
            }
        }
        throw new AssertionError(name);
    }

    /** The #Tags grid lists search names and sub-categories; a tap opens CategoryActivity by name or by id. */
    @Test
    public void tagsGridOpensCategoryScreen() {
        MainActivity main = TestSupport.launchMain();
        RecyclerView grid = TestSupport.showPage(main, 7).getView().findViewById(R.id.traindingRecyclerView);
        // The grid must reach exactly 14 entries, the search names and sub-categories together,
        // before any row is tapped.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 14);
        PhotosTest.drain(main);

        tag(grid, R.id.searchCatText, "Love").performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), search.getComponent().getClassName());
        // The default false means a missing extra fails this check, so the flag must be set
        // explicitly.
        assertTrue(search.getBooleanExtra("isSearch", false));
        assertEquals("Love", search.getStringExtra("name"));

        tag(grid, R.id.categoryText, "Festival").performClick();
        Intent sub = shadowOf(main).getNextStartedActivity();
        // The default here is true, so this passes only if a sub-category tap sends an explicit
        // false.
        assertFalse(sub.getBooleanExtra("isSearch", true));
        assertEquals("Festival", sub.getStringExtra("name"));
        // The default 0 means the id must be present. A sub-category opens by its id as well as
        // its name.
        assertEquals(7, sub.getIntExtra("CategoryId", 0));
    }

    /** CategoryActivity shows a name's search results, pages on, opens a tapped message (none while the list refreshes) and finishes on back. */
    @Test
    public void searchResultsPageAndOpenMessage() {
        // A search request carries isSearch, the name and CategoryId 0. The title and results then
        // come from the name.
        Intent extras = new Intent().putExtra("isSearch", true).putExtra("name", "Love").putExtra("CategoryId", 0);
        CategoryActivity activity = start(CategoryActivity.class, extras, R.id.categoryRyclerView, 10);
        assertEquals("Love", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.categoryRyclerView);
        assertEquals("Friendship is where love begins quietly.", text(list, 0));
        // Binding row 2 of the first 10 makes the screen ask for the next page. The count must
        // then reach exactly 15, so five rows are appended and row 10 is the first row of the
        // second page.
        PhotosTest.row(list, 2);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("Love ki raah mein kaante bhi phool lagte hain.", text(list, 10));

        // The tap on row 1 passes that row's text, its id as a long msgid, and its adapter
        // position 1.
        PhotosTest.row(list, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Happy Birthday! Another year of love and laughter.", open.getStringExtra("msg"));
        assertEquals(63, open.getLongExtra("msgid", 0));
        assertEquals(1, open.getIntExtra("position", -1));
        // The row view is kept, then notifyDataSetChanged leaves adapter positions unknown until
        // the next layout. A click on the kept view during that window must start no activity.
        View row = PhotosTest.row(list, 1);
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Without search CategoryActivity loads the sub-category (type 1), or the smscategory extra's messages (type 0); Up finishes. */
    @Test
    public void subCategoryAndSmsCategoryMessages() {
        // Without isSearch, the name plus CategoryId 1 loads the sub-category's messages. Ten rows
        // make the first page.
        CategoryActivity sub = start(CategoryActivity.class, new Intent().putExtra("name", "Good Morning").putExtra("CategoryId", 1),
                R.id.categoryRyclerView, 10);
        RecyclerView list = sub.findViewById(R.id.categoryRyclerView);
        assertEquals("फोटो डाउनलोड करुन पहा", text(list, 0));
        assertEquals("Good Morning, coffee first and then the world.", text(list, 2));
        // The hashtag view is hidden on these rows.
        assertEquals(View.GONE, PhotosTest.row(list, 2).findViewById(R.id.hashTagTextView).getVisibility());
        // The Up item, android.R.id.home, finishes the screen just as back does.
        shadowOf(sub).clickMenuItem(android.R.id.home);
        assertTrue(sub.isFinishing());

        // Only the smscategory extra is set, with no name and no CategoryId, and that category's
        // messages still fill the list.
        CategoryActivity sms = start(CategoryActivity.class, new Intent().putExtra("smscategory", 3), R.id.categoryRyclerView, 10);
        assertEquals("Good Morning, suprabhat, aapka din shubh ho.", text(sms.findViewById(R.id.categoryRyclerView), 0));
    }

    /** CategoryImageList shows the category's pictures under its title, shares, zooms and pages on. */
    @Test
    public void pictureCategorySharesZoomsAndPages() {
        // Write access is granted on the application before the screen is built, ahead of the
        // picture share checked below.
        shadowOf(ApplicationLoader.instance).grantPermissions(WRITE_EXTERNAL_STORAGE);
        CategoryImageList activity = start(CategoryImageList.class, new Intent().putExtra("CategoryId", 5).putExtra("title", "Friendship"),
                R.id.card_recycler_view, 3);
        assertEquals("Friendship", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.card_recycler_view);
        // This category has exactly three pictures in this order. Each row's url is
        // PhotosTest.IMG, then the name, then .png.
        String[] urls = {"40", "28", "16"};
        assertEquals(urls.length, list.getAdapter().getItemCount());
        for (int i = 0; i < urls.length; i++) {
            assertEquals(PhotosTest.IMG + urls[i] + ".png", ((TargetImageView) PhotosTest.row(list, i).findViewById(R.id.pictureImageView)).getUrl());
        }
        View row = PhotosTest.row(list, 0);
        TargetImageView image = row.findViewById(R.id.pictureImageView);
        // The test waits for row 0's picture to finish loading, because the share that follows
        // needs the picture in the view.
        TestSupport.waitUntil(() -> PhotosTest.loaded(image));

        row.findViewById(R.id.whatsMessageButton).performClick();
        assertEquals("com.whatsapp", PhotosTest.sharedPicture(activity).getPackage());
        // Tapping the picture opens ZoomActivity with the same url it was loaded from.
        image.performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(PhotosTest.IMG + "40.png", zoom.getStringExtra("url"));

        // With CategoryId 1 and no title, the first page has 10 pictures. Binding row 7 pulls a
        // second page that brings the count to exactly 12, so row 10 comes from that page.
        RecyclerView love = start(CategoryImageList.class, new Intent().putExtra("CategoryId", 1), R.id.card_recycler_view, 10)
                .findViewById(R.id.card_recycler_view);
        assertEquals(PhotosTest.IMG + "12.png", ((TargetImageView) PhotosTest.row(love, 0).findViewById(R.id.pictureImageView)).getUrl());
        PhotosTest.row(love, 7);
        TestSupport.waitUntil(() -> love.getAdapter().getItemCount() == 12);
        assertEquals(PhotosTest.IMG + "2.png", ((TargetImageView) PhotosTest.row(love, 10).findViewById(R.id.pictureImageView)).getUrl());
    }
}
