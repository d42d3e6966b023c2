// Stand-in for ExoPlayer 2 (not served by any registry here): only the members the repost screen calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** A plain view that holds the player it is given. */
public class SimpleExoPlayerView extends View {
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
