// Stand-in for ExoPlayer's SimpleExoPlayer: decodes nothing; prepare goes BUFFERING then READY on the main
// looper, and playing with repeat off reaches ENDED after PLAY_MS (repeat modes loop instead).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    /**
     * Every source plays for this fixed time here; ExoPlayer takes the length from the media
     * itself.
     */
    private static final long PLAY_MS = 1500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private final Runnable ready = () -> setState(STATE_READY);
    private final Runnable end = this::onEnd;
    private boolean notifying, playWhenReady;
    private int state = STATE_IDLE, repeatMode, window;
    private long position, startedAt;

    /**
     * The source and resetState are ignored and no media is loaded: READY is posted for the next
     * main-loop turn, and onPlayerError is never called, unlike ExoPlayer, where loading can fail.
     */
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        main.removeCallbacks(ready);
        if (resetPosition) {
            window = 0;
            position = 0;
        }
        setState(STATE_BUFFERING);
        main.post(ready);
    }

    @Override public void addListener(EventListener listener) { listeners.add(listener); }
    @Override public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public int getPlaybackState() { return state; }
    @Override public int getCurrentWindowIndex() { return window; }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) return;
        position = getContentPosition();
        playWhenReady = play;
        schedule();
        tell();
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        window = windowIndex;
        position = positionMs;
        schedule();
    }

    @Override
    public long getContentPosition() {
        if (!playing()) return position;
        return Math.min(PLAY_MS, position + SystemClock.uptimeMillis() - startedAt);
    }

    @Override
    public void release() {
        main.removeCallbacks(ready);
        main.removeCallbacks(end);
        listeners.clear();
        state = STATE_IDLE;
    }

    private boolean playing() {
        return state == STATE_READY && playWhenReady;
    }

    private void schedule() {
        main.removeCallbacks(end);
        if (!playing()) return;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(end, Math.max(0, PLAY_MS - position));
    }

    private void setState(int s) {
        if (s == state) return;
        position = getContentPosition();
        state = s;
        schedule();
        tell();
    }

    private void onEnd() {
        if (repeatMode != REPEAT_MODE_OFF) {
            position = 0;
            schedule();
        } else {
            position = PLAY_MS;
            setState(STATE_ENDED);
        }
    }

    // Re-entrant changes made from a listener are told after the current round, in order.
    private void tell() {
        final boolean p = playWhenReady;
        final int s = state;
        pending.add(() -> {
            for (EventListener l : listeners) l.onPlayerStateChanged(p, s);
        });
        if (notifying) return;
        notifying = true;
        try {
            Runnable r;
            while ((r = pending.poll()) != null) r.run();
        } finally {
            notifying = false;
        }
    }
}
