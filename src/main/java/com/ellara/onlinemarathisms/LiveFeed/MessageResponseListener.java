/*
 * Volley success callback that passes the raw response body to the owning task's parseResponse,
 * where the JSON is decoded and the listener is called.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import com.android.volley.Response;

class MessageResponseListener implements Response.Listener<String> {

    final FetchMessagesTask task;

    MessageResponseListener(FetchMessagesTask task){
        this.task = task;
    }

    @Override
    public void onResponse(String response){
        task.parseResponse(response);
    }
}
