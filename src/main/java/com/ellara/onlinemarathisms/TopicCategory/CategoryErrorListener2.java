package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

/**
 * Only logs category request errors; the callback is never told.
 */
class CategoryErrorListener2 implements c.a.a.s.a {
    final CategoryApi owner;
    CategoryErrorListener2(CategoryApi this$0)
    {
        owner = this$0;
    }
    @Override
    public void a(c.a.a.x error) {
        Log.e("VOLLEY", error.toString());
    }
}
