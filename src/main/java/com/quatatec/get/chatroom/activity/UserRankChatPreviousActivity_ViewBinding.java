/*
 * Binds the tab strip and pager of the second ranking activity from a root view and routes
 * debounced back-button clicks to its onClick. The constructor without a view searches the
 * window's decor view. unbind nulls the fields, detaches the listener and refuses a second call by
 * checking the cleared target.
 */
package com.quatatec.get.chatroom.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class UserRankChatPreviousActivity_ViewBinding implements Unbinder {
    private UserRankChatPreviousActivity target;

    private View imgBackView;

    public UserRankChatPreviousActivity_ViewBinding(UserRankChatPreviousActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserRankChatPreviousActivity_ViewBinding(final UserRankChatPreviousActivity target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // This view is bound by method only, so the error text for a missing view names onClick
        // and no activity field is set.
        View view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserRankChatPreviousActivity target = this.target;
        // The target is nulled before the fields are cleared, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
