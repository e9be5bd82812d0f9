package com.ellara.onlinemarathisms.zoom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ZoomActivity activity;
    final ZoomImageView imageView;

    ShareClickListener(ZoomActivity activity, ZoomImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // The drawable must be a non-null BitmapDrawable. A null drawable throws
        // NullPointerException, and any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        activity.shareImage(bitmap);
    }
}
