/*
 * Copies a text card's content through ShareHelper, then applies the adapter's shared interstitial
 * pacing. The ad shows when actionCount, read before it is incremented, is a multiple of
 * adInterval.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;

class TextCopyListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final FeedItem item;
    TextCopyListener(MessageAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.share(adapter.context, this.item.getContent(), ShareHelper.COPY);
        if (this.adapter.actionCount % this.adapter.adInterval == 0) {
            ApplicationLoader.showInterstitial();
        }
        this.adapter.actionCount++;
    }
}
