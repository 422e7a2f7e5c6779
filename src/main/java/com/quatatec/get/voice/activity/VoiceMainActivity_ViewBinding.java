/*
 * Looks up the card list and the chat and sing buttons of VoiceMainActivity in a root view and
 * sends clicks on both buttons to onViewClicked. unbind undoes all of it. The button views are
 * also kept in fields here, so unbind can remove their listeners after the activity's fields are
 * cleared.
 */
package com.quatatec.get.voice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class VoiceMainActivity_ViewBinding implements Unbinder {
    private VoiceMainActivity target;

    private View viewGoChat;
    private View viewGoSing;

    public VoiceMainActivity_ViewBinding(final VoiceMainActivity target, View source) {
        this.target = target;

        View view;
        target.mRvVoiceCard = Utils.findRequiredViewAsType(source, R.id.rv_voice_card, "field 'mRvVoiceCard'", RecyclerView.class);
        // The view is looked up once, stored in mGoChat after a type check, and kept in viewGoChat
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ll_go_chat, "field 'mGoChat' and method 'onViewClicked'");
        target.mGoChat = Utils.castView(view, R.id.ll_go_chat, "field 'mGoChat'", LinearLayout.class);
        viewGoChat = view;
        // DebouncingOnClickListener applies Butterknife's click debounce in addition to the
        // ClickUtils check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same wiring as the chat button, for the sing button.
        view = Utils.findRequiredView(source, R.id.ll_go_sing, "field 'mGoSing' and method 'onViewClicked'");
        target.mGoSing = Utils.castView(view, R.id.ll_go_sing, "field 'mGoSing'", LinearLayout.class);
        viewGoSing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceMainActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvVoiceCard = null;
        target.mGoChat = null;
        target.mGoSing = null;

        // Removing the listeners drops their references back to the activity.
        viewGoChat.setOnClickListener(null);
        viewGoChat = null;
        viewGoSing.setOnClickListener(null);
        viewGoSing = null;
    }
}
