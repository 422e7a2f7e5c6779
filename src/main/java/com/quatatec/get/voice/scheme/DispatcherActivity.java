package com.quatatec.get.voice.scheme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.chat.SchemeDispatcher;

public class DispatcherActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemeDispatcher.getInstance().dispatch(this, getIntent());
        finish();
    }
}
