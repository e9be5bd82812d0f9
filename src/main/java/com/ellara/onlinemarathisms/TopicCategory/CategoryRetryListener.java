/*
 * Handles the retry click for CategoryMessageActivity. It shows "Loading..." on the load-more
 * button and requests messages from lastItemId rather than starting again from 0.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.view.View;

class CategoryRetryListener implements android.view.View.OnClickListener {
    final CategoryMessageActivity activity;

    CategoryRetryListener( CategoryMessageActivity activity ) {

        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.loadMoreButton.setText( "Loading..." );
        activity.loadMessages( activity.lastItemId );
    }
}
