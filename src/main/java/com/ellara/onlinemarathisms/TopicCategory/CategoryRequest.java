/*
 * Volley string request made for a CategoryApi. The method, URL and listeners go straight to
 * StringRequest, and the owning API object is kept.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CategoryRequest extends StringRequest {
   final CategoryApi owner;
    CategoryRequest(CategoryApi categoryApi, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener)
    {
        super(method,url,responseListener,errorListener);
        owner = categoryApi;
    }
    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and holds only the JSON content type header.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
