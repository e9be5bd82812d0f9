/*
 * Copy button handler for the full-message screen: hands whatever text messageView currently shows
 * to ShareHelper in COPY mode.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.ellara.onlinemarathisms.Support.ShareHelper;

class CopyMessageListener implements View.OnClickListener {
    final FullMessageLiveActivity activity;

    CopyMessageListener(FullMessageLiveActivity fullMessageLiveActivity) {
        activity = fullMessageLiveActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(activity, activity.messageView.getText().toString(), ShareHelper.COPY);
    }

}
