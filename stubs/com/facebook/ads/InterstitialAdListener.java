// Stand-in for the Audience Network SDK (not available here): callbacks of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    default void onInterstitialDismissed(Ad ad) {
    }
}
