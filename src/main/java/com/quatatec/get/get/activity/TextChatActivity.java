/*
 * Minimal activity that only inflates activity_text_chat on creation and adds no behavior of its
 * own.
 */
package com.quatatec.get.get.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quatatec.getting.R;

public class TextChatActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_chat);

    }
}
