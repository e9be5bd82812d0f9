/*
 * Listens to the banner shown in CategoryActivity's adView. It passes each event to logAdEvent,
 * sends the same stored request again after a failure, and reveals the view once an ad has loaded.
 */
package com.ellara.onlinemarathisms.Activities;

import android.view.View;

class CategoryActivityAdListener extends com.google.android.gms.ads.AdListener {
    final CategoryActivity activity;
    final com.google.android.gms.ads.AdRequest adRequest;

    CategoryActivityAdListener(CategoryActivity activity, com.google.android.gms.ads.AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    private void logAdEvent(String message) {}

    public void onAdClosed() {
        logAdEvent("Ad closed.");
    }

    public void onAdFailedToLoad(int errorCode) {
        logAdEvent(String.format("Ad failed to load with error code %d.", new Object[]{Integer.valueOf(errorCode)}));
        // A failed load immediately issues the same request again, through the activity's adView
        // field.
        activity.adView.loadAd(adRequest);
    }

    public void onAdLeftApplication() {
        logAdEvent("Ad left application.");
    }

    public void onAdLoaded() {
        logAdEvent("Ad loaded.");

        // Only GONE is changed, so an INVISIBLE view stays hidden.
        if (activity.adView.getVisibility() == View.GONE) {
            activity.adView.setVisibility(View.VISIBLE);
        }

    }

    public void onAdOpened() {
        logAdEvent("Ad opened.");
    }
}
