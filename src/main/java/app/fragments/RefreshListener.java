package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ContentTask;

/**
 * Swipe-to-refresh: reloads the current tag from the start; onResult swaps in the new list.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;
    RefreshListener(HomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onRefresh() {
        // Set before the request so the result is treated as a refresh, not an added batch.
        fragment.isRefreshing = true;
        // A new list starts, so an earlier empty batch no longer ends paging, as in loadPage.
        fragment.noMoreItems = false;
        // Id 0 asks for the newest messages of the tag, as the first load does.
        fragment.loadTask = new ContentTask(fragment.getActivity(), 0, fragment.startIndex, 0, null);
        // The fragment receives the result; loadTask now holds this request only.
        fragment.loadTask.setCallback(fragment);
        fragment.loadTask.execute();
    }
}
