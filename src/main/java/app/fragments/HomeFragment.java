/*
 * Shows a vertical list of messages with banner and native ads, loading batches through
 * ContentTask and caching them in ShareMeDatabaseHelper. When online, onCreateView starts the
 * first request; when offline, it fills the list from the database, then falls back to a bundled
 * asset file. ContentTask reports through onRequestStarted, onRequestMore and onResult. onResult
 * appends each batch, requests native ads and saves the batch, while an empty batch sets
 * noMoreItems so onRequestMore stops paging. loadPage reloads for a tag, and showSavedMessages
 * switches to liked messages. Several methods swap the items list, so the adapter must be rebuilt
 * around the new list before items are added.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.FullMessageActivity;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;

import app.api.ContentTask;
import app.messages.ui.MessageAdapter;
import app.messages.main.model.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements ContentTask.MessageCallback, MessageAdapter.AdRequestListener {

    AdView adView;
    /**
     * Typed as Object. The code here casts entries to Message when opening or saving them.
     */
    ArrayList<Object> items = new ArrayList<Object>();
    MessageAdapter adapter;
    ContentTask loadTask;
    boolean isRefreshing;
    Button loadMoreButton;
    ProgressBar progressBar;
    /**
     * Set by an empty batch in onResult and cleared by loadPage. While it is set, onRequestMore
     * stops fetching.
     */
    boolean noMoreItems = false;
    /**
     * Copied from ApplicationLoader.counter and passed to ContentTask as its third argument in
     * onCreateView and fetchMore.
     */
    int startIndex = 0;
    long lastId;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView loadingTextView;
    private ProgressDialog progressDialog;
    private int clickCount;
    /**
     * Static, so it holds the listener from the most recently created view. onCreateView replaces
     * it each time.
     */
    public static View.OnClickListener itemClickListener;
    /**
     * As an inner class it reads the fragment's recyclerView and items at click time, so it
     * follows any swap of the list.
     */
    public class HomeItemClickListener implements View.OnClickListener {
        private final Context context;
        private HomeItemClickListener(Context context) {
            this.context = context;
        }
        private void openMessage(View view) {
            try {
                int index = recyclerView.getChildAdapterPosition(view);

                // Counted on every tap, including taps that open nothing, and passed to
                // FullMessageActivity as adsshow.
                clickCount++;
                // Positions 6, 12, 18 and so on are not opened. Position 0 fails index % 6 != 0
                // but is opened by the branch below. Example: taps at 5, 6 and 0 open 5, skip 6
                // and open 0.
                if (index < items.size() && index % 6 != 0) {
                    Message currentMessage = (Message)items.get(index);
                    Log.e("E", "Home screen clieck position "+index);

                    Intent intent=new Intent(context, FullMessageActivity.class);
                    intent.putExtra("msgid", currentMessage.getId());
                    intent.putExtra("position", index);
                    intent.putExtra("tablename", "Messages");
                    intent.putExtra("adsshow", clickCount);
                    context.startActivity(intent);



                } else if(index==0){
                    Message currentMessage = (Message)items.get(index);
                    Log.e("E", "Home screen clieck position "+index);

                    Intent intent=new Intent(context, FullMessageActivity.class);
                    intent.putExtra("msgid", currentMessage.getId());
                    intent.putExtra("position", index);
                    intent.putExtra("tablename", "Messages");
                    intent.putExtra("adsshow", clickCount);
                    context.startActivity(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onClick(View v) {
            openMessage(v);
        }
    }
    int pageIndex = 1;
    int nextPage = 1;
    boolean usingLocalData;
    boolean replaceCache;

    @Override
    public void onDestroy() {
        // adView is only assigned when onCreateView saw a network, so it may be null here. The
        // banner follows the fragment's destroy, pause and resume.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment1, container, false);
        try {
            itemClickListener = new HomeItemClickListener(getActivity());
            recyclerView = (RecyclerView) v.findViewById(R.id.homeRyclerView);
            recyclerView.setHasFixedSize(true);
            layoutManager=new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            loadingTextView = (TextView) v.findViewById(R.id.loadingTextView);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(HomeFragment.this));
            loadMoreButton = (Button) v.findViewById(R.id.loadMoreButton);
            loadMoreButton.setOnClickListener(new LoadMoreListener(HomeFragment.this));
            layoutManager=new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new MessageAdapter(items, getActivity(), 1, false);
            adapter.setListener(HomeFragment.this);
            recyclerView.setAdapter(adapter);
            // Read on each view creation; loadPage also refreshes it.
            startIndex = ApplicationLoader.counter;
            if (ApplicationLoader.isNetworkAvailable()) {
                // items survives view recreation as a field, so a filled list is shown without a
                // new request.
                if (items.size() == 0) {
                    loadTask = new ContentTask(getActivity(), 0, startIndex, 0, null);
                    loadTask.setCallback(HomeFragment.this);
                    loadTask.execute();
                    // The cached tag-0 messages are wiped in onResult, once a batch has arrived
                    // to be saved in their place.
                    replaceCache = true;
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
                } else {
                    progressBar.setVisibility(View.GONE);
                    loadingTextView.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                loadingTextView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "आपका इन्टरनेट कनेक्शन चेक कीजिये", Toast.LENGTH_LONG).show();

                // Offline, the cached messages replace the list. The adapter is rebuilt because
                // the old one still wraps the previous list.
                items = ShareMeDatabaseHelper.getInstance().getAllMessages();
                adapter = new MessageAdapter(items, getActivity(), 1, false);
                adapter.setListener(HomeFragment.this);
                recyclerView.setAdapter(adapter);
                // Nothing cached yet: fall back to the bundled asset text
                if (items.size() == 0) {
                    items = loadFromAssets("attitude_status.txt");
                    adapter = new MessageAdapter(items, getActivity(), 1, false);
                    adapter.setListener(HomeFragment.this);
                    recyclerView.setAdapter(adapter);
                    // Marks the list as coming from the bundled file rather than the database.
                    usingLocalData = true;
                }

            }
            // Checked again so the banner is requested only when online. Offline, adView stays
            // null and the lifecycle hooks skip it.
            if (ApplicationLoader.isNetworkAvailable()) {
                adView = (AdView) v.findViewById(R.id.adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);

                adView.setAdListener(new BannerAdListener(HomeFragment.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
    /**
     * Starts the next request from messageId with the same startIndex as the first request. Its
     * results arrive in onResult.
     */
    void fetchMore(long messageId) {
        try {
            loadTask = new ContentTask(getActivity(), messageId, startIndex, 0, null);
            loadTask.setCallback(HomeFragment.this);
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestStarted(long messageId, boolean initialBatch) {
        // Records the id the request started from and shows the load-more button, which onResult
        // hides again.
        lastId = messageId;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestMore(long messageId, boolean initialBatch) {
        try {
            // initialBatch only adds a redraw. Paging continues either way unless noMoreItems is
            // set.
            if (initialBatch) {
                adapter.notifyDataSetChanged();
            }
            if (!noMoreItems) {
                fetchMore(messageId);
            } else {
                // After the last batch, dataStale is cleared and the list is redrawn instead of
                // fetching.
                adapter.dataStale = false;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onResult(ArrayList<Object> values) {
        Log.e("e", "Got Response in Fragmant");
        try {
            // A refresh with a new batch swaps in an empty list, so the branch below builds a
            // fresh adapter around it; an empty batch keeps the list shown.
            if (isRefreshing) {
                if (values.size() != 0)
                    items = new ArrayList<Object>();
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
            // Closes the dialog opened by loadPage if it is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                loadingTextView.setVisibility(View.GONE);
            }
            // The button is reset to its label and hidden. onRequestStarted shows it again for the
            // next request.
            loadMoreButton.setText("और लोड करे");
            loadMoreButton.setVisibility(View.GONE);
            // An empty list with a non-empty batch means a first load, a refresh or a loadPage. A
            // new adapter is built around the current list before values are added, and nextPage
            // restarts at 1.
            if (items.size() == 0 && values.size() != 0) {
                adapter = new MessageAdapter(items, getActivity(), 1, false);
                adapter.setListener(HomeFragment.this);
                recyclerView.setAdapter(adapter);
                nextPage = 1;
                for (int v = 0; v < values.size(); v++) {
                    Object m = values.get(v);
                    adapter.addItem(1, m);
                    // A native ad request is made for values at v = 0, 6, 12 and so on, once items
                    // holds at least six entries. Example: 13 values added to a list of 10 make
                    // three requests, at v = 0, 6 and 12.
                    if (v % 6 == 0 && items.size() >= 6) {
                        loadNativeAds();
                    }
                }
            } else {
                for (int v = 0; v < values.size(); v++) {
                    Object m = values.get(v);
                    adapter.addItem(1, m);
                    if (v % 6 == 0 && items.size() >= 6) {
                        loadNativeAds();
                    }
                }
            }
            if (values != null) {
                // An empty batch marks the end of the data for onRequestMore.
                if (values.size() == 0) {
                    noMoreItems = true;
                    adapter.loading = true;
                } else {
                    // replaceCache is set only by the first request in onCreateView. The tag-0
                    // cache is therefore cleared once, and later batches add to it.
                    if (replaceCache) {
                        ShareMeDatabaseHelper.getInstance().deleteMessagesByTag(0);
                        replaceCache = false;
                    }
                    // Every value is cast to Message. A non-message entry makes the cast throw,
                    // and the values after it are not saved.
                    for (Object item : values) {
                        ShareMeDatabaseHelper.getInstance().saveMessage((Message)item);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void loadNativeAds() {
        try {
            // The ad unit id comes from a string resource. Success and failure go to
            // NativeAdLoadedListener and NativeAdFailedListener, each built with this fragment.
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(HomeFragment.this));
            builder.withAdListener(new NativeAdFailedListener(HomeFragment.this));
            com.google.android.gms.ads.formats.NativeAdOptions options = new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                    .build();
            builder.withNativeAdOptions(options);
            AdLoader loader = builder.build();
            AdRequest request = new AdRequest.Builder().build();
            loader.loadAd(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Splits the asset text on ":::" or, if that is absent, on ";;;"
    private ArrayList<Object> loadFromAssets(String filename) {
        // Neither separator holds regex metacharacters, so split matches them literally. Example:
        // "a:::b::: " gives a, b and a blank piece, which trim empties and the length check drops,
        // so two messages result. With neither separator present, the whole text becomes one
        // message.
        String separator = ":::";

        ArrayList<Object> arrayList = new ArrayList<Object>();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            InputStream is = getActivity().getAssets().open(filename);
            int nextByte;
            // Copied byte by byte. toString then decodes the bytes with the platform default
            // charset.
            while ((nextByte = is.read()) != -1) {
                outputStream.write(nextByte);
            }
            is.close();
            String dataToSplit;
            if (outputStream.toString().contains(separator)) {
                dataToSplit = outputStream.toString();
            } else {
                separator = ";;;";
                dataToSplit = outputStream.toString();
            }
            String[] splitData = dataToSplit.split(separator);
            for (int i = 0; i < splitData.length; i++) {
                String temp = splitData[i];
                temp = temp.trim();
                Message message = new Message();
                if (temp.length() > 0) {
                    message.setText(temp);
                    // Every asset message gets id 0, tag 0 and type 1.
                    message.setId(0L);
                    message.setMsgTag(0);
                    message.setType(1);
                    arrayList.add(message);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void showSavedMessages() {
        try {
            // Liked messages replace the list. The adapter gets true as its fourth argument,
            // unlike the others here, and no request listener is attached.
            ArrayList<Object> objects = ShareMeDatabaseHelper.getInstance().getLikes();
            if (objects != null && objects.size() > 0) {
                items = objects;
                adapter = new MessageAdapter(items, getActivity(), 1, true);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "अपन एक ही मसेज संग्रह केला नाही ", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRefresh() {
        // Only redraws; no request is started here.
        adapter.notifyDataSetChanged();
    }
    public void loadPage(int tag) {
        try {
            // noMoreItems is cleared so paging can resume for the new tag.
            startIndex = ApplicationLoader.counter;
            noMoreItems = false;
            if (ApplicationLoader.isNetworkAvailable()) {
                // tag is passed in the slot where onCreateView and fetchMore pass startIndex.
                loadTask = new ContentTask(getActivity(), 0, tag, 0, null);
                loadTask.setCallback(HomeFragment.this);
                loadTask.execute();
                // The dialog is closed in onResult when the batch arrives. Being
                // cancelable, it can also be dismissed earlier.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("please wait...");
                progressDialog.setCancelable(true);
                progressDialog.show();
            } else {
                Toast.makeText(getActivity(), "आपका इन्टरनेट कनेक्शन चेक कीजिये", Toast.LENGTH_LONG).show();
                // Offline, the cached messages for the tag are shown with a new adapter. The
                // method returns before the list is cleared.
                items = ShareMeDatabaseHelper.getInstance().getMessagesByTag(tag);
                adapter = new MessageAdapter(items, getActivity(), 1, false);
                adapter.setListener(HomeFragment.this);
                recyclerView.setAdapter(adapter);
                return;
            }
            // Only the online branch gets here: the list starts empty, so when the fetch returns
            // onResult builds a new adapter.
            items = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
