/*
 * Backs a RecyclerView feed whose list mixes FeedItem messages with UnifiedNativeAd objects,
 * inflating an image card, a text card or a native ad card for each entry. Binding fills each card
 * and attaches small listener objects that call back into the adapter. A PagingListener hears when
 * binding nears or reaches the end. In text-only mode the text comes from each FeedItem; otherwise
 * it is looked up in LiveFeedDatabase by id and type and written back into the item. actionCount,
 * shared by the save, share, copy and WhatsApp actions on cards, paces interstitials.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;
import com.ellara.onlinemarathisms.Support.StoragePermissionHelper;
import com.ellara.onlinemarathisms.zoom.ZoomActivity;
import com.theartofdev.fastimageloader.target.TargetImageView;

import app.messages.main.holders.AdViewHolder;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> messages;
    private boolean textOnly;
    Context context;
    /**
     * Counts actions starting at 1. An interstitial shows when the count before incrementing is a
     * multiple of adInterval, so with the default 5 the 5th, 10th and 15th actions each trigger
     * one.
     */
    int actionCount = 1;
    private RecyclerView recyclerView;
    private int startIndex = 1;
    int adInterval = 5;
    private PagingListener listener;
    private boolean whatsAppPending;

    public MessageAdapter(ArrayList<Object> messages, Context context, RecyclerView recyclerView, boolean textOnly) {
        this.messages = messages;
        this.context = context;
        this.recyclerView = recyclerView;
        this.textOnly = textOnly;
    }

    public void setListener(PagingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 0 gets an image card and 2 a native ad card. Every other value, including the
        // 1 returned for text items and on errors, gets a text card.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_image_layout, parent, false);
                return new ImageMessageHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new AdViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_message_layout, parent, false);
                return new TextMessageHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            String msgString;
            // Ad entries are cast straight to UnifiedNativeAd. Any failure while binding is caught
            // and printed at the end.
            if (getItemViewType(position) != 2) {
                FeedItem currentMsg = (FeedItem) this.messages.get(position);
                if (textOnly) {
                    msgString = currentMsg.getContent();
                } else {
                    // The result is stored back in the item, so the text listeners, which read
                    // getContent, see the same text; a cache miss stores null.
                    msgString = LiveFeedDatabase.getMessage(currentMsg.getId(), currentMsg.getType());
                    currentMsg.setContent(msgString);
                }
                if (currentMsg.getType() == 0) {
                    ImageMessageHolder imageHolder = (ImageMessageHolder) holder;
                    imageHolder.image.setPlaceholder(this.context.getResources().getDrawable(R.drawable.default_photo));
                    if (msgString != null) {
                        imageHolder.image.loadImage(msgString, "ImageSpec");
                    }
                    imageHolder.saveButton.setOnClickListener(new ImageSaveListener(this, imageHolder));
                    imageHolder.whatsAppButton.setOnClickListener(new ImageWhatsAppListener(this, imageHolder));
                    imageHolder.shareButton.setOnClickListener(new ImageShareListener(this, imageHolder));
                } else {
                    TextMessageHolder textHolder = (TextMessageHolder) holder;
                    if (msgString != null) {
                        textHolder.messageView.setText(msgString);
                        textHolder.titleView.setText(msgString);
                    }
                    // Posted so that the line count is read after the title has been laid out.
                    textHolder.titleView.post(new HideEmptyTextRunnable(this, textHolder));
                    textHolder.copyButton.setOnClickListener(new TextCopyListener(this, currentMsg));
                    textHolder.whatsAppButton.setOnClickListener(new TextWhatsAppListener(this, currentMsg));
                    textHolder.shareButton.setOnClickListener(new TextShareListener(this, currentMsg));
                }
            } else {
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) this.messages.get(position);

                AdViewHolder adViewHolder = (AdViewHolder) holder;
                UnifiedNativeAdView adView = adViewHolder.getAdView();
                bindAd(nativeAd, adView);
            }
            // Text-only mode reports every bound position, not an id, to onNearEndShown and skips
            // the id-based paging below.
            if (textOnly) {
                if (listener != null) {
                    listener.onNearEndShown(position);
                }
                return;
            }
            // Fires when the entry five from the end is bound and reports the id of the last
            // message. For example, with 13 entries this runs at position 8; lastIndex is 12, a
            // multiple of 6, so the entry at 11 is used, because an index that is a multiple of 6
            // is treated as an ad slot.
            if ((this.messages.size() - 5) == position) {
                int lastIndex = this.messages.size() - 1;
                int lastMessageIndex = lastIndex % 6 == 0 ? lastIndex - 1 : lastIndex;
                FeedItem finalMessage = (FeedItem) this.messages.get(lastMessageIndex);
                if (listener != null) {
                    listener.onNearEndShown(finalMessage.getId());
                }
            }

            // Binding the very last entry reports the last-message id, chosen the same way,
            // through onLastItemShown.
            if ((this.messages.size() - 1) == position) {
                int lastIndex = this.messages.size() - 1;
                int lastMessageIndex = lastIndex % 6 == 0 ? lastIndex - 1 : lastIndex;
                FeedItem finalMessage = (FeedItem) this.messages.get(lastMessageIndex);
                if (listener != null) {
                    listener.onLastItemShown(finalMessage.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only when checkWriteStoragePermission returns true; otherwise nothing is saved and
     * actionCount does not advance. It also clears the WhatsApp-pending flag.
     */
    void saveImage(Bitmap bitmap) {
        this.whatsAppPending = false;
        if (StoragePermissionHelper.checkWriteStoragePermission(this.context)) {
            ShareHelper.share(this.context, bitmap, ShareHelper.SAVE_PHOTO);
            if (this.actionCount % this.adInterval == 0) {
                ApplicationLoader.showInterstitial();
            }
            this.actionCount++;
        }
    }

    /**
     * Uses the same permission gate and interstitial pacing as saveImage, but calls ShareHelper in
     * SHARE mode. An exception from ShareHelper is caught before actionCount advances.
     */
    public void shareImage(Bitmap image) {
        this.whatsAppPending = false;
        if (StoragePermissionHelper.checkWriteStoragePermission(this.context)) {
            try {
                ShareHelper.share(this.context, image, ShareHelper.SHARE);
                if (this.actionCount % this.adInterval == 0) {
                    ApplicationLoader.showInterstitial();
                }
                this.actionCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void shareImageToWhatsApp(Bitmap image) {
        // Set before the permission check, so the WhatsApp request is recorded even when
        // permission is not granted.
        this.whatsAppPending = true;
        if (StoragePermissionHelper.checkWriteStoragePermission(this.context)) {
            try {
                ShareHelper.share(this.context, image, ShareHelper.WHATSAPP);
                if (this.actionCount % this.adInterval == 0) {
                    ApplicationLoader.showInterstitial();
                }
                this.actionCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Ads map to 2, FeedItems of type 0 to 0 and all other FeedItem types to 1. An entry
            // that is neither, or a bad position, falls back to 1 after the exception is printed.
            if (this.messages.get(position) instanceof UnifiedNativeAd) {
                return 2;
            }
            int type = ((FeedItem) this.messages.get(position)).getType();
            switch (type) {
                case 0:
                    return 0;
                default:
                    return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void insertItem(int position, Object item) {
        // Position 1 appends to the end of the list instead of inserting at index 1, and every
        // other position inserts there and shifts later entries. No notify call is made, so the
        // caller must notify the RecyclerView.
        if (position == 1) {
            this.messages.add(item);
        } else {
            this.messages.add(position, item);
        }
    }

    /**
     * Holds the views of a text card; tapping the card itself opens FullMessageLiveActivity.
     */
    public class TextMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView messageView;
        TextView titleView;
        TextView dividerView;
        Button copyButton;
        Button whatsAppButton;
        Button shareButton;

        public TextMessageHolder(View v) {
            super(v);

            messageView = v.findViewById(R.id.messageTextView);
            titleView = v.findViewById(R.id.titleTextView);
            dividerView = v.findViewById(R.id.horizontal_line);

            copyButton = v.findViewById(R.id.msgCopyButton);
            whatsAppButton = v.findViewById(R.id.msgWhatsAppButton);
            shareButton = v.findViewById(R.id.msgShareButton);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is taken from the RecyclerView at click time, so it reflects inserts
            // made since binding.
            int itemPosition = recyclerView.getChildAdapterPosition(v);
            FeedItem message = (FeedItem) messages.get(itemPosition);
            try {
                Intent fullScreenView = new Intent(context, FullMessageLiveActivity.class);
                // Text-only items pass their text directly; other items pass id and type, so
                // FullMessageLiveActivity reads the text from LiveFeedDatabase.
                if (textOnly) {
                    fullScreenView.putExtra("msg", message.getContent());
                } else {
                    fullScreenView.putExtra("id", message.getId());
                    fullScreenView.putExtra("type", message.getType());
                }
                context.startActivity(fullScreenView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the views of an image card; tapping the card opens ZoomActivity with the URL the image
     * view last loaded.
     */
    public class ImageMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TargetImageView image;
        Button saveButton;
        Button whatsAppButton;
        Button shareButton;

        public ImageMessageHolder(View v) {
            super(v);

            image = v.findViewById(R.id.liveImageView);
            saveButton = v.findViewById(R.id.imageSaveButton);
            whatsAppButton = v.findViewById(R.id.imageWhatsAppButton);
            shareButton = v.findViewById(R.id.imageShareButton);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // If the view's context is not an Activity the cast throws, the exception is
                // caught, and nothing opens.
                Activity activity = (Activity) image.getContext();
                if (activity != null) {
                    ZoomActivity.open(activity, image.getUrl(), "ImageSpec", "ImageSpec");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Fills the native ad view. Optional fields that are missing are set to INVISIBLE, which
     * keeps their space; present fields are set to VISIBLE.
     */
    private void bindAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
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

        // Binds the ad object to the filled view, which the Mobile Ads SDK uses for click and
        // impression handling.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Receives paging signals from onBindViewHolder. The value passed is the id of the last
     * message near or at the end of the feed or, in text-only mode, the bound position as a long.
     */
    public interface PagingListener {
        void onNearEndShown(long latestId);

        void onLastItemShown(long latestId);
    }
}
