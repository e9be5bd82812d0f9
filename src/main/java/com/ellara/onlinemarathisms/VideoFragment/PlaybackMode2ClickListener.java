/*
 * Click listener that asks the activity to start a download with mode 2; the clicked view is
 * ignored.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;

class PlaybackMode2ClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    PlaybackMode2ClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startDownload(2);
    }
}
