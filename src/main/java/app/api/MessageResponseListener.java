/*
 * Receives the JSON reply on the main thread and passes it to the ContentTask parser for the
 * task's requestType: 2 picture list, 4 images by category, 3 keyword search, anything else the
 * general message parser.
 */
package app.api;

import com.android.volley.Response;

import org.json.JSONObject;

class MessageResponseListener implements Response.Listener<JSONObject> {

    final ContentTask owner;

    MessageResponseListener(ContentTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (owner.requestType == 2) {
            owner.parsePictureList(response);
        } else if (owner.requestType == 4) {
            owner.parseImagesByCategory(response);
        } else if (owner.requestType == 3) {
            owner.parseTextMessages(response);
        } else {
            owner.parseMessages(response);
        }
    }

}
