package com.ellara.onlinemarathisms.VideoFragment;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

/**
 * On player stop, calls stopPlayback() on the activity's video view.
 */
class PlayerStopListener implements OnCompletionListener {
    final VideoPlayActivity activity;

    PlayerStopListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.videoView.stopPlayback();
    }
}
