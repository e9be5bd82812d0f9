/*
 * A Volley StringRequest that sends a JSON content-type header and hands the raw response string
 * to its listener.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CategoryJsonRequest extends StringRequest {
    final CategoryApi owner;

    CategoryJsonRequest(CategoryApi categoryApi, int getMethod, String url, Response.Listener<String> listener, Response.ErrorListener errListener) {
        super(getMethod, url, listener, errListener);
        owner = categoryApi;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each call returns a fresh map holding only Content-Type, so any other header must be
        // added here.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        return headerMap;
    }
}
