/*
 * Forwards the icons response to the owner's callback with the flag false, which
 * TopicListFragment2.onResponseWithFlag treats as not a category list and ignores.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;

class IconsResponseListener implements Response.Listener<String> {
    final CategoryApi owner;
    IconsResponseListener(CategoryApi categoryApi)
    {
        owner = categoryApi;
    }
    @Override
    public void onResponse(String response) {
        Log.e("VOLLEY Response = ", "Icons" + response);
        // Skipped when no callback is set, leaving only the log.
        if(owner.callback != null)
           owner.callback.onResponseWithFlag(response,false);
    }
}
