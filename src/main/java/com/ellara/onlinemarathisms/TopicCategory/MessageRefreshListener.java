/*
 * Handles pull-to-refresh for TopicListFragment2. It empties the messages, notifies the adapter,
 * sets adCount back to 1 so ads start again at slot 6, and reloads from id 0 through
 * callLoadMessages.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicListFragment2 fragment;

    MessageRefreshListener(TopicListFragment2 topicListFragment2) {
        fragment = topicListFragment2;
    }

    @Override
    public void onRefresh() {
        fragment.messages.clear();
        fragment.messageAdapter.notifyDataSetChanged();
        fragment.adCount = 1;
        TopicListFragment2.callLoadMessages(fragment, 0L);
    }
}
