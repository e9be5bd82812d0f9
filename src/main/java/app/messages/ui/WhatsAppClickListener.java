/*
 * Forwards a WhatsApp-button click for the message captured at bind time to
 * MessageAdapter.sendToWhatsApp, which also counts it toward the interstitial ad.
 */
package app.messages.ui;

import android.view.View;

import app.messages.main.model.Message;

class WhatsAppClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;

    WhatsAppClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;

    }

    @Override
    public void onClick(View view) {
        adapter.sendToWhatsApp(message);
    }
}
