/*
 * Binds a ranking list into a RecyclerView where each item's own itemType picks its row layout: a
 * header with the top three plus a countdown or history title, ordinary ranked rows, a footer and
 * an empty placeholder. The constructor fixes mode, rankType and rank for the adapter's life, and
 * most bind choices branch on them. Mode 3 hides contribution avatars, switches how level
 * backgrounds are built and routes taps to an optional ItemClickListener. Otherwise, a tap on a
 * row or a top-three avatar opens a live room or a profile screen, depending on the user's state.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.UserRankingPreviousActivity;
import com.quatatec.get.live.model.UserRankListBean;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class RankAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Picks which countdown units the header shows (1, 2 or 3). When it is 4, the countdown and
     * the previous-rank link are hidden. It is also passed on as the ranking_type extra.
     */
    private int rankType;
    /**
     * Display mode: 1 shows the countdown, the previous-rank link and a footer spacer; 2 shows a
     * history title instead of a countdown; 3 hides contribution avatars, uses
     * LevelIconHelper.getLevelIcon for level backgrounds and lets the click listener take taps.
     */
    private int mode;
    /**
     * Backing list in adapter order. List rows derive their shown rank from position, so the
     * header item is expected at position 0.
     */
    private List<UserRankListBean> items = new LinkedList<>();

    /**
     * Only 1, 2 and 3 choose a header background image. Any other value leaves whatever background
     * the layout or an earlier bind set.
     */
    private int rank;
    public RankAdapter(Context context, int mode, int rankType, int rank) {
        this.context = context;
        this.mode = mode;
        this.rankType = rankType;
        this.rank = rank;
    }

    /**
     * Appends rather than replaces, then refreshes the whole list. A null argument still triggers
     * the refresh, so calling it with null redraws after clearItems.
     */
    public void addItems(List<UserRankListBean> data) {
        if (data != null)
            this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it are not shown until
     * the next addItems or notify call.
     */
    public List<UserRankListBean> getItems() {
        return items;
    }

    /**
     * Empties the list without notifying the RecyclerView, so the view is not refreshed until
     * addItems or another notify call follows.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (type == 2) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_homefoot, viewGroup, false);
            return new FooterHolder(rootView);
        }


        if (type == 0) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_user_ranking_head, viewGroup, false);
            return new TopHolder(rootView);
        }

        if (type == 3) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.holder_ranking_empty, viewGroup, false);
            return new EmptyHolder(rootView);
        }

        {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_user_ranking_list, viewGroup, false);
            return new ItemHolder(rootView);
        }
    }

    private void id_down() { }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is fetched before the holder type is checked, so every position, footer and
        // empty rows included, must have an entry in items.
        final UserRankListBean item = getItems().get(position);

        // Exact class comparison rather than instanceof. EmptyHolder matches no branch and is left
        // as inflated.
        if (viewHolder.getClass() == TopHolder.class) {
            TopHolder topHolder = (TopHolder) viewHolder;
            // The header is bound first; its background image is then chosen from rank.
            bindHeader(topHolder, item);
            if (rank==1){
                topHolder.background.setBackgroundResource(R.drawable.bg_rank1);
            }else if (rank==2){
                topHolder.background.setBackgroundResource(R.drawable.bg_rank2);
            }else if (rank==3){
                topHolder.background.setBackgroundResource(R.drawable.bg_rank3);
            }
        } else if (viewHolder.getClass() == ItemHolder.class) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            // Concatenating with an empty string shows a null nickname as the text null instead of
            // throwing.
            itemHolder.nickName.setText(""+ item.nickName);
            ImageLoader.load(item.avatar, itemHolder.avatar, R.mipmap.ic_man);

            // In mode 3 the contribution avatar is hidden and not loaded. Other modes load it on
            // every bind, so a recycled row does not keep the previous user's image.
            if (mode == 3) {
                itemHolder.avatarContribution.setVisibility(View.INVISIBLE);
            }else {
                itemHolder.avatarContribution.setVisibility(View.VISIBLE);
                ImageLoader.load(item.avatarContribution, itemHolder.avatarContribution, R.mipmap.ic_man);
            }

            itemHolder.sexLayout.setBackgroundResource((item.sex == 1) ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            itemHolder.sexIcon.setImageResource((item.sex == 1) ? R.drawable.man_icon : R.drawable.iv_woman_icon);

            itemHolder.level.setText(String.valueOf(item.grade));

            itemHolder.age.setText(String.valueOf(item.age));

            // An empty or null headFrame hides the pendant view, but the load call runs in both
            // branches.
            if (TextUtils.isEmpty(item.headFrame)){
                itemHolder.pendant.setVisibility(View.INVISIBLE);
                ImageLoader.load(item.headFrame,itemHolder.pendant);
            }else{
                itemHolder.pendant.setVisibility(View.VISIBLE);
                ImageLoader.load(item.headFrame,itemHolder.pendant);
            }


            // Mode 3 takes a Drawable straight from LevelIconHelper.getLevelIcon; other modes
            // resolve a resource id through the context's resources.
            if (mode == 3) {
                itemHolder.levelLayout.setBackground(LevelIconHelper.getLevelIcon(item.grade));

            }else {
                itemHolder.levelLayout.setBackground(context.getResources().getDrawable(LevelIconHelper.getLevelResId(item.grade)));
            }


            // state 1 marks a live user. The same value sends taps to the live room in onRowClick.
            itemHolder.livingLayout.setVisibility((item.state == 1) ? View.VISIBLE : View.GONE);

            // Shown rank is position plus 3. With the header item at position 0 holding ranks 1 to
            // 3, the row at position 1 reads 4 and the row at position 5 reads 8.
            itemHolder.rankText.setText(String.valueOf(position + 3));
            // The score shown is the item's capacity, formatted by NumberUtils.formatVoiceValue.
            itemHolder.rankNumber.setText(NumberUtils.formatVoiceValue(item.capacity));

            // Only contentLayout takes taps. The final item is captured, so the listener stays
            // tied to the user bound here until the next bind replaces it.
            itemHolder.contentLayout.setOnClickListener(view -> {
                onRowClick(item, view);
            });
        } else if (viewHolder.getClass() == FooterHolder.class) {
            FooterHolder footerHolder = (FooterHolder) viewHolder;
            // Views are removed first in both branches, so a recycled footer never piles up
            // spacers. Only mode 1 then adds one spacer, whose height is
            // DensityUtils.dp2px(65.0F).
            if (mode == 1) {
                footerHolder.footerContainer.removeAllViews();
                View child = new View(context);
                child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(65.0F)));
                footerHolder.footerContainer.addView(child);
            }else {
                footerHolder.footerContainer.removeAllViews();
            }
        }
    }

    /**
     * In mode 3 with a listener set, the listener alone handles the tap. Without one, or in other
     * modes, a user with state 1 opens AudienceActivity for roomId and anyone else opens
     * PersonalCenterActivity with customerId as a string. onTopRowClick, onListRowClick and
     * onRankRowClick repeat this decision for the header avatars.
     */
    private void onRowClick(UserRankListBean item, View view) {
        if (mode == 3) {
            if (clickListener != null) {
                clickListener.onItemClick(item);
                return ;
            }
        }
        if (item.state == 1) {
            AudienceActivity.start(context, null, item.roomId, "12");
        } else {
            PersonalCenterActivity.start(context, String.valueOf(item.customerId));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, header and footer items included, since each is one element of
        // items.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so whoever fills the list decides where the
        // header, footer and empty rows go.
        return getItems().get(position).itemType;
    }

    /**
     * Holds the three top slots of the header. Fields ending in 1, 2 and 3 belong to first, second
     * and third place and are filled by bindRank1, bindRank2 and bindRank3.
     */
    public static class TopHolder extends RecyclerView.ViewHolder {
        private TextView rank1Value, rank2Value, rank3Value;
        private CircleImageView avatar1, avatar2, avatar3;
        private CircleImageView contribution1, contribution2, contribution3;
        private LinearLayout living1, living2, living3;
        private TextView nick1, nick2, nick3;
        private LinearLayout sexLayout1, sexLayout2, sexLayout3;
        private ImageView sexIcon1, sexIcon2, sexIcon3;
        private TextView age1, age2, age3;
        private TextView level1, level2, level3;
        private LinearLayout tag2Layout, tag3Layout;
        private LinearLayout levelLayout1, levelLayout2, levelLayout3;
        private ConstraintLayout top1Layout, top2Layout, top3Layout;
        private ConstraintLayout contentHead;
        private ImageView background;

        /**
         * These four are public; the private fields above can be reached only from inside
         * RankAdapter.
         */
        public CountdownView countdown;
        public LinearLayout countTimeLayout;
        public TextView previousRank;
        public TextView historyTitle;

        /**
         * Looks up every view once at creation. An id missing from the inflated layout leaves its
         * field null.
         */
        public TopHolder(View itemView) {
            super(itemView);
            previousRank = (TextView) itemView.findViewById(R.id.txt_previous_rank);

            top1Layout = (ConstraintLayout) itemView.findViewById(R.id.constraint_layout_rank_top_1);
            top2Layout = (ConstraintLayout) itemView.findViewById(R.id.constraint_layout_rank_top_2);
            top3Layout = (ConstraintLayout) itemView.findViewById(R.id.constraint_layout_rank_top_3);

            rank1Value =
                (TextView) itemView.findViewById(R.id.txt_rank_1_value);
            rank2Value =
                (TextView) itemView.findViewById(R.id.txt_rank_2_value);
            rank3Value =
                (TextView) itemView.findViewById(R.id.txt_rank_3_value);

            avatar1 =
                (CircleImageView) itemView.findViewById(R.id.img_avatar);
            avatar2 =
                (CircleImageView) itemView.findViewById(R.id.img_rank_top2_avatar);
            avatar3 =
                (CircleImageView) itemView.findViewById(R.id.img_rank_top3_avatar);

            contribution1 =
                (CircleImageView) itemView.findViewById(R.id.img_avatar_top_contribution);
            contribution2 =
                (CircleImageView) itemView.findViewById(R.id.img_rank_top2_avatar_contribution);
            contribution3 =
                (CircleImageView) itemView.findViewById(R.id.img_rank_top3_avatar_contribution);

            living1 = (LinearLayout) itemView.findViewById(R.id.ll_living);
            living2 = (LinearLayout) itemView.findViewById(R.id.ll_rank_top2_living);
            living3 = (LinearLayout) itemView.findViewById(R.id.ll_rank_top3_living);

            nick1 = (TextView) itemView.findViewById(R.id.txt_rank_one_nick_name);
            nick2 = (TextView) itemView.findViewById(R.id.txt_rank_2_nick_name);
            nick3 = (TextView) itemView.findViewById(R.id.txt_rank_3_nick_name);

            sexLayout1 = (LinearLayout) itemView.findViewById(R.id.ll_sex);
            sexLayout2 = (LinearLayout) itemView.findViewById(R.id.ll_rank_2_sex);
            sexLayout3 = (LinearLayout) itemView.findViewById(R.id.ll_rank_3_sex);

            sexIcon1 = (ImageView) itemView.findViewById(R.id.img_sex);
            sexIcon2 = (ImageView) itemView.findViewById(R.id.img_rank_2_sex);
            sexIcon3 = (ImageView) itemView.findViewById(R.id.img_rank_3_sex);

            age1 = (TextView) itemView.findViewById(R.id.tv_age);
            age2 = (TextView) itemView.findViewById(R.id.tv_rank_2_age);
            age3 = (TextView) itemView.findViewById(R.id.tv_rank_3_age);

            level1 = (TextView) itemView.findViewById(R.id.txt_level);
            level2 = (TextView) itemView.findViewById(R.id.txt_rank_2_level);
            level3 = (TextView) itemView.findViewById(R.id.txt_rank_3_level);

            countTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_count_time);
            countdown = (CountdownView) itemView.findViewById(R.id.countDowmView);
            historyTitle = (TextView) itemView.findViewById(R.id.txt_history_time_title);

            tag2Layout = (LinearLayout) itemView.findViewById(R.id.ll_rank_2_tag);
            tag3Layout = (LinearLayout) itemView.findViewById(R.id.ll_rank_3_tag);

            levelLayout1 = (LinearLayout) itemView.findViewById(R.id.ll_level);
            levelLayout2 = (LinearLayout) itemView.findViewById(R.id.ll_rank_2_level);
            levelLayout3 = (LinearLayout) itemView.findViewById(R.id.ll_rank_3_level);

            // contentHead is forced visible on each header bind, and background receives the rank
            // image afterwards.
            contentHead = (ConstraintLayout) itemView.findViewById(R.id.content_head);
            background = (ImageView) itemView.findViewById(R.id.img_bg);
        }
    }

    /**
     * Sets the countdown or the history title by mode, then fills the top three and the
     * previous-rank link. data must carry a non-null topHeadsRanking; in mode 2 its hisStr fills
     * the title, otherwise endDate and nowDate drive the countdown.
     */
    public void bindHeader(TopHolder holder, UserRankListBean data) {
        holder.contentHead.setVisibility(View.VISIBLE);
        // The countdown area shows only for mode 1 with a rankType other than 4. INVISIBLE keeps
        // its space in the layout.
        if (rankType != 4 && mode == 1) {
            holder.countTimeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.countTimeLayout.setVisibility(View.INVISIBLE);
        }

        if (mode == 2) { /** 历史排行榜 **/
            // msg_rank_history_time is used as a format string with hisStr as its single argument.
            String historyTime = String.format(context.getString(R.string.msg_rank_history_time), data.hisStr);
            holder.historyTitle.setText(historyTime);
            holder.historyTitle.setVisibility(View.VISIBLE);

        } else {

            holder.historyTitle.setVisibility(View.INVISIBLE);
            // rankType picks the countdown units: 1 shows minutes and seconds, 2 adds hours, 3
            // adds days. Any other value keeps the view's current configuration.
            switch (rankType) {
                case 1: {
                    final DynamicConfig countdownConfig = new DynamicConfig.Builder()
                        .setShowDay(false).setShowHour(false).setShowMinute(true).setShowSecond(true).setShowMillisecond(false).build();
                    holder.countdown.dynamicShow(countdownConfig);
                    break;
                }
                case 2: {
                    final DynamicConfig countdownConfig = new DynamicConfig.Builder()
                        .setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false).build();
                    holder.countdown.dynamicShow(countdownConfig);
                    break;
                }
                case 3: {
                    final DynamicConfig countdownConfig = new DynamicConfig.Builder()
                        .setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false).build();
                    holder.countdown.dynamicShow(countdownConfig);
                    break;
                }
                default:
                    break;
            }

            // Remaining time is endDate minus nowDate, both taken from the item rather than the
            // device clock; for example, endDate 5000 and nowDate 2000 start the countdown at
            // 3000. Every mode but 2 reaches this, including mode 3 and rankType 4, where the
            // countdown area is invisible.
            final long countTime = data.endDate - data.nowDate;
            holder.countdown.start(countTime);

        }


        bindTopThree(holder, data.topHeadsRanking);
        // Uses the same condition as the countdown area: mode 1 with rankType not 4.
        if (mode == 1 && rankType != 4) {
            holder.previousRank.setVisibility(View.VISIBLE);
        } else {
            holder.previousRank.setVisibility(View.INVISIBLE);
        }

        // The listener is attached on every bind, whatever the visibility, and passes rankType as
        // the ranking_type extra.
        holder.previousRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context, UserRankingPreviousActivity.class);
                intent.putExtra("ranking_type", rankType);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Runs before each top-three bind, so a recycled header does not keep avatar taps for users no
     * longer in those slots.
     */
    private void clearHeadClicks(TopHolder holder) {
        holder.avatar1.setOnClickListener(null);
        holder.avatar2.setOnClickListener(null);
        holder.avatar3.setOnClickListener(null);
    }

    /**
     * Fills the header slots by the number of users in data. A count of 1, 2 or 3 fills that many
     * slots and shows placeholder text in the rest. A count of 0 or more than 3 matches no case
     * and only clears avatar taps. A null list throws at size().
     */
    public void bindTopThree(TopHolder holder, List<UserRankListBean> data) {
        int count = data.size();
        clearHeadClicks(holder);
        switch (count) {
            case 1: {
                holder.top1Layout.setVisibility(View.VISIBLE);
                holder.rank1Value.setVisibility(View.VISIBLE);

                // Empty slots show msg_ranking_holder_text_empty and hide their tag and score
                // views.
                holder.nick2.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                holder.tag2Layout.setVisibility(View.INVISIBLE);
                holder.rank2Value.setVisibility(View.INVISIBLE);
                // contribution2 visibility follows mode even though this slot has no user.
                if (mode == 3 ){
                    holder.contribution2.setVisibility(View.INVISIBLE);
                }else{
                    holder.contribution2.setVisibility(View.VISIBLE);
                }

                holder.nick3.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                holder.tag3Layout.setVisibility(View.INVISIBLE);
                holder.rank3Value.setVisibility(View.INVISIBLE);
                holder.contribution3.setVisibility(View.INVISIBLE);
                bindRank1(holder, data.get(0));

                // Avatars are reset to the default image so a recycled header does not show
                // earlier occupants.
                holder.avatar2.setImageResource(R.mipmap.ic_man);
                holder.avatar3.setImageResource(R.mipmap.ic_man);

                // contribution3 was hidden above and is set again here by mode, so outside mode 3
                // the empty third slot shows the default contribution image.
                if (mode == 3 ){
                    holder.contribution3.setVisibility(View.INVISIBLE);
                }else{
                    holder.contribution3.setVisibility(View.VISIBLE);
                    holder.contribution3.setImageResource(R.mipmap.ic_man);
                }


                break;
            }
            case 2: {

                holder.top1Layout.setVisibility(View.VISIBLE);
                holder.rank1Value.setVisibility(View.VISIBLE);

                // The slot 2 tag and score views are made visible again because a one-user bind
                // hides them.
                holder.nick2.setVisibility(View.VISIBLE);
                holder.tag2Layout.setVisibility(View.VISIBLE);
                holder.rank2Value.setVisibility(View.VISIBLE);
                holder.contribution2.setVisibility(View.VISIBLE);

                holder.nick3.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                holder.tag3Layout.setVisibility(View.INVISIBLE);
                holder.rank3Value.setVisibility(View.INVISIBLE);
                if (mode == 3 ){
                    holder.contribution3.setVisibility(View.INVISIBLE);
                }else{
                    holder.contribution3.setVisibility(View.VISIBLE);
                }

                // Binding runs after the visibility calls, so bindRank2 can still hide
                // contribution2 in mode 3.
                bindRank1(holder, data.get(0));
                bindRank2(holder, data.get(1));

                holder.avatar3.setImageResource(R.mipmap.ic_man);
                holder.avatar3.setOnClickListener(view -> {
                    id_down();
                });

                break;
            }
            case 3: {
                holder.top1Layout.setVisibility(View.VISIBLE);
                holder.rank1Value.setVisibility(View.VISIBLE);

                holder.nick2.setVisibility(View.VISIBLE);
                holder.tag2Layout.setVisibility(View.VISIBLE);
                holder.rank2Value.setVisibility(View.VISIBLE);
                holder.contribution2.setVisibility(View.VISIBLE);

                // All three slots are shown; the bindRank calls below then hide contributions in
                // mode 3.
                holder.nick3.setVisibility(View.VISIBLE);
                holder.tag3Layout.setVisibility(View.VISIBLE);
                holder.rank3Value.setVisibility(View.VISIBLE);
                holder.contribution3.setVisibility(View.VISIBLE);

                bindRank1(holder, data.get(0));
                bindRank2(holder, data.get(1));
                bindRank3(holder, data.get(2));

                break;
            }
            default: {
                break;
            }
        }
    }

    //第一名
    private void bindRank1(TopHolder holder, UserRankListBean data) {
        // First place chooses the image resource passed to ImageLoader by sex: ic_man for 1,
        // ic_women otherwise. Second and third place always pass ic_man.
        ImageLoader.load(data.avatar, holder.avatar1, (data.sex == 1) ? R.mipmap.ic_man : R.mipmap.ic_women);

        if (mode == 3 ){
            holder.contribution1.setVisibility(View.INVISIBLE);
        }else{
            holder.contribution1.setVisibility(View.VISIBLE);
            ImageLoader.load(data.avatarContribution, holder.contribution1, R.mipmap.ic_man);
        }

        // sex 1 selects the male label and icon; any other value selects the female ones.
        holder.sexLayout1.setBackgroundResource((data.sex == 1) ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

        holder.sexIcon1.setImageResource((data.sex == 1) ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        holder.age1.setText(String.valueOf(data.age));


        holder.living1.setVisibility((data.state == 1) ? View.VISIBLE : View.GONE);

        final String text = data.nickName;
        holder.nick1.setText(""+text);

        holder.rank1Value.setText(NumberUtils.formatVoiceValue(data.capacity));

        holder.level1.setText(String.valueOf(data.grade));

        if (mode == 3) {
            holder.levelLayout1.setBackground(LevelIconHelper.getLevelIcon(data.grade));
        }else {
            holder.levelLayout1.setBackground(context.getResources().getDrawable(LevelIconHelper.getLevelResId(data.grade)));
        }

        // The tap handler captures this data, so it stays tied to the first-place user bound here.
        holder.avatar1.setOnClickListener(view -> {
            onTopRowClick(data, view);
        });

    }

    /**
     * Same branching as onRowClick, for the first-place avatar.
     */
    private void onTopRowClick(UserRankListBean data, View view) {
        if (mode == 3) {
            if (clickListener != null) {
                clickListener.onItemClick(data);
                return ;
            }
        }
        if (data.state == 1) {
            AudienceActivity.start(context, null, data.roomId, "12");
        } else {
            PersonalCenterActivity.start(context, String.valueOf(data.customerId));
        }
    }

    //第二名
    private void bindRank2(TopHolder holder, UserRankListBean data) {
        // Unlike bindRank1, the image resource here is ic_man whatever the sex.
        ImageLoader.load(data.avatar, holder.avatar2, R.mipmap.ic_man);

        if (mode == 3 ){
            holder.contribution2.setVisibility(View.INVISIBLE);
        }else{
            holder.contribution2.setVisibility(View.VISIBLE);
            ImageLoader.load(data.avatarContribution, holder.contribution2, R.mipmap.ic_man);
        }


        holder.sexLayout2.setBackgroundResource((data.sex == 1) ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        holder.sexIcon2.setImageResource((data.sex == 1) ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        holder.age2.setText(String.valueOf(data.age));

        holder.living2.setVisibility((data.state == 1) ? View.VISIBLE : View.GONE);

        final String text = data.nickName;
        holder.nick2.setText(""+text);

        holder.rank2Value.setText(NumberUtils.formatVoiceValue(data.capacity));

        holder.level2.setText(String.valueOf(data.grade));

        if (mode == 3) {
            holder.levelLayout2.setBackground(LevelIconHelper.getLevelIcon(data.grade));
        }else {
            holder.levelLayout2.setBackground(context.getResources().getDrawable(LevelIconHelper.getLevelResId(data.grade)));
        }

        // Second-place avatar taps go through onListRowClick, which applies the same mode 3
        // listener rule as row taps.
        holder.avatar2.setOnClickListener(view -> {
            onListRowClick(data, view);
        });
    }

    private void onListRowClick(UserRankListBean data, View view) {
        if (mode == 3) {
            if (clickListener != null) {
                clickListener.onItemClick(data);
                return;
            }
        }
        if (data.state == 1) {
            AudienceActivity.start(context, null, data.roomId, "12");
        } else {
            PersonalCenterActivity.start(context, String.valueOf(data.customerId));
        }
    }

    /**
     * Optional and checked only in mode 3. When it is null, taps fall back to opening a room or a
     * profile.
     */
    private ItemClickListener clickListener;

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by callers that handle taps themselves in mode 3. It receives the user item tied
     * to the tapped row or avatar.
     */
    public interface ItemClickListener {
        void onItemClick(UserRankListBean data);
    }

    //第三名
    private void bindRank3(TopHolder holder, UserRankListBean data) {
        // Third place loads the same way as second place; its avatar tap goes through
        // onRankRowClick.
        ImageLoader.load(data.avatar, holder.avatar3, R.mipmap.ic_man);

        if (mode == 3 ){
            holder.contribution3.setVisibility(View.INVISIBLE);
        }else{
            holder.contribution3.setVisibility(View.VISIBLE);
            ImageLoader.load(data.avatarContribution, holder.contribution3, R.mipmap.ic_man);
        }


        holder.sexLayout3.setBackgroundResource((data.sex == 1) ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        holder.sexIcon3.setImageResource((data.sex == 1) ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        holder.age3.setText(String.valueOf(data.age));

        holder.living3.setVisibility((data.state == 1) ? View.VISIBLE : View.GONE);

        final String text = data.nickName;
        holder.nick3.setText(""+text);

        holder.rank3Value.setText(NumberUtils.formatVoiceValue(data.capacity));

        holder.level3.setText(String.valueOf(data.grade));

        if (mode == 3) {
            holder.levelLayout3.setBackground(LevelIconHelper.getLevelIcon(data.grade));
        }else {
            holder.levelLayout3.setBackground(context.getResources().getDrawable(LevelIconHelper.getLevelResId(data.grade)));
        }

        holder.avatar3.setOnClickListener(view -> {
            onRankRowClick(data, view);
        });

    }

    /**
     * Same decision as onRowClick, for the third-place avatar.
     */
    private void onRankRowClick(UserRankListBean data, View view) {
        if (mode == 3) {
            if (clickListener != null) {
                clickListener.onItemClick(data);
                return ;
            }
        }
        if (data.state == 1) {
            AudienceActivity.start(context, null, data.roomId, "12");
        } else {
            PersonalCenterActivity.start(context, String.valueOf(data.customerId));
        }
    }

    /**
     * footerContainer is rebuilt on every bind in the footer branch of onBindViewHolder.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        LinearLayout footerContainer;

        public FooterHolder(View itemView) {
            super(itemView);
            footerContainer = (LinearLayout) itemView.findViewById(R.id.view_holder);
        }
    }

    /**
     * Has no views to bind; the placeholder layout is shown as inflated.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One ranked row below the header, bound in the ItemHolder branch of onBindViewHolder.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView rankNumber;
        private TextView rankText;
        private ImageView statusIcon;
        private CircleImageView avatar;
        private CircleImageView avatarContribution;
        private LinearLayout sexLayout;
        private ImageView sexIcon;
        private TextView age;
        private TextView nickName;
        private LinearLayout levelLayout;
        private TextView level;
        private LinearLayout livingLayout;
        private RelativeLayout contentLayout;
        /**
         * Shows the item's headFrame image and is hidden when headFrame is empty.
         */
        private GifImageView pendant;

        public ItemHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.txt_rank);
            avatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            avatarContribution = (CircleImageView) itemView.findViewById(R.id.img_avatar_top_contribution);
            nickName = (TextView) itemView.findViewById(R.id.txt_nickName);
            age = (TextView) itemView.findViewById(R.id.tv_age);
            level = (TextView) itemView.findViewById(R.id.txt_level);
            sexIcon = (ImageView) itemView.findViewById(R.id.img_sex);
            sexLayout = (LinearLayout) itemView.findViewById(R.id.ll_sex);
            livingLayout = (LinearLayout) itemView.findViewById(R.id.ll_living);
            rankNumber = (TextView) itemView.findViewById(R.id.tv_ranking_list_number);
            statusIcon = (ImageView) itemView.findViewById(R.id.img_user_rank_status);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            levelLayout = (LinearLayout) itemView.findViewById(R.id.ll_ranking_level);
            pendant = (GifImageView) itemView.findViewById(R.id.img_avatar_pendant);

            // The font is applied once when the holder is created, not on each bind, since the
            // view is reused.
            TextFontHelper.applyDinMedium(rankText);
        }
    }

}
