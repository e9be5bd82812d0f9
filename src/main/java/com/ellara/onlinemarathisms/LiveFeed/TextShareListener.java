/*
 * Shares a text card's content through ShareHelper in SHARE mode. It reads the FeedItem content,
 * which onBindViewHolder fills from the cache outside text-only mode, and counts toward the shared
 * actionCount pacing.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;

class TextShareListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final FeedItem item;
    TextShareListener(MessageAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.share(adapter.context, this.item.getContent(), ShareHelper.SHARE);
        if (this.adapter.actionCount % this.adapter.adInterval == 0) {
            ApplicationLoader.showInterstitial();
        }
        this.adapter.actionCount++;
    }
}
