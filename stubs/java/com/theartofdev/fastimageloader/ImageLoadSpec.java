// Replacement for FastImageLoader's ImageLoadSpec: a named target size; an image is decoded down
// to about this size.
package com.theartofdev.fastimageloader;

public final class ImageLoadSpec {
    private final String key;
    final int width;
    final int height;

    ImageLoadSpec(String key, int width, int height) {
        this.key = key;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
    }
}
