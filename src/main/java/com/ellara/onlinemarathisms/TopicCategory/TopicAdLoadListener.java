/*
 * Inserts each loaded native ad into TopicListFragment2's messages at index adCount times 6, then
 * refreshes the adapter. Example: with adCount 2 and 15 messages the ad goes to index 12 and
 * adCount becomes 3. With 10 messages the ad is dropped and adCount stays at 2.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class TopicAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final TopicListFragment2 fragment;

    TopicAdLoadListener(TopicListFragment2 topicListFragment2) {
        fragment = topicListFragment2;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Every sixth slot holds an ad.
        int pos = fragment.adCount * 6;
        if (pos < fragment.messages.size()) {
            fragment.messageAdapter.addItem(pos, nativeAd);
            fragment.messageAdapter.notifyDataSetChanged();
            fragment.adCount++;
        }
    }
}
