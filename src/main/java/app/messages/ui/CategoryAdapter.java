/*
 * Displays a list of Category items in a RecyclerView using two row layouts, chosen per item by
 * isSearchItem(): search rows and plain category rows. getItemViewType turns that flag into a view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder checks
 * the same flag again to cast the holder and set the name. Both holder classes send clicks on
 * their background layout to the one listener stored on the adapter, which can be set or replaced
 * at any time through setListener.
 */
package app.messages.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.padmavati.tumkyajanoge.R;

import app.messages.main.model.Category;

import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports zero, so
     * no position is ever requested.
     */
    List<Category> categories = Collections.emptyList();
    /**
     * View type codes: onCreateViewHolder tests only typeCategory, so any other value gets the
     * search layout.
     */
    private int typeCategory = 0, typeSearch = 1;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read by both holder classes at click time, so a listener set after rows exist still receives
     * clicks; while it is null, clicks are ignored.
     */
    CategoryClickListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (categories != null)
            return categories.size();
        else
            return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: an item whose isSearchItem() is true returns 1 and is built as a
        // SearchCategoryViewHolder.
        if (categories.get(position).isSearchItem()) {
            return typeSearch;
        } else {
            return typeCategory;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == typeCategory) {
            view = inflater.inflate(R.layout.category_row, parent, false);
            return new CategoryViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.search_category_row, parent, false);
            return new SearchCategoryViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category current = categories.get(position);
        // A null name clears the recycled row's earlier text, as setText(null) shows "".
        if (current.isSearchItem()) {
            // The cast holds because this branch tests the same flag that getItemViewType used to
            // pick the holder class.
            SearchCategoryViewHolder searchCategoryViewHolder = (SearchCategoryViewHolder) holder;
            searchCategoryViewHolder.searchText.setText(current.getName());
        } else {

            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.categoryText.setText(current.getName());
        }
    }

    public interface CategoryClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * Clicks on the row background are passed to the adapter's listener together with the position
     * returned by getAdapterPosition().
     */
    public class SearchCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView searchText;
        LinearLayout backLayout;

        public SearchCategoryViewHolder(View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.searchCatText);
            backLayout = itemView.findViewById(R.id.mainBackView);
            backLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) when the row has
                // no current adapter position, and that value is passed on unchanged.
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryText;
        LinearLayout backLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.categoryText);
            backLayout = itemView.findViewById(R.id.mainBackView);


            backLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
