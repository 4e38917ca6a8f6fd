// Stand-in for ExoPlayer's PlayerView: holds the player and resize mode; shows no controls and draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.Player;

public class PlayerView extends AspectRatioFrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {
    }
}
