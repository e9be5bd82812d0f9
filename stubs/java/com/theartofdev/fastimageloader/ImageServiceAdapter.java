// Replacement for FastImageLoader's image-service adapter type: turns an image URL and a spec into
// the URL actually downloaded.
package com.theartofdev.fastimageloader;

public interface ImageServiceAdapter {
    String convert(String url, ImageLoadSpec spec);
}
