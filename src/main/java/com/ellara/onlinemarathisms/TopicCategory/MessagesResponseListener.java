/*
 * Forwards a messages response body to the owner's callback through the plain onResponse method,
 * which carries no category flag, after logging the body at info level.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;

 class MessagesResponseListener implements Response.Listener<String> {
    final CategoryApi owner;
    MessagesResponseListener(CategoryApi categoryApi)
    {
        owner = categoryApi;
    }
        @Override
        public void onResponse(String response) {
            Log.i("VOLLEY Response = ", response);
            // With a null callback the response is dropped after logging.
            if(owner.callback != null)
                owner.callback.onResponse(response);
        }
    }
