/*
 * Builds a password field from an inflated layout that holds an edit box and an eye icon; the icon
 * toggles whether the text is visible. A text watcher hides the icon while the box is empty and
 * reports each new length to an optional ChangeListener. Soon after construction the box takes
 * focus and opens the keyboard, and a Handler loop then blinks its cursor until the view is
 * detached.
 */
package com.quatatec.get.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.getting.R;

import app.chat.StatisticsUtils;

public class PasswordView extends LinearLayout implements View.OnClickListener {
    private ImageView eyeIcon;
    private PasswordEditText passwordEdit;
    ChangeListener changeListener;

    private boolean passwordVisible;
    private boolean cursorShown;
    /**
     * Message 0 is the blink tick: it applies cursorShown, flips it and re-posts itself after 500
     * ms, so one message keeps the loop going. Since the flag starts false, the first tick hides
     * the cursor.
     */
    private Handler blinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                passwordEdit.setCursorShown(cursorShown);
                cursorShown = !cursorShown;
                sendEmptyMessageDelayed(0, 500);
            }
        }
    };

    public PasswordView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.linear_password, this);
        eyeIcon = (ImageView) findViewById(R.id.iv_password);
        passwordEdit = (PasswordEditText) findViewById(R.id.edit_phone);
        eyeIcon.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    eyeIcon.setVisibility(GONE);
                } else {
                    eyeIcon.setVisibility(VISIBLE);
                }
                if (changeListener != null)
                    changeListener.changeListener(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs 250 ms after construction: logs an input click, focuses the box, moves the caret
        // after any existing text and shows the keyboard, then starts blinking 200 ms later.
        passwordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (passwordEdit == null) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.pwd_input_click);
                passwordEdit.requestFocus();
                String phoneNum = passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(phoneNum)) {
                    passwordEdit.setSelection(phoneNum.length());
                }
                passwordEdit.showKeyboard(context);
                blinkHandler.sendEmptyMessageDelayed(0, 200);
            }
        }, 250);

        trackEditClick(passwordEdit);
    }

    /**
     * Every tap on the box reports the same statistics event, and this replaces any click listener
     * already set on it.
     */
    private static void trackEditClick(View view) {
        view.setOnClickListener(v -> StatisticsUtils.reportClick(NormalStatisticsEvent.pwd_input_click));
    }

    @Override
    public void onClick(View v) {
        // The icon shows ic_conceal while the text is visible and ic_noeye while it is hidden, and
        // the edit box gets the same state.
        passwordVisible = !passwordVisible;
        eyeIcon.setImageResource(passwordVisible ?
                R.mipmap.ic_conceal : R.mipmap.ic_noeye);
        passwordEdit.setSee(passwordVisible);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void changeListener(int pwdLen);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing all pending messages ends the blink loop, which would otherwise re-post itself
        // forever.
        blinkHandler.removeCallbacksAndMessages(null);
    }

    public PasswordEditText getEditext() {
        return passwordEdit;
    }

    public int getPasswordLength() {
        return passwordEdit.getText().toString().length();
    }

    public String getPassword() {
        return passwordEdit.getText().toString();
    }
}
