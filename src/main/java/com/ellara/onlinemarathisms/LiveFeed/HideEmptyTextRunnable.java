/*
 * Posted to the title view by the adapter, so it runs after layout, when getLineCount has a value.
 * The divider shows only for titles longer than ten lines; otherwise it is GONE.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.view.View;

class HideEmptyTextRunnable implements Runnable {
    final MessageAdapter adapter;
    final MessageAdapter.TextMessageHolder holder;
    HideEmptyTextRunnable(MessageAdapter adapter, MessageAdapter.TextMessageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        int count = holder.titleView.getLineCount();
        if (count > 10) {
            this.holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.holder.dividerView.setVisibility(View.GONE);
        }
    }
}
