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
        // The cast holds only while the row's drawable is a BitmapDrawable; a placeholder of
        // another kind throws here.
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        adapter.shareToWhatsApp(bitmap);
    }
}
