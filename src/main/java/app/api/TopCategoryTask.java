/*
 * Loads either the top-level search categories or the sub-category list on a background thread
 * through HttpRequester. It parses the JSON body into Category objects and hands them to the
 * CategoryCallback in onPostExecute on the main thread. The parsers store the list in the
 * categories field, which doInBackground writes and onPostExecute reads; AsyncTask runs those two
 * steps in that order. The callback fires only if parsing created the list. A failed request, a
 * non-200 status or a body that is not JSON gives no callback, while a non-zero error code gives
 * an empty list.
 */
package app.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.padmavati.tumkyajanoge.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.messages.main.model.Category;

public class TopCategoryTask extends AsyncTask<Void, Void, String> {
    private static String baseUrl = "https://content-server.example:8443/";

    private CategoryCallback listener;
    private String errorMessage;
    private boolean inProgress = false;
    private int attempts = 0;
    private Activity activity;

    private ArrayList<Category> categories = null;
    /**
     * True requests the top-level list with no body; false posts {"l":"hi"} for sub-categories.
     */
    private boolean topLevel;

    private void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public TopCategoryTask(Activity activity, boolean topLevel) {
        this.activity = activity;
        this.topLevel = topLevel;
        Log.e("Con", "Top Request Called");
    }

    @Override
    protected String doInBackground(Void... voids) {
        JSONObject obj = new JSONObject();
        ApiResponse resp;
        HttpRequester requester = new HttpRequester();
        String url;

        try {
            if (topLevel) {
                url = baseUrl + activity.getResources().getString(R.string.getSearchCatList);
                // Type 1 makes HttpRequester send no body, so the empty obj is ignored and the
                // request goes out as a GET.
                resp = requester.sendRequest(url, 1, obj);

                // Null means the request failed before a status was read. Returning leaves
                // categories null, so no callback fires.
                if (resp == null) {
                    return null;
                }

                if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    Log.e("TextNS", "Top API Response : " + resp.getBody());

                    parseTopCategories(resp.getBody());
                    return null;
                }
            } else {
                obj.put("l", "hi");
                url = baseUrl + activity.getResources().getString(R.string.getSubCategoryList);
                resp = requester.sendRequest(url, 2, obj);

                if (resp == null) {
                    return null;
                }

                if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    Log.e("TextNS", "Top API Response : " + resp.getBody());
                    parseSubCategories(resp.getBody());
                    return null;
                }
            }

            // Reached only when either branch got a non-200 status.
            setErrorMessage("Check network status.");
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public void setListener(CategoryCallback listener) {
        this.listener = listener;
    }

    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread after doInBackground returns, so categories is either set by a
     * parser or still null here.
     */
    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        if (listener != null && categories != null) {
            listener.onCategoriesLoaded(categories);
        }
    }


    /**
     * categories is created before the error check, so an error reply still yields an empty list
     * and a callback. An entry missing "sub_id" or "name" stops the loop but keeps the entries
     * already added, and those are still delivered.
     */
    void parseSubCategories(String jsonString) {
        try {
            JSONObject jObj = new JSONObject(jsonString);

            int error = jObj.getInt("error");
            categories = new ArrayList<>();

            if (error == 0) {
                JSONArray data = jObj.getJSONArray("data");

                for (int j = 0; j < data.length(); j++) {
                    JSONObject obj = data.getJSONObject(j);
                    Category category = new Category();
                    category.setId(obj.getInt("sub_id"));
                    category.setSearchItem(false);
                    category.setName(obj.getString("name"));
                    categories.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here "data" is an array of plain strings; each becomes a search item with only a name, and
     * no id set.
     */
    void parseTopCategories(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            int error = jObj.getInt("error");
            categories = new ArrayList<>();

            if (error == 0) {
                JSONArray data = jObj.getJSONArray("data");

                for (int j = 0; j < data.length(); j++) {
                    Category category = new Category();
                    category.setSearchItem(true);
                    category.setName(data.getString(j));
                    categories.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the main thread with the parsed list, which may be empty.
     */
    public interface CategoryCallback {
        void onCategoriesLoaded(ArrayList<Category> categories);
    }
}
