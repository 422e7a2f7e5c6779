/*
 * Looks up the settings screen's views inside a root view, stores them in the activity's fields,
 * and routes clicks from ten of them to the activity's single onClick method. The constructor does
 * all lookups and listener wiring at once, and unbind later reverses both by clearing the
 * activity's fields and detaching every listener it attached. The calls must come in that order,
 * and unbind may run only once, because the target reference also serves as the bound or unbound
 * flag.
 */
package com.quatatec.get.chatroom.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.im.emoji.EmojiIconEditText;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.live.widget.SwitchButton;
import com.quatatec.getting.R;

public class ChatRoomSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind's null check on it is what rejects a
     * second call.
     */
    private ChatRoomSettingActivity target;

    /**
     * These ten references are kept only so unbind can detach the listeners. The last three views
     * are bound by method alone and have no activity field, so these references are the only
     * handle on them.
     */
    private View coverIvView;
    private View wheatModelTvView;
    private View freeModelTvView;
    private View noticeTitleTvView;
    private View saveContentTvView;
    private View tvModeNormalView;
    private View tvModeFriendsView;
    private View backIvView;
    private View coverFrameViewView;
    private View modifyCoverTvView;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's inflated layout.
     */
    public ChatRoomSettingActivity_ViewBinding(ChatRoomSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent or, for the typed lookups, if the view is not of the
     * given class, and the quoted text names the field or method in that error. Lookups run in a
     * fixed order, so the first missing view stops binding and leaves every later field unset.
     */
    public ChatRoomSettingActivity_ViewBinding(final ChatRoomSettingActivity target, View source) {
        this.target = target;

        target.mContainerLy = Utils.findRequiredViewAsType(source, R.id.constraint_ly, "field 'mContainerLy'", ConstraintLayout.class);
        target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EmojiIconEditText.class);
        target.mTitleInputNumberTv = Utils.findRequiredViewAsType(source, R.id.title_input_number_tv, "field 'mTitleInputNumberTv'", TextView.class);
        // A view bound both to a field and to onClick is found once untyped and then cast for the
        // field, so one lookup serves both bindings.
        View view = Utils.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv' and method 'onClick'");
        target.mCoverIv = Utils.castView(view, R.id.cover_iv, "field 'mCoverIv'", RadiusImageView.class);
        coverIvView = view;
        // The listener captures the final target, so every click reaches the activity's onClick,
        // and the clicked view is the only hint of which of the ten sources fired. The debouncing
        // base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCheckStatusTv = Utils.findRequiredViewAsType(source, R.id.check_status_tv, "field 'mCheckStatusTv'", TextView.class);
        target.mChatRoomLockCb = Utils.findRequiredViewAsType(source, R.id.chat_room_lock_cb, "field 'mChatRoomLockCb'", SwitchButton.class);
        target.mRecommendShowCb = Utils.findRequiredViewAsType(source, R.id.recommend_show_cb, "field 'mRecommendShowCb'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.wheat_model_tv, "field 'mWheatModelTv' and method 'onClick'");
        target.mWheatModelTv = Utils.castView(view, R.id.wheat_model_tv, "field 'mWheatModelTv'", RadiusTextView.class);
        wheatModelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.free_model_tv, "field 'mFreeModelTv' and method 'onClick'");
        target.mFreeModelTv = Utils.castView(view, R.id.free_model_tv, "field 'mFreeModelTv'", RadiusTextView.class);
        freeModelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPublicScreenCb = Utils.findRequiredViewAsType(source, R.id.public_screen_cb, "field 'mPublicScreenCb'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.notice_title_tv, "field 'mNoticeTitleTv' and method 'onClick'");
        target.mNoticeTitleTv = Utils.castView(view, R.id.notice_title_tv, "field 'mNoticeTitleTv'", TextView.class);
        noticeTitleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_content_tv, "field 'mSaveContentTv' and method 'onClick'");
        target.mSaveContentTv = Utils.castView(view, R.id.save_content_tv, "field 'mSaveContentTv'", TextView.class);
        saveContentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_normal, "field 'mTvModeNoraml' and method 'onClick'");
        target.mTvModeNoraml = Utils.castView(view, R.id.tv_mode_normal, "field 'mTvModeNoraml'", RadiusTextView.class);
        tvModeNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_friends, "field 'mTvModeFriends' and method 'onClick'");
        target.mTvModeFriends = Utils.castView(view, R.id.tv_mode_friends, "field 'mTvModeFriends'", RadiusTextView.class);
        tvModeFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mClMode = Utils.findRequiredViewAsType(source, R.id.cl_mode, "field 'mClMode'", ConstraintLayout.class);
        // From here on, views carry only the click binding, and the error text names just the
        // method because no field is assigned.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_frame_view, "method 'onClick'");
        coverFrameViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_cover_tv, "method 'onClick'");
        modifyCoverTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChatRoomSettingActivity target = this.target;
        // Reading target into a local and nulling the field first means any later call hits this
        // check and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views, so they no longer hold the layout after
        // unbind.
        target.mContainerLy = null;
        target.mTitleEt = null;
        target.mTitleInputNumberTv = null;
        target.mCoverIv = null;
        target.mCheckStatusTv = null;
        target.mChatRoomLockCb = null;
        target.mRecommendShowCb = null;
        target.mWheatModelTv = null;
        target.mFreeModelTv = null;
        target.mPublicScreenCb = null;
        target.mNoticeTitleTv = null;
        target.mSaveContentTv = null;
        target.mTvModeNoraml = null;
        target.mTvModeFriends = null;
        target.mClMode = null;

        // Each listener holds the activity through its captured target, so setting it to null cuts
        // the link from view to activity. These fields are non-null here because the constructor
        // sets all ten before it returns.
        coverIvView.setOnClickListener(null);
        coverIvView = null;
        wheatModelTvView.setOnClickListener(null);
        wheatModelTvView = null;
        freeModelTvView.setOnClickListener(null);
        freeModelTvView = null;
        noticeTitleTvView.setOnClickListener(null);
        noticeTitleTvView = null;
        saveContentTvView.setOnClickListener(null);
        saveContentTvView = null;
        tvModeNormalView.setOnClickListener(null);
        tvModeNormalView = null;
        tvModeFriendsView.setOnClickListener(null);
        tvModeFriendsView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        coverFrameViewView.setOnClickListener(null);
        coverFrameViewView = null;
        modifyCoverTvView.setOnClickListener(null);
        modifyCoverTvView = null;
    }
}
