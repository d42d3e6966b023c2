// Stand-in for Google Mobile Ads (not served by any registry here): nothing is fetched; a load reports
// "loaded" to the listener on the main thread.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
