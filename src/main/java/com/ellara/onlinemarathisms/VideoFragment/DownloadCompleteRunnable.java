/*
 * Runnable that finishes a download on the activity. It hides the label, progress bar and progress
 * layout, then reports success or failure by toast and routes a finished file by its action code.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class DownloadCompleteRunnable implements Runnable {
    final File file;
    final int action;
    final VideoPlayActivity activity;

    DownloadCompleteRunnable(VideoPlayActivity activity, File file, int action) {
        this.activity = activity;
        this.file = file;
        this.action = action;
    }

    @Override
    public void run() {
        activity.downloadTextView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);
        // A null file means the download failed, so neither saving nor sharing runs.
        if (file != null) {
            Toast.makeText(activity, "Download Completed", Toast.LENGTH_LONG).show();
            // Action 1 passes the file to onFileSaved; any other action goes to shareVideo with
            // only the code, not the file.
            if (action == 1) {
                activity.onFileSaved(file);
            } else {
                activity.shareVideo(action);
            }
        } else {
            Toast.makeText(activity, "Download Fail, something went wrong", Toast.LENGTH_LONG).show();
        }
    }
}
