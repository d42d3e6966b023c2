// Stand-in for Google Mobile Ads (not served by any registry here): nothing is fetched; a load reports
// "loaded" to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** There is no ads service to initialise here. */
    public static void initialize(Context context, String applicationCode) {
    }
}
