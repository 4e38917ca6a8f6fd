// Stand-in for ExoPlayer's ExoPlayerFactory: makes the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    /**
     * Every argument is ignored here, unlike ExoPlayer, which builds the player from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderers,
            DefaultTrackSelector selector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
