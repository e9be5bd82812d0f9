/*
 * Fetches the page after the fragment's lastRequestId and changes the button's label until
 * onResult resets the text and hides the button.
 */
package app.messages.gallery;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ImageListFragment fragment;
    LoadMoreClickListener(ImageListFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.loadImages(fragment.lastRequestId);
        fragment.loadMoreButton.setText("लोड हो रहा है...");
    }
}
