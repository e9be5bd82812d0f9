/*
 * Sends the message text through ShareHelper in WHATSAPP mode. It paces interstitials with the
 * adapter's actionClickCount, which the share and save buttons also use.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;

class MessageCopyClickListener implements View.OnClickListener {
    final String text;
    final TopicMessageAdapter adapter;
    MessageCopyClickListener(TopicMessageAdapter topicMessageAdapter, String text) {
        adapter=topicMessageAdapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(adapter.context, text, ShareHelper.WHATSAPP);

        // Interstitial on every second click
        if (adapter.actionClickCount % 2 == 0)
            ApplicationLoader.showInterstitial();

        adapter.actionClickCount++;
    }
}
