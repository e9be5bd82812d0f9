/*
 * Runnable that tells the fragment's adapter its whole data set changed; the fragment posts it
 * with runOnUiThread.
 */
package com.ellara.onlinemarathisms.VideoFragment;

class NotifyAdapterRunnable implements Runnable {
    final VideoListFragment fragment;

    NotifyAdapterRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
