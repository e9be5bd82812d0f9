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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.util.ArrayList;

import app.api.ContentTask;

/**
 * Image feed screen: loads pages of images, interleaves native ads, and shows a banner.
 */
public class ImageListFragment extends b.j.a.h implements ContentTask.MessageCallback, ImageAdapter.RequestListener {

    RecyclerView recyclerView;
    ImageAdapter adapter;
    ArrayList<Object> items = new ArrayList<>();
    ContentTask imageTask;
    private SwipeRefreshLayout swipeRefresh;
    Button loadMoreButton;
    AdView adView;
    ProgressBar progressBar;
    boolean endReached = false;
    int batchSize = 1;
    long lastRequestId;
    int pageNumber=1;
    TextView loadingText;

    private void loadNativeAds() {
        try {
            // One loader request fetches a single native ad; onResult calls this once per block of
            // six results.
            com.google.android.gms.ads.b_2.a_2 builder = new com.google.android.gms.ads.b_2.a_2(e(), a(R.string.advance_native_sms));

            builder.a(new NativeAdLoadedListener(this));

            builder.a(new SilentAdListener(this));

            builder.a(new com.google.android.gms.ads.formats.c_2.a_2().a());

            builder.a().a(new com.google.android.gms.ads.c_2.a_2().a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        adapter = new ImageAdapter(e(), items);
        adapter.setRequestListener(this);
        recyclerView.setAdapter(adapter);
        // Loads the first page only for an empty list, so a recreated view keeps existing items.
        if(ApplicationLoader.isNetworkAvailable()){
            if(items.size()==0){
                imageTask = new ContentTask(e(),0L,0,2,null);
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
            Toast.makeText(e(),"आपका इन्टरनेट कनेक्शन चेक कीजिये",Toast.LENGTH_LONG).show();
        }
        // Sets the adapter again, the same one as above.
        recyclerView.setAdapter(adapter);
        if(ApplicationLoader.isNetworkAvailable()) {
            // adView stays null offline; the lifecycle methods below check for that.
            this.adView = (AdView) v.findViewById(R.id.adView);
            com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();

            adView.a(adRequest);
            this.adView.setAdListener(new AdViewListener(this));
        }
        return v;
    }

    @Override
    public void J() {
        if(this.adView!=null){
            this.adView.a();
        }
        super.J();
    }

    @Override
    public void N() {
        if(this.adView!=null){
            this.adView.b();
        }
        super.N();
    }

    @Override
    public void O() {
        super.O();

        if(this.adView!=null){
            this.adView.c();
        }
    }

    @Override
    public void onRequestReady(long id, boolean feature) {
        lastRequestId = id;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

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

            // items is created at declaration and never reassigned, so this branch does not run;
            // the else branch handles every result.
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
                    // Requests an ad at result indices 0, 6, 12 once the feed holds at least six
                    // entries; placement is left to NativeAdLoadedListener.
                    if (i % 6 == 0) {
                        if (items.size() >= 6) {
                            // The first SMS image ad is at the 6th position in the SMS image feed, then every 6
                            // SMS images after that.
                            loadNativeAds();
                        }
                    }
                }
                // An empty page marks the end of the feed.
                if(result!=null&&result.size()==0){
                    endReached=true;
                }
            }
            adapter.d();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(long id, boolean feature) {
        loadImages(id);
        // Only a feature request forces a redraw right away.
        if(feature){
            adapter.d();
        }

    }
    /**
     * Requests the batch following messageId; the result arrives in onResult.
     */
    void loadImages(long messageId) {
        try {
            imageTask = new ContentTask(e(),messageId,0,2,null);
            imageTask.setCallback(this);
            imageTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
