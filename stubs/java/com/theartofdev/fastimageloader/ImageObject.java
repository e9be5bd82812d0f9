// Replacement for FastImageLoader's ImageObject: a decoded image and the spec it was loaded for.
package com.theartofdev.fastimageloader;

import android.graphics.Bitmap;

public final class ImageObject {
    private final ImageLoadSpec spec;
    private final Bitmap bitmap;

    ImageObject(ImageLoadSpec spec, Bitmap bitmap) {
        this.spec = spec;
        this.bitmap = bitmap;
    }

    public ImageLoadSpec getSpec() {
        return spec;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
