/*
 * Copies the dialog's sliding tab layout and view pager from the inflated view into the target's
 * fields, and clears them again on unbind. findRequiredViewAsType fails when a view is missing or
 * of another type.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class UserTaskRoomDialogFragment_ViewBinding implements Unbinder {
    private UserTaskRoomDialogFragment target;

    public UserTaskRoomDialogFragment_ViewBinding(UserTaskRoomDialogFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_task, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UserTaskRoomDialogFragment target = this.target;
        // Unbinding is allowed only once: the target reference is dropped next, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
