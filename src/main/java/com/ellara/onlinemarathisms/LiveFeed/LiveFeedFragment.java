/*
 * Shows the live message feed in a RecyclerView, loads it from the server page by page and mixes
 * in ads. When the view is first created with an empty item list, loadMessages starts from id 0.
 * FetchMessagesTask then calls onMessagesLoaded, which hides the loading indicators, adds each
 * message through the adapter, saves it to LiveFeedDatabase and asks for a native ad every sixth
 * message. The adapter reports scrolling through the PagingListener methods. items, adapter and
 * page are package-visible because NativeAdLoadedListener reads and updates them.
 */
package com.ellara.onlinemarathisms.LiveFeed;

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

import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveFeedFragment extends Fragment
implements FetchMessagesTask.OnMessagesLoadedListener, MessageAdapter.PagingListener
{

    /**
     * Belongs to the fragment rather than its view, so when onCreateView runs again with entries
     * present, the loading indicators are hidden and no fetch starts.
     */
    ArrayList<Object> items = new ArrayList<>();
    MessageAdapter adapter;
    long lastMessageId;
    private ProgressBar progressBar;
    private TextView loadingText;
    Button loadMoreButton;

    /**
     * Starts at 1; NativeAdLoadedListener puts the next ad at page*6 and increments it only after
     * a successful insert.
     */
    int page=1;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Stays null when no network was available at view creation, which is why every lifecycle
     * method checks it first.
     */
    AdView adView;

    @Override
    public void onDestroy() {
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

        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_fragment_layout,container, false);
         progressBar = (ProgressBar) view.findViewById(R.id.progrssView);
        loadingText = (TextView) view.findViewById(R.id.loadingTextView);
        loadMoreButton = (Button) view.findViewById(R.id.loadingButton);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        loadMoreButton.setOnClickListener(new RetryClickListener(this));

        // With nothing loaded yet, the spinner and loading text stay visible until
        // onMessagesLoaded or the offline branch of loadMessages hides them.
        if(items.size() == 0){
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            loadMessages(0L);
        }else{
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.liveRecylerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MessageAdapter(items,getActivity(),recyclerView,false);
        adapter.setListener(LiveFeedFragment.this);
        recyclerView.setAdapter(adapter);

        if (ApplicationLoader.isNetworkAvailable()) {
            adView=(AdView)view.findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new FeedAdListener(LiveFeedFragment.this));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists, so the stored feed is cleared
        // before the first fetch saves new messages.
        LiveFeedDatabase.clearMessages();
    }

    /**
     * Starts one background fetch after the given id, with this fragment as the listener; when
     * offline it shows a toast and stops every loading indicator, including the swipe-refresh
     * spinner.
     */
    void loadMessages(long lastMessageId){
        try{
            if(ApplicationLoader.isNetworkAvailable()){
                FetchMessagesTask messagesTask = new FetchMessagesTask(getActivity(),lastMessageId,0,0);
                messagesTask.setListener(this);
                messagesTask.execute();
            }else{
                Toast.makeText(getActivity(), "Check your internet connectivity", Toast.LENGTH_LONG).show();
                loadingText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLastItemShown(long messageId){
        // Stores the id of the last shown message and reveals the load-more button instead of
        // fetching automatically.
        lastMessageId = messageId;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNearEndShown(long messageId) {
        // Near the end of the list, the next page is fetched at once, continuing after the given
        // message id.
        loadMessages(messageId);

    }

    @Override
    public void onMessagesLoaded(JSONArray messages){
        // Any exception, such as a missing type or id key, stops the loop: items already inserted
        // stay, and ReloadRunnable is not posted.
        try{
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.GONE);
            loadMoreButton.setText("Load more");
            swipeRefresh.setRefreshing(false);
            if(items != null){
                for(int i=0;i<messages.length();i++){
                    JSONObject object = (JSONObject)messages.get(i);
                    FeedItem item = new FeedItem();
                    item.setType(object.getInt("type"));
                    item.setId(object.getInt("id"));
                    if(object.getString("content") != null){
                        LiveFeedDatabase.saveMessage(object,false);
                        // Every message goes to adapter position 1, not to the end of the list.
                        adapter.insertItem(1, item);
                        // Asks for an ad at i = 0, 6, 12 and so on, but only once the list holds
                        // six or more entries; a batch of 13 messages can trigger up to three ad
                        // requests.
                        if(i%6==0 && items.size()>=6){
                            loadNativeAds();
                        }
                    }
                }
                getActivity().runOnUiThread(new ReloadRunnable(this));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Issues one native ad request with the unit id from resources; NativeAdLoadedListener places
     * the result, and SilentAdListener receives the loader's ad events.
     */
    private void loadNativeAds() {

        try
        {
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(getActivity(), getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(LiveFeedFragment.this));
            SilentAdListener adListener = new SilentAdListener(LiveFeedFragment.this);
            builder.withAdListener(adListener);
            com.google.android.gms.ads.formats.NativeAdOptions adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);
            builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }
}
