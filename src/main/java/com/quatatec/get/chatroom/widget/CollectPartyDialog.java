/*
 * Shows a chat room's details in a cancelable dialog and lets the user collect the room. The
 * details are the logo, id, type label, owner and notice. The constructor inflates the layout,
 * binds views with ButterKnife and wires the listeners. setChatRoomData must then supply a
 * PartyDetailBean, which every handler reads from mPartyDetailBean. The collect button calls
 * addOrCancelCollect for an uncollected room; for a room already collected it closes the dialog
 * and posts event 28681.
 */
package com.quatatec.get.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.get.chatroom.model.PartyDetailBean;
import com.quatatec.get.chatroom.utils.RoomHttpRequester;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import app.chat.DrawableUtils;
import app.chat.EventBus;
import app.chat.ImageUrlUtil;
import app.chat.ToastUtils;

public class CollectPartyDialog extends Dialog {

    @BindView(R.id.tv_title_dialog)
    TextView tvTitleDialog;
    private final View mRootView;

    @BindView(R.id.iv_party_logo)
    ImageView ivPartyLogo;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tv_party_name)
    TextView tvPartyName;
    @BindView(R.id.tv_party_id)
    TextView tvPartyId;
    @BindView(R.id.tv_party_type)
    TextView tvPartyType;
    @BindView(R.id.follows)
    LinearLayout follows;
    @BindView(R.id.ivFollows)
    ImageView ivFollows;
    @BindView(R.id.tvFollows)
    TextView tvFollows;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.tv_roomer)
    TextView tvRoomer;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userSign)
    TextView tvUserSign;
    @BindView(R.id.vLine2)
    View vLine2;
    @BindView(R.id.tv_party_ad)
    TextView tvPartyAd;
    @BindView(R.id.tv_party_title)
    TextView tvPartyTitle;
    @BindView(R.id.tv_party_content)
    TextView tvPartyContent;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;

    /**
     * Holds the last data given to setChatRoomData; it is null until then, and while it is null
     * the collect button does nothing.
     */
    PartyDetailBean mPartyDetailBean;
    private final RoomHttpRequester mRoomHttpRequester;
    @BindView(R.id.userFocusView)
    View userFocusView;

    public CollectPartyDialog(Context context) {
        super(context, R.style.custom_dialog);
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_collect_party, null);
        // Binding has to happen before init, because init sets listeners on the bound views.
        ButterKnife.bind(this, mRootView);
        mRoomHttpRequester = new RoomHttpRequester();
        init();
    }


    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mRootView);
        follows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) return;
                if (mPartyDetailBean != null) {
                    // For an uncollected room, sends collect type "1". On success it sets
                    // isCollect to 1 locally, restyles the button and posts 60118 with "2". On
                    // failure it keeps the state and only shows the server's message.
                    if (mPartyDetailBean.isCollect==0) {
                        String collectType = mPartyDetailBean.isCollect==0? "1" : "2";
                        mRoomHttpRequester.addOrCancelCollect(mPartyDetailBean.roomId, collectType, new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                mPartyDetailBean.isCollect = 1;
                                setFollowStatus();
                                EventBus.post(60118, "2");
                            }

                            @Override
                            public void onFailure(ApiException exception, String errorCode, String errorMsg) {
                                ToastUtils.show(errorMsg);
                            }
                        });
                    } else {
                        // An already collected room closes the dialog and posts 28681 with false
                        // instead of calling the server.
                        dismiss();
                        EventBus.post(28681, false);
                    }
                }
            }
        });
        ivClose.setOnClickListener(v -> dismiss());
        userFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the owner's personal page, using customerId from the current data turned
                // into a string.
                PersonalCenterActivity.start(getContext(),mPartyDetailBean.customerId+"");
            }
        });
    }

    public void setChatRoomData(PartyDetailBean partyDetailBean) {
        // Null data is ignored, which leaves any earlier data and view contents in place.
        if (partyDetailBean == null) return;
        mPartyDetailBean = partyDetailBean;
        GlideUtils.loadImage(ivPartyLogo, mPartyDetailBean.imgUrl,
                R.mipmap.ic_man, R.mipmap.ic_man);
        GlideUtils.loadImage(ivUserHead, mPartyDetailBean.headPortraitUrl,
                R.mipmap.ic_man, R.mipmap.ic_man);
        // ImageUrlUtil.ellipsize shortens the room name and nickname to 10 and the signature and
        // notice title to 16, in that helper's own units.
        tvPartyName.setText(ImageUrlUtil.ellipsize(mPartyDetailBean.roomTitle,10));
        tvPartyId.setText(mPartyDetailBean.roomAppId);
        tvPartyType.setText(mPartyDetailBean.chatTypeName);
        tvPartyType.setBackground(DrawableUtils.createGradientDrawable(getContext(), mPartyDetailBean.labelLeftColor, mPartyDetailBean.labelRightColor));


        setFollowStatus();

        tvUserName.setText(ImageUrlUtil.ellipsize(mPartyDetailBean.nickName,10));
        // An empty or null signature shows a fixed placeholder text instead.
        tvUserSign.setText(TextUtils.isEmpty(mPartyDetailBean.signName) ? "ta很懒，什么都没有留下"  : ImageUrlUtil.ellipsize(mPartyDetailBean.signName,16));

        tvPartyTitle.setText(ImageUrlUtil.ellipsize(mPartyDetailBean.roomNoticeTitle,16));
        tvPartyContent.setText(mPartyDetailBean.roomNotice);
        // Lets a long notice scroll inside its text view instead of being cut off.
        tvPartyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Expects a View visibility constant such as View.GONE, and does nothing if the image view is
     * not bound.
     */
    public void setImgSpecialNumber(int visible){
        if(mImgSpecialNumber != null){
            mImgSpecialNumber.setVisibility(visible);
        }
    }
    /**
     * Needs mPartyDetailBean to be set. When isCollect is 0 it shows the icon, the collect label
     * and a yellow background with a 20dp radius; any other value hides the icon and shows the
     * collected label on grey.
     */
    private void setFollowStatus() {

        if (mPartyDetailBean.isCollect == 0) {
            ivFollows.setVisibility(View.VISIBLE);
            tvFollows.setText("收藏");
            follows.setBackground(DrawableUtils.createGradientDrawableWithRadius(UIUtil.dip2px(getContext(), 20),"#f4d227","#f4d227"));
        } else {
            ivFollows.setVisibility(View.GONE);
            tvFollows.setText("已收藏");
            follows.setBackground(DrawableUtils.createSolidRoundedDrawable("#D8D8D8", UIUtil.dip2px(getContext(), 20)));
        }
    }
}
