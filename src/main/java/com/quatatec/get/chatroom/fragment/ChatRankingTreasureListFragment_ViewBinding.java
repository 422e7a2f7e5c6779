/*
 * Binds the ranking tab fragment's tab strip and pager, and unbind nulls both, once only.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class ChatRankingTreasureListFragment_ViewBinding implements Unbinder {
    private ChatRankingTreasureListFragment target;

    public ChatRankingTreasureListFragment_ViewBinding(ChatRankingTreasureListFragment target, View source) {
        this.target = target;

        // The tab strip lookup is optional and leaves the field null when the id is absent. The
        // pager lookup is required and throws.
        target.mSlidingTabLayout = Utils.findOptionalViewAsType(source, R.id.sliding_tab_chat_list_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_chat_list_ranking, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChatRankingTreasureListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
