/*
 * Handles banner ad events for TopicListFragment2's adView. A successful load makes a GONE banner
 * visible. Failures and the other events only reach logAdEvent, whose body is empty, so a failed
 * banner is not loaded again here.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MessageAdListener extends AdListener {
    final TopicListFragment2 fragment;


    MessageAdListener( TopicListFragment2 topicListFragment2 ) {
        fragment = topicListFragment2;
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
        // Only the empty logger runs; no new load is started, unlike the activity's listener.
        logAdEvent( String.format( "Ad failed to load with error code %d.", new Object[]{
                Integer.valueOf( errorCode )
        } ) );
    }

    @Override
    public void onAdLeftApplication() {
        logAdEvent( "Ad left application." );
    }

    @Override
    public void onAdLoaded() {
        logAdEvent( "Ad loaded." );
        // The banner is shown only once an ad has loaded.
        if ( fragment.adView.getVisibility() == View.GONE ) {
            // An INVISIBLE banner is left as it is, because only GONE is tested.
            fragment.adView.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onAdOpened() {
        logAdEvent( "Ad opened." );
    }

}
