/*
 * Runnable that calls the activity's downloadFile with the mode fixed at construction and the
 * activity's videoUrl, which is read when run, not when built.
 */
package com.ellara.onlinemarathisms.VideoFragment;

class ApplyPlaybackModeRunnable implements Runnable {
    final int mode;
    final VideoPlayActivity activity;

    ApplyPlaybackModeRunnable(VideoPlayActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.downloadFile(activity.videoUrl, mode);
    }
}
