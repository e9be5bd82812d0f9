/*
 * Volley error listener for the icons request. It logs the error under the VOLLEY tag and reports
 * nothing to the owner's callback.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IconsErrorListener implements Response.ErrorListener {
   final CategoryApi owner;
    IconsErrorListener(CategoryApi categoryApi)
    {
        owner = categoryApi;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VOLLEY", error.toString());
    }
}
