/*
 * Click handler that passes the activity's message to its shareMessageAlternate method.
 */
package com.ellara.onlinemarathisms.Activities;

import android.view.View;

/**
 * WhatsApp button of the full message screen.
 */
final class FullMessageWhatsAppClickListener implements View.OnClickListener {
    final FullMessageActivity activity;

    FullMessageWhatsAppClickListener(FullMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity.message is read at click time, not when the listener is built, so the listener
        // follows whichever message is current.
        activity.shareMessageAlternate(activity.message);
    }
}
