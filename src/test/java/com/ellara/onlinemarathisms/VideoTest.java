/*
 * Robolectric tests for the Videos tab (pager page 3) and VideoPlayActivity. Tiles load in pages,
 * and a tap opens the player with the tile's video_url. The player downloads the video to save it
 * into public Pictures under the app's name and reports it to the media scanner, or sends a cached
 * copy through a FileProvider content URI. Before each test the static video list and
 * FileProvider's static path cache are cleared, because both outlive the test that filled them.
 */
package com.ellara.onlinemarathisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.VideoFragment.VideoListFragment;
import com.ellara.onlinemarathisms.VideoFragment.VideoPlayActivity;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Prefix of every video URL the server returns. The file name is appended to it in the
     * assertions.
     */
    private static final String VIDEO = "https://videos.example:8443/video/";

    @Before
    public void forgetEarlierRuns() throws Exception {
        VideoListFragment.videos.clear();
        // FileProvider caches its path roots per authority in the static map sCache. Clearing it
        // makes the roots be read again for this test's application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A tile of the Videos tab opens the player with its URL; save downloads it to Pictures/<app> and scans it, WhatsApp sends the cached download through the FileProvider. */
    @Test
    public void videoTileOpensPlayerThatSavesAndSends() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = TestSupport.showPage(activity, 3).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        View tile = TestSupport.row(list, 0);
        // The tile shows the thumbnail URL that the server gives for video 24.
        assertEquals("https://image-server.example:8443/img/524.png", ((TargetImageView) tile.findViewById(R.id.video_image)).getUrl());
        tile.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(VIDEO + "clip24.mp4", play.getStringExtra("video_url"));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        player.findViewById(R.id.ButtonSave).performClick();
        // Saving runs off the main thread, and its last step records the file with the media
        // scanner. A recorded path is therefore the sign that the download has finished.
        TestSupport.waitUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals("Video saved to your phone", ShadowToast.getTextOfLatestToast());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // The file must sit directly in Pictures/<app_name> on external storage.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                player.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".mp4"));
        // ISO-8859-1 turns each byte into one character, so the file's first bytes can be compared
        // with text naming video 24 and its file.
        assertTrue(content(saved).startsWith("STUB-VIDEO 24 clip24.mp4"));

        player.findViewById(R.id.whatsAppButtonShare).performClick();
        Intent send = sent(player);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/*", send.getType());
        // The shared URI is the app's FileProvider authority, then the shared_videos root, then
        // video.mp4. The next check shows that this name maps to cacheDir/images/video.mp4.
        assertEquals(Uri.parse("content://com.padmavati.tumkyajanoge.fileprovider/shared_videos/video.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(content(new File(player.getCacheDir(), "images/video.mp4")).startsWith("STUB-VIDEO 24 clip24.mp4"));
    }

    /** The grid pages on below the last tile's id, through the app's one request queue; a space in a video's URL is sent as %20 so the video still downloads and shares; a player given no URL reports the failed download. */
    @Test
    public void videoPagingSpacedUrlAndFailedDownload() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecyclerView list = TestSupport.showPage(activity, 3).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        TestSupport.row(list, 5);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 20);
        // The thread count is taken after two pages have loaded. Loading the third must not add
        // threads, which would happen if a new request queue were made.
        long threads = TestSupport.volleyThreads();
        TestSupport.row(list, 15);
        // 24 videos come as pages of 10, 10 and 4.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        assertEquals(threads, TestSupport.volleyThreads());
        TestSupport.row(list, 17).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The space in the file name reaches the player already encoded as %20.
        assertEquals(VIDEO + "festival%20clip.mp4", play.getStringExtra("video_url"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        player.findViewById(R.id.ButtonShare).performClick();
        assertNull(sent(player).getPackage());
        // The cached copy names "festival clip.mp4" with its space, so the encoded URL still
        // reached the right video.
        assertTrue(content(new File(player.getCacheDir(), "images/video.mp4")).startsWith("STUB-VIDEO 7 festival clip.mp4"));

        // An Intent with no extra gives the player a null video_url, so the save fails.
        VideoPlayActivity none = Robolectric.buildActivity(VideoPlayActivity.class, new Intent()).setup().get();
        none.findViewById(R.id.ButtonSave).performClick();
        // The failure toast appears only after the background attempt ends, so the test waits for
        // it rather than checking at once.
        TestSupport.waitUntil(() -> "Download Fail, something went wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent sent(VideoPlayActivity player) {
        // The share needs the download to finish first, so this waits until a chooser has been
        // started. peek leaves the intent in place for the get that follows.
        TestSupport.waitUntil(() -> shadowOf(player).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(player).peekNextStartedActivity().getAction()));
        return shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String content(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
