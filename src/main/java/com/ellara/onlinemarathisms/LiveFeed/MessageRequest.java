/*
 * Volley string request tied to the FetchMessagesTask that created it; it overrides getHeaders so
 * every fetch sends a fixed User-Agent and a JSON content type.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MessageRequest extends StringRequest {

    final FetchMessagesTask owner;
    MessageRequest(FetchMessagesTask task,int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.owner = task;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> header = new HashMap<String,String>();
        header.put("User-Agent","user/YOUR_CLIENT_ID");
        header.put("Content-Type","Application/Json");
        return header;
    }

}
