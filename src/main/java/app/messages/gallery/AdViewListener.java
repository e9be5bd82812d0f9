/*
 * Reacts to the fragment's banner ad events. Every event is passed to logAdEvent, whose body is
 * empty. A successful load also makes the fragment's adView visible if it was GONE, so the banner
 * takes no space until an ad arrives.
 */
package app.messages.gallery;

import android.view.View;

class AdViewListener extends com.google.android.gms.ads.AdListener {
    final ImageListFragment fragment;
    AdViewListener(ImageListFragment fragment) { this.fragment = fragment; }
    private void logAdEvent(String message) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
        logAdEvent(String.format("Ad failed to load with error code %d.", errorCode));
    }

    @Override
    public void onAdLoaded() { logAdEvent("Ad loaded.");
        if(fragment.adView.getVisibility() == View.GONE){
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdOpened() { logAdEvent("Ad opened."); }

    @Override
    public void onAdLeftApplication() { logAdEvent("Ad left application."); }

    @Override
    public void onAdClosed() { logAdEvent("Ad closed."); }
}
