package com.ellara.onlinemarathisms.Activities;

import android.view.View;
import android.widget.ImageView;

import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;

/**
 * Like button of the full message screen: toggles the saved like, then shows the icon of the new
 * state.
 */
final class FullMessageLikeClickListener implements View.OnClickListener {
    final FullMessageActivity activity;

    FullMessageLikeClickListener(FullMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareMeDatabaseHelper.getInstance().saveLike(activity.message);
        ImageView likeImageView = (ImageView) activity.findViewById(R.id.likeMessageButton2);
        // The state is read back from the database after the toggle; an id of 0 means no like is
        // stored, and the plain icon shows.
        int likeId = ShareMeDatabaseHelper.getInstance().getLikeId(activity.message.getId());
        likeImageView.setImageResource(likeId != 0 ? R.drawable.liked_msg : R.drawable.like_icon);
    }
}
