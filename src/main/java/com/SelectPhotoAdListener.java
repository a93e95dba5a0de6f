package com;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a native ad in the SelectPhoto screen once it loads. Only onAdLoaded does anything, so on
 * error the banner image stays visible.
 */
public class SelectPhotoAdListener implements NativeAdListener {

    public final SelectPhoto photo;

    public SelectPhotoAdListener(SelectPhoto photo) {

        this.photo= photo;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // The banner is hidden before the identity check, so it is hidden even when the loaded ad
        // is then ignored.
        photo.bannerImage.setVisibility(View.GONE);
        // Skips callbacks for any ad other than the one the activity currently holds, such as one
        // that was replaced before it finished loading.
        if (photo.nativeAd == null || photo.nativeAd != ad) {  // Now check if Native Ad is loaded or not and ad is same or not

            return;
        }


        // Inflate Native Ad to Container
        inflateAd(photo.nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    // Inflate Native Ad into Container

    private void inflateAd(NativeAd nativeAd) {

        // Clears any earlier view registration so the registerViewForInteraction call at the end
        // of this method is the only one in effect.
        nativeAd.unregisterView(); // Unregister last ad

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = photo.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(photo);

        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        // The inflated view is appended and nothing here removes earlier children, so each call
        // adds one more view to the container.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(photo,  nativeAd, nativeAdLayout);
        // Empties the AdChoices slot before adding, so it holds exactly one AdOptionsView.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find the views that show the ad details
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // set ad details
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        //create a list of clickable views

        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks. The media and icon are
        // passed separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and Call to Action to the native ad
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, clickableViews);

    }
}
