/*
 * Passes the launching intent to the shared scheme router and finishes right away, without setting
 * a layout of its own.
 */
package com.quatatec.get.voice.scheme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.chat.SchemeRouter;

public class DispatcherActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemeRouter.getInstance().handleUri(this, getIntent());
        finish();
    }
}
