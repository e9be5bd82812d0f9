/*
 * Feeds a RecyclerView from one list that mixes CategoryMessage entries with UnifiedNativeAd
 * objects, and shows them as three row kinds: image message, text message and native ad. Binding
 * fills each row and wires its buttons to listener objects of this package, which reach the
 * private helpers through the static bridges. Each bind also checks whether the row is five from
 * the end or the last one. If so, it reports the id of the last message to the PageListener. Every
 * thirtieth bind shows an interstitial through ApplicationLoader. addItem lets ad loaders insert
 * ads into the same list object the owner passed in.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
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
import com.ellara.onlinemarathisms.Activities.FullMessageActivity;
import com.ellara.onlinemarathisms.Support.ShareHelper;
import com.ellara.onlinemarathisms.Support.StoragePermissionHelper;
import com.ellara.onlinemarathisms.zoom.ZoomActivity;
import com.theartofdev.fastimageloader.target.TargetImageView;
import app.messages.main.holders.AdViewHolder;

import java.util.List;

public class TopicMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the owner passed in. Because ads are inserted through addItem, any
     * index may hold either a CategoryMessage or a UnifiedNativeAd.
     */
    private List<Object> messages;
    Context context;
    private boolean sharing;
    /**
     * Gate for openCategory: when false, no CategoryMessageActivity is started.
     */
    private boolean openOnClick;
    private RecyclerView recyclerView;
    private PageListener pageListener;
    /**
     * Starts at 1 and grows with every bind, including rebinds of recycled rows.
     */
    private int bindCount = 1;

    int actionClickCount = 1;


    public TopicMessageAdapter(List<Object> messages, Context context, RecyclerView recyclerView, boolean openOnClick) {
        this.messages = messages;
        this.context = context;
        this.recyclerView = recyclerView;
        this.openOnClick = openOnClick;
    }

    // Lets the click listeners of this package reach the private helpers.
    static void callOpenCategory(TopicMessageAdapter adapter, int categoryId) {
        adapter.openCategory(categoryId);
    }

    static void callShareImageDirect(TopicMessageAdapter adapter, Bitmap bitmap) {
        adapter.shareImageDirect(bitmap);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int i) {
        // Type codes: 2 for a native ad, 1 for a CategoryMessage of type 1 (an image row), 0 for
        // any other message (a text row). The list must hold only these two classes, because any
        // other object fails the cast.
        if (messages.get(i) instanceof UnifiedNativeAd)
            return 2;
        else if (((CategoryMessage) messages.get(i)).getType() == 1)
            return 1;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Keys on getItemViewType's codes. Type 0, and any other code, falls through to the text
        // layout.
        switch (viewType) {
            case 1:
                View itemLayoutView1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_image_layout, viewGroup, false);
                // create ViewHolder
                vh = new ImageMessageHolder(itemLayoutView1);
                break;
            case 2:
                View itemLayoutView2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ad_unified, viewGroup, false);
                vh = new AdViewHolder(itemLayoutView2);
                break;
            default:
                View itemLayoutView0 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_message_layout, viewGroup, false);
                // create ViewHolder
                vh = new TextMessageHolder(itemLayoutView0);

        }


        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The whole bind is wrapped, so an exception for one item prints a stack trace instead of
        // ending the app.
        try {
            if (getItemViewType(i) == 2) {
                UnifiedNativeAd ad = (UnifiedNativeAd) messages.get(i);
                bindNativeAd(ad, ((AdViewHolder) holder).getAdView());

            } else {
                // Non-ad rows are cast to CategoryMessage. Type 1 takes the image branch and
                // anything else takes the text branch, matching getItemViewType.
                final CategoryMessage message = (CategoryMessage) messages.get(i);
                if (message.getType() == 1) {
                    String imageUrl = message.getUrl();
                    Log.e("e", "Content " + imageUrl);
                    final ImageMessageHolder imageMessage = (ImageMessageHolder) holder;
                    // The placeholder is set on every bind, before any load; a null URL skips
                    // loadImage.
                    imageMessage.imageView.setPlaceholder(context.getResources().getDrawable(R.drawable.default_photo));
                    if (imageUrl != null) {
                        imageMessage.imageView.loadImage(imageUrl, "ImageSpec_Small");
                    }
                    // The label comes from the shared category list; a category that is not loaded
                    // gives an empty label.
                    imageMessage.categoryButton.setText(TopicListFragment.getHashtag(message.getCategory()));
                    imageMessage.categoryButton.setVisibility(View.VISIBLE);
                    imageMessage.categoryButton.setOnClickListener(new MessageClickListener(this, message));


                    imageMessage.saveButton.setOnClickListener(new ImageDownloadClickListener(this, imageMessage));

                    imageMessage.whatsAppButton.setOnClickListener(new ImageShareClickListener(this, imageMessage));

                    imageMessage.shareButton.setOnClickListener(new ImagePreviewClickListener(this, imageMessage));


                } else {
                    String msg = message.getMessage();
                    // A null message is shown as an empty row.
                    msg = msg == null ? "" : msg.trim();
                    Log.e("e", "Content " + msg);

                    final TextMessageHolder textMessage = (TextMessageHolder) holder;
                    if (msg != null) {
                        textMessage.messageText.setText(msg);
                        textMessage.titleText.setText(msg);
                    }
                    textMessage.categoryButton.setVisibility(View.VISIBLE);
                    textMessage.categoryButton.setText(TopicListFragment.getHashtag(message.getCategory()));


                    textMessage.categoryButton.setOnClickListener(new MessageTapListener(this, message));


                    // Posted so the line-count check runs after this bind returns, once titleText
                    // has had a chance to lay out the new text.
                    textMessage.titleText.post(new LineCountVisibilityRunnable(this, textMessage));


                    // Listener class names do not match what they do: the Save listener copies and the
                    // Copy listener sends to WhatsApp; go by the listener body when changing behaviour.
                    textMessage.copyButton.setOnClickListener(new MessageSaveClickListener(this, msg));

                    textMessage.whatsAppButton.setOnClickListener(new MessageCopyClickListener(this, msg));

                    textMessage.shareButton.setOnClickListener(new MessageShareClickListener(this, msg));

                }
            }

            // Fires when the row five from the end is bound. Ad loaders insert ads at multiples of
            // 6, so a last index that is a multiple of 6 is stepped back by one to reach a
            // message. With 13 items, lastPos 12 becomes 11.
            if (messages.size() - 5 == i) {
                CategoryMessage categoryMessage;
                int lastPos = messages.size() - 1;
                if (lastPos % 6 == 0)
                    lastPos = lastPos - 1;
                categoryMessage = (CategoryMessage) messages.get(lastPos);
                if (pageListener != null)
                    pageListener.onNearEnd(categoryMessage.getId());
            }


            // Same lookup when the very last row is bound. With 8 items, lastPos 7 is not a
            // multiple of 6 and is used as it is.
            if (messages.size() - 1 == i) {
                CategoryMessage lastItem;
                int lastPos = messages.size() - 1;
                if (lastPos % 6 == 0) {
                    lastPos = lastPos - 1;
                }


                lastItem = (CategoryMessage) messages.get(lastPos);
                if (this.pageListener != null)
                    pageListener.onLastItemShown(lastItem.getId());
            }


            // Because bindCount starts at 1, the interstitial is requested on the 30th bind, the
            // 60th, and so on.
            if (bindCount % 30 == 0) {
                ApplicationLoader.showInterstitial();

            }
            bindCount++;

        } catch (Exception e
        ) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the ad's headline, body and call-to-action into their views, then shows or hides each
     * optional asset. INVISIBLE keeps the hidden view's space, so the row layout does not shift
     * between ads.
     */
    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // Assets the ad does not provide are hidden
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
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Registers the ad with its view only after every asset view holds its content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Position 1 appends at the end instead of inserting at index 1. Any other position inserts
     * there and shifts later items, so it must lie between 0 and the current size.
     */
    public void addItem(int position, Object content) {
        if (position == 1)
            messages.add(content);
        else
            messages.add(position, content);
    }


    /**
     * Image row. A tap on the row itself opens ZoomActivity with the URL the image view holds.
     */
    class ImageMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TargetImageView imageView;
        Button saveButton;
        Button whatsAppButton;
        Button shareButton;
        Button categoryButton;

        public ImageMessageHolder(View view) {
            super(view);
            imageView = (TargetImageView) view.findViewById(R.id.liveImageView);
            saveButton = (Button) view.findViewById(R.id.imageSaveButton);
            whatsAppButton = (Button) view.findViewById(R.id.imageWhatsAppButton);
            shareButton = (Button) view.findViewById(R.id.imageShareButton);
            categoryButton = (Button) view.findViewById(R.id.categoryButton);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // If the view's context is not an Activity, the cast throws, the exception is
                // caught, and nothing opens.
                Activity activity = (Activity) imageView.getContext();
                if (activity != null) {
                    ZoomActivity.open(activity, imageView.getUrl(), "ImageSpec", "ImageSpec");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Text row. A tap on the row opens FullMessageActivity with the message text under the "msg"
     * extra.
     */
    public class TextMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView messageText;
        TextView titleText;
        TextView dividerView;
        Button categoryButton;
        Button copyButton;
        Button whatsAppButton;
        Button shareButton;

        public TextMessageHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.messageTextView);
            titleText = (TextView) view.findViewById(R.id.titleTextView);
            dividerView = (TextView) view.findViewById(R.id.horizontal_line);
            categoryButton = (Button) view.findViewById(R.id.catMsgButton);
            copyButton = (Button) view.findViewById(R.id.msgCopyButton);
            whatsAppButton = (Button) view.findViewById(R.id.msgWhatsAppButton);
            shareButton = (Button) view.findViewById(R.id.msgShareButton);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time from the RecyclerView, so it reflects any ads
            // inserted since the bind.
            int position = recyclerView.getChildAdapterPosition(view);
            CategoryMessage message = (CategoryMessage) messages.get(position);
            try {
                Intent intent = new Intent(context, FullMessageActivity.class);
                intent.putExtra("msg", message.getMessage());
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * shareImage and saveImage differ only in the ShareHelper mode, SHARE or SAVE_PHOTO, and in
     * the value they give sharing. Both do nothing without write-storage permission, and both show
     * an interstitial once ShareHelper returns without throwing.
     */
    public void shareImage(Bitmap bitmap) {

        sharing = true;
        if (StoragePermissionHelper.checkWriteStoragePermission(context)) {
            try {
                ShareHelper.share(context, bitmap, ShareHelper.SHARE);
                ApplicationLoader.showInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void saveImage(Bitmap bitmap) {
        sharing = false;
        if (StoragePermissionHelper.checkWriteStoragePermission(context)) {
            try {
                ShareHelper.share(context, bitmap, ShareHelper.SAVE_PHOTO);
                ApplicationLoader.showInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like shareImage, but without the try, so ShareHelper exceptions reach the caller; it also
     * sets sharing to false.
     */
    private void shareImageDirect(Bitmap bitmap) {
        sharing = false;
        if (StoragePermissionHelper.checkWriteStoragePermission(context)) {
            ShareHelper.share(context, bitmap, ShareHelper.SHARE);
            ApplicationLoader.showInterstitial();


        }
    }

    /**
     * Starts CategoryMessageActivity with the id under the "category" extra, and only when
     * openOnClick is set.
     */
    private void openCategory(int categoryId) {
        try {
            if (openOnClick) {
                Intent intent = new Intent(context, CategoryMessageActivity.class);
                intent.putExtra("category", categoryId);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Paging callbacks. Both receive the id of the last CategoryMessage in the list, not of the
     * row that was bound.
     */
    public interface PageListener {
        void onNearEnd(long last_id);

        void onLastItemShown(long last_id);
    }

}
