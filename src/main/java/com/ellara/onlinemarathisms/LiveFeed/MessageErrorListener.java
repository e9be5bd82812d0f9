/*
 * Volley error callback for a message fetch; it only logs the error text, and the task's listener
 * is not called.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {

    final FetchMessagesTask task;

    MessageErrorListener(FetchMessagesTask task){
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error){
        Log.d("ERROR","error => "+error.toString());
    }

}
