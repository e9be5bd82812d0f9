/*
 * Builds Volley GET requests for the category icon, a page of category messages, and a category,
 * and adds them to the queue from ApplicationLoader. Each request and listener gets this object as
 * its owner. Listeners report results through the callback field, so one CategoryApi serves one
 * ResponseCallback. Calls return at once, and results arrive later.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

public class CategoryApi {
    Activity activity;
    /**
     * Listeners reach this callback through their owner reference. For example,
     * CategoryErrorListener calls onResponse(null) on failure.
     */
    ResponseCallback callback;

    public CategoryApi(Activity activity, ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Each call adds to the app's one Volley queue. Failures while building the request are
     * printed rather than thrown, so the caller is never told.
     */
    public void loadCategoryIcon(int categoryId) {
        try {
            RequestQueue requestQueue = ApplicationLoader.getRequestQueue();

            String url = "https://api.example:8443/category/api/v1/getcategoryicon/" + categoryId;

            IconsRequest stringRequest = new IconsRequest(this, Request.Method.GET, url, new IconsResponseListener(this), new IconsErrorListener(this));

            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The URL path order is minId, category, page. CategoryMessageActivity passes 0 as minId for
     * the first load and an item id when the list nears its end.
     */
    public void loadCategoryMessages(int page, int category, long minId) {
        try {
            RequestQueue requestQueue = ApplicationLoader.getRequestQueue();

            String url = "https://api.example:8443/category/api/v1/getcategorymessage/" + minId + "/" + category + "/" + page;

            // The response listener and the error listener both get this object, so success and
            // failure reach the same callback.
            CategoryJsonRequest stringRequest = new CategoryJsonRequest(this, Request.Method.GET, url, new MessagesResponseListener(this), new CategoryErrorListener(this));

            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses its own request and error-listener classes, unlike the message load.
     */
    public void loadCategory(int id) {
        try {
            RequestQueue requestQueue = ApplicationLoader.getRequestQueue();

            String url = "https://api.example:8443/category/api/v1/getcategory/" + id;

            CategoryRequest stringRequest = new CategoryRequest(this, Request.Method.GET, url, new CategoryResponseListener(this), new CategoryErrorListener2(this));

            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * onResponse carries a raw message page; onResponseWithFlag also carries whether it is the
     * category list (true) or the icons (false).
     */
    public interface ResponseCallback {
        /**
         * A null response signals a failed request.
         */
        void onResponse(String response);

        void onResponseWithFlag(String response, boolean isCategoryList);
    }

}
