package com.ellara.onlinemarathisms.LiveFeed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shares the image currently displayed in the holder's view through the general share flow.
 */
class ImageShareListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.ImageMessageHolder holder;
    ImageShareListener(MessageAdapter adapter, MessageAdapter.ImageMessageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the view holds a BitmapDrawable, for example before the image
        // has loaded.
        if (!(holder.image.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        adapter.shareImage(bitmap);
    }
}
