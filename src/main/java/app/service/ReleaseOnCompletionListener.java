package app.service;

import android.media.MediaPlayer;

/**
 * Releases the MediaPlayer when playback completes, so the player cannot be reused after that.
 */
public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
