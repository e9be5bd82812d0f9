/*
 * Clicking opens the clicked message's category by passing the category number captured at bind
 * time to TopicMessageAdapter.callOpenCategory.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final CategoryMessage message;
    final TopicMessageAdapter adapter;
    MessageClickListener(TopicMessageAdapter topicMessageAdapter, CategoryMessage message) {
        adapter=topicMessageAdapter;
        this.message=message;
    }

    @Override
    public void onClick(View view) {
        TopicMessageAdapter.callOpenCategory(adapter, message.getCategory());
    }
}
