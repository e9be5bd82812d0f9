/*
 * Volley error listener for a ContentTask; it drops every failure, so the task's callback is not
 * called when a request fails.
 */
package app.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {
    final ContentTask owner;

    MessageErrorListener(ContentTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request errors are ignored.
    }
}
