/*
 * Binds a list of Topic objects to RecyclerView rows, each showing the topic name and an icon
 * loaded through TargetImageView over a default placeholder. Rows are inflated from
 * list_category_item. Tapping a row shows the topic name as a toast and opens
 * CategoryMessageActivity with the topic id. The adapter keeps the list reference it was given, so
 * changes made to that list appear only after the caller notifies the adapter.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private ArrayList<Topic> categories;
    Context context;
    public CategoryAdapter(Context context,ArrayList<Topic> categories)
    {
        this.context = context;
        this.categories = categories;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        Topic topic = categories.get(i);
        categoryViewHolder.categoryText.setText(topic.getName());
        // The placeholder is set before loadImage, so the row has the default photo to show while
        // the icon loads.
        categoryViewHolder.iconImage.setPlaceholder(context.getResources().getDrawable(R.drawable.default_photo));
        categoryViewHolder.iconImage.loadImage(topic.getIcon(), "ImageSpec_Small");
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_category_item,viewGroup,false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView categoryText;
        public TargetImageView iconImage;
        public CategoryViewHolder(View v)
        {
            super(v);
            categoryText = (TextView)v.findViewById(R.id.categoryTextView);
            iconImage = (TargetImageView) v.findViewById(R.id.iconImageView);
            // The holder listens on the whole row, so a tap anywhere on it opens the topic.
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The adapter position comes from getAdapterPosition(); a tap during a list change could give an index
            // outside the list.
            int position = getAdapterPosition();
            int id = categories.get(position).getId();
            Toast.makeText(context, "" + categories.get(position).getName(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(context,CategoryMessageActivity.class);
            // CategoryMessageActivity receives the topic's numeric id, not its name.
            intent.putExtra("category",id);
            context.startActivity(intent);
        }
    }
}
