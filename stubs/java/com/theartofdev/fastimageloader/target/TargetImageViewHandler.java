// Replacement for FastImageLoader's TargetImageViewHandler: loads an image URL into an ImageView.
// The download runs in the background; the image is set on the main thread, and only the latest
// request of the view is delivered, so an older, slower download never overwrites a newer one.
package com.theartofdev.fastimageloader.target;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.theartofdev.fastimageloader.FastImageLoader;
import com.theartofdev.fastimageloader.ImageObject;
import com.theartofdev.fastimageloader.ImageRequest;

public class TargetImageViewHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView mImageView;
    protected String mUrl;
    protected String mSpecKey;
    private ImageRequest mRequest;
    private boolean mInvalidateOnDelivery;

    public TargetImageViewHandler(ImageView imageView) {
        mImageView = imageView;
    }

    public void setInvalidateOnDelivery(boolean invalidateOnDelivery) {
        mInvalidateOnDelivery = invalidateOnDelivery;
    }

    public long getContentLength() {
        return mRequest != null ? mRequest.getContentLength() : 0;
    }

    public long getDownloaded() {
        return mRequest != null ? mRequest.getDownloaded() : 0;
    }

    /**
     * Starts loading url for the spec; the same url and spec again is not reloaded unless forced.
     * altSpecKey is not used: nothing is cached here, so there is no other image to show first.
     */
    public void loadImage(String url, String specKey, String altSpecKey, boolean force) {
        if (!force && TextUtils.equals(url, mUrl) && TextUtils.equals(specKey, mSpecKey)) {
            return;
        }
        mUrl = url;
        mSpecKey = specKey;
        final ImageRequest request = new ImageRequest(url, FastImageLoader.getSpec(specKey));
        mRequest = request;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            final ImageObject image = request.load(mImageView);
            if (image != null) {
                mainHandler.post(() -> {
                    if (request == mRequest) {
                        onImageLoaded(image, request);
                    }
                });
            }
        });
    }

    /** The download goes on while the view is hidden, so there is nothing to do here. */
    public void onViewVisibilityChanged(int visibility) {}

    protected void onImageLoaded(ImageObject image, ImageRequest request) {
        // A plain BitmapDrawable: the app's save and share buttons read the picture back from it.
        mImageView.setImageDrawable(new BitmapDrawable(mImageView.getResources(), image.getBitmap()));
        if (mInvalidateOnDelivery) {
            mImageView.invalidate();
        }
    }
}
