/*
 * Share button handler for the full-message screen: hands the text shown in messageView to
 * ShareHelper in SHARE mode, without touching any interstitial counter.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

import com.ellara.onlinemarathisms.Support.ShareHelper;

class ShareMessageListener implements View.OnClickListener {
    final FullMessageLiveActivity activity;

    ShareMessageListener(FullMessageLiveActivity fullMessageLiveActivity) {
        activity = fullMessageLiveActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(activity, activity.messageView.getText().toString(), ShareHelper.SHARE);
    }

}
