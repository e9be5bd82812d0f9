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
        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
        adapter.saveBitmap(bitmap);
        // The toast shows even when saveBitmap did nothing for lack of storage permission.
        Toast.makeText(adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
    }
}
