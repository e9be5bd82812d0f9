/*
 * Inserts each loaded native ad at index pageNumber*6 and then advances pageNumber. The ad is
 * dropped unless the list is longer than that index. Example: with 20 entries and pageNumber 2,
 * the ad goes to index 12.
 */
package app.messages.gallery;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final ImageListFragment fragment;
    NativeAdLoadedListener(ImageListFragment fragment) { this.fragment = fragment; }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Each loaded ad goes after the next block of six items
        if ((fragment.pageNumber * 6) < fragment.items.size()) {
            int position = fragment.pageNumber * 6;
            fragment.adapter.addItem(position, nativeAd);
            fragment.adapter.notifyDataSetChanged();
            fragment.pageNumber++;
        }
    }
}
