/*
 * Binds each feed item into a RecyclerView row and plays the audio of voice items. bindItem shows
 * or hides parts of the row by moment type and sets handlers for the avatar, like, comment, share,
 * the more menu and topic tags. Most handlers pass through a fast-click and network check before
 * calling the TrendsActionListener. Audio goes through RecorderManager, while playVoice builds
 * per-position countdown timers kept in two SparseArrays. The fields currentBean, playingPosition
 * and voicePosition record what is playing, so a new play, a record tap, a detach or stopPlaying
 * can pause the old row's wave animation and reset its timers.
 */
package com.quatatec.get.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.bean.TrendsBean.TrendsListBean;
import com.quatatec.get.trends.view.CircleView;
import com.quatatec.get.trends.view.TrendsPicView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.view.CollapsibleTextView;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.getting.R;

import java.io.Serializable;
import java.util.Random;

import app.chat.ClickUtils;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.SafeCountDownTimer;
import app.chat.StatisticsUtils;
import app.chat.TagAdapter;
import app.chat.TagView;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;
import app.chat.TrendsActionListener;

/**
 * The more menu and topic tags cast mContext to TagListActivity, so the adapter must be hosted by
 * that activity or those taps throw ClassCastException.
 */
public class TopicNewAdapter extends BaseQuickAdapter<TrendsListBean, BaseViewHolder> {
    /**
     * Duration-label timers keyed by the layout position they were made for; playing the same
     * position again cancels and replaces the stored timer.
     */
    private SparseArray<CountdownTextTimer> textTimers;
    /**
     * Progress-ring timers, created only for moment types 4 and 5 and keyed the same way as
     * textTimers.
     */
    private SparseArray<CountdownCircleTimer> circleTimers;
    /**
     * Position of the row last started through playVoice, or -1 before any play; detachItem
     * compares against it and stopPlaying stops its text timer.
     */
    private int playingPosition = -1;
    /**
     * Position of the last played type 4 or 5 row, whose circle timer playVoice and stopPlaying
     * stop; it is not reset when a type 1 to 3 item plays later.
     */
    private int voicePosition = -1;
    /**
     * Item last passed to playVoice. It stays set after playback ends, and equals() against it
     * tells whether a tap switches to another item.
     */
    private TrendsListBean currentBean;
    /**
     * Kept in a field so the item click inside the dialog can dismiss the dialog it belongs to; a
     * new dialog replaces it on every tap of the more icon.
     */
    private ConfirmDialog actionDialog;
    private TrendsActionListener listener;
    /**
     * Width handed to TrendsPicView.bindPics for picture items.
     */
    private int itemWidth;
    /**
     * Topic tags carrying this code do nothing when tapped.
     */
    private String currentTopicCode;
    /**
     * Picks a random card background when opening KeepVoiceActivity.
     */
    private Random random;
    /**
     * Searched with findViewWithTag to reach the wave animation of the playing row, which may be a
     * different row from the one being handled.
     */
    private RecyclerView recyclerView;
    /**
     * 标签
     */
    protected LayoutInflater inflater;
    /**
     * Returns the last played item. It can be null before any play and is not cleared when
     * playback stops.
     */
    public TrendsListBean getCurrentBean() {
        return currentBean;
    }

    public TopicNewAdapter(Context context, int layoutResId, TrendsActionListener listener,
                                       RecyclerView recyclerView,String currentTopicCode) {
        super(layoutResId);
        this.listener = listener;
        this.recyclerView =recyclerView;
        random = new Random();
        // Splits the screen width minus 105dp into three. For example, a 1080px screen where
        // dp2px(105) gives 315 yields (1080 - 315) / 3 = 255px.
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(105)) / 3;
        textTimers = new SparseArray<>();
        circleTimers = new SparseArray<>();
        this.currentTopicCode = currentTopicCode;
        // The inflater serves only the topic tag views; the rest of the adapter uses the base
        // class's mContext.
        inflater=LayoutInflater.from(context);
    }

    @Override
    public void convert(BaseViewHolder helper, TrendsListBean item) {
        // All binding work is done in bindItem.
        bindItem(helper, item);
    }

    @Override
    public void onViewDetachedFromWindow(final BaseViewHolder holder) {
        // detachItem also calls the base implementation, so this override still keeps the base
        // behaviour.
        detachItem(holder);
    }



    /**
     * Runs on every bind of a row. Because RecyclerView reuses rows, each visibility below is set
     * for both outcomes so no state carries over from a previous item.
     */
    protected void bindItem(BaseViewHolder helper, TrendsListBean item) {
        // Read once here and captured by every listener below, so the callbacks report the row's
        // position as of this bind.
        final int position = helper.getLayoutPosition();
        final ImageView iconReplay = helper.itemView.findViewById(R.id.iv_trends_arrow);
        final ImageView more = helper.itemView.findViewById(R.id.iv_more);
        final ImageView like = helper.itemView.findViewById(R.id.iv_trends_give);
        final ImageView avatar = helper.itemView.findViewById(R.id.iv_trends_head);
        final ImageView ivTrendsTop = helper.itemView.findViewById(R.id.iv_trends_top);
        final TrendsPicView trendsPicView = helper.itemView.findViewById(R.id.trends_pic_view);
        final ImageView iv_wave = helper.itemView.findViewById(R.id.iv_wave);
        final ImageView iv_goto_jiechang = helper.itemView.findViewById(R.id.iv_goto_jiechang);
        final LottieAnimationView lav_wave = helper.itemView.findViewById(R.id.lav_wave);

        final TextView tv_trends_name = helper.itemView.findViewById(R.id.tv_trends_name);
        final TextView tv_create_time = helper.itemView.findViewById(R.id.tv_create_time);
        final TextView tv_timer = helper.itemView.findViewById(R.id.tv_timer);
        final TextView tv_singer_name = helper.itemView.findViewById(R.id.tv_singer_name);
        final TextView tv_trends_comment_num = helper.itemView.findViewById(R.id.tv_trends_comment_num);
        final TextView tv_trends_giveup_num = helper.itemView.findViewById(R.id.tv_trends_giveup_num);
        CollapsibleTextView collapsibleTextView = helper.itemView.findViewById(R.id.collaps_tv);
        final View llText_more = helper.itemView.findViewById(R.id.ll_text_more);
        LinearLayout llText = helper.itemView.findViewById(R.id.llt_text);
        LinearLayout voice = helper.itemView.findViewById(R.id.llt_trends_voice);
        RelativeLayout play = helper.itemView.findViewById(R.id.rv_play);
        RelativeLayout rl_sing = helper.itemView.findViewById(R.id.rl_sing);
        CircleView circleView = helper.itemView.findViewById(R.id.circleView);
        ImageView iv_center_head = helper.itemView.findViewById(R.id.iv_center_head);
        ImageView iv_trends_play = helper.itemView.findViewById(R.id.iv_trends_play);
        // Own avatar opens the personal center directly; another user's avatar goes to
        // listener.onTrendsClick. Both paths return early when the listener is null.
        avatar.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (listener == null) return;
            if (NetworkUtils.isConnected()) {
                //不是自己的动态交给监听处理，否则跳转个人中心。
                if (!item.getUserCode().equals(InfoUtils.getUserCode())) {
                    listener.onTrendsClick(item);
                } else {
                    MySelfCenterActivity.start((Activity) mContext, InfoUtils.getUserCode());
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.no_network));
            }
        });
        // A tap on the content area opens comments, as the comment button does.
        helper.itemView.findViewById(R.id.ll_content).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (NetworkUtils.isConnected()) {
                if (listener != null) {
                    listener.onTrendsCommentClick(item,position);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.no_network));
            }
        });
        // isTop 1 shows the pinned marker; any other value hides it.
        if (item.getIsTop() == 1) {
            ivTrendsTop.setVisibility(View.VISIBLE);
        } else {
            ivTrendsTop.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getMomentBody())) {
            llText.setVisibility(View.GONE);
        } else {
            llText.setVisibility(View.VISIBLE);
        }
        //动态作者性别
        if (TextUtils.isEmpty(item.getUserSex())) {
            // With no sex set, only the default male image and icon are applied, and the avatar
            // URL is not loaded.
            avatar.setImageResource(R.mipmap.ic_man);
            tv_trends_name.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null, mContext.getResources().getDrawable(R.drawable.ic_male), null);
        } else {
            tv_trends_name.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    "1".equals(item.getUserSex()) ? mContext.getResources().getDrawable
                            (R.drawable.ic_male) : mContext.getResources().getDrawable(R.drawable.ic_female), null);
            // "1" picks the male icon and placeholder; any other non-empty value picks the female
            // ones.
            ImageLoader.load(GlideUtils.resizeImageUrl(item.getUserAvatar(), DensityUtils.dp2px(46)), avatar, "1".equals(item.getUserSex()) ? R.mipmap.ic_man :R.mipmap.ic_women);
        }

        // isGiveUp 1 means liked, shown with the filled icon.
        if (item.getIsGiveUp() == 1) {
            like.setImageResource(R.mipmap.ic_trends_like);
        } else {
            like.setImageResource(R.mipmap.ic_trends_like_normal);
        }
        tv_trends_name.setText(item.getNickName());
        tv_create_time.setText(TimeFormatter.format(item.getCreateTime()));
        tv_trends_comment_num.setText(String.valueOf(item.getCommentNum()));
        tv_trends_giveup_num.setText(String.valueOf(item.getGiveUpNum()));
        // Own moments get a delete entry in the more menu; other users' moments get a report
        // entry.
        if (item.getUserCode().equals(InfoUtils.getUserCode())) {
            more.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) return;
                // A new dialog is built each tap and stored in actionDialog, so the entry's click
                // can dismiss it before the confirm dialog opens.
                actionDialog = new ConfirmDialog.DialogBuilder((TagListActivity) mContext)
                        .addTextItem(mContext.getString(R.string.delete), v1 -> {
                            if (listener == null) return;
                            actionDialog.dismiss();
                            ConfirmDialogBuilder.create(mContext)
                                    .setButtons(mContext.getString(R.string.sure_delete), mContext.getString(R.string.i_think))
                                    .setMessage(mContext.getString(R.string.sure_delete_trends))
                                    .setOnConfirmListener(dialog -> {
                                        dialog.dismiss();
                                        if (NetworkUtils.isConnected()) {
                                            // The network check happens after the confirm, and the
                                            // listener receives the moment code and the position
                                            // captured at bind.
                                            listener.onUserAction(item.getMomentCode(), position);
                                        } else {
                                            ToastUtils.show(mContext.getString(R.string.no_network));
                                        }
                                    })
                                    .show();
                        }).build();
                actionDialog.show();
            });
        } else {
            more.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) return;
                actionDialog = new ConfirmDialog.DialogBuilder((TagListActivity) mContext)
                        .addTextItem(mContext.getString(R.string.report), v1 -> {
                            if (listener == null) return;
                            actionDialog.dismiss();
                            ConfirmDialogBuilder.create(mContext)
                                    .setButtons(mContext.getString(R.string.report_it), mContext.getString(R.string.i_think))
                                    .setMessage(mContext.getString(R.string.report_bad_content))
                                    .setOnConfirmListener(dialog -> {
                                        dialog.dismiss();
                                        if (NetworkUtils.isConnected()) {
                                            // Report confirmation goes to onTrendsLongClick with
                                            // the whole item.
                                            listener.onTrendsLongClick(item);
                                        } else {
                                            ToastUtils.show(mContext.getString(R.string.no_network));
                                        }
                                    })
                                    .show();
                        })
                        .setCancelListener(v1 -> {
                            // Only the report menu records a statistic on cancel.
                            StatisticsUtils.reportClick(NormalStatisticsEvent.more_cancel_click);
                        })
                        .build();
                actionDialog.show();
            });
        }

        // Type 1 shows only the arrow and text controls; type 2 adds pictures; type 3 shows the
        // voice block; types 4 and 5 show the voice block with a title label. Any other type is
        // treated like type 1.
        if (item.getMomentType() == 1) {
            iconReplay.setVisibility(View.VISIBLE);
            llText_more.setVisibility(View.VISIBLE);
            voice.setVisibility(View.GONE);
            trendsPicView.setVisibility(View.GONE);
        } else if (item.getMomentType() == 2) {
            trendsPicView.setVisibility(View.VISIBLE);
            iconReplay.setVisibility(View.VISIBLE);
            llText_more.setVisibility(View.VISIBLE);
            voice.setVisibility(View.GONE);
            // A type 2 item with no attachments hides the picture view instead of binding an empty
            // list.
            if (item.getMomentAnnex() != null && item.getMomentAnnex().size() > 0) {
                trendsPicView.bindPics(item.getMomentAnnex(), itemWidth, 0);
            } else {
                trendsPicView.setVisibility(View.GONE);
            }
        } else if (item.getMomentType() == 3) {
            trendsPicView.setVisibility(View.GONE);
            voice.setVisibility(View.VISIBLE);
            iv_goto_jiechang.setVisibility(View.GONE);
            tv_singer_name.setVisibility(View.GONE);
            // The label shows the stored duration in seconds. A non-numeric value throws inside
            // the try, and the label is then hidden instead of left blank.
            if (!TextUtils.isEmpty(item.getDuration())) {
                tv_timer.setVisibility(View.VISIBLE);
                try {
                    if (Integer.parseInt(item.getDuration()) < 10) {
                        // Durations under 10 use the zero_zero_zero prefix and the rest use
                        // zero_zero, giving both the same width, for example the prefix plus 7 or
                        // the prefix plus 25.
                        tv_timer.setText(mContext.getString(R.string.zero_zero_zero) + Integer.parseInt(item.getDuration()));
                    } else {
                        tv_timer.setText(mContext.getString(R.string.zero_zero) + Integer.parseInt(item.getDuration()));
                    }
                } catch (Exception e) {
                    tv_timer.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_timer.setVisibility(View.INVISIBLE);
            }
            iv_wave.setImageResource(R.drawable.ic_wave_bg);
            rl_sing.setVisibility(View.GONE);
            // Each voice type sets its own margins on the shared wave view: 20dp left here, 50dp
            // for types 4 and 5, where the round head image sits.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lav_wave.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(30), 0);
        } else if (item.getMomentType() == 4 || item.getMomentType() == 5) {
            trendsPicView.setVisibility(View.GONE);
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(item.getUserAvatar(), DensityUtils.dp2px(31f)), iv_center_head, DensityUtils.dp2px(15.5f));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lav_wave.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(50), 0, DensityUtils.dp2px(30), 0);
            iv_wave.setImageResource(R.drawable.ic_love_words);
            rl_sing.setVisibility(View.VISIBLE);
            // Type 4 and type 5 differ only in the label's left icon and, below, in the title
            // fallback.
            if (item.getMomentType() == 4) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_trends_jiechang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_singer_name.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_trends_qinghua);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_singer_name.setCompoundDrawables(drawable, null, null, null);
            }
            voice.setVisibility(View.VISIBLE);
            tv_singer_name.setVisibility(View.VISIBLE);
            if (item.getMomentType() == 4) {
                tv_singer_name.setText(item.getTitle());
            } else {
                // Type 5 falls back to a fixed Chinese label when the title is empty; type 4 shows
                // the title as is.
                if (TextUtils.isEmpty(item.getTitle())) {
                    tv_singer_name.setText("讲情话");
                } else {
                    tv_singer_name.setText(item.getTitle());
                }
            }

            if (!TextUtils.isEmpty(item.getDuration())) {
                tv_timer.setVisibility(View.VISIBLE);
                try {
                    if (Integer.parseInt(item.getDuration()) < 10) {
                        tv_timer.setText(mContext.getString(R.string.zero_zero_zero) + Integer.parseInt(item.getDuration()));
                    } else {
                        // Unlike type 3, durations of 10 or more use the literal "00:" prefix, so
                        // "25" shows as 00:25.
                        tv_timer.setText("00:" + Integer.parseInt(item.getDuration()));
                    }
                } catch (Exception e) {
                    tv_timer.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_timer.setVisibility(View.INVISIBLE);
            }
            //自己的动态不显示接唱
            if (item.getUserCode().equals(InfoUtils.getUserCode())) {
                iv_goto_jiechang.setVisibility(View.GONE);
            } else {
                iv_goto_jiechang.setVisibility(View.VISIBLE);
                // Only other users' type 4 or 5 moments get the record shortcut.
                iv_goto_jiechang.setOnClickListener(v -> {
                    onRecordClick(lav_wave, position, item, v);
                });
            }
        } else {
            trendsPicView.setVisibility(View.GONE);
            iconReplay.setVisibility(View.VISIBLE);
            llText_more.setVisibility(View.VISIBLE);
            voice.setVisibility(View.GONE);
        }
        // The tag lets findViewWithTag locate this wave view from the item alone. Once the row is
        // rebound to another item, the lookup for the old item returns null.
        lav_wave.setTag(item);
        play.setOnClickListener(v1 -> playVoice(item, position, tv_timer, circleView, iv_trends_play, lav_wave, v1));
        // Runs after the type branch, so this expanded state decides the arrow and the more-row
        // visibility set above.
        if (item.isExpanded()) {
            iconReplay.setVisibility(View.VISIBLE);
            iconReplay.setImageResource(R.mipmap.ic_text_expand);
            llText_more.setVisibility(View.VISIBLE);
        } else {
            llText_more.setVisibility(View.GONE);
            iconReplay.setVisibility(View.GONE);
        }
        String text = item.getMomentBody();
        // CollapsibleTextView reports the measured state through this callback, which stores it on
        // the item so a later bind restores the same arrow and more-row.
        CollapsibleTextView.CollapsibleTextCallback callback = new CollapsibleTextView.CollapsibleTextCallback() {
            @Override
            public void onExpanded() {
                item.setExpanded(true);
                iconReplay.setVisibility(View.VISIBLE);
                iconReplay.setImageResource(R.mipmap.ic_text_expand);
                llText_more.setVisibility(View.GONE);
            }

            @Override
            public void onCollapsed() {
                item.setExpanded(false);
                llText_more.setVisibility(View.VISIBLE);
                iconReplay.setVisibility(View.VISIBLE);
                iconReplay.setImageResource(R.mipmap.ic_text_collapse);
            }

            @Override
            public void onShortText() {
                item.setExpanded(false);
                iconReplay.setVisibility(View.GONE);
                llText_more.setVisibility(View.GONE);
            }
        };
        // The false argument is passed on every bind regardless of item.isExpanded().
        collapsibleTextView.setContent(text, false, callback);
        // The arrow and the more-row flip the same expanded flag the same way.
        iconReplay.setOnClickListener(v -> toggleExpand2(item, collapsibleTextView, v));
        helper.itemView.findViewById(R.id.ll_text_more).setOnClickListener(v -> toggleExpand(item, collapsibleTextView, v));
        helper.itemView.findViewById(R.id.llt_like).setOnClickListener(v -> onLikeClick(item, position, v));
        helper.itemView.findViewById(R.id.llt_comment).setOnClickListener(v -> onCommentClick(item, position, v));
        helper.itemView.findViewById(R.id.iv_share).setOnClickListener(v -> shareMoment(item, v));
        final TagFlowLayout tagFlowLayout = helper.itemView.findViewById(R.id.tagLayout);
        // A null or empty topic list hides the tag layout.
        if(item.getTopic() == null || item.getTopic().size() == 0){
            tagFlowLayout.setVisibility(View.GONE);
        }else{
            tagFlowLayout.setVisibility(View.VISIBLE);
            TagAdapter<TrendsListBean.TopicBean> topicBeanTagAdapter = new TagAdapter<TrendsListBean.TopicBean>(item.getTopic()) {
                @Override
                public View getView(TagView parent, int position, TrendsListBean.TopicBean topicBean) {
                    TextView topicView = (TextView) inflater.inflate(R.layout.item_tag, tagFlowLayout, false);
                    String topicName = topicBean.getTopicName();
                    // Adds a leading "#" only when missing: "music" becomes "#music", and "#music"
                    // stays unchanged.
                    topicName=  topicName.startsWith("#")?topicName:"#"+topicName;
                    topicView.setText(topicName);
                    return topicView;
                }
            };
            tagFlowLayout.setAdapter(topicBeanTagAdapter);
            // Tag clicks receive the tag's index in item.getTopic().
            tagFlowLayout.setOnTagClickListener((view, pos, parent) -> onTopicTagClick(item,view,pos,parent));
        }
    }

    /**
     * Passes the item's current like flag with the moment code, so the listener gets the state
     * before the tap.
     */
    private void onLikeClick(TrendsListBean item, int position, View view) {
        if (ClickUtils.isFastClick()) return;
        if (listener == null) return;

        if (NetworkUtils.isConnected()) {
            listener.onImageAction(item.getIsGiveUp(), item.getMomentCode(), position);
        } else {
            ToastUtils.show(mContext.getString(R.string.no_network));
        }
    }

    private void onCommentClick(TrendsListBean item, int position, View view) {
        if (ClickUtils.isFastClick()) return;
        if (listener == null) return;
        if (NetworkUtils.isConnected()) {
            listener.onTrendsCommentClick(item,position);
        } else {
            ToastUtils.show(mContext.getString(R.string.no_network));
        }
    }

    /**
     * The network check runs before the fast-click check, so an offline tap shows the toast even
     * within the fast-click window.
     */
    private void shareMoment(TrendsListBean item, View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        String shareTitle = "";
        String shareDescription = "";
        // Types 4 and 5 share the voice title and description; every other type uses the moment
        // texts. The link is the share URL prefix plus the moment code.
        if (item.getMomentType() == 4 || item.getMomentType() == 5) {
            shareTitle = ShareUtils.VOICE_TITLE;
            shareDescription = ShareUtils.VOICE_DESCRIPTION;
        } else {
            shareTitle = ShareUtils.DONGTAI_SHARETILE;
            shareDescription = ShareUtils.DONGTAI_DESCRIPTION;
        }
        ShareUtils.getInstance((BaseActivity) mContext).showDialog(shareTitle
                , shareDescription, ShareUtils.DONGTAI_SHAREURL + item.getMomentCode(), item.getUserAvatar());
    }

    /**
     * Returns false on every path. A tap on the current topic's tag is ignored before the network
     * check.
     */
    private boolean onTopicTagClick(TrendsListBean item, View view, int position, TagView parent) {
        if (ClickUtils.isFastClick()) return false;
        if(item.getTopic().get(position).getTopicCode().equals(currentTopicCode)){
            return false;
        }
        if (NetworkUtils.isConnected()) {
            // Recommended topics ("1") open another TagListActivity; the others go through a route
            // path with the topic stored under "bean".
            if("1".equals(item.getTopic().get(position).getIsRecommend())){
                TagListActivity.start((TagListActivity) mContext,item.getTopic().get(position));
            }else{
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) item.getTopic().get(position));
                ((TagListActivity)mContext).startActivity("/trends/TagDetailActivity", null, bundle);
            }
        } else {
            ToastUtils.show(mContext.getString(R.string.no_network));
        }
        return false;
    }

    /**
     * Starts or stops the first attachment of a voice item. A tap on the playing item stops it; a
     * tap on another item pauses the previous row first.
     */
    private void playVoice(TrendsListBean item, int position, TextView tv_timer, CircleView circleView, ImageView iv_trends_play, LottieAnimationView lottieAnimationView, View v) {
        // Playback needs at least one attachment and a duration made only of digits; otherwise the
        // tap does nothing.
        if (item.getMomentAnnex() == null) return;
        if (item.getMomentAnnex().size() == 0) return;
        if (TextUtils.isEmpty(item.getDuration()) || !item.getDuration().matches("[0-9]*")) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.song_voice_click.setExtension("content_id", item.getMomentCode()));
        // Any earlier timer for this position is cancelled before a fresh one replaces it. The
        // fresh timer is not started here; stopVoice starts it.
        if (textTimers.get(position) != null) {
            textTimers.get(position).cancel();
        }
        // Duration is in seconds and converted to milliseconds with a one-second tick, so "25"
        // gives 25000 ms and 25 label updates.
        CountdownTextTimer timer = new CountdownTextTimer(tv_timer, Integer.parseInt(item.getDuration()) * 1000, 1000);
        textTimers.put(position, timer);
        if (item.getMomentType() == 4 || item.getMomentType() == 5) {
            if (circleTimers.get(position) != null) {
                circleTimers.get(position).cancel();
            }
            // The ring ticks every 100 ms, so a 25-second item gets 250 progress steps.
            CountdownCircleTimer circleTimer = new CountdownCircleTimer(circleView, iv_trends_play, Integer.parseInt(item.getDuration()) * 1000, 100);
            circleTimers.put(position, circleTimer);
        }
        // Only when a different item was playing and its wave view is still on screen and
        // animating: its flag is cleared, it pauses, and its timers reset to the full duration.
        if (currentBean != null && !currentBean.equals(item)) {
            LottieAnimationView anim = (LottieAnimationView) recyclerView.findViewWithTag(currentBean);
            if (anim != null && anim.isAnimating()) {
                currentBean.setPlay(false);
                anim.pauseAnimation();
                stopTextTimer(playingPosition);
                if (currentBean.getMomentType() == 4 || currentBean.getMomentType() == 5) {
                    stopCircleTimer(voicePosition);
                }
            }
        }
        // The positions are recorded after the old row is stopped, because the stop calls above
        // use the old values.
        playingPosition = position;
        if (item.getMomentType() == 4 || item.getMomentType() == 5) {
            voicePosition = position;
        }
        currentBean = item;
        // The item's play flag decides the toggle: false starts network playback, true stops it.
        if (!item.isPlay()) {
            item.setPlay(true);
            RecorderManager.getInstance().stopPlay();
            // The first callback receives the MediaPlayer and pauses the wave; the second,
            // stopVoice, starts the wave and the timers.
            RecorderManager.getInstance().playFromNet(mContext, item.getMomentAnnex().get(0), mediaPlayer -> {
                stopVoiceOnComplete(lottieAnimationView, item, iv_trends_play, mediaPlayer);
            }, () -> stopVoice(lottieAnimationView, position, item, iv_trends_play));
        } else {
            item.setPlay(false);
            RecorderManager.getInstance().stopPlay();
            // The reset runs only when the wave is animating. onFinish after cancel puts the label
            // back to the full duration.
            if (lottieAnimationView.isAnimating()) {
                textTimers.get(position).cancel();
                textTimers.get(position).onFinish();
                if (item.getMomentType() == 4 || item.getMomentType() == 5) {
                    stopCircleTimer(position);
                    iv_trends_play.setImageResource(R.mipmap.ic_trends_stop);
                }
                lottieAnimationView.pauseAnimation();
            }
        }
    }

    /**
     * Acts only while the wave animates. It clears the play flag and shows the stop icon but
     * leaves the timers alone.
     */
    private static void stopVoiceOnComplete(LottieAnimationView lottieAnimationView, TrendsListBean item, ImageView iv_trends_play, MediaPlayer mediaPlayer) {
        if (!lottieAnimationView.isAnimating()) return;
        item.setPlay(false);
        lottieAnimationView.pauseAnimation();
        iv_trends_play.setImageResource(R.mipmap.ic_trends_stop);
    }

    /**
     * Despite its name, this starts the wave animation, the text countdown and, for types 4 and 5,
     * the ring. It relies on playVoice having stored the text timer for this position first.
     */
    private void stopVoice(LottieAnimationView lottieAnimationView, int position, TrendsListBean item, ImageView iv_trends_play) {
        lottieAnimationView.playAnimation();
        textTimers.get(position).start();
        if (item.getMomentType() == 4 || item.getMomentType() == 5) {
            if (circleTimers.get(position) != null) {
                circleTimers.get(position).start();
            }
            iv_trends_play.setImageResource(R.mipmap.ic_trends_play);
        }
    }

    /**
     * Flips the stored flag and passes the new value to the text view; toggleExpand below does the
     * same.
     */
    private static void toggleExpand2(TrendsListBean item, CollapsibleTextView collapsibleTextView, View v) {
        item.setExpanded(!item.isExpanded());
        collapsibleTextView.setChanged(item.isExpanded());
    }

    private static void toggleExpand(TrendsListBean item, CollapsibleTextView collapsibleTextView, View v) {
        item.setExpanded(!item.isExpanded());
        collapsibleTextView.setChanged(item.isExpanded());
    }

    /**
     * Stops all playback, resets the timers of this row and of the playing row, and pauses another
     * row's wave if it still animates. It then opens the recording screen.
     */
    private void onRecordClick(LottieAnimationView lottieAnimationView, int position, TrendsListBean item, View v) {
        if (NetworkUtils.isConnected()) {
            RecorderManager.getInstance().stopPlay();
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
            }
            stopCircleTimer(position);
            stopTextTimer(position);
            // These also cover a different row that was playing, since its timers are keyed by
            // playingPosition.
            stopCircleTimer(playingPosition);
            stopTextTimer(playingPosition);
            if (currentBean != null && !currentBean.equals(item)) {
                LottieAnimationView anim = (LottieAnimationView) recyclerView.findViewWithTag(currentBean);
                if (anim != null && anim.isAnimating()) {
                    currentBean.setPlay(false);
                    anim.pauseAnimation();
                }
            }
            StatisticsUtils.reportClick(NormalStatisticsEvent.record_click.setExtension("content_id", item.getMomentCode()));
            Intent intent = new Intent(mContext, KeepVoiceActivity.class);
            // nextInt(length) picks an index from 0 to length - 1; with four backgrounds it is 0
            // to 3.
            intent.putExtra("CARD_BG_RES", VoiceMainActivity.cardBgResIds[random.nextInt(VoiceMainActivity.cardBgResIds.length)]);
            intent.putExtra("leadContentCode", item.getLeadContentCode());
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in,0);
        } else {
            ToastUtils.show(mContext.getString(R.string.no_network));
        }
    }


    /**
     * cancel() stops the ticks and onFinish() rewrites the label with the full duration. Positions
     * with no timer are skipped.
     */
    private void stopTextTimer(int position) {
        if (textTimers.get(position) != null) {
            textTimers.get(position).cancel();
            textTimers.get(position).onFinish();
        }
    }

    /**
     * Same as stopTextTimer, but for the ring: progress goes back to 0 and the stop icon returns.
     */
    private void stopCircleTimer(int position) {
        if (circleTimers.get(position) != null) {
            circleTimers.get(position).cancel();
            circleTimers.get(position).onFinish();
        }
    }

    /** Stops the countdowns of the voice that plays, as the page stops its sound. */
    public void stopPlaying() {
        // With no play yet, both positions are -1, no timer is stored there, and nothing happens.
        // The audio itself is not stopped here.
        stopTextTimer(playingPosition);
        stopCircleTimer(voicePosition);
    }

    /**
     * Runs when a row leaves the window. If it is the playing row, the audio stops and its wave
     * and timers reset.
     */
    public void detachItem(final BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The adapter position is compared with the layout position stored at play time.
        if (holder.getAdapterPosition() == playingPosition && playingPosition != -1) {
            TrendsListBean item = getCurrentBean();
            if (item != null) {
                RecorderManager.getInstance().stopPlay();
                LottieAnimationView lottieAnimationView = (LottieAnimationView) recyclerView.findViewWithTag(item);
                if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                    // The circle timer is looked up by playingPosition, not voicePosition, because
                    // the detached row is the playing one.
                    if (textTimers != null && textTimers.get(playingPosition) != null) {
                        textTimers.get(playingPosition).cancel();
                        textTimers.get(playingPosition).onFinish();
                    }
                    if (circleTimers != null && circleTimers.get(playingPosition) != null) {
                        circleTimers.get(playingPosition).cancel();
                        circleTimers.get(playingPosition).onFinish();
                    }
                    getCurrentBean().setPlay(false);
                    lottieAnimationView.pauseAnimation();
                }
            }
        }
    }

    /**
     * Writes the remaining seconds into the duration label once per tick and restores the full
     * length on finish.
     */
    class CountdownTextTimer extends SafeCountDownTimer {
        private TextView textView;
        private long duration;

        private CountdownTextTimer(TextView textView, long millisInFuture, long interval) {
            super(millisInFuture, interval);
            this.textView = textView;
            this.duration = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time to whole seconds: 9400 ms gives 9 and takes the under-10
            // prefix; 10600 ms gives 11.
            long round = Math.round(millisUntilFinished / 1000.0);
            if (round < 10) {
                textView.setText(mContext.getString(R.string.zero_zero_zero) + round);
            } else {
                textView.setText(mContext.getString(R.string.zero_zero) + round);
            }
        }

        @Override
        public void onFinish() {
            // Shows the original length, not zero. For example, 25000 ms shows the zero_zero
            // prefix plus 25, and 7000 ms shows the zero_zero_zero prefix plus 7.
            if (duration < 10000) {
                textView.setText(mContext.getString(R.string.zero_zero_zero) + duration / 1000);
            } else {
                textView.setText(mContext.getString(R.string.zero_zero) + duration / 1000);
            }
        }
    }

    /**
     * Fills the circle from 0 toward 1 as time passes and clears it with the stop icon on finish.
     */
    class CountdownCircleTimer extends SafeCountDownTimer {
        private CircleView circleView;
        private ImageView iconView;
        private long duration;

        private CountdownCircleTimer(CircleView circleView, ImageView iconView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.circleView = circleView;
            this.duration = millisInFuture;
            this.iconView = iconView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts remaining time in 100 ms steps. With a 5000 ms duration and 2000 ms left,
            // play_time is 20, and the progress is (50 - 20) / 50 = 0.6.
            long play_time = Math.round((millisUntilFinished / 100.0));
            circleView.setProgress((float) (duration / 100 - play_time) / (duration / 100));
        }

        @Override
        public void onFinish() {
            // Resets the ring to empty, whether called by the timer itself or by the stop helpers
            // after cancel.
            circleView.setProgress(0);
            iconView.setImageResource(R.mipmap.ic_trends_stop);
        }
    }
}
