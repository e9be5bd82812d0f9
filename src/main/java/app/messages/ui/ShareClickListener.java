/*
 * Forwards a share-button click for the message captured at bind time to
 * MessageAdapter.shareMessage, which also counts it toward the interstitial ad.
 */
package app.messages.ui;

import android.view.View;

import app.messages.main.model.Message;

class ShareClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;

    ShareClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;

    }

    @Override
    public void onClick(View view) {
        adapter.shareMessage(message);
    }
}
