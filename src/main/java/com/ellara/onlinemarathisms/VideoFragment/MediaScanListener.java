/*
 * Scan-completion callback for MediaScannerConnection. It keeps a reference to the activity but
 * takes no action when the scan of a path finishes.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final VideoPlayActivity activity;

    MediaScanListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Nothing to do once the scan completes.
    }
}
