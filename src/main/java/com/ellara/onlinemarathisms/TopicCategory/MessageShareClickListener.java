package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;

/**
 * Shares the text. The adapter's shared actionClickCount counter paces interstitials across all
 * three action buttons.
 */
class MessageShareClickListener implements View.OnClickListener {
    final String text;
    final TopicMessageAdapter adapter;

    MessageShareClickListener(TopicMessageAdapter topicMessageAdapter, String text) {
        adapter = topicMessageAdapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(adapter.context, text, ShareHelper.SHARE);
        // Interstitial on every second click
        if (adapter.actionClickCount % 2 == 0)
            ApplicationLoader.showInterstitial();

        // The counter starts wherever the adapter left it, so with 0 the first, third and later
        // odd-numbered clicks show the ad.
        adapter.actionClickCount++;
    }
}
