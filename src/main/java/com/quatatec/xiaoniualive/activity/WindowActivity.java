package com.quatatec.xiaoniualive.activity;

import app.chat.Logger;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.xiaoniualive.utils.ScreenReceiverUtil;

import app.chat.OnePixelManager;

public class WindowActivity extends AppCompatActivity {

    private ScreenReceiverUtil screenReceiver;
    private OnePixelManager keepAliveManager;


    private ScreenReceiverUtil.ScreenStateListener screenListener = new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            keepAliveManager.finishOnePixelActivity();
            Logger.log("关闭了1像素WindowActivity");

        }

        @Override
        public void onScreenOff() {
            keepAliveManager.startOnePixelActivity();
            Logger.log("打开了1像素WindowActivity");
        }

        @Override
        public void onUserPresent() {

        }
    };

    private long lastLogTime;
    private Thread heartbeatThread;

    Handler heartbeatHandler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 检测心跳
            Logger.log("WindowActivity running !");

            heartbeatHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 10;
        params.width = 10;
        window.setAttributes(params);

        OnePixelManager.getInstance(this).setActivity(this);

        screenReceiver = new ScreenReceiverUtil(this);
        keepAliveManager = OnePixelManager.getInstance(this);
        screenReceiver.register(screenListener);
    }

    @Override
    public void onDestroy() {
        screenReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        heartbeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if (System.currentTimeMillis() - lastLogTime > 10 * 1000) {
                        Logger.log("WindowActivity running !");
                        lastLogTime = System.currentTimeMillis();
                    }
                }
            }
        });
        heartbeatThread.start();
    }

    @Override
    public void onPause() {
        heartbeatThread.interrupt();
        super.onPause();
    }
}
