/*
 * RecyclerView holder for a native ad row. The constructor finds the ad view and registers its
 * asset child views once. getAdView then returns that same view to whatever binds an ad to the
 * row.
 */
package app.messages.main.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.padmavati.tumkyajanoge.R;

/**
 * Row of layout ad_unified: its native ad view with the asset views registered on it.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);
        // The layout must hold ad_view as a UnifiedNativeAdView. Otherwise the cast or the
        // registration calls below fail.
        adView = (UnifiedNativeAdView) itemView.findViewById(R.id.ad_view);

        // This runs once per holder, so a recycled row keeps its registrations. An asset id
        // missing from the layout is registered as null, because findViewById returns null for it.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
