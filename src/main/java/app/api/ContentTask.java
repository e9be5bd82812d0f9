/*
 * Builds a JSON POST body for one of several content requests, chosen by requestType, and adds it
 * to the app's shared Volley queue from doInBackground. The reply reaches MessageResponseListener
 * on the main thread, which calls the parser for the same requestType. Each parser turns the
 * reply's "data" array into Message or ImageItem objects in the results field and passes that list
 * to the MessageCallback. Set the callback before executing, because the parsers read it only when
 * the reply arrives, which can be after onPostExecute has run.
 */
package app.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.padmavati.tumkyajanoge.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.messages.main.model.Message;
import app.messages.gallery.ImageItem;

public class ContentTask extends AsyncTask<Void, Void, String> {
    /**
     * Each request URL is one of these hosts plus an endpoint path from string resources; only
     * request type 2 uses the second host.
     */
    private static String baseUrl = "https://content-server.example:8443/";
    private static String fallbackBaseUrl = "https://image-server.example:8443/";

    private MessageCallback callback;
    private String errorMessage;
    private boolean started = false;
    private long requestId;

    private int itemId = 0;
    /**
     * Package-visible so MessageResponseListener can read it. Values 2, 3 and 4 each have their
     * own parser; 1 and any other value share parseMessages but differ in body, endpoint and
     * tagging.
     */
    int requestType = 0;

    /**
     * Replaced by a new list on each successful parse and passed to the callback; null until a
     * parser fills it.
     */
    private ArrayList<Object> results = null;
    private Activity activity;
    private String keyword;

    /**
     * id is sent in the body under a key that depends on requestType; keyword is sent only by type
     * 3, and itemId is not sent by types 2 and 3.
     */
    public ContentTask(Activity activity, long id, int itemId, int requestType, String keyword) {
        this.activity = activity;
        requestId = id;
        this.itemId = itemId;
        this.requestType = requestType;
        this.keyword = keyword;
        Log.e("Con", "Request Id = " + id);
    }

    private void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    /**
     * Returns null when Base64 decoding throws on malformed input, or when BitmapFactory cannot
     * read the bytes as an image.
     */
    public Bitmap decodeImage(String sBase) {
        try {
            byte[] bytes = Base64.decode(sBase, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            String error = e.getMessage();
            return null;
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        JSONObject obj = new JSONObject();
        String url;

        try {
            // Types 1, 2, 3 and the default send requestId as a string, e.g. 42 becomes "42"; type
            // 4 sends it as a number.
            if (requestType == 1) {
                obj.put("did", "" + requestId);
                obj.put("l", "hi");
                obj.put("sub_id", itemId);

                url = baseUrl + activity.getResources().getString(R.string.subCatSMS);
            } else if (requestType == 2) {
                obj.put("id", "" + requestId);
                obj.put("lan", "h");
                url = fallbackBaseUrl + activity.getResources().getString(R.string.getPictureList);
            } else if (requestType == 3) {
                obj.put("id", "" + requestId);
                obj.put("keyword", keyword);
                url = baseUrl + activity.getResources().getString(R.string.getSearchListData);
            } else if (requestType == 4) {
                obj.put("categoryId", itemId);
                obj.put("language", "hi");
                obj.put("messageId", requestId);

                url = baseUrl + activity.getResources().getString(R.string.getImageByCategory);
            } else {
                obj.put("did", "" + requestId);
                obj.put("l", "hi");
                obj.put("id", 17);
                obj.put("tid", itemId);
                obj.put("appkey", "YOUR_APP_KEY");

                url = baseUrl + activity.getResources().getString(R.string.getMessageList);
            }

            // The app's one request queue takes it; the Volley listener runs on the main thread
            // after this task has already finished.
            ApplicationLoader.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, url, obj,
                    new MessageResponseListener(this), new MessageErrorListener(this)));
        } catch (Exception e) {
            // A failure here, such as a JSONException from put, leaves no request queued, so the
            // callback is never called for this task.
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread once doInBackground has queued the request, and it does not wait for
     * the reply, so results are not available here.
     */
    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Parser for type 1 and the default type. A missing key or wrong value type in any entry
     * throws and is caught below, dropping the whole reply without a callback, even for entries
     * already parsed. A non-zero error field also skips the callback.
     */
    void parseMessages(JSONObject jObj) {
        try {
            int error = jObj.getInt("error");
            if (error == 0) {
                JSONArray data = jObj.getJSONArray("data");
                results = new ArrayList<>();

                for (int j = 0; j < data.length(); j++) {
                    JSONObject msgObj = data.getJSONObject(j);
                    Message message = new Message();
                    message.setId(msgObj.getLong("did"));
                    message.setType(msgObj.getInt("cid"));

                    Log.e("E", "Response Id = " + msgObj.getLong("did"));

                    // Type 1 is text; any other type is an image decoded from "base". A missing
                    // or undecodable "base" leaves the thumbnail null and the message is kept.
                    if (message.getType() == 1) {
                        message.setText(msgObj.getString("text_msg").trim());
                    } else {
                        message.setImageUrlPath(msgObj.getString("image_msg"));
                        message.setImage(decodeImage(msgObj.optString("base")));
                        if (message.getImage() != null) {
                            Log.e("E", "Base Size - " + ((message.getImage().getByteCount()) / 1024));
                        }
                    }

                    // Type 1 tags with itemId + 100, e.g. itemId 7 gives 108, and sets no poster
                    // fields. Other types need "tid", "postby" and "uid" in every entry.
                    if (requestType == 1) {
                        message.setMsgTag(itemId + 100);
                    } else {
                        message.setMsgTag(msgObj.getInt("tid"));
                        message.setUsername(msgObj.getString("postby"));
                        message.setUserId(msgObj.getString("uid"));
                    }

                    results.add(message);
                }

                if (callback != null && results != null) {
                    callback.onResult(results);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parser for type 4: each entry becomes an ImageItem from "url" and "messageId". A non-zero
     * error, or any entry missing either key, ends with no callback.
     */
    void parseImagesByCategory(JSONObject jObj) {
        try {
            int error = jObj.getInt("error");

            if (error == 0) {
                JSONArray data = jObj.getJSONArray("data");
                results = new ArrayList<>();

                for (int j = 0; j < data.length(); j++) {
                    JSONObject pic = data.getJSONObject(j);
                    ImageItem item = new ImageItem();
                    item.setUrl(pic.getString("url"));
                    item.setId(pic.getLong("messageId"));
                    results.add(item);
                }

                if (callback != null && results != null) {
                    callback.onResult(results);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parser for type 2, shaped like parseImagesByCategory except that the id is read from "id".
     */
    void parsePictureList(JSONObject jObj) {
        try {
            int error = jObj.getInt("error");

            if (error == 0) {
                JSONArray data = jObj.getJSONArray("data");
                results = new ArrayList<>();

                for (int j = 0; j < data.length(); j++) {
                    JSONObject pic = data.getJSONObject(j);
                    ImageItem item = new ImageItem();
                    item.setUrl(pic.getString("url"));
                    item.setId(pic.getLong("id"));
                    results.add(item);
                }

                if (callback != null && results != null) {
                    callback.onResult(results);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parser for type 3: each entry becomes a text Message from "msg" and "id", tagged itemId +
     * 1000, e.g. itemId 5 gives 1005. Unlike the other parsers, a non-zero error still calls the
     * callback with results, which is null unless an earlier parse on this task filled it.
     */
    void parseTextMessages(JSONObject jObj) {
        try {
            int error = jObj.getInt("error");
            if (error == 0) {
                JSONArray data = jObj.getJSONArray("data");
                results = new ArrayList<>();

                for (int n = 0; n < data.length(); n++) {
                    JSONObject msgObj = data.getJSONObject(n);

                    Message text_message = new Message();
                    text_message.setText(msgObj.getString("msg").trim());
                    text_message.setId(msgObj.getLong("id"));
                    text_message.setMsgTag((itemId + 1000));
                    text_message.setType(1);

                    results.add(text_message);
                }

                if (callback != null && results != null) {
                    callback.onResult(results);
                }
            } else {
                if (callback != null) {
                    callback.onResult(results);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the main thread with Message objects for types 1, 3 and the default, or ImageItem
     * objects for types 2 and 4; type 3 can pass null.
     */
    public interface MessageCallback {
        void onResult(ArrayList<Object> messages);
    }
}
