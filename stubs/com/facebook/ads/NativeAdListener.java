// Stand-in for the Audience Network SDK (not available here): callbacks of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    default void onMediaDownloaded(Ad ad) {
    }
}
