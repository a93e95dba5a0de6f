/*
 * Every screen extends this activity. On create it begins loading an interstitial ad. Screens
 * leave either directly through backHandler or through interstitialHelper, which shows the ad
 * first when it is ready. Permission results go on to PermissionHelper after the platform has seen
 * them.
 */
package com;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

/**
 * Base of every screen: how a screen is left on Back, and the storage permission answers handed
 * on to PermissionHelper.
 */
public class BaseActivity extends Activity {

    /** Leaves the screen. */
    public final BackHandler backHandler = new BackHandler();
    public InterstitialHelper interstitialHelper;

    public class BackHandler {
        public void handleBack() {
            finish();
        }
    }

    /**
     * Leaves the screen, showing the interstitial first when one is loaded; the screen then
     * finishes when it is dismissed.
     */
    public class InterstitialHelper implements InterstitialAdListener {
        public final InterstitialAd interstitialAd;

        public InterstitialHelper() {
            // Loading starts as soon as the helper is built, so the ad is fetched while the user
            // is on the screen.
            interstitialAd = new InterstitialAd(BaseActivity.this, getString(R.string.fb_Interstitial));
            interstitialAd.setAdListener(this);
            interstitialAd.loadAd();
        }

        public void showInterstitial() {
            // The screen finishes at once when no ad is loaded or show() fails. Otherwise it
            // finishes on dismissal.
            if (!interstitialAd.isAdLoaded() || !interstitialAd.show()) {
                finish();
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because the helper needs the activity's context and resources.
        interstitialHelper = new InterstitialHelper();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform handler runs first, then PermissionHelper receives the same arguments.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
