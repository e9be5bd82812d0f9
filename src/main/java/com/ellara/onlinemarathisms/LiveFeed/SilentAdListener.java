/*
 * Ad listener for the live feed fragment whose failure callback does nothing; other events keep
 * AdListener's default behavior.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import com.google.android.gms.ads.AdListener;

class SilentAdListener extends AdListener {
    final LiveFeedFragment owner;

    SilentAdListener(LiveFeedFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
