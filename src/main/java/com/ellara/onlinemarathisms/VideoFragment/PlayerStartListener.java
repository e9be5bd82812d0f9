package com.ellara.onlinemarathisms.VideoFragment;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * On player start, calls start() on the activity's video view.
 */
class PlayerStartListener implements OnPreparedListener {
    final VideoPlayActivity activity;

    PlayerStartListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.videoView.start();
    }
}
