// Stand-in for Google Mobile Ads (not served by any registry here): nothing is fetched; a load reports
// "loaded" to the listener on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called once an ad has loaded. */
    public void onAdLoaded() {
    }
}
