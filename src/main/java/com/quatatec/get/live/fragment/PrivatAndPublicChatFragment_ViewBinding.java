/*
 * Binds the chat dialog's view pager (id viewpager) and sliding tab layout (id tablayout) into
 * PrivatAndPublicChatFragment, and throws if either is missing or of the wrong class. unbind sets
 * both fields back to null and can run only once.
 */
package com.quatatec.get.live.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class PrivatAndPublicChatFragment_ViewBinding implements Unbinder {

    private PrivatAndPublicChatFragment target;

    public PrivatAndPublicChatFragment_ViewBinding(PrivatAndPublicChatFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        PrivatAndPublicChatFragment target = this.target;
        // Once target has been cleared, any further call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tablayout = null;
    }
}
