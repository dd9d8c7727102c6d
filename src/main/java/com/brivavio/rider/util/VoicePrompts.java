package com.brivavio.rider.util;

import android.content.Context;
import android.media.MediaPlayer;

import app.service.ReleaseOnCompletionListener;

import com.brivavio.rider.R;

/**
 * The new-order sound (res/raw/new_order), played once; the player is released when it completes.
 */
public final class VoicePrompts {

    private VoicePrompts() {
    }

    public static void play(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.new_order);
        // create returns null when the sound cannot be opened or prepared.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new ReleaseOnCompletionListener());
        player.start();
    }
}
