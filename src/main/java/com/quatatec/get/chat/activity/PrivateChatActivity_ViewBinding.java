/*
 * Binds PrivateChatActivity's views: each field is looked up by id in the source view and cast to
 * its declared type, and the lookup fails if the view is missing. Four views (close, follow, more
 * and the blank area) forward clicks to onViewClicked through a debouncing listener. Those four
 * are kept in fields so unbind can detach their listeners. unbind nulls every bound field and
 * listener once, and a second call throws IllegalStateException.
 */
package com.quatatec.get.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.im.R;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;

public class PrivateChatActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private PrivateChatActivity target;

    private View imgCloseView;
    private View followView;
    private View moreView;
    private View blankView;

    public PrivateChatActivity_ViewBinding(PrivateChatActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler, so the listener is set on the
        // same view instance the field holds.
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, com.quatatec.getting.R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = Utils.castView(view, com.quatatec.getting.R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.img_more, "field 'mBtnMore' and method 'onViewClicked'");
        target.mBtnMore = Utils.castView(view, com.quatatec.getting.R.id.img_more, "field 'mBtnMore'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lyRight = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.ly_right, "field 'lyRight'", LinearLayout.class);
        target.rlChatTitle = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.rl_chat_title, "field 'rlChatTitle'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.refreshLayout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
        target.chatLayoutRoot = Utils.findRequiredViewAsType(source, R.id.chatLayoutRoot, "field 'chatLayoutRoot'", LinearLayout.class);
        // The blank view has no field; only its click is bound, and the reference is kept just for
        // unbind.
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.view_blank, "method 'onViewClicked'");
        blankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target and nulling it first makes a second call fail fast instead of
        // clearing twice.
        PrivateChatActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.imgClose = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.mTvFollow = null;
        target.mBtnMore = null;
        target.lyRight = null;
        target.rlChatTitle = null;
        target.mRefreshLayout = null;
        target.chatLayoutRoot = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        followView.setOnClickListener(null);
        followView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        blankView.setOnClickListener(null);
        blankView = null;
    }
}
