package app.messages.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Click listener of an image row's share button: hands the shown picture to the adapter's general
 * share.
 */
class ShareListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final ImageAdapter.ImageViewHolder holder;
    ShareListener(ImageAdapter adapter, ImageAdapter.ImageViewHolder holder) { this.adapter = adapter; this.holder = holder; }
    @Override
    public void onClick(View v) {
        // Takes the bitmap currently displayed, so it shares whatever has loaded, placeholder
        // included; with no picture shown yet nothing is shared.
        if (!(holder.image.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        adapter.shareBitmap(bitmap);
    }
}
