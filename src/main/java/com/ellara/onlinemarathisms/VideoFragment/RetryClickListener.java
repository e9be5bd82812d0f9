/*
 * Click listener for the fragment's load button: it shows a loading label and requests the page
 * after the fragment's stored nextCursor, which onMoreAvailable sets.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VideoListFragment fragment;

    RetryClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingButton.setText("Loading...");
        fragment.loadVideos(fragment.nextCursor);
    }
}
