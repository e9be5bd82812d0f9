package com.ellara.onlinemarathisms.Activities;

import android.view.View;

/**
 * Logs ad events and shows the ad view only after an ad has loaded.
 */
class CategoryActivityAdListener extends com.google.android.gms.ads.a_2 {
    final CategoryActivity activity;
    final com.google.android.gms.ads.c_2 interstitial;

    CategoryActivityAdListener(CategoryActivity activity, com.google.android.gms.ads.c_2 interstitial) {
        this.activity = activity;
        this.interstitial = interstitial;
    }

    private void logAdEvent(String message) {}

    public void a() {
        logAdEvent("Ad closed.");
    }

    public void a(int errorCode) {
        logAdEvent(String.format("Ad failed to load with error code %d.", new Object[]{Integer.valueOf(errorCode)}));
        // On failure the same request is sent again, which can repeat for as long as loads keep
        // failing.
        activity.adView.a(interstitial);
    }

    public void c() {
        logAdEvent("Ad left application.");
    }

    public void d() {
        logAdEvent("Ad loaded.");

        // The view starts hidden, so no empty space is shown until an ad is present.
        if (activity.adView.getVisibility() == View.GONE) {
            activity.adView.setVisibility(View.VISIBLE);
        }

    }

    public void e() {
        logAdEvent("Ad opened.");
    }
}
