/*
 * Builds chat message beans stamped with the current user as sender and the current time, and
 * offers helpers that test whether a message or user belongs to the current user or to a fixed set
 * of system senders. createMessage is the shared base for text, image, voice and attention
 * messages: it fills sender, target, direction and category and stores the typed content as JSON,
 * after which each specific factory overwrites type, content or extra. The other factories fill
 * bean subclasses directly and skip that base. deleteRemoteMessage works asynchronously through
 * the IM message manager, and init wires the IM connection, listeners, database and chat plugins
 * at startup.
 */
package app.chat;

import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.common.im.IMManager;
import com.common.im.dao.DbHelper;
import com.common.im.plugin.PluginRegister;
import com.common.im.util.GsonUtil;
import com.quatatec.get.app.ReceiveMessageHandler;
import com.quatatec.get.app.ReceivedCallListener;
import com.quatatec.get.app.RyConnectionStatusListener;
import com.quatatec.get.chat.manager.IMContentReceiver;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageAttentionBean;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.messagebean.ChatMessageGuideTopicBean;
import com.quatatec.get.chat.messagebean.ChatMessageImgBean;
import com.quatatec.get.chat.messagebean.ChatMessageSingBean;
import com.quatatec.get.chat.messagebean.ChatMessageTextBean;
import com.quatatec.get.chat.messagebean.ChatMessageTimeBean;
import com.quatatec.get.chat.messagebean.ChatMessageVoiceBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;
import com.quatatec.get.chat.plugins.camera.CameraPlugin;
import com.quatatec.get.chat.plugins.emoji.EmojiPlugin;
import com.quatatec.get.chat.plugins.gift.GiftBean;
import com.quatatec.get.chat.plugins.gift.GiftPlugin;
import com.quatatec.get.chat.plugins.photo.PhotoPlugin;
import com.quatatec.get.chat.plugins.voice.VoicePlugin;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class ChatMessageFactory {


    /**
     * Requires a current user and a non-null receiveUser, because both user ids are read directly.
     * The current user is fetched twice, once for the bean and once for its id. Direction and
     * category are always 1 here, and callers may reassign them.
     */
    public static <T> ChatBaseBean<T> createMessage(T content, ChatUserBean receiveUser) {
        ChatBaseBean<T> message = new ChatBaseBean<>();
        message.sendTime = System.currentTimeMillis();
        message.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        message.senderId = CurrentUserManager.getInstance().getCurrentUser().getUserId();
        message.targetId = receiveUser.getUserId();
        message.receiveUser = receiveUser;
        // Content starts as the JSON of the typed object, but several callers replace it with raw
        // text, a URL or a number, so what content holds depends on the message type.
        message.content = GsonUtil.toJson(content);
        message.direction = 1;
        message.categoryId = 1;
        // Keeps the typed object next to its JSON, so fields such as isFollow are still reachable
        // after a caller overwrites content.
        message.setMsgContent(content);
        return message;
    }

    /**
     * 创建文本消息对象
     *
     * @param text     消息内容
     */
    public static ChatBaseBean createTextMessage(String text, boolean follow, ChatUserBean receiveUser) {
        // Type 1. Content is replaced by the plain text, so isFollow travels only on the object
        // given to setMsgContent and not in content.
        ChatMessageTextBean textBean = new ChatMessageTextBean();
        textBean.isFollow = follow;
        ChatBaseBean<ChatMessageTextBean> message = ChatMessageFactory.createMessage(textBean, receiveUser);
        message.type = 1;
        message.content = text;
        return message;
    }

    /**
     * 创建图片消息对象
     *
     * @param receiveUser     发送目标
     */
    public static ChatBaseBean createImageMessage(String imgUrl, int width, int height, ChatUserBean receiveUser) {
        // Type 2. Unlike text and voice, content keeps the JSON of the image bean, which carries
        // the URI, width and height.
        ChatMessageImgBean img = new ChatMessageImgBean();
        img.imageUri = imgUrl;
        img.width = width;
        img.height = height;
        ChatBaseBean<ChatMessageImgBean> message = ChatMessageFactory.createMessage(img, receiveUser);
        message.type = 2;
        return message;
    }


    /**
     * 创建语音消息对象
     *
     * @param url 语音文件的地址
     * @param receiveUser  发送目标
     * @param second 录音时间
     */
    public static ChatBaseBean createVoiceMessage(String url, ChatUserBean receiveUser, int second){
        // Type 3. The voice bean stays empty: the URL goes into content and the duration into
        // extra as a decimal string, for example second 12 becomes "12".
        ChatMessageVoiceBean voice = new ChatMessageVoiceBean();
        ChatBaseBean<ChatMessageVoiceBean> message = ChatMessageFactory.createMessage(voice, receiveUser);
        message.content = url;
        message.type = 3;
        message.extra = second + "";
        return message;
    }

    /**
     * 创建关注消息对象
     *
     * @param receiveUser 发送目标
     */
    public static ChatBaseBean createAttentionMessage(ChatUserBean receiveUser, int seconds) {
        // Type 20. The seconds value is stored in content as a decimal string and the attention
        // bean carries no fields.
        ChatMessageAttentionBean bean = new ChatMessageAttentionBean();
        ChatBaseBean<ChatMessageAttentionBean> message = ChatMessageFactory.createMessage(bean, receiveUser);
        message.type = 20;
        message.content = seconds + "";
        return message;
    }

    /**
     * 创建唱歌对象
     */
    public static ChatMessageSingBean createSingMessage(String leadUrl, String followUrl, String songName, String time, ChatUserBean receiveUser){
        // Type 4. This is built without createMessage, so senderId, targetId, direction, category
        // and JSON content are left unset and only the sing fields, the users and the send time
        // are filled.
        ChatMessageSingBean sing = new ChatMessageSingBean();
        sing.leadUrl = leadUrl;
        sing.followUrl = followUrl;
        sing.songName = songName;
        sing.duration = time;
        sing.type = 4;
        sing.sendTime = System.currentTimeMillis();
        sing.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        sing.receiveUser = receiveUser;
        return sing;
    }

    /**
     * 时间消息
     */
    public static ChatMessageTimeBean createTimeMessage(long time) {
        // Type 1000 marker that carries the given time; both sender and receiver are the current
        // user, which keeps the bean out of any peer's side.
        ChatMessageTimeBean timeBean = new ChatMessageTimeBean(time);
        timeBean.type = 1000;
        timeBean.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        timeBean.receiveUser = CurrentUserManager.getInstance().getCurrentUser();
        return timeBean;
    }

    /**
     * 创建进入事件
     *
     * @param receiveUser 发送目标
     */
    public static ChatBaseBean createEnterEventMessage(ChatUserBean receiveUser) {
        // Enter (201), leave (202), notice (203) and tip (204) events share this shape: a type,
        // the current user as sender and the current time, with no content. Notice and tip set no
        // receiver at all.
        ChatBaseBean<String> msg = new ChatBaseBean<>();
        msg.type = 201;
        msg.sendTime = System.currentTimeMillis();
        msg.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        msg.receiveUser = receiveUser;
        return msg;
    }

    /**
     * 创建离开事件
     *
     * @param receiveUser 发送目标
     */
    public static ChatBaseBean createLeaveEventMessage(ChatUserBean receiveUser) {
        ChatBaseBean msg = new ChatBaseBean();
        msg.type = 202;
        msg.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        msg.sendTime = System.currentTimeMillis();
        msg.receiveUser = receiveUser;
        return msg;
    }


    /**
     * 创建通告事件，不填充内容字段
     */
    public static ChatBaseBean createNoticeMessage() {
        ChatBaseBean msg = new ChatBaseBean();
        msg.type = 203;
        msg.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        msg.sendTime = System.currentTimeMillis();
        return msg;
    }

    /**
     * 创建提示类消息
     */
    public static ChatBaseBean createTipMessage() {
        ChatBaseBean msg = new ChatBaseBean();
        msg.type = 204;
        msg.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        msg.sendTime = System.currentTimeMillis();
        return msg;
    }

    /**
     * 创建话题引导
     */
    public static ChatMessageGuideTopicBean createGuideTopicMessage(String guideString, ChatUserBean receiveUser){
        // Type 7. The shown text is a fixed prompt prefix followed directly by guideString, with
        // nothing placed between them.
        ChatMessageGuideTopicBean guideBean = new ChatMessageGuideTopicBean();
        guideBean.type = 7;
        guideBean.text = "聊聊下面的话题吧：" + guideString;
        guideBean.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        guideBean.receiveUser = receiveUser;
        guideBean.sendTime = System.currentTimeMillis();
        return guideBean;
    }

    /**
     * 创建礼物消息
     */
    public static ChatMessageGiftBean createGiftMessage(ChatUserBean receiveUser,GiftBean dataList) {
        // Type 6. Copies five fields from the gift plugin's GiftBean into the nested message
        // GiftBean, so dataList must be non-null.
        ChatMessageGiftBean.GiftBean gift = new ChatMessageGiftBean.GiftBean();
        gift.background = dataList.getBackground();
        gift.giftCode = dataList.getGiftCode();
        gift.giftIcon = dataList.getGiftIcon();
        gift.giftName = dataList.getGiftName();
        gift.giftValue = dataList.getGiftValue();
        ChatMessageGiftBean giftBean  = new ChatMessageGiftBean(gift);
        giftBean.type = 6;
        giftBean.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        giftBean.receiveUser = receiveUser;
        giftBean.sendTime = System.currentTimeMillis();
        return giftBean;
    }

    /**
     * Type 8. Holds the wish text and the reply text, image and voice; either reply part may be
     * whatever the caller passes, including null.
     */
    public static ChatWishMessageBean createWishMessage(String wishText,String replyText, ChatWishMessageBean.ReplyImg replyImg, ChatWishMessageBean.ReplyVoice replyVoice, ChatUserBean receiveUser){
        ChatWishMessageBean wish = new ChatWishMessageBean();
        wish.type = 8;
        wish.wishText = wishText;
        wish.replyText = replyText;
        wish.setReplyImg(replyImg);
        wish.setReplyVoice(replyVoice);
        wish.sendUser = CurrentUserManager.getInstance().getCurrentUser();
        wish.receiveUser = receiveUser;
        wish.sendTime = System.currentTimeMillis();
        return wish;
    }


    /**
     * 创建文本消息
     *
     * @param text     消息内容
     * @param receiveUser 发送目标
     */
    public static ChatBaseBean createTimedTextMessage(String text, ChatUserBean receiveUser, long sendTime) {
        // A recall notice (type 1001) of the text sent at sendTime, with sendStatus 70.
        // deleteRemoteMessage never deletes a status 70 message.
        ChatMessageTextBean msgText = new ChatMessageTextBean();
        ChatBaseBean<ChatMessageTextBean> message = createMessage(msgText, receiveUser);
        message.type = 1001;
        message.content = text;
        message.sendStatus = 70;
        message.sendTime = sendTime;
        message.direction = 1;
        return message;
    }

    /**
     * 创建语音消息
     */
    public static ChatBaseBean createTimedVoiceMessage(String url, String duration,ChatUserBean receiveUser, long sendTime) {
        // A recall notice (type 1001) of the voice sent at sendTime, with status 70. The duration
        // string is stored in extra unchanged, unlike createVoiceMessage, which formats an int.
        ChatMessageVoiceBean voiceBean = new ChatMessageVoiceBean();
        ChatBaseBean<ChatMessageVoiceBean> msg = createMessage(voiceBean, receiveUser);
        msg.content = url;
        msg.type = 1001;
        msg.extra = duration;
        msg.sendTime = sendTime;
        msg.direction = 1;
        msg.sendStatus = 70;
        return msg;
    }



    //************************************** Utilities **************************************//

    public static boolean isSentByCurrentUser(ChatBaseBean message) {
        // Returns false when either the sender or the current user is missing. TextUtils.equals
        // treats two null ids as equal, so two users with no id count as a match.
        ChatUserBean userInfo = CurrentUserManager.getInstance().getCurrentUser();
        if (message.getSendUser() == null || userInfo == null) {
            return false;
        }
        return TextUtils.equals(message.getSendUser().getUserId(), userInfo.getUserId());
    }

    /**
     * Same id comparison as isSentByCurrentUser, but applied to any user bean, with the same null
     * rules.
     */
    public static boolean isCurrentUser(ChatUserBean userBean) {
        ChatUserBean userInfo = CurrentUserManager.getInstance().getCurrentUser();
        if (userInfo == null || userBean == null) {
            return false;
        }
        return TextUtils.equals(userBean.getUserId(), userInfo.getUserId());
    }

    /**
     * 发送接收到消息的事件
     *
     * @param message 消息
     */
    public static void postReceivedMessage(Message message) {
        // The received time is overwritten with the sent time before event 1009 is posted, so
        // subscribers see both timestamps equal.
        message.setReceivedTime(message.getSentTime());
        EventBus.post(new EventMessage(1009, message));
    }


    /**
     * 在会话的历史消息中删除与该消息发送时间相同的消息
     */
    public static void deleteRemoteMessage(final ChatBaseBean message) {
        // The conversation partner is the receiver when the current user sent the message and the
        // sender otherwise. That partner's id selects which history to search.
        ChatUserBean user = isSentByCurrentUser(message) ? message.getReceiveUser() : message.getSendUser();
        String targetId = user.getUserId();
        final long sendTime = message.sendTime;
        // Asynchronous: this method returns before any deletion happens, and the search covers
        // only the history page requested with the arguments 0 and 50.
        IMManager.getInstance().getMessageManager().getHistoryMessages(targetId, 0, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                handleHistory(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

            public void handleHistory(List<Message> messages) {
                // Messages that fail to parse are skipped. The first message with an equal
                // sendTime and a status other than 70 is deleted and the scan stops, so at most
                // one message is removed per call.
                for (int index = 0; index < messages.size(); index++) {
                    ChatBaseBean bean = ChatMessageHelper.parseMessage(messages.get(index));
                    if (bean == null) {
                        continue;
                    }
                    if (bean.sendTime == sendTime
                            && bean.sendStatus != 70) {
                        IMManager.getInstance().getMessageManager().deleteMessages(new int[]{messages.get(index).getMessageId()}, null);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Fixed list of five sender ids that isSystemSender compares against. A new array is built on
     * every call.
     */
    public static String[] getSystemUserIds() {
        return new String[]{"1810231738121684156", "1809282012067564328", "1809282012067564327", "1810231739254693242", "1810201521499459795"};
    }

    /**
     * Returns true when senderId equals any listed id. The loop keeps running after a match, which
     * does not change the result, and a null senderId never matches.
     */
    public static boolean isSystemSender(ChatBaseBean message) {
        boolean isSystem = false;
        String[] ids = getSystemUserIds();
        String senderId = message.getSenderId();
        for(int i=0; i < ids.length; ++i){
            if(TextUtils.equals(senderId, ids[i])){
                isSystem = true;
            }
        }
        return isSystem;
    }



    /**
     * 初始化聊天模块，包括连接，监听，数据库和插件
     *
     * @param application 应用上下文
     */
    public static void init(Application application){
        // Order of startup: the connection is set up with the receive handler and connection
        // status listener, then the incoming call listener. After that a receiver is registered
        // for the "com.common.im.connected" broadcast, then the database is initialised, then the
        // plugins are registered, and the chat room manager comes last.
        IMManager.getInstance().getRYConnect().initRY(application, "YOUR_RONGCLOUD_APP_KEY",new ReceiveMessageHandler(), new RyConnectionStatusListener());
        IMManager.getInstance().getCallManager().setReceivedCallListener(new ReceivedCallListener());
        IMContentReceiver receiver = new IMContentReceiver();
        IntentFilter intentFilter = new IntentFilter("com.common.im.connected");
        application.registerReceiver(receiver, intentFilter);
        DbHelper.getInstance().init(application, "");
        PluginRegister.register(VoicePlugin.class);
        PluginRegister.register(PhotoPlugin.class);
        PluginRegister.register(CameraPlugin.class);
        PluginRegister.register(EmojiPlugin.class);
        PluginRegister.register(GiftPlugin.class);
        ChatRoomImClient.init(application);
    }



}
