package com.ellara.onlinemarathisms.Activities;

import android.view.View;

import com.ellara.onlinemarathisms.Support.ImageDownloadTask;

/**
 * Download button of the full message screen: fetches the full image into the background view;
 * the activity is told when it has arrived.
 */
final class FullMessageDownloadClickListener implements View.OnClickListener {
    final FullMessageActivity activity;

    FullMessageDownloadClickListener(FullMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // URL and target view are read at click time, so both must be set before the button can be
        // pressed.
        ImageDownloadTask imageDownloader = new ImageDownloadTask(activity.message.getImageUrlPath(), activity.messageBackground);
        imageDownloader.setListener(activity);
        imageDownloader.execute();
    }
}
