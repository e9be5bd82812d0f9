/*
 * Shows videos in a two-column staggered grid with a banner ad and pages in more from the server.
 * When the shared list is empty, the first load uses cursor 0. VideoFetchTask then calls
 * onVideosLoaded, which appends to the static videos list and posts an adapter refresh. The
 * adapter calls onLoadMore near the end of the list and onMoreAvailable at the last row, which
 * stores the cursor for the retry button. Because videos is static, its items outlive this
 * fragment and are reused when the view is recreated.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements VideoAdapter.VideoAdapterListener, VideoFetchTask.OnVideosLoadedListener {
    private ProgressBar progressView, downloadProgressBar;
    private TextView loadingTextView, downloadTextView;
    /**
     * Id of the last video at the end of the list, set by onMoreAvailable and read by
     * RetryClickListener.
     */
    long nextCursor;
    private RelativeLayout progressBackground ;

    VideoAdapter adapter;
    /**
     * Shared by all instances and handed to the adapter by reference; refresh clears it in place.
     */
    public static List<Object> videos = new ArrayList<>();
    private int page = 1;
     /**
      * Stays null when no network was available at view creation, which is why pause and resume
      * check it.
      */
     AdView adView;

    Button loadingButton;
    private RecyclerView recyclerView;
     SwipeRefreshLayout swipeRefresh;
    public static int pageSize = 6;

    /**
     * Each call builds a new VideoFetchTask with this fragment as its listener and starts it; a
     * failure to start is printed and not retried.
     */
    void loadVideos(long cursor) {
        try {
            VideoFetchTask task = new VideoFetchTask(getActivity(), cursor);
            task.setListener(this);
            task.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null){
            adView.resume();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_fragment, container, false);
        progressView = (ProgressBar) v.findViewById(R.id.progrssView);
        loadingTextView = (TextView) v.findViewById(R.id.loadingTextView);
        loadingButton = (Button) v.findViewById(R.id.loadingButton);
        // Tints the loading spinner red by multiplying its drawable's colors.
        progressView.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        downloadProgressBar = (ProgressBar) v.findViewById(R.id.downloadProgress);
        downloadTextView = (TextView) v.findViewById(R.id.downlaodTextView);
        progressBackground = (RelativeLayout) v.findViewById(R.id.progressBackground);
        downloadTextView.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.GONE);
        progressBackground.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        final int columnCount = 2;
        int orientation = StaggeredGridLayoutManager.VERTICAL;

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(columnCount, orientation);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);

        swipeRefresh.setOnRefreshListener(new VideoRefreshListener(this));
        // Only an empty list starts a first load with cursor 0 and shows the loading indicator; a
        // list kept from an earlier view is shown at once.
        if (videos.size() == 0) {
            loadVideos(0);
            progressView.setVisibility(View.VISIBLE);
            loadingTextView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
            loadingTextView.setVisibility(View.GONE);
        }
        loadingButton.setOnClickListener(new RetryClickListener(this));
        // The adapter wraps the same static list, so items added in onVideosLoaded appear once it
        // is notified.
        adapter = new VideoAdapter(videos, getActivity(), recyclerView);
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
        // The banner is looked up and requested only when the network is available; otherwise
        // adView stays null.
        if(ApplicationLoader.isNetworkAvailable()){
            adView = (AdView) v.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new VideoAdStatusListener(this));
        }
        return v;
    }

    @Override
    public void onMoreAvailable(long cursor) {
        nextCursor = cursor;
        // Shows the load button so the user can fetch the page after this cursor by hand.
        loadingButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideosLoaded(JSONArray array) {
        try {
            // Clears the loading indicators and restores the button label that RetryClickListener
            // changed.
            progressView.setVisibility(View.GONE);
            loadingTextView.setVisibility(View.GONE);
            loadingButton.setVisibility(View.GONE);
            loadingButton.setText("Load more");
            swipeRefresh.setRefreshing(false);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String url = o.getString("url");
                // Only spaces are percent-encoded; for example, a URL ending in my clip.mp4
                // becomes my%20clip.mp4.
                url = url.replace(" ", "%20");
                // A missing url, id or image in any entry throws JSONException and ends the loop.
                // Entries already added stay in the list, but the adapter is not notified.
                VideoItem item = new VideoItem(o.getLong("id"), url, o.getString("image"));
                videos.add(item);
            }
            // The refresh is posted to the UI thread; with no activity attached, items are added
            // but no refresh is posted.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(long cursor) {
        // Called by the adapter when the row five from the end is bound.
        loadVideos(cursor);
    }
}
