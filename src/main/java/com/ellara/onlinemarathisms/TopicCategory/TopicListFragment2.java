/*
 * Shows a paged list of category messages, with native ads requested as batches grow, a banner ad
 * and a ranked topic list. onCreateView wires the views, starts the first message load when the
 * list is empty and asks CategoryApi for categories, passing this fragment as the callback;
 * message bodies come back through onResponse and category bodies through onResponseWithFlag. The
 * adapter's page callbacks drive later loads: onNearEnd fetches after a given id, and
 * onLastItemShown stores the id and shows the load button. The messages list lives on the fragment
 * instance, so it survives view recreation, and categories is static and shared by every instance.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListFragment2 extends Fragment implements CategoryApi.ResponseCallback, TopicMessageAdapter.PageListener {
    /**
     * Page number passed to every CategoryApi call; nothing in this class changes it, so it stays
     * 1.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    TopicMessageAdapter messageAdapter;
    private ProgressBar progressBar;
    private TextView loadingText;
    private SwipeRefreshLayout swipeRefresh;
    AdView adView;
    Button loadButton;
    /**
     * Id of the last message shown, stored by onLastItemShown for later loads.
     */
    long lastId;
    /**
     * Typed Object so entries other than CategoryMessage can sit in it; the adapter is built on
     * this same list, so anything added here appears after a notify.
     */
    ArrayList<Object> messages = new ArrayList<>();
    /**
     * Static, so the ranked topics loaded by one instance are visible to all and outlive the
     * fragment; onResponseWithFlag clears it and refills it.
     */
    public static ArrayList<Topic> categories = new ArrayList<>();
    int adCount = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.topic_list_fragment,container,false);
      recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar)view.findViewById(R.id.progrssView);
        loadingText = (TextView)view.findViewById(R.id.loadingTextView);
        loadButton = (Button)view.findViewById(R.id.loadingButton);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new MessageRefreshListener(this));
        // Computed before loading starts, so the loading text shows only when there is nothing to
        // display yet.
        final int vis = messages.size() == 0 ? View.VISIBLE : View.GONE;
        loadButton.setOnClickListener(new MessageRetryListener(this));
        // A recreated view that already holds messages skips the fetch and hides the spinner.
        if(messages.size() == 0) {
            // Passes 0 because no message id is known yet.
            loadMessages(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.GONE);
        }
        loadingText.setVisibility(vis);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same messages list, so later additions only need a notify.
        messageAdapter = new TopicMessageAdapter(messages,getActivity(),recyclerView,true);
        messageAdapter.setPageListener(this);
        recyclerView.setAdapter(messageAdapter);

        // The banner is requested only when a network is available; otherwise adView stays null.
        if(ApplicationLoader.isNetworkAvailable())
        {
            adView = (AdView)view.findViewById(R.id.adView);

            AdRequest request;
            request = new AdRequest.Builder().build();

            adView.loadAd(request);
            adView.setAdListener(new MessageAdListener(this));

        }

        // Categories are requested on every view creation, whether or not messages were already
        // held.
        CategoryApi categoryApi = new CategoryApi(getActivity(),this);
        categoryApi.loadCategory(page);

        return view;
    }

    // Lets the listeners of this package reach the private loader.
    static void callLoadMessages(TopicListFragment2 fragment, long lastId) {
        fragment.loadMessages(lastId);
    }

    /**
     * Starts a fetch of messages after lastId for the current page. Without a network it clears
     * the loading text, the spinner and the swipe indicator instead, so the screen does not stay
     * busy. Exceptions are printed and swallowed.
     */
    private void loadMessages(long lastId) {
        try {
            if(ApplicationLoader.isNetworkAvailable()) {
                CategoryApi categoryApi = new CategoryApi(getActivity(), this);
                categoryApi.loadCategoryMessages(page, 0, lastId);
            }else{
                Toast.makeText(getActivity(),"Check your internet connectivity",Toast.LENGTH_LONG).show();
                loadingText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Builds a unified native ad loader for the advance_native_sms unit. A loaded ad goes to
     * TopicAdLoadListener and ad events go to SilentAdListener. Each call sends one ad request.
     */
    private void loadNativeAd()
    {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new TopicAdLoadListener(this));
            builder.withAdListener(new SilentAdListener(this));
            NativeAdOptions options = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(options);
            AdLoader adLoader = builder.build();
            AdRequest adRequest = new AdRequest.Builder().build();

            adLoader.loadAd(adRequest);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // Every loading indicator is hidden first, whether or not the body parses, and the
            // button text changes to Load more for its next appearance.
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadButton.setVisibility(View.GONE);
            loadButton.setText("Load more");
            swipeRefresh.setRefreshing(false);
            if(response != null ) {
                JSONObject respObject = new JSONObject(response);
                // A status of 0 marks success; any other status adds nothing but still reaches the
                // UI-thread runnable below.
                if(respObject.getInt("status") == 0)
                {
                    JSONArray resarray = respObject.getJSONArray("data");
                    // Each entry needs id, category, message, type and url. A missing key throws
                    // and ends the loop, and entries added earlier stay in the list.
                    for(int i = 0; i < resarray.length(); i++)
                    {
                        JSONObject messageObj = resarray.getJSONObject(i);
                        CategoryMessage message = new CategoryMessage();
                        message.setId(messageObj.getInt("id"));
                        message.setCategory(messageObj.getInt("category"));
                        message.setMessage(messageObj.getString("message"));
                        message.setType(messageObj.getInt("type"));
                        message.setUrl(messageObj.getString("url"));
                        messages.add(message);
                        // request a native ad every sixth message once enough are loaded
                        if((i % 6) == 0) {
                            // Worked example: a 20-entry first batch into an empty list gives no
                            // ad at i = 0 (size 1), then requests ads at i = 6, 12 and 18 (sizes
                            // 7, 13 and 19).
                            if (messages.size() >= 6)
                                loadNativeAd();
                        }
                    }
                }
                // Posts the adapter refresh to the UI thread; if getActivity() returns null, this
                // throws and the catch below refreshes the adapter instead.
                getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Messages added before a bad entry are shown too.
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseWithFlag(String response, boolean isCategoryList) {
        // Icons responses arrive with the flag false and are ignored, as is a null body.
        if(response == null || isCategoryList == false) return;
        try {
           // Cleared before parsing, so a body that fails partway leaves the list empty or partly
           // filled.
           categories.clear();
           JSONObject responseObj = new JSONObject(response);
           JSONArray array = responseObj.getJSONArray("data");
            for(int i = 0; i < array.length(); i++)
            {
                JSONObject categoryObj = array.getJSONObject(i);
                Topic topic = new Topic();
                topic.setId(categoryObj.getInt("id"));
                topic.setName(categoryObj.getString("name"));
                topic.setStatus(categoryObj.getInt("status"));
                topic.setRank(categoryObj.getInt("rank"));
                // Only topics of rank 1 are kept; for example, ranks 1, 2, 1 keep the first and
                // third topics.
                if(topic.getRank() == 1) {
                    categories.add(topic);
                }
            }
            // Sorting runs after the rank filter, so only the kept topics are ordered.
            Collections.sort(categories, new TopicStatusSortComparator(this));
            // Rows bound before the topics arrived get their hashtags now.
            messageAdapter.notifyDataSetChanged();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    @Override
    public void onNearEnd(long id)
    {
        loadMessages(id);
    }

    @Override
    public void onLastItemShown(long id) {
        // Stores the id and shows the button, so the user can start the next load by hand.
        lastId = id;
        loadButton.setVisibility(View.VISIBLE);
    }
}
