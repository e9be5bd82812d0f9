package com.ellara.onlinemarathisms.Activities;

/**
 * Reloads the interstitial both after it is closed and after a load fails, so a fresh ad is always
 * being requested.
 */
class ApplicationLoaderAdListener extends com.google.android.gms.ads.a_2 {
    final ApplicationLoader loader;

    ApplicationLoaderAdListener(ApplicationLoader loader) {
        this.loader = loader;
    }

    public void d() {}

    public void a() {
        loader.loadInterstitial();
    }

    public void a(int errorCode) {
        loader.loadInterstitial();
    }
}
