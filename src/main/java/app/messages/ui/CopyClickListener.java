/*
 * Copies a message's text through ShareHelper in COPY mode and adds to the adapter's shared action
 * counter, which decides when the interstitial ad is shown.
 */
package app.messages.ui;

import android.view.View;

import app.messages.main.model.Message;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;

class CopyClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;

    CopyClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;

    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(adapter.context, message.getText(), ShareHelper.COPY);
        // Shares the counter with shareMessage and sendToWhatsApp, so copying counts toward the
        // same ad interval.
        adapter.requestCount++;

        //show interstitial ad
        if (adapter.requestCount % adapter.requestInterval == 0) {
            ApplicationLoader.instance.showInterstitial();
        }
    }
}
