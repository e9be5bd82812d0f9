/*
 * Tests the Photos page and the zoom screen under Robolectric. Tests open pager page 2, wait for
 * the grid to fill from the stub image server, then press share, save and zoom and check the
 * intents, toasts and files. Saves are checked as a change in the file count under the public
 * Pictures folder for the app name, so leftover files do not matter. ScanShadow finishes media
 * scans on the spot, so a save completes inside the click. The package-visible static helpers
 * cover that folder, the share-intent checks, the loaded-picture test, row lookup, intent draining
 * and opening the zoom screen.
 */
package com.ellara.onlinemarathisms;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.zoom.ZoomActivity;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import app.messages.gallery.ImageAdapter;
import app.messages.gallery.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * Installs ScanShadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotosTest.ScanShadow.class)
public class PhotosTest {

    /**
     * Base URL of the stub image server; tests append a file name such as 40.png.
     */
    static final String IMG = "https://image-server.example:8443/img/";

    /**
     * Replaces MediaScannerConnection.scanFile. It calls the completion callback at once on the
     * calling thread with the first path and its file Uri. Later paths are ignored, and the
     * callback must not be null.
     */
    @Implements(MediaScannerConnection.class)
    public static class ScanShadow {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    /**
     * Folder named after the app inside the public Pictures directory, where saved and shared
     * pictures must end up.
     */
    static File picturesDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ApplicationLoader.instance.getString(R.string.app_name));
    }

    /**
     * list() returns null until the folder exists, which counts as 0, so a first save goes from 0
     * to 1.
     */
    static int savedCount() {
        String[] files = picturesDir().list();
        return files == null ? 0 : files.length;
    }

    /**
     * Takes the next started intent and unwraps it from its chooser. It requires a JPEG stream
     * whose file is a non-empty .jpg in the pictures folder, so sharing must first write the
     * picture to disk. The intent is returned so callers can check its package.
     */
    static Intent sharedPicture(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/jpeg", intent.getType());
        File file = new File(((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(picturesDir(), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg") && file.length() > 0);
        return intent;
    }

    /**
     * A picture counts as loaded only when the view holds a bitmap that was not created from the
     * default_photo placeholder.
     */
    static boolean loaded(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.default_photo;
    }

    /**
     * Scrolls, then waits until the row is laid out and bound, because the holder for an
     * off-screen position stays null until a later layout pass.
     */
    static View row(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Removes every intent already started, idling after each one, so later null checks see only
     * what the next action starts.
     */
    static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            TestSupport.idle();
        }
    }

    /**
     * Opens page 2, waits for at least 10 pictures, and discards intents started while loading.
     */
    private static View photos(MainActivity main) {
        View page = TestSupport.showPage(main, 2).getView();
        RecyclerView grid = page.findViewById(R.id.card_recycler_view);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() >= 10);
        drain(main);
        return page;
    }

    /**
     * A plain host activity captures the intent ZoomActivity.open starts, and the zoom screen is
     * built from that intent. The helper returns once the progress bar is gone.
     */
    static ZoomActivity zoom(String url) {
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZoomActivity.open(host, url, "ImageSpec", "ImageSpec");
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil(() -> zoom.findViewById(R.id.zoom_progress).getVisibility() == View.GONE);
        return zoom;
    }

    /** The Photos grid shows the pictures; WhatsApp, share and save the shown picture; a tap opens the zoom screen. */
    @Test
    public void photosGridSharesSavesAndZooms() {
        MainActivity main = TestSupport.launchMain();
        // Granted before any button is pressed, because share and save check for this permission.
        shadowOf(ApplicationLoader.instance).grantPermissions(WRITE_EXTERNAL_STORAGE);
        View row = row(photos(main).findViewById(R.id.card_recycler_view), 0);
        TargetImageView image = row.findViewById(R.id.pictureImageView);
        assertEquals(IMG + "40.png", image.getUrl());
        TestSupport.waitUntil(() -> loaded(image));

        // The messaging share targets its package directly; the general share below leaves the
        // package null.
        row.findViewById(R.id.whatsMessageButton).performClick();
        assertEquals("com.whatsapp", sharedPicture(main).getPackage());
        row.findViewById(R.id.shareMessageButton).performClick();
        assertNull(sharedPicture(main).getPackage());
        // Counted just before the save, so only the change is checked.
        int saved = savedCount();
        row.findViewById(R.id.saveMessageButton).performClick();
        assertEquals(saved + 1, savedCount());
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        // Saving must not start any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        image.performClick();
        Intent zoom = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(IMG + "40.png", zoom.getStringExtra("url"));

        // With the drawable cleared, all three buttons must write nothing and start nothing.
        image.setImageDrawable(null);
        for (int button : new int[]{R.id.whatsMessageButton, R.id.shareMessageButton, R.id.saveMessageButton}) {
            row.findViewById(button).performClick();
        }
        assertEquals(saved + 1, savedCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A row without a URL hides its picture, and the same view shows the picture again when reused for a row with one. */
    @Test
    public void reusedRowShowsItsPictureAgain() {
        // Row 0 has no URL and row 1 has one. Binding both to the same holder mimics a recycled
        // view, so visibility must be reset to VISIBLE.
        ImageItem picture = new ImageItem();
        picture.setUrl(IMG + "40.png");
        ImageAdapter adapter = new ImageAdapter(ApplicationLoader.instance, new ArrayList<>(List.of(new ImageItem(), picture)));
        // The FrameLayout only serves as a parent for inflating the row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ApplicationLoader.instance), 0);
        View image = holder.itemView.findViewById(R.id.pictureImageView);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, image.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    /** The grid loads the next page near its end and a swipe refresh reloads the first page. */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void photosGridPagesAndRefreshes() throws Exception {
        MainActivity main = TestSupport.launchMain();
        View page = photos(main);
        RecyclerView grid = page.findViewById(R.id.card_recycler_view);
        row(grid, 9);
        assertNull(grid.findViewHolderForAdapterPosition(7));
        View more = page.findViewById(R.id.loadMoreButton);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Load more adds a second batch of 10, making 20, and the button hides again.
        more.performClick();
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, more.getVisibility());
        // Row 10 is the first picture of the second batch.
        assertEquals(IMG + "30.png", ((TargetImageView) row(grid, 10).findViewById(R.id.pictureImageView)).getUrl());

        SwipeRefreshLayout swipe = page.findViewById(R.id.swiperefresh);
        // A refresh must drop back to the first batch of 10, starting with 40.png again.
        TestSupport.swipeRefresh(swipe);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(IMG + "40.png", ((TargetImageView) row(grid, 0).findViewById(R.id.pictureImageView)).getUrl());
    }

    /** The zoom screen shows the URL's picture, hides its progress bar, saves, shares and closes. */
    @Test
    public void zoomShowsSavesSharesAndCloses() {
        ZoomActivity zoom = zoom(IMG + "7.png");
        // The zoom image must hold a decoded bitmap 240 pixels wide.
        assertEquals(240, ((BitmapDrawable) ((ImageView) zoom.findViewById(R.id.zoom_image)).getDrawable()).getBitmap().getWidth());
        shadowOf(ApplicationLoader.instance).grantPermissions(WRITE_EXTERNAL_STORAGE);

        int saved = savedCount();
        zoom.findViewById(R.id.zoom_save).performClick();
        assertEquals(saved + 1, savedCount());
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        zoom.findViewById(R.id.zoom_share).performClick();
        assertNull(sharedPicture(zoom).getPackage());
        zoom.findViewById(R.id.zoom_close).performClick();
        assertTrue(zoom.isFinishing());
    }

    /** Save and share do nothing while the picture has not arrived (here one the server does not have). */
    @Test
    public void zoomSavesAndSharesNothingBeforeThePicture() {
        // The zoom helper waits for the progress bar to disappear, so this test builds the screen
        // itself and presses at once.
        StubServer.start();
        shadowOf(ApplicationLoader.instance).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZoomActivity.open(host, IMG + "0.png", "ImageSpec", "ImageSpec");
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        int saved = savedCount();
        zoom.findViewById(R.id.zoom_save).performClick();
        zoom.findViewById(R.id.zoom_share).performClick();
        // Neither press may write a file or start an activity while no picture is shown.
        assertEquals(saved, savedCount());
        assertNull(shadowOf(zoom).getNextStartedActivity());
    }

    /** Missing storage permission: nothing is written; the app asks for it directly or after its rationale dialog. */
    @Test
    public void missingStoragePermissionWritesNothing() {
        MainActivity main = TestSupport.launchMain();
        // Denied so every save or share takes the permission path.
        shadowOf(ApplicationLoader.instance).denyPermissions(WRITE_EXTERNAL_STORAGE);
        View row = row(photos(main).findViewById(R.id.card_recycler_view), 0);
        TestSupport.waitUntil(() -> loaded(row.findViewById(R.id.pictureImageView)));
        int saved = savedCount();
        row.findViewById(R.id.whatsMessageButton).performClick();
        // Without a rationale, the press shows the toast and requests permission directly with
        // code 123.
        assertEquals("Please give app permission from setting to share photo", ShadowToast.getTextOfLatestToast());
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Clears intents before the rationale case, so the null check below sees only new ones.
        drain(main);

        // With a rationale required, the press first shows the "Permission necessary" dialog.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        row.findViewById(R.id.saveMessageButton).performClick();
        assertEquals("Please give app permission from setting to share photo", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission necessary", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Nothing is started while the rationale dialog is showing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Accepting the dialog requests the permission again with code 123.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        // No file was written in either case.
        assertEquals(saved, savedCount());
    }
}
