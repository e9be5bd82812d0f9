/*
 * Volley error callback for a video fetch. It logs the error and, for a server error that carries
 * a response, decodes the body and parses it as JSON. The parsed object is not kept, and nothing
 * on the task is called, so no callback follows a failed fetch. Encoding and JSON errors are only
 * printed.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.util.Log;

import com.android.volley.ServerError;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class VideoErrorListener implements Response.ErrorListener {
    final VideoFetchTask task;

    VideoErrorListener(VideoFetchTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ERROR", "error => " + error.toString());
        NetworkResponse networkResponse = error.networkResponse;
        // Only errors of type ServerError that carry a response body are decoded.
        if (error instanceof ServerError && networkResponse != null) {
            try {
                // parseCharset takes the charset from the Content-Type header and uses utf-8 when
                // none is given.
                String json = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                new JSONObject(json);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
