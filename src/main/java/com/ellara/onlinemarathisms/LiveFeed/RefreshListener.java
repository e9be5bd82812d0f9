/*
 * Pull-to-refresh empties the fragment's item list, notifies the adapter, resets the page to 1 and
 * loads from id 0.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LiveFeedFragment owner;
    RefreshListener(LiveFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        this.owner.items.clear();
        this.owner.adapter.notifyDataSetChanged();
        this.owner.page = 1;
        this.owner.loadMessages(0L);
    }
}
