package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

/**
 * Only logs icon request errors; the callback is never told.
 */
class IconsErrorListener implements c.a.a.s.a {
   final CategoryApi owner;
    IconsErrorListener(CategoryApi this$0)
    {
        owner = this$0;
    }
    @Override
    public void a(c.a.a.x error) {
        Log.e("VOLLEY", error.toString());
    }
}
