/*
 * Shows a popup whose switch turns in-ear monitoring on the MediaEngine singleton on or off. It is
 * only allowed while a headset flag is true. The flag is passed at construction and can be changed
 * later with setHeadsetConnect. While it is false, the switch is forced back off.
 */
package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.get.live.widget.SwitchButton;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import app.chat.BasePopup;
import app.chat.ToastUtils;

public class MicBackPopupView extends BasePopup {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mic_back_hint)
    TextView tvMicBackHint;
    @BindView(R.id.notify_mic_back)
    SwitchButton notifyMicBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    boolean mHeadsetConnect;

    public MicBackPopupView(Context context, boolean mHeadsetConnect, boolean isMicGesture) {
        super(context);
        // Must come first: notifyMicBack stays null until ButterKnife fills it from the content
        // view.
        ButterKnife.bind(this, getContentView());
        this.mHeadsetConnect = mHeadsetConnect;
        // On only when both flags hold, for example headset true and gesture false gives off. The
        // listener is attached after this call, so this starting value is not routed through it.
        notifyMicBack.setChecked(mHeadsetConnect && isMicGesture);
        notifyMicBack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This reads the field rather than the constructor parameter that shadows it, so it
            // follows later setHeadsetConnect calls.
            if (!this.mHeadsetConnect) {
                notifyMicBack.setChecked(false);
                MediaEngine.getInstance().enableInEarMonitoring(false);
            } else {
                MediaEngine.getInstance().enableInEarMonitoring(isChecked);
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_live_mic_back);
    }

    @OnClick({R.id.tv_cancel, R.id.notify_mic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.notify_mic_back:
                // This check reads the field, so it follows later setHeadsetConnect calls; when
                // false it shows a toast and unchecks the switch.
                if (!mHeadsetConnect) {
                    ToastUtils.show("使用有线耳机才能使用此功能");
                    notifyMicBack.setChecked(false);
                }
                break;
        }
    }

    public void setHeadsetConnect(boolean mHeadsetConnect) {
        this.mHeadsetConnect = mHeadsetConnect;
        if (!mHeadsetConnect) {
            notifyMicBack.setChecked(false);
        }
    }
}
