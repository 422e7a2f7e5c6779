/*
 * Chat screen host that only inflates R.layout.activity_chat when it is created.
 */
package com.common.im.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.common.im.R;
import com.common.im.presenter.ChatPresenter;

public class ChatActivity extends AppCompatActivity {

    private ChatPresenter mChatPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }


}
