package app.fragments;

import android.view.View;

/**
 * Load-more button: requests the batch after the id recorded by onRequestStarted.
 */
class LoadMoreListener implements View.OnClickListener {
    final HomeFragment fragment;
    LoadMoreListener(HomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        // lastId is read at click time, so it must already hold the last id of the shown list.
        fragment.fetchMore(fragment.lastId);
        // Label means "loading"; onResult resets it and hides the button.
        fragment.loadMoreButton.setText("लोड हो रहा है...");
    }
}
