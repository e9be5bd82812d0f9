package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

/**
 * Passes category replies to the callback with flag true so they can be told apart from icon
 * replies.
 */
class CategoryResponseListener implements c.a.a.s.b<String> {
   final CategoryApi owner;
    CategoryResponseListener(CategoryApi this$0)
    {
        owner = this$0;
    }
    @Override
    public void a(String response) {
        Log.e("VOLLEY Response = ", "Category Res" + response);
        // A null callback drops the reply.
        if(owner.callback != null)
           owner.callback.onResponseWithFlag(response,true);
    }
}
