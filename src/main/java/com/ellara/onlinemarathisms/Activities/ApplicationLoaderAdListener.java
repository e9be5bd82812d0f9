/*
 * Keeps ApplicationLoader's interstitial reloading. Whenever an ad is closed or fails to load, it
 * asks the loader for a new one; a successful load does nothing.
 */
package com.ellara.onlinemarathisms.Activities;

class ApplicationLoaderAdListener extends com.google.android.gms.ads.AdListener {
    final ApplicationLoader loader;

    ApplicationLoaderAdListener(ApplicationLoader loader) {
        this.loader = loader;
    }

    public void onAdLoaded() {}

    public void onAdClosed() {
        loader.loadInterstitial();
    }

    public void onAdFailedToLoad(int errorCode) {
        loader.loadInterstitial();
    }
}
