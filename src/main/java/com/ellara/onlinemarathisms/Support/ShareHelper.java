package com.ellara.onlinemarathisms.Support;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.padmavati.tumkyajanoge.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Copies or sends a message text, and stores a picture before it is shared or only saved.
 */
public class ShareHelper {

    /**
     * Modes of both share methods; the text method handles COPY, SHARE and WHATSAPP, the picture
     * method passes its mode to MediaShareListener.
     */
    public static final int COPY = 0;
    public static final int SHARE = 1;
    public static final int WHATSAPP = 2;
    public static final int SAVE_PHOTO = 3;

    /**
     * COPY puts the text on the clipboard; SHARE and WHATSAPP send it, WhatsApp pinned to its
     * package.
     */
    public static void share(Context context, String text, int mode) {
        if (mode == COPY) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
            Toast.makeText(context, "Message copied", Toast.LENGTH_LONG).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // ApplicationLoader.message is appended to every sent text, never to copied text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, text + ApplicationLoader.message);
        // Pinning the package limits the chooser to that app.
        if (mode == WHATSAPP)
            shareIntent.setPackage("com.whatsapp");

        try {
            context.startActivity(Intent.createChooser(shareIntent, "Send Via"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the picture as a JPEG to Pictures/<app name>; once the media scanner has indexed it,
     * MediaShareListener shares it or confirms the save, by mode.
     */
    public static void share(Context context, Bitmap bitmap, int mode) {
        String tempDir = "/" + context.getString(R.string.app_name);
        File src = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(src.toString() + tempDir);
        // If the folder cannot be made, opening the stream below throws and is caught, so nothing
        // is scanned or shared.
        if (!dir.exists()) dir.mkdirs();

        // A random int names the file, as for saved videos.
        File dest = new File(dir, new Random().nextInt() + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(dest);
            // Quality 100 is the highest JPEG quality; the bitmap itself is not changed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // Closed before the scan, so the scanner reads the finished file.
            outputStream.close();

            // The scan runs asynchronously; MediaShareListener acts only after it completes, with
            // the mode given here.
            MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, new MediaShareListener(mode, context));
        } catch (IOException e) {
            // On failure only the stack trace is written; the caller gets no result and no toast
            // shows.
            e.printStackTrace();
        }
    }
}
