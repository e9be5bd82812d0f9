/*
 * Runs after the media scanner has indexed a saved JPEG and acts on its content uri. In SAVE_PHOTO
 * mode it only shows a toast. In any other mode it opens an ACTION_SEND chooser carrying the image
 * and ApplicationLoader.message as text.
 */
package com.ellara.onlinemarathisms.Support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

final class MediaShareListener implements MediaScannerConnection.OnScanCompletedListener {
    final Context context;
    final int shareMode;

    MediaShareListener(int shareMode, Context context) {
        this.shareMode = shareMode;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, ApplicationLoader.message);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.setType("image/jpeg");


        // The WHATSAPP mode pins the intent to one package, so the chooser offers only that app.
        // Other sharing modes leave it open to any app that takes image/jpeg.
        if (shareMode == ShareHelper.WHATSAPP)
            shareIntent.setPackage("com.whatsapp");
        else if (shareMode == ShareHelper.SAVE_PHOTO)
            Toast.makeText(context, "Photo saved", Toast.LENGTH_LONG).show();


        // A saved photo is only stored, not shared
        if (uri != null && shareMode != ShareHelper.SAVE_PHOTO) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            try {
                // If no activity can handle the intent, the ActivityNotFoundException is caught
                // and a toast is shown instead of crashing.
                context.startActivity(Intent.createChooser(shareIntent, "Send Via"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
