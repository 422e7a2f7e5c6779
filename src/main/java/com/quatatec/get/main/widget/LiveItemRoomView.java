/*
 * Shows one live room as a card: the item_live_room layout is inflated into this ConstraintLayout,
 * and bindRoom fills it from a LiveChatRoomBean. Binding loads the resized cover, sets the
 * nickname, title and formatted hot value, and shows a rank label only when the label text splits
 * around "TOP". It then starts the live indicator animation and installs a click handler. The
 * handler opens AudienceActivity and reports a statistics event with the sort and 1-based
 * position.
 */
package com.quatatec.get.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import app.chat.ImageLoader;
import app.chat.ImageUrlUtil;
import app.chat.StatisticsUtils;

public class LiveItemRoomView extends ConstraintLayout {
    
    private ImageView coverImage;
    private ImageView liveIngIcon;
    private TextView roomNameText;
    private TextView nickNameText;
    private TextView hotValueText;
    private LinearLayout rankLabelLayout;
    private TextView rankSplitLeft;
    private TextView rankSplitRight;
    
    public LiveItemRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.item_live_room, this);
        coverImage = findViewById(R.id.live_cover_iv);
        rankLabelLayout = findViewById(R.id.rank_label_ll);
        rankSplitLeft = findViewById(R.id.rank_split_left_tv);
        rankSplitRight = findViewById(R.id.rank_split_right_tv);
        hotValueText = findViewById(R.id.hot_value_tv);
        nickNameText = findViewById(R.id.nick_name_tv);
        roomNameText = findViewById(R.id.live_room_name_tv);
        liveIngIcon = findViewById(R.id.live_ing_iv);
    }
    
    @SuppressLint("SetTextI18n")
    public void bindRoom(final LiveChatRoomBean room, final String sortId, final String sortTitle, final int position) {
        ImageLoader.load(ImageUrlUtil.resizeOssImage(room.imgUrl, 280), coverImage);
        // 昵称
        root:{
            // setText is always called, even with an empty string, so a reused view never keeps
            // the previous room's nickname.
            String name = "";
            if(!TextUtils.isEmpty(room.nickName)){
                name = room.nickName;
            }
            nickNameText.setText(name);
        }
        // 房间名
        root:{
            String roomName = "";
            if(!TextUtils.isEmpty(room.title)){
                roomName = room.title;
            }
            roomNameText.setText(roomName);
        }

        // 人气值
        hotValueText.setText(NumberUtils.formatHotValueNumber(room.hotValue));
        // 房间排行
        root:{
            String label = room.label;
            String splitStr = "";
            String tvRight = "";
            boolean show = false;
            // The label is split at the first "TOP". For example, "Weekly TOP3" gives "Weekly "
            // and "TOP3", and is shown as "Weekly " and " TOP3". "TOP3" alone leaves the left part
            // empty, so it is hidden. A label without "TOP", or a null label, is also hidden.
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

        // The listener is replaced on each bind, so it captures the current room, sort and
        // position.
        coverImage.setOnClickListener(v -> onRoomClick(room, sortId, sortTitle, position, v));
    }
    
    private void onRoomClick(LiveChatRoomBean room, String sortId, String sortTitle, int position, View v) {
        // Navigation happens only with a room id, but the click is always reported. String
        // concatenation turns a null sortId, sortTitle, roomId or customerId into "null". Position
        // 0 is reported as location_id "1".
        if(!TextUtils.isEmpty(room.roomId)){
            AudienceActivity.start(getContext(), null, room.roomId, "9");
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.hot_live_room_recommended_home_click
                .setExtension("sort_id",""+sortId,
                        "sort_title",""+sortTitle,
                        "location_id",""+(position+1),
                        "room_id",""+room.roomId,
                        "anchor_user_id",""+room.customerId));
    }
}
