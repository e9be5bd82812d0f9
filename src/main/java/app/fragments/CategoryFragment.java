/*
 * Shows categories in a three-column staggered grid and fills it from two background category
 * requests. onCreateView binds the views and an adapter over the shared categories list. When the
 * network is up and the list is empty, it starts one TopCategoryTask with true and one with false.
 * Both tasks report to onCategoriesLoaded, which appends their results and refreshes the adapter.
 * Taps go through CategoryItemClickListener, which reads the same list by position.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import app.api.TopCategoryTask;
import app.messages.ui.CategoryAdapter;
import app.messages.main.model.Category;

import java.util.ArrayList;

public class CategoryFragment extends Fragment implements TopCategoryTask.CategoryCallback {
    RecyclerView recyclerView;
    /**
     * The list is a field of the fragment, so it survives view recreation. When it is non-empty,
     * onCreateView skips the reload and the new adapter wraps the entries already held.
     */
    ArrayList<Category> categories = new ArrayList<Category>();
    private CategoryAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    ProgressBar progressBar;
    TextView loadingTextView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment2, container, false);
        try {
            recyclerView = (RecyclerView) v.findViewById(R.id.traindingRecyclerView);
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            loadingTextView = (TextView) v.findViewById(R.id.loadingTextView);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            adapter = new CategoryAdapter(getActivity(), categories);
            recyclerView.setAdapter(adapter);
            // itemClickListener is set by a field initializer, so it already exists when the view
            // is created.
            adapter.setListener(itemClickListener);
            adapter.notifyDataSetChanged();
            if (ApplicationLoader.isNetworkAvailable()) {
                // Both tasks start only for an empty list. A later onCreateView with data already
                // loaded just hides the loading views.
                if (categories.size() == 0) {
                    TopCategoryTask topLevelTask = new TopCategoryTask(getActivity(), true);
                    topLevelTask.setListener(CategoryFragment.this);
                    topLevelTask.execute();

                    TopCategoryTask subCategoryTask = new TopCategoryTask(getActivity(), false);
                    subCategoryTask.setListener(CategoryFragment.this);
                    subCategoryTask.execute();

                    progressBar.setVisibility(View.VISIBLE);
                    // MULTIPLY tints the spinner's indeterminate drawable red.
                    progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
                } else {

                    progressBar.setVisibility(View.GONE);
                    loadingTextView.setVisibility(View.GONE);
                }
            } else {
                // Offline, no request is made and the grid shows whatever the list already holds.
                progressBar.setVisibility(View.GONE);
                loadingTextView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "आपका इन्टरनेट कनेक्शन चेक कीजिये", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The listener is built when the fragment is constructed and is handed the fragment, so it can
     * read categories and start activities from it.
     */
    CategoryAdapter.CategoryClickListener itemClickListener = new CategoryItemClickListener(CategoryFragment.this);

    @Override
    public void onCategoriesLoaded(ArrayList<Category> cat) {
        try {
            // Only progressBar is checked. loadingTextView is assumed to have been bound alongside
            // it in onCreateView.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                loadingTextView.setVisibility(View.GONE);
            }
            // Results are appended, not replaced, so the two tasks' lists end up one after the
            // other in arrival order. A null cat throws and is printed by the catch.
            for (int v = 0; v < cat.size(); v++) {
                Category category = cat.get(v);
                categories.add(category);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
