/*
 * Places each native ad that arrives into HomeFragment's list. The fragment's nextPage counter
 * picks the slot and moves it on six rows per ad placed.
 */
package app.fragments;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final HomeFragment fragment;
    NativeAdLoadedListener(HomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Each loaded ad goes after the next block of six messages
        if ((fragment.nextPage * 6) < fragment.items.size()) {
            // With nextPage 2 the ad goes in at index 12. If items.size() is 12 or less, the ad is
            // dropped and nextPage is left unchanged.
            int position = fragment.nextPage * 6;
            fragment.adapter.addItem(position, nativeAd);
            fragment.adapter.notifyDataSetChanged();
            fragment.nextPage++;
        }
    }
}
