/*
 * Handles the retry click for TopicListFragment2. It shows "Loading..." on loadButton and asks
 * callLoadMessages for messages from lastId instead of from 0.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

class MessageRetryListener implements android.view.View.OnClickListener {
    final TopicListFragment2 fragment;

    MessageRetryListener( TopicListFragment2 topicListFragment2 ) {
        fragment = topicListFragment2;
    }

    @Override
    public void onClick( View view ) {
        fragment.loadButton.setText( "Loading..." );
        TopicListFragment2.callLoadMessages( fragment, fragment.lastId );
    }
}
