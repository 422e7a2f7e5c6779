// Stand-in for Qiniu PLDroid's com.pili.pldroid.player.PLMediaPlayer (not served): plays the given URL through
// android.media.MediaPlayer and hands its prepared/info/buffering/completion/error events to the PL listeners.
// It reports playing from a start until a pause or stop, as the player of a live stream does (MediaPlayer takes a
// stream of no duration for one that ended).
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class PLMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private String url;
    private long prepareStartedAt;
    private boolean playing;
    private PLOnPreparedListener onPrepared;
    private PLOnInfoListener onInfo;
    private PLOnCompletionListener onCompletion;
    private PLOnErrorListener onError;
    private PLOnBufferingUpdateListener onBuffering;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Integer start = PLMediaPlayer.this.options.values.get("start-position");
                if (start != null && start > 0) {
                    mp.seekTo(start);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStartedAt));
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfo != null) {
                    onInfo.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBuffering != null) {
                    onBuffering.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return reportError(extra == MediaPlayer.MEDIA_ERROR_IO ? PLOnErrorListener.ERROR_CODE_IO_ERROR
                        : PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            }
        });
    }

    private boolean reportError(int code) {
        return onError != null && onError.onError(code);
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        url = path;
    }

    // Each prepare opens the URL afresh, so that a retry after an error starts from a clean player.
    public void prepareAsync() throws IllegalStateException {
        if (url == null) {
            throw new IllegalStateException("no data source");
        }
        prepareStartedAt = SystemClock.elapsedRealtime();
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                }
            });
        }
    }

    public void start() {
        try {
            player.start();
            playing = true;
        } catch (IllegalStateException ignored) {
            // not prepared yet: the prepared listener starts it
        }
    }

    public void pause() {
        player.pause();
        playing = false;
    }

    public void stop() {
        playing = false;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // never prepared: nothing plays
        }
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onError = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBuffering = listener;
    }
}
