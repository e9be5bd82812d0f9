/*
 * Volley success callback that passes the raw response string to the task's parseResponse, which
 * decides whether the listener is notified.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import com.android.volley.Response;

class VideoResponseListener implements Response.Listener<String> {
    final VideoFetchTask task;

    VideoResponseListener(VideoFetchTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        task.parseResponse(response);
    }
}
