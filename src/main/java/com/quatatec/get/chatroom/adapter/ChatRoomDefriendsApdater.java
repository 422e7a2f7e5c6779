/*
 * Binds a list of user cards into rows of a BaseMultiItemQuickAdapter. Each card's item type picks
 * either a user row or a footer row. The constructor registers both layouts, and convert fills a
 * user row from the card's fields, styles the remove button by canRelease and colours the name and
 * status by viewState. Tapping an enabled button hands that row's card to the listener set through
 * setOnItemClickListenerAdapter.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.quatatec.get.live.base.ViewHolder;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.LevelIconHelper;

public class ChatRoomDefriendsApdater extends BaseMultiItemQuickAdapter<UserCardInfoBean, ViewHolder> {
    /**
     * Footer item type, mapped to item_dy_foot in the constructor; a card must report this value
     * from getItemType to render as a footer.
     */
    public static final int FOOT_TYPE = -1;

    public static final int CONTENT = 0;
    private Context mContext;
    /**
     * Receives remove taps; it may stay null, and taps then do nothing.
     */
    private OnItemClickListenerAdapter onItemClickListenerAdapter;


    public ChatRoomDefriendsApdater(Context context, List<UserCardInfoBean> data) {
        super(data);
        mContext = context;
        // Each item type needs its layout registered before the first bind, or the library has no
        // row to inflate for it.
        addItemType(CONTENT, R.layout.item_live_room_manage);
        addItemType(FOOT_TYPE, R.layout.item_dy_foot);
    }

    @Override
    protected void convert(ViewHolder helper, UserCardInfoBean item) {
        switch (item.getItemType()) {
            case CONTENT:
                TextView tv_status = ((TextView) helper.getView(R.id.tv_remove));
                // Rows are recycled, so both branches set colour, background and clickability. In
                // the else branch, setClickable(false) is what keeps a listener left over from an
                // earlier bind from firing.
                if (item.canRelease) {
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF2F31));
                    tv_status.setBackgroundResource(R.drawable.search_item_select);
                    tv_status.setClickable(true);
                    // The lambda captures this row's card, so each bind replaces the listener with
                    // one for the current item.
                    tv_status.setOnClickListener(v -> {
                        if (null != onItemClickListenerAdapter) {
                            onItemClickListenerAdapter.onRelieve(item);
                        }
                    });
                } else {
                    tv_status.setTextColor(mContext.getResources().getColor(com.common.im.R.color.color_AEB0B3));
                    tv_status.setBackgroundResource(R.drawable.search_item_unselect);
                    tv_status.setClickable(false);
                }
                TextView ayntime = (TextView) helper.getView(R.id.txt_time);
                // The time line and the status line are hidden in this list, and the operate text
                // is shown in their place.
                ayntime.setVisibility(View.GONE);
                helper.getView(R.id.tv_status).setVisibility(View.GONE);

                TextView operte = (TextView) helper.getView(R.id.txt_desc);
                operte.setVisibility(View.VISIBLE);
                operte.setText(item.operate);
                loadImage(item, helper.getView(R.id.img_avatar));
                helper.setText(R.id.txt_nickName, item.nickName)
                        .setGone(R.id.iv_iden, false)
                        .setText(R.id.tv_age, "" + item.age)
                        .setText(R.id.txt_level, "" + item.customerLevel
                        );
                //等级图标
                helper.getView(R.id.ll_level).setBackgroundDrawable(LevelIconHelper.getLevelIcon(item.customerLevel));
                // Only sex value 1 gets the male label and icon; every other value gets the female
                // ones.
                boolean isMan = item.sex == 1;

                helper.getView(R.id.ll_sex).setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                helper.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);

                // viewState 0 reads online and any other value offline. The avatar overlay shows
                // only for exactly 1, so a value of 2 reads offline without the overlay.
                helper.setText(R.id.tv_status, item.viewState == 0 ? "在线" : "离线");
                helper.setVisible(R.id.iv_img_avatar_bg, item.viewState == 1);
                if (item.viewState == 0) {
                    helper.setTextColor(R.id.txt_nickName, mContext.getResources().getColor(com.common.im.R.color.color_262626));
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_333333));
                } else {
                    helper.setTextColor(R.id.txt_nickName, mContext.getResources().getColor(com.common.im.R.color.color_AEB0B3));
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(com.common.im.R.color.color_AEB0B3));
                }
                break;
            // Footer rows carry no user data and only get a white background.
            case FOOT_TYPE: {
                helper.getView(R.id.MotivationView).setBackgroundColor(mContext.getResources().getColor(com.common.im.R.color.white));
                break;
            }
        }
    }

    private void loadImage(UserCardInfoBean mLiveInfo, ImageView imageView) {
        GlideUtils.loadImage(imageView, mLiveInfo.headPortraitUrl, R.mipmap.ic_man, R.mipmap.ic_man);
    }

    public void setOnItemClickListenerAdapter(OnItemClickListenerAdapter onItemClickListenerAdapter) {
        this.onItemClickListenerAdapter = onItemClickListenerAdapter;
    }

    /**
     * Callback for the remove button; onRelieve receives the card whose row was tapped.
     */
    public interface OnItemClickListenerAdapter {
        void onRelieve(UserCardInfoBean beans);
    }


}
