/*
 * Runs the main sing-along screen: a swipeable stack of voice cards loaded by the presenter, with
 * buttons to publish, open notices, chat with the top card's user or sing along with that card.
 * showCards gives each incoming card a rotating background and passes the same list to both
 * VoiceMainAdapter and the CardSwipeAdapter that wraps it. Swiping every card away calls loadData
 * for a new batch. Publishing, chatting and singing first fetch the account's forbidden status,
 * store it in shared preferences, and either show a blocking toast or continue. The code treats
 * adapter position 0 as the card on top, and every navigation first calls stopCurrentPlay to stop
 * that card's playback and animations.
 */
package com.quatatec.get.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.widget.cardswipelayout.CardLayoutManager;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.voice.adapter.VoiceMainAdapter;
import com.quatatec.get.voice.bean.VoiceCardBean;
import com.quatatec.get.voice.presenter.VoiceMainPresenter;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.AppContextHolder;
import app.chat.CardSwipeAdapter;
import app.chat.CardSwipeListener;
import app.chat.ClickUtils;
import app.chat.StatisticsUtils;
import app.chat.StringHelper;
import app.chat.ToastUtils;

@Route(path = "/voice/VoiceMainActivity")
public class VoiceMainActivity extends BaseAppActivity<VoiceMainActivity, VoiceMainPresenter> {

    /**
     * Five backgrounds that showCards hands out to incoming cards in turn. cardBgIndex is kept
     * between loads, so the cycle carries on from one batch to the next.
     */
    public static final int[] cardBgResIds = {R.drawable.voice_main_card_one, R.drawable.voice_main_card_two, R.drawable.voice_main_card_thr, R.drawable.voice_main_card_four, R.drawable.voice_main_card_five};
    /**
     * Index in cardBgResIds of the next background to assign, kept within 0 to 4.
     */
    private int cardBgIndex;
    @BindView(R.id.rv_voice_card)
    RecyclerView mRvVoiceCard;
    @BindView(R.id.ll_go_chat)
    LinearLayout mGoChat;
    @BindView(R.id.ll_go_sing)
    LinearLayout mGoSing;

    private VoiceMainAdapter adapter;
    private CardSwipeAdapter cardSwipeAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_voice_main_layout;
    }

    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.VOICE_CONTROL_PAGE_VIEW_PAGE;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("接唱");
        // Notice button: ignores rapid repeat clicks, reports the click, stops the top card's
        // playback, then opens VoiceNoticeActivity.
        addRightButton(R.drawable.ic_voice_notice , 24 , 24 , 10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_NOTICE_CLICK);
                stopCurrentPlay();
                startActivity(new Intent(VoiceMainActivity.this, VoiceNoticeActivity.class));
            }
        });
        // Publish button: fetches the forbidden status before VoicePublishActivity is opened.
        addRightButton(R.drawable.ic_voice_publish, 52, 24 , 12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_RELEASE_CLICK);
                HttpHelper.execute(VoiceMainActivity.this,
                        EHttp.create(HttpApi.class).isForbidden(),
                        new ApiCallback<ForbiddenBean>() {
                            @Override
                            public void onSuccess(ForbiddenBean data) {
                                handleForbidden(data);
                            }

                            @Override
                            public void onFailure(ApiException exception, String code, String msg) {
                                stopCurrentPlay();
                                startActivity(new Intent(VoiceMainActivity.this, VoicePublishActivity.class));
                            }

                            private void handleForbidden(ForbiddenBean data) {
                                if (data != null) {
                                    // Every status other than 0 is stored as forbidden under
                                    // "USER_IS_FORBIDDEN", including values the branches below let
                                    // through.
                                    SPUtils.setBoolean(AppContextHolder.getContext(), "USER_IS_FORBIDDEN", data.getForbiddenStatus() == 0 ? false
                                            : true);
                                    // A status of -1 shows the permanent-ban toast. A status of 1
                                    // shows the temporary-ban toast with the end time from the
                                    // response. Any other value, including 0, continues to the
                                    // publish screen.
                                    if (data.getForbiddenStatus() == -1) {
                                        ToastUtils.show("由于您的账号发布违规内容，被永久禁言");
                                    } else if (data.getForbiddenStatus() == 1) {
                                        ToastUtils.show("您的账号违反平台规则，暂时无法使用此功能，\n请在" + data.getForbiddenEndTime() + "后尝试。");
                                    } else {
                                        stopCurrentPlay();
                                        startActivity(new Intent(VoiceMainActivity.this, VoicePublishActivity.class));
                                    }
                                } else {
                                    stopCurrentPlay();
                                    startActivity(new Intent(VoiceMainActivity.this, VoicePublishActivity.class));
                                }
                            }
                        }
                );
            }
        });
        adapter = new VoiceMainAdapter();
        mRvVoiceCard.setItemAnimator(new DefaultItemAnimator());
        adapter.bindToRecyclerView(mRvVoiceCard);
        // The swipe adapter wraps the same VoiceMainAdapter, and showCards gives both the same
        // list, so the two are always updated together.
        cardSwipeAdapter = new CardSwipeAdapter<>(adapter);
        cardSwipeAdapter.setOnSwipeListener(new CardSwipeListener<VoiceCardBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                // Fades the card during a drag: a ratio of 1 or -1 gives alpha 0.8, and 0.5 gives
                // 0.9.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, VoiceCardBean item, int direction) {
                // Restores full opacity so the view does not keep the drag fade.
                viewHolder.itemView.setAlpha(1f);
                // Releases the adapter's timers, then resets the animation view at position 0 for
                // the card's content type. "1001" uses lav_music, any other non-empty type uses
                // lav_music_big, and an empty type skips this step.
                adapter.releaseTimers();
                if (!TextUtils.isEmpty(item.getContentType())) {
                    if ("1001".equals(item.getContentType())) {
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) adapter.getViewByPosition(0 , R.id.lav_music);
                        if (lottieAnimationView != null) {
                            lottieAnimationView.cancelAnimation();
                        }
                        clearSpeakAnimation();
                    } else {
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) adapter.getViewByPosition(0 , R.id.lav_music_big);
                        if (lottieAnimationView != null) {
                            lottieAnimationView.cancelAnimation();
                        }
                        clearSpeakAnimation();
                    }
                }
            }

            @Override
            public void onSwipedAll() {
                // Once the stack is empty, playback and timers are stopped before loadData fetches
                // a new batch.
                adapter.stopAll();
                adapter.releaseTimers();
                loadData();
            }
        });
        // The helper handles swipe gestures through cardSwipeAdapter and is shared with
        // CardLayoutManager, which lays out the stack. The layout manager is set on the list
        // before the helper is attached.
        ItemTouchHelper cardSwipeHelper = new ItemTouchHelper(cardSwipeAdapter);

        CardLayoutManager cardLayoutManager = new CardLayoutManager(mRvVoiceCard, cardSwipeHelper);

        mRvVoiceCard.setLayoutManager(cardLayoutManager);
        cardSwipeHelper.attachToRecyclerView(mRvVoiceCard);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        // Requests a new batch of cards from the presenter for this screen.
        mPresenter.loadVoiceMainList(this);
    }

    @OnClick({R.id.ll_go_chat, R.id.ll_go_sing})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any check or request is made.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_go_chat:
                // Acts only when a card is on top and that card has a user; otherwise the click
                // does nothing.
                if (adapter != null && adapter.getData().size() > 0) {
                    VoiceCardBean voiceCardBean = adapter.getData().get(0);
                    if (voiceCardBean.getUser() != null) {
                        // Reports the click with the top card's user code attached as
                        // "other_user_id".
                        StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_WANT_CHAT_CLICK.setExtension("other_user_id", voiceCardBean.getUser().getUserCode()));
                        HttpHelper.execute(this,
                                EHttp.create(HttpApi.class).isForbidden(),
                                new ApiCallback<ForbiddenBean>() {
                                    @Override
                                    public void onSuccess(ForbiddenBean data) {
                                        handleForbidden(data);
                                    }

                                    @Override
                                    public void onFailure(ApiException exception, String code, String msg) {
                                        openChatOrSing(voiceCardBean , 0);
                                    }

                                    private void handleForbidden(ForbiddenBean data) {
                                        if (data != null) {
                                            SPUtils.setBoolean(AppContextHolder.getContext(), "USER_IS_FORBIDDEN", data.getForbiddenStatus() == 0 ? false
                                                    : true);
                                            // Same status rules as the publish button: -1 and 1
                                            // block with a toast, while any other value or a null
                                            // body opens the chat.
                                            if (data.getForbiddenStatus() == -1) {
                                                ToastUtils.show("由于您的账号发布违规内容，被永久禁言");
                                            } else if (data.getForbiddenStatus() == 1) {
                                                ToastUtils.show("您的账号违反平台规则，暂时无法使用此功能，\n请在" + data.getForbiddenEndTime() + "后尝试。");
                                            } else {
                                                openChatOrSing(voiceCardBean , 0);
                                            }
                                        } else {
                                            openChatOrSing(voiceCardBean , 0);
                                        }
                                    }
                                }
                        );
                    }
                }
                break;
            case R.id.ll_go_sing:
                if (adapter != null && adapter.getData().size() > 0) {
                    VoiceCardBean voiceCardBean = adapter.getData().get(0);
                    if (voiceCardBean.getUser() != null) {
                        // Same flow as the chat button, except that it ends in openChatOrSing with
                        // type 1.
                        StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_WANT_SING_CLICK.setExtension("other_user_id", voiceCardBean.getUser().getUserCode()));
                        HttpHelper.execute(this,
                                EHttp.create(HttpApi.class).isForbidden(),
                                new ApiCallback<ForbiddenBean>() {
                                    @Override
                                    public void onSuccess(ForbiddenBean data) {
                                        handleForbidden(data);
                                    }

                                    @Override
                                    public void onFailure(ApiException exception, String code, String msg) {
                                        // A failed status request still opens the sing screen.
                                        openChatOrSing(voiceCardBean , 1);
                                    }

                                    private void handleForbidden(ForbiddenBean data) {
                                        if (data != null) {
                                            SPUtils.setBoolean(AppContextHolder.getContext(), "USER_IS_FORBIDDEN", data.getForbiddenStatus() == 0 ? false
                                                    : true);
                                            if (data.getForbiddenStatus() == -1) {
                                                ToastUtils.show("由于您的账号发布违规内容，被永久禁言");
                                            } else if (data.getForbiddenStatus() == 1) {
                                                ToastUtils.show("您的账号违反平台规则，暂时无法使用此功能，\n请在" + data.getForbiddenEndTime() + "后尝试。");
                                            } else {
                                                openChatOrSing(voiceCardBean , 1);
                                            }
                                        } else {
                                            openChatOrSing(voiceCardBean , 1);
                                        }
                                    }
                                }
                        );
                    }
                }
                break;
        }
    }

    /**
     * Stops the top card's playback first. Type 0 opens a chat with the card's user through
     * ChatActivity.startWithType. Any other type opens KeepVoiceActivity with a slide-in from the
     * bottom. Both callers check that getUser is non-null before calling.
     */
    public void openChatOrSing(VoiceCardBean voiceCardBean , int type) {
        stopCurrentPlay();
        if (type == 0) {
            ChatActivity.startWithType(mContext, voiceCardBean.getUser().getUserCode(), voiceCardBean.getUser().getNickname() , 2);
        } else {
            Intent voiceIntent = new Intent(mContext, KeepVoiceActivity.class);
            // Passes the background that showCards assigned, together with the card's divCode.
            voiceIntent.putExtra("CARD_BG_RES", voiceCardBean.getCardBg());
            voiceIntent.putExtra("leadContentCode", voiceCardBean.getDivCode());
            mContext.startActivity(voiceIntent);
            ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    public void showCards(List<VoiceCardBean> data) {
        if (data != null && data.size() > 0) {
            // Example: with cardBgIndex at 3 and four cards, the cards get backgrounds 3, 4, 0 and
            // 1, and the index ends at 2.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setCardBg(cardBgResIds[cardBgIndex]);
                cardBgIndex = cardBgIndex + 1;
                // Wraps to the start after the fifth entry.
                if (cardBgIndex > 4) {
                    cardBgIndex = 0;
                }
            }
            showContentView();
            // Both adapters receive the same list object, which keeps the swipe handling and the
            // rendering in step.
            cardSwipeAdapter.setData(data);
            adapter.setNewData(data);
        } else {
            // An empty or null batch shows the empty view but leaves the adapter's current data
            // unchanged.
            setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
            showEmptyView();
        }
    }

    /**
     * Shows the same empty view as an empty batch in showCards, without touching the card data.
     */
    public void showEmptyState() {
        setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
        showEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's timers and the shared player, so neither outlives the screen.
        adapter.releaseTimers();
        RecorderManager.getInstance().releasePlayer();
    }

    // 停止首张卡片的播放并复位播放相关的视图
    private void stopCurrentPlay() {
        // Does nothing when no card is shown; every step below works on position 0.
        if (adapter != null && adapter.getData().size() > 0) {
            try {
                // Each view looked up by position is null-checked, because the top card's holder
                // may not be available.
                ImageView ivPlay = (ImageView) adapter.getViewByPosition(0, R.id.iv_trends_play);
                if (ivPlay != null) {
                    ivPlay.setImageResource(R.drawable.ic_play_sanjiao);
                }
                VoiceCardBean voiceCardBean = adapter.getData().get(0);
                if (!TextUtils.isEmpty(voiceCardBean.getContentType())) {
                    // The content type picks which animation view is reset, with the same split as
                    // in onSwiped.
                    if ("1001".equals(voiceCardBean.getContentType())) {
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) adapter.getViewByPosition(0, R.id.lav_music);
                        if (lottieAnimationView != null) {
                            lottieAnimationView.pauseAnimation();
                        }
                        clearSpeakAnimation();
                    } else {
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) adapter.getViewByPosition(0, R.id.lav_music_big);
                        if (lottieAnimationView != null) {
                            lottieAnimationView.pauseAnimation();
                        }
                        clearSpeakAnimation();
                    }
                }
                // Marks the top card's data as not playing, then stops all playback and releases
                // the timers in the adapter.
                adapter.getData().get(0).setPlay(false);
                adapter.stopAll();
                adapter.releaseTimers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears running view animations on both head images of the top card; either image may be
     * absent.
     */
    private void clearSpeakAnimation() {
        RadiusImageView ivHeadPlay = (RadiusImageView) adapter.getViewByPosition(0, R.id.iv_center_head_speak);
        if (ivHeadPlay != null) {
            ivHeadPlay.clearAnimation();
        }
        RadiusImageView ivHead = (RadiusImageView) adapter.getViewByPosition(0 , R.id.iv_center_head);
        if (ivHead != null) {
            ivHead.clearAnimation();
        }
    }
}
