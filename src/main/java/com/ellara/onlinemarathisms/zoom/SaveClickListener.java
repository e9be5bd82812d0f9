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
        // As with sharing, the drawable must be a non-null BitmapDrawable, or this line throws
        // before saveImage is reached.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        activity.saveImage(bitmap);
    }
}
