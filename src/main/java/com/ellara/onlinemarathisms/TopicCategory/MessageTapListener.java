/*
 * A tap passes the category of the message captured at bind time to
 * TopicMessageAdapter.callOpenCategory, which opens that category.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

class MessageTapListener implements View.OnClickListener {
    final CategoryMessage message;
    final TopicMessageAdapter adapter;

    MessageTapListener(TopicMessageAdapter topicMessageAdapter, CategoryMessage message) {
        adapter = topicMessageAdapter;
        this.message = message;

    }

    @Override
    public void onClick(View view) {
        TopicMessageAdapter.callOpenCategory(adapter, message.getCategory());
    }
}
