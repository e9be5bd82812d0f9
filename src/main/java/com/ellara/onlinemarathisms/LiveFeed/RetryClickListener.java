/*
 * Load-more button handler: shows "Loading..." on the button and requests messages from the
 * fragment's lastMessageId.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LiveFeedFragment owner;
    RetryClickListener(LiveFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadMoreButton.setText("Loading...");
        this.owner.loadMessages(this.owner.lastMessageId);
    }
}
