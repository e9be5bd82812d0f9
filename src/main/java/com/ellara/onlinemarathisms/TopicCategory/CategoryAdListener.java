/*
 * Handles banner ad events for CategoryMessageActivity. A failed load makes the activity's adView
 * load the AdRequest given at construction once more. A successful load makes a GONE banner
 * visible. Every event also passes a text to logAdEvent, whose body is empty.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class CategoryAdListener extends AdListener {
    /**
     * Stored so that each reload after a failure reuses the request given at construction.
     */
    final AdRequest adRequest;
    final CategoryMessageActivity activity;


    CategoryAdListener( CategoryMessageActivity activity, AdRequest adRequest ) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    private void logAdEvent( String message ) {
        // Ad events are not logged.
    }

    @Override
    public void onAdClosed() {
        logAdEvent( "Ad closed." );
    }

    @Override
    public void onAdFailedToLoad( int errorCode ) {
        logAdEvent( String.format( "Ad failed to load with error code %d.", new Object[]{
                Integer.valueOf( errorCode )
        } ) );
        // Retries the banner with the same request.
        activity.adView.loadAd( adRequest );
    }

    @Override
    public void onAdLeftApplication() {
        logAdEvent( "Ad left application." );
    }

    @Override
    public void onAdLoaded() {
        logAdEvent( "Ad loaded." );
        // Only GONE is tested, so a banner that is INVISIBLE stays hidden.
        if ( activity.adView.getVisibility() == View.GONE ) {
            activity.adView.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onAdOpened() {
        logAdEvent( "Ad opened." );
    }

}
