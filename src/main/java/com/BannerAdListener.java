/*
 * Fills a screen's banner_container with a native banner ad once it loads. It inflates
 * native_banner_layout, sets the advertiser name, the sponsored label and the call-to-action text,
 * and registers the view so the ad handles taps. The activity's layout must contain
 * banner_container.
 */
package com;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeAdLayout;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.Collections;

/**
 * Shows a screen's native banner ad in its banner_container once the ad loads.
 */
public class BannerAdListener implements NativeAdListener {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd bannerAd = (NativeBannerAd) ad;
        // Detaches any earlier registration before the ad is bound to a new view.
        bannerAd.unregisterView();
        NativeAdLayout container = activity.findViewById(R.id.banner_container);
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_banner_layout, container, false);
        // Old children are removed so that a reload replaces the banner instead of stacking a
        // second one.
        container.removeAllViews();
        container.addView(adView);
        TextView title = adView.findViewById(R.id.native_ad_title);
        TextView callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        title.setText(bannerAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(bannerAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space, so the layout does not shift.
        callToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(bannerAd.getAdCallToAction());
        AdIconView icon = adView.findViewById(R.id.native_ad_icon);
        // Only the call-to-action button is registered as clickable, with the icon view as the
        // ad's icon.
        bannerAd.registerViewForInteraction(adView, icon, Collections.singletonList(callToAction));
    }
}
