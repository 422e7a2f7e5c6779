package com.quatatec.get.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.activity.SplashActivity;

import app.chat.ActivityStack;

/**
 * Opens a get:// link (a push's jumpUrl) through the app's routes: at once when the app is running, otherwise
 * after a start through SplashActivity, which hands the link on to MainActivity.
 */
public class SchemaFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (link != null) {
            if (ActivityStack.hasActivity(MainActivity.class)) {
                ARouter.getInstance().build(link).navigation(this);
            } else {
                Intent start = new Intent(this, SplashActivity.class);
                start.putExtra("jumpUrl", link.toString());
                startActivity(start);
            }
        }
        finish();
    }
}
