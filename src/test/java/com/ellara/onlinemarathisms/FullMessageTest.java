/*
 * Robolectric tests for FullMessageActivity, the screen that shows one message. Two tests reach it
 * the way a user does: tapHomeCard launches the main screen, taps a home card and returns the
 * started intent, and the activity is then built from that intent. The third test builds intents
 * by hand to check the fallbacks when no stored row matches. Drawables are compared by the
 * resource they were created from, through resId, and text shares are read back through sent.
 */
package com.ellara.onlinemarathisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.FullMessageActivity;
import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;
import com.padmavati.tumkyajanoge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullMessageTest {

    /**
     * Resets ApplicationLoader.counter to 0 before launching, so every call starts from the same
     * value. It waits until the home list has more rows than position, taps that card, and checks
     * that the intent targets FullMessageActivity and carries the position. The default -1 makes a
     * missing position fail.
     */
    private static Intent tapHomeCard(int position) {
        ApplicationLoader.counter = 0;
        MainActivity main = TestSupport.launchMain();
        RecyclerView list = main.findViewById(R.id.homeRyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > position);
        PhotosTest.row(list, position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        return intent;
    }

    /**
     * The next started activity must wrap the real send intent in EXTRA_INTENT. Only that inner
     * intent is returned.
     */
    private static Intent sent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Looks up which resource the ImageView's current drawable was created from, using
     * Robolectric's drawable shadow. This only works for drawables loaded from a resource id.
     */
    private static int resId(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tapped home card opens its stored message on the position's background with hashtag, like, WhatsApp and share. */
    @Test
    public void tapHomeCardShowsFullMessage() {
        // Card 2 is the stored message with id 65. Its background pair for that position is bg3
        // and s6.
        Intent intent = tapHomeCard(2);
        assertEquals(65, intent.getLongExtra("msgid", 0));
        FullMessageActivity full = Robolectric.buildActivity(FullMessageActivity.class, intent).setup().get();
        String text = "Friendship is where love begins quietly.";
        assertEquals(text, ((TextView) full.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals("#HindiMessages", ((TextView) full.findViewById(R.id.hashTagTextView)).getText().toString());
        assertEquals(R.drawable.bg3, resId(full, R.id.backImageView));
        assertEquals(R.drawable.s6, resId(full, R.id.backImageView2));
        // A text message hides the download button.
        assertEquals(View.GONE, full.findViewById(R.id.imagedownloadbutton).getVisibility());

        // The like state at the start depends on stored likes, so it is recorded first. The first
        // tap must switch the icon to the other state, and the second tap must restore the
        // recorded one.
        int before = resId(full, R.id.likeMessageButton2);
        full.findViewById(R.id.likeMessageButton).performClick();
        assertEquals(before == R.drawable.like_icon ? R.drawable.liked_msg : R.drawable.like_icon, resId(full, R.id.likeMessageButton2));
        full.findViewById(R.id.likeMessageButton).performClick();
        assertEquals(before, resId(full, R.id.likeMessageButton2));

        full.findViewById(R.id.whatsMessageButton).performClick();
        Intent whatsApp = sent(full);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The sent text is the message followed by ApplicationLoader.message.
        assertEquals(text + ApplicationLoader.message, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        full.findViewById(R.id.shareMessageButton).performClick();
        Intent share = sent(full);
        // With no package set, the share is not tied to one app.
        assertNull(share.getPackage());
        assertEquals(text + ApplicationLoader.message, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** An image card shows its thumbnail with the download button, which fetches the full picture. */
    @Test
    public void imageMessageDownloadsFullPicture() {
        // Cached full pictures are cleared first, so the card starts on its 48-pixel thumbnail
        // instead of a cached full image.
        ShareMeDatabaseHelper.getInstance().getWritableDatabase().delete("ImageDataTable", null, null);
        Intent intent = tapHomeCard(1);
        FullMessageActivity full = Robolectric.buildActivity(FullMessageActivity.class, intent).setup().get();
        ImageView back = full.findViewById(R.id.backImageView);
        View download = full.findViewById(R.id.imagedownloadbutton);
        assertEquals(View.GONE, full.findViewById(R.id.messageTextView).getVisibility());
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(48, ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());

        download.performClick();
        // The download button hides once the full picture is in place, so the wait ends only when
        // the 240-pixel bitmap has replaced the thumbnail.
        TestSupport.waitUntil(() -> download.getVisibility() == View.GONE);
        assertEquals(240, ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
    }

    /** FullMessageActivity's fallback: a message not in the table shows the tapped text without hashtag, else the bundled asset's. */
    @Test
    public void messageNotStoredFallsBack() {
        // With no msgid, the text comes from the msg extra and the hashtag stays empty. Position 7
        // selects bg2.
        Intent intent = new Intent(ApplicationLoader.instance, FullMessageActivity.class)
                .putExtra("msg", "Tapped topic text").putExtra("position", 7);
        FullMessageActivity full = Robolectric.buildActivity(FullMessageActivity.class, intent).setup().get();
        assertEquals("Tapped topic text", ((TextView) full.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals("", ((TextView) full.findViewById(R.id.hashTagTextView)).getText().toString());
        assertEquals(R.drawable.bg2, resId(full, R.id.backImageView));

        // Id 9999 matches no row in Messages, so the screen falls back to the bundled asset's text
        // with the #HindiMessages tag.
        intent = new Intent(ApplicationLoader.instance, FullMessageActivity.class)
                .putExtra("msgid", 9999L).putExtra("tablename", "Messages").putExtra("position", 500);
        full = Robolectric.buildActivity(FullMessageActivity.class, intent).setup().get();
        assertEquals("मैं जैसा हूँ वैसा ही अच्छा हूँ, किसी की पसंद के लिए खुद को नहीं बदलूँगा।",
                ((TextView) full.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals("#HindiMessages", ((TextView) full.findViewById(R.id.hashTagTextView)).getText().toString());
    }
}
