/*
 * Connects ChatActivity to its views for Butter Knife. The constructor looks up each required view
 * in the source view, assigns it to the matching activity field, and gives the close, follow and
 * more views debounced click listeners that call onViewClicked. Those three views are also kept
 * here so unbind can detach their listeners. unbind clears the activity's view fields and
 * listeners, and a second call throws.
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

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the next unbind uses this to detect a repeated call.
     */
    private ChatActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewImgClose;
    private View viewTvFollow;
    private View viewImgMore;

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw when the view is missing or has the wrong type, and the
        // description names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, com.quatatec.getting.R.id.img_close, "field 'imgClose'", ImageView.class);
        viewImgClose = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = Utils.castView(view, com.quatatec.getting.R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        viewTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.quatatec.getting.R.id.img_more, "field 'mBtnMore' and method 'onViewClicked'");
        target.mBtnMore = Utils.castView(view, com.quatatec.getting.R.id.img_more, "field 'mBtnMore'", ImageView.class);
        viewImgMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lyRight = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.ly_right, "field 'lyRight'", LinearLayout.class);
        target.rlChatTitle = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.rl_chat_title, "field 'rlChatTitle'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.quatatec.getting.R.id.refreshLayout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
        target.chatLayoutRoot = Utils.findRequiredViewAsType(source, R.id.chatLayoutRoot, "field 'chatLayoutRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second call reaches the exception above.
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

        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewImgMore.setOnClickListener(null);
        viewImgMore = null;
    }
}
