/*
 * Handles a failed native ad load for CategoryActivity by asking the activity to load native ads
 * again.
 */
package com.ellara.onlinemarathisms.Activities;

class CategoryFailAdListener extends com.google.android.gms.ads.AdListener {
    final CategoryActivity activity;

    CategoryFailAdListener(CategoryActivity activity) {
        this.activity = activity;
    }

    public void onAdFailedToLoad(int errorCode) {
        activity.loadNativeAds();
    }
}
