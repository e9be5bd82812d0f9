/*
 * Shows the categories in a two-column grid backed by the static list
 * TopicListFragment2.categories, which this fragment fills and other classes read. Each onResume
 * calls loadTopics. An empty list triggers CategoryApi.loadCategory, and a filled one triggers
 * only loadCategoryIcon. In onResponseWithFlag, a category-list response replaces the shared list
 * with its rank 1 entries sorted by status and then requests icons. An icon response sets the icon
 * on each topic whose id matches. getHashtag turns a category id into a "#name" label for message
 * rows.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.padmavati.tumkyajanoge.R;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListFragment extends Fragment implements CategoryApi.ResponseCallback {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView loadingText;
    SwipeRefreshLayout refreshLayout;

    private CategoryAdapter adapter;

    /**
     * Passed to every CategoryApi call and never changed, so each request asks for page 1.
     */
    private int page = 1;

    /**
     * Scans the shared list in order and returns at the first matching id. For example, id 3
     * belonging to a topic named Songs gives "#Songs". An id with no topic, or an exception during
     * the scan, gives "".
     */
    public static String getHashtag(int categoryId) {
        try {
            for (Topic topic : TopicListFragment2.categories) {
                if (topic.getId() == categoryId) {
                    return "#" + topic.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Package-private so TopicRefreshListener can call it. Each call builds a new CategoryApi with
     * this fragment as its callback.
     */
    final void loadTopics () {
        if(TopicListFragment2.categories.size()==0)
        {
            CategoryApi api=new CategoryApi(getActivity(),this);
            api.loadCategory(page);
        }
        else
        {
            CategoryApi api=new CategoryApi(getActivity(),this);
            api.loadCategoryIcon(page);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back to the fragment fetches icons again, or the whole
        // list if it is still empty.
        loadTopics();

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.topic_category_fragment, container, false );
        recyclerView = rootView.findViewById( R.id.recyclerView );
        progressBar = rootView.findViewById( R.id.progrssView );
        loadingText = rootView.findViewById( R.id.loadingTextView );
        progressBar.getIndeterminateDrawable().setColorFilter( Color.RED, PorterDuff.Mode.MULTIPLY );


        int mNoOfColumns = 2;
        adapter = new CategoryAdapter( getActivity(), TopicListFragment2.categories );
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getActivity(), mNoOfColumns );
        recyclerView.setLayoutManager( gridLayoutManager );
        recyclerView.setItemAnimator( new DefaultItemAnimator() );
        recyclerView.setAdapter( adapter );

        refreshLayout = rootView.findViewById( R.id.swiperefresh );

        refreshLayout.setOnRefreshListener( new TopicRefreshListener( this ) );

        // The progress views show only while the shared list is empty, as on first launch; a view
        // recreated after data has arrived skips them.
        int visibility = View.GONE;
        if ( TopicListFragment2.categories.size() == 0 ) {
            visibility = View.VISIBLE;
        }
        progressBar.setVisibility( visibility );
        loadingText.setVisibility( visibility );

        return rootView;
    }

    @Override
    public void onResponse( String response )
    {

    }


    /**
     * isCategoryList true means a category list response, false an icon response; a null response still
     * hides the progress views and refreshes the grid.
     */
    @Override
    public void onResponseWithFlag( String response, boolean isCategoryList )
    {

        try
        {
            // Progress and refresh state are cleared first, so the spinner stops even for a null
            // response or a parse failure.
            loadingText.setVisibility( View.GONE );
            progressBar.setVisibility( View.GONE );
            refreshLayout.setRefreshing( false );
            if ( response != null )
            {
                if ( isCategoryList )
                {
                    // The old entries are dropped, so the list is rebuilt only from this response.
                    TopicListFragment2.categories.clear();
                    JSONObject jsonObject = new JSONObject( response );
                    JSONArray data = jsonObject.getJSONArray("data");
                    for ( int i = 0; i < data.length(); i++ )
                    {
                        jsonObject = data.getJSONObject(i);
                        Topic topic = new Topic();
                        topic.setId( jsonObject.getInt( "id" ) );
                        topic.setName( jsonObject.getString( "name" ) );
                        // Fields are stored as in TopicListFragment2, so the rank==1 check keeps
                        // the rank 1 topics.
                        topic.setRank(jsonObject.getInt("rank"));
                        topic.setStatus(jsonObject.getInt("status"));
                        // Entries with ranks 1, 2 and 1 leave two topics in the list.
                        if(topic.getRank()==1)
                        {
                            TopicListFragment2.categories.add(topic);
                        }
                    }
                    // Ascending status; statuses 4, 1 and 3 end up ordered 1, 3, 4.
                    Collections.sort(TopicListFragment2.categories, new TopicStatusComparator(this));
                    CategoryApi api = new CategoryApi(this.getActivity(), this);
                    // Icons are requested only after the list is rebuilt, so the icon branch has
                    // topics to match against.
                    api.loadCategoryIcon(page);
                }
                else
                {
                    JSONObject jsonObject = new JSONObject( response );
                    JSONArray data = jsonObject.getJSONArray("data");
                    for ( int i = 0; i < data.length(); i++ ) {
                        jsonObject = data.getJSONObject(i);
                        // Each icon entry is matched by id, and the inner loop stops at the first
                        // match. Ids that are not in the list are skipped.
                        for ( int j = 0; j < TopicListFragment2.categories.size(); j++ ) {
                            if ( jsonObject.getInt( "id" ) == TopicListFragment2.categories.get(j).getId() ) {
                                TopicListFragment2.categories.get(j).setIcon( jsonObject.getString( "icon" ) );
                                break;
                            }
                        }
                    }
                }
            }
            // Runs for a null response too, so the grid redraws whatever the list now holds.
            adapter.notifyDataSetChanged();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // The list may have been cleared or partly filled before the failure.
            adapter.notifyDataSetChanged();
        }
    }
}
