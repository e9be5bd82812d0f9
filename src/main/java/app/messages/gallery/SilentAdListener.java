package app.messages.gallery;

/**
 * Native ad load listener: a failed native ad leaves the feed without that ad slot.
 */
class SilentAdListener extends com.google.android.gms.ads.AdListener {
    final ImageListFragment fragment;
    SilentAdListener(ImageListFragment fragment) { this.fragment = fragment; }
    @Override public void onAdFailedToLoad(int errorCode) {
        // Silently handle the failure to load an ad
    }
}
