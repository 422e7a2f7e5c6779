/*
 * Fragment that shows the conversation list and keeps the adapter's rows in step with IM messages
 * and bus events. Loading goes through ConversationListLoader, which is built with this fragment
 * as its ChatListPresenter; setChatList is the entry point that replaces all rows. Incoming events
 * reach onReceiveEvent, and their messages are merged into the adapter's list in place, with the
 * affected conversation moved to the top. Every change that may affect unread counts posts event
 * 1006 through postUnreadEvent. A main-looper Handler re-posts itself every 60 seconds to call
 * onTimeTick on callbacks registered via setCallback, and system messages update the official
 * header, the address-book red dot and the presenter's scheduled checks.
 */
package com.quatatec.get.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.common.im.IMManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.activity.FriendActivity;
import com.quatatec.get.chat.bean.ChatListBean;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.presenter.ChatMainPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.CacheStore;
import app.chat.ChatListAdapter;
import app.chat.ChatListPresenter;
import app.chat.ChatMessageFactory;
import app.chat.ChatMessageHelper;
import app.chat.ClickUtils;
import app.chat.ConversationListLoader;
import app.chat.DensityUtils;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.GiftMessageCache;
import app.chat.OfficialMessageView;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 聊天列表fragment
 */
@RoutedPage
public class ChatMainFragment extends BaseAppFragment<ChatMainFragment, ChatMainPresenter> implements ChatListPresenter {
    @BindView(R.id.rv_chat_list)
    XRecyclerView mRvChat;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the conversation rows; the handlers below edit chatAdapter.getItems() directly, so
     * every edit must be followed by notifyDataSetChanged for the screen to match.
     */
    private ChatListAdapter chatAdapter;
    /**
     * Dot inside the title's right button; shown by system type 102 or the cached flag, and hidden
     * when the address book is opened.
     */
    private View redDotView;
    /**
     * Official-message header at the top of the list; system types 101/106/107 and events
     * 1012/1013 pass their received time to it.
     */
    private OfficialMessageView headerView;
    /**
     * Stays null until setCallback first runs, which is why the tick handler null-checks it.
     */
    private List<ChatListPresenter.ChatListListener> refreshListeners;
    private ConversationListLoader refreshHelper;
    // 每分钟通知一次已注册的回调
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (refreshListeners != null) {
                for (int i = 0; i < refreshListeners.size(); i++) {
                    ChatListPresenter.ChatListListener callback = refreshListeners.get(i);
                    callback.onAction();
                }
            }
            // Re-arming on every run keeps the tick going; initViews posts only the first message.
            messageHandler.sendEmptyMessageDelayed(1, 60 * 1000);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragmen_chat_main;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRvChat.setLayoutManager(new LinearLayoutManager(mActivity));
        chatAdapter = new ChatListAdapter(getContext(), this);
        mRvChat.setAdapter(chatAdapter);
        setCenterTitle("聊天");
        View rightButtonView = addRightButton(R.layout.layout_chat_fragment_title_right);
        redDotView = rightButtonView.findViewById(R.id.tvRedDot);
        rightButtonView.setOnClickListener(view1 -> onAddressBookClick(view1));
        setStatusBarTranslucent();
        // Starts the minute tick, so the first onTimeTick fires 60000 ms after the views are
        // built.
        messageHandler.sendEmptyMessageDelayed(1, 60 * 1000);
        headerView = new OfficialMessageView(getContext(), this);
        mRvChat.setHeaderView(headerView);
        // The loader receives this fragment as its presenter, and loadMore delegates to it.
        refreshHelper = new ConversationListLoader(this);

        //adapter的底部高度
        View footerView = new View(mActivity);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60f)));
        // Transparent, so the 60dp footer only adds blank space below the last conversation.
        footerView.setBackgroundColor(getResources().getColor(cn.udesk.R.color.transparent));
        mRvChat.setFooterView(footerView);


    }

    /**
     * 通讯录
     */
    private void onAddressBookClick(View view) {
        // Returns early when ClickUtils.isFastClick reports a fast click, so a burst of taps does
        // not start FriendActivity again.
        if (ClickUtils.isFastClick())
            return;
        // Clearing the cached flag that updateRedDot reads keeps the dot hidden after later list
        // reloads, not only now.
        CacheStore.put("UN_READ_ATTENTION_SYSTEM_MESSAGE", false);
        Intent intent = new Intent(mActivity, FriendActivity.class);
        startActivity(intent);
        StatisticsUtils.reportClick(NormalStatisticsEvent.address_book_click);
        redDotView.setVisibility(View.GONE);
    }


    @Override
    public void setListener() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // Pull-to-refresh uses the same loadMore path as events 1001 and 1009.
                loadMore();
            }
        });
    }

    @Override
    public void loadData() {
        // The first load also starts the presenter's forbidden, account and gift-list schedules;
        // events 1012/1013 and system types 106/107 trigger the first two again.
        loadMore();
        mPresenter.scheduleForbiddenCheck();
        mPresenter.scheduleAccountCheck();
        mPresenter.scheduleGiftListLoad();
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Each code carries a different payload type, so the casts rely on the poster sending the
        // matching object: Message for 1002/1005, String for 1010/2001, ChatBaseBean for 1011 and
        // Long for 1012/1013.
        if (event.getCode() == 1002) {
            addMessageToChatList((io.rong.imlib.model.Message) event.getData());
        } else if (event.getCode() == 1005) {
            io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) event.getData();
            handleSystemMessage(message);
        } else if (event.getCode() == 1009) {
            loadMore();
        } else if (event.getCode() == 1010) {
            //将一个聊天列表设置为已读
            String targetId = (String) event.getData();
            markConversationRead(targetId);
        } else if (event.getCode() == 1011) {
            ChatBaseBean baseBean = (ChatBaseBean) event.getData();
            insertChatBean(baseBean);
        } else if (event.getCode() == 1001) {
            //刷新聊天列表
            loadMore();
        } else if (2001 == event.getCode()) {
            //根据对方的userId删除聊天列表的item项
            String userId = (String) event.getData();
            // Walks backwards so removing index i leaves earlier indexes valid. The partner is the
            // sender unless the current user sent the last message, in which case it is the
            // receiver. Only the first match is removed, and the IM conversation and messages for
            // that user are deleted with it.
            for (int i = chatAdapter.getItems().size() - 1; i >= 0; i--) {
                ChatListBean item = chatAdapter.getItems().get(i);
                ChatBaseBean bean = item.chatBaseBean;
                ChatUserBean userBean = bean.sendUser;
                String targetId = userBean.getUserId();
                if (ChatMessageFactory.isSentByCurrentUser(bean)) {
                    //当前用户的发送，取接受user的userId
                    targetId = bean.receiveUser.getUserId();
                }
                if (targetId.equals(userId)) {
                    chatAdapter.getItems().remove(chatAdapter.getItems().get(i));
                    chatAdapter.notifyDataSetChanged();
                    IMManager.getInstance().getMessageManager().removeConversation(userId, null);
                    IMManager.getInstance().getMessageManager().deleteMessages(userId, null);
                    break;
                }
            }
        } else if (1012 == event.getCode()) {
            // Events 1012 and 1013 both request the unread badge and stamp the header with the
            // Long payload; they differ only in which presenter check they schedule.
            postUnreadEvent(true);
            headerView.setReceivedTime((Long) event.getData());

            mPresenter.scheduleForbiddenCheck();
        } else if (1013 == event.getCode()) {
            postUnreadEvent(true);
            headerView.setReceivedTime((Long) event.getData());

            mPresenter.scheduleAccountCheck();
        }
    }

    /**
     * 添加消息到聊天列表
     *
     * @param message
     */
    private void addMessageToChatList(io.rong.imlib.model.Message message) {
        List<ChatListBean> list = chatAdapter.getItems();
        int size = list.size();

        // Index of the existing row for the message's target. The loop never breaks, so with
        // duplicates the last match wins: rows for users A, B, A and a message for A give
        // originIndex 2.
        int originIndex = -1;
        for (int i = 0; i < size; i++) {
            ChatListBean row = list.get(i);
            ChatBaseBean chatBaseBean = row.getChatBaseBean();
            ChatUserBean userBean;
            if (ChatMessageFactory.isSentByCurrentUser(chatBaseBean)) {
                //当前用户的发送，取接受user的userId
                userBean = chatBaseBean.getReceiveUser();
            } else {
                userBean = chatBaseBean.getSendUser();
            }
            if (userBean.getUserId().equals(message.getTargetId())) {
                originIndex = i;
            }
        }

        ChatBaseBean bean = ChatMessageHelper.parseMessage(message);
        // A parsed bean for which isTimeLimitMatching returns true is dropped without touching the
        // list.
        if (bean != null && !bean.isTimeLimitMatching()) {
            int type = bean.type;
            boolean isMessageFromCurrentPage = false;
            // Only these listed types create or replace a row; any other parsed type leaves the
            // list unchanged.
            if (type == 1
                    || type == 2
                    || type == 3
                    || type == 4
                    || type == 20
                    || type == 6
                    || type == 8
                    || type == 9
                    || type == 1001) {
                // A type 20 bean whose content is exactly "1" returns before any row is added or
                // replaced.
                if (type == 20) {
                    if (TextUtils.equals(bean.content, "1")) {
                        return;
                    }
                }
                // A message to or from ChatActivity.currentChatId gets 0 as the first ChatListBean
                // argument instead of 1, and it skips both the recorder start and the gift cache
                // below.
                if (TextUtils.equals(bean.getSendUser().getUserId(), ChatActivity.currentChatId) ||
                        TextUtils.equals(bean.getReceiveUser().getUserId(), ChatActivity.currentChatId)) {
                    isMessageFromCurrentPage = true;
                }
                ChatListBean listBean = new ChatListBean(isMessageFromCurrentPage ? 0 : 1, message.getSentTime(), bean);
                // Removing the old row before inserting at index 0 moves the conversation to the
                // top: rows [A, B, C] and a new message for C give originIndex 2 and the list [C',
                // A, B].
                if (originIndex != -1)
                    list.remove(originIndex);
                list.add(0, listBean);
                chatAdapter.notifyDataSetChanged();
                boolean isSentByCurUser = ChatMessageFactory.isSentByCurrentUser(bean);
                // A message sent by the current user does not request the unread badge.
                postUnreadEvent(isSentByCurUser ? false : true);
                if (!isMessageFromCurrentPage) {
                    mPresenter.startRecorderIfForeground(mActivity);
                }
            }
            // Type 6 has already been added as a row above; gifts from conversations other than
            // the open one are also queued in GiftMessageCache.
            if (type == 6) {
                if (!isMessageFromCurrentPage) {
                    GiftMessageCache.getInstance().addGift((ChatMessageGiftBean) bean);
                }
            }
        }
    }

    /**
     * 根据用户的userId，设置聊天列表为已读
     *
     * @param userId
     */
    private void markConversationRead(String userId) {
        List<ChatListBean> list = chatAdapter.getItems();

        // Sets the unread count to zero on every row whose partner matches userId, choosing the
        // partner the same way addMessageToChatList does; rows with a null partner are skipped.
        for (int i = 0; i < list.size(); i++) {
            ChatListBean bean = list.get(i);
            ChatBaseBean chatBaseBean = bean.getChatBaseBean();
            ChatUserBean userBean = null;
            if (ChatMessageFactory.isSentByCurrentUser(chatBaseBean)) {
                //当前用户的发送，取接受user的userId
                userBean = chatBaseBean.getReceiveUser();
            } else {
                userBean = chatBaseBean.getSendUser();
            }
            if (userBean != null) {
                if (userBean.getUserId().equals(userId)) {
                    list.get(i).setUnreadMessageCount(0);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加一个chatbean
     *
     * @param chatBaseBean
     */
    private void insertChatBean(ChatBaseBean chatBaseBean) {
        // Always inserts a new row at the top, with 0 as the first argument and no duplicate
        // check, unlike addMessageToChatList, which replaces an existing row.
        ChatListBean listBean = new ChatListBean(0, chatBaseBean.getSendTime(), chatBaseBean);
        chatAdapter.getItems().add(0, listBean);
        chatAdapter.notifyDataSetChanged();
        postUnreadEvent(true);

    }

    /**
     * 加载聊天列表
     */
    @Override
    public void loadMore() {
        // Every reload path in this fragment, including pull-to-refresh and events 1001 and 1009,
        // ends here.
        refreshHelper.loadConversations();
    }

    /**
     * 检查系统消息通知未读消息
     *
     * @param items
     */
    private void updateRedDot(List<ChatListBean> items) {
        // Shows the dot when the cached flag is true. Type 102 sets the flag and the address-book
        // click clears it.
        boolean isRead = CacheStore.getBoolean("UN_READ_ATTENTION_SYSTEM_MESSAGE", false);
        redDotView.setVisibility(isRead ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理系统消息
     *
     * @param message
     */
    private void handleSystemMessage(io.rong.imlib.model.Message message) {
        // A type can match several blocks: 106 updates the header time, posts the unread event and
        // schedules the forbidden check, while 102 sets the cached flag, shows the dot and posts
        // the unread event. Types 103 and 104 only post event 40002.
        ChatBaseBean bean = ChatMessageHelper.parseMessage(message);
        if (bean != null) {
            int type = bean.getType();
            if (type == 101
                    || type == 106
                    || type == 107) {
                headerView.setReceivedTime(message.getSentTime());
            }

            if (type == 103
                    || type == 104) {
                EventBus.post(new EventMessage(40002));
            }


            if (type == 102) {
                CacheStore.put("UN_READ_ATTENTION_SYSTEM_MESSAGE", true);
                redDotView.setVisibility(View.VISIBLE);
                postUnreadEvent(true);
            }

            if (101 == type
                    || 106 == type
                    || 107 == type) {
                postUnreadEvent(true);
            }
            if (106 == type) {
                mPresenter.scheduleForbiddenCheck();
            }
            if (107 == type) {
                mPresenter.scheduleAccountCheck();
            }

        }
    }


    @Override
    public void setCallback(ChatListPresenter.ChatListListener callback) {
        // The list is created lazily, and contains() keeps a callback from being registered twice,
        // so each callback gets one onTimeTick per minute.
        if (refreshListeners == null) {
            refreshListeners = new ArrayList<>();
        }
        if (!refreshListeners.contains(callback)) {
            refreshListeners.add(callback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setChatList(List<ChatListBean> list) {
        // Replaces all rows, then refreshes the address-book dot from the cache.
        chatAdapter.setItems(list);
        updateRedDot(list);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.chat_page_view_page;
    }

    /**
     * 发通知刷新消息未读消息数
     */
    private void postUnreadEvent(boolean isShowUnreadMsgNum) {
        // The payload is true only when the fragment is not visible and the caller asked for the
        // badge; while the list is on screen, 1006 always carries false. For example, a message
        // from another user arriving while this tab is hidden posts true.
        EventMessage eventMessage = new EventMessage(1006);
        if (!getUserVisibleHint() && isShowUnreadMsgNum) {
            eventMessage.setData(true);
        } else {
            //发送不显示红点标识
            eventMessage.setData(false);
        }
        EventBus.post(eventMessage);
    }

    @Override
    public void onVisibleToUser(boolean isShowUnreadMsgNum) {
        super.onVisibleToUser(isShowUnreadMsgNum);
        // Becoming visible with the flag set posts 1006 with false, withdrawing the badge request.
        if (isShowUnreadMsgNum) {
            postUnreadEvent(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the self-rescheduling handler would keep firing after the fragment is
        // destroyed.
        messageHandler.removeMessages(1);
    }
}
