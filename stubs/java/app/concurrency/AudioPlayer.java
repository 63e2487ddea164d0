// Stand-in for the chat SDK's voice-message player (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ui.viewholder.VoiceViewHolder's calls: one shared
// android.media.MediaPlayer that plays one file at a time, tells the caller when the file started
// (with its length) and when it ended, and keeps the rows that show the playing file.
package app.concurrency;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.core.Callback2;
import app.crypto3.PlayableItem;

public class AudioPlayer {

    /** Told when a file started playing (its id and length in ms) and when it ended. */
    public interface Listener {
        void onStarted(String id, int durationMillis);

        void onCompleted(boolean successfully, String error);
    }

    /** The rows that show the file being played. */
    public static final class Listeners {
        private final Set<PlayableItem> items = new CopyOnWriteArraySet<>();

        public void addListener(PlayableItem item) {
            items.add(item);
        }

        public void removeListener(PlayableItem item) {
            items.remove(item);
        }
    }

    private final Listeners listeners = new Listeners();
    private MediaPlayer player;
    private String playingPath;
    private Listener listener;
    /** Whether the file started: a file that never started is not reported as ended. */
    private boolean started;

    public Listeners getListeners() {
        return listeners;
    }

    /** The length of the audio file in ms, or the error that kept it from being read. */
    public static void getDuration(String filePath, Callback2<Integer, Exception> callback) {
        MediaPlayer probe = new MediaPlayer();
        try {
            probe.setDataSource(filePath);
            probe.prepare();
            callback.onSuccess(probe.getDuration());
        } catch (IOException | RuntimeException e) {
            callback.onError(e);
        } finally {
            probe.release();
        }
    }

    /** Plays filePath from its start; id names it to the listener. A file that plays is stopped first. */
    public synchronized void play(String id, String filePath, Listener listener) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingPath = filePath;
        this.listener = listener;
        started = false;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            synchronized (this) {
                started = mp == player;
            }
            listener.onStarted(id, mp.getDuration());
        });
        mediaPlayer.setOnCompletionListener(mp -> finish(mp, true, null));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            finish(mp, false, "playback error " + what + "/" + extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            finish(mediaPlayer, false, e.getMessage());
        }
    }

    /** A row shows the file again: it hears of the file's end instead of the row that started it. */
    public synchronized void playFrom(String filePath, Listener listener) {
        if (player != null && filePath != null && filePath.equals(playingPath)) {
            this.listener = listener;
        } else {
            play(filePath, filePath, listener);
        }
    }

    /** Where the playing file is, in ms; 0 when nothing plays. */
    public synchronized int getCurrentLocation() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** Ends the playing file, if any: its listener hears that it did not play to the end. */
    public void stop() {
        MediaPlayer mediaPlayer;
        synchronized (this) {
            mediaPlayer = player;
        }
        if (mediaPlayer != null) {
            finish(mediaPlayer, false, null);
        }
    }

    private void finish(MediaPlayer mediaPlayer, boolean successfully, String error) {
        Listener ended;
        synchronized (this) {
            if (mediaPlayer != player) {
                mediaPlayer.release();
                return;
            }
            ended = started ? listener : null;
            player = null;
            playingPath = null;
            listener = null;
        }
        mediaPlayer.release();
        if (error != null) {
            android.util.Log.w("AudioPlayer", "The voice message did not play: " + error);
        }
        if (ended != null) {
            ended.onCompleted(successfully, error);
        }
    }
}
