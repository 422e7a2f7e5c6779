package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list's empty state: a picture, a title, a line of text and a button text, each shown when given. */
public class SelfHolderEmptyView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final TextView content;
    private final TextView button;

    public SelfHolderEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        addView(image);
        title = text(context, 15, "#333333");
        content = text(context, 13, "#999999");
        button = text(context, 14, "#FF4050");
    }

    private TextView text(Context context, int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        addView(view);
        return view;
    }

    public void setContent(Builder builder) {
        image.setVisibility(builder.img == 0 ? GONE : VISIBLE);
        if (builder.img != 0) image.setImageResource(builder.img);
        show(title, builder.title);
        show(content, builder.content);
        show(button, builder.btnText);
    }

    private static void show(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        view.setText(text);
    }

    public static class Builder {
        private String title;
        private String content;
        private String btnText;
        private int img;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setImg(int img) {
            this.img = img;
            return this;
        }

        public Builder bulid() {
            return this;
        }
    }
}
