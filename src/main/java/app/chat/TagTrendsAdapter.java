/*
 * Binds a list of TrendsListBean items to RecyclerView rows on a topic page: text (type 1),
 * picture (type 2) and three voice kinds (types 3, 4 and 5). Row taps become TrendsActionListener
 * calls, confirm dialogs, statistics events or activity launches. Voice rows share one playback
 * slot. togglePlay records the playing bean and its position, RecorderManager plays the first
 * attachment, and per-position TextCountdown and CircleCountdown timers drive the remaining-time
 * label and the ring around the centre avatar. Timers are reset by calling cancel() and then
 * onFinish() directly, which puts the label and ring back in their idle state.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.TagDetailActivity;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.bean.TrendsBean;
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

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each item's adapter position, as passed to bindViewHolder, is the key for both timer maps and is
 * the value stored in playingPosition and voicePosition.
 */
public class TagTrendsAdapter extends BaseRecyclerAdapter<TrendsBean.TrendsListBean> {

    /**
     * Position of the row last passed to togglePlay, or -1 when none. onViewDetachedFromWindow
     * compares it with the holder's adapter position to stop audio when that row leaves the
     * screen.
     */
    private int playingPosition = -1;
    /**
     * 用于管理CircleCountdown定时器的position
     */
    private int voicePosition = -1;
    /**
     * Receives the actions that go beyond this adapter: opening details or comments, a user,
     * liking, deleting and reporting. Most handlers check it for null first. deleteTrends and
     * reportTrends rely on the null check made in their confirm step.
     */
    private TrendsActionListener listener;
    /**
     * 当前话题编码
     */
    private String currentTopicCode;
    /**
     * 当前话题
     */
    private TrendsBean.TrendsListBean.TopicBean currentTopic;
    /**
     * Used only to find a row's wave view again by its bean tag, so it must be the list this
     * adapter is attached to.
     */
    private XRecyclerView recyclerView;
    /**
     * 正在播放的数据bean
     */
    private TrendsBean.TrendsListBean playingBean;
    /**
     * Remaining-time label timers. An entry is replaced, and the old timer cancelled, each time
     * that row's play area is tapped.
     */
    private SparseArray<TextCountdown> textTimers;
    /**
     * Ring progress timers, created only for types 4 and 5.
     */
    private SparseArray<CircleCountdown> circleTimers;
    /**
     * Computed once in the constructor and passed to TrendsPicView.bindPics for every picture row.
     */
    private int imageWidth;
    /**
     * Picks the random card background sent to the voice detail screen.
     */
    private Random random;
    /**
     * Holds the last opened delete or report menu, so the menu item's callback can dismiss it
     * before the confirm dialog opens.
     */
    private ConfirmDialog actionDialog;


    public TagTrendsAdapter(Context context, List<TrendsBean.TrendsListBean> list, int
            layoutResId, String currentTopicCode, TrendsActionListener
                                  listener, TrendsBean.TrendsListBean.TopicBean currentTopic, XRecyclerView recyclerView) {
        super(context, list, layoutResId);
        this.listener = listener;
        this.currentTopicCode = currentTopicCode;
        this.currentTopic = currentTopic;
        random = new Random();
        this.recyclerView = recyclerView;
        textTimers = new SparseArray<>();
        circleTimers = new SparseArray<>();
        // Three cells share the screen width minus 90dp. If getScreenWidth() returns 1080 and
        // dp2px(90) returns 270, each cell is (1080 - 270) / 3 = 270 pixels.
        imageWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(90)) / 3;
    }

    /**
     * Returns the bean last passed through togglePlay, even after its playback ends. Neither
     * releaseTimers nor onPlayCompleted clears it.
     */
    public TrendsBean.TrendsListBean getPlayingBean() {
        return playingBean;
    }

    /**
     * Rows are reused, so most views get an explicit visibility and a fresh listener on every
     * bind. State that must survive reuse, such as the expanded text and the playing flag, is kept
     * on the bean rather than on the views.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder baseViewHolder, final TrendsBean.TrendsListBean item, final int position) {
        final ImageView ivArrow = baseViewHolder.itemView.findViewById(R.id.iv_trends_arrow);
        final ImageView ivMore = baseViewHolder.itemView.findViewById(R.id.iv_more);
        final ImageView ivLike = baseViewHolder.itemView.findViewById(R.id.iv_trends_give);
        final ImageView ivComment = baseViewHolder.itemView.findViewById(R.id.iv_trends_commend);
        final ImageView headView = baseViewHolder.itemView.findViewById(R.id.iv_trends_head);
        final LottieAnimationView lavWave = baseViewHolder.itemView.findViewById(R.id.lav_wave);
        final TextView tvTimer = baseViewHolder.itemView.findViewById(R.id.tv_timer);
        FrameLayout frameText = baseViewHolder.itemView.findViewById(R.id.frame_text);

        final TextView tvName = baseViewHolder.itemView.findViewById(R.id.tv_singer_name);
        //语音区域布局
        LinearLayout llytVoice = baseViewHolder.itemView.findViewById(R.id.llt_trends_voice);
        // 语音条音频播放
        RelativeLayout rltPlay = baseViewHolder.itemView.findViewById(R.id.rv_play);
        //语音条点击前往接唱
        ImageView ivJieChangGoto = baseViewHolder.itemView.findViewById(R.id.iv_goto_jiechang);
        TextView tvUserName = baseViewHolder.itemView.findViewById(R.id.tv_trends_name);
        TextView tvTime = baseViewHolder.itemView.findViewById(R.id.tv_create_time);
        TextView tvCommentNum = baseViewHolder.itemView.findViewById(R.id.tv_trends_comment_num);
        final TextView tvLikeNum = baseViewHolder.itemView.findViewById(R.id.tv_trends_giveup_num);
        final CollapsibleTextView tvText = baseViewHolder.itemView.findViewById(R.id.collaps_tv);
        final View loMoreText = baseViewHolder.itemView.findViewById(R.id.ll_text_more);
        //唱歌文字动画
        final RelativeLayout rlSing = baseViewHolder.itemView.findViewById(R.id.rl_sing);
        //外环
        final CircleView cvCenterHead = baseViewHolder.itemView.findViewById(R.id.circleView);
        //中心头像
        final ImageView ivCenterHead = baseViewHolder.itemView.findViewById(R.id.iv_center_head);
        //语音播放图标
        final ImageView ivPlay = baseViewHolder.itemView.findViewById(R.id.iv_trends_play);
        //图片布局
        TrendsPicView loPic = baseViewHolder.itemView.findViewById(R.id.trends_pic_view);
        //唱歌波纹背景
        final ImageView ivWave = baseViewHolder.itemView.findViewById(R.id.iv_wave);

        // Tapping the content block calls the same listener method as the comment icon. It also
        // sends a content-click statistics event with topic details.
        baseViewHolder.itemView.findViewById(R.id.ll_content).setOnClickListener(v -> onContentClick(item, position, v));

        headView.setOnClickListener(v -> onHeadClick(item, v));

        // An empty or null sex value shows the male badge and the man placeholder without loading
        // the avatar. "1" selects male, and any other non-empty value selects female, for both the
        // name badge and the avatar placeholder.
        if (TextUtils.isEmpty(item.getUserSex())) {
            headView.setImageResource(R.mipmap.ic_man);
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_male), null);
        } else {
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    item.getUserSex().equals("1")
                            ? context.getResources().getDrawable(R.drawable.ic_male) : context.getResources().getDrawable(R.drawable.ic_female), null);
            ImageLoader.load(GlideUtils.resizeImageUrl(item.getUserAvatar(), DensityUtils.dp2px(31)), headView,
                    item.getUserSex().equals("1")
                            ? R.mipmap.ic_man : R.mipmap.ic_women);
        }
        // A value of 1 shows the filled like icon; any other value shows the normal one.
        if (item.getIsGiveUp() == 1)
            ivLike.setImageResource(R.mipmap.ic_trends_like);
        else
            ivLike.setImageResource(R.mipmap.ic_trends_like_normal);

        tvUserName.setText(item.getNickName());
        tvTime.setText(TimeFormatter.format(item.getCreateTime()));
        tvCommentNum.setText(String.valueOf(item.getCommentNum()));
        tvLikeNum.setText(String.valueOf(item.getGiveUpNum()));
        // The more icon offers delete for the signed-in user's own items and report for everyone
        // else's. getUserCode() on the item must not be null, since equals is called on it.
        if (item.getUserCode().equals(InfoUtils.getUserCode()))
            ivMore.setOnClickListener(view -> showDeleteMenu(item, position, view));
        else
            ivMore.setOnClickListener(v -> showReportMenu(item, v));

        //纯文字动态
        if (item.getMomentType() == 1) {
            llytVoice.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            loMoreText.setVisibility(View.VISIBLE);
            loPic.setVisibility(View.GONE);
        }
        //图片动态
        else if (item.getMomentType() == 2) {
            loPic.setVisibility(View.VISIBLE);
            llytVoice.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            loMoreText.setVisibility(View.VISIBLE);
            // A picture item with a null or empty attachment list hides the picture grid instead
            // of binding it.
            if (item.getMomentAnnex() != null && item.getMomentAnnex().size() > 0) {
                loPic.bindPics(item.getMomentAnnex(), imageWidth, 0);
            } else {
                loPic.setVisibility(View.GONE);
            }
        }
        //语音动态
        else if (item.getMomentType() == 3) {
            loPic.setVisibility(View.GONE);
            llytVoice.setVisibility(View.VISIBLE);
            ivJieChangGoto.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            // Duration is whole seconds stored as text. Below 10 the label gets the
            // R.string.zero_zero_zero prefix, so "7" shows that prefix followed by 7, while "25"
            // gets R.string.zero_zero followed by 25. A non-numeric value throws inside the try,
            // and the label is left unchanged.
            if (!TextUtils.isEmpty(item.getDuration())) {
                try {
                    if (Integer.parseInt(item.getDuration()) < 10) {
                        tvTimer.setText(context.getString(R.string.zero_zero_zero) + Integer.parseInt(item.getDuration()));
                    } else {
                        tvTimer.setText(context.getString(R.string.zero_zero) + Integer.parseInt(item.getDuration()));
                    }
                } catch (Exception e) {
                }
            }
            // Type 3 uses the plain wave background, hides the singing overlay and gives the wave
            // a 20dp left margin. Types 4 and 5 use 50dp and also load the centre avatar.
            ivWave.setImageResource(R.drawable.ic_wave_bg);
            rlSing.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) lavWave.getLayoutParams()).setMargins(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(30), 0);
        }
        //接唱/情话动态
        else if (item.getMomentType() == 4 || item
                .getMomentType() == 5) {
            loPic.setVisibility(View.GONE);
            // The avatar is requested at 31dp and rounded with a 15.5dp radius, which is half that
            // size.
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(item.getUserAvatar(), DensityUtils.dp2px(31)), ivCenterHead, DensityUtils.dp2px(15.5f));
            ((RelativeLayout.LayoutParams) lavWave.getLayoutParams()).setMargins(DensityUtils.dp2px(50), 0, DensityUtils.dp2px(30), 0);
            ivWave.setImageResource(R.drawable.ic_love_words);
            rlSing.setVisibility(View.VISIBLE);
            // Both branches set bounds before setCompoundDrawables, because that method draws a
            // drawable only at the bounds it already has.
            if (item.getMomentType() == 4) {
                Drawable drawableLeft = context.getResources()
                        .getDrawable(R.mipmap.ic_trends_jiechang);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvName.setCompoundDrawables(drawableLeft, null, null, null); //画到左边
            } else {
                Drawable drawableLeft = context.getResources()
                        .getDrawable(R.mipmap.ic_trends_qinghua);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvName.setCompoundDrawables(drawableLeft, null, null, null); //画到左边
            }
            llytVoice.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            if (item.getMomentType() == 4) {
                tvName.setText(item.getTitle());
            } else {
                // Type 5 falls back to a fixed label when the title is empty; type 4 shows the
                // title as it is, even when empty.
                if (TextUtils.isEmpty(item.getTitle())) {
                    tvName.setText("讲情话");
                } else {
                    tvName.setText(item.getTitle());
                }
            }
            if (!TextUtils.isEmpty(item.getDuration())) {
                try {
                    if (Integer.parseInt(item.getDuration()) < 10) {
                        tvTimer.setText(context.getString(R.string.zero_zero_zero) + Integer.parseInt(item.getDuration()));
                    } else {
                        tvTimer.setText(context.getString(R.string.zero_zero) + Integer.parseInt(item.getDuration()));
                    }
                } catch (Exception e) {
                }
            }
            // The reply shortcut appears only on other users' items. It opens the voice detail
            // screen for the item's leadContentCode.
            if (item.getUserCode().equals(InfoUtils.getUserCode()))
                ivJieChangGoto.setVisibility(View.GONE);
            else {
                ivJieChangGoto.setVisibility(View.VISIBLE);
                ivJieChangGoto.setOnClickListener(view -> openVoiceDetail(lavWave, position, item, view));
            }
        } else {
            // Any other type shows only the text area and the more-link.
            loPic.setVisibility(View.GONE);
            loMoreText.setVisibility(View.VISIBLE);
            llytVoice.setVisibility(View.GONE);
        }

        // Hides the whole text frame when the body is empty or null.
        if (TextUtils.isEmpty(item.getMomentBody())) {
            frameText.setVisibility(View.GONE);
        } else {
            frameText.setVisibility(View.VISIBLE);
        }
        // The tag lets togglePlay, openVoiceDetail and onViewDetachedFromWindow find the playing
        // row's wave view later. If that row has since been rebound to another bean, the lookup
        // returns null and the pause is skipped.
        lavWave.setTag(item);
        //播放音频
        rltPlay.setOnClickListener(view -> togglePlay(item, position, tvTimer, cvCenterHead, ivPlay, lavWave, view));

        // Restores the arrow and more-link from the bean's expanded flag before setContent, whose
        // callbacks may then change them again.
        if (item.isExpanded()) {
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.mipmap.ic_text_expand);
            loMoreText.setVisibility(View.VISIBLE);
        } else {
            loMoreText.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }
        // Each callback writes its result back to the bean, so a reused row shows the same state.
        // onShortText clears the flag and hides both controls.
        tvText.setContent(item.getMomentBody(), false, new CollapsibleTextView.CollapsibleTextCallback() {
            @Override
            public void onExpanded() {
                //展开
                item.setExpanded(true);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.ic_text_expand);
                loMoreText.setVisibility(View.GONE);
            }

            @Override
            public void onCollapsed() {
                //收起
                item.setExpanded(false);
                loMoreText.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.ic_text_collapse);
            }

            @Override
            public void onShortText() {
                item.setExpanded(false);
                ivArrow.setVisibility(View.GONE);
                loMoreText.setVisibility(View.GONE);
            }
        });

        // The arrow and the more-link both flip the bean's flag and pass the new value to the text
        // view.
        ivArrow.setOnClickListener(view -> toggleExpand(item, tvText, view));

        baseViewHolder.itemView.findViewById(R.id.ll_text_more).setOnClickListener(view -> toggleExpandFromMore(item, tvText, view));

        ivLike.setOnClickListener(v -> onLikeClick(item, position, v));

        ivComment.setOnClickListener(v -> onCommentClick(item, position, v));

        baseViewHolder.itemView.findViewById(R.id.iv_share).setOnClickListener(v -> onShareClick(item, v));

        final TagFlowLayout tagFlowLayout = baseViewHolder.itemView.findViewById(R.id.tag_item);
        // Hides the tag row for a null or empty topic list, so a reused row does not keep another
        // item's tags.
        if (item.getTopic() == null || item.getTopic().size() == 0) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setAdapter(new TagAdapter<TrendsBean.TrendsListBean.TopicBean>(item.getTopic()) {
                @Override
                public View getView(TagView parent, int position, TrendsBean.TrendsListBean.TopicBean s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_tag, tagFlowLayout, false);
                    // Adds "#" only when missing, so "music" shows as "#music" and "#music" stays
                    // as it is.
                    if (s.getTopicName().startsWith("#"))
                        tv.setText(s.getTopicName());
                    else
                        tv.setText("#" + s.getTopicName());
                    return tv;
                }
            });
            tagFlowLayout.setVisibility(View.VISIBLE);
            // position1 is the tag's index within item.getTopic(), not the row position.
            tagFlowLayout.setOnTagClickListener((view, position1, parent) -> onTopicClick(item, view, position1, parent));
        }
    }

    /**
     * These guards are shared by most handlers: a repeated fast tap is ignored, and a missing
     * connection shows a toast and stops. The statistics event is sent only when a listener
     * exists.
     */
    private void onContentClick(TrendsBean.TrendsListBean item, int position, View v) {
        if (ClickUtils.isFastClick())
            return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (this.listener != null) {
            trackContentClick(item);
            listener.onTrendsCommentClick(item, position);
        }
    }

    /**
     * Tapping the signed-in user's own avatar opens their own centre page directly, and other
     * avatars go to the listener. Both paths need a non-null listener, and the own-avatar path
     * needs the context to be an Activity.
     */
    private void onHeadClick(TrendsBean.TrendsListBean item, View v) {
        if (ClickUtils.isFastClick())
            return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.head_portrait_click);
        if (this.listener != null) {
            if (InfoUtils.getUserCode().equals(item.getUserCode())) {
                MySelfCenterActivity.start((Activity) context,
                        InfoUtils.getUserCode());
            } else
                listener.onTrendsClick(item);
        }
    }

    /**
     * The menu builder casts the context to TagDetailActivity, so any other context throws
     * ClassCastException here.
     */
    private void showDeleteMenu(TrendsBean.TrendsListBean item, int position, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.more_click);
        actionDialog = new ConfirmDialog
                .DialogBuilder((TagDetailActivity) context).
                addTextItem(context.getString(R.string.delete), (view) ->
                        confirmDelete(item, position, view)).build();
        actionDialog.show();
    }

    /**
     * Closes the one-item menu first, then asks for confirmation; nothing is deleted until the
     * confirm button is pressed.
     */
    private void confirmDelete(TrendsBean.TrendsListBean item, int position, View view) {
        if (listener != null) {
            actionDialog.dismiss();
            ConfirmDialogBuilder.create(context).setButtons(context.getString(R.string.sure_delete),
                    context.getString(R.string.i_think))
                    .setMessage(context.getString(R.string.sure_delete_trends))
                    .setOnConfirmListener(dialog -> deleteTrends(item, position, dialog)).show();
        }
    }

    /**
     * The network check comes after confirmation, so a lost connection is only reported once the
     * user commits. The listener receives the item's momentCode and its row position.
     */
    private void deleteTrends(TrendsBean.TrendsListBean item, int position, Dialog dialog) {
        dialog.dismiss();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        listener.onUserAction(item.getMomentCode(), position);
    }

    /**
     * Same flow as showDeleteMenu, with a single report item and the same TagDetailActivity cast.
     */
    private void showReportMenu(TrendsBean.TrendsListBean item, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.more_click);
        actionDialog = new ConfirmDialog
                .DialogBuilder((TagDetailActivity) context)
                .addTextItem(context.getString(R.string.report), (view) -> confirmReport(item, view)).build();
        actionDialog.show();
    }

    /**
     * Unlike delete, this checks the network before the confirm dialog opens.
     */
    private void confirmReport(TrendsBean.TrendsListBean item, View view) {
        if (listener != null) {
            actionDialog.dismiss();
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(context.getString(R.string.no_network));
                return;
            }
            ConfirmDialogBuilder.create(context).setButtons(context.getString(R.string.report_it),
                    context.getString(R.string.i_think))
                    .setMessage(context.getString(R.string.report_bad_content))
                    .setOnConfirmListener(dialog -> reportTrends(item, dialog)).show();
        }
    }

    /**
     * The report goes out through onTrendsLongClick, which receives the whole bean.
     */
    private void reportTrends(TrendsBean.TrendsListBean item, Dialog dialog) {
        dialog.dismiss();
        listener.onTrendsLongClick(item);
    }

    /**
     * Stops any sound and resets both this row's timers and the playing row's timers before the
     * new screen opens. When nothing has played, playingPosition is -1, the maps hold nothing at
     * -1, and those resets do nothing.
     */
    private void openVoiceDetail(LottieAnimationView lavWave, int position, TrendsBean.TrendsListBean item, View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }

        RecorderManager.getInstance().stopPlay();//关闭上一个播放声音

        //停止波动动画
        if (lavWave.isAnimating()) {
            lavWave.pauseAnimation();
        }

        //重置定时器
        resetCircleTimer(position);
        resetTextTimer(position);

        //重置上一个动画的定时器与动画
        resetCircleTimer(playingPosition);
        resetTextTimer(playingPosition);
        if (playingBean != null && !playingBean.equals(item)) {
            // Pauses the previous row only when it is a different bean whose wave view is still
            // attached and animating, and clears its play flag only in that case.
            LottieAnimationView preLavWave = recyclerView.findViewWithTag(playingBean);
            if (preLavWave != null && preLavWave.isAnimating()) {
                playingBean.setPlay(false);
                preLavWave.pauseAnimation();
            }
        }
        Intent intent = new Intent(context, KeepVoiceActivity.class);
        // Sends one of VoiceMainActivity.cardBgResIds chosen at random. Random.nextInt needs a
        // non-empty array, and throws IllegalArgumentException for a length of 0.
        intent.putExtra("CARD_BG_RES", VoiceMainActivity.cardBgResIds[random.nextInt(VoiceMainActivity.cardBgResIds.length)]);
        intent.putExtra("leadContentCode", item.getLeadContentCode());
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * Toggles audio for one row. It rebuilds the row's timers, stops a different row that is still
     * animating, records this row as playing, and then starts or stops sound depending on the
     * bean's play flag.
     */
    private void togglePlay(TrendsBean.TrendsListBean item, int position, TextView tvTimer, CircleView cvCenterHead, ImageView ivPlay, LottieAnimationView lavWave, View v) {
        // Ignores the tap silently when there is no attachment or the duration is empty or not all
        // digits. Because of the matches check, parseInt below only sees digit strings.
        if (item.getMomentAnnex() == null || item.getMomentAnnex().size() == 0
                || TextUtils.isEmpty(item.getDuration()) || !item
                .getDuration().matches("[0-9]*"))
            return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }

        /** 初始化文字定时器 */
        TextCountdown oldTextCountdown = textTimers.get(position);
        // Cancels any timer left at this position and replaces it with one for the full duration;
        // for example "12" gives 12000 ms ticking every 1000 ms. The timer is only created here;
        // stopPlayback starts it.
        if (oldTextCountdown != null) {
            oldTextCountdown.cancel();
        }
        TextCountdown textCountdown = new TextCountdown(tvTimer, Integer.parseInt(item
                .getDuration()) * 1000, 1000);
        textTimers.put(position, textCountdown);
        /** 初始化接唱定时器 */
        if (item.getMomentType() == 4 || item
                .getMomentType() == 5) {
            CircleCountdown oldCircleCountdown = circleTimers.get(position);
            if (oldCircleCountdown != null) {
                oldCircleCountdown.cancel();
            }
            // Covers the same duration as the label timer but ticks every 100 ms, which is the
            // step CircleCountdown.onTick works in.
            CircleCountdown circleCountdown = new CircleCountdown(cvCenterHead, ivPlay, Integer.parseInt(item
                    .getDuration()) * 1000, 100);
            circleTimers.put(position, circleCountdown);
        }

        //停止上一个动画以及定时器
        if (playingBean != null && !playingBean.equals(item)) {
            LottieAnimationView preLavWave = recyclerView.findViewWithTag(playingBean);
            if (preLavWave != null && preLavWave.isAnimating()) {
                playingBean.setPlay(false);
                preLavWave.pauseAnimation();
                //重置定时器
                resetTextTimer(playingPosition);
                // The previous ring timer is looked up at voicePosition rather than
                // playingPosition, because voicePosition only changes for types 4 and 5.
                if (playingBean.getMomentType() == 4 || playingBean
                        .getMomentType() == 5)
                    resetCircleTimer(voicePosition);
            }
        }

        //记录当前播放位置
        playingPosition = position;
        // Only types 4 and 5 have ring timers, so only they move voicePosition.
        if (item.getMomentType() == 4 || item
                .getMomentType() == 5) {
            voicePosition = position;
        }
        playingBean = item;
        // The bean's play flag decides the direction. If it is not playing, any current sound is
        // stopped and the first attachment is played from the network. If it is playing, the sound
        // stops and, when the wave is animating, the label and ring are reset and the wave is
        // paused.
        if (!item.isPlay()) {
            item.setPlay(true);
            RecorderManager.getInstance().stopPlay();//关闭上一个播放声音
            // The first callback receives the MediaPlayer and runs onPlayCompleted. The second
            // runs stopPlayback, which starts the wave and the timers.
            RecorderManager.getInstance().playFromNet(context, item.getMomentAnnex()
                            .get(0), (MediaPlayer mp) -> onPlayCompleted(lavWave, item, ivPlay, mp),
                    () -> stopPlayback(lavWave, position, item, ivPlay));
        } else {
            item.setPlay(false);
            RecorderManager.getInstance().stopPlay();//关闭正在播放的声音
            if (lavWave.isAnimating()) {
                resetTextTimer(position);
                if (item.getMomentType() == 4 ||
                        item.getMomentType() == 5) {
                    resetCircleTimer(position);
                    ivPlay.setImageResource(R.mipmap.ic_trends_stop);
                }

                lavWave.pauseAnimation();
            }

        }

    }

    /**
     * Acts only while the wave is animating, so a row that a tap has already stopped is left
     * alone. The timers are not touched here.
     */
    private static void onPlayCompleted(LottieAnimationView lavWave, TrendsBean.TrendsListBean item, ImageView ivPlay, MediaPlayer mp) {
        if (lavWave.isAnimating()) {
            item.setPlay(false);
            lavWave.pauseAnimation();
            ivPlay.setImageResource(R.mipmap.ic_trends_stop);
        }
    }

    /**
     * Starts the wave and the countdowns stored for this position. It expects togglePlay to have
     * put a TextCountdown there, and it null-checks only the ring timer.
     */
    private void stopPlayback(LottieAnimationView lavWave, int position, TrendsBean.TrendsListBean item, ImageView ivPlay) {
        lavWave.playAnimation();
        textTimers.get(position)
                .start();
        if (item.getMomentType() == 4 || item
                .getMomentType() == 5) {
            if (circleTimers.get(position) != null)
                circleTimers.get(position).start();
            ivPlay.setImageResource(R.mipmap.ic_trends_play);
        }
    }

    /**
     * Flips the bean's flag and passes the new value to setChanged; the arrow and the more-link
     * share this logic.
     */
    private static void toggleExpand(TrendsBean.TrendsListBean item, CollapsibleTextView tvText, View view) {
        if (ClickUtils.isFastClick())
            return;
        item.setExpanded(!item.isExpanded());
        tvText.setChanged(item.isExpanded());
    }

    /**
     * Same toggle as toggleExpand, reached from the more-link.
     */
    private static void toggleExpandFromMore(TrendsBean.TrendsListBean item, CollapsibleTextView tvText, View view) {
        if (ClickUtils.isFastClick())
            return;
        item.setExpanded(!item.isExpanded());
        tvText.setChanged(item.isExpanded());
    }

    /**
     * Passes the liked flag as it was before the tap, together with momentCode and position; the
     * listener handles the request itself.
     */
    private void onLikeClick(TrendsBean.TrendsListBean item, int position, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.like_click);
        //点赞
        if (listener != null) {
            listener.onImageAction(item.getIsGiveUp(),
                    item.getMomentCode(), position);
        }
    }

    /**
     * Same listener call as onContentClick, but with the comment statistics event instead of the
     * content event.
     */
    private void onCommentClick(TrendsBean.TrendsListBean item, int position, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (listener != null) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.comment_click);
            listener.onTrendsCommentClick(item, position);
        }
    }

    /**
     * Here the network is checked before the fast-click guard. Types 4 and 5 use the voice title
     * and description, and all other types use the general ones. The link is
     * ShareUtils.DONGTAI_SHAREURL followed by momentCode, and the context must be a
     * BaseAppActivity.
     */
    private void onShareClick(TrendsBean.TrendsListBean item, View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.transmit_click);
        String title;
        String description;
        if (item.getMomentType() == 4 || item
                .getMomentType() == 5) {
            title = ShareUtils.VOICE_TITLE;
            description = ShareUtils.VOICE_DESCRIPTION;
        } else {
            title = ShareUtils.DONGTAI_SHARETILE;
            description = ShareUtils.DONGTAI_DESCRIPTION;
        }
        ShareUtils.getInstance((BaseAppActivity) context).showDialog(title, description,
                ShareUtils.DONGTAI_SHAREURL + item.getMomentCode(), item.getUserAvatar());
    }

    /**
     * Every path returns false. Needs currentTopic to be non-null for the statistics event, which
     * is sent even when the tapped topic is the one this page already shows; in that case nothing
     * opens.
     */
    private boolean onTopicClick(TrendsBean.TrendsListBean item, View view, int position, TagView parent) {
        if (ClickUtils.isFastClick())
            return false;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return false;
        }

        StatisticsUtils.reportClick(NormalStatisticsEvent.topic_click.setExtension("content_id", item.getMomentCode(),
                "current_topic_id", currentTopic.getTopicCode(),
                "current_topic_name", currentTopic.getTopicName()));
        if (item.getTopic().get(position).getTopicCode().equals(currentTopicCode))
            return false;

        // isRecommend "1" opens TagListActivity. Any other value, including null, opens the route
        // with the topic bean under the key "bean".
        if ("1".equals(item.getTopic().get(position).getIsRecommend()))
            TagListActivity.start((TagDetailActivity) context, item.getTopic().get(position));
        else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", item.getTopic().get(position));
            ((TagDetailActivity) context).startActivity("/trends/TagDetailActivity", null, bundle);
        }
        return false;
    }

    /**
     * Calls onFinish directly after cancel, which empties the ring and shows the stop icon. A
     * position of -1, or one with no timer, does nothing.
     */
    private void resetCircleTimer(int position) {
        if (circleTimers.get(position) != null) {
            circleTimers.get(position).cancel();
            circleTimers.get(position).onFinish();
        }
    }

    /**
     * onFinish writes the full duration back to the label; a 25000 ms timer shows the zero_zero
     * prefix followed by 25.
     */
    private void resetTextTimer(int position) {
        if (textTimers.get(position) != null) {
            textTimers.get(position).cancel();
            textTimers.get(position).onFinish();
        }
    }

    /**
     * 点击动态内容/评论埋点
     *
     * @param contentBean 点击的动态
     */
    private void trackContentClick(TrendsBean.TrendsListBean contentBean) {
        // A JSONException only prints a stack trace; the event is still reported with the fields
        // added before it. currentTopic must be non-null.
        if (contentBean == null) {
            return;
        }
        JSONObject paramsObjct = new JSONObject();
        try {
            paramsObjct.put("content_id", contentBean.getMomentCode());
            paramsObjct.put("current_topic_id", currentTopic.getTopicCode());
            paramsObjct.put("current_topic_name", currentTopic.getTopicName());
            paramsObjct.put("content_topic_info", contentBean.getTopicsJOSNString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.content_click.setExtension(paramsObjct));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View convertView) {
        // Wraps the inflated view unchanged; all child lookups happen in bindViewHolder.
        return new RecyclerViewHolder(convertView);
    }

    /***
     * 释放定时器等占用资源
     */
    public void releaseTimers() {
        // Each stored timer is cancelled and its onFinish run, so labels and rings go back to
        // idle. Then both maps are emptied and both positions are set to -1. The sound,
        // playingBean and the beans' play flags are left as they are.
        if (textTimers != null && textTimers.size() > 0) {
            for (int i = 0; i < textTimers.size(); i++) {
                TextCountdown textCountdown = textTimers.get(textTimers.keyAt(i));
                textCountdown.cancel();
                textCountdown.onFinish();
            }
            textTimers.clear();
        }

        if (circleTimers != null && circleTimers.size() > 0) {
            for (int i = 0; i < circleTimers.size(); i++) {
                CircleCountdown circleCountdown = circleTimers.get(circleTimers.keyAt(i));
                circleCountdown.cancel();
                circleCountdown.onFinish();
            }
            circleTimers.clear();
        }
        voicePosition = -1;
        playingPosition = -1;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops the sound when the detached holder is at playingPosition. The timers and wave are
        // reset only if the wave can still be found by its tag and is animating.
        super.onViewDetachedFromWindow(holder);
        //关闭正在播放的语音
        int position = holder.getAdapterPosition();
        // The -1 check keeps a holder without a position (NO_POSITION is -1) from matching when
        // nothing is playing.
        if (position == playingPosition && playingPosition != -1) {
            TrendsBean.TrendsListBean playingBean = getPlayingBean();
            if (playingBean != null) {
                RecorderManager.getInstance().stopPlay();
                LottieAnimationView playingWave = recyclerView.findViewWithTag(playingBean);
                if (playingWave != null && playingWave.isAnimating()) {

                    if (textTimers != null && textTimers.get(playingPosition) != null) {
                        textTimers.get(playingPosition).cancel();
                        textTimers.get(playingPosition).onFinish();
                    }
                    // The ring timer is looked up at playingPosition here; no ring timer is stored
                    // there when the playing row is type 3.
                    if (circleTimers != null && circleTimers.get(playingPosition) != null) {
                        circleTimers.get(playingPosition).cancel();
                        circleTimers.get(playingPosition).onFinish();
                    }
                    getPlayingBean().setPlay(false);
                    playingWave.pauseAnimation();
                }
            }
        }
    }


    /**
     * Shows remaining whole seconds on a voice label. onTick rounds to the nearest second, so 6400
     * ms left shows the zero_zero_zero prefix followed by 6. At 9600 ms the value rounds up to 10
     * and switches to the zero_zero prefix.
     */
    class TextCountdown extends SafeCountDownTimer {

        private TextView textView;

        /**
         * Full length in milliseconds, which onFinish uses to restore the starting label.
         */
        private long duration;

        private TextCountdown(TextView textView, long millisInFuture,
                              long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            duration = millisInFuture;
        }

        @Override
        public void onTick(long lastTime) {
            long time = Math.round((double) lastTime / 1000);
            if (time < 10) {
                textView.setText(context.getString(R.string.zero_zero_zero) + time);
            } else {
                textView.setText(context.getString(R.string.zero_zero) + time);
            }
        }

        @Override
        public void onFinish() {
            // Uses the same threshold as bindViewHolder, in milliseconds: 9000 shows
            // zero_zero_zero followed by 9, and 10000 shows zero_zero followed by 10.
            if (duration < 10000)
                textView.setText(context.getString(R.string.zero_zero_zero) + duration / 1000);
            else
                textView.setText(context.getString(R.string.zero_zero) + duration / 1000);
        }
    }

    /**
     * Fills the ring around the centre avatar as playback runs and swaps the play icon when it
     * finishes or is reset.
     */
    class CircleCountdown extends SafeCountDownTimer {

        private CircleView circleView;

        private ImageView imageView;

        private long duration;

        private CircleCountdown(CircleView circleView, ImageView imageView,
                                long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.circleView = circleView;
            duration = millisInFuture;
            this.imageView = imageView;
        }

        @Override
        public void onTick(long lastTime) {
            long time = Math.round((double) lastTime / 100);
            // Progress runs from 0 toward 1 in tenths of a second. With a duration of 5000 and
            // 2000 ms left, time is 20 and progress is (50 - 20) / 50 = 0.6. The cast to float
            // comes before the division, so the result is not truncated.
            circleView.setProgress((float) (duration / 100 - time) / (duration / 100));
        }

        @Override
        public void onFinish() {
            // Empties the ring and shows the stop icon. The reset helpers call this directly after
            // cancel.
            circleView.setProgress(0);
            // 设置播放按钮
            imageView.setImageResource(R.mipmap.ic_trends_stop);
        }
    }
}
