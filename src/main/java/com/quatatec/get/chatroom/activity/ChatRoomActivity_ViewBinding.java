/*
 * Binds the activity's view pager and two background views by id, and clears those fields again on
 * unbind.
 */
package com.quatatec.get.chatroom.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.getting.R;

public class ChatRoomActivity_ViewBinding implements Unbinder {
    private ChatRoomActivity target;

    public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
        // Views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivLiveBackground = Utils.findRequiredViewAsType(source, R.id.iv_live_background, "field 'ivLiveBackground'", ImageView.class);
        target.mSvgaLiveBackground = Utils.findRequiredViewAsType(source, R.id.svga_live_background, "field 'mSvgaLiveBackground'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        ChatRoomActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.ivLiveBackground = null;
        target.mSvgaLiveBackground = null;
    }
}
