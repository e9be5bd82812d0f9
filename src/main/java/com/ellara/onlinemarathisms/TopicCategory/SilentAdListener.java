/*
 * Ad listener for TopicListFragment2 that overrides only onAdFailedToLoad; every other callback
 * keeps AdListener's default behaviour.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import com.google.android.gms.ads.AdListener;

class SilentAdListener extends AdListener {
    final TopicListFragment2 fragment;

    SilentAdListener(TopicListFragment2 topicListFragment2) {
        fragment = topicListFragment2;
    }

    // Load failures are ignored.
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
