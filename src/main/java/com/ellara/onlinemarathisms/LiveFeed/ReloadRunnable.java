/*
 * Tells the fragment's adapter that the whole data set changed, so every visible card rebinds.
 */
package com.ellara.onlinemarathisms.LiveFeed;

class ReloadRunnable implements Runnable {
    final LiveFeedFragment owner;
    ReloadRunnable(LiveFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.adapter.notifyDataSetChanged();
    }
}
