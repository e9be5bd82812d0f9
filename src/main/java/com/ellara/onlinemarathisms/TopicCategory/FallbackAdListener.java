package com.ellara.onlinemarathisms.TopicCategory;

import com.google.android.gms.ads.AdListener;

/**
 * Passes native ad load failures on to the activity.
 */
class FallbackAdListener extends AdListener {
    final CategoryMessageActivity activity;

    FallbackAdListener( CategoryMessageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad( int errorCode ) {
        activity.onAdLoadFailed();
    }
}
