package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failed category-message requests are logged and reported to the screen as an empty answer, so it
 * stops its progress views and refresh spinner.
 */
class CategoryErrorListener implements Response.ErrorListener {
    final CategoryApi owner;

    CategoryErrorListener(CategoryApi categoryApi) {
        owner = categoryApi;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VOLLEY", error.toString());
        owner.callback.onResponse(null);
    }
}
