/*
 * Shows one party room as a card: the item_party_room layout is inflated into this
 * ConstraintLayout, and bindParty fills it from a LiveChatRoomBean. Binding loads a blurred cover
 * through Glide and sets the title, the "ID:"-prefixed room name and the hot value. It shows the
 * same TOP-split rank label as the live room card, starts the live animation, and rebuilds a row
 * of overlapping round member avatars. Clicking the cover opens ChatRoomCheckActivity and reports
 * one of two statistics events, chosen by whether a sort id is present.
 */
package com.quatatec.get.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import app.chat.AppContextHolder;
import app.chat.DensityUtils;
import app.chat.ImageLoader;
import com.bumptech.glide.Glide;
import app.chat.ImageUrlUtil;
import app.chat.StatisticsUtils;

public class PartyItemView extends ConstraintLayout {
    
    private ImageView coverImage;
    private ImageView liveIngIcon;
    private TextView partyNameText;
    private TextView roomIdText;
    private TextView hotValueText;
    private LinearLayout rankLabelLayout;
    private TextView rankSplitLeft;
    private TextView rankSplitRight;
    private RelativeLayout avatarList;
    /**
     * Converted from 28dp to pixels once per view and used as both the width and height of each
     * avatar.
     */
    private int avatarSize;//头像列表头像高宽
    
    /**
     * Used when the view is created in code. It does the same setup as the XML constructor below,
     * so changes to one must be copied to the other.
     */
    public PartyItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.item_party_room, this);
        coverImage = findViewById(R.id.party_cover_iv);
        partyNameText = findViewById(R.id.party_name_tv);
        roomIdText = findViewById(R.id.room_id_tv);
        rankLabelLayout = findViewById(R.id.rank_label_ll);
        rankSplitLeft = findViewById(R.id.rank_split_left_tv);
        rankSplitRight = findViewById(R.id.rank_split_right_tv);
        hotValueText = findViewById(R.id.hot_value_tv);
        liveIngIcon = findViewById(R.id.live_ing_iv);
        avatarList = findViewById(R.id.avatar_List);
        avatarSize = DensityUtils.dp2px(28.0F);
    }
	
	public PartyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_party_room, this);
        coverImage = findViewById(R.id.party_cover_iv);
        partyNameText = findViewById(R.id.party_name_tv);
        roomIdText = findViewById(R.id.room_id_tv);
        rankLabelLayout = findViewById(R.id.rank_label_ll);
        rankSplitLeft = findViewById(R.id.rank_split_left_tv);
        rankSplitRight = findViewById(R.id.rank_split_right_tv);
        hotValueText = findViewById(R.id.hot_value_tv);
        liveIngIcon = findViewById(R.id.live_ing_iv);
        avatarList = findViewById(R.id.avatar_List);
        avatarSize = DensityUtils.dp2px(28.0F);
    }
    
    @SuppressLint("SetTextI18n")
    public void bindParty(final LiveChatRoomBean room, final String sortId, final String sortTitle, final int position) {
        String url = ImageUrlUtil.blurOssImage(room.imgUrl, 390, 6, 1);
        // Glide.with on the application context ties this load to the application's lifetime
        // rather than an Activity's.
        Glide.with(AppContextHolder.getContext()).load(url).into(coverImage);
        // 房间名
        root:{
            String roomName = "";
            if(!TextUtils.isEmpty(room.title)){
                roomName = room.title;
            }
            partyNameText.setText(roomName);
        }
        // ID
        root:{
            // Displays the roomName field, not roomId. For example, roomName "8812" shows
            // "ID:8812", and an empty or null name shows just "ID:".
            String roomId = "";
            if(!TextUtils.isEmpty(room.roomName)){
                roomId = "ID:" + room.roomName;
            } else {
                roomId = "ID:";
            }
            roomIdText.setText(roomId);
        }
        // 人气值
        hotValueText.setText(NumberUtils.formatHotValueNumber(room.hotValue));
        // 房间排行
        root:{
            String label = room.label;
            String splitStr = "";
            String tvRight = "";
            boolean show = false;
            // The rule is the same as in LiveItemRoomView: "Party TOP1" splits into "Party " and
            // "TOP1", while a label starting with "TOP" or lacking it hides the layout.
            if(!TextUtils.isEmpty(label)){
                if (label.contains("TOP")) {
                    int topIndex = label.indexOf("TOP");
                    splitStr = label.substring(0, topIndex);
                    tvRight = label.substring(topIndex);
                    if (!TextUtils.isEmpty(splitStr) && !TextUtils.isEmpty(tvRight)){
                        show = true;
                    } else {
                        show = false;
                    }
                } else {
                    show = false;
                }
            }
            if (show) {
                rankLabelLayout.setVisibility(View.VISIBLE);
                rankSplitLeft.setText(splitStr);
                rankSplitRight.setText(" " + tvRight);
            } else {
                rankLabelLayout.setVisibility(View.GONE);
            }
        }
        
        // 直播中
        ((AnimationDrawable) liveIngIcon.getDrawable()).start();
        
        coverImage.setOnClickListener(v -> onPartyClick(room, sortId, sortTitle, position, v));
        
        // Earlier avatars are removed first, so a reused view does not pile up images from
        // previous binds.
        avatarList.removeAllViews();
        // 添加头像
        Context context = avatarList.getContext();
        if (room.avatrList != null && room.avatrList.size() > 0) {
            // Avatars are added from last to first. Each one's right margin is 21.5dp times the
            // number of children already added, and every avatar is 28dp wide, so neighbours
            // overlap by about 6.5dp. With three avatars, index 2 sits at the right edge, index 1
            // at 21.5dp and index 0 at 43dp. Index 0 is added last, so it is drawn on top at the
            // far left.
            int k = room.avatrList.size() - 1;
            for (int i = k; i >= 0; i--) {
                String avatar = room.avatrList.get(i);
                RadiusImageView imageView = new RadiusImageView(context);
                imageView.setOval(true);
                imageView.setBorderWidth(getResources().getDimension(R.dimen.dimen_1dp_half));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBorderColor(Color.WHITE); 
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                // The margin is computed from the child count before this avatar is added, so the
                // first one added gets 0.
                lp.rightMargin = DensityUtils.dp2px(21.5f) * avatarList.getChildCount();
                avatarList.addView(imageView, lp);
                ImageLoader.load(ImageUrlUtil.resizeOssImage(avatar, 50), imageView, R.mipmap.ic_man);
            }
        }
    }
    
    private void onPartyClick(LiveChatRoomBean room, String sortId, String sortTitle, int position, View v) {
        ChatRoomCheckActivity.start(getContext(), room.roomId, "");
        // An empty or null sortId reports the hot-party event with no extensions. Otherwise it
        // reports the sort event with the 1-based position, so position 4 becomes location_id "5".
        if (TextUtils.isEmpty(sortId)){
            StatisticsUtils.reportClick(NormalStatisticsEvent.hot_party_room_recommended_home_click);
        } else {
            StatisticsUtils.reportClick(NormalStatisticsEvent.room_sort_home_party_click
                    .setExtension("sort_id",sortId,
                            "sort_title",sortTitle,
                            "location_id",""+(position+1),
                            "room_id",room.roomId));
        }
    }
}
