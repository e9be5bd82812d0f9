package com.ellara.onlinemarathisms.TopicCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons string request with the same JSON content type header as the category request.
 */
class IconsRequest extends c.a.a.a.o {
    final CategoryApi owner;
    IconsRequest(CategoryApi this$0, int method, String url, c.a.a.s.b<String> responseListener, c.a.a.s.a errorListener)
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
