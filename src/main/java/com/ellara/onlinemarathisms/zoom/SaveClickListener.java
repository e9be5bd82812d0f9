/*
 * On click, takes the Bitmap out of the ZoomImageView's current drawable and hands it to
 * ZoomActivity.saveImage.
 */
package com.ellara.onlinemarathisms.zoom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ZoomActivity activity;
    final ZoomImageView imageView;

    SaveClickListener(ZoomActivity activity, ZoomImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // As with sharing, nothing is saved until the drawable is a BitmapDrawable.
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) return;
        // The cast relies on the instanceof check above, which a null drawable also fails, so a
        // missing image never reaches saveImage.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        activity.saveImage(bitmap);
    }
}
