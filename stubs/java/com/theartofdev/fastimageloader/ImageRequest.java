// Replacement for FastImageLoader's ImageRequest: one download of an image URL for a spec, with its
// progress; load() runs on a background thread.
package com.theartofdev.fastimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ImageRequest {
    private final String url;
    private final ImageLoadSpec spec;
    private volatile long contentLength;
    private volatile long downloaded;

    public ImageRequest(String url, ImageLoadSpec spec) {
        this.url = url;
        this.spec = spec;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /**
     * Downloads and decodes the image, redrawing progressView as bytes arrive; returns null when the
     * download or the decoding fails.
     */
    public ImageObject load(View progressView) {
        try {
            URLConnection connection = new URL(FastImageLoader.adapter.convert(url, spec)).openConnection();
            contentLength = connection.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    progressView.postInvalidate();
                }
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (spec.width > 0 && spec.height > 0
                    && options.outWidth / (options.inSampleSize * 2) >= spec.width
                    && options.outHeight / (options.inSampleSize * 2) >= spec.height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            return bitmap != null ? new ImageObject(spec, bitmap) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
