package app.messages.gallery;

/**
 * Native ad load listener: a failed native ad leaves the feed without that ad slot.
 */
class SilentAdListener extends com.google.android.gms.ads.a_2 {
    final ImageListFragment fragment;
    SilentAdListener(ImageListFragment fragment) { this.fragment = fragment; }
    @Override public void a(int errorCode) {
        // Silently handle the failure to load an ad
    }
}
