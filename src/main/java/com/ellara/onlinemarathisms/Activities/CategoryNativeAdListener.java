/*
 * Inserts each loaded native ad into CategoryActivity's list adapter at the next ad slot, which
 * the activity's pageNumber field tracks.
 */
package com.ellara.onlinemarathisms.Activities;

class CategoryNativeAdListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final CategoryActivity activity;

    CategoryNativeAdListener(CategoryActivity activity) {
        this.activity = activity;
    }

    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // place one ad after every seven list entries
        int adPosition = activity.pageNumber * 7;

        // The slot index is pageNumber * 7, so pageNumber 2 gives 14. An ad whose slot is not
        // below items.size() is dropped and pageNumber stays the same, so the next ad targets the
        // same slot.
        if (adPosition < activity.items.size()) {
            activity.adapter.addItem(adPosition, nativeAd);
            activity.adapter.notifyDataSetChanged();
            activity.pageNumber = (activity.pageNumber + 1);
        }
    }
}
