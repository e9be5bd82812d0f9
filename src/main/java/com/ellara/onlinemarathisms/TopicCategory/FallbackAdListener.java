package com.ellara.onlinemarathisms.TopicCategory;

import com.google.android.gms.ads.AdListener;

/**
 * On a native ad load failure, the activity loads native ads again.
 */
class FallbackAdListener extends AdListener {
    final CategoryMessageActivity activity;

    FallbackAdListener( CategoryMessageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad( int errorCode ) {
        activity.loadNativeAds();
    }
}
