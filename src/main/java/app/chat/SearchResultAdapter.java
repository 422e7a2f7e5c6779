/*
 * Shows search results in a RecyclerView where each SearchUserBean carries its own itemType, which
 * picks the holder: section title, empty placeholder, footer, live room, live user, recommended
 * user or, for any other value, a friend row. Results are appended with addResults or emptied with
 * clearResults, and each is followed by a full notifyDataSetChanged. setKeyword must run before
 * rows with text are bound, because highlightKeyword colors the first match of the keyword in
 * titles and nicknames. Clicks open either a profile page or a live room through onItemClick.
 */
package app.chat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.main.bean.SearchUserBean;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    // 列表项类型
    private static final int TITLE = -2;
    private static final int EMPTY = -1;
    private static final int LIVE_ROOM = 0;
    private static final int LIVE_USER = 1;
    private static final int RECOMMEND = 2;
    /**
     * No constant holds 3, so a bean with itemType 3 or any other unlisted value gets a
     * FriendUserHolder in onCreateViewHolder.
     */
    private static final int MOTIVATION = 4;

    private Context context;
    private String keyword;
    /**
     * Holds title, placeholder and footer entries alongside real results, and each position's
     * itemType decides how it renders.
     */
    private List<SearchUserBean> results;

    public SearchResultAdapter(Context context) {
        results = new LinkedList<>();
        this.context = context;
    }

    public void addResults(List<SearchUserBean> results) {
        // A null list is ignored; otherwise the entries are appended after the existing ones
        // rather than replacing them.
        if (results == null) {
            return;
        }
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    public void clearResults() {
        results.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so a caller that changes it must notify the adapter itself.
     */
    public List<SearchUserBean> getResults() {
        return results;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the row type straight from the bean, so every entry in results must carry a
        // meaningful itemType.
        return getResults().get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TITLE) {
            // Title and empty rows are inflated without a parent, so their root layout parameters
            // from XML are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_title, null);
            return new TitleHolder(view);
        } else if (viewType == EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_holder, null);
            return new EmptyHolder(view);
        } else if (viewType == MOTIVATION) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commfoot, viewGroup, false);
            return new MotivationHolder(view);
        } else if (viewType == LIVE_ROOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_live_room, viewGroup, false);
            return new LiveRoomHolder(view);
        } else if (viewType == LIVE_USER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, viewGroup, false);
            return new LiveUserHolder(view);
        } else if (viewType == RECOMMEND) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, viewGroup, false);
            return new RecommendUserHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, viewGroup, false);
            return new FriendUserHolder(view);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        SearchUserBean user = getResults().get(index);
        // Dispatch compares exact classes, so each of the three UserHolder subclasses reaches only
        // its own branch; empty and footer rows need no binding.
        if (viewHolder.getClass() == TitleHolder.class) {
            ((TitleHolder) viewHolder).titleText.setText(user.itemTitle);
        } else if (viewHolder.getClass() == EmptyHolder.class) {
        } else if (viewHolder.getClass() == MotivationHolder.class) {
        } else if (viewHolder.getClass() == LiveRoomHolder.class) {
            LiveRoomHolder holder = (LiveRoomHolder) viewHolder;
            // A recycled holder may still run the pulse from its previous row, so that pulse is
            // cancelled before the new row decides whether to start one.
            if (holder.animator != null) {
                holder.animator.cancel();
                holder.animator = null;
            }
            if (user.liveState == 1) {
                holder.hotLayout.setVisibility(View.VISIBLE);
                holder.livingStatus.setVisibility(View.VISIBLE);
                // Live rooms pulse the tag's alpha from 1 to 0 to 1 every 800 ms, restarting
                // forever until cancelled on the next bind.
                ObjectAnimator animator = ObjectAnimator.ofFloat(((LiveRoomHolder) viewHolder).tag, "alpha", 1f, 0f, 1f);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(800);
                animator.start();
                holder.animator = animator;
            } else {
                // When the room is not live, the announced time is formatted as MM-dd HH:mm, and
                // the hot count and live badge are hidden but keep their space.
                holder.noticeTime.setText(AgeUtils.formatTime(user.noticeTime, "MM-dd HH:mm"));
                holder.hotLayout.setVisibility(View.INVISIBLE);
                holder.livingStatus.setVisibility(View.INVISIBLE);
            }
            if (user.liveState == 1) {
                holder.livePreview.setVisibility(View.INVISIBLE);
            } else {
                // The preview badge appears only for a room that is not live, has a non-empty
                // forecastTime, and has a noticeTime not earlier than nowTime; for example,
                // noticeTime 500 with nowTime 400 shows it, while 300 hides it.
                if (!TextUtils.isEmpty(user.forecastTime) && user.noticeTime >= user.nowTime) {
                    holder.livePreview.setVisibility(View.VISIBLE);
                } else {
                    holder.livePreview.setVisibility(View.INVISIBLE);
                }
            }
            holder.liveTitle.setText(highlightKeyword(user.title));
            // The ID line shows roomAppId and the host nickname; the avatar is requested through
            // resizeOssImage with 180 and falls back to default_image.
            holder.idText.setText("ID:" + user.roomAppId + " 昵称" + user.nickName);
            holder.hotNumber.setText(String.valueOf(user.hotValue));
            ImageLoader.load(ImageUrlUtil.resizeOssImage(user.headPortrait, 180), holder.avatar, com.common.im.R.drawable.default_image);
            // Passing false routes the click to the live room rather than to a profile.
            setClickAction(holder.constraintLayout, false, user);
        } else if (viewHolder.getClass() == LiveUserHolder.class) {
            LiveUserHolder holder = (LiveUserHolder) viewHolder;
            if (holder.animator != null) {
                holder.animator.cancel();
                holder.animator = null;
            }
            if (user.liveState == 1) {
                holder.livingStatus.setVisibility(View.VISIBLE);
                // Same restart-on-bind pulse as live rooms, but with a 1000 ms cycle.
                ObjectAnimator animator = ObjectAnimator.ofFloat(((LiveUserHolder) viewHolder).tag, "alpha", 1f, 0f, 1f);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(1000);
                animator.start();
                holder.animator = animator;
            } else {
                holder.livingStatus.setVisibility(View.INVISIBLE);
            }
            holder.bind(user);
            // A user who is live opens their room on click; one who is not opens their profile.
            setClickAction(holder.layout, user.liveState != 1, user);
        } else if (viewHolder.getClass() == RecommendUserHolder.class) {
            RecommendUserHolder holder = (RecommendUserHolder) viewHolder;
            holder.bind(user);
            // Recommended and friend rows always open the profile.
            setClickAction(holder.layout, true, user);
        } else if (viewHolder.getClass() == FriendUserHolder.class) {
            FriendUserHolder holder = (FriendUserHolder) viewHolder;
            holder.bind(user);
            setClickAction(holder.layout, true, user);
        }
    }

    private void setClickAction(View view, boolean isUser, SearchUserBean user) {
        // The lambda captures the bean, so each rebind replaces the listener with one for the new
        // row.
        view.setOnClickListener(view1 -> {
            onItemClick(isUser, user, view1);
        });
    }

    private void onItemClick(boolean isUser, SearchUserBean user, View v) {
        if (isUser) {
            // customerId is compared as a string with the logged-in user's code: a match opens the
            // own-profile page, and anything else opens the other-user page.
            if (TextUtils.equals(InfoUtils.getUserCode(), String.valueOf(user.customerId))) {
                MySelfCenterActivity.start(context, String.valueOf(user.customerId));
            } else {
                PersonalCenterActivity.start(context, String.valueOf(user.customerId));
            }
        } else {
            // Room entries open the audience screen by roomId, passing "8" as the last argument.
            AudienceActivity.start(context, null, String.valueOf(user.roomId), "8");
        }
    }

    private SpannableString highlightKeyword(String value) {
        // keyword must be set and value must be non-null before this runs, since indexOf throws on
        // a null argument or receiver. An empty keyword returns index 0 but is then caught by
        // isEmpty.
        int index = value.indexOf(keyword);
        if (index == -1 || TextUtils.isEmpty(keyword)) {
            return new SpannableString(value);
        } else {
            // Only the first occurrence is colored: value "abcab" with keyword "ab" gives index 0
            // and endIndex 2, coloring characters 0 and 1.
            int endIndex = index + keyword.length();
            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1DE5DA")), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Created for every itemType the dispatch does not name, and binds exactly like
     * RecommendUserHolder.
     */
    class FriendUserHolder extends UserHolder {

        public FriendUserHolder(View itemView) {
            super(itemView);
        }
    }

    class RecommendUserHolder extends UserHolder {

        public RecommendUserHolder(View itemView) {
            super(itemView);
        }
    }

    class LiveUserHolder extends UserHolder {
        /**
         * Pulse animator kept so the next bind can cancel it.
         */
        private ObjectAnimator animator;

        public LiveUserHolder(View itemView) {
            super(itemView);
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {
        protected ConstraintLayout layout;
        protected CircleImageView avatar;
        protected ImageView voiceTag;
        protected TextView nickName;
        protected TextView idText;
        protected TextView fansNumber;
        protected TextView time;
        protected LinearLayout livingStatus;
        protected ImageView tag;
        private ImageView specialNumber;

        public UserHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constraint_layout);
            avatar = itemView.findViewById(R.id.img_avatar);
            voiceTag = itemView.findViewById(R.id.img_voice_tag);
            nickName = itemView.findViewById(R.id.txt_nickName);
            idText = itemView.findViewById(R.id.txt_id);
            fansNumber = itemView.findViewById(R.id.txt_fans_number);
            time = itemView.findViewById(R.id.txt_time);
            livingStatus = itemView.findViewById(R.id.ll_living_status);
            tag = itemView.findViewById(R.id.img_tag);
            // Time, voice tag and live badge start invisible; within this adapter only the
            // LiveUserHolder branch shows the live badge again, and the other two stay hidden.
            time.setVisibility(View.INVISIBLE);
            voiceTag.setVisibility(View.INVISIBLE);
            livingStatus.setVisibility(View.INVISIBLE);
            specialNumber = itemView.findViewById(R.id.img_special_number);
        }

        protected void bind(SearchUserBean user) {
            if (user == null) {
                return;
            }
            // The placeholder image depends on sex: 1 selects ic_women, and any other value
            // selects ic_man.
            ImageLoader.load(user.headPortrait, avatar, user.sex == 1 ? R.mipmap.ic_women : R.mipmap.ic_man);
            nickName.setText(highlightKeyword(user.nickName));
            idText.setText("ID:" + user.appId);
            fansNumber.setText(user.fansCount + "粉丝");
            // The special-number icon shows whenever uid and appId differ as strings; for example,
            // uid "1001" with appId "888" shows it.
            if (!TextUtils.equals(user.uid, user.appId)) {
                specialNumber.setVisibility(View.VISIBLE);
            } else {
                specialNumber.setVisibility(View.GONE);
            }
        }
    }

    class LiveRoomHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout constraintLayout;
        private RadiusImageView avatar;
        private TextView liveTitle;
        private LinearLayout livingStatus;
        private ImageView tag;
        private TextView idText;
        private TextView timeText;
        private TextView hotNumber;
        private TextView noticeTime;
        private LinearLayout livePreview;
        private LinearLayout hotLayout;
        /**
         * Pulse animator for the live tag, cancelled and replaced on each bind.
         */
        private ObjectAnimator animator;

        public LiveRoomHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraint_layout);
            avatar = itemView.findViewById(R.id.img_avatar);
            liveTitle = itemView.findViewById(R.id.txt_live_title);
            livingStatus = itemView.findViewById(R.id.ll_living_status);
            tag = itemView.findViewById(R.id.img_tag);
            idText = itemView.findViewById(R.id.txt_id);
            timeText = itemView.findViewById(R.id.txt_time);
            hotNumber = itemView.findViewById(R.id.txt_hot_number);
            noticeTime = itemView.findViewById(R.id.txt_noice_time);
            livePreview = itemView.findViewById(R.id.ll_live_preview);
            hotLayout = itemView.findViewById(R.id.ll_hot);
            // The time text is hidden once here and never shown again by this adapter.
            timeText.setVisibility(View.INVISIBLE);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title);
        }
    }

    class MotivationHolder extends RecyclerView.ViewHolder {
        RelativeLayout motivationView;

        public MotivationHolder(View itemView) {
            super(itemView);
            motivationView = itemView.findViewById(R.id.MotivationView);
            // Footer rows get a white background from the common resources.
            motivationView.setBackgroundColor(context.getResources().getColor(com.common.im.R.color.white));
        }

    }
}
