// Stand-in for ExoPlayer's DefaultTrackSelector (no tracks to select here).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
