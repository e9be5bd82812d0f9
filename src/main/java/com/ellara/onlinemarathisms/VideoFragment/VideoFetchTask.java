/*
 * Fetches one page of videos. The AsyncTask's background step only enqueues a Volley POST whose
 * body carries videoId; the work finishes later in Volley's callbacks. The response listener hands
 * the raw string to parseResponse, which passes the data array to the registered listener only
 * when the error field is 0.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFetchTask extends AsyncTask {


    /**
     * Cursor sent as the request body's id; the fragment passes 0 for the first page and a
     * last-seen video id after that.
     */
    long videoId;
    private OnVideosLoadedListener listener;

    Context context;

    public VideoFetchTask(Context context, long id) {
        this.context = context;
        this.videoId = id;
    }

    public void requestVideos() {
        Log.e("e", "Id = " + videoId);

        // Every fetch goes to the app's one request queue.
        RequestQueue requestQueue = ApplicationLoader.getRequestQueue();
        VideoRequest request = new VideoRequest(VideoFetchTask.this, Request.Method.POST, "https://videos.example:8443/video/api/v1/getvideoshindi", new VideoResponseListener(this), new VideoErrorListener(this));

        requestQueue.add(request);
    }


    public void setListener(OnVideosLoadedListener listener) {
        this.listener = listener;
    }

    public interface OnVideosLoadedListener {
        void onVideosLoaded(JSONArray array);
    }

    void parseResponse(String response) {
        try {
            JSONObject j = new JSONObject(response);
            // A missing field, bad JSON or an unset listener throws inside this try and is
            // printed, so the caller simply gets no callback.
            int err = j.getInt("error");
            if (err == 0) {
                JSONArray array = j.getJSONArray("data");
                listener.onVideosLoaded(array);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {

            requestVideos();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
