/*
 * Opens CategoryActivity for a tapped category. It reads the category by adapter position from the
 * fragment's categories list and passes its search flag, name and id as extras.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.ellara.onlinemarathisms.Activities.CategoryActivity;

import app.messages.ui.CategoryAdapter;
import app.messages.main.model.Category;

class CategoryItemClickListener implements CategoryAdapter.CategoryClickListener {
    final CategoryFragment fragment;
    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(View container, int index) {
        try {
            Intent intent = new Intent(fragment.getActivity(), CategoryActivity.class);
            // index is used as given. An out-of-range position throws and is only printed by the
            // catch.
            Category cat = fragment.categories.get(index);
            intent.putExtra("isSearch", cat.isSearchItem());
            intent.putExtra("name", cat.getName());
            intent.putExtra("CategoryId", cat.getId());
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
