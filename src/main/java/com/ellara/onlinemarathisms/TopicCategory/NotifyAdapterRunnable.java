/*
 * Wraps a full notifyDataSetChanged on TopicListFragment2's message adapter as a Runnable, so that
 * it can be posted.
 */
package com.ellara.onlinemarathisms.TopicCategory;

class NotifyAdapterRunnable implements Runnable {
    final TopicListFragment2 fragment;

    NotifyAdapterRunnable(TopicListFragment2 topicListFragment2) {
        fragment = topicListFragment2;
    }

    @Override
    public void run() {
        fragment.messageAdapter.notifyDataSetChanged();
    }
}
