package com.quatatec.get.chatroom.view;

import android.app.Activity;
import android.view.View;

import com.quatatec.getting.R;

import app.chat.SelectImagePopup;

/** The picture popup for a room's new cover: it tells the caller where the picture comes from, the camera (1) or the album (2). */
public class SelectLiveCoverView extends SelectImagePopup {

    public interface OnSelectListener {
        void onSelect(int selectFlag);
    }

    private OnSelectListener listener;

    public SelectLiveCoverView(Activity activity) {
        super(activity);
    }

    public SelectLiveCoverView setTitle(String title, OnSelectListener listener) {
        setTitle(title);
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) return;
        if (v.getId() == R.id.tv_select_image_camera) {
            listener.onSelect(1);
        } else if (v.getId() == R.id.tv_select_image_album) {
            listener.onSelect(2);
        }
    }
}
