/*
 * String POST request for a page of videos. Its body is built when Volley asks for it: a JSON
 * object with the task's videoId and a type of 1.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

class VideoRequest extends StringRequest {
    final VideoFetchTask task;

    VideoRequest(VideoFetchTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public byte[] getBody() {

        JSONObject j = new JSONObject();
        try {

            j.put("id", task.videoId);
            j.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // declared content type.
        return j.toString().getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
