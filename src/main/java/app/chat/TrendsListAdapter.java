/*
 * Binds each feed entry in a RecyclerView to its row, choosing text, picture or voice layouts from
 * the entry's moment type, and sends row taps to a TrendsActionListener, dialogs, the share sheet
 * or other activities. Voice playback is shared across rows: playingBean, playingPosition and
 * voicePosition mark the active entry, and two SparseArrays keyed by bound position hold per-row
 * countdowns for the remaining-time label and the progress ring. togglePlay builds fresh timers,
 * stops the row that was playing before, then starts network playback whose callback starts the
 * animation and timers. startRecording, releaseTimers and onViewDetachedFromWindow take that state
 * down again.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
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

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item type is TrendsBean.TrendsListBean. All rows use the one layout id given to the base
 * adapter, and every per-row listener is set again on each bind.
 */
public class TrendsListAdapter extends BaseRecyclerAdapter<TrendsBean.TrendsListBean> {

    /**
     * Receives the actions the host must carry out: opening details, liking, deleting, reporting
     * and opening another user's profile.
     */
    private TrendsActionListener listener;
    private int picWidth;
    /**
     * Searched with findViewWithTag(playingBean) to reach the playing row's animation view. This
     * works because bindViewHolder tags each lavWave with its bean.
     */
    private XRecyclerView recyclerView;
    /**
     * The entry most recently passed through togglePlay. Its isPlay flag and animation are reset
     * when another row starts playing or recording, or when its row detaches.
     */
    private TrendsBean.TrendsListBean playingBean;
    /**
     * Remaining-time countdowns keyed by the position given to bindViewHolder. togglePlay replaces
     * the entry for a position on each tap, and the timers are started only from resetVoiceState.
     */
    private SparseArray<DurationCountdownTimer> durationTimers;
    /**
     * Progress-ring countdowns, created only for moment types 4 and 5 and keyed the same way as
     * durationTimers.
     */
    private SparseArray<WaveCountdownTimer> waveTimers;
    /**
     * Picks a random card background for the recording screen in startRecording.
     */
    private Random random;
    /**
     * 正在播放的位置
     */
    private int playingPosition = -1;
    /**
     * Position of the last type 4 or 5 entry that was played. togglePlay uses it instead of
     * playingPosition to find the wave timer to stop, because plain voice entries don't update it.
     * -1 means none.
     */
    private int voicePosition = -1;
    /**
     * The action sheet last shown by the more button. It is kept in a field so its item callbacks
     * can dismiss it before they open the confirmation dialog.
     */
    private ConfirmDialog actionSheet;
    /**
     * Given by the constructor. With value 1, onViewDetachedFromWindow subtracts one from the
     * adapter position before it compares it with playingPosition.
     */
    private int listType;

    /**
     * Null until togglePlay first runs, because startRecording only reads playingBean and never
     * sets it.
     */
    public TrendsBean.TrendsListBean getPlayingBean(){
        return playingBean;
    }

    public TrendsListAdapter(Context context, int itemLayoutId, TrendsActionListener listener, XRecyclerView recyclerView,int type) {
        super(context, itemLayoutId);
        this.listener = listener;
        this.recyclerView = recyclerView;
        random = new Random();
        // Side length in px of each picture cell, three per row: screen width minus 95dp, divided
        // by 3. For example, a 1080 px screen at density 3 gives (1080 - 285) / 3 = 265.
        picWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(95)) / 3;
        durationTimers = new SparseArray<>();
        waveTimers = new SparseArray<>();
        listType = type;
    }

    /**
     * Resets every view in the recycled row from bean, because a holder keeps whatever the
     * previous entry set; that is why each branch sets visibility both ways. Listeners capture
     * bean and position as they are at bind time. The moment type decides which panels show. The
     * expanded flag then overrides the arrow and more link that the type branch set, and the
     * CollapsibleTextView callbacks can change them again.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final TrendsBean.TrendsListBean bean, final int position) {
        TrendsPicView picsView = holder.itemView.findViewById(R.id.trends_pic_view);
        ImageView ivWave = holder.itemView.findViewById(R.id.iv_wave);
        ImageView ivGotoJiechang = holder.itemView.findViewById(R.id.iv_goto_jiechang);
        LottieAnimationView lavWave = holder.itemView.findViewById(R.id.lav_wave);
        TextView tvNickname = holder.itemView.findViewById(R.id.tv_trends_name);
        TextView tvCreateTime = holder.itemView.findViewById(R.id.tv_create_time);
        TextView tvTimer = holder.itemView.findViewById(R.id.tv_timer);
        TextView tvSingName = holder.itemView.findViewById(R.id.tv_singer_name);
        TextView tvComment = holder.itemView.findViewById(R.id.tv_trends_comment_num);
        TextView tvGiveup = holder.itemView.findViewById(R.id.tv_trends_giveup_num);
        CollapsibleTextView tvContent = holder.itemView.findViewById(R.id.collaps_tv);
        TagFlowLayout tagLayout = holder.itemView.findViewById(R.id.tagLayout);
        View llMore = holder.itemView.findViewById(R.id.ll_text_more);
        LinearLayout llText = holder.itemView.findViewById(R.id.llt_text);
        LinearLayout llVoice = holder.itemView.findViewById(R.id.llt_trends_voice);
        RelativeLayout rvPlay = holder.itemView.findViewById(R.id.rv_play);
        RelativeLayout rlSing = holder.itemView.findViewById(R.id.rl_sing);
        CircleView circleView = holder.itemView.findViewById(R.id.circleView);
        ImageView ivCenterHead = holder.itemView.findViewById(R.id.iv_center_head);
        ImageView ivVoice = holder.itemView.findViewById(R.id.iv_trends_play);
        ImageView ivTop = holder.itemView.findViewById(R.id.iv_trends_top);
        ImageView ivArrow = holder.itemView.findViewById(R.id.iv_trends_arrow);
        ImageView ivMore = holder.itemView.findViewById(R.id.iv_more);
        ImageView ivImage = holder.itemView.findViewById(R.id.iv_trends_give);
        ImageView ivHead = holder.itemView.findViewById(R.id.iv_trends_head);

        // A tap on the row body outside the text goes the same way as a tap on the text:
        // statistics first, then listener.onTrendsCommentClick.
        holder.itemView.findViewById(R.id.ll_content).setOnClickListener(view -> {
            onContentClick(bean,position, view);
        });

        //点击头像
        ivHead.setOnClickListener(view -> {
            onHeadClick(bean, view);
        });

        //没有文本内容
        if (TextUtils.isEmpty(bean.getMomentBody())) {
            llText.setVisibility(View.GONE);
        } else {
            llText.setVisibility(View.VISIBLE);
        }

        // With no sex value the row gets the default male badge and avatar placeholder, and no
        // avatar request is made. Otherwise "1" selects male and any other value selects female,
        // for both the badge and the placeholder shown while the 46dp avatar loads.
        if (TextUtils.isEmpty(bean.getUserSex())) {
            ivHead.setImageResource(R.mipmap.ic_man);
            tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_male), null);
        } else {
            tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, "1".equals(bean.getUserSex()) ? context.getResources().getDrawable(R.drawable.ic_male) : context.getResources().getDrawable(R.drawable.ic_female), null);
            ImageLoader.load(GlideUtils.resizeImageUrl(bean.getUserAvatar(), DensityUtils.dp2px(46)), ivHead, "1".equals(bean.getUserSex()) ? R.mipmap.ic_man : R.mipmap.ic_women);
        }

        if (bean.getIsTop() == 1) {
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.GONE);
        }

        // The like icon follows isGiveUp alone. The adapter never flips it itself, so a new state
        // shows only after the bean and the row are bound again.
        if (bean.getIsGiveUp() == 1) {
            ivImage.setImageResource(R.mipmap.ic_trends_like);
        } else {
            ivImage.setImageResource(R.mipmap.ic_trends_like_normal);
        }
        tvNickname.setText(bean.getNickName());
        tvCreateTime.setText(TimeFormatter.format(bean.getCreateTime()));
        tvComment.setText(String.valueOf(bean.getCommentNum()));
        tvGiveup.setText(String.valueOf(bean.getGiveUpNum()));

        //更多
        if (bean.getUserCode().equals(InfoUtils.getUserCode())) {
            ivMore.setOnClickListener(v -> {
                onMoreClick(bean, position, v);
            });
        } else {
            ivMore.setOnClickListener(v -> {
                showMorePopup(bean, v);
            });
        }

        // Type 1 shows text only, type 2 adds the picture grid, type 3 shows a voice bar, and
        // types 4 and 5 show a voice bar with the author's round avatar and a title row. Any other
        // value falls back to the text-only layout.
        if (bean.getMomentType() == 1) {
            ivArrow.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
            llVoice.setVisibility(View.GONE);
            picsView.setVisibility(View.GONE);
        } else if (bean.getMomentType() == 2) {
            picsView.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
            llVoice.setVisibility(View.GONE);
            // An entry typed as pictures but with no attachments hides the grid instead of binding
            // an empty list.
            if (bean.getMomentAnnex() != null && bean.getMomentAnnex().size() > 0) {
                picsView.bindPics(bean.getMomentAnnex(), picWidth, 0);
            } else {
                picsView.setVisibility(View.GONE);
            }
        } else if (bean.getMomentType() == 3) {
            picsView.setVisibility(View.GONE);
            llVoice.setVisibility(View.VISIBLE);
            ivGotoJiechang.setVisibility(View.GONE);
            tvSingName.setVisibility(View.GONE);
            // Duration is a string of seconds. Values under 10 get the zero_zero_zero prefix and
            // larger ones the zero_zero prefix; for example, "7" gives that prefix plus "7". A
            // non-numeric value throws inside the try and leaves the label with whatever text the
            // recycled view already had.
            if (!TextUtils.isEmpty(bean.getDuration())) {
                tvTimer.setVisibility(View.VISIBLE);
                try {
                    if (Integer.parseInt(bean.getDuration()) < 10) {
                        tvTimer.setText(context.getString(R.string.zero_zero_zero) + Integer.parseInt(bean.getDuration()));
                    } else {
                        tvTimer.setText(context.getString(R.string.zero_zero) + Integer.parseInt(bean.getDuration()));
                    }
                } catch (Exception e) {
                }
            } else {
                tvTimer.setVisibility(View.INVISIBLE);
            }
            ivWave.setImageResource(R.drawable.ic_wave_bg);
            rlSing.setVisibility(View.GONE);
            // lavWave's margins differ by type: 20dp left here and 50dp for types 4 and 5.
            // Recycled rows share these params, so each voice branch must set its own.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lavWave.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(30), 0);
        } else if (bean.getMomentType() == 4 || bean.getMomentType() == 5) {
            picsView.setVisibility(View.GONE);
            // The 31dp avatar is loaded with 15.5dp, half its size, as the rounding value.
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(bean.getUserAvatar(), DensityUtils.dp2px(31)), ivCenterHead, DensityUtils.dp2px(15.5F));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lavWave.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(50), 0, DensityUtils.dp2px(30), 0);
            ivWave.setImageResource(R.drawable.ic_love_words);
            rlSing.setVisibility(View.VISIBLE);
            // Type 4 shows the ic_trends_jiechang icon and the entry title; type 5 shows
            // ic_trends_qinghua and a fixed label. Bounds are set explicitly because
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws a drawable with
            // empty bounds as nothing.
            if (bean.getMomentType() == 4) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_trends_jiechang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSingName.setCompoundDrawables(drawable,null,null,null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_trends_qinghua);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSingName.setCompoundDrawables(drawable,null,null,null);
            }
            llVoice.setVisibility(View.VISIBLE);
            tvSingName.setVisibility(View.VISIBLE);
            if (bean.getMomentType() == 4) {
                tvSingName.setText(bean.getTitle());
            } else {
                tvSingName.setText("讲情话");
            }
            // Same parsing as type 3, except that values of 10 and over use a literal "00:"
            // prefix.
            if (!TextUtils.isEmpty(bean.getDuration())) {
                tvTimer.setVisibility(View.VISIBLE);
                try {
                    if (Integer.parseInt(bean.getDuration()) < 10) {
                        tvTimer.setText(context.getString(R.string.zero_zero_zero) + Integer.parseInt(bean.getDuration()));
                    } else {
                        tvTimer.setText("00:" + Integer.parseInt(bean.getDuration()));
                    }
                } catch (Exception e) {
                }
            } else {
                tvTimer.setVisibility(View.INVISIBLE);
            }

            // The recording shortcut appears only on other users' entries. Tapping it runs
            // startRecording with this row's animation view.
            if (bean.getUserCode().equals(InfoUtils.getUserCode())) {
                ivGotoJiechang.setVisibility(View.GONE);
            } else {
                ivGotoJiechang.setVisibility(View.VISIBLE);
                ivGotoJiechang.setOnClickListener(v -> {
                    startRecording(lavWave, position, bean, v);
                });
            }
        } else {
            picsView.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
            llVoice.setVisibility(View.GONE);
        }
        // Tagging the animation view with its bean is what lets togglePlay, startRecording and
        // onViewDetachedFromWindow find the playing row later through
        // recyclerView.findViewWithTag. The play button is wired for every type, but togglePlay
        // returns at once when the entry has no attachments.
        lavWave.setTag(bean);
        rvPlay.setOnClickListener(v -> {
            togglePlay(bean, position, tvTimer, circleView, ivVoice, lavWave, v);
        });

        // The expanded state lives on the bean, so it survives recycling. An expanded entry shows
        // the expand arrow and more link; a collapsed one hides both until the onCollapsed or
        // onShortText callback below decides.
        if (bean.isExpanded()) {
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.mipmap.ic_text_expand);
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }

        //长按
        tvContent.setOnLongClickListener(v -> copyBodyText(bean, tvContent, v));
        //内容
        tvContent.setOnClickListener(view -> {
            onBodyClick(bean, position, view);
        });
        // The callbacks write the outcome back to bean so the next bind of this entry starts from
        // the same state. Short text clears the flag and hides both toggles.
        tvContent.setContent(bean.getMomentBody(), false, new CollapsibleTextView.CollapsibleTextCallback() {
            @Override
            public void onExpanded() {
                bean.setExpanded(true);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.ic_text_expand);
                llMore.setVisibility(View.GONE);
            }

            @Override
            public void onCollapsed() {
                bean.setExpanded(false);
                llMore.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.ic_text_collapse);
            }

            @Override
            public void onShortText() {
                bean.setExpanded(false);
                ivArrow.setVisibility(View.GONE);
                llMore.setVisibility(View.GONE);
            }
        });
        //展开收起
        ivArrow.setOnClickListener(v -> {
            toggleExpand(bean, tvContent, v);
        });
        holder.itemView.findViewById(R.id.ll_text_more).setOnClickListener(v -> {
            toggleExpandFromMore(bean, tvContent, v);
        });
        //点赞
        holder.itemView.findViewById(R.id.llt_like).setOnClickListener(v -> {
            onLikeClick(bean, position, v);
        });
        //评论
        holder.itemView.findViewById(R.id.llt_comment).setOnClickListener(v -> {
            onCommentClick(bean, position, v);
        });
        //分享
        holder.itemView.findViewById(R.id.iv_share).setOnClickListener(v -> {
            onShareClick(bean, v);
        });

        // Tags appear only when the entry has at least one topic. Each label gets a "#" prefix
        // unless it already has one, so "music" shows as "#music". The tag listener returns false,
        // as onTopicClick also does.
        if (bean.getTopic() == null || bean.getTopic().size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setAdapter(new TagAdapter<TrendsBean.TrendsListBean.TopicBean>(bean.getTopic()) {
                @Override
                public View getView(TagView tagView, int i, TrendsBean.TrendsListBean.TopicBean s) {
                    TextView tv = (TextView) TrendsListAdapter.this.inflater.inflate(R.layout.item_tag, tagLayout, false);
                    tv.setText(s.getTopicName().startsWith("#") ? s.getTopicName() : "#" + s.getTopicName());
                    return tv;
                }
            });
            tagLayout.setOnTagClickListener((view, position1, parent) -> {
                onTopicClick(bean, view, position1, parent);
                return false;
            });
        }
    }

    /**********************动态列表点击**********************/

    private void onContentClick(final TrendsBean.TrendsListBean bean,int position,View v) {
        // Repeated taps are ignored through ClickUtils.isFastClick, and with no connection a toast
        // is shown instead of calling the listener. Otherwise it reports a content click carrying
        // the entry's topics, then opens the detail through onTrendsCommentClick.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            if (listener != null) {
                sendContentStatistics(bean);
                listener.onTrendsCommentClick(bean,position);
            }
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }

    /**********************头像点击**********************/
    private void onHeadClick(final TrendsBean.TrendsListBean bean, View v) {
        // Tapping one's own avatar opens MySelfCenterActivity directly, which needs context to be
        // an Activity; any other user is passed to listener.onTrendsClick. The statistics event
        // carries the tapped user's code.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.head_portrait_click.setExtension("other_user_id", bean.getUserCode()));
            if (bean.getUserCode().equals(InfoUtils.getUserCode())) {
                MySelfCenterActivity.start((Activity) context, InfoUtils.getUserCode());
            } else {
                listener.onTrendsClick(bean);
            }
        } else {
            ToastUtils.show(context.getString(R.string.no_network));

        }
    }

    /**********************动态更多**********************/
    private void onMoreClick(final TrendsBean.TrendsListBean bean, int position, View v) {
        // Builds a sheet with a single action, delete. context must be a MainActivity here, or the
        // cast throws ClassCastException. The sheet is stored in actionSheet so onDeleteClick can
        // dismiss it.
        if (ClickUtils.isFastClick()) {
            return;
        }

        StatisticsUtils.reportClick(NormalStatisticsEvent.more_click);
        actionSheet = new ConfirmDialog.DialogBuilder((MainActivity) context)
                .addTextItem(context.getString(R.string.delete), v1 -> {
                    onDeleteClick(bean,position,v1);
                }).build();

        actionSheet.show();

    }


    /**
     * Closes the sheet before showing the confirmation, so only one dialog is on screen. With no
     * listener the tap does nothing and the sheet stays open.
     */
    private void onDeleteClick(TrendsBean.TrendsListBean bean, int position, View v) {
        if(listener!=null){
            actionSheet.dismiss();
            ConfirmDialogBuilder.create(context)
                    .setButtons(context.getString(R.string.sure_delete),context.getString(R.string.i_think))
                    .setMessage(context.getString(R.string.sure_delete_trends))
                    .setOnConfirmListener(dialog -> {
                        deleteTrends(bean, position, dialog);
                    })
                    .show();
        }

    }

    /**
     * Runs after the user confirms. The dialog closes first, so with no connection only a toast
     * appears and the entry stays. The deletion itself is left to listener.onUserAction, given the
     * moment code and the bound position.
     */
    private void deleteTrends(TrendsBean.TrendsListBean bean, int position, Dialog dialog) {
        dialog.dismiss();
        if (NetworkUtils.isConnected()) {
            if(listType == 1){
                listener.onUserAction(bean.getMomentCode(),position);
            }else {
                listener.onUserAction(bean.getMomentCode(),position);
            }

        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }


    /**
     * Sheet for other users' entries: one report item, plus a cancel listener that only logs a
     * statistics event. It has the same MainActivity requirement as onMoreClick.
     */
    private void showMorePopup(final TrendsBean.TrendsListBean bean, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        StatisticsUtils.reportClick(NormalStatisticsEvent.more_click);
        actionSheet = new ConfirmDialog.DialogBuilder((MainActivity) context)
                .addTextItem(context.getString(R.string.report), v1 -> {
                    showReportDialog(bean, v1);
                }).setCancelListener(v12 -> {
                    onMoreCancelClick(v12);
                }).build();

        actionSheet.show();

    }

    /**
     * Mirrors onDeleteClick: logs the report tap, dismisses the sheet, then asks for confirmation
     * before reportTrends runs.
     */
    private void showReportDialog(TrendsBean.TrendsListBean bean, View v) {

        if (listener != null) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.more_report_click);
            actionSheet.dismiss();
            ConfirmDialogBuilder.create(context)
                    .setButtons(context.getString(R.string.report_it),context.getString(R.string.i_think))
                    .setMessage(context.getString(R.string.report_bad_content))
                    .setOnConfirmListener(dialog -> {
                        reportTrends(bean, dialog);
                    })
                    .show();
        }
    }

    /**
     * The report is sent through listener.onTrendsLongClick with the whole bean.
     */
    private void reportTrends(TrendsBean.TrendsListBean bean, Dialog dialog) {
        dialog.dismiss();
        if (NetworkUtils.isConnected()) {
            listener.onTrendsLongClick(bean);
        } else {
            ToastUtils.show(context.getString(R.string.no_network));

        }
    }

    /**
     * Static because it only reports the cancel event and needs no adapter state.
     */
    private static void onMoreCancelClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.more_cancel_click);
    }

    /**********************去接唱开始录音**********************/
    private void startRecording(LottieAnimationView lav, int position, TrendsBean.TrendsListBean bean, View v) {
        // Before opening the recorder, it stops everything that could be running: RecorderManager
        // playback, this row's animation, the timers at this position and at playingPosition, and
        // the previous entry's animation if that was a different row. Each timer is cancelled and
        // then its onFinish is called by hand, which resets the label to the full duration and the
        // ring to zero. A playingPosition of -1 simply finds no timer.
        if (NetworkUtils.isConnected()) {
            //停止当前播放的动画
            RecorderManager.getInstance().stopPlay();
            if (lav.isAnimating()) {
                lav.pauseAnimation();
            }
            if (waveTimers.get(position) != null) {
                waveTimers.get(position).cancel();
                waveTimers.get(position).onFinish();
            }
            if (durationTimers.get(position) != null) {
                durationTimers.get(position).cancel();
                durationTimers.get(position).onFinish();
            }
            if (waveTimers.get(playingPosition) != null) {
                waveTimers.get(playingPosition).cancel();
                waveTimers.get(playingPosition).onFinish();
            }
            if (durationTimers.get(playingPosition) != null) {
                durationTimers.get(playingPosition).cancel();
                durationTimers.get(playingPosition).onFinish();
            }

            // playingBean's isPlay flag is cleared only when its row is found and is still
            // animating.
            if (playingBean != null && !playingBean.equals(bean)) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) recyclerView.findViewWithTag(playingBean);
                if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                    playingBean.setPlay(false);
                    lottieAnimationView.pauseAnimation();
                }
            }
            StatisticsUtils.reportClick(NormalStatisticsEvent.record_click.setExtension("content_id", bean.getMomentCode()));
            Intent intent = new Intent(context, KeepVoiceActivity.class);
            // The recorder gets a background picked by random.nextInt over cardBgResIds, which
            // gives an index from 0 to length - 1, along with the entry's lead content code. The
            // new screen then slides in from the bottom.
            intent.putExtra("CARD_BG_RES",VoiceMainActivity.cardBgResIds[random.nextInt(VoiceMainActivity.cardBgResIds.length)]);
            intent.putExtra("leadContentCode",bean.getLeadContentCode());
            ((Activity)context).startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, 0);
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }

    /**********************播放语音**********************/
    private void togglePlay(TrendsBean.TrendsListBean bean, int position, TextView tvTimer, CircleView circleView, ImageView ivVoice, LottieAnimationView lav, View v) {
        // Only the first attachment is played, so an entry without attachments is ignored. Each
        // tap replaces this position's timers with new, unstarted ones built from the duration in
        // seconds. For example, "15" gives a 15000 ms countdown ticking every second and, for
        // types 4 and 5, a ring ticking every 100 ms. If the duration doesn't parse, the exception
        // is swallowed and the position has no timer, which the later null checks allow for.
        if (bean.getMomentAnnex() == null || bean.getMomentAnnex().size() == 0) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.song_voice_click.setExtension("content_id", bean.getMomentCode()));
            if (durationTimers.get(position) != null) {
                durationTimers.get(position).cancel();
                durationTimers.remove(position);
            }
            try {
                DurationCountdownTimer timer = new DurationCountdownTimer(tvTimer, Integer.parseInt(bean.getDuration()) * 1000, 1000);
                durationTimers.put(position, timer);
            }catch (Exception e2){
            }

            if (bean.getMomentType() == 4 || bean.getMomentType() == 5) { //接唱和倾诉心声
                if (waveTimers.get(position) != null) {
                    waveTimers.get(position).cancel();
                    waveTimers.remove(position);
                }
                try {
                    WaveCountdownTimer timer = new WaveCountdownTimer(circleView, ivVoice, Integer.parseInt(bean.getDuration()) * 1000, 100);
                    waveTimers.put(position, timer);
                }catch (Exception e2){
                }
            }

            // When a different entry was playing and its row is still animating, that row is
            // paused and its timers reset. The wave timer is looked up at voicePosition because
            // that is where the last type 4 or 5 entry stored it.
            if (playingBean != null && !playingBean.equals(bean)) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) recyclerView.findViewWithTag(playingBean);
                if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                    playingBean.setPlay(false);
                    lottieAnimationView.pauseAnimation();
                    if (durationTimers.get(playingPosition) != null) {
                        durationTimers.get(playingPosition).cancel();
                        durationTimers.get(playingPosition).onFinish();
                    }
                    if ((playingBean.getMomentType() == 4 || playingBean.getMomentType() == 5) && waveTimers.get(voicePosition) != null) {
                        waveTimers.get(voicePosition).cancel();
                        waveTimers.get(voicePosition).onFinish();
                    }

                }
            }

            // The positions and playingBean are updated before the play/stop branch, so a second
            // tap on the same row reaches the else branch through its isPlay flag.
            playingPosition = position;
            if (bean.getMomentType() == 4 || bean.getMomentType() == 5) {
                voicePosition = position;
            }
            playingBean = bean;

            // If not playing: mark the entry as playing, stop any other audio and stream the first
            // attachment. The second callback, resetVoiceState, is what starts the animation and
            // the countdowns; the first, onVoicePlayed, pauses them again. If playing: clear the
            // flag, stop the audio and, while the animation is running, reset both timers, show
            // the stopped icon and pause.
            if (!bean.isPlay()) {
                bean.setPlay(true);
                RecorderManager.getInstance().stopPlay();
                RecorderManager.getInstance().playFromNet(context, bean.getMomentAnnex().get(0), (player)->onVoicePlayed(lav,bean,ivVoice,player), ()->resetVoiceState(lav, position, bean, ivVoice));
            } else {
                bean.setPlay(false);
                RecorderManager.getInstance().stopPlay();
                if (lav.isAnimating()) {
                    if (durationTimers.get(position) != null) {
                        durationTimers.get(position).cancel();
                        durationTimers.get(position).onFinish();
                    }
                    if (bean.getMomentType() == 4 || bean.getMomentType() == 5) {
                        if (waveTimers.get(position) != null) {
                            waveTimers.get(position).cancel();
                            waveTimers.get(position).onFinish();
                        }
                        ivVoice.setImageResource(R.mipmap.ic_trends_stop);
                    }
                    lav.pauseAnimation();
                }
            }

        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }

    /**
     * Static because it works only on the views and the bean it is given. It acts only while the
     * animation is running: it clears isPlay so the next tap starts playback again, pauses the
     * animation and shows the stopped icon.
     */
    private static void onVoicePlayed(LottieAnimationView lav,TrendsBean.TrendsListBean bean,ImageView ivVoice,MediaPlayer player){
        if (lav.isAnimating()) {
            bean.setPlay(false);
            lav.pauseAnimation();
            ivVoice.setImageResource(R.mipmap.ic_trends_stop);
        }
    }

    /**
     * Starts the row's animation and whichever timers togglePlay managed to create for this
     * position. The play icon is set only for types 4 and 5, the only types that have a ring
     * timer.
     */
    private void resetVoiceState(LottieAnimationView lav, int position, TrendsBean.TrendsListBean bean, ImageView ivVoice) {
        lav.playAnimation();
        if (durationTimers.get(position) != null) {
            durationTimers.get(position).start();
        }
        if (bean.getMomentType() == 4 || bean.getMomentType() == 5) {
            if (waveTimers.get(position) != null) {
                waveTimers.get(position).start();
            }
            ivVoice.setImageResource(R.mipmap.ic_trends_play);
        }
    }

    /**********************复制正文**********************/
    private boolean copyBodyText(TrendsBean.TrendsListBean bean, CollapsibleTextView tvContent, View v) {
        // Shows a context menu anchored to the text. Only onCopy does anything: it puts the full
        // moment body on the clipboard as plain text labelled copyText, then confirms with a
        // toast.
        ContextMenuDialog messageDialog = new ContextMenuDialog(context);
        messageDialog.setMenuItems(new int[]{1});
        messageDialog.setCallback(new ContextMenuDialog.ContextMenuCallback() {
            @Override
            public void onRecall() {

            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) TrendsListAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copyText", bean.getMomentBody());
                clipboard.setPrimaryClip(clip);
                ToastUtils.show("复制成功");
            }

            @Override
            public void onDelete() {

            }
        });
        messageDialog.show(tvContent);
        return true;
    }

    /**********************内容点击**********************/
    private void onBodyClick(final TrendsBean.TrendsListBean bean, int position, View v) {
        // Same checks and result as onContentClick, for taps on the text itself.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            if (listener != null) {
                sendContentStatistics(bean);
                listener.onTrendsCommentClick(bean,position);
            }
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }

    /**********************展开收起**********************/
    private static void toggleExpand(final TrendsBean.TrendsListBean bean, CollapsibleTextView tvContent, View v) {
        // Flips the stored flag and passes the new value to setChanged. It is static because the
        // state lives on the bean and the view.
        bean.setExpanded(!bean.isExpanded());
        tvContent.setChanged(bean.isExpanded());
    }

    /**
     * Identical to toggleExpand, but bound to the more link instead of the arrow.
     */
    private static void toggleExpandFromMore(final TrendsBean.TrendsListBean bean, CollapsibleTextView tvContent, View v) {
        bean.setExpanded(!bean.isExpanded());
        tvContent.setChanged(bean.isExpanded());
    }

    /**********************点赞**********************/
    private void onLikeClick(TrendsBean.TrendsListBean bean, int position, View v) {
        // Passes the current isGiveUp value, the moment code and the position to onImageAction,
        // which leaves the like-or-unlike decision and the count update to the listener. The
        // listener is checked before the network, so with no listener an offline tap shows no
        // toast.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (listener != null) {
            if (NetworkUtils.isConnected()) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.like_click.setExtension("content_id", bean.getMomentCode()));
                listener.onImageAction(bean.getIsGiveUp(), bean.getMomentCode(), position);
            } else {
                ToastUtils.show(context.getString(R.string.no_network));

            }
        }
    }

    /**********************评论**********************/
    private void onCommentClick(TrendsBean.TrendsListBean bean, int position, View v) {
        // Opens the same detail as a content tap, but logs comment_click instead of the
        // topic-bearing content event.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (listener != null) {
            if (NetworkUtils.isConnected()) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.comment_click.setExtension("content_id", bean.getMomentCode()));
                listener.onTrendsCommentClick(bean,position);
            } else {
                ToastUtils.show(context.getString(R.string.no_network));
            }
        }
    }

    /**********************分享**********************/
    private void onShareClick(final TrendsBean.TrendsListBean bean, View v) {
        // Types 4 and 5 share with the voice title and description; every other type uses the
        // default pair. The link is DONGTAI_SHAREURL followed by the moment code, and the author
        // avatar is the share image. There is no network check here, and context must be a
        // BaseAppActivity for the cast.
        if (ClickUtils.isFastClick()) {
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.transmit_click.setExtension("content_id", bean.getMomentCode()));
        String shareTile;
        String shareTips;
        if (bean.getMomentType() == 4 || bean.getMomentType() == 5) {
            shareTile = ShareUtils.VOICE_TITLE;
            shareTips = ShareUtils.VOICE_DESCRIPTION;
        } else {
            shareTile = ShareUtils.DONGTAI_SHARETILE;
            shareTips = ShareUtils.DONGTAI_DESCRIPTION;
        }

        ShareUtils.getInstance((BaseAppActivity) context).showDialog(
                shareTile,
                shareTips,
                ShareUtils.DONGTAI_SHAREURL + bean.getMomentCode(),
                bean.getUserAvatar());
    }

    /**********************话题点击**********************/
    private boolean onTopicClick(TrendsBean.TrendsListBean bean, View view, int position, TagView parent) {
        // position is the tapped tag's index in bean.getTopic(), the same list given to the
        // TagAdapter. isRecommend "1" opens TagListActivity; any other value routes to
        // /trends/TagDetailActivity with the topic as a Serializable under "bean". Every path
        // returns false.
        if (ClickUtils.isFastClick())
            return false;
        if (NetworkUtils.isConnected()) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.topic_click.setExtension("content_id", bean.getMomentCode(), "current_topic_id", bean.getTopic().get(position).getTopicCode(), "current_topic_name", bean.getTopic().get(position).getTopicName()));
            if (bean.getTopic().get(position).getIsRecommend().equals("1")) {
                TagListActivity.start((MainActivity) context, bean.getTopic().get(position));
            } else {
                Bundle b = new Bundle();
                b.putSerializable("bean", (Serializable) bean.getTopic().get(position));
                ((MainActivity) context).startActivity("/trends/TagDetailActivity",null,b);
            }
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
        return false;
    }

    /****************************内容点击上传数据************************/
    private void sendContentStatistics(TrendsBean.TrendsListBean bean) {
        // Adds content_id to the JSON object returned for the entry's topics and sends it as one
        // content_click event. If put fails, the event is still sent without the id.
        JSONObject obj = bean.getTopicsJOSNString();
        try {
            obj.put("content_id", bean.getMomentCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.content_click.setExtension(obj));
    }

    /**
     * Counts a voice entry's length down in the timer label. togglePlay creates it unstarted and
     * resetVoiceState starts it. onFinish is also called by hand after cancel to put the full
     * duration back.
     */
    class DurationCountdownTimer extends SafeCountDownTimer {

        private TextView timeView;
        private long totalMillis;

        private DurationCountdownTimer(TextView tvTimer, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.timeView = tvTimer;
            this.totalMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second: 8600 ms left shows 9, and 8400 ms shows 8. Under 10
            // the zero_zero_zero prefix is used, otherwise zero_zero.
            long s = Math.round((double) millisUntilFinished / 1000);
            if (s < 10) {
                timeView.setText(context.getString(R.string.zero_zero_zero) + s);
            } else {
                timeView.setText(context.getString(R.string.zero_zero) + s);
            }
        }

        @Override
        public void onFinish() {
            // Shows the total rather than zero: 15000 ms gives "00:" plus 15, and 7000 ms gives
            // the zero_zero_zero prefix plus 7. This matches what bindViewHolder shows for types 4
            // and 5.
            if (totalMillis < 10 * 1000) {
                timeView.setText(context.getString(R.string.zero_zero_zero) + totalMillis / 1000);
            } else {
                timeView.setText("00:" + totalMillis / 1000);
            }
        }
    }

    /**
     * Fills the CircleView while a voice entry plays, and restores the stop icon when reset.
     */
    class WaveCountdownTimer extends SafeCountDownTimer {

        private CircleView progressView;
        private long totalMillis;
        private ImageView stopIcon;

        private WaveCountdownTimer(CircleView circleView, ImageView stopIcon, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.progressView = circleView;
            this.totalMillis = millisInFuture;
            this.stopIcon = stopIcon;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Despite its name, this counts the remaining 100 ms steps, and the progress is the
            // finished share. With totalMillis 30000 and 12000 ms left, there are 300 steps with
            // 120 remaining, so progress is (300 - 120) / 300 = 0.6.
            long timeElapsed = Math.round((double) millisUntilFinished / 100);
            progressView.setProgress(((float) (totalMillis / 100 - timeElapsed)) / (float) (totalMillis / 100));
        }

        @Override
        public void onFinish() {
            // Empties the ring rather than filling it, so a cancelled or finished row looks
            // unplayed.
            progressView.setProgress(0);
            stopIcon.setImageResource(R.mipmap.ic_trends_stop);
        }
    }


    /**
     * Wraps the inflated row in a plain holder; all view lookups happen in bindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    /**
     * Cancels and resets every stored timer, empties both maps and sets both positions back to -1.
     * playingBean and RecorderManager playback are left as they are.
     */
    public void releaseTimers() {
        if (durationTimers != null && durationTimers.size() > 0) {
            for (int i = 0; i < durationTimers.size(); i++) {
                // keyAt gives the i-th stored position, because the keys are sparse; for example,
                // timers might sit at 0, 3 and 7.
                DurationCountdownTimer timer = durationTimers.get(durationTimers.keyAt(i));
                timer.cancel();
                timer.onFinish();
            }
            durationTimers.clear();
        }

        if (waveTimers != null && waveTimers.size() > 0) {
            for (int i = 0; i < waveTimers.size(); i++) {
                WaveCountdownTimer timer = waveTimers.get(waveTimers.keyAt(i));
                timer.cancel();
                timer.onFinish();
            }
            waveTimers.clear();
        }
        voicePosition = -1;
        playingPosition = -1;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // With listType 1, one is subtracted from the adapter position before comparing it with
        // playingPosition, which stores the position bindViewHolder received. Audio stops only
        // when the detaching row is the playing one. The timers are reset and the flag cleared
        // only if the animation view can still be found by its tag and is animating.
        int currentPostion = this.listType == 1 ? holder.getAdapterPosition()-1 : holder.getAdapterPosition();
        if (currentPostion == playingPosition && playingPosition != -1) {
            if (getPlayingBean() != null) {
                RecorderManager.getInstance().stopPlay();
                LottieAnimationView lav = (LottieAnimationView) recyclerView.findViewWithTag(getPlayingBean());
                if (lav != null && lav.isAnimating()) {
                    if (durationTimers != null && durationTimers.get(playingPosition) != null) {
                        durationTimers.get(playingPosition).cancel();
                        durationTimers.get(playingPosition).onFinish();
                    }
                    if (waveTimers != null && waveTimers.get(playingPosition) != null) {
                        waveTimers.get(playingPosition).cancel();
                        waveTimers.get(playingPosition).onFinish();
                    }
                    getPlayingBean().setPlay(false);
                    lav.pauseAnimation();
                }
            }
        }
    }


}
