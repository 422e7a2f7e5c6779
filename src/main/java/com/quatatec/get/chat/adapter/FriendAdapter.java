/*
 * Fills friend-list rows with avatar, nickname, gender icon, age and constellation, and lets the
 * user follow a listed user or open that user's profile. The mode value changes the behaviour. In
 * mode 3 a red dot marks entries dated after lastReadTime. In modes 1 and 2 every unfollowed item
 * is marked followed and its follow button is hidden. A follow tap sends a follow or unfollow
 * request, and on success it only posts an EventMessage without touching the item. An avatar tap
 * goes to the supplied FriendListener, or, when there is none, through DataRequestUtils to
 * PersonalCenterActivity.
 */
package com.quatatec.get.chat.adapter;

import app.chat.EventBus;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.bean.FriendBean;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AgeUtils;
import app.chat.ClickUtils;
import app.chat.EventMessage;
import app.chat.FriendListener;
import app.chat.ParamsBuilder;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

public class FriendAdapter extends BaseQuickAdapter<FriendBean.FriendItem, BaseViewHolder> {

    /**
     * Used for colours, strings and toasts, for the HTTP call and for starting the profile
     * activity.
     */
    private Context context;
    private int mode;
    private FriendListener listener;
    /**
     * Compared with each item's getDateTime in mode 3; with the two-argument constructor it stays
     * 0.
     */
    private long lastReadTime;

    public FriendAdapter(Context context, int mode, long lastReadTime, FriendListener listener) {
        super(R.layout.item_friend_layout);
        this.context = context;
        this.mode = mode;
        this.lastReadTime = lastReadTime;
        this.listener = listener;
    }

    /**
     * Leaves listener null, so avatar taps take the loadRelationUser path. lastReadTime stays 0,
     * so in mode 3 any item with a positive date time shows the red dot.
     */
    public FriendAdapter(Context context, int mode){
        super(R.layout.item_friend_layout);
        this.context = context;
        this.mode = mode;
        this.listener = null;
    }

    @Override
    public void convert(final BaseViewHolder helper, FriendBean.FriendItem item) {
        bindItem(helper, item);
    }

    /**
     * Runs each time a row is bound, including recycled rows. Only mode 3 sets the red dot's
     * visibility here; other modes leave it as it was.
     */
    protected void bindItem(final BaseViewHolder helper, final FriendBean.FriendItem item) {
        RadiusImageView iconView = helper.getView(R.id.iv_avatar);
        // The placeholder follows gender: 1 gets the man image and any other value the woman
        // image. The gender icon below applies the same rule.
        GlideUtils.setImage(item.getUserAvatar(), iconView,
                item.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
        View redDot = helper.getView(R.id.red_dot);
        helper.setText(R.id.tv_nick, item.getNickname());
        ImageView genderIcon = helper.getView(R.id.iv_gender);
        if (item.getGender() == 1) {
            genderIcon.setImageResource(R.drawable.ic_male);
        } else {
            genderIcon.setImageResource(R.drawable.ic_female);
        }

        // mode 3 marks entries newer than the last read time
        if(mode == 3) {
            if (item.getDateTime() > lastReadTime) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }

        // Age and constellation are both derived from the same getBirthDay value.
        helper.setText(R.id.tv_age,String.valueOf(AgeUtils.getAge(item.getBirthDay())));
        helper.setText(R.id.tv_xingzuo, AgeUtils.getConstellation(item.getBirthDay()));

        TextView followButton = helper.getView(R.id.tv_focus);
        updateFollowButton(followButton, item);

        // A fresh listener is set on every bind, replacing the one from the row's previous item,
        // so each tap acts on the item currently shown.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils treats as too quick after the previous one are dropped, so
                // no duplicate requests are sent.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_CONCERN_CLICK
                        .setExtension("other_user_id", item.getUserCode()));
                toggleFollow(item);
            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Only the avatar tap checks connectivity; the follow tap sends its request
                // without this check.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(context.getString(R.string.no_network));
                    return;
                }

                StatisticsUtils.reportClick(NormalStatisticsEvent.head_icon_click_other
                        .setExtension("other_user_id", item.getUserCode()));
                // With no listener, the user id goes through loadRelationUser; otherwise the
                // listener decides how to open the profile.
                if(listener == null){
                    loadRelationUser(item.getUserCode());
                }else{
                    listener.openPersonalCenter(item.getUserCode());
                }

            }
        });

    }

    /**
     * Passes openPersonalCenter as the callback that DataRequestUtils.getRelationShipUser calls
     * with a user id.
     */
    public void loadRelationUser(String userId){
        DataRequestUtils.getRelationShipUser(userId, this::openPersonalCenter);
    }

    private void openPersonalCenter(String userId) {
        PersonalCenterActivity.start(context, userId);
    }

    /**
     * There are three outcomes. Followed items get the followed styling and a hidden button.
     * Unfollowed items in mode 1 or 2 are switched to followed on the item itself and styled the
     * same way. All other unfollowed items get white text, the unfollowed background and a visible
     * button. So the button is visible only for unfollowed items outside modes 1 and 2.
     */
    private void updateFollowButton(final TextView followButton, final FriendBean.FriendItem item) {
        if (item.isFollow()) {
            followButton.setTextColor(context.getResources().getColor(R.color.color_191A38_60));
            followButton.setBackgroundResource(R.drawable.shape_user_focus_btn_bg_focused);
            followButton.setText("已关注");
            followButton.setVisibility(View.GONE);
        }else {
            if(mode == 1 || mode == 2) {
                // This writes to the data item, so later binds and toggleFollow treat it as
                // followed.
                item.setFollow(true);
                followButton.setTextColor(context.getResources().getColor(R.color.color_191A38_60));
                followButton.setBackgroundResource(R.drawable.shape_user_focus_btn_bg_focused);
                followButton.setText("已关注");
                followButton.setVisibility(View.GONE);
            }else{
                followButton.setTextColor(context.getResources().getColor(android.R.color.white));
                followButton.setBackgroundResource(R.drawable.shape_user_focus_btn_bg_unfocus);
                followButton.setText("关注");
                followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * optType is "2" when the item is currently followed and "1" otherwise. Since the button is
     * shown only for unfollowed items, a tap normally sends "1" together with the item's user code
     * as beUserCode.
     */
    private void toggleFollow(final FriendBean.FriendItem item) {
        String param = ParamsBuilder.build(
                Pair.create("beUserCode", item.getUserCode()),
                Pair.create("optType", item.isFollow() ? "2" : "1"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).followOrUnFollow(body), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onFollowResult(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String errorMessage) {
                // The request does not change isFollow, so the toast reports failure of the
                // operation that was attempted: follow when unfollowed, unfollow when followed.
                if (!item.isFollow()) {
                    ToastUtils.show("关注失败");
                } else {
                    ToastUtils.show("取消关注失败");
                }
            }

            // Posts EventMessage 10001 whether data is true or false; neither the item nor the
            // button is updated here.
            public void onFollowResult(Boolean result) {
                EventBus.post(new EventMessage(10001));
            }
        });
    }

}
