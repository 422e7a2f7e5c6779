/*
 * A bottom-anchored dialog that hosts the chat text box for a live room or a party room. It can
 * also show an emoji panel, a fans-medal panel, a bubble panel and a horizontal hot-words strip.
 * newInstance packs the launch options into arguments, and onCreateView reads them to derive the
 * room type, pick the visible panels, and open either the soft keyboard or the medal panel first.
 * The emojiShowing and medalShowing flags record which panel has replaced the keyboard, and
 * dismissIfIdle reads them. Typed and tapped messages go out through the chatListener. Panel
 * heights and the typed text are reported to the HotWordsInputView given by setInputController.
 */
package com.quatatec.get.live.liveim.view;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.quatatec.get.live.liveim.view.bubble.BubblePanelView;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.MedalListBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.live.util.WrapContentLinearLayoutManager;
import com.quatatec.get.live.widget.FansMedalView;
import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.ChatRoomContracts;
import app.chat.CueWordsAdapter;
import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.HotWordsInputView;
import app.chat.ImageCallback;
import app.chat.ImageLoader;
import app.chat.MedalListCallback;
import app.chat.MedalListPresenter;
import app.chat.PageEventReporter;

public class FloatingInputView extends DialogFragment implements IEmojiInput, MedalListCallback {

    /**
     * Launch options travel as fragment arguments. The varargs supply the optional flags: the
     * first element becomes "isAnchor" and the second "nobleBubble". An absent key reads back as
     * false in onCreateView, so newInstance(list, s, hint, b, m, l, true) is an anchor without the
     * noble bubble.
     */
    public static FloatingInputView newInstance(ArrayList<String> list, String str, String msg, boolean isBubbleShow, boolean isMedalShow, boolean isMedalListShow, boolean isLiveRoom, boolean... isAnchor) {
        FloatingInputView messageInputView = new FloatingInputView();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("hotWordslist", list);
        bundle.putString("inputContent", str);
        bundle.putString("inputHint", msg);
        bundle.putBoolean("isBubble", isBubbleShow);
        bundle.putBoolean("isFansMedal", isMedalShow);
        bundle.putBoolean("isShowMedalList", isMedalListShow);
        bundle.putBoolean("isLiveRoom", isLiveRoom);
        if (isAnchor.length > 0) {
            bundle.putBoolean("isAnchor", isAnchor[0]);
        }
        if (isAnchor.length > 1) {
            bundle.putBoolean("nobleBubble", isAnchor[1]);
        }
        messageInputView.setArguments(bundle);
        return messageInputView;
    }

    private EditText contentEdit;
    private RelativeLayout emojiLayout, sendLayout, closeReminderLayout, rootLayout;
    private FrameLayout leftLayout;
    private ImageView emojiButton, closeReminderIcon, medalImage;
    private TextView sendText;
    private EmojiView emojiView;
    private FansMedalView fansMedalView;
    private MedalSignView medalSignView;
    private RecyclerView hotWordsRecycler;
    private ChatRoomContracts.ChatView chatListener;
    /**
     * Replaced in onCreateView by the argument list, which may be null. The strip is only built
     * when the list is non-empty, and closing the strip clears it in place.
     */
    private List<String> hotWords = new ArrayList<>();
    /**
     * keyboardHeight is fixed at 230 dp and is reported for the emoji panel. fansMedalHeight is
     * only computed when the fans medal is enabled and otherwise stays 0. On a 1080 px wide screen
     * it is 1080 * 260 / 375 = 748 px after integer division.
     */
    private int keyboardHeight, fansMedalHeight;
    private InputMethodManager inputMethodManager;
    private MedalListPresenter presenter;
    private HotWordsInputView inputController;
    private CurrentMedalInfo medalInfo;
    private MedalListBean medalListBean;
    /**
     * True while the emoji panel, or respectively the fans-medal panel, stands in for the
     * keyboard. dismissIfIdle will not close the dialog while either is set.
     */
    boolean emojiShowing = false;
    boolean medalShowing = false;
    private String initialContent = "";
    /**
     * Default hint. It is overwritten from the arguments in onCreateView, and by setMedalInfo when
     * the user wears a medal.
     */
    private String hintText = "和主播说点什么吧~";
    private boolean isLiveRoom;//是否直播间
    /**
     * 1 is the anchor in a live room, 2 is the audience in a live room, and 3 is a party room. The
     * value is passed to the bubble panel and selects the analytics event names.
     */
    private int roomType; // 直播间类型
    private BubblePanelView bubblePanel;

    private boolean isNobleBubble; // 是否贵族气泡

    /**
     * These beans are used only for analytics in onHotWordClick, where they are matched to
     * hotWords by index. The text actually sent always comes from hotWords.
     */
    public void setHotWords(List<LiveHotWordsBean> hotWordsBeans) {
        this.hotWordsBeans = hotWordsBeans;
    }

    List<LiveHotWordsBean> hotWordsBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_live_input_show, container, false);
        contentEdit = view.findViewById(R.id.et_content);
        emojiLayout = view.findViewById(R.id.rl_emoji);
        leftLayout = view.findViewById(R.id.layout_left);
        medalImage = view.findViewById(R.id.view_medal);
        medalSignView = view.findViewById(R.id.medal_sign_view);
        emojiView = view.findViewById(R.id.view_emoji);
        fansMedalView = view.findViewById(R.id.view_fans_medal);
        sendLayout = view.findViewById(R.id.rl_send);
        sendText = view.findViewById(com.common.im.R.id.tv_send);
        hotWordsRecycler = view.findViewById(R.id.mRecyclerView);
        closeReminderLayout = view.findViewById(R.id.rl_close_reminder);
        rootLayout = view.findViewById(R.id.view_root);
        closeReminderIcon = view.findViewById(R.id.img_close_reminder);
        emojiButton = view.findViewById(R.id.img_emoji);
        bubblePanel = view.findViewById(R.id.view_bubble);

        // Pins the window to the bottom of the screen with a transparent background, at full width
        // and content height.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every key press reaches onDialogKey, which closes the dialog on back.
        getDialog().setOnKeyListener(this::onDialogKey);
        EventBus.register(this);
        Bundle bundle = getArguments();
        hotWords = bundle.getStringArrayList("hotWordslist");
        initialContent = bundle.getString("inputContent");
        hintText = bundle.getString("inputHint");
        boolean isAnchor = bundle.getBoolean("isAnchor");
        isLiveRoom = bundle.getBoolean("isLiveRoom");
        isNobleBubble = bundle.getBoolean("nobleBubble");
        // Live rooms split into anchor (1) and audience (2); any other room is a party room (3).
        if(isLiveRoom){
            if(isAnchor){//直播间主播
                roomType = 1;
            }else{
                roomType = 2;//直播间观众
            }
        }else{//派对房间
            roomType = 3;
        }
        bubblePanel.setFromType(roomType);
        //判断是否显示气泡
        if (bundle.getBoolean("isBubble") || isAnchor) {
            bubblePanel.setVisibility(View.VISIBLE);
            bubblePanel.setNobleBubble(isNobleBubble);
            if (!isLiveRoom || isAnchor) {//非直播间和主播开加载气泡数据
                bubblePanel.loadBubbles();
            }
        }
        if (bundle.getBoolean("isFansMedal")) {
            medalImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fansMedalView.getLayoutParams();
            // The medal panel height scales with screen width at a 260:375 ratio.
            fansMedalHeight = DensityUtils.getScreenWidth() * 260 / 375;
            params.height = fansMedalHeight;
            fansMedalView.setLayoutParams(params);
        } else {
            medalImage.setVisibility(View.GONE);
        }
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboardHeight = DensityUtils.dp2px(getContext(), 230.0F);
        boolean isShowMedalList = bundle.getBoolean("isShowMedalList");
        // Opening straight to the medal list hides the keyboard, reports fansMedalHeight to the
        // controller and shows the panel 100 ms later. Otherwise the keyboard is requested, and
        // the initial text and hint are filled in once it appears.
        if (isShowMedalList) {
            medalShowing = true;
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            new Handler().postDelayed(this::showFansMedalPanel, 100);
            inputController.showkeyboard(fansMedalHeight, true, false);
        } else {
            showInputKeyboard();
        }
        bindListeners();
        if (hotWords != null && hotWords.size() > 0) {
            setupHotWords();
        }
        // Returns at once unless setMedalInfo has already supplied medal data.
        refreshMedalViews();
        presenter = new MedalListPresenter(this);
        // The medal list is only requested when the fans medal is enabled. The result arrives
        // asynchronously through showMedalList.
        if(bundle.getBoolean("isFansMedal")) {
            presenter.fetchMedalList(isLiveRoom);
        }
        if (roomType == 1 ||roomType == 2) {// 1 直播间主播  2 直播间用户
            PageEventReporter.reportEvent("noble_type_chat_live_room_view_page","打开直播间聊天框") ;
        } else {
            PageEventReporter.reportEvent("noble_type_chat_party_room_view_page","打开派对聊天框") ;
        }
        return view;
    }

    /**
     * super is not called, so the DialogFragment's own saved state is skipped as well.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * Back dismisses with state loss allowed, and an IllegalStateException is only printed.
     * Returning false for every key leaves the dialog's default key handling in place.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Posted 100 ms after the keyboard is asked to hide when the dialog opens straight to the
     * medal list.
     */
    private void showFansMedalPanel() {
        fansMedalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Reports a second analytics event for the same chat page as onCreateView, together with
        // the host page names, before the view is torn down.
        if (roomType == 1 ||roomType == 2) {// 1 直播间主播  2 直播间用户
            PageEventReporter.reportPageEventAlt("noble_type_chat_live_room_view_page", "打开直播间聊天框", "live_room_page", "noble_type_chat_live_room_page");
        } else {
            PageEventReporter.reportPageEventAlt("noble_type_chat_party_room_view_page", "打开派对聊天框", "party_room_page", "noble_type_chat_party_room_page");
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is released, and the fragment is unregistered from the event bus, only if
        // the presenter was created.
        if (presenter != null) {
            presenter.release();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Event code 60134 refetches the medal list, and every other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        int flag = eventMessage.getCode();
        eventMessage.getData();
        switch (flag) {
            case 60134:
                refreshMedal(null);
                break;
        }
    }

    public void refreshMedal(String skuId) {
        // skuId does not affect the request; the list is requested again for the current room
        // kind.
        presenter.fetchMedalList(isLiveRoom);
    }

    //绑定控件
    private void bindListeners() {
        EmojiView emojiView1 = emojiView;
        // The emoji view reports picks and deletes back through addEmoji and delEmoji.
        emojiView1.setCallback(this);
        emojiLayout.setOnClickListener(this::onEmojiClick);
        leftLayout.setOnClickListener(this::onFansMedalClick);
        sendLayout.setOnClickListener(this::onSendClick);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors every edit to the controller, and enables the send button only while the
                // text is non-empty.
                if (inputController != null) {
                    inputController.setInputContent(s);
                }
                if (sendText != null) {
                    sendText.setEnabled(!TextUtils.isEmpty(s));
                }
                if (sendLayout != null) {
                    sendLayout.setEnabled(!TextUtils.isEmpty(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentEdit.setOnClickListener(this::onInputClick);
        contentEdit.setOnFocusChangeListener(this::onFocusChange);
        closeReminderIcon.setOnClickListener(this::onHotWordsClose);
    }

    //点击表情
    private void onEmojiClick(View v) {
        // Visibility of the emoji view decides the direction of the toggle. Opening it closes the
        // medal panel, hides the keyboard, shows the emoji panel 100 ms later, reports
        // keyboardHeight, and swaps the button to a keyboard icon. Closing it refocuses the field
        // and asks for the keyboard again.
        if (emojiView.getVisibility() == View.GONE) {
            emojiShowing = true;
            medalShowing = false;
            fansMedalView.setVisibility(View.GONE);
            emojiButton.setImageResource(R.mipmap.icon_chatroom_keyboard);
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            new Handler().postDelayed(this::showEmojiPanel, 100);
            if (inputController != null) {
                inputController.showkeyboard(keyboardHeight, true, false);
            }
        } else {
            contentEdit.requestFocus();
            inputMethodManager.showSoftInput(contentEdit, 0);
            emojiView.setVisibility(View.GONE);
            emojiShowing = false;
            emojiButton.setImageResource(R.mipmap.icon_emoji_white);
        }
    }

    private void showEmojiPanel() {
        emojiView.setVisibility(View.VISIBLE);
    }

    // 点击粉丝牌
    private void onFansMedalClick(View v) {
        // Same toggle as onEmojiClick, but for the medal panel and fansMedalHeight. The emoji icon
        // is reset because the emoji panel is closed on the way in.
        if (fansMedalView.getVisibility() == View.GONE) {
            medalShowing = true;
            emojiShowing = false;
            emojiView.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            new Handler().postDelayed(this::showFansPanel, 100);
            if (inputController != null) {
                inputController.showkeyboard(fansMedalHeight, true, false);
            }
            emojiButton.setImageResource(R.mipmap.icon_emoji_white);
        } else {
            contentEdit.requestFocus();
            inputMethodManager.showSoftInput(contentEdit, 0);
            fansMedalView.setVisibility(View.GONE);
            medalShowing = false;
        }
    }

    private void showFansPanel() {
        fansMedalView.setVisibility(View.VISIBLE);
    }

    //发送消息点击事件
    private void onSendClick(View v) {
        // Whitespace-only text sends nothing. The trimmed text is sent with true, whereas hot
        // words are sent with false. The field is not cleared here; clearInputIfMatches lets the
        // host do that.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            if (chatListener != null) {
                chatListener.sendChatMessage(contentEdit.getText().toString().trim(), true);
            }
        }
    }

    String pageTag;
    String roomId;
    /**
     * Stays 0 until setRoomInfo is called, and with 0 the input and hot-word handlers report no
     * analytics.
     */
    int chatType;//1 直播间聊天  2 派对房聊天

    public void setRoomInfo(String roomID, int chattype, String pageTag) {
        this.roomId = roomID;
        chatType = chattype;
        this.pageTag = pageTag;
    }

    //输入框
    private void onInputClick(View v) {
        if (chatType == 2) {
            PageEventReporter.reportPageEventWithMap("party_room_chat_input_click", "聊天输入框点击", pageTag, "party_room_page",
                    NSMap.create()
                            .put("room_id", "" + roomId)
                            .get());
        } else if (chatType == 1) {
            PageEventReporter.reportPageEventWithMap("live_room_chat_input_click", "聊天输入框点击", pageTag, "live_room_page",
                    NSMap.create()
                            .put("room_id", "" + roomId)
                            .get());
        }
        // A tap on the field closes both panels so that typing takes over.
        resetPanels();
    }

    private void onFocusChange(View v, boolean hasFocus) {
        // isResumed() filters out focus changes that arrive before the fragment is resumed.
        if (hasFocus && isResumed()) {
            resetPanels();
        }
    }

    //热词框的关闭点击事件
    private void onHotWordsClose(View v) {
        hotWordsRecycler.setVisibility(View.GONE);
        closeReminderLayout.setVisibility(View.GONE);
        // Clearing the list makes the bounds check in onHotWordClick reject any later tap on a
        // stale item.
        hotWords.clear();
        if (inputController != null) {
            inputController.closeHotWords();
        }
        if (chatType == 2) {
            PageEventReporter.reportPageEventWithMap("party_room_hot_words_close_click", "热词关闭", pageTag, "party_room_page",
                    NSMap.create()
                            .put("room_id", "" + roomId)
                            .get());
        } else if (chatType == 1) {
            PageEventReporter.reportPageEventWithMap("live_room_hot_words_close_click", "热词关闭", pageTag, "live_room_page",
                    NSMap.create()
                            .put("room_id", "" + roomId)
                            .get());
        }
    }

    //设置热词列表
    private void setupHotWords() {
        CueWordsAdapter adapter = new CueWordsAdapter();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotWordsRecycler.setLayoutManager(linearLayoutManager);
        hotWordsRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onHotWordClick);
        // Visibility follows the list size, and the adapter is given the same hotWords list.
        hotWordsRecycler.setVisibility(hotWords.size() > 0 ? View.VISIBLE : View.GONE);
        closeReminderLayout.setVisibility(hotWords.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.setItems(hotWords);
    }

    public void clearInputIfMatches(String str) {
        // Clears the field when either string contains the other. For example, the field "hi"
        // against "hi there" is cleared, while "hey" against "hi there" is not.
        if (contentEdit != null && (str.contains(contentEdit.getText().toString()) || contentEdit.getText().toString().contains(str))) {
            contentEdit.setText("");
        }
    }

    //点击热词发送具体消息内容
    private void onHotWordClick(CueWordsAdapter adapter, View view, int position) {
        // Any exception, including one from a null chatListener, is swallowed. One thrown while
        // reporting analytics also skips the send below.
        try {
            if (hotWordsBeans != null) {
                if (chatType == 2) {
                    PageEventReporter.reportPageEventWithMap("party_room_chat_hotWords_click", "聊天热词点击", pageTag, "party_room_page",
                            NSMap.create()
                                    .put("room_id", "" + roomId)
                                    .put("content_position_id", "" + position)
                                    .put("content_id", "" + (position < hotWordsBeans.size() ? hotWordsBeans.get(position).id : ""))
                                    .put("content_title", "" + hotWords.get(position))
                                    .get());
                } else if (chatType == 1) {
                    PageEventReporter.reportPageEventWithMap("live_room_chat_hotWords_click", "聊天热词点击", pageTag, "live_room_page",
                            NSMap.create()
                                    .put("content_position_id", "" + position)
                                    .put("content_id", "" + hotWordsBeans.get(position).id)
                                    .put("content_title", "" + hotWordsBeans.get(position).content)
                                    .put("room_id", "" + roomId)
                                    .get());
                }
            }

            // Only an in-range, non-empty hot word is sent.
            if (hotWords.size() > 0 && position < hotWords.size() && !TextUtils.isEmpty(hotWords.get(position))) {
                chatListener.sendChatMessage(hotWords.get(position), false);
            }
        } catch (Exception e) {

        }

    }

    public void setChatListener(ChatRoomContracts.ChatView chatView) {
        chatListener = chatView;
    }

    public void setInputController(HotWordsInputView inputView) {
        inputController = inputView;
    }

    /**
     * Only hides both panels and clears their flags; the keyboard and the emoji button icon are
     * left as they are.
     */
    private void resetPanels() {
        emojiShowing = false;
        medalShowing = false;
        emojiView.setVisibility(View.GONE);
        fansMedalView.setVisibility(View.GONE);

    }

    //选中表情添加到输入框
    @Override
    public void addEmoji(Emojicon emojicon) {
        // Invoked by EmojiView through the IEmojiInput callback registered in bindListeners.
        EmojiconHandler.inputSystem(contentEdit, emojicon);
    }

    //删除表情
    @Override
    public void delEmoji() {
        EmojiconHandler.backspace(contentEdit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Panel flags restart as false each time the dialog starts. A dim amount of 0 keeps the
        // host screen fully visible behind the input bar.
        emojiShowing = false;
        medalShowing = false;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //输入键盘弹出
    private void showInputKeyboard() {
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // Each layout pass retries showSoftInput until it reports success. Only then are the
        // initial text, the cursor at its end (for "abc", position 3) and the hint applied, and
        // the listener removes itself. If the keyboard never shows, none of these are applied.
        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (inputMethodManager != null && inputMethodManager.showSoftInput(contentEdit, 0)) {
                    contentEdit.setText(initialContent);
                    contentEdit.setSelection(initialContent.length());
                    contentEdit.setHint(hintText);
                    contentEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public int getRootHeight() {
        // Returns 0 until onCreateView has bound the root layout.
        if (rootLayout != null) {
            return rootLayout.getHeight();
        }
        return 0;
    }


    public void dismissIfIdle() {
        try {
            // Does nothing while either panel is showing, and swallows any exception.
            if (!emojiShowing && !medalShowing && isVisible() && isAdded()) {
                //防止非法state错误
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    public void dismissIfVisible() {
        try {
            // Unlike dismissIfIdle, this closes the dialog regardless of the panel flags.
            if (isVisible() && isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // The activity is captured before super.onDismiss. The keyboard is hidden now and
            // again after 50 ms and 100 ms. The controller is then told the height is 0 with both
            // flags false, and the bubble panel is released.
            Activity activity = getActivity();
            if (activity != null) {
                hideKeyboard(activity);
            }
            new Handler().postDelayed(() -> hideKeyboardDelayed(activity), 50);
            new Handler().postDelayed(() -> hideKeyboardLater(activity), 100);
            super.onDismiss(dialog);
            if (inputController != null) {
                inputController.showkeyboard(0, false, false);
            }
            if (bubblePanel != null) {
                bubblePanel.release();
            }
        } catch (Exception e) {
        }
    }

    private void hideKeyboardDelayed(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    private void hideKeyboardLater(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    private void hideKeyboard(Activity activity) {
        // Finishing or absent activities are skipped. The keyboard is hidden twice: first through
        // the edit field's window token, then through whichever view currently has focus in the
        // activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (inputMethodManager != null && contentEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }

        InputMethodManager systemImm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemImm.isActive() && activity.getCurrentFocus() != null &&
                activity.getCurrentFocus().getWindowToken() != null) {
            systemImm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // An IllegalStateException yields -1 instead of a back-stack id.
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception is swallowed, so the dialog may simply not appear.
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public void setMedalInfo(CurrentMedalInfo medalInfo1) {
        medalInfo = medalInfo1;
        // A worn medal changes the hint both in the stored value and, once the view exists, in the
        // live field.
        if (medalInfo != null && medalInfo.isIsWear()) {
            hintText = "我是铁粉我骄傲";
            if (contentEdit != null) {
                contentEdit.setHint("我是铁粉我骄傲");
            }
        }
        refreshMedalViews();
    }

    public void refreshMedalViews() {
        // Pushes the medal data to the bubble and medal panels. It stops before touching the left
        // badge when the view is not yet created.
        if (medalInfo == null) {
            return;
        }
        //刷新气泡框点亮勋章逻辑
        if (bubblePanel != null) {
            bubblePanel.setMedalInfo(medalInfo);
        }
        //刷新粉丝勋章逻辑
        if (fansMedalView != null) {
            fansMedalView.setCurrentMedalInfo(medalInfo);
        }

        if (leftLayout == null) {
            return;
        }
        //判断是否有勋章和点亮勋章
        if (medalInfo.getMedalCount() > 0) {
            if (medalInfo.isIsWear()) {//点亮勋章
                medalImage.setVisibility(View.GONE);
                medalSignView.setVisibility(View.VISIBLE);
                loadMedalBackground(medalInfo.getMedalUrl());
                medalSignView.setNickName(medalInfo.getName());
            } else {
                medalImage.setImageResource(R.mipmap.medal_no_wear);
                medalSignView.setVisibility(View.GONE);
                medalImage.setVisibility(View.VISIBLE);
            }
        } else {
            medalSignView.setVisibility(View.GONE);
            medalImage.setVisibility(View.VISIBLE);
            medalImage.setImageResource(R.mipmap.medal_no_get);
        }
        //粉丝勋章item点击事件
        fansMedalView.setOnMedalChangeListener(new FansMedalView.MedalActionListener() {
            @Override
            public void onKnowClick() {
                dismiss();
            }

            @Override
            public void onHaveNowClick() {
                dismiss();
                EventBus.post(60105, 0);
            }

            @Override
            public void onAutoWearChanged(boolean isAutoWear) {
                if (medalInfo != null) {
                    medalInfo.setAutoWear(isAutoWear);
                }
            }
        });
    }

    //勋章背景
    public void loadMedalBackground(String url) {
        ImageLoader.load(url, new ImageCallback() {

            @Override
            public void onLoadFailed(Exception exception) {
                // A failed load falls back to the level-1 background.
                medalSignView.setMedalBg(R.mipmap.bg_medal_level1);
            }

            @Override
            public void onLoadSuccess(Drawable drawable) {
                medalSignView.setMedalBg(drawable);
            }
        });
    }

    //粉丝勋章列表数据
    @Override
    public void showMedalList(MedalListBean fansMedalListBean) {
        // Presenter callback. The list is forwarded only if the medal view exists.
        medalListBean = fansMedalListBean;
        if (fansMedalView != null) {
            fansMedalView.setMedalList(fansMedalListBean);
        }
    }
}
