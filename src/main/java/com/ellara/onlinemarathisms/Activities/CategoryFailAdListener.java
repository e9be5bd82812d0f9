package com.ellara.onlinemarathisms.Activities;

/**
 * On a load failure, falls back to native ads.
 */
class CategoryFailAdListener extends com.google.android.gms.ads.a_2 {
    final CategoryActivity activity;

    CategoryFailAdListener(CategoryActivity activity) {
        this.activity = activity;
    }

    public void a(int errorCode) {
        activity.loadNativeAds();
    }
}
