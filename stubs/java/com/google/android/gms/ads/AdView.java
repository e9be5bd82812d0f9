// Stand-in for Google Mobile Ads' AdView (banner): an ad service that is not rebuilt here; it
// delivers no ad and calls no listener, so a banner that starts GONE stays GONE.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the listener; Google's banner calls it when an ad loads or fails.
     */
    public void setAdListener(AdListener adListener) {}

    public void loadAd(AdRequest request) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
