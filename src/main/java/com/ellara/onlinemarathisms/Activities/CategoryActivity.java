/*
 * Lists messages for one category, for a search term or for an sms category, as chosen by the
 * launching intent. The first page is fetched in onCreate by a ContentTask, and later pages are
 * fetched when the adapter calls onRequestMore. Every batch comes back through onResult, which
 * adds the items to the adapter and asks for native ads as the list grows. Taps go through
 * ItemClickListener to FullMessageActivity, and back and up show the shared interstitial before
 * closing. The banner ad follows the activity's pause, resume and destroy callbacks.
 */
package com.ellara.onlinemarathisms.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ContentTask;
import app.messages.main.model.Message;
import app.messages.ui.MessageAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.padmavati.tumkyajanoge.R;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements ContentTask.MessageCallback, MessageAdapter.AdRequestListener {

    /**
     * Static, so it holds the listener of whichever instance ran onCreate last; each onCreate
     * replaces it.
     */
    public static View.OnClickListener itemClickListener;

    TextView loadingText;
    ProgressBar progressBar;
    MessageAdapter adapter;
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Set once a page comes back empty; after that onRequestMore stops starting fetches.
     */
    boolean endReached = false;
    String categoryName;
    int categoryId = 0;
    int page = 1;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    ContentTask loadTask;
    AdView adView;
    private boolean isSearch;
    /**
     * Read from the smscategory extra; a non-zero value selects the sms-category request unless
     * isSearch is set.
     */
    private int smsCategory = 0;
    int pageNumber = 1;

    public class ItemClickListener implements View.OnClickListener {

        private final Context context;

        private ItemClickListener(Context context) {
            this.context = context;
        }

        private void openMessage(View v) {
            // The adapter position counts every row, ad rows included, and the same number is sent
            // as the position extra.
            int itemPosition = recyclerView.getChildAdapterPosition(v);
            Message msg;
            Intent i;
            // Positions that are multiples of seven, except 0, that lie past the list's end, or
            // that are unknown (-1 while the list refreshes) open nothing. Multiples of seven hold
            // native ads, so for example 7 and 14 are ignored.
            if (!(itemPosition >= 0 && itemPosition < items.size() && itemPosition % 7 != 0)) {
                if (itemPosition != 0) {
                    return;
                }
                msg = (Message) items.get(itemPosition);
                Log.e("E", "Home screen clieck position " + itemPosition);
                i = new Intent(context, FullMessageActivity.class);
            } else {
                msg = (Message) items.get(itemPosition);
                Log.e("E", "Home screen clieck position " + itemPosition);
                i = new Intent(context, FullMessageActivity.class);
            }
            // FullMessageActivity receives the message text, its id, the row position and the
            // fixed table name Messages.
            i.putExtra("msg", msg.getText());
            i.putExtra("msgid", msg.getId());
            i.putExtra("position", itemPosition);
            i.putExtra("tablename", "Messages");
            context.startActivity(i);
        }

        @Override
        public void onClick(View v) {
            openMessage(v);
        }
    }

    @Override
    public void onResult(ArrayList<Object> results) {
        Log.e("e", "Got Response in Fragmant");

        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
            }

            // Both branches add a batch in the same way; only the first also resets pageNumber to
            // 1.
            if (this.items == null && results.size() != 0) {

                pageNumber = 1;
                for (int i = 0; i < results.size(); i++) {
                    Object item = results.get(i);

                    // Items are handed to the adapter one at a time, and the list is redrawn only
                    // once, after the whole batch.
                    adapter.addItem(1, item);

                    // request a native ad every seventh item
                    if (i % 7 == 0 && this.items.size() >= 7) {
                        // With 7 or more items already held, a batch of 20 triggers requests at i
                        // = 0, 7 and 14, three in all. Each loadNativeAds call sends one request.
                        loadNativeAds();
                    }


                }

            } else {
                if (results != null) {
                    for (int i = 0; i < results.size(); i++) {
                        Object item = results.get(i);

                        adapter.addItem(1, item);

                        if (i % 7 == 0 && this.items.size() >= 7) {
                            loadNativeAds();
                        }

                    }

                    // An empty batch ends paging and also sets the adapter's loading flag.
                    if (results.size() == 0) {
                        endReached = true;
                        if (adapter != null) adapter.loading = true;
                    }
                } else {
                    // A null batch sets only the flag; endReached stays false, so a later
                    // onRequestMore still fetches.
                    if (adapter != null) adapter.loading = true;
                }
            }

            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Items added before a failure stay in the adapter, but the closing redraw is skipped.
            ex.printStackTrace();
        }
    }

    final void loadNativeAds() {
        try {

            // Each call sends one request for the advance_native_sms unit; loaded ads go to
            // CategoryNativeAdListener and failures go to CategoryFailAdListener.
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new CategoryNativeAdListener(this));
            builder.withAdListener(new CategoryFailAdListener(this));

            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder().build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestMore(long top, boolean isPullDown) {

        try {
            // A pull-down redraws the current rows first, whether or not a fetch follows.
            if (isPullDown) adapter.notifyDataSetChanged();

            if (!endReached)
                loadMessages(top);
            else {
                // Past the end no task starts; instead dataStale is cleared and the list is
                // redrawn.
                adapter.dataStale = false;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

        }
    }

    void loadMessages(long top) {
        try {
            Log.e("E", "Top Max Id " + top);
            // Search takes priority over smsCategory. Each branch passes top through unchanged
            // together with its own mode value, and only the search request carries the category
            // name.
            if (isSearch) {
                loadTask = new ContentTask(this, top, categoryId, 3, categoryName);
                loadTask.setCallback(this);
                loadTask.execute();
            } else if (smsCategory != 0) {
                loadTask = new ContentTask(this, top, smsCategory, 0, null);
                loadTask.setCallback(this);
                loadTask.execute();
            } else {
                loadTask = new ContentTask(this, top, categoryId, 1, null);
                loadTask.setCallback(this);
                loadTask.execute();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestStarted(long top, boolean isPullDown) {

    }

    @Override
    public void onBackPressed() {

        // Replaces the default back handling: the interstitial is shown, or reloaded, and then the
        // activity finishes.
        ApplicationLoader.showInterstitial();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);

        categoryName = getIntent().getStringExtra("name");

        isSearch = getIntent().getBooleanExtra("isSearch", false);
        smsCategory = getIntent().getIntExtra("smscategory", 0);
        if (categoryName != null) {
            getSupportActionBar().setTitle(categoryName);
        } else {
            getSupportActionBar().setTitle(R.string.app_name);
        }
        itemClickListener = new ItemClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.categoryRyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        categoryId = getIntent().getIntExtra("CategoryId", 0);

        loadingText = (TextView) findViewById(R.id.loadingTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The adapter and its listener are set up before any task starts, because onResult and
        // onRequestMore both call the adapter.
        adapter = new MessageAdapter(items, this, 2, false);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        if (ApplicationLoader.isNetworkAvailable()) {
            if (isSearch) {
                // Same three-way choice as in loadMessages, with top 0 for the first page.
                loadTask = new ContentTask(this, 0, categoryId, 3, categoryName);
                loadTask.setCallback(this);
                loadTask.execute();
            } else if (smsCategory != 0) {
                loadTask = new ContentTask(this, 0, smsCategory, 0, null);
                loadTask.setCallback(this);
                loadTask.execute();
            } else {
                loadTask = new ContentTask(this, 0, categoryId, 1, null);
                loadTask.setCallback(this);
                loadTask.execute();
            }
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        } else {
            // Offline: nothing is fetched, the loading views are hidden and a long toast is shown.
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            Toast.makeText(CategoryActivity.this, "आपका इन्टरनेट कनेक्शन चेक कीजिये", Toast.LENGTH_LONG).show();
        }

        // Checked again so the banner is requested only when online; otherwise adView stays null,
        // which is why the lifecycle methods guard it.
        if (ApplicationLoader.isNetworkAvailable()) {
            //AdView
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The listener is given the same request object that was just loaded.
            adView.setAdListener(new CategoryActivityAdListener(this, adRequest));
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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
}
