/*
 * Looks up every view the user card dialog needs inside the inflated layout passed in as source
 * and stores each one in the matching field of LiveUserCardDialogFragment. Nine of those views
 * also get a click listener that forwards to the fragment's single onViewClicked method. The
 * constructor does every lookup up front, so a missing id or a view of the wrong class fails when
 * the binding is created, not on first use. unbind reverses the work: it nulls the fragment's
 * fields, detaches the listeners and clears its own references, and it can run only once per
 * binding.
 */
package com.quatatec.get.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.getting.R;

import pl.droidsonroids.gif.GifImageView;

public class LiveUserCardDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is held until unbind, which sets it to null to mark
     * the binding as cleared.
     */
    private LiveUserCardDialogFragment target;

    /**
     * The clickable views are kept here as plain View references so unbind can still remove their
     * listeners after the fragment's own fields have been nulled.
     */
    private View txtChatView;
    private View txtReportView;
    private View llCloseView;
    private View imgAvatarView;
    private View txtUserPageView;
    private View txtLetterView;
    private View txtGiftView;
    private View txtManageView;
    private View txtLikeView;

    public LiveUserCardDialogFragment_ViewBinding(final LiveUserCardDialogFragment target, View source) {
        // Stored so unbind can reach the fragment later; the click listeners below capture the
        // final parameter directly instead.
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the fragment field,
        // saved for unbind, and then given its listener.
        View view;
        // findRequiredView throws with this description if the id is absent from source; the text
        // names both the field and the click method because this view serves both.
        view = Utils.findRequiredView(source, R.id.txt_chat, "field 'mTxtToChat' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, so the layout and the field type
        // must agree.
        target.mTxtToChat = Utils.castView(view, R.id.txt_chat, "field 'mTxtToChat'", TextView.class);
        txtChatView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine clickable views call the same method and pass the clicked view itself,
                // which is all onViewClicked receives to tell the sources apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_report, "field 'txtReport' and method 'onViewClicked'");
        target.txtReport = Utils.castView(view, R.id.txt_report, "field 'txtReport'", TextView.class);
        txtReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a LinearLayout, so the whole close area receives clicks, not only a text label.
        view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
        target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        llCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
        // The avatar is cast to the app's CircleImageView, so the layout must declare that class
        // at img_avatar.
        target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        imgAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are bound with findRequiredViewAsType, which does the lookup and the
        // cast in one call and attaches no listener, so no View reference needs saving for them.
        target.img_dv = Utils.findRequiredViewAsType(source, R.id.img_dv, "field 'img_dv'", ImageView.class);
        target.mImgAnchor = Utils.findRequiredViewAsType(source, R.id.img_anchor, "field 'mImgAnchor'", ImageView.class);
        target.llLivingStatus = Utils.findRequiredViewAsType(source, R.id.ll_living_status, "field 'llLivingStatus'", LinearLayout.class);
        target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txtNickName'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.imgSex, "field 'mImgSex'", ImageView.class);
        target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTxtAge'", TextView.class);
        target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
        target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'mTxtLevel'", TextView.class);
        target.mLLLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLLLevel'", LinearLayout.class);
        target.mTxtCollectNumber = Utils.findRequiredViewAsType(source, R.id.txt_collect_number, "field 'mTxtCollectNumber'", TextView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
        target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
        target.mAttentionNumber = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'mAttentionNumber'", TextView.class);
        target.attentionLy = Utils.findRequiredViewAsType(source, R.id.attention_ly, "field 'attentionLy'", LinearLayout.class);
        target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFansNumber'", TextView.class);
        target.fansLy = Utils.findRequiredViewAsType(source, R.id.fans_ly, "field 'fansLy'", LinearLayout.class);
        // Clickable and display-only lookups are interleaved; the order only decides which missing
        // id is reported, because the constructor stops at the first failure.
        view = Utils.findRequiredView(source, R.id.txt_user_page, "field 'txtUserPage' and method 'onViewClicked'");
        target.txtUserPage = Utils.castView(view, R.id.txt_user_page, "field 'txtUserPage'", TextView.class);
        txtUserPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_letter, "field 'mTxtLetter' and method 'onViewClicked'");
        target.mTxtLetter = Utils.castView(view, R.id.txt_letter, "field 'mTxtLetter'", TextView.class);
        txtLetterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_gift, "field 'txtGift' and method 'onViewClicked'");
        target.txtGift = Utils.castView(view, R.id.txt_gift, "field 'txtGift'", TextView.class);
        txtGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_manage, "field 'mTxtManage' and method 'onViewClicked'");
        // mTxtManage is cast to LinearLayout despite its name, so the fragment field must be
        // declared with that type or a supertype.
        target.mTxtManage = Utils.castView(view, R.id.txt_manage, "field 'mTxtManage'", LinearLayout.class);
        txtManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgUserIdentity = Utils.findRequiredViewAsType(source, R.id.img_user_identity, "field 'mImgUserIdentity'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_like, "field 'mTxtLike' and method 'onViewClicked'");
        target.mTxtLike = Utils.castView(view, R.id.txt_like, "field 'mTxtLike'", TextView.class);
        txtLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgLiveTag = Utils.findRequiredViewAsType(source, R.id.img_live_tag, "field 'mImgLiveTag'", ImageView.class);
        // The pendant must be a GifImageView in the layout, or castView fails here.
        target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgAvatarPendant'", GifImageView.class);
        target.mRlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'mRlFans'", RelativeLayout.class);
        target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
        target.mImgFans = Utils.findRequiredViewAsType(source, R.id.img_fans, "field 'mImgFans'", ImageView.class);
        target.icon_nobility = Utils.findRequiredViewAsType(source, R.id.icon_nobility, "field 'icon_nobility'", ImageView.class);
        target.ivNobilityFrame = Utils.findRequiredViewAsType(source, R.id.ivNobilityFrame, "field 'ivNobilityFrame'", ImageView.class);
        target.ivNobilityBg = Utils.findRequiredViewAsType(source, R.id.ivNobilityBg, "field 'ivNobilityBg'", ImageView.class);
        target.mImgNobleLevel = Utils.findRequiredViewAsType(source, R.id.img_noble_level, "field 'mImgNobleLevel'", ImageView.class);
        target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
    }

    /**
     * After this returns, every bound field of the fragment is null, so the fragment must not use
     * them until a new binding is made.
     */
    @Override
    public void unbind() {
        LiveUserCardDialogFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the old view hierarchy, so stale
        // views are neither touched nor kept in memory.
        target.mTxtToChat = null;
        target.txtReport = null;
        target.llClose = null;
        target.imgAvatar = null;
        target.img_dv = null;
        target.mImgAnchor = null;
        target.llLivingStatus = null;
        target.txtNickName = null;
        target.mImgSex = null;
        target.mTxtAge = null;
        target.llGender = null;
        target.mTxtLevel = null;
        target.mLLLevel = null;
        target.mTxtCollectNumber = null;
        target.llCollect = null;
        target.mTxtId = null;
        target.mTxtDescription = null;
        target.mAttentionNumber = null;
        target.attentionLy = null;
        target.mFansNumber = null;
        target.fansLy = null;
        target.txtUserPage = null;
        target.mTxtLetter = null;
        target.txtGift = null;
        target.mTxtManage = null;
        target.mImgUserIdentity = null;
        target.mTxtLike = null;
        target.mImgLiveTag = null;
        target.mImgAvatarPendant = null;
        target.mRlFans = null;
        target.mTvFansName = null;
        target.mImgFans = null;
        target.icon_nobility = null;
        target.ivNobilityFrame = null;
        target.ivNobilityBg = null;
        target.mImgNobleLevel = null;
        target.mImgSpecialNumber = null;

        // Each anonymous listener captures target, so removing it stops the views from holding the
        // fragment; the saved references are then dropped as well.
        txtChatView.setOnClickListener(null);
        txtChatView = null;
        txtReportView.setOnClickListener(null);
        txtReportView = null;
        llCloseView.setOnClickListener(null);
        llCloseView = null;
        imgAvatarView.setOnClickListener(null);
        imgAvatarView = null;
        txtUserPageView.setOnClickListener(null);
        txtUserPageView = null;
        txtLetterView.setOnClickListener(null);
        txtLetterView = null;
        txtGiftView.setOnClickListener(null);
        txtGiftView = null;
        txtManageView.setOnClickListener(null);
        txtManageView = null;
        txtLikeView.setOnClickListener(null);
        txtLikeView = null;
    }
}
