// Stand-in for ExoPlayer's Player interface (members the app calls).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * The constant values match ExoPlayer's, but only a few members are kept; ExoPlayer also defines
 * REPEAT_MODE_ALL and many more Player methods.
 */
public interface Player {
    int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0, REPEAT_MODE_ONE = 1;

    interface EventListener {
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onRepeatModeChanged(int repeatMode) {}
    }

    void addListener(EventListener listener);
    void setRepeatMode(int repeatMode);
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    int getPlaybackState();
    void seekTo(int windowIndex, long positionMs);
    int getCurrentWindowIndex();
    long getContentPosition();
    void release();
}
