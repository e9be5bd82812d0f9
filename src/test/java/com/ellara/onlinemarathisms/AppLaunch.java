/*
 * launch polls the main looper until the home list's adapter reports rows or 30 seconds pass. It
 * then prints the toolbar title, the tab titles and each attached row's text, and draws the decor
 * view into a PNG.
 */
package com.ellara.onlinemarathisms;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.padmavati.tumkyajanoge.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/**
 * The start command (README): the app as its host starts it. Robolectric creates ApplicationLoader and
 * launches MainActivity against the stand-in server, waits for the first tab's list, prints what it shows
 * and writes a screenshot to target/app-launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        RecyclerView list = decor.findViewById(R.id.homeRyclerView);
        // The deadline is 30 seconds from now. The loop also ends once the adapter has at least
        // one item, and a timeout does not fail the test.
        long end = System.currentTimeMillis() + 30000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            // Idling the main looper runs posted callbacks, such as delivery of a network answer.
            // The 50 ms sleep gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more second and a final idle let work posted after the first rows run before the
        // views are read.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = decor.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        TabLayout tabs = decor.findViewById(R.id.tbl_pages);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are comma-separated with no leading separator, so three tabs print as A, B,
            // C.
            titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any row without a visible messageTextView is printed as (picture), which includes
            // rows that lack the view entirely.
            TextView text = list.getChildAt(i).findViewById(R.id.messageTextView);
            System.out.println("Row " + i + ": " + (text != null && text.getVisibility() == View.VISIBLE ? text.getText() : "(picture)"));
        }

        // The bitmap is sized to the laid-out decor view. At xhdpi each dp is two pixels, so 360dp
        // wide becomes 720 pixels.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what lets draw put real pixels into the bitmap.
        decor.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the stream throws if the
        // target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/app-launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/app-launch.png");
    }
}
