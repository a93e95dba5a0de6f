// Stand-in for the Audience Network SDK (not available here): starting it does nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Does nothing; the SDK's initialize starts Audience Network.
     */
    public static void initialize(Context context) {
    }
}
