package com.ellara.onlinemarathisms.Activities;

/**
 * Inserts each loaded native ad after the next block of six pictures.
 */
class CategoryImageNativeAdListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final CategoryImageList activity;

    CategoryImageNativeAdListener(CategoryImageList activity) {
        this.activity = activity;
    }

    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // pageNumber counts ads placed; with pageNumber 3 the ad goes at index 18, counting
        // earlier ads.
        int adPosition = activity.pageNumber * 6;

        // An ad whose slot lies past the list end is dropped.
        if (adPosition < activity.items.size()) {
            activity.adapter.addItem(adPosition, nativeAd);
            activity.adapter.notifyDataSetChanged();
            // Moves only when the ad was placed, so the slot waits for a later ad.
            activity.pageNumber++;
        }
    }
}
