/*
 * Shows a two-column staggered grid of images that grows page by page through ContentTask, plus a
 * banner ad and native ads placed within the list. The fragment owns items and the adapter shares
 * them by reference. onResult appends each page and requests native ads, and
 * NativeAdLoadedListener inserts each ad at the next multiple of six. More pages load when the
 * adapter binds a row near the end, or when the user taps the button that onRequestReady shows.
 * RefreshListener clears everything and starts again from id 0.
 */
package app.messages.gallery;

import android.graphics.Color;
import android.graphics.PorterDuff;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.util.ArrayList;

import app.api.ContentTask;

public class ImageListFragment extends Fragment implements ContentTask.MessageCallback, ImageAdapter.RequestListener {

    RecyclerView recyclerView;
    ImageAdapter adapter;
    /**
     * Created once with the fragment, so it keeps its entries when onCreateView runs again; a
     * non-empty list then skips the first fetch.
     */
    ArrayList<Object> items = new ArrayList<>();
    ContentTask imageTask;
    private SwipeRefreshLayout swipeRefresh;
    Button loadMoreButton;
    AdView adView;
    ProgressBar progressBar;
    /**
     * Set when a later page comes back with no entries.
     */
    boolean endReached = false;
    int batchSize = 1;
    /**
     * The id the adapter passed to onRequestReady; the load-more button fetches the page after it.
     */
    long lastRequestId;
    /**
     * One more than the number of native ads inserted since the last refresh; the next ad goes at
     * index pageNumber*6.
     */
    int pageNumber=1;
    TextView loadingText;

    /**
     * Requests one native ad with the R.string.advance_native_sms unit. The ad arrives later in
     * NativeAdLoadedListener, and load failures go to SilentAdListener, which ignores them.
     * Exceptions from building or sending the request are printed and swallowed.
     */
    private void loadNativeAds() {
        try {
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(getActivity(), getString(R.string.advance_native_sms));

            builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

            builder.withAdListener(new SilentAdListener(this));

            builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build());

            builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.msg_fragment, container, false);

        this.recyclerView = v.findViewById(R.id.card_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager glm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(glm);

        loadMoreButton = v.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        swipeRefresh = v.findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        loadingText=v.findViewById(R.id.loadingTextView);
        this.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        adapter = new ImageAdapter(getActivity(), items);
        adapter.setRequestListener(this);
        recyclerView.setAdapter(adapter);
        // A fetch from id 0 starts only when the list is empty; when the view is rebuilt with
        // items already held, the list is shown as is and the spinner is hidden.
        if(ApplicationLoader.isNetworkAvailable()){
            if(items.size()==0){
                imageTask = new ContentTask(getActivity(),0L,0,2,null);
                imageTask.setCallback(this);
                imageTask.execute();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            }else {
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
            }
        }else{
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"आपका इन्टरनेट कनेक्शन चेक कीजिये",Toast.LENGTH_LONG).show();
        }
        recyclerView.setAdapter(adapter);
        // The banner is looked up and loaded only when the network is available; otherwise adView
        // stays null, which is why the lifecycle methods below check it.
        if(ApplicationLoader.isNetworkAvailable()) {
            this.adView = (AdView) v.findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            adView.loadAd(adRequest);
            this.adView.setAdListener(new AdViewListener(this));
        }
        return v;
    }

    @Override
    public void onDestroy() {
        if(this.adView!=null){
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(this.adView!=null){
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * The banner resumes after super.onResume, while pause and destroy run before their super
     * calls.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(this.adView!=null){
            this.adView.resume();
        }
    }

    /**
     * Stores the last image row's id for the load-more button, then shows the button.
     */
    @Override
    public void onRequestReady(long id, boolean feature) {
        lastRequestId = id;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every ContentTask page, whether first load, load-more or refresh: it hides the
     * spinner and text, resets the button's label and hides it, stops the refresh animation, then
     * appends each entry.
     */
    @Override
    public void onResult(ArrayList<Object> result) {
        Log.e("e","Got Response in Fragmant");
        try {


                if(progressBar!=null) {
                    progressBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                }

                loadMoreButton.setText("और लोड करे");
                loadMoreButton.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

            if(items==null){
                pageNumber=1;
                for (int i = 0; i < result.size(); i++) {
                    Object item = result.get(i);
                    adapter.addItem(1, item);
                    if (i % 6 == 0) {
                        if (items.size() >= 6) {
                            // The first SMS image ad is at the 6th position in the SMS image feed, then every 6
                            // SMS images after that.
                            loadNativeAds();
                        }
                    }
                }

            }else{
                for (int i = 0; i < result.size(); i++) {
                    Object item = result.get(i);
                    adapter.addItem(1, item);
                    // For entries at i = 0, 6, 12 of this page, an ad is requested once the list
                    // holds at least six entries. Example: a first page of 13 entries requests ads
                    // at i=6 (7 entries) and at i=12 (13 entries), but not at i=0 (1 entry).
                    if (i % 6 == 0) {
                        if (items.size() >= 6) {
                            // The first SMS image ad is at the 6th position in the SMS image feed, then every 6
                            // SMS images after that.
                            loadNativeAds();
                        }
                    }
                }
                if(result!=null&&result.size()==0){
                    endReached=true;
                }
            }
            // A single full notify after all appends, because addItem notifies nothing; ads that
            // arrive later notify on their own.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the fetch after id; the feature flag only adds an immediate redraw, and the adapter
     * passes false.
     */
    @Override
    public void onLoadMore(long id, boolean feature) {
        loadImages(id);
        if(feature){
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Builds a new ContentTask for each request, starting after messageId and reporting to
     * onResult; an exception while starting it is printed and swallowed.
     */
    void loadImages(long messageId) {
        try {
            imageTask = new ContentTask(getActivity(),messageId,0,2,null);
            imageTask.setCallback(this);
            imageTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
