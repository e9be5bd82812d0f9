/*
 * Reacts to banner ad events on the full-message screen. A failed load immediately requests
 * another ad with the same request, and a successful load reveals the banner if it was hidden. The
 * other callbacks only pass a description to logAdEvent.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class ActivityAdListener extends AdListener {
    final FullMessageLiveActivity activity;
    final AdRequest adRequest;

    ActivityAdListener(FullMessageLiveActivity fullMessageLiveActivity, AdRequest adRequest) {
        super();
        this.adRequest = adRequest;
        activity = fullMessageLiveActivity;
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
        // Retries with the request kept from construction, so each further failure starts another
        // load until an ad arrives.
        activity.adView.loadAd(adRequest);
    }

    @Override
    public void onAdLeftApplication() {
        logAdEvent("Ad left application.");
    }

    @Override
    public void onAdLoaded() {
        logAdEvent("Ad loaded.");
        // A hidden banner is shown only after an ad has arrived.
        if (activity.adView.getVisibility() == View.GONE) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdOpened() {
        logAdEvent("Ad opened.");
    }

}
