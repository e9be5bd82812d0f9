/*
 * Passes a successful category response from Volley to the owning CategoryApi's callback with the
 * flag true, which marks it as the category list. The raw body is logged first.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;

class CategoryResponseListener implements Response.Listener<String> {
   final CategoryApi owner;
    CategoryResponseListener(CategoryApi categoryApi)
    {
        owner = categoryApi;
    }
    @Override
    public void onResponse(String response) {
        Log.e("VOLLEY Response = ", "Category Res" + response);
        // When no callback is set, the response is only logged.
        if(owner.callback != null)
           owner.callback.onResponseWithFlag(response,true);
    }
}
