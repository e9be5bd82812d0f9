/*
 * On click, asks ApplicationLoader to show an interstitial and then finishes ZoomActivity, closing
 * the zoom screen.
 */
package com.ellara.onlinemarathisms.zoom;

import android.view.View;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

class CloseClickListener implements View.OnClickListener {
    final ZoomActivity activity;

    CloseClickListener(ZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApplicationLoader.showInterstitial();
        activity.finish();
    }
}
