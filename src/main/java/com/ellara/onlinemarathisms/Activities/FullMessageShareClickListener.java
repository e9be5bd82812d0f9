/*
 * Click handler that passes the activity's message to its shareMessageDefault method.
 */
package com.ellara.onlinemarathisms.Activities;

import android.view.View;

/**
 * Share button of the full message screen.
 */
final class FullMessageShareClickListener implements View.OnClickListener {
    final FullMessageActivity activity;

    FullMessageShareClickListener(FullMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity.message is read at click time, so a message set after the listener was built is
        // the one shared.
        activity.shareMessageDefault(activity.message);
    }
}
