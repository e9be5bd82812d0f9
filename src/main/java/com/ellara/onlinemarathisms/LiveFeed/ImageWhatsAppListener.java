/*
 * Button handler on an image card: takes the bitmap currently shown in the holder's image view and
 * hands it to the adapter for WhatsApp sharing. The adapter checks storage permission and counts
 * the action toward interstitials.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ImageWhatsAppListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.ImageMessageHolder holder;
    ImageWhatsAppListener(MessageAdapter adapter, MessageAdapter.ImageMessageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the view holds a BitmapDrawable, for example before the image
        // has loaded.
        if (!(holder.image.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        adapter.shareImageToWhatsApp(bitmap);
    }
}
