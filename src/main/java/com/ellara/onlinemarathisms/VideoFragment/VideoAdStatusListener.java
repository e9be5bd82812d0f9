/*
 * Ad listener for the fragment's banner that sends each ad event to a status logger and reveals
 * the banner once an ad has loaded.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class VideoAdStatusListener extends AdListener {
    final VideoListFragment fragment;

    VideoAdStatusListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        logStatus("Ad closed.");
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        logStatus(String.format("Ad failed to load with error code %d.", errorCode));

    }
    @Override
    public void onAdLeftApplication() {
        logStatus("Ad left application.");
    }
    @Override
    public void onAdLoaded() {
        logStatus("Ad loaded.");
        // The banner is shown only after a successful load, so a failed load leaves its visibility
        // unchanged.
        if (fragment.adView.getVisibility() == View.GONE) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAdOpened() {
        logStatus("Ad opened.");
    }
    /**
     * Every status string is built and then dropped here, including the formatted error code.
     */
    private void logStatus(String status) {
        // Ad status messages are discarded.
    }
}
