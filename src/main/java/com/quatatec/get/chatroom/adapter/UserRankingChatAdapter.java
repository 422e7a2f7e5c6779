/*
 * Binds a ranking list into a RecyclerView: one head row that shows the top three entries with a
 * countdown or history caption, list rows for the remaining entries, an optional empty row, and a
 * footer. Every row, head and footer included, is backed by a UserRankListBean in mList, and that
 * bean's itemType picks the holder and layout. The rank title, biz type and image type are fixed
 * in the constructor and decide which badges, timers and links appear. Taps on avatars or rows
 * open a live room, open a personal page, or go to the registered OnItemClick callback, depending
 * on the title and the bean's state.
 */
package com.quatatec.get.chatroom.adapter;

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

import com.quatatec.get.chatroom.activity.UserRankChatPreviousActivity;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.model.UserRankListBean;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import app.chat.ImageLoader;
import app.chat.LevelIconHelper;
import app.chat.TextFontHelper;

/**
 * Rows are addressed by adapter position straight into mList, so the list and the adapter
 * positions must stay in step; no offset is applied for the head or footer.
 */
public class UserRankingChatAdapter extends RecyclerView.Adapter {
    /**
     * Holds every row, head and footer beans included, because getItemViewType and
     * onBindViewHolder both index this list directly.
     */
    private List<UserRankListBean> mList;
    private Context mContext;
    /**
     * Value 3 hides contribution avatars, uses the drawable level icons and changes the click and
     * live-badge rules; 2 shows the history caption instead of the countdown; 1 enables the
     * countdown, the previous-rank link and the footer spacer.
     */
    private int mRankTitle;     //2历史 3主播

    /**
     * Until this is set, every avatar and row click returns at once, including the clicks that
     * would start an activity without using the callback.
     */
    private UserRankingChatAdapter.OnItemClick onItemClick;

    /**
     * 1 and 2 choose the countdown format (without and with days); 4 hides both the countdown and
     * the previous-rank link; the value is also passed on as the ranking_type extra.
     */
    private int mRankBizType;       //1日 2周
    /**
     * Only 1, 2 and 3 map to a head background drawable; any other value leaves the head
     * background as the layout defines it.
     */
    private int mImgType;       //头部背景图类型
    public UserRankingChatAdapter(Context context, int rankTitle, int rankType, int imgType) {
        mList = new LinkedList<>();
        mContext = context;
        mRankTitle = rankTitle;
        mRankBizType = rankType;
        mImgType = imgType;
    }

    /**
     * Appends rather than replaces, so paging callers can call it repeatedly; a null list still
     * triggers notifyDataSetChanged, which rebinds every visible row.
     */
    public void modifyData(List<UserRankListBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it show up in binding at once but
     * need a notify call before the view redraws.
     */
    public List<UserRankListBean> getLists() {
        return mList;
    }

    /**
     * Empties the list without notifying; the view refreshes only when modifyData or another
     * notify call follows.
     */
    public void clear() {
        mList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Chooses the layout by the bean's itemType; FOOTER, HEAD and EMPTY_HOLDER get their own
        // layouts, and every other value, CONTENT included, falls through to the ranking list row.
        if (viewType == ItemType.FOOTER) {
            /**尾部*/
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_homefoot, viewGroup, false);
            return new UserRankingChatAdapter.ViewHolderFooter(view);
        }else if (viewType == ItemType.HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_ranking_head, viewGroup, false);
            return new ViewHolderHead(view);
        } else if (viewType == ItemType.EMPTY_HOLDER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.holder_ranking_empty, viewGroup, false);
            return new ViewHolderEmpty(view);
        } else {
            // The fallback means an unknown itemType still inflates a list row instead of failing.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_ranking_list, viewGroup, false);
            return new ViewHolderContent(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The bean is read for every holder type, so position must be valid in mList even for
        // footer and empty rows.
        UserRankListBean bean = getLists().get(i);
        // Dispatch compares exact classes, so a subclass of any holder would match no branch and
        // stay unbound.
        if (viewHolder.getClass() == ViewHolderHead.class) {
            ViewHolderHead holderHead = (ViewHolderHead) viewHolder;
            // Background is chosen before the head content is filled, so a recycled head keeps its
            // old background if mImgType is not 1, 2 or 3.
            if(mImgType == 1){
                holderHead.mImgBg.setBackgroundResource(R.drawable.bg_rank1);
            } else if(mImgType == 2){
                holderHead.mImgBg.setBackgroundResource(R.drawable.bg_rank2);
            }else if(mImgType == 3){
                holderHead.mImgBg.setBackgroundResource(R.drawable.bg_rank3);
            }
            setContentHead(holderHead, bean);
        } else if (viewHolder.getClass() == ViewHolderContent.class) {
            ViewHolderContent holderContent = (ViewHolderContent) viewHolder;
            String nickname = bean.nickName;
            holderContent.mTxtNickName.setText(nickname + "");
            GlideUtils.loadImage(holderContent.mImg,
                    bean.avatar, R.mipmap.ic_man);
            // Under title 3 the contribution avatar is kept INVISIBLE, which holds its space so
            // the row layout does not shift.
            if (mRankTitle == 3) {
                holderContent.mImgContribution.setVisibility(View.INVISIBLE);
            } else {
                holderContent.mImgContribution.setVisibility(View.VISIBLE);
                ImageLoader.load(bean.avatarContribution,
                        holderContent.mImgContribution);
            }

            // Sex value 1 selects the man label and icon; any other value, 0 or unknown included,
            // selects the woman drawables.
            holderContent.mLLSex.setBackgroundResource(
                    bean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

            holderContent.mImgSex.setImageResource(
                    bean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

            holderContent.mTxtLevel.setText(String.valueOf(bean.grade));

            holderContent.mTxtAge.setText(String.valueOf(bean.age));

            // Title 3 takes a ready drawable from LevelIconHelper.getLevelIcon; other titles
            // resolve a resource id for the same grade and load it through the context.
            if (mRankTitle == 3) {
                holderContent.mLLLevel.setBackground(LevelIconHelper.getLevelIcon(bean.grade));
            } else {
                holderContent.mLLLevel.setBackground(mContext.getResources().getDrawable(LevelIconHelper.getLevelResId(bean.grade)));
            }

            // An empty headFrame hides the pendant and still loads it with a transparent
            // placeholder; a non-empty one shows the view and loads the frame image into the GIF
            // view.
            if(TextUtils.isEmpty(bean.headFrame)){
                holderContent.mImgAvatarPendant.setVisibility(View.INVISIBLE);
                GlideUtils.loadImage(holderContent.mImgAvatarPendant,
                        bean.headFrame, cn.udesk.R.color.transparent);
            }else{
                holderContent.mImgAvatarPendant.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(holderContent.mImgAvatarPendant,
                        bean.headFrame);
            }

            holderContent.mLivingStatus.setVisibility(bean.state == 1 ? View.VISIBLE : View.GONE);
            // Each branch sets both the live badge and the to-find view, so the final state covers
            // every case: title 3 shows only the live badge when state is 1, otherwise both are
            // hidden; for other titles state 1 shows the live badge, state 2 shows to-find, any
            // other state hides both.
            if (mRankTitle == 3 && bean.state == 1) {
                //主播同时在直播状态显示
                holderContent.mLivingStatus.setVisibility(View.VISIBLE);
                holderContent.mLLToFind.setVisibility(View.GONE);
            } else if (mRankTitle == 3 && bean.state != 1) {
                //主播 不在直播显示空白
                holderContent.mLivingStatus.setVisibility(View.GONE);
                holderContent.mLLToFind.setVisibility(View.GONE);
            } else if (bean.state == 1) {
                holderContent.mLivingStatus.setVisibility(View.VISIBLE);
                holderContent.mLLToFind.setVisibility(View.GONE);
            } else if (bean.state == 2) {
                holderContent.mLLToFind.setVisibility(View.VISIBLE);
                holderContent.mLivingStatus.setVisibility(View.GONE);
            } else {
                holderContent.mLLToFind.setVisibility(View.GONE);
                holderContent.mLivingStatus.setVisibility(View.GONE);
            }

            // The shown rank is position plus 3, so position 1 shows 4; this continues from the
            // three leaders in the head only when the head row sits at position 0.
            holderContent.mTxtRank.setText(String.valueOf(i + 3));

            holderContent.mTxtRankNumber.setText(NumberUtils.formatVoiceValue(bean.capacity));

            // The lambda captures this bean, so each rebind replaces the listener with one for the
            // new data. Order of checks: title 3 and live opens the room, title 3 and not live
            // goes to the callback, live opens the room for other titles, and everything else
            // opens the personal center by customerId.
            holderContent.mRlContent.setOnClickListener(view -> {
                if (onItemClick == null) {
                    return;
                }
                if (mRankTitle == 3 && bean.state == 1) {
                    //跳转主播的直播间
                    AudienceActivity.start(mContext,
                            null,
                            bean.roomId,
                            "12");
                } else if (mRankTitle == 3 && bean.state != 1) {
                    onItemClick.onItemClick(bean);
                } else if (bean.state == 1) {
                    //直播间
                    AudienceActivity.start(mContext,
                            null,
                            bean.roomId,
                            "12");
                } else {
                    //个人中心
                    PersonalCenterActivity.start(mContext,
                            String.valueOf(bean.customerId));
                }
            });

        } else if (viewHolder.getClass() == ViewHolderFooter.class) {
            ViewHolderFooter holderFooter = (ViewHolderFooter) viewHolder;
            // removeAllViews runs on both paths, so a recycled footer never stacks spacers; only
            // title 1 adds one blank view 65dp high, converted to pixels by UIUtil.dip2px.
            if (mRankTitle == 1) {
                holderFooter.mViewStub.removeAllViews();
                View view = new View(mContext);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 65)));
                holderFooter.mViewStub.addView(view);
            } else {
                holderFooter.mViewStub.removeAllViews();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the whole list, head and footer beans included, since no extra rows are
        // added outside mList.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is taken from the bean rather than from the position, so the caller
        // decides where the head, content, empty and footer rows go.
        return getLists().get(position).itemType;
    }

    /**
     * Fills the head row: countdown or history caption, the three podium slots from
     * bean.topHeadsRanking, and the previous-rank link.
     */
    public void setContentHead(ViewHolderHead viewHolder, UserRankListBean bean) {
        viewHolder.mViewHead.setVisibility(View.VISIBLE);
        // The countdown block appears only for title 1 with a biz type other than 4; any other
        // title, or biz type 4, keeps its space but hides it.
        if (mRankBizType == 4 || mRankTitle != 1) {
            viewHolder.mLLCountTime.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mLLCountTime.setVisibility(View.VISIBLE);
        }
        // Title 2 shows the history caption by formatting hisStr into the string resource and
        // skips the countdown setup entirely.
        if (mRankTitle == 2) {
            String history = String.format(mContext.getString(R.string.msg_rank_history_time), bean.hisStr);
            viewHolder.mTxtHistoryTimeTime.setText(history);
            viewHolder.mTxtHistoryTimeTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTxtHistoryTimeTime.setVisibility(View.INVISIBLE);

            // Biz type 1 shows hours, minutes and seconds; 2 adds days; any other value keeps
            // whatever configuration the CountdownView already has.
            switch (this.mRankBizType) {
                case 1:
                    DynamicConfig config1 = new DynamicConfig.Builder()
                            .setShowDay(false)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false).build();
                    viewHolder.mCountdownView.dynamicShow(config1);
                    break;
                case 2:
                    DynamicConfig config2 = new DynamicConfig.Builder()
                            .setShowDay(true)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false).build();
                    viewHolder.mCountdownView.dynamicShow(config2);
                    break;
                default:
                    break;
            }
            // Remaining time is the server end time minus the server now time, so the device clock
            // does not matter; with millisecond values endDate 7200000 and nowDate 3600000 the
            // view counts down from 3600000, one hour. A negative difference is passed to start
            // unchanged.
            long remainingTime = bean.endDate - bean.nowDate;

            viewHolder.mCountdownView.start(remainingTime);
        }
        // setTopView reads topHeadsRanking from the head bean, so that list must be non-null when
        // a head row is bound.
        setTopView(viewHolder, bean.topHeadsRanking);
        // Shown under the same rule as the countdown block except that title alone is not enough:
        // title 1 with biz type other than 4.
        if (mRankTitle == 1 && mRankBizType != 4) {
            viewHolder.mTxtPreviousRank.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTxtPreviousRank.setVisibility(View.INVISIBLE);
        }
        viewHolder.mTxtPreviousRank.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is attached on every bind whatever the visibility, and
                        // passes the current biz type so the previous-ranking screen shows the
                        // same period kind.
                        Intent intent = new Intent(mContext, UserRankChatPreviousActivity.class);
                        intent.putExtra("ranking_type", mRankBizType);
                        mContext.startActivity(intent);
                    }
                });
    }

    /**
     * Sizes 1 to 3 fill that many slots and set the unused slots to an empty placeholder name with
     * tag, value and contribution avatar hidden; slot 1 is always made visible when at least one
     * entry exists.
     */
    public void setTopView(ViewHolderHead viewHolder, List<UserRankListBean> beans) {
        switch (beans.size()) {
            case 1:
                viewHolder.mContentTop1.setVisibility(View.VISIBLE);
                viewHolder.mTxtRankValue1.setVisibility(View.VISIBLE);

                // Slot 2 keeps its name text view but shows the placeholder string, while its tag,
                // score and contribution avatar are made INVISIBLE to keep the podium layout
                // fixed.
                viewHolder.mTxtNickName2.setText(mContext.getString(R.string.msg_ranking_holder_text_empty));
                viewHolder.mLLTag2.setVisibility(View.INVISIBLE);
                viewHolder.mTxtRankValue2.setVisibility(View.INVISIBLE);
                viewHolder.mImgCAvatar2.setVisibility(View.INVISIBLE);

                viewHolder.mTxtNickName3.setText(mContext.getString(R.string.msg_ranking_holder_text_empty));
                viewHolder.mLLTag3.setVisibility(View.INVISIBLE);
                viewHolder.mTxtRankValue3.setVisibility(View.INVISIBLE);
                viewHolder.mImgCAvatar3.setVisibility(View.INVISIBLE);

                // Visibility is set before initTopView1, so initTopView1 can still change the
                // contribution avatar visibility for title 3.
                initTopView1(viewHolder, beans.get(0));
                break;
            case 2:
                viewHolder.mContentTop1.setVisibility(View.VISIBLE);
                viewHolder.mTxtRankValue1.setVisibility(View.VISIBLE);

                viewHolder.mTxtNickName2.setVisibility(View.VISIBLE);
                viewHolder.mLLTag2.setVisibility(View.VISIBLE);
                viewHolder.mTxtRankValue2.setVisibility(View.VISIBLE);
                viewHolder.mImgCAvatar2.setVisibility(View.VISIBLE);

                viewHolder.mTxtNickName3.setText(mContext.getString(R.string.msg_ranking_holder_text_empty));
                viewHolder.mLLTag3.setVisibility(View.INVISIBLE);
                viewHolder.mTxtRankValue3.setVisibility(View.INVISIBLE);
                viewHolder.mImgCAvatar3.setVisibility(View.INVISIBLE);

                initTopView1(viewHolder, beans.get(0));
                initTopView2(viewHolder, beans.get(1));
                break;
            case 3:
                viewHolder.mContentTop1.setVisibility(View.VISIBLE);
                viewHolder.mTxtRankValue1.setVisibility(View.VISIBLE);

                viewHolder.mTxtNickName2.setVisibility(View.VISIBLE);
                viewHolder.mLLTag2.setVisibility(View.VISIBLE);
                viewHolder.mTxtRankValue2.setVisibility(View.VISIBLE);
                viewHolder.mImgCAvatar2.setVisibility(View.VISIBLE);

                viewHolder.mTxtNickName3.setVisibility(View.VISIBLE);
                viewHolder.mLLTag3.setVisibility(View.VISIBLE);
                viewHolder.mTxtRankValue3.setVisibility(View.VISIBLE);
                viewHolder.mImgCAvatar3.setVisibility(View.VISIBLE);

                initTopView1(viewHolder, beans.get(0));
                initTopView2(viewHolder, beans.get(1));
                initTopView3(viewHolder, beans.get(2));
                break;
            // An empty list or more than three entries matches no case, so every slot keeps what
            // the recycled holder last showed.
            default:
                break;
        }
    }

    /**
     * Fills the first-place slot; initTopView2 and initTopView3 do the same for the other slots
     * with the same rules, each on its own set of views.
     */
    private void initTopView1(ViewHolderHead viewHolder, UserRankListBean bean) {
        GlideUtils.loadImage(viewHolder.mImgAvatar1,
                bean.avatar, R.mipmap.ic_man);

        // Title 3 hides the contribution avatar; other titles show it and load avatarContribution
        // with the default man image as placeholder.
        if (mRankTitle == 3) {
            viewHolder.mImgCAvatar1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImgCAvatar1.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(viewHolder.mImgCAvatar1,
                    bean.avatarContribution, R.mipmap.ic_man);
        }

        viewHolder.mLLSex1.setBackgroundResource(
                bean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

        viewHolder.mImgSex1.setImageResource(
                bean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        viewHolder.mTxtAge1.setText(String.valueOf(bean.age));
        // Same live and to-find rules as the list row: both views are set in every branch, so
        // nothing from a recycled bind is left over.
        if (mRankTitle == 3 && bean.state == 1) {
            //主播同时在直播状态显示
            viewHolder.mTxtLiveSatus1.setVisibility(View.VISIBLE);
            viewHolder.mLLToFind1.setVisibility(View.GONE);
        } else if (mRankTitle == 3 && bean.state != 1) {
            //主播 不在直播显示空白
            viewHolder.mTxtLiveSatus1.setVisibility(View.GONE);
            viewHolder.mLLToFind1.setVisibility(View.GONE);
        } else if (bean.state == 1) {
            viewHolder.mTxtLiveSatus1.setVisibility(View.VISIBLE);
            viewHolder.mLLToFind1.setVisibility(View.GONE);
        } else if (bean.state == 2) {
            viewHolder.mLLToFind1.setVisibility(View.VISIBLE);
            viewHolder.mTxtLiveSatus1.setVisibility(View.GONE);
        } else {
            viewHolder.mLLToFind1.setVisibility(View.GONE);
            viewHolder.mTxtLiveSatus1.setVisibility(View.GONE);
        }
        // This final assignment decides the live badge for slot 1: state 1 shows it and any other
        // state hides it, whatever the chain above chose; the to-find view keeps the chain's
        // result.
        viewHolder.mTxtLiveSatus1.setVisibility(
                bean.state == 1 ? View.VISIBLE : View.GONE);

        String nickname = bean.nickName;
        viewHolder.mTxtNickName1.setText(nickname + "");
        viewHolder.mTxtRankValue1.setText(NumberUtils.formatVoiceValue(bean.capacity));

        // Grade is shown as text and also chooses the level background, from the drawable helper
        // for title 3 and from a resource id otherwise.
        viewHolder.mTxtLevel1.setText(String.valueOf(bean.grade));
        if (mRankTitle == 3) {
            viewHolder.mLevel1.setBackground(LevelIconHelper.getLevelIcon(bean.grade));
        } else {
            viewHolder.mLevel1.setBackground(mContext.getResources().getDrawable(LevelIconHelper.getLevelResId(bean.grade)));
        }

        // Only the avatar is clickable in the head slots; the routing matches the list row: live
        // room, callback for title 3 when not live, live room, or personal center.
        viewHolder.mImgAvatar1.setOnClickListener(view -> {
            if (onItemClick == null) {
                return;
            }
            if (mRankTitle == 3 && bean.state == 1) {
                //主播在直播间
                //跳转主播的直播间
                AudienceActivity.start(mContext,
                        null,
                        bean.roomId,
                        "12");
            } else if (mRankTitle == 3 && bean.state != 1) {
                onItemClick.onItemClick(bean);
            } else if (bean.state == 1) {
                //直播间
                AudienceActivity.start(mContext,
                        null,
                        bean.roomId,
                        "12");
            } else {
                //个人中心
                PersonalCenterActivity.start(mContext,
                        String.valueOf(bean.customerId));
            }
        });
    }

    /**
     * Second-place slot; unlike slot 1 it has no extra live-badge assignment after the state
     * chain, so the chain's result stands.
     */
    private void initTopView2(ViewHolderHead viewHolder, UserRankListBean bean) {
        GlideUtils.loadImage(viewHolder.mImgAvatar2,
                bean.avatar, R.mipmap.ic_man);
        if (mRankTitle == 3) {
            viewHolder.mImgCAvatar2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImgCAvatar2.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(viewHolder.mImgCAvatar2,
                    bean.avatarContribution, R.mipmap.ic_man);
        }

        viewHolder.mLLSex2.setBackgroundResource(
                bean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

        viewHolder.mImgSex2.setImageResource(
                bean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        viewHolder.mTxtAge2.setText(String.valueOf(bean.age));

        // For title 3 the to-find view is always hidden; only titles other than 3 with state 2
        // show it.
        if (mRankTitle == 3 && bean.state == 1) {
            //主播同时在直播状态显示
            viewHolder.mTxtLiveSatus2.setVisibility(View.VISIBLE);
            viewHolder.mLLToFind2.setVisibility(View.GONE);
        } else if (mRankTitle == 3 && bean.state != 1) {
            //主播 不在直播显示空白
            viewHolder.mTxtLiveSatus2.setVisibility(View.GONE);
            viewHolder.mLLToFind2.setVisibility(View.GONE);
        } else if (bean.state == 1) {
            viewHolder.mTxtLiveSatus2.setVisibility(View.VISIBLE);
            viewHolder.mLLToFind2.setVisibility(View.GONE);
        } else if (bean.state == 2) {
            viewHolder.mLLToFind2.setVisibility(View.VISIBLE);
            viewHolder.mTxtLiveSatus2.setVisibility(View.GONE);
        } else {
            viewHolder.mLLToFind2.setVisibility(View.GONE);
            viewHolder.mTxtLiveSatus2.setVisibility(View.GONE);
        }
        String nickname = bean.nickName;
        viewHolder.mTxtNickName2.setText(nickname + "");
        viewHolder.mTxtRankValue2.setText(NumberUtils.formatVoiceValue(bean.capacity));

        viewHolder.mTxtLevel2.setText(String.valueOf(bean.grade));
        if (mRankTitle == 3) {
            viewHolder.mLevel2.setBackground(LevelIconHelper.getLevelIcon(bean.grade));
        } else {
            viewHolder.mLevel2.setBackground(mContext.getResources().getDrawable(LevelIconHelper.getLevelResId(bean.grade)));
        }


        // The listener closes over this bean, so rebinding the head with new top entries replaces
        // the target of each avatar tap.
        viewHolder.mImgAvatar2.setOnClickListener(view -> {
            if (onItemClick == null) {
                return;
            }
            if (mRankTitle == 3 && bean.state == 1) {
                //主播在直播间
                //跳转主播的直播间
                AudienceActivity.start(mContext,
                        null,
                        bean.roomId,
                        "12");
            } else if (mRankTitle == 3 && bean.state != 1) {
                onItemClick.onItemClick(bean);
            } else if (bean.state == 1) {
                //直播间
                AudienceActivity.start(mContext,
                        null,
                        bean.roomId,
                        "12");
            } else {
                //个人中心
                PersonalCenterActivity.start(mContext,
                        String.valueOf(bean.customerId));
            }
        });
    }

    /**
     * Can be set after binding, because every click listener reads onItemClick when tapped, not
     * when bound.
     */
    public void setOnItemClick(UserRankingChatAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Third-place slot, filled with the same steps as the second.
     */
    private void initTopView3(ViewHolderHead viewHolder, UserRankListBean bean) {
        GlideUtils.loadImage(viewHolder.mImgAvatar3,
                bean.avatar, R.mipmap.ic_man);

        if (mRankTitle == 3) {
            viewHolder.mImgCAvatar3.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImgCAvatar3.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(viewHolder.mImgCAvatar3,
                    bean.avatarContribution, R.mipmap.ic_man);
        }

        viewHolder.mLLSex3.setBackgroundResource(
                bean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

        viewHolder.mImgSex3.setImageResource(
                bean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        viewHolder.mTxtAge3.setText(String.valueOf(bean.age));

        // The same state chain as the other slots: title 3 and state 1 shows live, title 3
        // otherwise hides both, then state 1, state 2 or neither.
        if (mRankTitle == 3 && bean.state == 1) {
            //主播同时在直播状态显示
            viewHolder.mTxtLiveSatus3.setVisibility(View.VISIBLE);
            viewHolder.mLLToFind3.setVisibility(View.GONE);
        } else if (mRankTitle == 3 && bean.state != 1) {
            //主播 不在直播显示空白
            viewHolder.mTxtLiveSatus3.setVisibility(View.GONE);
            viewHolder.mLLToFind3.setVisibility(View.GONE);
        } else if (bean.state == 1) {
            viewHolder.mTxtLiveSatus3.setVisibility(View.VISIBLE);
            viewHolder.mLLToFind3.setVisibility(View.GONE);
        } else if (bean.state == 2) {
            viewHolder.mLLToFind3.setVisibility(View.VISIBLE);
            viewHolder.mTxtLiveSatus3.setVisibility(View.GONE);
        } else {
            viewHolder.mLLToFind3.setVisibility(View.GONE);
            viewHolder.mTxtLiveSatus3.setVisibility(View.GONE);
        }
        String nickname = bean.nickName;
        viewHolder.mTxtNickName3.setText(nickname + "");
        viewHolder.mTxtRankValue3.setText(NumberUtils.formatVoiceValue(bean.capacity));

        viewHolder.mTxtLevel3.setText(String.valueOf(bean.grade));
        if (mRankTitle == 3) {
            viewHolder.mLevel3.setBackground(LevelIconHelper.getLevelIcon(bean.grade));
        } else {
            viewHolder.mLevel3.setBackground(mContext.getResources().getDrawable(LevelIconHelper.getLevelResId(bean.grade)));
        }

        viewHolder.mImgAvatar3.setOnClickListener(view -> {
            if (onItemClick == null) {
                return;
            }
            if (mRankTitle == 3 && bean.state == 1) {
                //主播在直播间
                //跳转主播的直播间
                AudienceActivity.start(mContext,
                        null,
                        bean.roomId,
                        "12");
            } else if (mRankTitle == 3 && bean.state != 1) {
                onItemClick.onItemClick(bean);
            } else if (bean.state == 1) {
                //直播间
                AudienceActivity.start(mContext,
                        null,
                        bean.roomId,
                        "12");
            } else {
                //个人中心
                PersonalCenterActivity.start(mContext,
                        String.valueOf(bean.customerId));
            }
        });
    }

    /**
     * Values stored in UserRankListBean.itemType and returned from getItemViewType;
     * onCreateViewHolder checks FOOTER, HEAD and EMPTY_HOLDER and treats everything else as a list
     * row.
     */
    public interface ItemType {
        /**
         * 头部
         */
        int HEAD = 0;

        /**
         * 列表item
         */
        int CONTENT = 1;
        /**
         * 尾部
         */
        int FOOTER = 2;
        /**
         * 空 holder
         */
        int EMPTY_HOLDER = 3;
    }

    /**
     * Has no fields and is never bound, so the empty row shows only what its layout defines.
     */
    class ViewHolderEmpty extends RecyclerView.ViewHolder {

        public ViewHolderEmpty(View v) {
            super(v);
        }

    }

    /**
     * Holds the list row views; ids are resolved once here so onBindViewHolder only sets data.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {

        private TextView mTxtRank;
        private CircleImageView mImg;
        private CircleImageView mImgContribution;
        private TextView mTxtNickName;
        private TextView mTxtAge;
        private TextView mTxtLevel;
        private ImageView mImgSex;
        private LinearLayout mLLSex;
        private LinearLayout mLivingStatus;
        private TextView mTxtRankNumber;
        private ImageView mImgRankStatus;
        private RelativeLayout mRlContent;
        private LinearLayout mLLLevel;
        private LinearLayout mLLToFind;
        private GifImageView mImgAvatarPendant;

        public ViewHolderContent(View view) {
            super(view);

            mTxtRank = view.findViewById(R.id.txt_rank);
            mImg = view.findViewById(R.id.img_avatar);
            mImgContribution = view.findViewById(R.id.img_avatar_top_contribution);
            mTxtNickName = view.findViewById(R.id.txt_nickName);
            mTxtAge = view.findViewById(R.id.tv_age);
            mTxtLevel = view.findViewById(R.id.txt_level);
            mImgSex = view.findViewById(R.id.img_sex);
            mLLSex = view.findViewById(R.id.ll_sex);
            mLivingStatus = view.findViewById(R.id.ll_living);
            mTxtRankNumber = view.findViewById(R.id.tv_ranking_list_number);
            mImgRankStatus = view.findViewById(R.id.img_user_rank_status);
            mRlContent = view.findViewById(R.id.rl_content);
            mLLLevel = view.findViewById(R.id.ll_ranking_level);
            mLLToFind = view.findViewById(R.id.ll_to_find);
            mImgAvatarPendant = view.findViewById(R.id.img_avatar_pendant);
            // The rank number gets the DIN Medium font once at creation, so rebinding does not
            // reapply it.
            TextFontHelper.applyDinMedium(mTxtRank);
        }
    }

    /**
     * Holds the head views for the three podium slots plus the countdown, history caption,
     * background and previous-rank link; some fields are public for access outside the adapter.
     */
    public static class ViewHolderHead extends RecyclerView.ViewHolder {


        public TextView mTxtPreviousRank;

        private ConstraintLayout mContentTop1;
        private ConstraintLayout mContentTop2;
        private ConstraintLayout mContentTop3;

        private TextView mTxtRankValue1;
        private TextView mTxtRankValue2;
        private TextView mTxtRankValue3;

        private CircleImageView mImgAvatar1;
        private CircleImageView mImgAvatar2;
        private CircleImageView mImgAvatar3;

        private CircleImageView mImgCAvatar1;
        private CircleImageView mImgCAvatar2;
        private CircleImageView mImgCAvatar3;


        private LinearLayout mTxtLiveSatus1;
        private LinearLayout mTxtLiveSatus2;
        private LinearLayout mTxtLiveSatus3;

        private TextView mTxtNickName1;
        private TextView mTxtNickName2;
        private TextView mTxtNickName3;

        private LinearLayout mLLSex1;
        private LinearLayout mLLSex2;
        private LinearLayout mLLSex3;

        private ImageView mImgSex1;
        private ImageView mImgSex2;
        private ImageView mImgSex3;

        private TextView mTxtAge1;
        private TextView mTxtAge2;
        private TextView mTxtAge3;


        private TextView mTxtLevel1;
        private TextView mTxtLevel2;
        private TextView mTxtLevel3;

        public LinearLayout mLLCountTime;
        public CountdownView mCountdownView;

        public TextView mTxtHistoryTimeTime;

        private LinearLayout mLLTag2;
        private LinearLayout mLLTag3;

        private LinearLayout mLevel1;
        private LinearLayout mLevel2;
        private LinearLayout mLevel3;

        private LinearLayout mLLToFind1;
        private LinearLayout mLLToFind2;
        private LinearLayout mLLToFind3;
        private ConstraintLayout mViewHead;
        private ImageView mImgBg;

        public ViewHolderHead(View view) {
            super(view);


            mTxtPreviousRank = view.findViewById(R.id.txt_previous_rank);
            mContentTop1 = view.findViewById(R.id.constraint_layout_rank_top_1);
            mContentTop2 = view.findViewById(R.id.constraint_layout_rank_top_2);
            mContentTop3 = view.findViewById(R.id.constraint_layout_rank_top_3);

            mTxtRankValue1 = view.findViewById(R.id.txt_rank_1_value);
            mTxtRankValue2 = view.findViewById(R.id.txt_rank_2_value);
            mTxtRankValue3 = view.findViewById(R.id.txt_rank_3_value);


            // Slot 1 uses the same ids as the list row layout (img_avatar, ll_sex, tv_age and
            // others); lookups stay separate because each holder searches only its own inflated
            // view.
            mImgAvatar1 = view.findViewById(R.id.img_avatar);
            mImgAvatar2 = view.findViewById(R.id.img_rank_top2_avatar);
            mImgAvatar3 = view.findViewById(R.id.img_rank_top3_avatar);

            mImgCAvatar1 = view.findViewById(R.id.img_avatar_top_contribution);
            mImgCAvatar2 = view.findViewById(R.id.img_rank_top2_avatar_contribution);
            mImgCAvatar3 = view.findViewById(R.id.img_rank_top3_avatar_contribution);

            mTxtLiveSatus1 = view.findViewById(R.id.ll_living);
            mTxtLiveSatus2 = view.findViewById(R.id.ll_rank_top2_living);
            mTxtLiveSatus3 = view.findViewById(R.id.ll_rank_top3_living);

            mTxtNickName1 = view.findViewById(R.id.txt_rank_one_nick_name);
            mTxtNickName2 = view.findViewById(R.id.txt_rank_2_nick_name);
            mTxtNickName3 = view.findViewById(R.id.txt_rank_3_nick_name);

            mLLSex1 = view.findViewById(R.id.ll_sex);
            mLLSex2 = view.findViewById(R.id.ll_rank_2_sex);
            mLLSex3 = view.findViewById(R.id.ll_rank_3_sex);

            mImgSex1 = view.findViewById(R.id.img_sex);
            mImgSex2 = view.findViewById(R.id.img_rank_2_sex);
            mImgSex3 = view.findViewById(R.id.img_rank_3_sex);

            mTxtAge1 = view.findViewById(R.id.tv_age);
            mTxtAge2 = view.findViewById(R.id.tv_rank_2_age);
            mTxtAge3 = view.findViewById(R.id.tv_rank_3_age);


            mTxtLevel1 = view.findViewById(R.id.txt_level);
            mTxtLevel2 = view.findViewById(R.id.txt_rank_2_level);
            mTxtLevel3 = view.findViewById(R.id.txt_rank_3_level);

            mLLCountTime = view.findViewById(R.id.ll_count_time);
            // The countdown and its container are looked up separately because setContentHead
            // hides the container and configures the CountdownView on its own.
            mCountdownView = view.findViewById(R.id.countDowmView);

            mTxtHistoryTimeTime = view.findViewById(R.id.txt_history_time_title);

            mLLTag2 = view.findViewById(R.id.ll_rank_2_tag);
            mLLTag3 = view.findViewById(R.id.ll_rank_3_tag);

            mLevel1 = view.findViewById(R.id.ll_level);
            mLevel2 = view.findViewById(R.id.ll_rank_2_level);
            mLevel3 = view.findViewById(R.id.ll_rank_3_level);

            mLLToFind1 = view.findViewById(R.id.ll_to_find);
            mLLToFind2 = view.findViewById(R.id.ll_to_find2);
            mLLToFind3 = view.findViewById(R.id.ll_to_find3);

            mViewHead = view.findViewById(R.id.content_head);
            mImgBg = view.findViewById(R.id.img_bg);
        }

    }

    /**
     * The footer's LinearLayout is a container that onBindViewHolder empties and, for title 1,
     * fills with a spacer.
     */
    class ViewHolderFooter extends RecyclerView.ViewHolder {
        LinearLayout mViewStub;

        public ViewHolderFooter(View v) {
            super(v);
            mViewStub = v.findViewById(R.id.view_holder);
        }
    }

    /**
     * Called for title 3 entries that are not live, from both list rows and head avatars, with the
     * tapped bean.
     */
    public interface OnItemClick {
        void onItemClick(UserRankListBean item);
    }
}
