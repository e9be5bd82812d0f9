/*
 * Runnable that makes the activity's download label, progress bar and progress layout visible,
 * undoing what DownloadCompleteRunnable hides when a download ends.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;

class ShowControlsRunnable implements Runnable {
    final VideoPlayActivity activity;

    ShowControlsRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadTextView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
