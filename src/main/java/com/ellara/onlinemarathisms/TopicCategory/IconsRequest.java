/*
 * Volley string request for icons, with the same shape as CategoryRequest. The method, URL and
 * listeners go to StringRequest, and the owning CategoryApi is kept.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class IconsRequest extends StringRequest {
    final CategoryApi owner;
    IconsRequest(CategoryApi categoryApi, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener)
    {
        super(method,url,responseListener,errorListener);
        owner = categoryApi;
    }
    @Override
    public Map<String, String> getHeaders() {
        // Only the JSON content type header is returned, and the map is built fresh on each call.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
