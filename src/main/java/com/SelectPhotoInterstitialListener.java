/*
 * When the home screen's interstitial ad is dismissed, starts the next screen chosen by
 * SelectPhoto.selectedMode: 2 opens MyVideoActivity and any other value opens GalleryActivity. The
 * mode is read at dismissal time, so it must be set before then.
 */
package com;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.MyVideoActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;

/**
 * Opens the screen of the button that was pressed once the home's interstitial is dismissed.
 */
public class SelectPhotoInterstitialListener implements InterstitialAdListener {

    public final SelectPhoto photo;

    public SelectPhotoInterstitialListener(SelectPhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Class<?> next = photo.selectedMode == 2 ? MyVideoActivity.class : GalleryActivity.class;
        photo.startActivity(new Intent(photo, next));
    }
}
