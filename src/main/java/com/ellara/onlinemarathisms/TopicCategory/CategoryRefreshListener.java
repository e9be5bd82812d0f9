/*
 * Handles pull-to-refresh for CategoryMessageActivity. It empties the items and notifies the
 * adapter, sets adCounter back to 1 so ads start again at slot 6, clears endReached and reloads
 * from id 0.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryMessageActivity activity;

    CategoryRefreshListener(CategoryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.adCounter = 1;
        activity.endReached = false;
        activity.loadMessages(0L);
    }
}
