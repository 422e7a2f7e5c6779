/*
 * Shows a full-screen loading page with no title bar, holding a background image view, a loading
 * image view and an integer "index" read from its arguments. On the main thread it also receives
 * string-map event messages and logs the "url" entry of those whose code matches.
 */
package com.quatatec.get.chatroom.fragment;

import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.getting.R;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventMessage;

public class CRLoadingFragment extends BaseMVPFragment {

    private ImageView mImageView,mLoading;
    private int mIndex;

    @Override
    public void initVariable(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cr_loading;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mImageView = view.findViewById(R.id.iv_background);
        mLoading = view.findViewById(R.id.iv_loading);
        // Without arguments mIndex keeps its default of 0.
        if (getArguments() != null) {
            mIndex = getArguments().getInt("index");
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so view work here would be allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSwitchSuccess(EventMessage<HashMap<String, String>> eventMessage) {
        // Null events are dropped; events with any other code, or with null data, fall through and
        // do nothing.
        if (eventMessage == null) {
            return;
        }
        if (eventMessage.getCode() == 458769) {
            if (eventMessage.getData() != null) {
                HashMap<String, String> data = eventMessage.getData();
                String path = data.get("index");
                String nextUrl = data.get("url");
                Log.d("TAG", "onLiveSwitchSuccess: " + nextUrl);
            }
        }
    }

    /**
     * Only logs the given URL under the same message text as the event handler.
     */
    public void setNextImage(String nextUrl) {
        Log.d("TAG", "onLiveSwitchSuccess: " + nextUrl);
    }
}
