/*
 * Volley error listener for a CategoryApi request. It only logs the error under the VOLLEY tag and
 * never calls the owner's callback, so callers get no notice of a failure.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener2 implements Response.ErrorListener {
    final CategoryApi owner;
    CategoryErrorListener2(CategoryApi categoryApi)
    {
        owner = categoryApi;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VOLLEY", error.toString());
    }
}
