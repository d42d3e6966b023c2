// Stand-in for Google Mobile Ads (not served by any registry here): nothing is fetched; a load reports
// "loaded" to the listener on the main thread. The one-letter members are the names the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** initialize(context, applicationCode): there is no ads service to initialise here. */
    public static void a(Context context, String applicationCode) {
    }
}
