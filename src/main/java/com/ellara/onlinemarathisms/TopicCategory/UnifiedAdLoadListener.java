/*
 * Inserts each loaded native ad into CategoryMessageActivity's items at index adCounter times 6,
 * then refreshes the adapter. Example: with adCounter 1 and 9 items the ad goes to index 6 and
 * adCounter becomes 2. With 4 items the ad is dropped and adCounter stays at 1.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class UnifiedAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final CategoryMessageActivity activity;

    UnifiedAdLoadListener( CategoryMessageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded( UnifiedNativeAd nativeAd ) {
        // Every sixth slot holds an ad.
        int position = activity.adCounter * 6;
        if ( position < activity.items.size() ) {
            activity.adapter.addItem( position, nativeAd );
            activity.adapter.notifyDataSetChanged();
            activity.adCounter++;
        }
    }
}
