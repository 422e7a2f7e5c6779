package com.quatatec.get.voice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.activity.ReportActivity;
import com.quatatec.get.trends.view.VoiceCircleView;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.voice.bean.VoiceCardBean;
import com.quatatec.getting.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AgeUtils;
import app.chat.ClickUtils;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.ImageLoader;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import app.chat.ParamsBuilder;
import app.chat.SafeCountDownTimer;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

/**
 * 声恋主界面adapter
 */
public class VoiceMainAdapter extends BaseQuickAdapter<VoiceCardBean, BaseViewHolder> {

    private TextView focusText;

    private RelativeLayout singLayout;
    private ImageView playIcon;

    private CountdownTimer countdownTimer;
    private LinearInterpolator interpolator = new LinearInterpolator();
    private ConfirmDialog reportDialog;

    private Handler handler = new Handler();
    private boolean hasStarted;
    private Runnable delayedStart;

    public VoiceMainAdapter() {
        super(R.layout.item_voice_main_sing_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, VoiceCardBean item) {
        bindCard(holder, item);
    }

    /**
     * Bind voice card data to UI
     * 绑定声恋卡片数据到UI
     *
     * @param bean voice card data
     */
    protected void bindCard(BaseViewHolder holder, final VoiceCardBean bean) {
        fillCard(holder, bean);
    }

    private void fillCard(BaseViewHolder holder, VoiceCardBean bean) {
        RadiusImageView ivHeadIcon = holder.getView(R.id.rv_avatar);
        RadiusImageView speangHead = holder.getView(R.id.iv_center_head);
        RadiusImageView speangHeads = holder.getView(R.id.iv_center_head_speak);
        RadiusImageView ivBg = holder.getView(R.id.cover_bg);

        LottieAnimationView sanjiaoAnimationView = holder.getView(R.id.lav_music);
        LottieAnimationView sanjiaoAnimationViews = holder.getView(R.id.lav_music_big);
        RelativeLayout rlTop = holder.getView(R.id.rl_top);
        ImageView ivMore = holder.getView(R.id.iv_more);

        LottieComposition result1 = LottieComposition.Factory.fromFileSync(mContext, "");
        if (result1 != null) {
            sanjiaoAnimationView.setComposition(result1);
            sanjiaoAnimationView.setImageAssetsFolder("images");
            sanjiaoAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        }
        LottieComposition result2 = LottieComposition.Factory.fromFileSync(mContext, "");
        if (result2 != null) {
            sanjiaoAnimationViews.setComposition(result2);
            sanjiaoAnimationViews.setImageAssetsFolder("images");
            sanjiaoAnimationViews.setRepeatCount(LottieDrawable.INFINITE);
        }

        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1000 * 6L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);

        final RotateAnimation rotateAnimations = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimations.setInterpolator(interpolator);
        rotateAnimations.setDuration(1000 * 6L);
        rotateAnimations.setRepeatCount(Animation.INFINITE);
        rotateAnimations.setFillAfter(true);

        ivBg.setImageResource(bean.getCardBg());

        final VoiceCircleView circleView = holder.getView(R.id.circleView);
        TextView tvTag = holder.getView(R.id.tv_tag);

        singLayout = holder.getView(R.id.rl_sing);
        playIcon = holder.getView(R.id.iv_trends_play);
        ImageView ivRotate = holder.getView(R.id.iv_rotate);
        ImageView ivRotateBig = holder.getView(R.id.iv_big_rotate);

        CountdownTimer timer = new CountdownTimer(circleView, playIcon, Integer.parseInt(bean.getDuration()) * 1000, 100L);

        singLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去掉重复点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (bean.isPlay()) {
                    stopPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, speangHead, timer);
                } else {
                    startPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, rotateAnimation, speangHead, rotateAnimations, timer);
                }
            }
        });

        if (bean.getUser() != null) {
            rlTop.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            ImageLoader.load(GlideUtils.resizeImageUrl(bean.getUser().getUserAvatar(), 100), ivHeadIcon);
            //昵称
            holder.setText(R.id.tv_nick, bean.getUser().getNickname());
            //性别
            holder.setImageResource(R.id.iv_sex, bean.getUser().getGender() == 1 ? R.drawable.ic_male_white : R.drawable.ic_female_white);
            //年龄和星座
            holder.setText(R.id.tv_age, AgeUtils.getAge(bean.getUser().getBirthDay()) + "" + AgeUtils.getConstellation(bean.getUser().getBirthDay()));

            focusText = holder.getView(R.id.tv_focus);
            if (bean.getUser().isFollow()) {
                showFollowed();
            } else {
                showUnfollowed();
            }

            ivHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去掉重复点击
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(mContext.getString(R.string.no_network));
                        return;
                    }
                    loadRelationUser(bean.getUser().getUserCode());
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去掉重复点击
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_MORE_CLICK);
                    reportDialog = new ConfirmDialog.DialogBuilder((Activity) mContext)
                            .addTextItem(mContext.getString(R.string.report), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_REPORT_CLICK);
                                    reportDialog.dismiss();
                                    ConfirmDialogBuilder.create(mContext)
                                            .setButtons(mContext.getString(R.string.report_it), mContext.getString(R.string.i_think))
                                            .setMessage(mContext.getString(R.string.report_bad_content))
                                            .setOnConfirmListener(dialog -> {
                                                dialog.dismiss();
                                                stopPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, speangHead, timer);
                                                mContext.startActivity(new Intent(mContext, ReportActivity.class)
                                                        .putExtra("reportedUserCode", bean.getUser().getUserCode())
                                                        .putExtra("reportCode", "")
                                                        .putExtra("reportType", "user"));
                                            })
                                            .show();
                                }
                            })
                            .addTextItem("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_SHARE_CLICK);
                                    reportDialog.dismiss();
                                    stopPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, speangHead, timer);
                                    if ("1001".equals(bean.getContentType())) {
                                        //歌词动态
                                        ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.SING_DESCRIPTION,
                                                ShareUtils.SING_SHAREURL + bean.getDivCode(), bean.getUser().getUserAvatar());
                                    } else {
                                        //声恋动态
                                        ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.QINGHUA_DESCRIPTION,
                                                ShareUtils.SING_SHAREURL + bean.getDivCode(), bean.getUser().getUserAvatar());
                                    }
                                }
                            })
                            .addTextItem("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsUtils.reportClick(NormalStatisticsEvent.CORRECT_LYRICS_CLICK);
                                    reportDialog.dismiss();
                                    submitCorrection(bean.getVoiceBatterCode());
                                }
                            })
                            .build();
                    reportDialog.show();
                }
            });

            focusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去掉重复点击
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_CONCERN_CLICK
                            .setExtension("other_user_id", bean.getUser().getUserCode()));
                    toggleFollow(bean, (TextView) v);

                }
            });

            if (!TextUtils.isEmpty(bean.getContentType())) {
                if (bean.getContentType().equals("1001")) {
                    ImageLoader.load(GlideUtils.resizeImageUrl(bean.getUser().getUserAvatar(), 100), speangHead);
                } else {
                    ImageLoader.load(GlideUtils.resizeImageUrl(bean.getUser().getUserAvatar(), 100), speangHeads);
                }
            }

        } else {
            rlTop.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getContentType())) {

            if (bean.getContentType().equals("1001")) {
                tvTag.setText("");
                holder.setVisible(R.id.tv_title, true);
                holder.setText(R.id.tv_title, bean.getSongName());
                holder.setVisible(R.id.tv_singer, true);
                holder.setText(R.id.tv_singer, "——" + bean.getSinger());
                holder.setVisible(R.id.tv_cur_part, true);
                holder.setText(R.id.tv_cur_part, bean.getCurrPart());
                holder.setVisible(R.id.tv_next_part, true);
                holder.setText(R.id.tv_next_part, bean.getNextPart());
                holder.setVisible(R.id.iv_play_bg, true);
                holder.setVisible(R.id.view_trans, true);
                holder.setVisible(R.id.rl_speak, false);
                speangHead.setVisibility(View.VISIBLE);
                ivRotate.setVisibility(View.VISIBLE);
                sanjiaoAnimationView.setVisibility(View.VISIBLE);
                ivRotateBig.setVisibility(View.GONE);
                sanjiaoAnimationViews.setVisibility(View.GONE);
            } else {
                tvTag.setText("");
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.tv_singer, false);
                holder.setVisible(R.id.tv_cur_part, false);
                holder.setVisible(R.id.tv_next_part, false);
                holder.setVisible(R.id.iv_play_bg, false);
                holder.setVisible(R.id.view_trans, false);
                holder.setVisible(R.id.rl_speak, true);
                speangHead.setVisibility(View.GONE);
                ivRotate.setVisibility(View.GONE);
                sanjiaoAnimationView.setVisibility(View.GONE);
                ivRotateBig.setVisibility(View.VISIBLE);
                sanjiaoAnimationViews.setVisibility(View.VISIBLE);
            }

        }

        if (holder.getLayoutPosition() == 0) {
            if (!hasStarted) {
                hasStarted = true;
                playIcon.setImageResource(R.mipmap.ic_trends_play);
                delayedStart = new Runnable() {
                    @Override
                    public void run() {
                        startPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, rotateAnimation, speangHead, rotateAnimations, timer);
                    }
                };
                handler.postDelayed(delayedStart, 500);
            } else {
                startPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, rotateAnimation, speangHead, rotateAnimations, timer);
            }

        }
    }

    class CountdownTimer extends SafeCountDownTimer {
        private long durationMs;
        private VoiceCircleView circleView;
        private ImageView playIcon;

        private CountdownTimer(VoiceCircleView circleView, ImageView playIcon, long time, long interval) {
            super(time, interval);
            this.circleView = circleView;
            this.durationMs = time;
            this.playIcon = playIcon;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            double milli = (double) Math.round(millisUntilFinished / 100.0);

            circleView.setProgress((float) (durationMs / 100 - milli) / (durationMs / 100));
        }

        @Override
        public void onFinish() {
            circleView.setProgress(0);
            playIcon.setImageResource(R.drawable.ic_play_sanjiao);
        }
    }

    private void showFollowed() {
        focusText.setText("");
        focusText.setTextColor(mContext.getResources().getColor(R.color.color_191A38_60));
        focusText.setBackgroundResource(R.drawable.shape_voice_card_focus_stroke_grey_1dp_half_bg);
        focusText.setVisibility(View.GONE);
    }

    private void showUnfollowed() {
        focusText.setText("");
        focusText.setTextColor(mContext.getResources().getColor(android.R.color.white));
        focusText.setBackgroundResource(R.drawable.shape_voice_card_focus_stroke_white_1dp_half_bg);
        focusText.setVisibility(View.VISIBLE);
    }

    private void startPlayback(VoiceCardBean bean, ImageView ivRotate, LottieAnimationView sanjiaoAnimationView, ImageView ivRotateBig, LottieAnimationView sanjiaoAnimationViews, RadiusImageView speangHeads, RotateAnimation rotateAnimation, RadiusImageView speangHead, RotateAnimation rotateAnimations, CountdownTimer timer) {
        if (timer.playIcon != null) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_PLAY_CLICK);
            bean.setPlay(true);
            timer.playIcon.setImageResource(R.mipmap.ic_trends_play);
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = timer;
            countdownTimer.start();
            if (!TextUtils.isEmpty(bean.getContentType())) {
                if ("1001".equals(bean.getContentType())) {
                    ivRotate.setRotation(30);
                    ivRotate.setPivotX(0);
                    ivRotate.setPivotY(0);
                    sanjiaoAnimationView.playAnimation();
                    speangHeads.clearAnimation();
                    speangHead.setAnimation(rotateAnimations);
                    speangHead.startAnimation(rotateAnimations);
                } else {
                    ivRotateBig.setRotation(30);
                    ivRotateBig.setPivotX(0);
                    ivRotateBig.setPivotY(0);
                    sanjiaoAnimationViews.playAnimation();
                    speangHead.clearAnimation();
                    speangHeads.setAnimation(rotateAnimation);
                    speangHeads.startAnimation(rotateAnimation);
                }
            }
            RecorderManager.getInstance().stopPlay();
            RecorderManager.getInstance().playFromNet(mContext, bean.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback(bean, ivRotate, sanjiaoAnimationView, ivRotateBig, sanjiaoAnimationViews, speangHeads, speangHead, timer);
                }
            });
        }
    }

    private void stopPlayback(VoiceCardBean bean, ImageView ivRotate, LottieAnimationView sanjiaoAnimationView, ImageView ivRotateBig, LottieAnimationView sanjiaoAnimationViews, RadiusImageView speangHeads, RadiusImageView speangHead, CountdownTimer timer) {
        bean.setPlay(false);
        timer.playIcon.setImageResource(R.drawable.ic_play_sanjiao);

        if (!TextUtils.isEmpty(bean.getContentType())) {
            if ("1001".equals(bean.getContentType())) {
                ivRotate.setRotation(0);
                ivRotate.setPivotX(0);
                ivRotate.setPivotY(0);
                sanjiaoAnimationView.pauseAnimation();
                speangHeads.clearAnimation();
                speangHead.clearAnimation();
            } else {
                ivRotateBig.setRotation(0);
                ivRotateBig.setPivotX(0);
                ivRotateBig.setPivotY(0);
                sanjiaoAnimationViews.pauseAnimation();
                speangHeads.clearAnimation();
                speangHead.clearAnimation();
            }
        }

        timer.cancel();
        timer.onFinish();
        RecorderManager.getInstance().stopPlay();
    }

    public void stopAll() {
        RecorderManager.getInstance().stopPlay();
    }

    public void releaseTimers() {
        if (handler != null && delayedStart != null) {
            handler.removeCallbacks(delayedStart);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.onFinish();
        }
    }

    /**
     * 关注 取消关注
     */
    private void toggleFollow(VoiceCardBean bean, TextView followView) {
        String jsonBody = ParamsBuilder.build(Pair.create("beUserCode", bean.getUser().getUserCode()),
                Pair.create("optType", bean.getUser().isFollow() ? "2" : "1")
        );

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonBody);
        HttpHelper.execute(mContext,
                EHttp.create(HttpApi.class).followOrUnFollow(body),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onFollowResult((Boolean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        if (bean.getUser().isFollow()) {
                            ToastUtils.show("");
                        } else {
                            ToastUtils.show("");
                        }
                    }

                    public void onFollowResult(Boolean result) {
                        focusText = followView;
                        if (result) {
                            bean.getUser().setFollow(true);
                            showFollowed();
                            ToastUtils.show("");
                        } else {
                            bean.getUser().setFollow(false);
                            showUnfollowed();
                            ToastUtils.show("取消关注成功");
                        }
                    }
                });
    }

    /**
     * 歌词纠错
     */
    private void submitCorrection(String code) {
        String jsonBody = ParamsBuilder.build(Pair.create("divCode", code));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonBody);
        HttpHelper.execute(mContext,
                EHttp.create(HttpApi.class).voiceCorrect(body),
                new ApiCallback<Object>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.show("感谢你的反馈，我们会尽快核实~");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.show("感谢你的反馈，我们会尽快核实~");
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void loadRelationUser(String userCode) {
        DataRequestUtils.getRelationShipUser(userCode, response -> onHeadClick(response));
    }

    /**
     * 头像点击
     */
    private void onHeadClick(String userCode) {
        openPersonalCenter(userCode);
    }

    /**
     * 打开个人中心页面
     *
     * @param userCode 个人中心用户userCode
     */
    private void openPersonalCenter(String userCode) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_OTHER_HEAD_ICON_CLICK
                .setExtension("other_user_id", userCode));
        PersonalCenterActivity.start(mContext, userCode);
    }
}
