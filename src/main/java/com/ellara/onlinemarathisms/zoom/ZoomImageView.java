/*
 * Zoomable image view that loads a remote image through the fast image loader and shows how far
 * the download has got. loadImage stores the caller's ProgressBar, makes it visible and starts the
 * load on the inner target handler. Each onDraw paints a progress indicator from the handler's
 * downloaded and content-length counts, and window visibility changes are passed on to the
 * handler. The inner target hides the stored ProgressBar when a matching image is delivered, and
 * that bar is only set by loadImage.
 */
package com.ellara.onlinemarathisms.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.theartofdev.fastimageloader.ImageObject;
import com.theartofdev.fastimageloader.ImageRequest;

import com.theartofdev.fastimageloader.target.TargetImageViewHandler;

public class ZoomImageView extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    /**
     * Created during field initialisation, so the handler is bound to this view whichever
     * constructor runs.
     */
    private TargetImageViewHandler imageTarget = new ProgressHidingTarget(this);
    private ProgressBar progressBar;
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String url, String specKey, String altSpecKey, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setVisibility(View.VISIBLE);
        imageTarget.loadImage(url, specKey, altSpecKey, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        com.theartofdev.fastimageloader.target.TargetHelper.drawProgressIndicator(canvas, imageTarget.getDownloaded(), imageTarget.getContentLength());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        imageTarget.onViewVisibilityChanged(visibility);
    }

    /** Hides the progress bar once the requested image has been delivered. */
    private final class ProgressHidingTarget extends TargetImageViewHandler {

        public ProgressHidingTarget(ImageView imageView) {
            super(imageView);
            setInvalidateOnDelivery(true);
        }

        @Override
        protected void onImageLoaded(ImageObject resource, ImageRequest request) {
            super.onImageLoaded(resource, request);
            // The bar is hidden only when the delivered spec key equals the handler's mSpecKey, so
            // an image delivered under any other spec leaves it showing.
            if (resource.getSpec().getKey().equals(mSpecKey)) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
