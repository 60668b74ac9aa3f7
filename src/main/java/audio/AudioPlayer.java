/*
 * One shared instance holds at most one MediaPlayer; play and stop are synchronized, and
 * replacing, finishing or failing a playback all end in stop, which releases the player and nulls
 * the field.
 */
package audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time; a new one stops the last.
 */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return instance;
    }

    public synchronized void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A bad path or failed prepare still releases the half-built player.
            stop();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
