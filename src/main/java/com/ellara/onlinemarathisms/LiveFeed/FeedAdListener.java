/*
 * Watches a banner ad owned by the live feed fragment and makes it visible once an ad loads, if it
 * was GONE. Failures are only passed to logAdEvent, with no retry, unlike the full-message
 * listener.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class FeedAdListener extends AdListener {
    final LiveFeedFragment owner;

    FeedAdListener(LiveFeedFragment owner) {
        super();
        this.owner = owner;
    }

    private void logAdEvent(String msg) {
    }

    @Override
    public void onAdClosed() {
        logAdEvent("Ad closed.");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        logAdEvent(String.format("Ad failed to load with error code %d.", Integer.valueOf(errorCode)));
    }

    @Override
    public void onAdLeftApplication() {
        logAdEvent("Ad left application.");
    }

    @Override
    public void onAdLoaded() {
        logAdEvent("Ad loaded.");
        // Only GONE is changed, so a banner left INVISIBLE stays as it is.
        if (this.owner.adView.getVisibility() == View.GONE) {
            this.owner.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdOpened() {
        logAdEvent("Ad opened.");
    }

}
