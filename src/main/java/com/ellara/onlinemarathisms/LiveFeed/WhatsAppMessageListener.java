/*
 * WhatsApp button handler for the full-message screen: sends the text shown in messageView to
 * ShareHelper in WHATSAPP mode, without touching any interstitial counter.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.ellara.onlinemarathisms.Support.ShareHelper;

class WhatsAppMessageListener implements View.OnClickListener {
    final FullMessageLiveActivity activity;

    WhatsAppMessageListener(FullMessageLiveActivity fullMessageLiveActivity) {
        activity = fullMessageLiveActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(activity, activity.messageView.getText().toString(), ShareHelper.WHATSAPP);
    }

}
