/*
 * Feeds a RecyclerView from one list that mixes Message objects with UnifiedNativeAd objects: ads
 * are bound into the ad_unified layout through AdViewHolder, messages into cards_layout through
 * MessageViewHolder. Binding a message picks a text or image presentation from its type, chooses
 * background drawables by position, reads the like state and any cached image from
 * ShareMeDatabaseHelper, and attaches fresh click listeners that call back into this adapter. Rows
 * bound near the end of the list ask the AdRequestListener for more data, passing a message id.
 * Share, WhatsApp and copy actions share one counter that shows an interstitial on every
 * requestInterval-th action.
 */
package app.messages.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Activities.CategoryActivity;
import com.ellara.onlinemarathisms.Support.ImageDownloadTask;
import com.ellara.onlinemarathisms.Support.ShareHelper;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;

import app.fragments.HomeFragment;
import app.messages.main.holders.AdViewHolder;
import app.messages.main.model.CategoryLabels;
import app.messages.main.model.Message;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageDownloadTask.OnImageDownloadedListener {
    /**
     * Messages use view type 0; native ads use the literal 1 in getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    private final int cardType = 0;
    private final int adType = 2;
    Context context;
    private int batchSize = 10;
    /**
     * This adapter only reads the flag: while it is true, binding the last row skips
     * onRequestStarted.
     */
    public boolean loading = false;
    /**
     * addItem resets this to false; nothing in this adapter sets it to true.
     */
    public boolean dataStale = false;
    private boolean compact;
    /**
     * Shared action counter, also incremented by CopyClickListener and never reset; with
     * requestInterval 2, actions 2, 4, 6 and so on show an interstitial.
     */
    int requestCount = 0;
    int requestInterval = 2;
    private int pageNumber = 1;
    private ArrayList<Object> items;
    /**
     * A value of 2 selects CategoryActivity's row click listener and hides the hashtag; any other
     * value uses HomeFragment's listener and shows it.
     */
    private int layoutMode = 0;
    /**
     * May be null: requestMore and SaveMessageListener skip the call then.
     */
    AdRequestListener listener;

    /**
     * Counts the lines of the text separated by line breaks
     */
    private static int countLines(String text) {
        // Example: "a\r\nb\nc" gives 3; split drops trailing empty strings, so "a\n\n" counts 1,
        // and an empty string also counts 1.
        String[] lines = text.split("\r\n|\r|\n");
        return lines.length;
    }

    /**
     * Maps native ad onto associated view
     */
    private void bindNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView view) {
        ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) view.getBodyView()).setText(ad.getBody());
        ((Button) view.getCallToActionView()).setText(ad.getCallToAction());

        // Selectively populate
        NativeAd.Image icon = ad.getIcon();
        // Optional assets are hidden with INVISIBLE, keeping their space in the layout, and made
        // visible again explicitly because a recycled ad view may still carry the hidden state
        // from an earlier ad.
        if (icon == null) {
            view.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(icon.getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
            view.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) view.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            view.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view.getAdvertiserView()).setText(ad.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Loads ad into view
        view.setNativeAd(ad);
    }

    public MessageAdapter(ArrayList<Object> items, Context context, int layoutMode, boolean compact) {
        // The list is kept by reference, so addItem also changes the caller's list and the
        // caller's own edits show up here.
        this.items = items;
        this.context = context;
        this.layoutMode = layoutMode;
        this.compact = compact;
    }

    /**
     * Index 1 appends the item to the end; any other index inserts it at that position
     */
    public void addItem(int index, Object item) {
        // Example: with 5 items, index 1 appends at position 5 and index 0 inserts at the front,
        // so position 1 itself can never be targeted. No notify call is made; the RecyclerView
        // sees the change only once the caller notifies it.
        if (index == 1) {
            items.add(item);
        } else {
            items.add(index, item);
        }
        dataStale = false;
    }

    void requestMore(long from, boolean show) {
        // Any exception from the listener is printed and swallowed, so a failing load request
        // never interrupts binding.
        try {
            Log.e("e", "new request id = " + from);
            if (listener != null) {
                listener.onRequestMore(from, show);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(AdRequestListener listener) {
        this.listener = listener;
    }

    public void shareMessage(Message message) {
        try {
            ShareHelper.share(context, message.getText(),
                    ShareHelper.SHARE);
            // Counted only when share returns without throwing; the catch below skips both the
            // count and the ad.
            requestCount++;
            //show interstitial ad
            if (requestCount % requestInterval == 0) {
                ApplicationLoader.instance.showInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Any UnifiedNativeAd gives 1 and every other object gives cardType; an out-of-range
            // position is caught and also treated as a card.
            return (items.get(position) instanceof UnifiedNativeAd) ? 1 : cardType;
        } catch (Exception e) {
            e.printStackTrace();
            return cardType;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case cardType:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_layout, parent, false);

                // Row clicks go to a static listener owned by the hosting screen, chosen by
                // layoutMode.
                if (layoutMode == 2) {
                    view.setOnClickListener(CategoryActivity.itemClickListener);
                } else {
                    view.setOnClickListener(HomeFragment.itemClickListener);
                }
                return new MessageViewHolder(view);
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new AdViewHolder(adView);
        }
        // Reached only for view types other than 0 and 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        // The type is recomputed from the position instead of read from the holder.
        int type = getItemViewType(position);
        // Any exception while binding, such as a failed cast or a missing resource, is printed and
        // leaves the row partly bound.
        try {
            if (type == 1) {
                bindNativeAd(((UnifiedNativeAd) items.get(position)), ((AdViewHolder) viewHolder).getAdView());

            } else {
                MessageViewHolder messageHolder = (MessageViewHolder) viewHolder;
                TextView text = messageHolder.nameText;
                TextView messageText = messageHolder.messageText;
                ImageView userIcon = messageHolder.userIcon;
                ImageView backImage = messageHolder.backImage;
                TextView hashTag = messageHolder.hashTagText;
                ImageView backImage2 = messageHolder.backImage2;
                final Message message = (Message) items.get(position);

                // Text messages size the text background by line count before the shared fields
                // are filled.
                if (message.getType() == 1) {
                    int lineCount = countLines(message.getText());

                    ViewGroup.LayoutParams params = messageHolder.textBackground.getLayoutParams();
                    ImageView.ScaleType scaleType;
                    // Example: 3 lines give the small height with CENTER_CROP, 6 lines the medium
                    // height with FIT_XY, and 10 lines the large height with FIT_XY.
                    if (lineCount <= 4) {
                        params.height = context.getResources().getDimensionPixelSize(R.dimen.text_view_height_small);
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                    } else if (lineCount > 4 && lineCount <= 7) {
                        params.height = context.getResources().getDimensionPixelSize(R.dimen.text_view_height_medium);
                        scaleType = ImageView.ScaleType.FIT_XY;
                    } else {
                        params.height = context.getResources().getDimensionPixelSize(R.dimen.text_view_height_large);
                        scaleType = ImageView.ScaleType.FIT_XY;
                    }
                    backImage2.setScaleType(scaleType);
                    // Setting the params again is what makes the changed height take effect on the
                    // view.
                    messageHolder.textBackground.setLayoutParams(params);

                }

                userIcon.setImageResource(R.drawable.profile_logo);
                // Image messages overwrite this text with a fixed caption further down.
                text.setText(message.getText());
                hashTag.setText(context.getString(CategoryLabels.getLabelRes(message.getMsgTag())));
                // Position counts ad rows as well. Example: position 9 gives 9 % 7 = 2, so bg3 and
                // s6; positions 0 and 3 share bg1 and s4, and 6 falls to the default.
                switch (position % 7) {
                    case 0:
                        backImage.setImageResource(R.drawable.bg1);
                        backImage2.setImageResource(R.drawable.s4);
                        break;
                    case 1:
                        backImage.setImageResource(R.drawable.bg2);
                        backImage2.setImageResource(R.drawable.s1);
                        break;
                    case 2:
                        backImage.setImageResource(R.drawable.bg3);
                        backImage2.setImageResource(R.drawable.s6);
                        break;
                    case 3:
                        backImage.setImageResource(R.drawable.bg1);
                        backImage2.setImageResource(R.drawable.s4);
                        break;
                    case 4:
                        backImage.setImageResource(R.drawable.bg5);
                        backImage2.setImageResource(R.drawable.s5);
                        break;
                    case 5:
                        backImage.setImageResource(R.drawable.bg6);
                        backImage2.setImageResource(R.drawable.s3);
                        break;
                    default:
                        backImage.setImageResource(R.drawable.bg4);
                        backImage2.setImageResource(R.drawable.s4);
                        break;

                }
                // Each visibility is set in both branches because a holder can be recycled between
                // text and image messages.
                if (message.getType() == 1) {
                    messageText.setText(message.getText());
                    messageText.setVisibility(View.VISIBLE);
                    backImage2.setVisibility(View.VISIBLE);
                    messageHolder.downloadButton.setVisibility(View.GONE);
                    messageHolder.progressBar.setVisibility(View.GONE);
                } else {
                    text.setText("फोटो डाउनलोड करुन पहा");
                    messageText.setVisibility(View.GONE);
                    backImage2.setVisibility(View.GONE);
                    backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // use the cached image if present, otherwise show the thumbnail with a download button
                    Bitmap cachedImage = ShareMeDatabaseHelper.getInstance().getCachedImage(message.getImageUrlPath());
                    if (cachedImage == null) {
                        backImage.setImageBitmap(message.getImage());
                        messageHolder.downloadButton.setVisibility(View.VISIBLE);
                    } else {
                        messageHolder.downloadButton.setVisibility(View.GONE);
                        backImage.setImageBitmap(cachedImage);
                    }
                    // The progress bar is hidden on every bind, so any rebind clears the state
                    // DownloadClickListener set.
                    messageHolder.progressBar.setVisibility(View.GONE);
                }

                // A nonzero like id from the database marks the message as already saved and
                // switches the icon.
                if (ShareMeDatabaseHelper.getInstance().getLikeId(message.getId()) != 0) {
                    messageHolder.likeIcon.setImageResource(R.drawable.liked_msg);
                } else {
                    messageHolder.likeIcon.setImageResource(R.drawable.like_icon);
                }
                // New listeners are created on every bind so a recycled row always acts on the
                // message it now shows.
                messageHolder.likeButton.setOnClickListener(new SaveMessageListener(this, message));
                messageHolder.whatsButton.setOnClickListener(new WhatsAppClickListener(this, message));
                messageHolder.shareButton.setOnClickListener(new ShareClickListener(this, message));
                messageHolder.copyButton.setOnClickListener(new CopyClickListener(this, message));


                // Attached even to text messages, whose download button is hidden above.
                messageHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, message, messageHolder));


                Log.e("e", "did = " + message.getId());


                if (layoutMode == 2) {
                    messageHolder.hashTagText.setVisibility(View.GONE);
                } else {
                    messageHolder.hashTagText.setVisibility(View.VISIBLE);
                }

            }
            // Prefetch trigger, checked for ad rows too: it fires when the row eight from the end
            // is bound, e.g. position 22 of 30 items. When (size - 1) is a multiple of 6 the last
            // item is taken to be an ad and the id of the one before it is sent; e.g. 31 items
            // uses index 29.
            if (position == items.size() - 8) {
                // Load more
                long from = (items.size() - 1) % 6 == 0 ? ((Message) items.get(items.size() - 2)).getId() : (((Message) items.get(items.size() - 1)).getId());
                requestMore(from, false);
            }
            // The same index rule picks the last message: with 13 items, 12 % 6 == 0 gives index
            // 11. onRequestStarted is sent only while loading is false.
            if (position == items.size() - 1) {
                // Load

                int lastIndex = (items.size() - 1) % 6 == 0 ? (items.size() - 2) : (items.size() - 1);
                Message message = ((Message) items.get(lastIndex));
                if (!loading) {
                    listener.onRequestStarted(message.getId(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    public void sendToWhatsApp(final Message message) {
        try {
            ShareHelper.share(context, message.getText(),
                    ShareHelper.WHATSAPP);
            // Counted only after the share call returns without throwing, as in shareMessage.
            requestCount++;
            //show interstitial ad
            if (requestCount % requestInterval == 0) {
                ApplicationLoader.instance.showInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onImageDownloaded() {
        // Rebinds every row, so each image message reads the cache again and its progress bar is
        // hidden.
        notifyDataSetChanged();
    }


    /**
     * onRequestMore comes through requestMore from the row eight from the end, onRequestStarted
     * from the last row, and onRefresh from SaveMessageListener; every call in this adapter passes
     * false for refresh.
     */
    public interface AdRequestListener {
        void onRequestStarted(long from, boolean refresh);

        void onRequestMore(long from, boolean refresh);

        void onRefresh();
    }


    /**
     * Looks up every row view once; the package-private fields are read by the adapter's bind code
     * and by DownloadClickListener.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView userIcon;
        ImageView backImage;
        ImageView backImage2;
        TextView hashTagText;
        RelativeLayout likeButton;
        RelativeLayout whatsButton;
        RelativeLayout shareButton;
        TextView messageText;
        Button followButton;
        ImageButton downloadButton;
        ProgressBar progressBar;
        RelativeLayout copyButton;
        ImageView likeIcon;
        RelativeLayout textBackground;

        public MessageViewHolder(View v) {
            super(v);


            nameText = (TextView) v.findViewById(R.id.userNameTextView);
            messageText = (TextView) v.findViewById(R.id.messageTextView);
            userIcon = (ImageView) v.findViewById(R.id.userIconImageView);
            followButton = v.findViewById(R.id.followButton);
            backImage = v.findViewById(R.id.backImageView);
            hashTagText = v.findViewById(R.id.hashTagTextView);
            likeButton = v.findViewById(R.id.likeMessageButton);
            whatsButton = v.findViewById(R.id.whatsMessageButton);
            shareButton = v.findViewById(R.id.shareMessageButton);
            backImage2 = v.findViewById(R.id.backImageView2);
            downloadButton = v.findViewById(R.id.imagedownloadbutton);
            progressBar = v.findViewById(R.id.progrssBar);
            likeIcon = v.findViewById(R.id.likeMessageButton2);
            textBackground = v.findViewById(R.id.textViewBackGoundRelative);
            copyButton = v.findViewById(R.id.copyMessageButton);

        }
    }

}
