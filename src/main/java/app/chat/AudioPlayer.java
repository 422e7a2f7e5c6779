package app.chat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/** Plays one sound at a time for the app's chats and matching: a voice message URL, a raw resource or the notification tone. */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void playPath(Context context, String path, MediaPlayer.OnCompletionListener onCompletion) {
        play(context, Uri.parse(path), onCompletion);
    }

    public void playRingtone(Context context) {
        play(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
    }

    public void playAsset(AssetFileDescriptor file) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            start(null);
        } catch (Exception e) {
            ErrorLogger.log(e);
            stop();
        }
    }

    private void play(Context context, Uri uri, MediaPlayer.OnCompletionListener onCompletion) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            start(onCompletion);
        } catch (Exception e) {
            ErrorLogger.log(e);
            stop();
        }
    }

    private void start(final MediaPlayer.OnCompletionListener onCompletion) {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
                if (onCompletion != null) onCompletion.onCompletion(mp);
            }
        });
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player == null) return;
        player.release();
        player = null;
    }
}
