/*
 * On click, takes the Bitmap out of the ZoomImageView's current drawable and hands it to
 * ZoomActivity.shareImage.
 */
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
        // Nothing is shared until the picture has arrived as a BitmapDrawable.
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) return;
        // The cast relies on the instanceof check above, which a null drawable also fails, so a
        // missing image never reaches shareImage.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        activity.shareImage(bitmap);
    }
}
