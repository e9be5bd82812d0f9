/*
 * Shows the holder's divider only when the title wraps past 10 lines. As a Runnable it can run
 * after layout. Before layout, getLineCount returns 0, which hides the divider.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

class LineCountVisibilityRunnable implements Runnable {
    final TopicMessageAdapter.TextMessageHolder holder;
    final TopicMessageAdapter adapter;

    LineCountVisibilityRunnable(TopicMessageAdapter topicMessageAdapter, TopicMessageAdapter.TextMessageHolder textMessageHolder) {
        adapter = topicMessageAdapter;
        holder = textMessageHolder;
    }

    @Override
    public void run() {
        holder.dividerView.setVisibility((holder.titleText.getLineCount() > 10 ? View.VISIBLE : View.GONE));
    }
}
