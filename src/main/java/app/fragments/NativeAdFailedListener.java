package app.fragments;

/**
 * Native ad load listener: a failed native ad leaves the list without that ad slot.
 */
class NativeAdFailedListener extends com.google.android.gms.ads.AdListener {
    final HomeFragment fragment;
    NativeAdFailedListener(HomeFragment fragment) { this.fragment = fragment; }
    /**
     * No new request is made here, unlike the picture category screen, which asks for native ads
     * again.
     */
    @Override public void onAdFailedToLoad(int errorCode) {
        // Silently handle the failure to load an ad
    }
}
