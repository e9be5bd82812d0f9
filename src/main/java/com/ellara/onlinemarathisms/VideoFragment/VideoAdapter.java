/*
 * Binds a mixed list of video items and native ads to a RecyclerView, choosing each row's layout
 * by whether the item is a UnifiedNativeAd. Binding also drives paging. When the row five from the
 * end is bound, the adapter asks the listener to load more after the last video's id. When the
 * last row is bound, it reports that more may be available. Clicking a video tile opens
 * VideoPlayActivity with the tile's URLs, its position and a running click count. The list is the
 * caller's own reference, so items the caller adds appear after notifyDataSetChanged.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import app.messages.main.holders.AdViewHolder;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public HashMap<Integer, Integer> indexMap = new HashMap<>();
    private int selectedIndex = -1;

    private RecyclerView recyclerView;
    private Context context;
    private List<Object> items;
    /**
     * Counts video clicks for the life of this adapter and is sent to the player as the adsCount
     * extra.
     */
    private int adsCount = 0;

    public VideoAdapter(List<Object> data, Context c, RecyclerView rView) {
        items=data;
        context=c;
        recyclerView=rView;

    }
    int pendingCount = 0;
    @Override
    public int getItemViewType(int position) {
        try {
            return items.get(position) instanceof UnifiedNativeAd ? 1 : 0;
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the native ad layout into an AdViewHolder; every other type gets the
        // video tile layout in a VideoViewHolder.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_video_feed_item, parent, false);
        return new VideoViewHolder(v);
    }

    /**
     * Fills an ad view from the ad's assets. Headline, body and call to action are always set.
     * Icon, price, store, star rating and advertiser are set INVISIBLE when absent, so they keep
     * their space and the layout does not shift.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder == null) {
                return;
            }
            final int viewType = getItemViewType(position);
            VideoItem videoItem;
            if (viewType != 1) {
                videoItem = (VideoItem) items.get(position);
                VideoViewHolder vh = (VideoViewHolder) holder;
                // The default photo shows until the thumbnail at imageUrl loads under the
                // ImageSpec spec.
                vh.thumbnail.setPlaceholder(context.getResources().getDrawable(R.drawable.default_photo));
                vh.thumbnail.loadImage(videoItem.imageUrl, "ImageSpec");
            } else {
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                populateAdView(nativeAd, ((AdViewHolder) holder).getAdView());
            }
            // Indices that are multiples of 6 hold ads, so step back to the previous video.
            if (position == items.size() - 5) {
                // Example: with 13 items, binding position 8 sets index to 12; 12 is a multiple of
                // 6, so it steps to 11 and that video's id becomes the cursor. With fewer than
                // five items this trigger never fires, since size minus 5 is negative.
                int index = (items.size() - 1);
                if(index%6 == 0) {
                    index--;
                }
                videoItem = (VideoItem) items.get(index);

                // Without a listener both paging triggers do nothing.
                if(listener != null) {
                    listener.onLoadMore(videoItem.id);
                }
            }

            // When the final row is bound, the same last-video id goes to onMoreAvailable, which
            // the fragment uses to store the cursor and show its load button.
            if(items.size() - 1 == position) {
                int index = (items.size() - 1);
                if(index%6 == 0) {
                    index--;
                }
                videoItem = (VideoItem) items.get(index);

                if(listener != null) {
                    listener.onMoreAvailable(videoItem.getId());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the paging callbacks; it stays null until setListener is called, and each trigger
     * checks it before calling.
     */
    private VideoAdapterListener listener;


    public void setListener(VideoAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the id of the last video in the list, used as the cursor for the next
     * request.
     */
    public interface VideoAdapterListener {
        void onLoadMore(long cursor);
        void onMoreAvailable(long cursor);
    }

    /**
     * Holds a video tile's thumbnail and handles clicks on the whole tile.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TargetImageView thumbnail;
        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (TargetImageView) itemView.findViewById(R.id.video_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // The position is resolved from the clicked view at click time, so it reflects
                // inserts made since binding. An invalid position or a non-video item makes the
                // lookup or cast throw, and the catch below prints it.
                int index = recyclerView.getChildAdapterPosition(view);
                VideoItem item = (VideoItem) items.get(index);
                // The count is incremented before the intent is built, so the first click sends 1.
                adsCount++;
                Intent in = new Intent(context, VideoPlayActivity.class);
                in.putExtra("video_url", item.url);
                in.putExtra("image_url", item.imageUrl);
                in.putExtra("adsCount", adsCount);
                in.putExtra("position", index);

                context.startActivity(in);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
