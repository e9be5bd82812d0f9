package com.ellara.onlinemarathisms.VideoFragment;

/**
 * On player stop, calls e() on the activity's video view.
 */
class PlayerStopListener implements c.b.a.a.b.b_2 {
    final VideoPlayActivity activity;

    PlayerStopListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.videoView.e();
    }
}
