/*
 * A small compound view that shows one picked image with a delete control. It stays hidden until
 * setImg supplies a picture; tapping the picture opens a preview of that image, and tapping delete
 * hides the view and tells the ReplyCallback.
 */
package com.quatatec.get.wish.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.im.model.previewimg.PreviewImageActivity;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.ReplyCallback;

public class ReplayImgView extends RelativeLayout {

    ImageView picture;
    ImageView deleteButton;
    private Context context;
    private ReplyCallback callback;

    public ReplayImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
        // The view starts hidden, so the inflated layout takes no space until setImg makes it
        // visible.
        setVisibility(GONE);
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_submit_img, this);
        picture = contentView.findViewById(R.id.img_picture);
        deleteButton = contentView.findViewById(R.id.img_delete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden first and then the owner is notified. onDelete is called
                // without a check, so setCallback must run before the first tap.
                setVisibility(GONE);
                callback.onReplyCancelled();
            }
        });
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public void setImg(Uri uri) {
        picture.setImageURI(uri);
        setVisibility(VISIBLE);
        // Each call replaces the picture's listener, so the preview always opens the latest uri.
        // It passes a one-element list holding uri.getPath(), starting at index 0.
        picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                images.add(uri.getPath());
                PreviewImageActivity.start(context, images, 0, false);
            }
        });
    }
}
