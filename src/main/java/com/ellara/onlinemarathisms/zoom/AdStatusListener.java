/*
 * Reacts to banner ad events for ZoomActivity's adView. A failed load at once requests the same
 * stored AdRequest again, and a successful load shows the view if it was GONE. The other callbacks
 * only pass a message to logMessage, whose body is empty.
 */
package com.ellara.onlinemarathisms.zoom;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/** Ad load status listener. */
class AdStatusListener extends AdListener {
    final ZoomActivity activity;
    final AdRequest adRequest;

    AdStatusListener(ZoomActivity activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    private void logMessage(String message) {}

    @Override
    public void onAdClosed() {
        logMessage("Ad closed.");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        logMessage(String.format("Ad failed to load with error code %d.", errorCode));
        // Each failure starts another load with the same request object.
        activity.adView.loadAd(adRequest);
    }

    @Override
    public void onAdLeftApplication() {
        logMessage("Ad left application.");
    }

    @Override
    public void onAdLoaded() {
        logMessage("Ad loaded.");
        // Only GONE is switched, so an INVISIBLE view stays hidden after a load.
        if (activity.adView.getVisibility() == View.GONE) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdOpened() {
        logMessage("Ad opened.");
    }
}
