// Replacement for FastImageLoader's ImageLoadSpecBuilder: build() registers the spec under its key.
package com.theartofdev.fastimageloader;

import android.app.Application;

public final class ImageLoadSpecBuilder {
    private final String key;
    private final Application application;
    private int width;
    private int height;

    ImageLoadSpecBuilder(String key, Application application) {
        this.key = key;
        this.application = application;
    }

    public ImageLoadSpecBuilder setDimensionByResource(int widthResId, int heightResId) {
        width = application.getResources().getDimensionPixelSize(widthResId);
        height = application.getResources().getDimensionPixelSize(heightResId);
        return this;
    }

    public ImageLoadSpec build() {
        ImageLoadSpec spec = new ImageLoadSpec(key, width, height);
        FastImageLoader.addSpec(spec);
        return spec;
    }
}
