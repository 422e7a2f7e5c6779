/*
 * Provides the live room's bottom chat bar: a tap target that opens a floating input dialog, a row
 * of hot-word chips, gift, red-packet, news and more buttons, and a mute notice. The host must
 * call setFragmentManager before anything looks up the "input" fragment, and set roomId and
 * sourcePage before events are reported. A global-layout listener spots the soft keyboard, and
 * showkeyboard then animates this view's bottom margin to sit above it, hiding the chips and
 * buttons while it is shown. Results and clicks go to the presenter or out as EventBus codes. The
 * instance registers on EventBus in init, and the host has to call unregisterEventBus to release
 * it.
 */
package com.quatatec.get.live.widget;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.get.live.liveim.view.FloatingInputView;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.live.util.WrapContentLinearLayoutManager;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.ChatRoomContracts;
import app.chat.ChatRoomMoreDialog;
import app.chat.CueWordsAdapter;
import app.chat.DrawableUtils;
import app.chat.EventMessage;
import app.chat.PageEventReporter;
import app.chat.Router;
import app.chat.UserSession;
import app.chat.LoginSession;

/**
 * 描述 : 直播间输入框
 */
public class LiveInputView extends RelativeLayout implements ChatRoomContracts.ChatRoomView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.img_news)
    ImageView img_news;
    @BindView(R.id.iv_send_red_p)
    ImageView ivSendRedP;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_shut_up_time)
    TextView tvShutUpTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;
    @BindView(R.id.rl_down_input)
    RelativeLayout rlDownInput;
    @BindView(R.id.rl_close_reminder)
    RelativeLayout rlCloseReminder;
    @BindView(R.id.img_close_reminder)
    ImageView imgCloseReminder;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.iv_more_chat_msg_view)
    View mMoreMsgView;
    @BindView(R.id.live_news_msg_view)
    View mLiveNewsMsgView;
    private CueWordsAdapter adapter;
    /**
     * The same list object is handed to the adapter and to each floating input dialog, so clearing
     * or refilling it changes what they see.
     */
    private ArrayList<String> hotWordTexts = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private ChatRoomContracts.ChatView presenter;
    /**
     * The most recently created dialog, used only to push medal updates. Every other path finds
     * the dialog again by its "input" tag.
     */
    private FloatingInputView floatingInputView;
    private String sourcePage;
    /**
     * The keyboard state from the last layout pass, so the layout listener reacts only when the
     * state changes.
     */
    private boolean keyboardShowing;
    int keyboardHeight;
    /**
     * True while a margin animation runs. It is set at start and cleared in onAnimationEnd, and
     * showkeyboard reads it to decide whether to wait.
     */
    private boolean animating;
    private CurrentMedalInfo medalInfo;
    List<LiveHotWordsBean> hotWords;
    boolean hintVisible = false;
    private boolean bubbleEnabled;
    private String roomId;
    private ChatRoomMoreDialog moreDialog;
    private boolean firstRecharge;

    public LiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public void setImChatContract(ChatRoomContracts.ChatView contract) {
        this.presenter = contract;
    }


    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.view_live_input_message, this);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);

        // Chat bubbles start enabled only for users above level 3. Event 60131 can later change
        // this.
        if (LoginSession.getLevel() > 3) {
            bubbleEnabled = true;
        }

        initHotWords();

        // A stored status of 0, which is also the default when the key is missing, keeps the
        // more-message view INVISIBLE, so it still takes up its layout space.
        if (SPUtils.getInt(getContext(), "live_room_task_point_status", 0) == 0) {
            mMoreMsgView.setVisibility(View.INVISIBLE);
        } else {
            mMoreMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires fragmentManager to be set. Any existing "input" dialog is removed in the same
     * transaction that shows the new one, so only one tagged instance exists at a time.
     */
    public void showFloatingInput(boolean showEmotion) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        DialogFragment prev = (DialogFragment) fragmentManager.findFragmentByTag("input");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // The hint depends on whether a medal is present and being worn.
        String hint = (medalInfo != null && medalInfo.isIsWear()) ? "我是铁粉我骄傲" : "和主播说点什么吧~";
        // The current text of tvContent is passed in as the draft, so text set through
        // setInputContent carries back into a newly opened dialog.
        floatingInputView = FloatingInputView.newInstance(hotWordTexts, tvContent.getText().toString(), hint, true, true, showEmotion, true, false, bubbleEnabled);
        floatingInputView.setRoomInfo(roomId, 1, sourcePage);
        floatingInputView.setHotWords(hotWords);
        floatingInputView.setChatListener(presenter);
        floatingInputView.setInputController(LiveInputView.this);

        if (medalInfo != null) {
            floatingInputView.setMedalInfo(medalInfo);
        }

        floatingInputView.show(ft, "input");
    }

    private void initHotWords() {
        adapter = new CueWordsAdapter();
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Chip taps go to onHotWordClick with the tapped adapter position.
        adapter.setOnItemClickListener((cueWordsAdapter, v, p) -> onHotWordClick(cueWordsAdapter, v, p));

        imgCloseReminder.setOnClickListener(v -> onCloseReminderClick(v));
    }

    /**
     * The position p indexes both hotWords and hotWordTexts. If hotWords is null or shorter than
     * p, get throws before the send, and the catch ends the click with nothing sent.
     */
    private void onHotWordClick(CueWordsAdapter cueWordsAdapter, View v, int p) {
        try {
            PageEventReporter.reportPageEventWithMap("live_room_chat_hotWords_click", "聊天热词点击", sourcePage, "live_room_page",
                    NSMap.create()
                            .put("content_position_id", "" + p)
                            .put("content_id", "" + hotWords.get(p).id)
                            .put("content_title", "" + hotWords.get(p).content)
                            .put("room_id", "" + roomId)
                            .get());
            // The message is sent only when p is within hotWordTexts and the entry is non-empty,
            // for example p = 2 needs a list of at least three items.
            if (hotWordTexts.size() > 0 && p < hotWordTexts.size() && !TextUtils.isEmpty(hotWordTexts.get(p))) {
                presenter.sendChatMessage(hotWordTexts.get(p), false);
            }
        } catch (Exception e) {

        }
    }

    private void onCloseReminderClick(View v) {
        mRecyclerView.setVisibility(View.GONE);
        rlCloseReminder.setVisibility(View.GONE);
        hotWordTexts.clear();
        PageEventReporter.reportPageEventWithMap("live_room_hot_words_close_click", "热词关闭", sourcePage, "live_room_page",
                NSMap.create()
                        .put("room_id", "" + roomId)
                        .get());
    }

    /**
     * Unlike the close-button path, this also hands the emptied list to the adapter and sends no
     * report.
     */
    @Override
    public void closeHotWords() {
        mRecyclerView.setVisibility(View.GONE);
        rlCloseReminder.setVisibility(View.GONE);
        hotWordTexts.clear();
        adapter.setItems(hotWordTexts);
    }

    @Override
    public void addLiveHotWords(List<LiveHotWordsBean> liveHotWordsBean) {
        this.hotWords = liveHotWordsBean;
        hotWordTexts.clear();
        if (liveHotWordsBean != null && liveHotWordsBean.size() > 0) {
            for (LiveHotWordsBean bean : liveHotWordsBean) {
                hotWordTexts.add(bean.content);
            }
        }
        adapter.setItems(hotWordTexts);
        // While the input dialog is visible the chips stay hidden, and the keyboard-hide path in
        // applyKeyboardState restores them from the same list size. fragmentManager must already
        // be set for this check.
        if (!isShowkeyBoard()) {
            mRecyclerView.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
            rlCloseReminder.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean isShowkeyBoard() {
        Fragment inputFragment = fragmentManager.findFragmentByTag("input");
        return inputFragment != null && inputFragment.isVisible();
    }

    public FloatingInputView getFloatingInputView() {
        return (FloatingInputView) fragmentManager.findFragmentByTag("input");
    }

    public void observeKeyboard(final View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardLayoutChanged(rootView));
    }

    /**
     * Example: a root height of 2000 with a visible frame of 1400 gives a ratio of 0.7, which is
     * below 0.8, so the keyboard counts as shown and keyboardHeight becomes 600.
     */
    private void onKeyboardLayoutChanged(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int screenHeight = rootView.getHeight();
        keyboardHeight = screenHeight - visibleHeight;
        boolean keyboardShown = (double) visibleHeight / (double) screenHeight < 0.8;

        if (keyboardShown == keyboardShowing) {
            return;
        }

        if (keyboardShown) {
            FloatingInputView inputView = getFloatingInputView();
            // The bar is lifted only when the dialog exists, is visible and has been laid out with
            // a positive height.
            if (null != inputView && inputView.getRootHeight() > 0 && inputView.isVisible()) {
                showkeyboard(keyboardHeight, true, true);
            }
        } else {
            if (getFloatingInputView() != null) {
                getFloatingInputView().dismissIfIdle();
            }
        }

        keyboardShowing = keyboardShown;
    }

    /**
     * medalInfo must not be null, because bubbleModel is read from it right away.
     */
    public void setMedalInfo(CurrentMedalInfo medalInfo) {
        this.medalInfo = medalInfo;
        // For model 1 with a user above level 3 and bubbles enabled, the bean is switched to model
        // 3 and bubble model 1 is stored. Otherwise the stored bubble color is reset to 0. Model 2
        // stores the medal's own color, and any other model stores nothing.
        if (medalInfo.bubbleModel == 1) {
            if (LoginSession.getLevel() > 3 && bubbleEnabled) {
                medalInfo.bubbleModel = 3;
                UserSession.setBubbleModel(1);
            } else {
                UserSession.setBubbleColor(0);
            }
        } else if (medalInfo.bubbleModel == 2) {
            UserSession.setBubbleColor(this.medalInfo.bubbleColor);
        }

        if (floatingInputView != null) {
            floatingInputView.setMedalInfo(this.medalInfo);
        }
    }

    /**
     * Animates this view's bottom margin over 150 ms. The hide branch animates from 0 to 0, so the
     * margin drops to zero at once, but onAnimationEnd still reports the focus change to the
     * presenter.
     */
    private void animateInputHeight(final boolean show, int toHeight) {
        animating = true;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();

        ValueAnimator valueAnimator;

        if (show) {
            valueAnimator = ValueAnimator.ofInt(0, toHeight);
            valueAnimator.setDuration(150);
        } else {
            valueAnimator = ValueAnimator.ofInt(0, 0);
            valueAnimator.setDuration(150);
        }

        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(animation -> applyAnimatedMargin(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.inputFocus(show);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * The margin is set on the same LayoutParams object and reassigned on each frame so that a
     * relayout is requested.
     */
    private void applyAnimatedMargin(LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.setMargins(0, 0, 0, (Integer) animation.getAnimatedValue());
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void clear(String message) {
        if (getFloatingInputView() != null) {
            getFloatingInputView().clearInputIfMatches(message);
        }
    }

    @Override
    public void setInputContent(CharSequence cs) {
        tvContent.setText(cs);
    }

    @Override
    public void showkeyboard(int keyboardHeight, boolean isShow, boolean title) {
        // A 200 ms delay lets a running 150 ms margin animation finish before a new one starts.
        Handler hanlder = new Handler();
        hanlder.postDelayed(() -> applyKeyboardState(isShow, keyboardHeight, title), animating ? 200 : 0);
    }

    private void applyKeyboardState(boolean isShow, int keyboardHeight, boolean title) {
        if (isShow) {
            if (getFloatingInputView() != null) {
                // The lift is the keyboard height plus the dialog's height, minus the status bar
                // when title is set. For example 600 + 150 − 60 gives 690.
                keyboardHeight += getFloatingInputView().getRootHeight();
            }
            keyboardHeight = title ? keyboardHeight - UIUtil.getStatusBarHeight(context) : keyboardHeight;
            rlDownInput.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            rlCloseReminder.setVisibility(View.GONE);
            animateInputHeight(true, keyboardHeight);

        } else {
            // On hide, the button bar returns, and chips come back only if hot-word texts remain.
            int placeHeight = 0;
            animateInputHeight(false, placeHeight);
            rlDownInput.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
            rlCloseReminder.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the bottom margin right away, with no animation. For example a medalHeight of 100 with
     * a dialog height of 150 gives a margin of 250.
     */
    public void setMedalHeight(int medalHeight) {
        if (getFloatingInputView() != null) {
            medalHeight += getFloatingInputView().getRootHeight();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, medalHeight);
        this.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_content, R.id.iv_more, R.id.iv_send_red_p, R.id.img_gift, R.id.img_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The click is reported whether or not the user is logged in. Only a logged-in user
            // gets the input dialog.
            case R.id.tv_content:
                if (LoginSession.isLoggedIn()) {
                    showFloatingInput(false);
                } else {
                    gotoLogin();
                }
                PageEventReporter.reportPageEventWithMap("live_room_chat_input_click", "聊天输入框点击", sourcePage, "live_room_page",
                        NSMap.create()
                                .put("room_id", "" + roomId)
                                .get());
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.iv_send_red_p:
                // These buttons post code 60105 with a different value each: the red packet sends
                // 4 after a first-recharge change and 1 otherwise, the gift sends 0, and news
                // sends 3.
                if (LoginSession.getCurrentUser() != null) {
                    if(firstRecharge){
                        EventBus.post(60105, 4);
                    }else {
                        EventBus.post(60105, 1);
                    }

                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_gift:
                if (LoginSession.getCurrentUser() != null) {
                    EventBus.post(60105, 0);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_news:
                if (LoginSession.getCurrentUser() != null) {
                    EventBus.post(60105, 3);
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    private void gotoLogin() {
        Router.navigate(context, "/login/LoginActivity", null, null, -1);
    }

    /**
     * One dialog is created lazily and reused, and show is skipped while it is already open.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new ChatRoomMoreDialog(context);
        }
        if (!moreDialog.isShowing()) {
            moreDialog.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch event, so a scrolling parent never takes over a gesture that starts
        // inside this bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showKeyborad() {
        showFloatingInput(false);
    }

    @Override
    public void updateBanState(int status, String expireTime) {
        if (status == 0)//未被禁言
        {
            tvContent.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvShutUpTime.setVisibility(View.GONE);
        } else if (status == 1)//被禁言
        {
            tvContent.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvShutUpTime.setVisibility(View.VISIBLE);
            tvShutUpTime.setText("你已经被禁言到" + expireTime);
        } else if (status == 2)//永久禁言
        {
            tvContent.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvShutUpTime.setVisibility(View.VISIBLE);
            tvShutUpTime.setText("你已经被永久禁言");
        }
    }

    public void setLiveNewsMsgVisible(boolean visible) {
        mLiveNewsMsgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMetalClose(EventMessage eventMessage) {
        if (eventMessage != null) {
            int eventId = eventMessage.getCode();
            if (eventId == 60133) {
                if (getFloatingInputView() != null) {
                    getFloatingInputView().dismissIfVisible();
                }

                // Code 60133 replaces any visible dialog with a new one that opens on the emotion
                // panel. 60132 only dismisses it, and 60131 expects Boolean data.
                showFloatingInput(true);
            } else if (eventId == 60132) {
                if (getFloatingInputView() != null) {
                    getFloatingInputView().dismissIfVisible();
                }
            } else if (eventId == 60131) {
                bubbleEnabled = (Boolean) eventMessage.getData();
            }
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * The check runs 200 ms later and touches the view only when its state actually has to change.
     * Hiding uses INVISIBLE, as init does.
     */
    public void setMoreMsgViewVisibity(final int visibility) {
        if (mMoreMsgView != null) {
            mMoreMsgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // a non-zero value shows the view, zero hides it
                    if (visibility != 0 && mMoreMsgView.getVisibility() != View.VISIBLE) {
                        mMoreMsgView.setVisibility(View.VISIBLE);
                    } else if (visibility == 0 && mMoreMsgView.getVisibility() == View.VISIBLE) {
                        mMoreMsgView.setVisibility(View.INVISIBLE);
                    }
                }
            }, 200);
        }
    }

    /**
     * Besides swapping the icon, the flag changes the value the red-packet button posts.
     */
    public void setFirstRechargeChange(boolean isFirst) {
        firstRecharge = isFirst;
        if (firstRecharge) {
            showFirstRechargeIcon();
        } else {
            showRedPacketIcon();
        }
    }

    public void showFirstRechargeIcon() {
        ivSendRedP.setBackground(null);
        ivSendRedP.setPadding(0, 0, 0, 0);
        ivSendRedP.setImageResource(R.mipmap.icon_first_recharge);
    }

    public void showRedPacketIcon() {
        // Padding of 8 dp and a corner radius of 25 dp are converted to pixels.
        // showFirstRechargeIcon clears both the background and the padding, so the two icon states
        // can be switched in either order.
        int padding = UIUtil.dip2px(context, 8);
        int radius = UIUtil.dip2px(context, 25);
        Drawable backgroundGradientDrawable = DrawableUtils.createSolidRoundedDrawable("#14FFFFFF", radius);
        ivSendRedP.setBackground(backgroundGradientDrawable);
        ivSendRedP.setPadding(padding, padding, padding, padding);
        ivSendRedP.setImageResource(R.mipmap.icon_live_red_pak);
    }
}
