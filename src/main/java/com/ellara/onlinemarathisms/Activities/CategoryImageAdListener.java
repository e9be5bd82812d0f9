package com.ellara.onlinemarathisms.Activities;

import android.view.View;

/**
 * Banner listener of the picture category screen; it only shows the banner once an ad has loaded.
 */
class CategoryImageAdListener extends com.google.android.gms.ads.AdListener {
    final CategoryImageList activity;

    CategoryImageAdListener(CategoryImageList activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        // A banner already shown or set INVISIBLE is left alone; a failed load keeps it as it was.
        if (activity.adView.getVisibility() == View.GONE) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
