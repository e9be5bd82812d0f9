package com.ellara.onlinemarathisms.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shares the bitmap currently in the holder's image view; nothing happens until the drawable is a
 * BitmapDrawable.
 */
class ImageShareClickListener implements View.OnClickListener {
    final TopicMessageAdapter.ImageMessageHolder holder;
    final TopicMessageAdapter adapter;
    ImageShareClickListener(TopicMessageAdapter topicMessageAdapter, TopicMessageAdapter.ImageMessageHolder imageMessageHolder) {
        adapter=topicMessageAdapter;
        holder=imageMessageHolder;
    }

    @Override
    public void onClick(View view) {
        if (!(holder.imageView.getDrawable() instanceof BitmapDrawable)) return;
        Bitmap imagePhoto = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
        adapter.shareImage(imagePhoto);
    }
}
