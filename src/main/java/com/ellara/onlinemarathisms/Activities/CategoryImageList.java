/*
 * Shows the images of one category in a vertical list, fetching pages with a ContentTask given
 * mode value 4. The first page loads in onCreate, and later pages load when ImageAdapter calls
 * onLoadMore. Each batch arrives in onResult, which adds it to the adapter and requests native ads
 * as the list grows. Back and up show the shared interstitial and finish. A banner ad is loaded
 * only when online and follows the pause, resume and destroy callbacks.
 */
package com.ellara.onlinemarathisms.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ContentTask;
import app.messages.gallery.ImageAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.padmavati.tumkyajanoge.R;

import java.util.ArrayList;

public class CategoryImageList extends AppCompatActivity implements ContentTask.MessageCallback, ImageAdapter.RequestListener {

    AdView adView;

    ContentTask loadTask;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView loadingText;
    ArrayList<Object> items = new ArrayList<>();
    ImageAdapter adapter;
    /**
     * Set when a batch comes back empty; from then on onLoadMore does nothing.
     */
    boolean endReached = false;
    int page = 1;
    /**
     * Taken from the CategoryId extra, with 1 as the default; every request from this screen uses
     * it.
     */
    int categoryId = 1;
    int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_image_list);

        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CategoryImageList.this);
        recyclerView.setLayoutManager(layoutManager);
        loadingText = (TextView) findViewById(R.id.loadingTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        categoryId = getIntent().getIntExtra("CategoryId", 1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title extra names the toolbar; without it the app name is used.
        final String title = getIntent().getStringExtra("title");

        if (title != null) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(R.string.app_name);
        }

        toolbar.setTitleTextColor(Color.WHITE);

        // The adapter and its request listener are set up before the first task, so onResult and
        // onLoadMore always find an adapter.
        adapter = new ImageAdapter(CategoryImageList.this, items);
        adapter.setRequestListener(this);
        recyclerView.setAdapter(adapter);
        if (ApplicationLoader.isNetworkAvailable()) {
            // First page, requested with top 0.
            loadTask = new ContentTask(this, 0, categoryId, 4, null);
            loadTask.setCallback(this);
            loadTask.execute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        } else {
            // Offline: no fetch and no banner, so adView stays null.
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            Toast.makeText(CategoryImageList.this, "आपका इन्टरनेट कनेक्शन चेक कीजिये", Toast.LENGTH_LONG).show();
        }
        recyclerView.setAdapter(adapter);

        // The banner loads only when online, hence the null checks in onPause, onResume and
        // onDestroy.
        if (ApplicationLoader.isNetworkAvailable()) {
            //AdView
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new CategoryImageAdListener(this));
        }

    }

    @Override
    public void onResult(ArrayList<Object> results) {

        try {

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
            }

            if (this.items == null) {
                pageNumber = 1;
                for (int i = 0; i < results.size(); i++) {
                    Object item = results.get(i);

                    // Each result is handed to the adapter, and the list is redrawn once, after
                    // the loop.
                    adapter.addItem(1, item);
                    // request a native ad every sixth item
                    if (i % 6 == 0 && this.items.size() >= 6) {
                        // With 6 or more items already held, a batch of 13 requests ads at i = 0,
                        // 6 and 12.
                        loadNativeAds();
                    }

                }
            } else {
                for (int i = 0; i < results.size(); i++) {
                    Object item = results.get(i);

                    adapter.addItem(1, item);

                    if (i % 6 == 0 && this.items.size() >= 6) {
                        loadNativeAds();
                    }
                }

                // An empty batch ends paging; unlike the message list, the adapter gets no loading
                // flag here.
                if (results != null && results.size() == 0) {
                    endReached = true;
                }
            }

            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void loadNativeAds() {
        try {

            // Uses the same native ad unit string as the message list, with its own success and
            // failure listeners.
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new CategoryImageNativeAdListener(this));
            builder.withAdListener(new CategoryImageFailAdListener(this));

            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder().build();

            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(long top, boolean isPullDown) {
        // After the end is reached, calls are ignored with no redraw or flag change.
        if (!endReached) {
            loadTask = new ContentTask(this, top, categoryId, 4, null);
            loadTask.setCallback(this);
            loadTask.execute();
        }
    }

    @Override
    public void onRequestReady(long top, boolean isRefresh) {

    }

    @Override
    public void onBackPressed() {

        // The interstitial is shown, or reloaded, before the activity finishes.
        ApplicationLoader.showInterstitial();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, shows the interstitial and closes the screen.
        ApplicationLoader.showInterstitial();
        finish();
        return true;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Keeps ApplicationLoader's resumed flag in step with this screen.
        ApplicationLoader.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        ApplicationLoader.markResumed();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
