package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failed category-message requests are only logged; the screen gets no callback, so its spinner
 * state is left as it was.
 */
class CategoryErrorListener implements Response.ErrorListener {
    final CategoryApi owner;

    CategoryErrorListener(CategoryApi categoryApi) {
        owner = categoryApi;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VOLLEY", error.toString());
    }
}
