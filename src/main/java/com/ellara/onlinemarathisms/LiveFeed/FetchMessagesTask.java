/*
 * Fetches one page of feed messages over HTTP and hands the resulting JSON array to a registered
 * listener. Executing the task runs doInBackground, which calls sendRequest unless mode is 1.
 * sendRequest only enqueues a Volley GET built from the message id, so the response arrives later.
 * Success goes through MessageResponseListener into parseResponse, and failures go to
 * MessageErrorListener. setListener must be called before the response is parsed, because
 * parseResponse calls the listener with no null check.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchMessagesTask extends AsyncTask {

    static private String BASE_URL = "https://api.example:9443/";
    Context context;
    long messageId;
    int offset, mode;
    public interface OnMessagesLoadedListener{
        void onMessagesLoaded(JSONArray messages);
    }

    private OnMessagesLoadedListener listener;
    public FetchMessagesTask(Context parent, long messageId, int offset, int mode){
        context = parent;
        this.messageId = messageId;
        this.offset = offset;
        this.mode = mode;
    }

    public void sendRequest(){
        RequestQueue requestQueue = ApplicationLoader.getRequestQueue();
        // The message id is the last path segment, so an id of 0 requests getmessages/0.
        String link = BASE_URL+"application-messages/api/v1/getmessages/"+messageId;
        StringRequest request = new MessageRequest(this,
                                    Request.Method.GET,
                              link,
                               new MessageResponseListener(this),
                                new MessageErrorListener(this));
        requestQueue.add(request);

    }

    public void setListener(OnMessagesLoadedListener listener){
        this.listener = listener;
    }

    void parseResponse(String response){
        try{
            JSONObject object = new JSONObject(response);
            // Only a body whose error field is 0 reaches the listener; any other value, or text
            // that is not valid JSON, ends here with no callback.
            if(object.getInt("error") == 0){
                JSONArray jsonArray = object.getJSONArray("data");
                listener.onMessagesLoaded(jsonArray);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try{
            // Mode 1 skips the network request
            if (mode != 1){
                sendRequest();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
