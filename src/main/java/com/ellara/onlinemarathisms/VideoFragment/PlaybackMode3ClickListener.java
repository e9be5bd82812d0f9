/*
 * Click listener that asks the activity to start a download with mode 3; the clicked view is
 * ignored.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;

class PlaybackMode3ClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    PlaybackMode3ClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startDownload(3);
    }
}
