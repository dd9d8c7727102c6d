package app.service;

import android.util.Log;

import com.brivavio.rider.XDSRiderApp;

import com.brivavio.rider.util.VoicePrompts;

/**
 * Runnable that plays the voice prompt for kind 0 and does nothing for any other kind; a playback
 * failure is logged.
 */
public final class PlaybackRunnable implements Runnable {
    public final int kind;

    public PlaybackRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    VoicePrompts.play(XDSRiderApp.instance);
                    return;
                } catch (Exception e) {
                    Log.e("SocketService", "播放语音失败: " + e.getMessage());
                    return;
                }
            default:
                return;
        }
    }
}
