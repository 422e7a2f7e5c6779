/*
 * Binds the ranking dialog's two rank labels and its pager from an inflated view. A tap on either
 * label goes through a debouncing listener to the fragment's single onViewClick handler. The
 * constructor needs the inflated layout. unbind clears the fragment's fields, removes both
 * listeners, and may run only once.
 */
package com.quatatec.get.chatroom.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.chatroom.widget.CommonNoTouchViewPager;
import com.quatatec.getting.R;

public class ChatRankingDialogFragment_ViewBinding implements Unbinder {
    private ChatRankingDialogFragment target;

    /**
     * The two label views are kept here because unbind nulls the fragment's fields before it
     * removes the click listeners.
     */
    private View treasureView;
    private View charmView;

    public ChatRankingDialogFragment_ViewBinding(final ChatRankingDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.txt_rank_treasure, "field 'mTxtTreasure' and method 'onViewClick'");
        target.mTxtTreasure = Utils.castView(view, R.id.txt_rank_treasure, "field 'mTxtTreasure'", TextView.class);
        treasureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_rank_charm, "field 'mTxtCharm' and method 'onViewClick'");
        target.mTxtCharm = Utils.castView(view, R.id.txt_rank_charm, "field 'mTxtCharm'", TextView.class);
        charmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.mNoTouchViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_chat, "field 'mNoTouchViewPager'", CommonNoTouchViewPager.class);
    }

    @Override
    public void unbind() {
        ChatRankingDialogFragment target = this.target;
        // The first call nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTreasure = null;
        target.mTxtCharm = null;
        target.mNoTouchViewPager = null;

        treasureView.setOnClickListener(null);
        treasureView = null;
        charmView.setOnClickListener(null);
        charmView = null;
    }
}
