/*
 * Shows a list of voice notices, each row with a countdown label, a wave animation and buttons for
 * profile, play, delete, chat and share. bindItem reads the row's duration and audio URL strings,
 * which can each hold one value or two comma-separated parts, and interprets them by playMode.
 * Audio goes through the shared RecorderManager instance. playingPosition records the last row
 * started and countDownTimers maps layout positions to row timers, so a click on another row,
 * stopPlaying or cancelAllTimers can stop them. deleteItem removes a row only after the server
 * confirms, then shifts playingPosition and may call emptyListener.
 */
package com.quatatec.get.voice.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.voice.bean.VoiceNoticeBean;
import com.quatatec.get.voice.views.CustomLottieAnimationView;
import com.quatatec.getting.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AgeUtils;
import app.chat.ClickUtils;
import app.chat.ConfirmDialog;
import app.chat.DetachFromWindowListener;
import com.bumptech.glide.Glide;
import app.chat.ParamsBuilder;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

/**
 * description: 通知
 */
public class VoiceNoticeAdapter extends BaseQuickAdapter<VoiceNoticeBean.VoiceNoticeItem, VoiceNoticeAdapter.CountDownHolder> {

    //播放模式,1为两段音频叠加播放
    private int playMode = 1;
    //播放中的位置
    private int playingPosition;

    /**
     * 1 makes every row show and act on the follow user, and delete with voiceFollowType 0; any
     * other value uses the lead user and voiceFollowType 1.
     */
    private int listType;
    //用于记录开启倒计时的item
    private SparseArray<CountDownTimer> countDownTimers;

    /**
     * Called without a null check when a successful delete empties the list, so it must be set
     * before the user can delete the last row.
     */
    private EmptyListener emptyListener;

    /**
     * Kept as a field so the Delete item's click handler can dismiss the dialog that holds it.
     */
    private ConfirmDialog deleteDialog;

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * @param listType 1-显示跟随者信息,其他-显示领唱者信息
     */
    public VoiceNoticeAdapter(int listType) {
        super(R.layout.item_voice_notice_layout);
        this.listType = listType;
        // Filled in bindItem for each row with a positive duration, and emptied by
        // cancelAllTimers.
        countDownTimers = new SparseArray<>();
    }

    @Override
    protected void convert(CountDownHolder helper, VoiceNoticeBean.VoiceNoticeItem item) {
        // The base adapter calls this for every row bind, and all the work is in bindItem.
        bindItem(helper, item);
    }

    /**
     * Timers are cancelled even when nothing is playing. The mode is set only while
     * playingPosition is still inside the data, so after the list shrinks below it the old mode
     * stays. notifyDataSetChanged rebinds every row, which recomputes durations and avatar
     * visibility for the new mode.
     */
    public void stopPlaying(int mode) {
        //播放模式改变,取消掉所有计时器
        cancelAllTimers();
        if (getData().size() > playingPosition) {
            playMode = mode;
            RecorderManager.getInstance().stopPlay();
            getData().get(playingPosition).setPlaying(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds a possibly recycled holder, so it must reset that holder's timer and attach new
     * listeners that capture this notice.
     */
    protected void bindItem(CountDownHolder holder, final VoiceNoticeBean.VoiceNoticeItem notice) {
        RadiusImageView leadAvatar = holder.getView(R.id.iv_lead);
        RadiusImageView followAvatar = holder.getView(R.id.iv_follow);
        TextView contentTv = holder.getView(R.id.tv_song);
        //时长
        int duration = 0;
        // The duration is "a" or "a,b" in seconds. For "12,8", mode 1 gives 20 and other modes
        // give 8. For "12,", mode 1 gives 12 because split with limit -1 keeps the empty second
        // part. A third part is ignored, and a non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(notice.getDuration())) {
            if (notice.getDuration().contains(",")) {
                if (playMode == 1) {
                    if (!TextUtils.isEmpty(notice.getDuration().split(",", -1)[0])) {
                        duration = Integer.valueOf(notice.getDuration().split(",")[0]);
                    }
                    if (!TextUtils.isEmpty(notice.getDuration().split(",", -1)[1])) {
                        duration += Integer.valueOf(notice.getDuration().split(",", -1)[1]);
                    }

                } else {
                    if (!TextUtils.isEmpty(notice.getDuration().split(",", -1)[1])) {
                        duration = Integer.valueOf(notice.getDuration().split(",", -1)[1]);
                    }
                }
            } else {
                duration = Integer.valueOf(notice.getDuration());
            }
            // Only reached for a non-empty duration string, so an item with no duration keeps
            // whatever total it had before.
            notice.setTotalDuration(duration);
        }
        // Mode 1 shows both small avatars, and a missing lead or follow user falls back to the
        // current user's avatar from InfoUtils.
        if (playMode == 1) {
            leadAvatar.setVisibility(View.VISIBLE);
            followAvatar.setVisibility(View.VISIBLE);

            GlideUtils.setImage(notice.getLeadUser() == null ? InfoUtils.getUserAvatar() : notice.getLeadUser().getUserAvatar(),
                    leadAvatar, com.common.im.R.drawable.default_image);
            GlideUtils.setImage(notice.getFollowUser() == null ? InfoUtils.getUserAvatar() : notice.getFollowUser().getUserAvatar(),
                    followAvatar, com.common.im.R.drawable.default_image);

        } else {
            leadAvatar.setVisibility(View.GONE);
            followAvatar.setVisibility(View.GONE);
        }

        // The content type must be non-null. For "1001" the row shows the song and singer, and for
        // any other type it shows the title.
        if (notice.getBatterContentType().equals("1001")) {
            contentTv.setText(notice.getSongName() + " ——" + notice.getSinger());
        } else {
            contentTv.setText(notice.getBatterTitle());
        }
        RadiusImageView avatar = holder.getView(R.id.iv_avatar);
        ImageView gender = holder.getView(R.id.iv_gender);
        ImageView chat = holder.getView(R.id.iv_chat);
        ImageView share = holder.getView(R.id.iv_share);
        TextView nick = holder.getView(R.id.tv_nick);
        TextView age = holder.getView(R.id.tv_age);
        TextView time = holder.getView(R.id.tv_time);
        ImageView more = holder.getView(R.id.iv_more);
        RelativeLayout play = holder.getView(R.id.rv_play);
        //时间
        time.setText(TimeFormatter.format(notice.getCreateTime()));
        //设置倒计时
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // With no duration there is no timer, so a play click on this row only starts and pauses
        // the wave animation.
        if (duration <= 0) {
            holder.countDownTimer = null;
            holder.timerView.setText("");
        } else {
            String timeText;
            if (duration < 10) {
                // A duration of 7 gives zero_zero_zero + "7" and 25 gives zero_zero + "25", so the
                // label keeps a fixed width.
                timeText = mContext.getString(R.string.zero_zero_zero) + duration;
            } else {
                timeText = mContext.getString(R.string.zero_zero) + duration;
            }
            holder.timerView.setText(timeText);
            // The timer is created here but starts only on a play click. Putting it under the
            // layout position replaces any earlier timer stored for that position.
            holder.countDownTimer = new ItemCountDownTimer(duration * 1000, 1000, holder.timerView, holder.waveView);
            countDownTimers.put(holder.getLayoutPosition(), holder.countDownTimer);
        }
        //头像,昵称,性别,年龄
        if (listType == 1) {
            VoiceNoticeBean.FollowUser followUser = notice.getFollowUser();
            if (followUser != null) {
                Glide.with(mContext).load(followUser.getUserAvatar()).into(avatar);
                nick.setText(followUser.getNickname());
                // Gender 1 gets the male icon, and every other value, including unset, gets the
                // female icon.
                if (followUser.getGender() == 1) {
                    //男
                    gender.setImageResource(R.drawable.ic_male);
                } else {
                    //女
                    gender.setImageResource(R.drawable.ic_female);
                }
                age.setText(String.valueOf(AgeUtils.getAge(followUser.getBirthDay())));
            }
        } else {
            VoiceNoticeBean.LeadUser leadUser = notice.getLeadUser();
            if (leadUser != null) {
                Glide.with(mContext).load(leadUser.getUserAvatar()).into(avatar);
                nick.setText(leadUser.getNickname());
                if (leadUser.getGender() == 1) {
                    //男
                    gender.setImageResource(R.drawable.ic_male);
                } else {
                    //女
                    gender.setImageResource(R.drawable.ic_female);
                }
                age.setText(String.valueOf(AgeUtils.getAge(leadUser.getBirthDay())));
            }
        }
        //点击头像
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快速点击处理
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //无网处理
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                // The user code is only the input to requestUserProfile, which resolves it before
                // the profile screen opens.
                if (listType == 1) {
                    if (notice.getFollowUser() != null) {
                        requestUserProfile(notice.getFollowUser().getUserCode());
                    }
                } else {
                    if (notice.getLeadUser() != null) {
                        requestUserProfile(notice.getLeadUser().getUserCode());
                    }
                }
            }
        });
        //播放
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止播放
                RecorderManager.getInstance().stopPlay();
                //停掉上一项目的播放和清理waveView
                if (playingPosition != holder.getLayoutPosition() && playingPosition < getData().size()) {
                    VoiceNoticeBean.VoiceNoticeItem last = getData().get(playingPosition);
                    //取消上一倒计时
                    CountDownTimer countDownTimer = countDownTimers.get(playingPosition);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                    last.setPlaying(false);
                }
                // A second click on the playing row acts as stop, because the player was already
                // stopped above. With a timer, onFinish restores the label and pauses the wave.
                // Without one, only the wave is paused.
                if (notice.isPlaying()) {
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                        holder.countDownTimer.onFinish();
                    } else {
                        holder.waveView.pauseAnimation();
                    }
                    notice.setPlaying(false);
                } else {
                    if (holder.countDownTimer != null) {
                        // CountDownTimer.start runs from the full duration again, so playback
                        // always restarts from the beginning rather than resuming.
                        holder.countDownTimer.start();
                    }
                    // For "a,b", mode 1 plays a and then starts b from a's completion callback,
                    // while other modes play only b. The completion callbacks only clear the flag,
                    // and the label and wave are left to the timer.
                    if (notice.getUrl().contains(",")) {
                        //叠加连续播放
                        if (playMode == 1) {
                            RecorderManager.getInstance().playFromNet(mContext, notice.getUrl().split(",")[0], new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    RecorderManager.getInstance().playFromNet(mContext, notice.getUrl().split(",")[1], new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            notice.setPlaying(false);
                                        }
                                    });
                                }
                            });
                        } else {
                            RecorderManager.getInstance().playFromNet(mContext, notice.getUrl().split(",")[1], new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    notice.setPlaying(false);
                                }
                            });
                        }
                    } else {
                        RecorderManager.getInstance().playFromNet(mContext, notice.getUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                notice.setPlaying(false);
                            }
                        });
                    }
                    // The position is recorded after playback starts so that the next click on
                    // another row can find and stop this one.
                    notice.setPlaying(true);
                    playingPosition = holder.getLayoutPosition();
                    holder.waveView.playAnimation();
                }
            }
        });
        //更多
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click with a single Delete item. The position is
                // read when Delete is tapped, so it reflects any rows removed while the dialog was
                // open.
                deleteDialog = new ConfirmDialog.DialogBuilder((Activity) mContext)
                        .addTextItem(mContext.getString(R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listType == 1) {
                                    deleteItem(0, notice.getDivCode(), holder.getLayoutPosition());
                                } else {
                                    deleteItem(1, notice.getDivCode(), holder.getLayoutPosition());
                                }
                                deleteDialog.dismiss();
                            }
                        }).build();
                deleteDialog.show();
            }
        });
        //聊天
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快速点击处理
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listType == 1) {
                    if (notice.getFollowUser() != null) {
                        //进入聊天
                        ChatActivity.startWithType(mContext, notice.getFollowUser().getUserCode(), notice.getFollowUser().getNickname(), 2);
                    }
                } else {
                    if (notice.getLeadUser() != null) {
                        ChatActivity.startWithType(mContext, notice.getLeadUser().getUserCode(), notice.getLeadUser().getNickname(), 2);
                    }
                }
            }
        });
        //分享
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1001" uses SING_DESCRIPTION and other types use QINGHUA_DESCRIPTION. Both
                // share SING_SHAREURL plus the divCode and the avatar of the user shown in the
                // row, and nothing happens if that user is missing.
                if (notice.getBatterContentType().equals("1001")) {
                    if (listType == 1) {
                        if (notice.getFollowUser() != null) {
                            ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.SING_DESCRIPTION, ShareUtils.SING_SHAREURL + notice.getDivCode(),
                                    notice.getFollowUser().getUserAvatar());
                        }
                    } else {
                        if (notice.getLeadUser() != null) {
                            ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.SING_DESCRIPTION, ShareUtils.SING_SHAREURL + notice.getDivCode(),
                                    notice.getLeadUser().getUserAvatar());
                        }
                    }

                } else {
                    if (listType == 1) {
                        if (notice.getFollowUser() != null) {
                            ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.QINGHUA_DESCRIPTION, ShareUtils.SING_SHAREURL + notice.getDivCode(),
                                    notice.getFollowUser().getUserAvatar());
                        }
                    } else {
                        if (notice.getLeadUser() != null) {
                            ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.QINGHUA_DESCRIPTION, ShareUtils.SING_SHAREURL + notice.getDivCode(),
                                    notice.getLeadUser().getUserAvatar());
                        }
                    }

                }
            }
        });
        // When the wave view leaves the window while its row is playing, the timer is finished and
        // the shared player stopped, so audio does not go on for a row that is no longer shown.
        holder.waveView.setOnDetachFromWindowListener(new DetachFromWindowListener() {
            @Override
            public void onDetachFromWindow() {
                if (notice.isPlaying()) {
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                        holder.countDownTimer.onFinish();
                    }
                    notice.setPlaying(false);
                    RecorderManager.getInstance().stopPlay();
                }
            }
        });
    }

    /**
     * Shows the remaining whole seconds as "00:" plus two or more digits. Seconds are never turned
     * into minutes, so 75 s shows as 00:75. At 7300 ms left, second is 7 and the label reads
     * 00:07.
     */
    class ItemCountDownTimer extends CountDownTimer {
        private TextView textView;
        private long totalMillis;
        private CustomLottieAnimationView waveView;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private ItemCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, CustomLottieAnimationView waveView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            // The total is kept so onFinish can put back the full duration label. onFinish is also
            // called directly after cancel by the play and detach handlers.
            this.totalMillis = millisInFuture;
            this.waveView = waveView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);
            if (second < 10) {
                textView.setText("00:0" + second);
            } else {
                textView.setText("00:" + second);
            }
        }

        @Override
        public void onFinish() {
            int second = (int) (totalMillis / 1000);
            if (second < 10) {
                textView.setText("00:0" + second);
            } else {
                textView.setText("00:" + second);
            }
            // Pausing here ends the wave both when the countdown runs out and when another handler
            // finishes the timer by hand.
            waveView.pauseAnimation();
        }
    }

    /**
     * Sends a JSON body holding voiceFollowType and divCode. The row is removed only in onSuccess,
     * so a failed request leaves the list unchanged and just shows a toast.
     */
    public void deleteItem(int voiceFollowType, String divCode, final int position) {
        String requestData = ParamsBuilder.buildJson(Pair.create("voiceFollowType", String.valueOf(voiceFollowType)),
                Pair.create("divCode", divCode));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
        HttpHelper.execute(mContext, EHttp.create(HttpApi.class).deleteVoiceFollowList(body), new ApiCallback<Integer>() {
            @Override
            public void onFailure(ApiException e, String s, String s2) {
                ToastUtils.show("清除失败");
            }

            @Override
            public void onSuccess(Integer s) {
                // Playback is stopped whichever row was deleted, since the removal shifts the
                // positions the adapter uses to track the playing row.
                RecorderManager.getInstance().stopPlay();
                getData().remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one move up by one. If 5 is playing and row 2 is deleted,
                // playingPosition becomes 4. If the playing row itself is deleted, the index now
                // points at the row that followed it.
                if (position < playingPosition) {
                    playingPosition--;
                }
                if (getData().size() == 0) {
                    emptyListener.onEmpty();
                }
                ToastUtils.show(mContext.getString(R.string.delete_success));
            }
        });
    }

    private void requestUserProfile(String userId) {
        // The result of getRelationShipUser for this code is what gets passed as the user id to
        // the personal center screen.
        DataRequestUtils.getRelationShipUser(userId, result -> openPersonalCenter(result));
    }

    private void openPersonalCenter(String userId) {
        PersonalCenterActivity.start(mContext, userId);
    }

    /**
     * The views are looked up once per holder. countDownTimer belongs to whichever row was last
     * bound to this holder and is replaced on each bind.
     */
    public class CountDownHolder extends BaseViewHolder {
        private TextView timerView;
        private CountDownTimer countDownTimer;
        private CustomLottieAnimationView waveView;

        public CountDownHolder(View view) {
            super(view);
            timerView = view.findViewById(R.id.tv_timer);
            waveView = view.findViewById(R.id.lav_wave);
        }
    }

    /**
     * Timers are cancelled without onFinish, so labels and wave animations are left as they were.
     * The map is then emptied, and only rows bound afterwards get new entries.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null || countDownTimers.size() <= 0) {
            return;
        }
        int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        countDownTimers.clear();
    }

    /**
     * Called from a successful deleteItem once the data has no rows left.
     */
    public interface EmptyListener {
        void onEmpty();
    }

}
