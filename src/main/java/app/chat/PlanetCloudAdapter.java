/*
 * Feeds UserInfo items to a cloud-style view: each item is inflated from item_planet_cloud,
 * decorated by its type, and opens a target on click. Type 1 shows a nickname on a mood
 * background, while other types show an avatar plus live or party state. setUsers replaces the
 * list and triggers a redraw, and getItem and createView read through getUser, which returns null
 * past the end. Type 1 clicks go to the injected UserSelectListener, while types 3 and 4 start
 * room activities directly.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

public class PlanetCloudAdapter extends BaseCloudAdapter {

    protected List<UserInfo> users = new ArrayList<>();
    protected Context context;
    private UserSelectListener listener;

    public PlanetCloudAdapter(Context context, UserSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setUsers(List<UserInfo> list) {
        // A null or empty list is ignored, so the previous users stay shown rather than the cloud
        // being cleared.
        if (list == null || list.size() <= 0) {
            return;
        }
        users.clear();
        users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    @Override
    public int getViewType(int i) {
        // Every item shares one view type.
        return 1;
    }

    @Override
    public View createView(Context context, int position, ViewGroup parent) {
        // A new view is inflated on every call; nothing is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_planet_cloud, parent, false);
        UserInfo user = getUser(position);
        if (user != null) {
            View liveView = view.findViewById(R.id.iv_live);
            RadiusImageView radiusImageView = view.findViewById(R.id.iv_avatar);
            TextView txt_name = view.findViewById(R.id.tvName);
            txt_name.setSelected(true);
            View planetView = view.findViewById(R.id.planetView);
            bindUser(planetView, user, txt_name, liveView, radiusImageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtils.isFastClick reports a rapid repeat tap.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Only items drawn at full scale or larger respond, so items shrunk below
                    // scale 1 ignore taps; types other than 1, 3 and 4 do nothing.
                    if (v.getScaleX() >= 1) {
                        switch (user.getType()) {
                            case 1:
                                StatisticsUtils.reportClick(NormalStatisticsEvent.recommend_friend_click.setExtension("other_user_id", user.getUserCode()));
                                listener.onUserSelected(user);
                                break;
                            case 3:
                                StatisticsUtils.reportClick(NormalStatisticsEvent.recommend_friend_click.setExtension("live_room_id", user.getRoomId()));
                                AudienceActivity.start(context, null, user.getRoomId(), "9");
                                break;
                            case 4:
                                StatisticsUtils.reportClick(NormalStatisticsEvent.recommend_friend_click.setExtension("party_room_id", user.getRoomId()));
                                ChatRoomCheckActivity.start(context, user.getRoomId(), "");
                                break;
                        }
                    }
                }
            });
        }
        return view;
    }

    public void setMoodBackground(View planetView, UserInfo user) {
        if (user == null) {
            return;
        }
        // Gender 1 picks the boy set and any other value the girl set; moods outside 1..4 fall
        // back to the mood-2 drawable.
        switch (user.getMoodState()) {
            case 1:
                planetView.setBackgroundResource(user.getGender() == 1 ? R.drawable.icon_boy_emotion_1 : R.drawable.icon_girl_emotion_1);
                break;
            case 2:
                planetView.setBackgroundResource(user.getGender() == 1 ? R.drawable.icon_boy_emotion_2 : R.drawable.icon_girl_emotion_2);
                break;
            case 3:
                planetView.setBackgroundResource(user.getGender() == 1 ? R.drawable.icon_boy_emotion_3 : R.drawable.icon_girl_emotion_3);
                break;
            case 4:
                planetView.setBackgroundResource(user.getGender() == 1 ? R.drawable.icon_boy_emotion_4 : R.drawable.icon_girl_emotion_4);
                break;
            default:
                planetView.setBackgroundResource(user.getGender() == 1 ? R.drawable.icon_boy_emotion_2 : R.drawable.icon_girl_emotion_2);
        }
    }

    private void bindUser(View planeView, UserInfo user, TextView txt_name, View liveView, RadiusImageView radiusImageView) {
        if (user == null) {
            return;
        }
        if (user.getType() == 1) {
            txt_name.setText(user.getNickname());
            setMoodBackground(planeView, user);
        } else {
            // Items other than type 1 replace the mood background with a gender icon sized 20x20
            // dp and show the avatar image instead.
            planeView.setBackgroundResource(user.getGender() == 1 ? R.drawable.ic_live_male : R.drawable.ic_live_female);
            planeView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20)));
            radiusImageView.setVisibility(View.VISIBLE);
            ImageLoader.load(user.getUserAvatar(), radiusImageView);
            // Type 3 reads as a live stream and every other non-1 type as a party room; when
            // liveStatus is not 1, the name text is left as the layout inflated it.
            if (user.getType() == 3) {
                if (user.getLiveStatus() == 1) {
                    startLiveAnimation(liveView);
                    txt_name.setText("Ta正在直播");
                }
            } else {
                if (user.getLiveStatus() == 1) {
                    startLiveAnimation(liveView);
                    txt_name.setText("Ta正在派对厅");
                }
            }
        }
    }

    private void startLiveAnimation(View live_view) {
        live_view.setVisibility(View.VISIBLE);
        // The live view's background must be an AnimationDrawable for this cast and start to work.
        AnimationDrawable animation = (AnimationDrawable) live_view.getBackground();
        animation.start();
    }

    public UserInfo getUser(int posIndex) {
        // Only the upper bound is checked: an index at or past the size returns null, while a
        // negative index would make get throw.
        if (posIndex < users.size()) {
            return users.get(posIndex);
        } else {
            return null;
        }
    }

    @Override
    public void setItemAlpha(View parent, int position, float alpha) {
        // Fades the whole item view, including the avatar and the name.
        parent.setAlpha(alpha);
    }

}
