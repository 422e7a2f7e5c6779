/*
 * Retrofit service interface for the backend calls of chat rooms and live rooms: joining and
 * leaving, mic slots, moderation, rankings, gifts, red envelopes and medals. Every method returns
 * an RxJava 1 Observable of the raw ResponseBody, so callers parse the response themselves. With
 * Retrofit's Rx adapter, the request is sent when the Observable is subscribed. Most calls POST a
 * RequestBody built by the caller; getTagList and getNobleResource are GETs. Many paths are bound
 * by more than one method, and the closing group repeats earlier paths under the names callers
 * use. A path change therefore has to be made in each method that names it.
 */
package app.chat;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * All paths are relative and resolve against the base URL of the Retrofit instance that creates
 * this interface. getTagList puts its string argument into the {size} path segment.
 */
public interface LiveChatApi {
    // ========== 基础模块 ==========
    @GET("live/room/id_list/{size}")
    Observable<ResponseBody> getTagList(@Path("size") String nums);

    /**
     * A GET with no arguments, so nothing from the caller reaches this request.
     */
    @GET("vcmedal/noble/nobleResource")
    Observable<ResponseBody> getNobleResource();

    /**
     * The same path is also bound by getChatRoomAdvertising, so the two methods send identical
     * requests for the same body.
     */
    @POST("live/advertising")
    Observable<ResponseBody> getLiveAdvertising(@Body okhttp3.RequestBody reqBody);

    /**
     * getChatRoomHotWords posts to this path as well.
     */
    @POST("live/hotWords")
    Observable<ResponseBody> getHotWords(@Body okhttp3.RequestBody reqBody);

    /**
     * The body for this call is built entirely by the caller; the interface adds only the path.
     */
    @POST("tracking/app/tk_heart")
    Observable<ResponseBody> getTkHeart(@Body okhttp3.RequestBody reqBody);

    // ========== 用户账号模块 ==========
    @POST("live/liveUser/query")
    Observable<ResponseBody> getOnlineUserList(@Body okhttp3.RequestBody reqBody);

    // ========== 关注/收藏模块 ==========
    @POST("live/follow")
    Observable<ResponseBody> getUserFollow(@Body okhttp3.RequestBody reqBody);

    /**
     * addCollect posts to the same path. At the HTTP level the two methods can be swapped, and the
     * body decides what the server does.
     */
    @POST("live/chat/addOrCancelCollect")
    Observable<ResponseBody> addOrCancelCollect(@Body okhttp3.RequestBody reqBody);

    // ========== 房间信息模块 ==========
    @POST("live/chat/roomDetail")
    Observable<ResponseBody> roomDetail(@Body okhttp3.RequestBody reqBody);

    /**
     * The v2 segment is a fixed part of the path. getLiveBackground binds the same path, so
     * changing the version means editing both methods.
     */
    @POST("live/chat/scene/queryRoomBackground/v2")
    Observable<ResponseBody> queryRoomBackground(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/setting/uploadCover")
    Observable<ResponseBody> uploadChatRoomCover(@Body okhttp3.RequestBody reqBody);

    /**
     * This read pairs with saveChatRoomSetting below; both sit under live/chat/setting, next to
     * uploadCover.
     */
    @POST("live/chat/setting/get")
    Observable<ResponseBody> getChatRoomSettingInfo(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/emoji/queryEmojis")
    Observable<ResponseBody> queryEmojis(@Body okhttp3.RequestBody reqBody);

    /**
     * These emoji calls share the live/chat/emoji prefix with queryEmojis and differ only in their
     * last segment.
     */
    @POST("live/chat/emoji/drawReversalEmojiResult")
    Observable<ResponseBody> drawReversalEmoji(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/emoji/syncEmojiPlayProgress")
    Observable<ResponseBody> syncEmojiPlayProgress(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/setting/save")
    Observable<ResponseBody> saveChatRoomSetting(@Body okhttp3.RequestBody reqBody);

    /**
     * Entering a chat room goes through live/chat/join, and leaving goes through leaveChatRoom at
     * live/chat/leave. Live rooms use the separate live/room paths further down.
     */
    @POST("live/chat/join")
    Observable<ResponseBody> joinChatRoom(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/wait/list")
    Observable<ResponseBody> getChatMicWaitList(@Body okhttp3.RequestBody reqBody);

    @POST("gift/love/getLoveValue")
    Observable<ResponseBody> getLoveValueList(@Body okhttp3.RequestBody reqBody);

    // ========== 麦位管理模块 ==========
    @POST("live/chat/mic/list/optimize")
    Observable<ResponseBody> getChatMicList(@Body okhttp3.RequestBody reqBody);

    /**
     * The New variants below add a pal segment to the path; apart from that, host and user mic
     * operations share one shape.
     */
    @POST("live/chat/mic/host/operate")
    Observable<ResponseBody> hostMicOperate(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/pal/mic/host/operate")
    Observable<ResponseBody> hostMicOperateNew(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/mic/user/operate")
    Observable<ResponseBody> userMicOperate(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/pal/mic/user/operate")
    Observable<ResponseBody> userMicOperateNew(@Body okhttp3.RequestBody reqBody);

    /**
     * queueRemoveMic and clearChatMic both work on the mic queue.
     */
    @POST("live/chat/mic/queue/remove")
    Observable<ResponseBody> queueRemoveMic(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/mic/queue/clear")
    Observable<ResponseBody> clearChatMic(@Body okhttp3.RequestBody reqBody);

    // ========== 聊天室列表模块 ==========
    @POST("analysis/chatHome/getChatTypeInfo")
    Observable<ResponseBody> getHotCategoryList(@Body okhttp3.RequestBody reqBody);

    /**
     * getHotCategoryList, in the line above, shares getChatTypeInfo with getLiveCategories in the
     * closing group.
     */
    @POST("analysis/chatHome/moniChatRoomList")
    Observable<ResponseBody> getTopLiveList(@Body okhttp3.RequestBody reqBody);

    /**
     * getLiveList binds this same homePageList path.
     */
    @POST("analysis/chatHome/homePageList")
    Observable<ResponseBody> getChatRoomList(@Body okhttp3.RequestBody reqBody);

    @POST("analysis/chatRoom/chatHomeLoveIness")
    Observable<ResponseBody> getChatHomeLoveness(@Body okhttp3.RequestBody reqBody);

    /**
     * chatRoomRank is bound by three methods: getRankList, getRoomRank and getRoomRanking.
     */
    @POST("analysis/chatRoom/chatRoomRank")
    Observable<ResponseBody> getRankList(@Body okhttp3.RequestBody reqBody);

    /**
     * The same last segment, homeCourseRank, also appears under analysis/rankLing in
     * getHomeCourseRank; the two are different paths.
     */
    @POST("analysis/chatRoom/homeCourseRank")
    Observable<ResponseBody> queryCourseRank(@Body okhttp3.RequestBody reqBody);

    @POST("analysis/home/module/top")
    Observable<ResponseBody> getHomeModuleTop(@Body okhttp3.RequestBody reqBody);

    @POST("analysis/rankLing/homeCourseRank")
    Observable<ResponseBody> getHomeCourseRank(@Body okhttp3.RequestBody reqBody);

    @POST("analysis/rankLing/volumeRank")
    Observable<ResponseBody> getVolumeRank(@Body okhttp3.RequestBody reqBody);

    /**
     * getUserRanking binds this devoteRank path too.
     */
    @POST("analysis/rankLing/devoteRank")
    Observable<ResponseBody> getUserRank(@Body okhttp3.RequestBody reqBody);

    /**
     * sendVoiceNumber posts to this getVolumeInfo path, while getVoiceNumber below posts to
     * getChatVolumeInfo. Go by the path rather than the method name.
     */
    @POST("analysis/volumeRoom/getVolumeInfo")
    Observable<ResponseBody> getVolumeInfo(@Body okhttp3.RequestBody reqBody);

    @POST("analysis/volumeRoom/getChatVolumeInfo")
    Observable<ResponseBody> getVoiceNumber(@Body okhttp3.RequestBody reqBody);

    // ========== 聊天室操作模块 ==========
    @POST("live/chat/auth/check")
    Observable<ResponseBody> inChatCheck(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/leave")
    Observable<ResponseBody> leaveChatRoom(@Body okhttp3.RequestBody reqBody);

    /**
     * getBanState binds this refreshBan path too.
     */
    @POST("live/auth/refreshBan")
    Observable<ResponseBody> refreshBanState(@Body okhttp3.RequestBody reqBody);

    /**
     * The block and kick paths are also bound by toDefriend and toUserWorkOut. Their lists are
     * read from the matching /list paths below.
     */
    @POST("live/chat/black")
    Observable<ResponseBody> defriendUser(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/kick")
    Observable<ResponseBody> workOutUser(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/black/list")
    Observable<ResponseBody> getDefriendUserList(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/kick/list")
    Observable<ResponseBody> getWorkOutUserList(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/pal/next")
    Observable<ResponseBody> palNext(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/pal/query")
    Observable<ResponseBody> palQuery(@Body okhttp3.RequestBody reqBody);

    /**
     * choosePal and choosePalAlt bind the identical path, so either sends the same request.
     */
    @POST("live/chat/pal/choose")
    Observable<ResponseBody> choosePal(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/pal/choose/query")
    Observable<ResponseBody> queryChosenPal(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/pal/choose")
    Observable<ResponseBody> choosePalAlt(@Body okhttp3.RequestBody reqBody);

    @POST("live/chat/giftincome")
    Observable<ResponseBody> getGiftIncome(@Body okhttp3.RequestBody reqBody);

    // ========== 房间管理模块 ==========
    @POST("live/room/join")
    Observable<ResponseBody> getCurrentLiveInfo(@Body okhttp3.RequestBody reqBody);

    /**
     * live/room/leave is bound three times: exitRoom, quitRoom and leaveLiveRoom.
     */
    @POST("live/room/leave")
    Observable<ResponseBody> exitRoom(@Body okhttp3.RequestBody reqBody);

    /**
     * getWaitReceiveRedpInfo binds this envelopeList path too.
     */
    @POST("gift/envelope/envelopeList")
    Observable<ResponseBody> envelopeList(@Body okhttp3.RequestBody reqBody);

    @POST("gift/envelope/receiveList")
    Observable<ResponseBody> getEnvelopeReceiveList(@Body okhttp3.RequestBody reqBody);

    /**
     * receiveEnvelope is bound three times: here, in receiveRedp and in receiveRedPacket.
     */
    @POST("gift/envelope/receiveEnvelope")
    Observable<ResponseBody> receiveEnvelope(@Body okhttp3.RequestBody reqBody);

    /**
     * Each ban path has a closing-group twin. banChat pairs with setMemberManageLevel,
     * banGlobeChat with setMemberChatBan and banLive with setMemberBanState.
     */
    @POST("live/room/banChat")
    Observable<ResponseBody> banChat(@Body okhttp3.RequestBody reqBody);

    @POST("live/room/banGlobeChat")
    Observable<ResponseBody> banGlobeChat(@Body okhttp3.RequestBody reqBody);

    @POST("live/room/banLive")
    Observable<ResponseBody> banLive(@Body okhttp3.RequestBody reqBody);

    @POST("live/room/manager")
    Observable<ResponseBody> setRoomManager(@Body okhttp3.RequestBody reqBody);

    @POST("live/room/managerList")
    Observable<ResponseBody> getRoomManagerList(@Body okhttp3.RequestBody reqBody);

    @POST("live/room/banList")
    Observable<ResponseBody> getBanList(@Body okhttp3.RequestBody reqBody);

    /**
     * getLiveUserCard binds this userCard path too.
     */
    @POST("live/room/userCard")
    Observable<ResponseBody> getUserCard(@Body okhttp3.RequestBody reqBody);

    @POST("gift/envelope/sendEnvelope")
    Observable<ResponseBody> sendRedEnvelope(@Body okhttp3.RequestBody reqBody);

    /**
     * The hyphen in daily-task is part of the path.
     */
    @POST("vcmedal/medal/daily-task")
    Observable<ResponseBody> reportDailyTask(@Body okhttp3.RequestBody reqBody);

    // ========== 礼物系统模块 ==========
    @POST("gift/optgift/giftList")
    Observable<ResponseBody> getGiftList(@Body okhttp3.RequestBody reqBody);

    /**
     * getGiftCategories reads the propsList path.
     */
    @POST("gift/gift/propsList")
    Observable<ResponseBody> getGiftCategories(@Body okhttp3.RequestBody reqBody);

    @POST("gift/gift/propsDetail")
    Observable<ResponseBody> getPropDetail(@Body okhttp3.RequestBody reqBody);

    /**
     * getSvgaList in the closing group posts to the same path with no request body, while this
     * method sends the caller's body.
     */
    @POST("gift/gift/queryGiftZipImages")
    Observable<ResponseBody> getSvgaListByParams(@Body okhttp3.RequestBody reqBody);

    /**
     * Gift sending is spread over several paths. Envelope gifts use gift/envelope/sendGift and
     * sendChatGift, room and chat gifts use gift/optgift, and props use gift/gift/sendProps.
     */
    @POST("gift/envelope/sendGift")
    Observable<ResponseBody> sendEnvelopeGift(@Body okhttp3.RequestBody reqBody);

    @POST("gift/optgift/sendRoomGift")
    Observable<ResponseBody> sendGift(@Body okhttp3.RequestBody reqBody);

    @POST("gift/optgift/sendChatGift")
    Observable<ResponseBody> sendChatRoomGift(@Body okhttp3.RequestBody reqBody);

    @POST("gift/envelope/sendChatGift")
    Observable<ResponseBody> sendEnvelopeChatGift(@Body okhttp3.RequestBody reqBody);

    @POST("gift/gift/sendProps")
    Observable<ResponseBody> sendProps(@Body okhttp3.RequestBody reqBody);

    /**
     * The method name says receive, but the request goes to sendFreeGift.
     */
    @POST("gift/gift/sendFreeGift")
    Observable<ResponseBody> receiveFreeGift(@Body okhttp3.RequestBody reqBody);

    @POST("gift/gift/rangeGetGiftDetail")
    Observable<ResponseBody> getGiftDetail(@Body okhttp3.RequestBody reqBody);

    @POST("gift/gift/fullBall5MinGetPopularityRatio")
    Observable<ResponseBody> getPopularityRatio(@Body okhttp3.RequestBody reqBody);

    /**
     * sendPropsAlt posts to the same path as sendProps above.
     */
    @POST("gift/gift/sendProps")
    Observable<ResponseBody> sendPropsAlt(@Body okhttp3.RequestBody reqBody);

    /**
     * This path sits under live/chat, not under gift like the rest of this group.
     */
    @POST("live/chat/love-value-switch")
    Observable<ResponseBody> loveValueSwitch(@Body okhttp3.RequestBody reqBody);

    /**
     * The two balloon queries use different paths, optgift/queryBalloonInfo and
     * gift/customerToQueryBalloonInfo.
     */
    @POST("gift/optgift/queryBalloonInfo")
    Observable<ResponseBody> queryBalloonInfo(@Body okhttp3.RequestBody reqBody);

    @POST("gift/gift/customerToQueryBalloonInfo")
    Observable<ResponseBody> getGiftBalloon(@Body okhttp3.RequestBody reqBody);

    /**
     * The path starts with mq-prd rather than a live or gift prefix. reportKeyword in the closing
     * group binds it too.
     */
    @POST("mq-prd/robot/keywordTrigger")
    Observable<ResponseBody> sendKeyword(@Body okhttp3.RequestBody reqBody);

    @POST("gift/gift/personalGiftList")
    Observable<ResponseBody> getPersonalGifts(@Body okhttp3.RequestBody reqBody);

    // ========== 勋章勋位模块 ==========
    @POST("vcmedal/noble/nobleWearInfoV2")
    Observable<ResponseBody> getNobleWearInfo(@Body okhttp3.RequestBody reqBody);

    /**
     * The medal calls share the vcmedal/medal prefix.
     */
    @POST("vcmedal/medal/getMedalInfos")
    Observable<ResponseBody> getMedalList(@Body okhttp3.RequestBody reqBody);

    @POST("vcmedal/medal/wearMedal")
    Observable<ResponseBody> updateMedalWear(@Body okhttp3.RequestBody reqBody);

    @POST("vcmedal/medal/setAutoWear")
    Observable<ResponseBody> updateAutoWear(@Body okhttp3.RequestBody reqBody);

    @POST("vcmedal/medal/currentWearMedalInfo")
    Observable<ResponseBody> getCurrentMedalInfo(@Body okhttp3.RequestBody reqBody);

    @POST("vcmedal/medal/setBubbleInfo")
    Observable<ResponseBody> updateBubble(@Body okhttp3.RequestBody reqBody);

    /**
     * This is the last method that owns its path; the closing group repeats many earlier paths and
     * adds a few of its own.
     */
    @POST("vcmedal/medal/firstEnterRoomTooltip")
    Observable<ResponseBody> getFirstEnterRoomTooltip(@Body okhttp3.RequestBody reqBody);

    // ========== the names that the callers use ==========
    @POST("gift/gift/queryGiftZipImages")
    Observable<ResponseBody> getSvgaList();

    /**
     * This path is the same as addOrCancelCollect's.
     */
    @POST("live/chat/addOrCancelCollect")
    Observable<ResponseBody> addCollect(@Body okhttp3.RequestBody body);

    @POST("live/chat/scene/queryRoomBackground/v2")
    Observable<ResponseBody> getLiveBackground(@Body okhttp3.RequestBody body);

    /**
     * The mic heart and earnings-list paths are bound only in this closing group.
     */
    @POST("live/chat/mic/heart")
    Observable<ResponseBody> sendMicHeart(@Body okhttp3.RequestBody body);

    @POST("live/chat/mic/earningsList")
    Observable<ResponseBody> getMicEarningsList(@Body okhttp3.RequestBody body);

    /**
     * Same path as getHotCategoryList. UserApi also has a getLiveCategories method, but it posts
     * to appHome/getLiveTypeInfo.
     */
    @POST("analysis/chatHome/getChatTypeInfo")
    Observable<ResponseBody> getLiveCategories(@Body okhttp3.RequestBody body);

    @POST("analysis/chatHome/homePageList")
    Observable<ResponseBody> getLiveList(@Body okhttp3.RequestBody body);

    @POST("analysis/chatRoom/chatRoomRank")
    Observable<ResponseBody> getRoomRank(@Body okhttp3.RequestBody body);

    /**
     * getRoomRank and getRoomRanking both post to chatRoomRank, the same path as getRankList.
     */
    @POST("analysis/chatRoom/chatRoomRank")
    Observable<ResponseBody> getRoomRanking(@Body okhttp3.RequestBody body);

    @POST("analysis/rankLing/devoteRank")
    Observable<ResponseBody> getUserRanking(@Body okhttp3.RequestBody body);

    @POST("analysis/volumeRoom/getVolumeInfo")
    Observable<ResponseBody> sendVoiceNumber(@Body okhttp3.RequestBody body);

    @POST("live/auth/refreshBan")
    Observable<ResponseBody> getBanState(@Body okhttp3.RequestBody body);

    @POST("live/chat/black")
    Observable<ResponseBody> toDefriend(@Body okhttp3.RequestBody body);

    @POST("live/chat/kick")
    Observable<ResponseBody> toUserWorkOut(@Body okhttp3.RequestBody body);

    /**
     * clearIntimacyHint and uploadNetReconnectData have no twin elsewhere in this interface.
     */
    @POST("live/chat/intimacy/clearHint")
    Observable<ResponseBody> clearIntimacyHint(@Body okhttp3.RequestBody body);

    @POST("live/chat/netReconnect")
    Observable<ResponseBody> uploadNetReconnectData(@Body okhttp3.RequestBody body);

    @POST("live/room/leave")
    Observable<ResponseBody> quitRoom(@Body okhttp3.RequestBody body);

    @POST("live/room/leave")
    Observable<ResponseBody> leaveLiveRoom(@Body okhttp3.RequestBody body);

    @POST("gift/envelope/envelopeList")
    Observable<ResponseBody> getWaitReceiveRedpInfo(@Body okhttp3.RequestBody body);

    @POST("gift/envelope/receiveEnvelope")
    Observable<ResponseBody> receiveRedp(@Body okhttp3.RequestBody body);

    @POST("gift/envelope/receiveEnvelope")
    Observable<ResponseBody> receiveRedPacket(@Body okhttp3.RequestBody body);

    @POST("live/room/banGlobeChat")
    Observable<ResponseBody> setMemberChatBan(@Body okhttp3.RequestBody body);

    @POST("live/room/banLive")
    Observable<ResponseBody> setMemberBanState(@Body okhttp3.RequestBody body);

    /**
     * Despite its name, this method posts to live/room/banChat.
     */
    @POST("live/room/banChat")
    Observable<ResponseBody> setMemberManageLevel(@Body okhttp3.RequestBody body);

    @POST("live/room/userCard")
    Observable<ResponseBody> getLiveUserCard(@Body okhttp3.RequestBody body);

    /**
     * The live/room paths from manageLevel to sendMessages are each bound by one method only.
     */
    @POST("live/room/manageLevel")
    Observable<ResponseBody> getManageLevel(@Body okhttp3.RequestBody body);

    @POST("live/room/mode")
    Observable<ResponseBody> getRoomMode(@Body okhttp3.RequestBody body);

    @POST("live/room/status")
    Observable<ResponseBody> getRoomStatus(@Body okhttp3.RequestBody body);

    @POST("live/room/checkStatus")
    Observable<ResponseBody> checkRoomStatus(@Body okhttp3.RequestBody body);

    @POST("live/room/checkPassword")
    Observable<ResponseBody> checkRoomPassword(@Body okhttp3.RequestBody body);

    @POST("live/room/config")
    Observable<ResponseBody> getLiveConfig(@Body okhttp3.RequestBody body);

    @POST("live/room/rankPhotos")
    Observable<ResponseBody> getRankPhotos(@Body okhttp3.RequestBody body);

    @POST("live/room/sendMessages")
    Observable<ResponseBody> sendRoomMessages(@Body okhttp3.RequestBody body);

    @POST("live/advertising")
    Observable<ResponseBody> getChatRoomAdvertising(@Body okhttp3.RequestBody body);

    @POST("live/hotWords")
    Observable<ResponseBody> getChatRoomHotWords(@Body okhttp3.RequestBody body);

    /**
     * getRoomGiftList and getLocalGiftList both post to optgift/giftList, the same path as
     * getGiftList.
     */
    @POST("gift/optgift/giftList")
    Observable<ResponseBody> getRoomGiftList(@Body okhttp3.RequestBody body);

    @POST("gift/optgift/giftList")
    Observable<ResponseBody> getLocalGiftList(@Body okhttp3.RequestBody body);

    /**
     * The batch, assemble and combo paths under optgift appear only in this group.
     */
    @POST("gift/optgift/sendBatchGift")
    Observable<ResponseBody> sendBatchGift(@Body okhttp3.RequestBody body);

    @POST("gift/optgift/sendAssembleGift")
    Observable<ResponseBody> sendAssembleGift(@Body okhttp3.RequestBody body);

    @POST("gift/optgift/uploadComboGifts")
    Observable<ResponseBody> uploadComboGifts(@Body okhttp3.RequestBody body);

    @POST("gift/gift/dailyGiftInfo")
    Observable<ResponseBody> getDailyGiftInfo(@Body okhttp3.RequestBody body);

    /**
     * The three report paths under gift/gift appear only here.
     */
    @POST("gift/gift/reportGiftRecords")
    Observable<ResponseBody> reportGiftRecords(@Body okhttp3.RequestBody body);

    @POST("gift/gift/reportPropsRecords")
    Observable<ResponseBody> reportPropsRecords(@Body okhttp3.RequestBody body);

    @POST("gift/gift/reportGiftParams")
    Observable<ResponseBody> reportGiftParams(@Body okhttp3.RequestBody body);

    @POST("mq-prd/robot/keywordTrigger")
    Observable<ResponseBody> reportKeyword(@Body okhttp3.RequestBody body);

    /**
     * nobleWearInfoV2 is bound three times: getNobleWearInfo, nobleWearInfo and getNobleWear.
     */
    @POST("vcmedal/noble/nobleWearInfoV2")
    Observable<ResponseBody> nobleWearInfo(@Body okhttp3.RequestBody body);

    @POST("vcmedal/noble/nobleWearInfoV2")
    Observable<ResponseBody> getNobleWear(@Body okhttp3.RequestBody body);

    /**
     * getCurrentMedal and getCurrentMedalInfo send identical requests.
     */
    @POST("vcmedal/medal/currentWearMedalInfo")
    Observable<ResponseBody> getCurrentMedal(@Body okhttp3.RequestBody body);
}
