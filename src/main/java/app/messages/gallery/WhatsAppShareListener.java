package app.messages.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

// Click listener of an image row's WhatsApp button: shares the shown picture to WhatsApp.
class WhatsAppShareListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final ImageAdapter.ImageViewHolder holder;
    WhatsAppShareListener(ImageAdapter adapter, ImageAdapter.ImageViewHolder holder) { this.adapter = adapter; this.holder = holder; }
    @Override
    public void onClick(View v) {
        // Only a BitmapDrawable can be shared; with any other drawable, or none, nothing is sent.
        if (!(holder.image.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        adapter.shareToWhatsApp(bitmap);
    }
}
