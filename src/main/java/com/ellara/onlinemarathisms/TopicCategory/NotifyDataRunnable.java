/*
 * Wraps a full notifyDataSetChanged on CategoryMessageActivity's adapter as a Runnable, so that it
 * can be posted.
 */
package com.ellara.onlinemarathisms.TopicCategory;

class NotifyDataRunnable implements Runnable {
    final CategoryMessageActivity activity;

    NotifyDataRunnable( CategoryMessageActivity activity ) {
        this.activity = activity;


    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
