// Stand-in for ExoPlayer 2 (not served by any registry here): only the members the repost screen calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
