package app.messages.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

/**
 * Click listener of an image row's save button: stores the shown picture and confirms with a
 * toast.
 */
class SaveListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final ImageAdapter.ImageViewHolder holder;
    SaveListener(ImageAdapter adapter, ImageAdapter.ImageViewHolder holder) { this.adapter = adapter; this.holder = holder; }
    @Override
    public void onClick(View v) {
        // Nothing is saved while the row shows no picture yet.
        if (!(holder.image.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        // The toast shows only when saveBitmap saved, not when storage permission is missing.
        if (adapter.saveBitmap(bitmap))
            Toast.makeText(adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
    }
}
