/*
 * Swipe-to-refresh restarts the feed: it empties the shared list and notifies at once so the grid
 * holds no stale rows, resets ad placement, and fetches from id 0; onResult later stops the
 * spinner.
 */
package app.messages.gallery;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ContentTask;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ImageListFragment fragment;
    RefreshListener(ImageListFragment fragment) { this.fragment = fragment; }
    @Override
    public void onRefresh() {
        fragment.items.clear();

        fragment.adapter.notifyDataSetChanged();
        fragment.pageNumber=1;
        fragment.imageTask = new ContentTask(fragment.getActivity(), 0L, 0, 2, null);
        fragment.imageTask.setCallback(fragment);
        fragment.imageTask.execute();
    }
}
