/*
 * Builds a chat room's bottom bar: a hot-word strip, the chat input dialog, the room buttons, and
 * the mic, first-recharge and red-dot indicators. The host must call setFragmentManager,
 * setRoomInfo, setSourcePage and setDecorView before the related actions, because most paths read
 * the room bean, the fragment manager or the source page. The host must also call onDestroy to
 * balance the EventBus registration made during construction. Button taps go through
 * onViewClicked, which opens dialogs, posts numeric EventBus codes or calls back through the
 * BanSpeakView contract. Mic and voice changes reach MediaEngine through updateMicStatus,
 * updateMicView and updateVoiceView. The mic state and the room's link and mic modes then decide,
 * through showFirstRecharge, whether the private-message button shows itself or a first-recharge
 * badge, and the button's tag steers which red dots appear.
 */
package com.quatatec.get.chatroom.view;

import app.chat.Logger;
import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.graphics.Rect;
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

import com.quatatec.get.chatroom.fragment.EmojiPackageFragment;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.widget.ChatRoomMorePopupView;
import com.quatatec.get.live.liveim.view.FloatingInputView;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.live.util.WrapContentLinearLayoutManager;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.AudioMixState;
import app.chat.ChatRoomContracts;
import app.chat.CueWordsAdapter;
import app.chat.EventMessage;
import app.chat.PageEventReporter;
import app.chat.PopupManager;
import app.chat.Router;
import app.chat.ToastUtils;
import app.chat.LoginSession;
import app.chat.UserSession;

/**
 * 聊天室：底部View：加喇叭状态显示、连麦状态显示
 */
public class ChatRoomBottomView extends RelativeLayout implements ChatRoomContracts.SpeakView {

    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.img_private_message)
    ImageView imgPrivateMessage;
    @BindView(R.id.iv_more_msg_view)
    View mIVMoreMsgView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_down_input)
    LinearLayout rlDownInput;
    @BindView(R.id.img_input)
    ImageView img_input;
    @BindView(R.id.live_news_msg_view)
    View mLiveNewsMsgView;
    @BindView(R.id.iv_mic)
    ImageView ivMicSwitch;
    @BindView(R.id.iv_voice)
    ImageView ivVoiceSwitch;
    @BindView(R.id.iv_up_mic)
    ImageView ivUpMic;
    @BindView(R.id.tv_mic_total)
    TextView tvMicTotal;
    @BindView(R.id.iv_expression)
    ImageView ivExpression;
    @BindView(R.id.img_close_reminder)
    ImageView imgCloseReminder;
    @BindView(R.id.rl_close_reminder)
    RelativeLayout rlCloseReminder;
    @BindView(R.id.iv_first_recharge_right)
    ImageView ivRightFirstRecharge;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;

    private Context mContext;
    private FragmentManager mFragmentManager;
    private CueWordsAdapter cueWordsAdapter;
    /**
     * Display strings of the current hot words, in the same order as hotWordslistBase so that one
     * click position indexes both lists.
     */
    private ArrayList<String> hotWordslist = new ArrayList<>();
    /**
     * Last list passed to addLiveHotWords, kept even when the throttle skips the display refresh;
     * used for click ids and handed to each new input dialog.
     */
    List<LiveHotWordsBean> hotWordslistBase;
    private FloatingInputView newFragment;
    /**
     * Draft text reported back by the input dialog through setInputContent; it seeds the next
     * dialog built by showInput, so a reopened dialog keeps unsent text.
     */
    private CharSequence mContent = "";
    private CurrentMedalInfo mCurrentMedalInfo;
    /**
     * True when the user's level is above 3 or when an event with code 60131 carried true; passed
     * into each new FloatingInputView.
     */
    private boolean nobleBubble;
    private CRBean mCRBean;
    private ChatRoomContracts.BanSpeakView mContract;
    private View decorView;
    /**
     * Time in ms of the last emoji panel open that asked for fresh data; it starts at 0, so the
     * first open always asks.
     */
    private long queryEmojiTime;

    /**
     * Set by setFirstRechargeStatus; while it is false, showFirstRecharge leaves the
     * private-message button untouched.
     */
    private boolean showFirstRecharge;
    /**
     * Message red-dot flag from showNewsMessageRedPoint; whether the dot shows on the private
     * button or the more button depends on that button's tag.
     */
    private boolean mMessagePointShow;
    /**
     * Task red-dot flag for the more button, set by setMoreMsgViewVisibity.
     */
    private boolean mTaskPointShow;
    private String sourcePage;
    private int mBanVoice;//1:禁麦,0不禁麦
    private boolean mScreenSpeak;//false 禁言
    private int mMicState = 0;//初始化是无麦时状态

    public ChatRoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Registration happens per instance; onMetalClose and onMetalSelect then receive every
        // EventMessage and filter it by code.
        EventBus.getDefault().register(this);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_chat_room_bottom, this);
        ButterKnife.bind(this, mView);
        // A level above 3 enables the noble bubble and records high-level flag 1 in UserSession;
        // other users get the flag reset to 0, and nobleBubble stays false on a fresh view.
        if (LoginSession.getLevel() > 3) {
            nobleBubble = true;
            UserSession.setHighLevelFlag(1);
        } else {
            UserSession.setHighLevelFlag(0);
        }
        // The mic switch starts selected; updateMicView passes this selected flag to
        // muteLocalAudioStream.
        ivMicSwitch.setSelected(true);

        initHotWords();
    }

    @Override
    public void setImChatContract(ChatRoomContracts.BanSpeakView contract) {
        this.mContract = contract;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    /**
     * 打开聊天输入弹窗
     */
    public void showInput() {
        // Any earlier "input" dialog is removed in the same transaction, so at most one dialog
        // with that tag exists; mFragmentManager and mCRBean must already be set or this throws.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment prev = mFragmentManager.findFragmentByTag("input");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Each open builds a fresh dialog from the current hot words, saved draft and nobleBubble,
        // and keeps it in newFragment so setMedalInfo can update it later.
        newFragment = FloatingInputView.newInstance(hotWordslist, mContent.toString(),
                "", true, true,
                false, false, false, nobleBubble);
        newFragment.setHotWords(hotWordslistBase);
        newFragment.setInputController(this);
        newFragment.setChatListener(mContract);
        newFragment.setRoomInfo(mCRBean.roomId, 2, sourcePage);
        if (mCurrentMedalInfo != null) {
            newFragment.setMedalInfo(mCurrentMedalInfo);
        }
        // show can throw, for example once the host's state is saved; the exception is only
        // printed and no dialog appears.
        try {
            newFragment.show(ft, "input");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays hot words out as a horizontal strip and wires the item click and the close button; init
     * calls it once, after binding.
     */
    private void initHotWords() {
        cueWordsAdapter = new CueWordsAdapter();
        WrapContentLinearLayoutManager mLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(cueWordsAdapter);
        cueWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click is reported before anything is sent; content_id falls back to "" when
            // hotWordslistBase is null or shorter than the display list, and any exception is
            // swallowed.
            try {
                PageEventReporter.reportPageEventWithMap("party_room_chat_hotWords_click", "聊天热词点击", sourcePage,
                        "party_room_page", NSMap.create().put("room_id", mCRBean.roomId + "")
                                .put("content_position_id", position + "")
                                .put("content_id", (hotWordslistBase != null && position < hotWordslistBase.size() ? hotWordslistBase.get(position).id : "") + "")
                                .put("content_title", hotWordslist.get(position) + "").get());

                // A word is sent only while the position is still inside the list and the word is
                // non-empty.
                if (hotWordslist.size() > 0 && position < hotWordslist.size()) {
                    if (!TextUtils.isEmpty(hotWordslist.get(position))) {
                        mContract.sendChatMessage(hotWordslist.get(position), false);
                    }
                }
            } catch (Exception e) {

            }
        });

        // A user close hides the strip and the close button and empties the display list;
        // hotWordslistBase is left as is.
        imgCloseReminder.setOnClickListener(v -> {
            PageEventReporter.reportPageEventWithMap("party_room_hot_words_close_click", "热词关闭", sourcePage, "party_room_page", NSMap.create().put("room_id", "" + mCRBean.roomId).get());
            mRecyclerView.setVisibility(GONE);
            rlCloseReminder.setVisibility(View.GONE);
            hotWordslist.clear();
        });
    }

    @Override
    public void closeHotWords() {
        try {
            // When CommonUtils.isFastOperate(1500) reports true, the call is dropped and the strip
            // stays as it was.
            if (CommonUtils.isFastOperate(1500)) {
                return;
            }

            mRecyclerView.setVisibility(GONE);
            rlCloseReminder.setVisibility(View.GONE);
            hotWordslist.clear();
            // Passing the emptied list to the adapter clears the rows as well as hiding them.
            cueWordsAdapter.setItems(hotWordslist);
        } catch (Exception e) {
        }
    }

    /**
     * 添加热词
     *
     * @param chatRoomHotWordsDTOList 数据
     */
    @Override
    public void addLiveHotWords(List<LiveHotWordsBean> chatRoomHotWordsDTOList) {
        try {
            // Stored before the throttle check, so click reporting and the next input dialog see
            // the newest beans even when the display refresh below is skipped.
            hotWordslistBase = chatRoomHotWordsDTOList;

            if (CommonUtils.isFastOperate(1500)) {
                return;
            }

            // Example: beans with contents "hi" and "" give ["hi", ""], both views become visible,
            // and tapping the second chip sends nothing because it is empty; a null or empty list
            // hides both.
            hotWordslist.clear();
            if (chatRoomHotWordsDTOList != null && chatRoomHotWordsDTOList.size() > 0) {
                for (LiveHotWordsBean chatRoomHotWordsDTO : chatRoomHotWordsDTOList) {
                    hotWordslist.add(chatRoomHotWordsDTO.content);
                }
            }

            mRecyclerView.setVisibility(hotWordslist.size() > 0 ? VISIBLE : GONE);
            rlCloseReminder.setVisibility(hotWordslist.size() > 0 ? VISIBLE : GONE);

            cueWordsAdapter.setItems(hotWordslist);
        } catch (Exception e) {
        }
    }

    /**
     * Answers from the dialog fragment, not from the window: true only when an "input" fragment
     * exists and is visible.
     */
    @Override
    public boolean isShowkeyBoard() {
        if (mFragmentManager.findFragmentByTag("input") != null) {
            Fragment fragment = mFragmentManager.findFragmentByTag("input");
            return fragment.isVisible();
        } else {
            return false;
        }
    }

    public FloatingInputView getFloatingInputView() {
        return (FloatingInputView) mFragmentManager.findFragmentByTag("input");
    }

    /**
     * Compares the visible window frame with the decor view height, so setDecorView must be called
     * first. Example: decor 2000 and frame 1200 give 0.6, below 0.8, so true; a frame of 1900
     * gives 0.95, so false.
     */
    public boolean isShowKeyBoard() {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom - r.top;
        int heightDifference = decorView.getHeight();
        return screenHeight / (double) heightDifference < 0.8;
    }

    public void setDecorView(View decorView) {
        this.decorView = decorView;
    }

    /**
     * Forwards to the open input dialog, which clears its text only when the text matches content;
     * nothing happens when no dialog is attached.
     */
    @Override
    public void clear(String content) {
        if (getFloatingInputView() != null) {
            getFloatingInputView().clearInputIfMatches(content);
        }
    }

    @Override
    public void setInputContent(CharSequence mContent) {
        this.mContent = mContent;
    }

    @Override
    public void showkeyboard(int stringId, boolean isFocus, boolean flag) {
        // Only the focus flag goes to the contract.
        mContract.inputFocus(isFocus);
    }

    @OnClick({R.id.img_gift, R.id.img_input, R.id.img_private_message, R.id.iv_mic,
            R.id.iv_voice, R.id.iv_more, R.id.iv_up_mic, R.id.iv_expression, R.id.iv_first_recharge_right})
    public void onViewClicked(android.view.View view) {
        // All buttons share this double-click guard, so a quick second tap on any of them is
        // ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_gift:
                if (LoginSession.getCurrentUser() != null) {
                    // Logged-in users trigger event code 28673; guests go to the login route
                    // instead.
                    EventBus.post(28673, 0);
                } else {
                    Router.navigate(getContext(), "/login/LoginActivity", null, null, -1);
                }
                break;
            case R.id.img_input:
                String roomId = "";
                if (mCRBean != null) {
                    roomId = mCRBean.roomId;
                }
                // The click is reported even for guests, with an empty room id while no room bean
                // is set.
                PageEventReporter.reportPageEventWithMap("party_room_chat_input_click", "聊天输入框点击", sourcePage, "party_room_page", NSMap.create().put("room_id", roomId).get());
                if (!LoginSession.isLoggedIn()) {
                    Router.navigate(getContext(), "/login/LoginActivity", null, null, -1);
                    return;
                }
                // mScreenSpeak starts false, so until ableSpeak(true) arrives a tap shows the ban
                // toast instead of opening input.
                if (mScreenSpeak) {
                    showInput();
                } else {
                    mContract.banSpeakToast();
                }
                break;
            case R.id.img_private_message:
                if (mCRBean != null) {
                    PageEventReporter.reportPageEventWithMap("party_room_SMS_click", "私信小图标点击", sourcePage, "party_room_page", NSMap.create().put("room_id", "" + mCRBean.roomId).get());
                    try {
                        // Posts code 60106 with a card whose id, nickname and avatar are empty
                        // strings; nothing is posted while no room bean is set.
                        LiveUserCardBean liveUserCardBean = new LiveUserCardBean();
                        liveUserCardBean.customerId = "";
                        liveUserCardBean.nickName = "";
                        liveUserCardBean.headPortraitUrl = "";
                        EventBus.post(60106, liveUserCardBean);
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.iv_up_mic:
                PageEventReporter.reportPageEventWithMap("party_room_icon_microphone_click", "界面底部我要上麦小图标", sourcePage
                        , "party_room_page", NSMap.create().put("room_id", "" + mCRBean.roomId).get());
                // The report needs mCRBean; the request itself is posted as code 28674.
                EventBus.post(28674, 0);
                break;
            case R.id.iv_first_recharge_right:
                EventBus.post(60112, 1);
                break;
            case R.id.iv_mic:
                // While the mic is banned, a selected switch cannot be toggled: the toast is shown
                // and no event is posted. Otherwise the inverted selected state is posted as code
                // 28675, and the switch is not changed here.
                if (mBanVoice == 1) {
                    if (ivMicSwitch.isSelected()) {
                        ToastUtils.show("您已被静音");
                        return;
                    }
                }
                EventBus.post(28675, !ivMicSwitch.isSelected());
                break;
            case R.id.iv_voice:
                // The voice switch flips locally first, which pauses or resumes MediaEngine, and
                // then code 60147 is posted with the inverse of the mic switch's selected state.
                updateVoiceView(!ivVoiceSwitch.isSelected());
                EventBus.post(60147, !ivMicSwitch.isSelected());
                break;
            case R.id.iv_more:
                more();
                break;
            case R.id.iv_expression:
                // Fresh data is asked for only when more than 18000 ms have passed since the last
                // asking open. Example: opens at 0 s (asks), 10 s (does not ask, time kept) and 20
                // s (asks, time reset).
                boolean needDailyRequest = System.currentTimeMillis() - queryEmojiTime > 18000L;
                queryEmojiTime = needDailyRequest ? System.currentTimeMillis() : queryEmojiTime;
                showFragment(EmojiPackageFragment.newInstance(mCRBean.roomId, mCRBean.chatTypeId, needDailyRequest), "EmojiPackageFragment");
                break;
        }
    }

    /**
     * description: Update Mic status 更新麦克状态
     *
     * @param selected True: on mic state 开通麦克状态可用; False: Off mic state 关闭麦克状态不可用;
     */
    public void updateMicView(boolean selected) {
        Logger.log("updateMicView: " + selected);
        // The selected flag goes straight to muteLocalAudioStream, so it must be set before this
        // call reads it back.
        ivMicSwitch.setSelected(selected);
        MediaEngine.getInstance().muteLocalAudioStream(ivMicSwitch.isSelected());
    }

    public void updateVoiceView(boolean selected) {
        // Selected pauses MediaEngine and unselected resumes it; the switch is set after the
        // engine call.
        if (selected) {
            MediaEngine.getInstance().pause();
        } else {
            MediaEngine.getInstance().resume();
        }
        ivVoiceSwitch.setSelected(selected);
    }

    /**
     * 禁止外层滑动控制监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event first asks the parent not to intercept, so gestures that start on the bar
        // stay with it.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showKeyborad() {
        showInput();
    }

    /**
     * Uses the same remove-then-show pattern as showInput for any dialog under the given tag,
     * without the exception guard.
     */
    public void showFragment(DialogFragment fragment, String tag) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment prev = mFragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fragment.show(ft, tag);
    }

    public void setRoomInfo(CRBean crBean) {
        // Runs before mCRBean is replaced, so the first call returns early and later calls close
        // the mic against the previous room bean.
        updateMicStatus(false, true);
        // isPlaying() == 1 selects the voice switch, which pauses playback through
        // updateVoiceView; any other value resumes it.
        updateVoiceView(MediaEngine.getInstance().isPlaying() == 1);

        mCRBean = crBean;
        if (mCRBean != null) {
            mBanVoice = mCRBean.banMicState;
            ivUpMic.setVisibility(mCRBean.micMode == 1 ? View.VISIBLE : View.GONE);
            // The up-mic button and the wait-queue badge appear only for micMode 1.
            setWaitMiclistCount(crBean.waitQueueNum);
        }
    }

    /**
     * Unlike setRoomInfo, this leaves mic and voice alone but re-runs the first-recharge layout
     * with the current mic state.
     */
    public void updateCRBean(CRBean crBean) {
        mCRBean = crBean;
        if (mCRBean != null) {
            mBanVoice = mCRBean.banMicState;
            ivUpMic.setVisibility(mCRBean.micMode == 1 ? View.VISIBLE : View.GONE);
            setWaitMiclistCount(crBean.waitQueueNum);
            showFirstRecharge(mCRBean.linkMicMode, mCRBean.micMode, mMicState);
        }
    }

    /**
     * 更新麦状态
     *
     * @param isOpen True: the status of opening mac 打开麦 False: the status of closing mic 关闭麦
     */

    public void updateMicStatus(boolean isOpen, boolean isOn) {
        // Does nothing until a room bean is set.
        if (mCRBean == null) {
            return;
        }
        mMicState = isOpen ? 1 : 0;//1开麦，0无麦
        if (isOpen) {
            ivMicSwitch.setVisibility(android.view.View.VISIBLE);
            // A gone expression button marks that the role switch has not happened yet, so
            // setClientRole(roomId, 1) runs once per open transition even when this is called
            // repeatedly.
            if (ivExpression.getVisibility() == android.view.View.GONE) {
                ivExpression.setVisibility(android.view.View.VISIBLE);
                MediaEngine.getInstance().setClientRole(mCRBean.roomId, 1);//开启发音视频权限
            }
            // isOn becomes the switch's selected state on each open call.
            updateMicView(isOn);
        } else {
            // The close branch runs only while the mic switch is visible, so repeated closes clear
            // the music, stop mixing and switch to role 2 only once.
            if (ivMicSwitch.getVisibility() == android.view.View.VISIBLE) {
                AudioMixState.getInstance().currentMusic = null;
                MediaEngine.getInstance().stopAudioMixing();
                MediaEngine.getInstance().setClientRole(mCRBean.roomId, 2);
                ivMicSwitch.setVisibility(android.view.View.GONE);
                ivExpression.setVisibility(android.view.View.GONE);
            }
        }

        // Runs on both branches, so the first-recharge badge follows each mic state change.
        showFirstRecharge(mCRBean.linkMicMode, mCRBean.micMode, mMicState);
    }

    public void setWaitMiclistCount(String count) {
        if (mCRBean == null) {
            return;
        }
        if (tvMicTotal == null) {
            return;
        }
        // Hidden first, so it stays hidden unless micMode is 1 and count parses to a positive int.
        // Example: "3" shows "3"; "0", "" or "abc" leave it hidden, with the parse error
        // swallowed.
        tvMicTotal.setVisibility(GONE);
        if ((mCRBean.micMode == 1) && !TextUtils.isEmpty(count)) {
            try {
                int number = Integer.parseInt(count);
                if (number > 0) {
                    tvMicTotal.setVisibility(VISIBLE);
                    tvMicTotal.setText(count);
                } else {
                    tvMicTotal.setText(count);
                    tvMicTotal.setVisibility(GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void ableSpeak(boolean status, String message) {
        // Stored for the input button check; true shows the message icon and false the banned
        // icon.
        mScreenSpeak = status;
        if (status) {
            img_input.setImageResource(R.mipmap.icon_live_message);
        } else {
            img_input.setImageResource(R.mipmap.icon_enable_spake);
        }
    }

    public void updateMicBanVoice(int banVoice) {
        mBanVoice = banVoice;
        // A ban that arrives while the switch is unselected forces it to selected through
        // updateMicView; a switch that is already selected is left as is.
        if (!(ivMicSwitch.isSelected())) {
            if (mBanVoice == 1) {
                updateMicView(true);
            }
        }
    }

    /**
     * Refreshes the popup with the given love-value flag only if the popup already exists and a
     * room bean is set.
     */
    public void updateLoveValueState(boolean opened) {
        if (mCRBean != null) {
            if (mChatRoomMorePopupView != null) {
                mChatRoomMorePopupView.setLoginManageLevel(mCRBean.loginManageLevel, mMicState, opened);
            }
        }
    }

    /**
     * Built lazily on the first more tap with the values of that moment; later taps refresh it
     * through setLoginManageLevel.
     */
    private ChatRoomMorePopupView mChatRoomMorePopupView;

    private void more() {
        if (mCRBean == null) {
            return;
        }
        if (mChatRoomMorePopupView == null) {
            mChatRoomMorePopupView = new ChatRoomMorePopupView(mContext, mCRBean.loginManageLevel, mMicState,
                    mCRBean.loveValueSwitch, mCRBean.linkMicMode);
        }
        // While the private button shows the recharge badge, the popup shows its own
        // private-message entry and carries the message red dot instead.
        if (mCRBean != null) {
            //根据私信按钮是否show，来设置更多弹窗私控新消息是否show
            if (imgPrivateMessage.getTag() != null
                    && TextUtils.equals(imgPrivateMessage.getTag().toString(), TAG_RECHARGE)) {
                mChatRoomMorePopupView.setPrivateMessageShow(true);
                mChatRoomMorePopupView.showNewsMsgView(mMessagePointShow);
            } else {
                mChatRoomMorePopupView.setPrivateMessageShow(false);
            }
            mChatRoomMorePopupView.setLoginManageLevel(mCRBean.loginManageLevel, mMicState, mCRBean.loveValueSwitch);
        }

        // Shown through PopupManager only when it is not already showing, so repeated taps do not
        // stack popups.
        if (!mChatRoomMorePopupView.isShowing()) {
            PopupManager.show(mChatRoomMorePopupView);
        }
    }

    /**
     * 设置聊天模式，同步到更多弹窗
     */
    public void setLinkMicMode(int linkMicMode) {
        if (mChatRoomMorePopupView != null) {
            mChatRoomMorePopupView.setLinkMicMode(linkMicMode);
        }

        // Reads mCRBean.micMode, so a room bean is required; the popup is updated only if it
        // exists.
        showFirstRecharge(linkMicMode, mCRBean.micMode, mMicState);
    }

    /**
     * 设置勋章接口
     *
     * @param medalInfo 当前勋章信息
     */
    public void setMedalInfo(CurrentMedalInfo medalInfo) {
        mCurrentMedalInfo = medalInfo;
        if (mCurrentMedalInfo != null) {
            // Users above level 3 get bubbleModel forced to 3 on the passed object itself before
            // it is stored and forwarded.
            if (LoginSession.getLevel() > 3) {
                mCurrentMedalInfo.bubbleModel = 3;
            }
        }
        // Forwards to the last dialog built by showInput, if there is one.
        if (newFragment != null) {
            newFragment.setMedalInfo(medalInfo);
        }
    }

    public void setMedalHeight(int medalHeight) {
    }

    /**
     * 隐藏勋章
     *
     * @param eventMessage 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMetalClose(EventMessage eventMessage) {
        // Receives every EventMessage on the main thread and reacts only to code 60132, dismissing
        // the input dialog if it is visible.
        if (null != eventMessage) {
            if (eventMessage.getCode() == 60132) {
                if (null != getFloatingInputView()) {
                    getFloatingInputView().dismissIfVisible();
                }
            }
        }
    }

    /**
     * 选择勋章
     *
     * @param eventMessage 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMetalSelect(EventMessage eventMessage) {
        // Only code 60131 with a Boolean payload changes nobleBubble; the change affects the next
        // dialog showInput builds, not one that is already open.
        if (null != eventMessage) {
            if (eventMessage.getCode() == 60131) {
                if (eventMessage.getData() instanceof Boolean) {
                    nobleBubble = (Boolean) eventMessage.getData();
                }
            }
        }
    }

    /**
     * Balances the register call in init; without it EventBus keeps a reference to this view.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setMoreMsgViewVisibity(int visibility) {
        // The flag updates at once, but the dots refresh 200 ms later, and the runnable re-checks
        // the bound views before touching them.
        mTaskPointShow = visibility == VISIBLE;
        if (mIVMoreMsgView != null) {
            mIVMoreMsgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imgPrivateMessage == null) {
                        return;
                    }

                    if (mLiveNewsMsgView == null) {
                        return;
                    }

                    if (mIVMoreMsgView == null) {
                        return;
                    }

                    if (imgPrivateMessage.getTag() != null
                            && TextUtils.equals(imgPrivateMessage.getTag().toString(), TAG_RECHARGE)) {
                        clearPrivateUpdateMoreMessagePoint();
                    } else {
                        restorePrivateUpdateMoreMessagePoint();
                    }
                }
            }, 200);
        }

    }

    /**
     * Unlike setMoreMsgViewVisibity, this refreshes immediately; the tag decides whether the dot
     * sits on the private button or moves to the more button.
     */
    public void showNewsMessageRedPoint(boolean show) {
        mMessagePointShow = show;
        if (imgPrivateMessage == null) {
            return;
        }

        if (mLiveNewsMsgView == null) {
            return;
        }

        if (mIVMoreMsgView == null) {
            return;
        }

        if (imgPrivateMessage.getTag() != null
                && TextUtils.equals(imgPrivateMessage.getTag().toString(), TAG_RECHARGE)) {
            clearPrivateUpdateMoreMessagePoint();
        } else {
            restorePrivateUpdateMoreMessagePoint();
        }
    }


    /**
     * Re-applies the badge layout from the current room bean; with no bean, only the flag is
     * stored.
     */
    public void setFirstRechargeStatus(boolean show) {
        showFirstRecharge = show;
        if (mCRBean == null) {
            return;
        }

        showFirstRecharge(mCRBean.linkMicMode, mCRBean.micMode, mMicState);
    }

    public void showFirstRecharge(int linkMicMode, int micMode, int state) {
        // Nothing changes while the badge is off or while any view involved is not bound.
        if (showFirstRecharge == false) {
            return;
        }

        if (imgPrivateMessage == null) {
            return;
        }

        if (mLiveNewsMsgView == null) {
            return;
        }

        if (mIVMoreMsgView == null) {
            return;
        }

        if (ivRightFirstRecharge == null) {
            return;
        }

        // linkMicMode 0 with micMode 0, or any mode with state 0, shows the right badge and the
        // plain private button; otherwise the right badge hides and the private button becomes the
        // left recharge badge. Example: link 1, mic 1, state 1 gives the left badge.
        if (linkMicMode == 0) {
            if (micMode == 0) {
                ivRightFirstRecharge.setVisibility(VISIBLE);
                showPrivateMessage();
            } else if (state == 0) {
                //无麦
                ivRightFirstRecharge.setVisibility(VISIBLE);
                showPrivateMessage();
            } else {
                ivRightFirstRecharge.setVisibility(GONE);
                showLeftFirstRecharge();
            }
        } else {
            //无麦
            if (state == 0) {
                ivRightFirstRecharge.setVisibility(VISIBLE);
                showPrivateMessage();
            } else {
                ivRightFirstRecharge.setVisibility(GONE);
                showLeftFirstRecharge();
            }
        }
    }

    private void showPrivateMessage() {
        // 9 dp is converted to px and reapplied because showLeftFirstRecharge sets the padding to
        // 0.
        int padding = UIUtil.dip2px(mContext, 9);
        //私信图标有padding
        imgPrivateMessage.setPadding(padding,
                padding, padding, padding);
        imgPrivateMessage.setImageResource(R.mipmap.icon_chat_room_pm);
        imgPrivateMessage.setBackgroundResource(R.drawable.shape_chat_room_btn_bg_w_25_bottom);
        // The tag records which look is active; more, setMoreMsgViewVisibity and
        // showNewsMessageRedPoint read it.
        imgPrivateMessage.setTag(TAG_PRIVATE);
        restorePrivateUpdateMoreMessagePoint();
    }

    private void showLeftFirstRecharge() {
        // The badge image is set as the background, with no foreground drawable and no padding.
        imgPrivateMessage.setPadding(0, 0, 0, 0);
        imgPrivateMessage.setBackgroundResource(R.mipmap.icon_first_recharge);
        imgPrivateMessage.setImageDrawable(null);
        imgPrivateMessage.setTag(TAG_RECHARGE);
        clearPrivateUpdateMoreMessagePoint();
    }


    /**
     * While the private button is a badge, its dot is hidden and the more dot stands for a task or
     * a message. Example: task false and message true show the more dot.
     */
    private void clearPrivateUpdateMoreMessagePoint() {
        mLiveNewsMsgView.setVisibility(View.GONE);
        if (mTaskPointShow || mMessagePointShow) {
            mIVMoreMsgView.setVisibility(VISIBLE);
        } else {
            mIVMoreMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Each dot mirrors its own flag: the message dot on the private button and the task dot on the
     * more button.
     */
    private void restorePrivateUpdateMoreMessagePoint() {
        if (mMessagePointShow) {
            mLiveNewsMsgView.setVisibility(View.VISIBLE);
        } else {
            mLiveNewsMsgView.setVisibility(View.GONE);
        }

        if (mTaskPointShow) {
            mIVMoreMsgView.setVisibility(VISIBLE);
        } else {
            mIVMoreMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Tag values for the two looks of the private-message button, compared as strings in the
     * red-dot logic.
     */
    private static final String TAG_PRIVATE = "private";
    private static final String TAG_RECHARGE = "recharge";
}
