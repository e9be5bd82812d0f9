// Stand-in for Google Mobile Ads' NativeAd: an ad service that is not rebuilt here; only its
// Image type (a native ad's icon) is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
