// Stand-in for ExoPlayer's AdaptiveTrackSelection.Factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory {
        /**
         * The meter is ignored; ExoPlayer's factory reads bandwidth estimates from it.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
