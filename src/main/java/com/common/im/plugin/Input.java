/*
 * Contract for a chat input component that exposes its emoji-capable text field, reports height
 * and visibility changes to a listener, and passes activity results on to it.
 */
package com.common.im.plugin;

import android.content.Intent;
import android.view.View;

import com.common.im.emoji.EmojiIconEditText;

public interface Input {

    void hideFocus();

    boolean hideComponent();

    void setOnSendClickListener(View.OnClickListener listener);

    EmojiIconEditText getEditText();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setInputListener(OnInputStateChangedListener inputStateChangedListener);

    /**
     * Reports whether the input state changed to v, together with the new height.
     */
    interface OnInputStateChangedListener {
        void inputStateChanged(boolean v, int newHeight);
    }

    String getContent();

    void clearInputContent();
}
