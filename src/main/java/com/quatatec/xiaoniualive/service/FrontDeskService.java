package com.quatatec.xiaoniualive.service;

import app.chat.Logger;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.quatatec.xiaoniualive.config.MusicPlayIntervalMould;
import com.quatatec.xiaoniualive.utils.ScreenReceiverUtil;

import app.chat.OnePixelManager;
import app.chat.ServiceHelper;

public class FrontDeskService extends Service {

    private MediaPlayer mediaPlayer;
    private OnePixelManager keepAliveManager;
    private long playInterval;
    private boolean onePixelEnabled;

    private ScreenReceiverUtil screenReceiver;
    private ScreenReceiverUtil.ScreenStateListener screenListener = new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            keepAliveManager.finishOnePixelActivity();
            Log.d("FrontDeskService.class", "关闭了1像素Activity");

        }

        @Override
        public void onScreenOff() {
            keepAliveManager.startOnePixelActivity();
            Log.d("FrontDeskService.class", "打开了1像素Activity");
        }

        @Override
        public void onUserPresent() {

        }
    };
    public FrontDeskService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.setup(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (screenReceiver != null) {
                screenReceiver.unregister();
            }
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if(mNM == null){
                return ;
            }

            mNM.cancel(1);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                stopSelf();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            ServiceHelper.setup(this);

            if (intent != null) {
                playInterval = intent.getLongExtra("extra_music_play_interval", 0);
                onePixelEnabled = intent.getBooleanExtra("extra_one_pixel_switch", false);
            }


            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                String path = "android.resource://" + getPackageName() + "/raw/silent";
                try {
                    mediaPlayer.setDataSource(this, Uri.parse(path));
                } catch (Exception e) {
                    Logger.log("data resource find exception : " + e.getMessage());
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mediaPlayer) {
                            playInterval = playInterval > 0 ? playInterval : MusicPlayIntervalMould.ONE_MINUTE.interval;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaPlayer.start();
                                }
                            }, playInterval);
                        }
                    });

                    if (mediaPlayer != null) {
                        if (!mediaPlayer.isPlaying()) {
                            Logger.log("play silent music !");
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (!mp.isPlaying()) {
                                        mp.start();
                                    }
                                }
                            });
                            mediaPlayer.prepareAsync();
                        }
                    }
                }

            }
        } catch (Exception e) {
            Logger.log("play music exception : " + e.getMessage());
        }

        try {
            if (onePixelEnabled) {
                screenReceiver = new ScreenReceiverUtil(this);
                keepAliveManager = OnePixelManager.getInstance(this);
                screenReceiver.register(screenListener);
            }
        } catch (Exception e) {
            Logger.log("open music exception : " + e.getMessage());
        }


        return START_STICKY;
    }
}
