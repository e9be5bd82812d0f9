/*
 * Sends a text card's content through ShareHelper in WHATSAPP mode, then checks actionCount
 * against adInterval for an interstitial and increments it. Unlike the image path, it does not
 * check storage permission.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;

class TextWhatsAppListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final FeedItem item;
    TextWhatsAppListener(MessageAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.share(adapter.context, this.item.getContent(), ShareHelper.WHATSAPP);
        if (this.adapter.actionCount % this.adapter.adInterval == 0) {
            ApplicationLoader.showInterstitial();
        }
        this.adapter.actionCount++;
    }
}
