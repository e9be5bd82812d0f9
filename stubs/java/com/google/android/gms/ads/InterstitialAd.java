// Stand-in for Google Mobile Ads' InterstitialAd (full-screen ad): an ad service that is not
// rebuilt here; it never loads an ad, never shows one and calls no listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {}

    /**
     * Google's InterstitialAd throws IllegalStateException if the ad unit ID is set a second time;
     * this stub ignores every call.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {}

    public void loadAd(AdRequest request) {}

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {}
}
