/*
 * Binds each wish record into an item_wish_list row and decides, by comparing the release user
 * code with the current user code, whether the wish is the user's own. That choice sets which
 * badge shows, what the more button does and which profile screen the avatar opens. More-button
 * taps go to the PageEventListener set through setActionListener. On an open wish, the status
 * button opens the reply screen and reports a statistics click.
 */
package com.quatatec.get.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.wish.activity.ReplyWishActivity;
import com.quatatec.get.wish.bean.WishBean;
import com.quatatec.getting.R;

import app.chat.ImageLoader;
import app.chat.StatisticsUtils;
import app.chat.TimeFormatter;
import app.chat.PageEventListener;

public class WishListAdapter extends BaseQuickAdapter<WishBean.DataBean, BaseViewHolder> {

    public WishListAdapter(Context context) {
        super(R.layout.item_wish_list);
        this.context = context;
    }

    /**
     * Both more-button handlers call this without a null check, so it must be set through
     * setActionListener before any row's more button is tapped.
     */
    private PageEventListener actionListener;
    /**
     * Read once, when the adapter is constructed, so every row is compared with the user code as
     * it was at that moment.
     */
    private String currentUserCode = InfoUtils.getUserCode();
    private Context context;

    public void setActionListener(PageEventListener wishActionListener){
        this.actionListener = wishActionListener;
    }
    @Override
    public void convert(BaseViewHolder helper, WishBean.DataBean item) {
        fillWishItem(helper, item);
    }

    protected void fillWishItem(BaseViewHolder helper, WishBean.DataBean info) {
        boolean isMyWish = TextUtils.equals(info.getReleaseUserCode(), currentUserCode);
        // Concatenating an empty string always yields a non-null String, so the length() call
        // below cannot throw.
        String nickname = info.getNickname() + "";
        // Names longer than eight characters are cut to their first eight plus an ellipsis, so a
        // ten-character name shows eight characters followed by three dots.
        helper.setText(R.id.tv_user_name, nickname.length() > 8 ? nickname.substring(0, 8) + "..." : nickname);
        helper.setText(R.id.tv_time, TimeFormatter.format(info.getCreateTime()) + "");
        helper.setText(R.id.tv_content, info.getWishReleaseContent() + "");
        helper.getView(R.id.tv_me).setVisibility(isMyWish ? View.VISIBLE : View.GONE);
        // The status button shows only on other users' wishes and the me badge only on the user's
        // own, so exactly one of the two is visible.
        helper.getView(R.id.tv_status).setVisibility(!isMyWish ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.img_gender, info.getGender() == 1 ? R.drawable.icon_male_solid : R.drawable.icon_female_solid);
        // Clickable is cleared first because rows are reused; only the fullType 2 branch turns it
        // back on.
        helper.getView(R.id.tv_status).setClickable(false);
        if (info.getFullType() == 1) {
            helper.setText(R.id.tv_status, "已完成");
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_wish_status_2);
        } else if (info.getFullType() == 2) {
            helper.setText(R.id.tv_status, "帮Ta实现");
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_wish_status);
            helper.getView(R.id.tv_status).setClickable(true);
            helper.getView(R.id.tv_status)
                    .setOnClickListener(view -> onHelpFinishClick(info, view));
        }
        // Own wishes send onEvent with the wish id and release user code, while other users'
        // wishes send onMessage with the release user code only.
        helper.getView(R.id.rl_more).setOnClickListener(isMyWish ? view -> onFulfilWishClick(info, view) : view -> onOtherMoreClick(info, view));
        helper.getView(R.id.img_head).setOnClickListener(view -> onHeadClick(isMyWish,info,view));
        // The third argument is picked by gender: ic_man for gender 1 and ic_women for any other
        // value.
        ImageLoader.load(GlideUtils.resizeImageUrl(info.getUserAvatar(), 120), (ImageView) helper.getView(R.id.img_head  ), info.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
    }

    /**
     * 帮他实现
     */
    private void onHelpFinishClick(WishBean.DataBean info, View view) {
        // The click is reported after openReplyWish returns, whether or not the reply screen was
        // started.
        openReplyWish(info);
        StatisticsUtils.reportClick(NormalStatisticsEvent.help_finish_click);
    }

    /**
     * 自己发布的心愿点击更多
     */
    private void onFulfilWishClick(WishBean.DataBean info, View view){
        actionListener.onEvent(info.getWishReleaseId(),info.getReleaseUserCode());
    }

    private void onOtherMoreClick(WishBean.DataBean info, View view){
        actionListener.onMessage(info.getReleaseUserCode());
    }

    /**
     * Both screens receive the release user code; own wishes open the self center and others open
     * the personal center.
     */
    private void onHeadClick(boolean isMyWish,WishBean.DataBean info,View view){
        if (!isMyWish){
            PersonalCenterActivity.start(context,info.getReleaseUserCode());
        }else {
            MySelfCenterActivity.start(context,info.getReleaseUserCode());
        }
    }

    private void openReplyWish(WishBean.DataBean data) {
        // The reply screen starts only when isForbidden returns false; otherwise the tap has no
        // visible effect here.
        if(!GetAppUtils.isForbidden(context)){
            ReplyWishActivity.start(context,data);
        }
    }
}
