package com.ellara.onlinemarathisms.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import c.e.a.j;
import c.e.a.m;

import com.theartofdev.fastimageloader.target.e;

public class ZoomImageView extends d.a.a.a.d_2 {

    /**
     * Created during field initialisation, so every loadImage call on this view reuses the same
     * target.
     */
    private e imageTarget = new ProgressHidingTarget(this);
    private ProgressBar progressBar;
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The progress bar is stored and shown before the request starts, so the target can hide this
     * bar when the image arrives.
     */
    public void loadImage(String url, String largeUrl, String filePath, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setVisibility(View.VISIBLE);
        imageTarget.a(url, largeUrl, filePath, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs after super.onDraw so this extra drawing is layered over the image.
        com.theartofdev.fastimageloader.target.d_2.a(canvas, imageTarget.f(), imageTarget.e());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Passes window visibility changes on to the target.
        imageTarget.a(visibility);
    }

    /** Hides the progress bar once the requested image has been delivered. */
    private final class ProgressHidingTarget extends e {

        public ProgressHidingTarget(ImageView imageView) {
            super(imageView);
            b(true);
        }

        @Override
        protected void b(m resource, j myModel) {
            super.b(resource, myModel);
            // Only a delivery that passes this comparison hides the bar; any other delivery leaves
            // it visible.
            if (resource.d().d().equals(c_4)) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
