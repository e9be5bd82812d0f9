/*
 * Swipe-to-refresh handler that empties the shared video list, redraws the now-empty grid, then
 * reloads from cursor 0.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VideoListFragment fragment;

    VideoRefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Clearing before the notify keeps the adapter's count in step with the list.
        fragment.videos.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadVideos(0);
    }
}
