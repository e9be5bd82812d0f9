/*
 * Receives a loaded native ad and places it in the fragment's feed at fixed intervals.
 */
package com.ellara.onlinemarathisms.LiveFeed;

/**
 * Displays the native ad.
 */
class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
    final LiveFeedFragment fragment;
    NativeAdLoadedListener(LiveFeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd ad) {
        // page starts at 1, so ads go to positions 6, 12, 18 and so on; if the list is shorter
        // than that, the ad is dropped and page stays the same.
        int actualPos= fragment.page*6;
        if(actualPos<fragment.items.size()){
            fragment.adapter.insertItem(actualPos,ad);
            fragment.adapter.notifyDataSetChanged();
            fragment.page++;
        }
    }
}
