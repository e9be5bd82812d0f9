package com.ellara.onlinemarathisms.Activities;

/**
 * On a native ad load failure, requests native ads again.
 */
class CategoryImageFailAdListener extends com.google.android.gms.ads.AdListener {
    final CategoryImageList activity;

    CategoryImageFailAdListener(CategoryImageList activity) {
        this.activity = activity;
    }

    public void onAdFailedToLoad(int errorCode) {
        // The new request follows at once on every failure; this listener keeps no count of
        // attempts.
        activity.loadNativeAds();
    }
}
