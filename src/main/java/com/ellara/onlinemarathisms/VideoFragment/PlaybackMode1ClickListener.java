/*
 * Click listener that asks the activity to start a download with mode 1, whichever view was
 * clicked.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;

class PlaybackMode1ClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    PlaybackMode1ClickListener(final VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startDownload(1);
    }
}
