/*
 * Shows the messages of one category, whose number comes from the "category" intent extra. The
 * screen pages them in from CategoryApi into a list it shares with TopicMessageAdapter. The
 * adapter reports scrolling through onNearEnd, which loads the next page, and onLastItemShown,
 * which reveals the load-more button. onResponse parses each JSON page, appends messages, starts
 * native ad loads at intervals, marks the end on a short page, and then has the adapter refresh. A
 * banner ad loads only when the network is up at creation.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryMessageActivity extends AppCompatActivity implements CategoryApi.ResponseCallback, TopicMessageAdapter.PageListener {
    TopicMessageAdapter adapter;
    /**
     * Shown by onLastItemShown, then hidden and relabelled on every response. Clicks go to
     * CategoryRetryListener.
     */
    Button loadMoreButton;
    /**
     * Holds the id last passed to onLastItemShown.
     */
    long lastItemId;
    AdView adView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView loadingText;
    private SwipeRefreshLayout swipeRefresh;
    private int page = 1;
    /**
     * Set after a short page, for this screen only; a refresh clears it to load from the first
     * page again.
     */
    boolean endReached;
    private int category;
    /**
     * The same list instance goes to the adapter in onCreate. That is why appending here and then
     * notifying is enough to show new rows.
     */
    ArrayList<Object> items = new ArrayList<>();
    int adCounter = 1;


    /**
     * Has three outcomes. Online and not at the end, it sends a request. Online but at the end, it
     * does nothing. Offline, it shows a toast and stops every loading indicator.
     */
    final void loadMessages(long minId) {
        try {
            if (ApplicationLoader.isNetworkAvailable()) {
                if (!endReached) {
                    CategoryApi categoryApi = new CategoryApi(this, this);
                    categoryApi.loadCategoryMessages(page, category, minId);
                }
                // Returns before the offline handling, so loading views stay as they are until
                // onResponse clears them.
                return;
            }

            Toast.makeText(this, "Check your internet connectivity", Toast.LENGTH_LONG).show();

            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            swipeRefresh.setRefreshing(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new AdLoader for one unified native ad, using the ad unit id from
     * resources. A loaded ad goes to UnifiedAdLoadListener, and ad events go to
     * FallbackAdListener.
     */
    final void loadNativeAds() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new UnifiedAdLoadListener(this));


            AdLoader adLoader = builder.withAdListener(new FallbackAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLastItemShown(long minId) {
        lastItemId = minId;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every loading indicator first, so a null response from CategoryErrorListener still
     * stops the spinners even though nothing is parsed.
     */
    @Override
    public void onResponse(String response) {
        try {
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            loadMoreButton.setVisibility(View.GONE);

            loadMoreButton.setText("Load more");

            swipeRefresh.setRefreshing(false);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                // Only pages with status 0 are parsed. Any other status still reaches the notify
                // step below.
                if (jsonObject.getInt("status") == 0) {
                    JSONArray messageJsonArray = jsonObject.getJSONArray("data");
                    for (int position = 0; position < messageJsonArray.length(); position++) {
                        JSONObject itemObject = messageJsonArray.getJSONObject(position);

                        CategoryMessage item = new CategoryMessage();
                        item.setId(itemObject.getInt("id"));
                        item.setCategory(itemObject.getInt("category"));
                        item.setMessage(itemObject.getString("message"));
                        item.setType(itemObject.getInt("type"));
                        item.setUrl(itemObject.getString("url"));
                        items.add(item);

                        // Starting from an empty list, a 10-message page reaches position 6 with 7
                        // items, which loads one ad. The next page starts at 10 items, so
                        // positions 0 and 6 each load one.
                        if (position % 6 == 0 && items.size() >= 6)
                            loadNativeAds();
                    }

                    // A short page means there are no more messages to load
                    if (messageJsonArray.length() < 10)
                        endReached = true;

                }
                // Volley delivers responses on the main thread, so NotifyDataRunnable runs
                // straight away.
                runOnUiThread(
                        new NotifyDataRunnable(this)

                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseWithFlag(String response, boolean isCategoryList) {
    }

    @Override
    public void onNearEnd(long itemId) {
        loadMessages(itemId);
    }

    @Override
    public void onBackPressed() {
        ApplicationLoader.showInterstitial();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_message);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Defaults to 0 when the extra is missing.
        category = getIntent().getIntExtra("category", 0);

        progressBar = (ProgressBar) findViewById(R.id.progrssView);
        loadingText = (TextView) findViewById(R.id.loadingTextView);
        loadMoreButton = (Button) findViewById(R.id.loadingButton);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new CategoryRefreshListener(this));
        loadMoreButton.setOnClickListener(new CategoryRetryListener(this));

        // A new activity starts with an empty list, so this branch requests the first page with
        // minId 0. The response arrives asynchronously, after the adapter below is set.
        if (items.size() == 0) {
            loadMessages(0);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // The adapter must exist before any response arrives, because NotifyDataRunnable refreshes
        // it.
        adapter = new TopicMessageAdapter(items, CategoryMessageActivity.this, recyclerView, false);
        adapter.setPageListener(this);
        recyclerView.setAdapter(adapter);
        // Offline at creation, the banner is never looked up, and adView stays null.
        if (ApplicationLoader.isNetworkAvailable()) {
            adView = (AdView) findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new CategoryAdListener(this, request));
        }

    }

}
