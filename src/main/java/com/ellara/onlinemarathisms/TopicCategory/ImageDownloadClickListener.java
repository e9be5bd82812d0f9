package com.ellara.onlinemarathisms.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Takes the bitmap currently shown by the holder and hands it to the adapter to save; nothing
 * happens until the image view holds a BitmapDrawable.
 */
class ImageDownloadClickListener implements View.OnClickListener {
    final TopicMessageAdapter.ImageMessageHolder holder;
    final TopicMessageAdapter adapter;
    ImageDownloadClickListener(TopicMessageAdapter topicMessageAdapter, TopicMessageAdapter.ImageMessageHolder imageMessageHolder) {
        adapter=topicMessageAdapter;
        holder=imageMessageHolder;
    }

    @Override
    public void onClick(View view) {
        if (!(holder.imageView.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap imagePhoto = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
        adapter.saveImage(imagePhoto);
    }
}
