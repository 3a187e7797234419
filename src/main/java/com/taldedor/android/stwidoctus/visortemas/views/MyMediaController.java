package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * Media controller placed in the video layout itself; start() starts the player it controls.
 */
public class MyMediaController extends MediaController {

    private MediaPlayerControl player;

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        this.player = player;
    }

    public void start() {
        player.start();
    }
}
