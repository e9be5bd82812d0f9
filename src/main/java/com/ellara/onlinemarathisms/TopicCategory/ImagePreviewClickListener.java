package com.ellara.onlinemarathisms.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shares the bitmap currently in the holder's image view directly. It assumes the drawable is a
 * BitmapDrawable, or the cast fails.
 */
class ImagePreviewClickListener implements View.OnClickListener {
    final TopicMessageAdapter.ImageMessageHolder holder;
    final TopicMessageAdapter adapter;
    ImagePreviewClickListener(TopicMessageAdapter topicMessageAdapter, TopicMessageAdapter.ImageMessageHolder imageMessageHolder) {
        adapter=topicMessageAdapter;
        holder=imageMessageHolder;
    }

    @Override
    public void onClick(View view) {
        Bitmap imagePhoto = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
        TopicMessageAdapter.callShareImageDirect(adapter, imagePhoto);
    }
}
