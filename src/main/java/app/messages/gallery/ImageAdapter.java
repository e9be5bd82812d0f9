/*
 * Feeds a RecyclerView with two row types from one list: ImageItem entries become image rows with
 * zoom, share, save and share-mode buttons, and UnifiedNativeAd entries become native ad rows. The
 * adapter keeps the caller's list by reference, so ImageListFragment and this adapter edit the
 * same entries, and addItem leaves notifying to the caller. Binding also drives paging: binding
 * the third-from-last row calls onLoadMore, and binding the last row calls onRequestReady. The
 * three share actions share one photoCount, so every adInterval-th action that passes the
 * permission check and does not throw shows an interstitial.
 */
package app.messages.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.Support.ShareHelper;
import com.ellara.onlinemarathisms.Support.StoragePermissionHelper;
import com.ellara.onlinemarathisms.zoom.ZoomActivity;
import com.theartofdev.fastimageloader.target.TargetImageView;
import app.messages.main.holders.AdViewHolder;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Records which action ran last: shareToWhatsApp sets it true, while shareBitmap and
     * saveBitmap set it false.
     */
    boolean whatsAppShare;
    /**
     * Starts at 1 and goes up once per completed action, so with adInterval 2 the first action
     * shows no interstitial (1 % 2 = 1) and the second does (2 % 2 = 0).
     */
    int photoCount = 1;
    /**
     * Assigned, not copied, in the constructor, so changes made through the fragment's items show
     * up here.
     */
    private ArrayList<Object> items;
    private static int adInterval = 2;
    Context context;

    public boolean hasMore = false;
    public boolean refreshPending = false;
    private int batchSize = 1;
    private RequestListener requestListener;


    public ImageAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }


        @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Index 1 means append, not insert at position 1; any other index inserts there and shifts
     * later entries right. Example: with 5 entries, addItem(1, x) puts x at index 5 and addItem(3,
     * x) puts it at 3. An index above size() makes ArrayList.add throw.
     */
    public void addItem(int index, Object item) {
        if(index==1){
            items.add(item);
        }else {
            items.add(index, item);
        }
        // Does not notify the view; callers call notifyDataSetChanged() themselves after adding.
        refreshPending=false;
    }

    /**
     * Forwards to the listener only when one is set; any exception it throws is printed and
     * swallowed, so binding goes on.
     */
    void requestLoadMore(long id,boolean feature){
        try {
            Log.e("e","new request id = "+id);
            if (requestListener != null) requestListener.onLoadMore(id,feature);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * ImageListFragment implements this: onLoadMore starts a fetch after the given id, and
     * onRequestReady stores the id and shows the load-more button.
     */
    public interface RequestListener {
        void onRequestReady(long id,boolean feature);
        void onLoadMore(long id,boolean feature);
    }

    /**
     * Type 1 means native ad and 0 means anything else; onCreateViewHolder and onBindViewHolder
     * branch on the same values, so every non-ad entry is bound as an ImageItem.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof UnifiedNativeAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_row_layout, parent, false);
            return new ImageViewHolder(view);
        }
        View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
        return new AdViewHolder(adView);
    }

    /**
     * Fills the ad layout from the ad's fields. Each optional asset (icon, price, store, rating,
     * advertiser) is set INVISIBLE when null, which keeps its space, and set VISIBLE otherwise,
     * because a recycled holder may still show another ad's state.
     */
    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();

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


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }






    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder==null)return;
        int viewType = getItemViewType(position);
        // Any exception from either branch or from the paging checks is printed and swallowed, so
        // one bad entry leaves its row unbound and the app does not crash.
        try {
            if (viewType != 1) {
                ImageItem item = (ImageItem) items.get(position);
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // A row without a URL hides its image; a reused view is shown again for a row
                // that has one.
                if (item.getUrl() != null) {
                    imageViewHolder.image.setVisibility(View.VISIBLE);
                    // The placeholder is set before loadImage so it shows while the URL loads.
                    imageViewHolder.image.setPlaceholder(context.getResources().getDrawable(R.drawable.default_photo));
                    imageViewHolder.image.loadImage(item.getUrl(), "ImageSpec");
                } else {
                    imageViewHolder.image.setVisibility(View.GONE);
                }


                // New listeners are made on every bind and keep this holder, so a recycled row
                // acts on the picture it shows now.
                imageViewHolder.whatsAppButton.setOnClickListener(new WhatsAppShareListener(this, imageViewHolder));
                imageViewHolder.shareButton.setOnClickListener(new ShareListener(this, imageViewHolder));
                imageViewHolder.saveButton.setOnClickListener(new SaveListener(this, imageViewHolder));
            } else {
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                bindNativeAd(nativeAd, adViewHolder.getAdView());
            }

            // Near the end of the list, the id of the last image item (skipping an ad slot) asks for more
            if((position==items.size()-3)){
                long id;
                // When the last index is a multiple of 6, it is treated as an ad slot and the
                // entry before it is used. Example: with 13 entries the last index 12 qualifies,
                // so the id comes from index 11; with 14 entries index 13 is used. If the chosen
                // entry is not an ImageItem, the cast throws into the catch and no request is
                // made.
                if((items.size()-1)%6==0)
                    id = ((ImageItem)items.get((items.size()-1)-1)).getId();
                else
                    id = ((ImageItem)items.get((items.size()-1))).getId();
                requestLoadMore(id,false);
            }
            // Hands the last row's id to onRequestReady. Unlike requestLoadMore it calls
            // requestListener without a null check, so it depends on setRequestListener having
            // been called.
            if(position==items.size()-1){
                long id;
                if((items.size()-1)%6==0)
                    id = ((ImageItem)items.get((items.size()-1)-1)).getId();
                else
                    id = ((ImageItem)items.get((items.size()-1))).getId();
                requestListener.onRequestReady(id,false);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds one image row's picture and its three action buttons; tapping the picture opens
     * ZoomActivity on the picture's current URL.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TargetImageView image;
        RelativeLayout shareButton, whatsAppButton, saveButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (TargetImageView) itemView.findViewById(R.id.pictureImageView);
            image.setOnClickListener(this);
            whatsAppButton = (RelativeLayout) itemView.findViewById(R.id.whatsMessageButton);
            shareButton = (RelativeLayout) itemView.findViewById(R.id.shareMessageButton);
            saveButton = (RelativeLayout) itemView.findViewById(R.id.saveMessageButton);
        }

        @Override
        public void onClick(View v) {
            Activity activity = ((Activity) image.getContext());
            if (activity != null) {
                ZoomActivity.open(activity, image.getUrl(), "ImageSpec", "ImageSpec");
            }
        }
    }

    /**
     * Shares in SHARE mode only after the write-storage permission check; without permission it
     * only shows a toast and photoCount stays the same. If ShareHelper throws, the interstitial
     * check and the count increment are both skipped.
     */
    public void shareBitmap(Bitmap bitmap) {
        whatsAppShare=false;
        if(StoragePermissionHelper.checkWriteStoragePermission(context)) {
            try {
                ShareHelper.share(context,bitmap, ShareHelper.SHARE);
                if (((photoCount) % adInterval) == 0) {

                    ApplicationLoader.instance.showInterstitial();
                }
                photoCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please give app permission from setting to share photo", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the share methods, this has no catch and shows no message when permission is missing.
     * Returns whether the picture was saved.
     */
    boolean saveBitmap(Bitmap bitmap) {
        whatsAppShare=false;
        if(StoragePermissionHelper.checkWriteStoragePermission(context)) {

            ShareHelper.share(context,bitmap, ShareHelper.SAVE_PHOTO);
            // Uses the same counter as the two share methods, so saves and shares together decide
            // when the interstitial appears.
            if (((photoCount) % adInterval) == 0) {
                ApplicationLoader.instance.showInterstitial();
            }
            photoCount++;
            return true;
        }
        return false;
    }

    /**
     * Same flow as shareBitmap but uses the WHATSAPP mode and sets whatsAppShare to true.
     */
    public void shareToWhatsApp(Bitmap bitmap) {
        whatsAppShare=true;
        if(StoragePermissionHelper.checkWriteStoragePermission(context)) {
            try {
                ShareHelper.share(context,bitmap, ShareHelper.WHATSAPP);
                if (((photoCount) % adInterval) == 0) {
                    ApplicationLoader.instance.showInterstitial();
                }
                photoCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please give app permission from setting to share photo", Toast.LENGTH_LONG).show();
        }
    }
}
