package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

/**
 * Passes icon replies with flag false so the fragment skips them.
 */
class IconsResponseListener implements c.a.a.s.b<String> {
    final CategoryApi owner;
    IconsResponseListener(CategoryApi this$0)
    {
        owner = this$0;
    }
    @Override
    public void a(String response) {
        Log.e("VOLLEY Response = ", "Icons" + response);
        // A null callback drops the reply.
        if(owner.callback != null)
           owner.callback.onResponseWithFlag(response,false);
    }
}
