/*
 * Shows one wish, passed in the launching Intent, with a paged list of replies to it, and lets the
 * user delete the wish. loadData and the load-more listener ask the presenter for pages;
 * showReplyPage appends each page and sets the has-more state; onDeleteResult reacts to a delete.
 * Replies render as text, a tappable image or a voice clip, and voice clips play through
 * RecorderManager with a countdown and a wave animation. currentVoiceItem tracks the clip that is
 * playing; starting another clip, rebinding or detaching its row, or the activity stopping all end
 * it through stopPlayback.
 */
package com.quatatec.get.wish.activity;

import app.chat.EventBus;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.im.R;
import com.common.im.model.previewimg.PreviewImageActivity;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.wish.bean.WishListInfo;
import com.quatatec.get.wish.bean.WishNotifyConfig;
import com.quatatec.get.wish.bean.WishNotifyInfo;
import com.quatatec.get.wish.presenter.WishDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import app.chat.BaseRecyclerAdapter;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.ImageLoader;
import app.chat.RecyclerViewHolder;
import app.chat.StatisticsUtils;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

/**
 * 心愿详情
 */

public class WishDetailActivity extends BaseAppActivity<WishDetailActivity, WishDetailPresenter> {
    /**
     * One-based page index of the last reply page requested; onLoadMore advances it before
     * checking it against totalPages.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Stays 1 until showReplyPage receives a non-empty result, so with no replies the list reports
     * no more pages.
     */
    private int totalPages = 1;
    private BaseRecyclerAdapter<WishNotifyInfo> adapter;
    private View moreButton;
    private XRecyclerView recyclerView;
    private WishListInfo wishInfo;
    /**
     * The single voice reply that is playing, or null; the adapter, the voice listener and onStop
     * all read and clear it.
     */
    private VoiceItemClickListener currentVoiceItem;


    @Override
    public void initVariable(Intent intent) {
        wishInfo = (WishListInfo) intent.getSerializableExtra("wishInfo");
        // The screen is closed without the extra, as every later step reads wishInfo's fields.
        if (wishInfo == null) {
            finish();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("心愿详情");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNoMoreText("没有更多回复了");
        TextView tvCreateTime = findViewById(com.quatatec.getting.R.id.tvCreateTime);
        TextView tvWishContent = findViewById(com.quatatec.getting.R.id.tvWishContent);

        tvWishContent.setText(wishInfo.wishReleaseContent);
        tvCreateTime.setText(TimeFormatter.format(wishInfo.createTime));
        moreButton = findViewById(com.quatatec.getting.R.id.ivMore);
    }

    @Override
    public void setListener() {
        recyclerView.setAutoLoadingEnabled(true);
        recyclerView.setOnLoadListener(new XRecyclerView.OnLoadListener() {

            @Override
            public void onLoadMore(XRecyclerView recyclerView) {
                // The page is incremented even when it passes totalPages; in that case no request
                // is made and the list is told nothing more remains.
                page++;
                if (page <= totalPages) {
                    mPresenter.loadWishFulfilList(page, pageSize, wishInfo.wishReleaseId);
                } else {
                    recyclerView.setHasMore(false);
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {


            // Kept as a field so the inner "删除" item listener can dismiss the menu; each tap on
            // the more button builds and replaces it.
            private ConfirmDialog deleteDialog;

            @Override
            public void onClick(View view) {

                deleteDialog = new ConfirmDialog.DialogBuilder(WishDetailActivity.this)
                        .addTextItem("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The menu closes before the second confirmation opens, so only
                                // the confirmation dialog stays on screen.
                                deleteDialog.dismiss();

                                //二次确认
                                ConfirmDialogBuilder.create(WishDetailActivity.this)
                                        .setButtons(mContext.getString(com.quatatec.getting.R.string.sure_delete), mContext.getString(com.quatatec.getting.R.string.i_think))
                                        .setMessage(mContext.getString(com.quatatec.getting.R.string.sure_delete_wish))
                                        .setOnConfirmListener(new ConfirmClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                // The outcome comes back through onDeleteResult.
                                                mPresenter.deleteWish(wishInfo.wishReleaseId);
                                            }
                                        }).show();

                            }
                        })
                        .build();

                deleteDialog.show();
            }
        });
    }

    @Override
    public void loadData() {

        // Requests the first page; its replies are appended through showReplyPage into the adapter
        // built below.
        mPresenter.loadWishFulfilList(page, pageSize, wishInfo.wishReleaseId);

        adapter = new BaseRecyclerAdapter<WishNotifyInfo>(this, com.quatatec.getting.R.layout.item_wish_reply) {

            @Override
            public void onViewDetachedFromWindow(RecyclerView.ViewHolder v) {
                super.onViewDetachedFromWindow(v);
                // A row scrolled off screen stops its playing clip, so audio never continues for a
                // row the user cannot see.
                if (currentVoiceItem != null && currentVoiceItem.matchesView(v.itemView)) {
                    //界面不可见时，停止音频播放
                    currentVoiceItem.stopPlayback(true);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View itemView) {
                return new RecyclerViewHolder(itemView);
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, WishNotifyInfo info, int position) {
                RecyclerViewHolder mHolder = (RecyclerViewHolder) holder;
                //创建时间
                TextView tvCreateTime = (TextView) mHolder.getView(com.quatatec.getting.R.id.tvCreateTime);
                //回复内容
                TextView tvReplyText = (TextView) mHolder.getView(com.quatatec.getting.R.id.tvReplyText);

                //头像
                ImageView ivAvatar = (ImageView) mHolder.getView(com.quatatec.getting.R.id.iv_avatar);
                //性别
                ImageView ivSex = (ImageView) mHolder.getView(com.quatatec.getting.R.id.iv_sex);
                //nick
                TextView tvNick = (TextView) mHolder.getView(com.quatatec.getting.R.id.tvNick);
                //图片回复
                ImageView ivReplyImg = (ImageView) mHolder.getView(com.quatatec.getting.R.id.ivReplyImg);
                //语音回复
                View layVoice = mHolder.getView(com.quatatec.getting.R.id.layVoice);
                //计时器
                TextView tvTimer = (TextView) mHolder.getView(com.quatatec.getting.R.id.tv_timer);
                //波动效果
                LottieAnimationView lavWave = (LottieAnimationView) mHolder.getView(com.quatatec.getting.R.id.lav_wave);

                // Holders are recycled, so this itemView may still belong to the listener of a
                // clip that is playing for an earlier reply; playback is stopped before the row
                // shows the new reply.
                if (currentVoiceItem != null && currentVoiceItem.matchesView(mHolder.itemView)) {
                    //itemView被系统重复利用，音频播放中，播放和波动效果停止
                    currentVoiceItem.stopPlayback(true);
                }

                tvCreateTime.setText(TimeFormatter.format(info.createTime));

                // The gender picks the placeholder avatar: 1 gives the male image, any other value
                // the female one.
                ImageLoader.load(info.userAvatar, ivAvatar, info.gender == 1 ? com.quatatec.getting.R.mipmap.ic_man : com.quatatec.getting.R.mipmap.ic_women);

                if (info.gender == 1) {
                    ivSex.setImageResource(com.quatatec.getting.R.drawable.icon_male_solid);
                } else {
                    ivSex.setImageResource(com.quatatec.getting.R.drawable.icon_female_solid);
                }
                tvNick.setText(info.nickname);

                // All three reply views are hidden first so a recycled row keeps none from its
                // previous reply; a type other than 1, 2 or 3 then shows no reply body.
                tvReplyText.setVisibility(View.GONE);
                ivReplyImg.setVisibility(View.GONE);
                layVoice.setVisibility(View.GONE);

                if (info.wishFulfilType == 1) {
                    //文字内容
                    tvReplyText.setVisibility(View.VISIBLE);
                    tvReplyText.setText(info.wishFulfilContent);
                } else if (info.wishFulfilType == 3) {
                    //图片回复
                    ivReplyImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadRound(info.wishFulfilContent, ivReplyImg, 4);
                    ivReplyImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview gets a one-item list holding the image URL, opened at
                            // index 0; an empty URL opens nothing.
                            if (!TextUtils.isEmpty(info.wishFulfilContent)) {
                                List<String> pathList = new ArrayList<>();
                                pathList.add(info.wishFulfilContent);
                                PreviewImageActivity.start(context, pathList, 0, false);
                            }
                        }
                    });
                } else if (info.wishFulfilType == 2) {
                    //语音回复
                    layVoice.setVisibility(View.VISIBLE);
                    int second = info.voiceDuration;
                    // Pads the duration to two digits after the zero_zero prefix: 7 gives "07", 12
                    // gives "12".
                    String timer = context.getString(com.quatatec.getting.R.string.zero_zero) + (second > 9 ? second : "0" + second);
                    tvTimer.setText(timer);

                    //停止波浪动画
                    if (lavWave.isAnimating()) {
                        // A recycled row may still carry a running wave animation from earlier
                        // playback.
                        lavWave.pauseAnimation();
                    }


                    // A listener is set only for a positive duration and a non-empty clip URL;
                    // otherwise it is cleared so a recycled row cannot play an earlier reply's
                    // clip.
                    if (second > 0 && !TextUtils.isEmpty(info.wishFulfilContent)) {
                        layVoice.setOnClickListener(new VoiceItemClickListener(mHolder.itemView, tvTimer, lavWave, info));
                    } else {
                        layVoice.setOnClickListener(null);
                    }
                }

                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection a toast is shown and no profile lookup is made.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show(context.getString(com.quatatec.getting.R.string.no_network));
                            return;
                        }

                        openUserProfileByCode(info.fulfilUserCode);
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void openUserProfileByCode(String userCode) {
        // The user code is resolved through a request, and the resulting code is passed to
        // openPersonalCenter in a callback.
        DataRequestUtils.getRelationShipUser(userCode, this::openPersonalCenter);
    }

    /**
     * 打开个人主页
     */
    private void openPersonalCenter(String comUserCode) {
        // The callback can arrive after the activity is gone, and no screen is started then.
        if (isDestroyed()) {
            //Activity已销毁
            return;
        }

        PersonalCenterActivity.start(mContext, comUserCode);
    }

    public void showReplyPage(WishNotifyConfig notifyConfig) {
        if (notifyConfig != null && notifyConfig.totalSize > 0) {
            //获取总页数
            totalPages = (notifyConfig.totalSize + pageSize - 1) / pageSize;
            adapter.addData(notifyConfig.data);
        }


        // With a null or empty result totalPages is unchanged, so page 1 against the initial value
        // of 1 turns loading off.
        if (page < totalPages) {
            recyclerView.setHasMore(true);
        } else {
            recyclerView.setHasMore(false);
        }

    }

    public void onDeleteResult(boolean result) {
        if (result) {
            // Posts the deleted wish id on the event bus under code 50001, then closes this
            // screen.
            EventBus.post(50001, wishInfo.wishReleaseId);
            finish();
        } else {
            ToastUtils.show("删除失败");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any clip, along with its animation and countdown.
        if (currentVoiceItem != null) {
            currentVoiceItem.stopPlayback(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return com.quatatec.getting.R.layout.activity_wish_detail;
    }


    /**
     * Playback state for one voice reply row. It holds the row's views so that the row can be
     * matched on rebind or detach and its timer and animation can be reset.
     */
    class VoiceItemClickListener implements View.OnClickListener {
        View itemView;
        WishNotifyInfo info;
        TextView durationText;
        private int remainingSeconds;
        LottieAnimationView waveAnimation;
        /**
         * True from a tap that starts playback until stopPlayback; a second tap while true stops
         * the clip.
         */
        public boolean isPlaying = false;

        private VoiceItemClickListener(View itemView, TextView durationText, LottieAnimationView waveAnimation, WishNotifyInfo info) {
            this.itemView = itemView;
            this.durationText = durationText;
            this.waveAnimation = waveAnimation;
            this.info = info;
            remainingSeconds = info.voiceDuration;
        }

        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(mContext.getString(com.quatatec.getting.R.string.no_network));
                return;
            }

            if (!isPlaying) {
                //播放
                if (currentVoiceItem != null) {
                    //停止上次播放
                    currentVoiceItem.stopPlayback(true);
                }
                currentVoiceItem = this;

                StatisticsUtils.reportClick(NormalStatisticsEvent.voice_click);
                isPlaying = true;
                waveAnimation.playAnimation();

                // Any audio still in RecorderManager is stopped before the new clip is fetched.
                RecorderManager.getInstance().stopPlay();
                RecorderManager.getInstance().playFromNet(mContext, info.wishFulfilContent, mediaPlayer -> {
                    onPlayerCompleted(mediaPlayer);
                }, new RecorderManager.OnStartListener() {
                    @Override
                    public void onStart() {
                        // The countdown starts only when playback actually begins, so network
                        // delay does not eat into the displayed seconds.
                        durationText.postDelayed(countdownTask, 1000L);
                    }
                });


            } else {
                //停止播放
                stopPlayback(true);
            }

        }

        private void onPlayerCompleted(MediaPlayer mediaPlayer) {
            // The player has already finished, so only the row state is reset and the player is
            // not stopped again.
            stopPlayback(false);
        }

        /**
         * Resets the row: clears currentVoiceItem, pauses the wave, stops the countdown and shows
         * the full duration again. stopPlayer is false only when the clip has ended on its own.
         */
        private void stopPlayback(boolean stopPlayer) {
            currentVoiceItem = null;
            isPlaying = false;
            if (waveAnimation.isAnimating()) {
                waveAnimation.pauseAnimation();
            }
            if (stopPlayer) {
                RecorderManager.getInstance().stopPlay();
            }

            // Without this the countdown would keep reposting itself indefinitely.
            durationText.removeCallbacks(countdownTask);
            remainingSeconds = info.voiceDuration;
            durationText.setText("00:" + (remainingSeconds > 9 ? remainingSeconds : "0" + remainingSeconds));
        }


        /**
         * Ticks once per second: with a 3-second clip it shows 02, 01, 00 and then keeps 00,
         * because the value is clamped at zero until stopPlayback removes it.
         */
        private Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds < 0) {
                    remainingSeconds = 0;
                }
                durationText.setText("00:" + (remainingSeconds > 9 ? remainingSeconds : "0" + remainingSeconds));
                durationText.postDelayed(this, 1000L);
            }
        };


        public boolean matchesView(View view) {
            // Compares identity, because one itemView is reused for different replies as the list
            // scrolls.
            return itemView == view;
        }
    }
}
