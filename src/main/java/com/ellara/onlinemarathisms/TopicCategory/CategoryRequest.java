package com.ellara.onlinemarathisms.TopicCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * Category string request that sends a JSON content type header.
 */
class CategoryRequest extends c.a.a.a.o {
   final CategoryApi owner;
    CategoryRequest(CategoryApi this$0, int method, String url, c.a.a.s.b<String> responseListener, c.a.a.s.a errorListener)
    {
        super(method,url,responseListener,errorListener);
        owner = this$0;
    }
    @Override
    public Map<String, String> j() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
