/*
 * Turns a mixed list of a profile header, a voice manifesto, moment items and an empty-state
 * placeholder into RecyclerView rows. It registers one layout per item type and binds each row
 * according to that type. Moment rows show text, pictures or a voice clip depending on their
 * moment type, and clips from both moments and the manifesto play through the shared
 * RecorderManager instance. The adapter keeps the playback state: the playing bean, its position,
 * and per-position countdown timers that drive the remaining-time text and, for moment types 4 and
 * 5, a circular progress view. Each wave animation view is tagged with its bean, so code can later
 * find the current view with findViewWithTag and stop it when another clip starts or when the row
 * detaches.
 */
package com.quatatec.get.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.mine.activity.ChangeBackgroundActivity;
import com.quatatec.get.mine.activity.ExpandColumnActivity;
import com.quatatec.get.mine.bean.MyManifestoBean;
import com.quatatec.get.mine.bean.MyProfileInfoBean;
import com.quatatec.get.mine.bean.MyTrendsBean;
import com.quatatec.get.mine.bean.MyTrendsEmptyBean;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.view.CircleView;
import com.quatatec.get.trends.view.TrendsPicView;
import com.quatatec.get.utils.CallbackUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.getting.R;

import java.util.List;
import java.util.Random;

import app.chat.CenterListener;
import app.chat.ClickUtils;
import app.chat.CountdownTimer;
import app.chat.DateUtils;
import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.StatisticsUtils;
import app.chat.TagAdapter;
import app.chat.TagViewHolder;
import app.chat.TimeUtils;
import app.chat.ToastUtils;
import app.chat.UserUtils;

/**
 * Declared with the raw BaseMultiItemQuickAdapter type, so convert receives Object and has to
 * cast. mContext and mLayoutInflater come from the base class.
 */
public class MyCenterAdaper extends BaseMultiItemQuickAdapter {
    /**
     * Card background view of the most recently bound profile header. setCardBackground loads into
     * it, so it stays null until a header row has been bound.
     */
    private ImageView genderBgView;
    /**
     * Receives the forwarded clicks. Most handlers null-check it, but onMineCardClick calls it
     * directly, so it must be non-null whenever the charm area can be clicked.
     */
    private CenterListener listener;
    /**
     * Searched with findViewWithTag to reach the wave animation of the playing item, because the
     * row that started playback may since have been rebound to another item.
     */
    private XRecyclerView recyclerView;
    //当前正在播放的我的动态
    private TrendsBean.TrendsListBean playingTrends;
    //当前正在播放的宣言
    private MyManifestoBean playingManifesto;
    //当前正在播放的动态索引
    private int playingTrendsPosition = -1;
    //当前正在播放的语音动态索引
    private int playingVoicePosition = -1;
    /**
     * Width of one picture cell, with three per row. For example, if the screen width is 1080 and
     * dp2px(117) returns 351, each cell is (1080 - 351) / 3 = 243 px.
     */
    private int picItemWidth;
    /**
     * Keyed by the layout position captured at bind time. It holds one remaining-time timer per
     * row that has been played, for both moments and the manifesto.
     */
    private SparseArray<VoiceCountdown> countdownTimers;
    /**
     * Uses the same position keys, but only moment types 4 and 5 add entries here.
     */
    private SparseArray<CircleCountdown> circleTimers;
    /**
     * Picks a random index into VoiceMainActivity.cardBgRes when KeepVoiceActivity is opened.
     */
    private Random random;

    /**
     * Each addItemType call maps an item type constant to the layout the base adapter inflates for
     * it. An entity whose type is not registered here has no layout.
     */
    public MyCenterAdaper(List<MultiItemEntity> data, CenterListener listener, XRecyclerView recyclerView) {
        super(data);
        addItemType(MyProfileInfoBean.itemType, R.layout.item_my_info_header); //我的资料
        addItemType(MyManifestoBean.itemType, R.layout.item_personal_manifesto); //我的宣言
        addItemType(MyTrendsBean.itemType, R.layout.item_personal_news_list); // 我的动态
        addItemType(MyTrendsEmptyBean.itemType, R.layout.common_empty_view); // 空数据
        this.listener = listener;
        this.recyclerView = recyclerView;
        random = new Random();
        // Computed once per adapter, so a change in screen width after construction is not
        // reflected.
        picItemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(117)) / 3;
        countdownTimers = new SparseArray<VoiceCountdown>();
        circleTimers = new SparseArray<CircleCountdown>();
    }

    /**
     * Returns the moment last started through playTrends. Only playTrends assigns this field, so
     * it stays set after that moment stops playing.
     */
    public TrendsBean.TrendsListBean getPlayingTrends() {
        return playingTrends;
    }

    /**
     * The base adapter calls this on every row bind. The cast is needed because of the raw adapter
     * type.
     */
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    /**
     * Delegates to releasePlayback, which also calls the base implementation, so a clip whose row
     * scrolls off screen is stopped.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        releasePlayback(baseViewHolder);
    }

    /**
     * 绑定我的动态item
     */
    private void bindTrendsItem(BaseViewHolder helper, MultiItemEntity item) {
        // Layout position at bind time. It keys the timer arrays and is captured by the click
        // lambdas below, so it is refreshed only when the row is bound again.
        final int position = helper.getLayoutPosition();
        final TrendsBean.TrendsListBean trendsBean = (TrendsBean.TrendsListBean) item;
        // A click anywhere on the card opens the moment through onTrendsClick.
        helper.itemView.findViewById(R.id.rl_my_trend).setOnClickListener(v -> {
            onTrendsClick(trendsBean, v);
        });

        // A creation time formatted as "03-07" splits into ["03", "07"], which the loop below
        // shows as month "03月" and day "07".
        String[] dateString = DateUtils.format(trendsBean.getCreateTime(), "MM-dd").split("-");
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        helper.setText(R.id.tv_content, trendsBean.getMomentBody());  //文本内容
        // The text view is hidden when the moment has no body, so picture-only or voice-only
        // moments take no space for it.
        if (!TextUtils.isEmpty(trendsBean.getMomentBody())) {
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        //动态点赞
        ImageView ivTrendsGive = helper.itemView.findViewById(R.id.iv_trends_give);
        helper.setText(R.id.tv_trends_comment_num, trendsBean.getCommentNum() + ""); //动态回复数量
        helper.setText(R.id.tv_trends_giveup_num, trendsBean.getGiveUpNum() + "");
        // Only the value 1 selects the filled like icon; any other value shows the normal one.
        if (trendsBean.getIsGiveUp() == 1) {
            ivTrendsGive.setImageResource(R.mipmap.ic_trends_like);
        } else {
            ivTrendsGive.setImageResource(R.mipmap.ic_trends_like_normal);
        }

        // The first piece goes to the month view and every later piece to the day view, so with
        // more than two pieces the last one wins.
        int index = 0;
        for (String string : dateString) {
            if (index == 0) {
                helper.setText(R.id.tv_date_month, string + "月");
            } else {
                helper.setText(R.id.tv_date_day, string);
            }
            index++;
        }

        helper.setText(R.id.tv_trend_date, TimeUtils.formatTime(trendsBean.getCreateTime()));
        LottieAnimationView lavWave = helper.itemView.findViewById(R.id.lav_wave);
        TextView timerText = helper.itemView.findViewById(R.id.tv_timer);
        TextView tvVisible = helper.itemView.findViewById(R.id.tv_visible);
        TextView tvSingerName = helper.itemView.findViewById(R.id.tv_singer_name);
        LinearLayout llVoice = helper.itemView.findViewById(R.id.llt_trends_voice);
        RelativeLayout rvPlay = helper.itemView.findViewById(R.id.rv_play);
        ImageView iv_goto_jiechang = helper.itemView.findViewById(R.id.iv_goto_jiechang);
        RelativeLayout rl_sing = helper.itemView.findViewById(R.id.rl_sing);
        CircleView circleView = helper.itemView.findViewById(R.id.circleView);
        ImageView ivCenterHead = helper.itemView.findViewById(R.id.iv_center_head);
        ImageView ivTrendsPlay = helper.itemView.findViewById(R.id.iv_trends_play);
        TrendsPicView picView = helper.itemView.findViewById(R.id.trends_pic_view);
        ImageView ivWave = helper.itemView.findViewById(R.id.iv_wave);

        int visibility = trendsBean.getVisibility();
        // Only the value 1 gets the homepage-visible label; every other value gets the
        // square-visible label.
        if (visibility == 1) {
            tvVisible.setText("主页可见");
        } else {
            tvVisible.setText("广场可见");
        }
        // Type 1 is text only: both the voice block and the picture grid are hidden.
        if (trendsBean.getMomentType() == 1) {
            llVoice.setVisibility(View.GONE);
            picView.setVisibility(View.GONE);
        } else if (trendsBean.getMomentType() == 2) {
            llVoice.setVisibility(View.GONE);
            if (null != trendsBean.getMomentAnnex() && trendsBean.getMomentAnnex().size() > 0) {
                picView.setVisibility(View.VISIBLE);
                picView.setData(trendsBean.getMomentAnnex(), picItemWidth, 0);
            } else {
                picView.setVisibility(View.GONE);
            }
        } else if (trendsBean.getMomentType() == 3) {
            // Type 3 is a plain voice clip. The jump button, title label and avatar ring are
            // hidden, and the wave uses the ic_wave_bg image with a narrower left margin than
            // types 4 and 5.
            picView.setVisibility(View.GONE);
            llVoice.setVisibility(View.VISIBLE);
            iv_goto_jiechang.setVisibility(View.GONE);
            tvSingerName.setVisibility(View.GONE);
            // Duration is a string of seconds. "7" gets the zero_zero_zero prefix and "15" the
            // zero_zero prefix. An empty or unparsable value such as "abc" leaves the timer text
            // empty instead of throwing.
            if (!TextUtils.isEmpty(trendsBean.getDuration())) {
                try {
                    if (Integer.parseInt(trendsBean.getDuration()) < 10) {
                        timerText.setText(mContext.getString(R.string.zero_zero_zero) + Integer.parseInt(trendsBean.getDuration()));
                    } else {
                        timerText.setText(mContext.getString(R.string.zero_zero) + Integer.parseInt(trendsBean.getDuration()));
                    }
                } catch (Exception e) {
                    timerText.setText("");
                }

            } else {
                timerText.setText("");
            }
            ivWave.setImageResource(R.drawable.ic_wave_bg);
            rl_sing.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) lavWave.getLayoutParams()).setMargins(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(30), 0);
        } else if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
            // Types 4 and 5 show the poster's avatar in the centre ring, the love-words wave
            // image, a wider left wave margin and a title label with a type-specific icon.
            picView.setVisibility(View.GONE);
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(trendsBean.getUserAvatar(), DensityUtils.dp2px(31)), ivCenterHead, DensityUtils.dp2px(15.5f));
            ((RelativeLayout.LayoutParams) lavWave.getLayoutParams()).setMargins(DensityUtils.dp2px(50), 0, DensityUtils.dp2px(30), 0);
            ivWave.setImageResource(R.drawable.ic_love_words);
            rl_sing.setVisibility(View.VISIBLE);
            if (trendsBean.getMomentType() == 4) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_trends_jiechang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSingerName.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_trends_qinghua);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSingerName.setCompoundDrawables(drawable, null, null, null);
            }
            llVoice.setVisibility(View.VISIBLE);
            tvSingerName.setVisibility(View.VISIBLE);
            //歌名
            if (trendsBean.getMomentType() == 4) {
                tvSingerName.setText(trendsBean.getTitle());
            } else {
                // Type 5 falls back to a fixed label when the title is empty; type 4 shows the
                // title as it is.
                if (TextUtils.isEmpty(trendsBean.getTitle())) {
                    tvSingerName.setText("讲情话");
                } else {
                    tvSingerName.setText(trendsBean.getTitle());
                }
            }

            // Same parsing as type 3, except that two-digit durations use the literal "00:"
            // prefix. VoiceCountdown.onFinish uses the same prefix when it restores the text.
            if (!TextUtils.isEmpty(trendsBean.getDuration())) {
                try {
                    if (Integer.parseInt(trendsBean.getDuration()) < 10) {
                        timerText.setText(mContext.getString(R.string.zero_zero_zero) + Integer.parseInt(trendsBean.getDuration()));
                    } else {
                        timerText.setText("00:" + Integer.parseInt(trendsBean.getDuration()));
                    }
                } catch (Exception e) {
                    timerText.setText("");
                }
            } else {
                timerText.setText("");
            }

            //个人动态不能跳转到自己的接唱
            if (trendsBean.getUserCode().equals(InfoUtils.getUserCode())) {
                // For the current user's own moments the button is hidden and no click listener is
                // set here.
                iv_goto_jiechang.setVisibility(View.GONE);
            } else {
                iv_goto_jiechang.setVisibility(View.VISIBLE);
                // Before leaving for KeepVoiceActivity, this stops the shared player and resets
                // the timers of both this row and the recorded playing position. onFinish is
                // called after cancel so each text and progress view returns to its idle display.
                iv_goto_jiechang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show(mContext.getString(R.string.no_network));
                            return;
                        }
                        // Stopping first means that no clip keeps playing while the new screen
                        // slides in.
                        RecorderManager.getInstance().stopPlay();
                        if (lavWave.isAnimating()) {
                            lavWave.pauseAnimation();
                        }
                        if (circleTimers.get(position) != null) {
                            circleTimers.get(position).cancel();
                            circleTimers.get(position).onFinish();
                        }
                        if (countdownTimers.get(position) != null) {
                            countdownTimers.get(position).cancel();
                            countdownTimers.get(position).onFinish();
                        }
                        if (circleTimers.get(playingTrendsPosition) != null) {
                            circleTimers.get(playingTrendsPosition).cancel();
                            circleTimers.get(playingTrendsPosition).onFinish();
                        }
                        if (countdownTimers.get(playingTrendsPosition) != null) {
                            countdownTimers.get(playingTrendsPosition).cancel();
                            countdownTimers.get(playingTrendsPosition).onFinish();
                        }

                        // Another moment that is still animating is only marked not playing and
                        // paused here. Its timers were already handled through
                        // playingTrendsPosition above.
                        if (playingTrends != null && !playingTrends.equals(trendsBean)) {
                            LottieAnimationView findViewWithTag = (LottieAnimationView) recyclerView.findViewWithTag(playingTrends);
                            if (findViewWithTag != null && findViewWithTag.isAnimating()) {
                                playingTrends.setPlay(false);
                                findViewWithTag.pauseAnimation();
                            }
                        }
                        Intent intent = new Intent(mContext, KeepVoiceActivity.class);
                        // nextInt(length) always yields a valid index into cardBgRes. The casts
                        // below require the row's context to be an Activity.
                        intent.putExtra("CARD_BG_RES", VoiceMainActivity.cardBgRes[random.nextInt(VoiceMainActivity.cardBgRes.length)]);
                        intent.putExtra("leadContentCode", trendsBean.getLeadContentCode());
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, 0);
                    }
                });
            }
        }

        // The tag lets findViewWithTag locate this wave view by bean equality after scrolling, and
        // rebinding replaces it.
        lavWave.setTag(trendsBean);
        // The lambda captures this bind's views and position, so a later rebind installs a new
        // listener with fresh references.
        rvPlay.setOnClickListener(v -> {
            playTrends(trendsBean, position, timerText, circleView, ivTrendsPlay, lavWave, v);
        });

        //话题
        TagFlowLayout hotTopicFlowLayout = helper.itemView.findViewById(R.id.hot_topic_flowLayout);
        List<TrendsBean.TrendsListBean.TopicBean> topicList = trendsBean.getTopic();
        // A null or empty topic list hides the flow layout entirely, so no adapter is set on it.
        if (topicList == null || topicList.size() == 0) {
            hotTopicFlowLayout.setVisibility(View.GONE);
        } else {
            hotTopicFlowLayout.setVisibility(View.VISIBLE);
            hotTopicFlowLayout.setAdapter(new TagAdapter<TrendsBean.TrendsListBean.TopicBean>(trendsBean.getTopic()) {
                @Override
                public View getView(TagViewHolder viewHolder, int position, TrendsBean.TrendsListBean.TopicBean topicBean) {
                    TextView tv = (TextView) MyCenterAdaper.this.mLayoutInflater.inflate(R.layout.item_tag_person,
                        hotTopicFlowLayout, false);
                    // Names are shown with a leading "#". "music" becomes "#music", while "#music"
                    // is left as it is.
                    tv.setText(topicBean.getTopicName().startsWith("#") ? topicBean.getTopicName() : "#" + topicBean.getTopicName());
                    return tv;
                }
            });
            hotTopicFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, TagViewHolder viewHolder) {
                    // Every branch returns false, including after a successful dispatch.
                    if (ClickUtils.isFastClick()) {
                        return false;
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(mContext.getString(R.string.no_network));
                        return false;
                    }
                    if (null != listener) {
                        // position here is the tag's index within the topic list, not the row
                        // position captured above.
                        listener.onTopicClick(trendsBean.getTopic().get(position), trendsBean.getMomentCode());
                    }
                    return false;
                }
            });
        }

        // Delete and share pass only the fast-click guard. Comment and like also require a network
        // connection.
        helper.itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            onDeleteClick(trendsBean, v);
        });
        helper.itemView.findViewById(R.id.iv_trends_commend).setOnClickListener(v -> {
            onCommendClick(trendsBean, v);
        });

        helper.itemView.findViewById(R.id.btn_share).setOnClickListener(v -> {
            onShareClick(trendsBean, v);
        });

        // The like icon routes through onTrendsDetailClick, which reports onGiveUpClick to the
        // listener.
        ivTrendsGive.setOnClickListener(v -> {
            onTrendsDetailClick(trendsBean, v);
        });
    }

    /**
     * The guards run in order, fast click first and then network, so an offline double tap shows
     * no toast for the second tap.
     */
    private void onTrendsClick(TrendsBean.TrendsListBean info, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (listener != null) {
            listener.onTrendsClick(info);
        }
    }

    /**
     * Toggles playback of one moment's first annex. It creates or refreshes this position's
     * timers, stops a different moment that is still animating, records this moment as playing,
     * and then either starts the clip or stops it based on the bean's play flag.
     */
    private void playTrends(TrendsBean.TrendsListBean trendsBean, int position, TextView timerText, CircleView circleView, ImageView ivTrendsPlay, LottieAnimationView lavWave, View v) {
        // Without an annex nothing can play, so the click does nothing, not even the network
        // toast.
        if (null == trendsBean.getMomentAnnex() || trendsBean.getMomentAnnex().size() == 0) {
            // 没有语音文件
            return;
        }
        // 判断网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        int duration;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so such
        // durations become 0 and the timers run with zero length.
        try {
            duration = Integer.parseInt(trendsBean.getDuration());
        } catch (NumberFormatException e) {
            duration = 0;
        }
        // A timer is created once per position and reused on later clicks. Only its text view is
        // swapped for the one bound now, so the duration stays the one from the first click at
        // this position.
        if (countdownTimers.get(position) == null) {
            VoiceCountdown countdown = new VoiceCountdown(timerText, duration * 1000, 1000);
            countdownTimers.append(position, countdown);
        } else {
            countdownTimers.get(position).timerText = timerText;
        }
        //接唱、情话
        if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
            // Ticks every 100 ms, so the circular progress updates about ten times per second.
            if (circleTimers.get(position) == null) {
                CircleCountdown countdown = new CircleCountdown(circleView, ivTrendsPlay, duration * 1000, 100);
                circleTimers.append(position, countdown);
            } else {
                circleTimers.get(position).progressView = circleView;
                circleTimers.get(position).stopIcon = ivTrendsPlay;
            }
        }
        // 播放中动态与当前点击不是同一个时，取消正在播放动态动画，开始当前动画和播放
        if (null != playingTrends && !playingTrends.equals(trendsBean)) {
            // The previous moment is stopped only if its view is still attached and animating. Its
            // text timer is found by playingTrendsPosition, and for types 4 and 5 its circle timer
            // by playingVoicePosition.
            LottieAnimationView findViewWithTag = (LottieAnimationView) recyclerView.findViewWithTag(playingTrends);
            if (null != findViewWithTag && findViewWithTag.isAnimating()) {
                playingTrends.setPlay(false);
                findViewWithTag.pauseAnimation();
                countdownTimers.get(playingTrendsPosition).cancel();
                countdownTimers.get(playingTrendsPosition).onFinish();

                //当前为语音动态
                if (playingTrends.getMomentType() == 4 || playingTrends.getMomentType() == 5) {
                    circleTimers.get(playingVoicePosition).cancel();
                    circleTimers.get(playingVoicePosition).onFinish();
                }
            }
        }
        // playManifesto writes this same field, so moments and the manifesto share one playing
        // position, which releasePlayback compares against.
        playingTrendsPosition = position;
        if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
            // Updated only for types 4 and 5, so it keeps pointing at the last circle-timer row
            // while plain voice moments play.
            playingVoicePosition = position;
        }
        playingTrends = trendsBean;
        // 开始播放
        if (!trendsBean.isPlay()) {
            trendsBean.setPlay(true);
            // Stops whatever the shared player is playing before starting the new URL.
            RecorderManager.getInstance().stopPlay();
            // playFromNet takes a completion listener, a callback that receives a URL, and a start
            // listener. The wave and the timers start only in onStart, not at click time.
            RecorderManager.getInstance().playFromNet(mContext, trendsBean.getMomentAnnex().get(0),
                mediaPlayer -> onTrendsPlayerComplete(lavWave, trendsBean, ivTrendsPlay, mediaPlayer),
                new CallbackUtils.CallbackString() {
                    @Override
                    public void callback(String url) {
                        // When the reported URL differs from this moment's first annex, this
                        // moment is marked stopped, and its wave and timers are reset if the wave
                        // is animating.
                        if (!TextUtils.equals(trendsBean.getMomentAnnex().get(0), url)) {
                            //  正在播放其他语音，停止播放
                            RecorderManager.getInstance().stopPlay();
                            trendsBean.setPlay(false);
                            if (lavWave.isAnimating()) {
                                lavWave.pauseAnimation();
                                countdownTimers.get(position).cancel();
                                countdownTimers.get(position).onFinish();
                                if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
                                    circleTimers.get(position).cancel();
                                    circleTimers.get(position).onFinish();
                                    ivTrendsPlay.setImageResource(R.mipmap.ic_trends_stop);
                                }
                            }
                        }
                    }
                }, new RecorderManager.OnStartListener() {
                    @Override
                    public void onStart() {
                        lavWave.playAnimation();
                        countdownTimers.get(position).start();
                        if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
                            circleTimers.get(position).start();
                            ivTrendsPlay.setImageResource(R.mipmap.ic_trends_play);
                        }
                    }
                });
        } else {
            // 停止播放
            trendsBean.setPlay(false);
            // The timers are reset only when the wave is animating. A clip that ended on its own
            // already had its wave paused by the completion callback.
            RecorderManager.getInstance().stopPlay();
            if (lavWave.isAnimating()) {
                countdownTimers.get(position).cancel();
                countdownTimers.get(position).onFinish();
                if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
                    circleTimers.get(position).cancel();
                    circleTimers.get(position).onFinish();
                    ivTrendsPlay.setImageResource(R.mipmap.ic_trends_stop);
                }
                lavWave.pauseAnimation();
            }
        }
    }

    /**
     * 我的动态播放完成回调
     */
    private static void onTrendsPlayerComplete(LottieAnimationView animView, TrendsBean.TrendsListBean trendsBean, ImageView ivTrendsPlay, MediaPlayer mp) {
        // The bean and icon are reset only while the wave still animates, that is, when nothing
        // else already stopped this item. The timers are not cancelled here; they run out and call
        // onFinish themselves.
        if (animView.isAnimating()) {
            trendsBean.setPlay(false);
            animView.pauseAnimation();
            ivTrendsPlay.setImageResource(R.mipmap.ic_trends_stop);
        }
    }

    /**
     * No network check: the listener decides how deletion proceeds.
     */
    private void onDeleteClick(TrendsBean.TrendsListBean trendsBean, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (null != listener) {
            listener.onDeleteClick(trendsBean);
        }
    }

    private void onCommendClick(TrendsBean.TrendsListBean trendsBean, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (null != listener) {
            listener.onCommentClick(trendsBean);
        }
    }

    private void onShareClick(TrendsBean.TrendsListBean trendsBean, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onShareClick(trendsBean);
        }
    }

    private void onTrendsDetailClick(TrendsBean.TrendsListBean trendsBean, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (listener != null) {
            listener.onGiveUpClick(trendsBean);
        }
    }

    /**
     * 绑定顶部个人资料item
     */
    private void bindProfileHeader(BaseViewHolder helper, MultiItemEntity item) {
        // Binds name, age, constellation, charm, avatar, gender icon and card background. It also
        // stores the background view for later setCardBackground calls.
        MyProfileInfoBean bean = (MyProfileInfoBean) item;

        ImageView imgAvatar = (ImageView) helper.itemView.findViewById(R.id.iv_person_avatar); //用户头像
        ImageView imgCharm = (ImageView) helper.itemView.findViewById(R.id.iv_charm); // 魅力值 - 心
        ImageView ivInReview = (ImageView) helper.itemView.findViewById(R.id.ic_in_review); //审核状态
        ImageView ivEdit = (ImageView) helper.itemView.findViewById(R.id.ic_edit); //资料编辑图标
        LinearLayout llCharm = helper.itemView.findViewById(R.id.ll_charm);
        // Overwritten on each header bind, so it always refers to the latest header row.
        genderBgView = (ImageView) helper.itemView.findViewById(R.id.v_gender_bg); //名片背景（性别背景）

        final String gender = bean.getGender();
        final String imgUrl = bean.getUserAvatar();

        // Tapping anywhere on the header opens ChangeBackgroundActivity unless UserUtils reports
        // the login as invalid.
        helper.itemView.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isLoginInvalid()) {
                    return;
                }
                Intent intent = new Intent(mContext, ChangeBackgroundActivity.class);
                mContext.startActivity(intent);
            }
        });
        // The review badge follows whether the avatar is still under audit.
        if (bean.getUserAvatarIsAuditing()) {
            ivInReview.setVisibility(View.VISIBLE);
        } else {
            ivInReview.setVisibility(View.GONE);
        }

        helper.setText(R.id.nick_name, bean.getNickname());
        helper.setText(R.id.user_age, "" + bean.getAge());
        helper.setText(R.id.user_constellation, bean.getConstellation());
        //魅力值
        helper.setText(R.id.tv_charm_value, "魅力值 " + (bean.getCharmVale() == 0 ? "" : bean.getCharmVale() + ""));
        // The heart icon follows isLike. The charm label above omits the number when the value is
        // 0.
        imgCharm.setImageResource(bean.isLike() ? R.mipmap.icon_charm : R.mipmap.icon_charm_unlike);
        llCharm.setOnClickListener(v -> {
            onMineCardClick(v);
        });

        // Only the gender string "1" takes the man placeholders; null or any other value falls to
        // the woman branch.
        if (gender != null && gender.equals("1")) {
            ImageLoader.load(InfoUtils.getMineCardBgUrl(), genderBgView, R.mipmap.ic_person_top_man);
            // The avatar URL is resized to 100 before loading, with a gender-specific placeholder.
            ImageLoader.displayCircle(GlideUtils.resizeImageUrl(imgUrl, 100), imgAvatar, R.mipmap.ic_man);
            helper.setImageResource(R.id.imgv_gender_sign, R.mipmap.icon_man_1);
        } else {
            ImageLoader.load(InfoUtils.getMineCardBgUrl(), genderBgView, R.mipmap.ic_person_top_woman);
            ImageLoader.displayCircle(GlideUtils.resizeImageUrl(imgUrl, 100), imgAvatar, R.mipmap.ic_women);
            helper.setImageResource(R.id.imgv_gender_sign, R.mipmap.icon_woman_1);
        }
        ivEdit.setOnClickListener(v -> {
            onEditProfileClick(bean, v);
        });
        imgAvatar.setOnClickListener(v -> {
            onAvatarClick(imgUrl, v);
        });
    }

    /* 点击魅力值 */
    private void onMineCardClick(View view) {
        // Unlike the other handlers, there is no fast-click guard and no listener null check here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        listener.onCharmClick();
    }

    /**
     * 更编辑按钮点击
     */
    private void onEditProfileClick(MyProfileInfoBean bean, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (listener != null) {
            listener.onEditProfileClick(bean);
        }
    }

    /**
     * 头像点击
     */
    private void onAvatarClick(String imgUrl, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (listener != null) {
            listener.onAvatarClick(imgUrl);
        }
    }

    /**
     * @param imgUrl 设置名片背景
     */
    public void setCardBackground(String imgUrl) {
        // Gender comes from InfoUtils, not from the header bean. The image is loaded into the last
        // bound header's background view.
        String gender = InfoUtils.getUserGender();
        if ("1".equals(gender)) {
            ImageLoader.load(imgUrl, genderBgView, R.mipmap.ic_person_top_man);
        } else {
            ImageLoader.load(imgUrl, genderBgView, R.mipmap.ic_person_top_woman);
        }
    }

    /* 绑定空数据 */
    private void bindEmptyView(BaseViewHolder helper, MultiItemEntity item) {
        // Sets the row height to the screen height minus dp2px(288). If the screen height is 2000
        // and dp2px(288) returns 864, the row is 1136 px tall. emptyType values other than 1024
        // and 2048 keep the layout's default image and text.
        MyTrendsEmptyBean bean = (MyTrendsEmptyBean) item;
        helper.itemView.getLayoutParams().height = DensityUtils.getScreenHeight() - DensityUtils.dp2px(288);
        if (1024 == bean.emptyType) {
            //暂无动态
            helper.setImageResource(R.id.ivImg, R.drawable.common_bg_no_data);
            helper.setText(R.id.tvDesc, mContext.getString(R.string.no_trends));
        } else if (2048 == bean.emptyType) {
            //网络加载失败
            helper.setImageResource(R.id.ivImg, R.drawable.common_bg_no_network);
            helper.setText(R.id.tvDesc, mContext.getString(R.string.no_network));
        }
    }

    /**
     * Set on every manifesto bind, so it holds the last manifesto item bound, and null before any.
     */
    private MultiItemEntity manifestoEntity;

    public MultiItemEntity getManifestoEntity() {
        return manifestoEntity;
    }

    /**
     * 绑定 语音标签item
     */
    private void bindManifesto(BaseViewHolder helper, MultiItemEntity item) {
        // Captured for the timer key and the play lambda, in the same way as in bindTrendsItem.
        final int position = helper.getLayoutPosition();
        manifestoEntity = item;
        final MyManifestoBean manifestoBean = (MyManifestoBean) item;
        final UserDeclarationBean userDeclarationBean = manifestoBean.getUserDeclarationBean();
        RelativeLayout rlBody = helper.itemView.findViewById(R.id.rl_body);
        RelativeLayout rlEmpty = helper.itemView.findViewById(R.id.rl_empty);
        ImageView imgEdit = helper.itemView.findViewById(R.id.img_edit);
        LottieAnimationView lavWave = helper.itemView.findViewById(R.id.lav_wave);
        RelativeLayout rvPlay = helper.itemView.findViewById(R.id.rv_play);
        TextView tv_timer = helper.itemView.findViewById(R.id.tv_timer);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        imgEdit.setOnClickListener(v -> {
            onManifestoEditClick(manifestoBean, v);
        });
        rlEmpty.setOnClickListener(v -> {
            onManifestoEmptyClick(manifestoBean, v);
        });
        // Status 4 shows the empty prompt with its own click handler; every other status shows the
        // recorded body.
        if (userDeclarationBean.status == 4) {
            //未录制
            rlBody.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            //已录制
            rlBody.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            // The play button is shown only when there is a voice URL and a non-zero duration.
            int visible = !TextUtils.isEmpty(userDeclarationBean.voiceUrl) && userDeclarationBean.voiceDuration != 0 ? View.VISIBLE : View.GONE;
            rvPlay.setVisibility(visible);
            tvTime.setText("" + TimeUtils.formatTime(userDeclarationBean.createTime));
            tvContent.setText("" + userDeclarationBean.getDeclaration());
            tv_timer.setText(userDeclarationBean.getVoiceDuration() + "\u2033");
            // The tag lets releasePlayback find this wave view through playingManifesto.
            lavWave.setTag(manifestoBean);
            final String url = userDeclarationBean.getVoiceUrl();
            rvPlay.setOnClickListener(v -> {
                playManifesto(userDeclarationBean, position, tv_timer, manifestoBean, helper, lavWave, url, v);
            });
        }
    }

    /**
     * 我的宣言 点击编辑
     */
    private void onManifestoEditClick(MyManifestoBean manifestoBean, View view) {
        // Editing and the empty prompt open the same screen; only the empty prompt also reports
        // the add_declaration_click event.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        ExpandColumnActivity.start(mContext, manifestoBean.getUserDeclarationBean());
    }

    /**
     * 我的宣言 点击空宣言
     */
    private void onManifestoEmptyClick(MyManifestoBean manifestoBean, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.add_declaration_click);
        ExpandColumnActivity.start(mContext, manifestoBean.getUserDeclarationBean());
    }

    /**
     * 我的宣言 播放
     */
    private void playManifesto(UserDeclarationBean userDeclarationBean, int position, TextView tv_timer, MyManifestoBean manifestoBean, BaseViewHolder helper, LottieAnimationView lav_wave, String url, View view) {
        // The shared player is stopped before any check, so a click stops the current clip even
        // when offline or when the URL is empty.
        RecorderManager.getInstance().stopPlay();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        if (TextUtils.isEmpty(userDeclarationBean.getVoiceUrl())) {
            return;
        }
        // Unlike playTrends, an existing timer keeps the text view it was created with.
        if (countdownTimers.get(position) == null) {
            final VoiceCountdown countdown = new VoiceCountdown(tv_timer, userDeclarationBean.getVoiceDuration() * 1000, 1000);
            countdownTimers.append(position, countdown);
        }
        playingManifesto = manifestoBean;
        // Uses the holder's current layout position and writes the field shared with moments, so a
        // later moment click sees this position as the playing one.
        playingTrendsPosition = helper.getLayoutPosition();
        // The isPlaying flag on the bean toggles between starting and stopping.
        if (!manifestoBean.isPlaying) {
            manifestoBean.isPlaying = true;
            RecorderManager.getInstance().stopPlay();
            RecorderManager.getInstance().playFromNet(mContext,
                url,
                mediaPlayer -> onManifestoPlayerComplete(lav_wave, manifestoBean, mediaPlayer),
                tmpUrl -> stopManifestoIfChanged(url, lav_wave, manifestoBean, position, tmpUrl),
                new RecorderManager.OnStartListener() {
                    @Override
                    public void onStart() {
                        // The timer is looked up again at start time because the array may have
                        // been cleared by releaseTimers in the meantime.
                        if (countdownTimers != null && countdownTimers.get(position) != null) {
                            countdownTimers.get(position).start();
                        }
                        lav_wave.playAnimation();
                    }
                });
        } else {
            // Stopping resets the timer text with onFinish and pauses the wave before clearing the
            // flag.
            RecorderManager.getInstance().stopPlay();
            if (countdownTimers != null && countdownTimers.get(position) != null) {
                countdownTimers.get(position).cancel();
                countdownTimers.get(position).onFinish();
            }
            lav_wave.pauseAnimation();
            manifestoBean.isPlaying = false;
        }
    }

    /**
     * 我的宣言播放完成回调
     */
    private static void onManifestoPlayerComplete(LottieAnimationView animView, MyManifestoBean manifestoBean, MediaPlayer mp) {
        // Only resets state while the wave is animating; the countdown finishes on its own.
        if (animView.isAnimating()) {
            manifestoBean.isPlaying = false;
            animView.pauseAnimation();
        }
    }

    /**
     * Called with the URL the player reports. If the manifesto URL is "a.mp3" and the player
     * reports "b.mp3", the wave pauses, the flag clears and the timer resets; matching URLs change
     * nothing.
     */
    private void stopManifestoIfChanged(String url, LottieAnimationView lav_wave, MyManifestoBean manifestoBean, int position, String tmpUrl) {
        if (!TextUtils.equals(url, tmpUrl)) {
            //  正在播放其他语音，停止播放
            lav_wave.pauseAnimation();
            manifestoBean.isPlaying = false;
            if (countdownTimers != null && countdownTimers.get(position) != null) {
                countdownTimers.get(position).cancel();
                countdownTimers.get(position).onFinish();
            }
        }
    }

    /**
     * 根据不同的类型加载不同的数据项
     */
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        //我的资料
        if (item.getItemType() == MyProfileInfoBean.itemType) {
            // Separate if statements test each item against every registered type; a type matching
            // none leaves the row unbound.
            bindProfileHeader(helper, item);
        }
        //我的宣言
        if (item.getItemType() == MyManifestoBean.itemType) {
            bindManifesto(helper, item);
        }
        //我的动态
        if (item.getItemType() == MyTrendsBean.itemType) {
            bindTrendsItem(helper, item);
        }
        //空数据
        if (item.getItemType() == MyTrendsEmptyBean.itemType) {
            bindEmptyView(helper, item);
        }
    }

    /**
     * Iterates by index with keyAt because the keys are sparse row positions. onFinish after
     * cancel resets each row's display. Both arrays are cleared and the positions reset to -1,
     * while playingTrends, playingManifesto and the player itself are left as they are.
     */
    public void releaseTimers() {
        if (countdownTimers != null && countdownTimers.size() > 0) {
            for (int index = 0; index < countdownTimers.size(); index++) {
                VoiceCountdown timer = countdownTimers.get(countdownTimers.keyAt(index));
                timer.cancel();
                timer.onFinish();
            }
            countdownTimers.clear();
        }
        if (null != circleTimers && circleTimers.size() > 0) {
            for (int index = 0; index < circleTimers.size(); index++) {
                CircleCountdown timer = circleTimers.get(circleTimers.keyAt(index));
                timer.cancel();
                timer.onFinish();
            }
            circleTimers.clear();
        }
        playingVoicePosition = -1;
        playingTrendsPosition = -1;
    }

    /**
     * Calls super.onViewDetachedFromWindow itself, so onViewDetachedFromWindow does not call the
     * base method again. It compares the holder's adapter position with playingTrendsPosition,
     * which was recorded from layout positions.
     */
    public void releasePlayback(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int adapterPosition = holder.getAdapterPosition();
        // -1 means nothing was recorded as playing, so a detaching row never matches it.
        if (adapterPosition == playingTrendsPosition && playingTrendsPosition != -1) {
            // Both the manifesto and the moment are checked because they share the position field.
            // Each is stopped only if its tagged wave view is found and still animating.
            if (playingManifesto != null) {
                LottieAnimationView animView = (LottieAnimationView) recyclerView.findViewWithTag(playingManifesto);
                if (null != animView && animView.isAnimating()) {
                    if (countdownTimers != null && countdownTimers.get(adapterPosition) != null) {
                        countdownTimers.get(adapterPosition).cancel();
                        countdownTimers.get(adapterPosition).onFinish();
                    }
                    RecorderManager.getInstance().stopPlay();
                    playingManifesto.isPlaying = false;
                    animView.pauseAnimation();
                }
            }
            TrendsBean.TrendsListBean playingTrends = getPlayingTrends();
            if (playingTrends != null) {
                LottieAnimationView animView = (LottieAnimationView) recyclerView.findViewWithTag(playingTrends);
                if (null != animView && animView.isAnimating()) {
                    RecorderManager.getInstance().stopPlay();
                    if (countdownTimers != null && countdownTimers.get(adapterPosition) != null) {
                        countdownTimers.get(adapterPosition).cancel();
                        countdownTimers.get(adapterPosition).onFinish();
                    }

                    if (circleTimers != null && circleTimers.get(adapterPosition) != null) {
                        circleTimers.get(adapterPosition).cancel();
                        circleTimers.get(adapterPosition).onFinish();
                    }

                    // The same bean as the local playingTrends above, read again through the
                    // getter.
                    getPlayingTrends().setPlay(false);
                    animView.pauseAnimation();
                }
            }
        }
    }

    /**
     * Shows the remaining seconds in timerText. The field is not final so that playTrends can
     * point a reused timer at a rebound row.
     */
    class VoiceCountdown extends CountdownTimer {
        private TextView timerText;
        private long durationMillis;

        private VoiceCountdown(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.timerText = view;
            this.durationMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 更新UI, 每秒触发一次
            long curTime = Math.round(millisUntilFinished / 1000.0);
            // The remaining time is rounded to whole seconds. 9400 ms gives 9 with the
            // zero_zero_zero prefix, and 9600 ms gives 10 with the zero_zero prefix.
            if (curTime < 10) {
                timerText.setText(mContext.getString(R.string.zero_zero_zero) + curTime);
            } else {
                timerText.setText(mContext.getString(R.string.zero_zero) + curTime);
            }
        }

        @Override
        public void onFinish() {
            // 更新UI
            if (timerText != null) {
                // Restores the full duration. 15000 ms shows "00:15", and 7000 ms shows 7 after
                // the zero_zero_zero prefix.
                if (durationMillis < 10000) {
                    timerText.setText(mContext.getString(R.string.zero_zero_zero) + durationMillis / 1000);
                } else {
                    timerText.setText("00:" + durationMillis / 1000);
                }
            }
        }
    }

    /**
     * Drives the circular progress of types 4 and 5 and switches their icon back to the stop image
     * when done. Both views are reassignable for the same reason as VoiceCountdown.timerText.
     */
    class CircleCountdown extends CountdownTimer {
        private CircleView progressView;
        private long durationMillis;
        private ImageView stopIcon;

        private CircleCountdown(CircleView progressView, ImageView ivTrendsPlay, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.progressView = progressView;
            this.durationMillis = millisInFuture;
            this.stopIcon = ivTrendsPlay;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 更新进度
            double curTime = Math.round(millisUntilFinished / 100.0);
            // Progress is the elapsed fraction in tenths of a second. For 15000 ms with 12000 ms
            // left, curTime is 120, durationMillis / 100 is 150, and (150 - 120) / 150 gives 0.2.
            progressView.setProgress((float) (durationMillis / 100 - curTime) / (durationMillis / 100));
        }

        @Override
        public void onFinish() {
            // 更新UI
            if (progressView != null && stopIcon != null) {
                // Resets the ring to empty and shows the stop icon, whether the countdown ran out
                // or was cancelled by a caller.
                progressView.setProgress(0);
                stopIcon.setImageResource(R.mipmap.ic_trends_stop);
            }
        }
    }
}
