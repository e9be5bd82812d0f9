// Stand-in for Google Mobile Ads' AdListener: an ad service that is not rebuilt here; no ad is
// ever delivered, so none of these callbacks is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLeftApplication() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
