package com.ellara.onlinemarathisms.VideoFragment;

/**
 * On player start, calls g() on the activity's video view.
 */
class PlayerStartListener implements c.b.a.a.b.d_2 {
    final VideoPlayActivity activity;

    PlayerStartListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.videoView.g();
    }
}
