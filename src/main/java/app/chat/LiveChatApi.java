package app.chat;

import okhttp3.ResponseBody;

public interface LiveChatApi {
    // ========== 基础模块 ==========
    @GetRoute("live/room/id_list/{size}")
    ApiCall<ResponseBody> getRoomIdList(@Path("size") String nums);

    @GetRoute("vcmedal/noble/nobleResource")
    ApiCall<ResponseBody> getNobleResource();

    @ApiRoute("live/advertising")
    @Post
    ApiCall<ResponseBody> getAdvertising(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/hotWords")
    @Post
    ApiCall<ResponseBody> getHotWords(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("tracking/app/tk_heart")
    @Post
    ApiCall<ResponseBody> reportHeartbeat(@Body okhttp3.RequestBody reqBody);

    // ========== 用户账号模块 ==========
    @ApiRoute("live/liveUser/query")
    @Post
    ApiCall<ResponseBody> queryLiveUsers(@Body okhttp3.RequestBody reqBody);

    // ========== 关注/收藏模块 ==========
    @ApiRoute("live/follow")
    @Post
    ApiCall<ResponseBody> followLive(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/addOrCancelCollect")
    @Post
    ApiCall<ResponseBody> addOrCancelCollect(@Body okhttp3.RequestBody reqBody);

    // ========== 房间信息模块 ==========
    @ApiRoute("live/chat/roomDetail")
    @Post
    ApiCall<ResponseBody> getRoomDetail(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/scene/queryRoomBackground/v2")
    @Post
    ApiCall<ResponseBody> queryRoomBackground(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/setting/uploadCover")
    @Post
    ApiCall<ResponseBody> uploadChatCover(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/setting/get")
    @Post
    ApiCall<ResponseBody> getChatSetting(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/emoji/queryEmojis")
    @Post
    ApiCall<ResponseBody> queryEmojis(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/emoji/drawReversalEmojiResult")
    @Post
    ApiCall<ResponseBody> drawReversalEmojiResult(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/emoji/syncEmojiPlayProgress")
    @Post
    ApiCall<ResponseBody> syncEmojiProgress(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/setting/save")
    @Post
    ApiCall<ResponseBody> saveChatSetting(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/join")
    @Post
    ApiCall<ResponseBody> joinChat(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/wait/list")
    @Post
    ApiCall<ResponseBody> getWaitList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/love/getLoveValue")
    @Post
    ApiCall<ResponseBody> getLoveValue(@Body okhttp3.RequestBody reqBody);

    // ========== 麦位管理模块 ==========
    @ApiRoute("live/chat/mic/list/optimize")
    @Post
    ApiCall<ResponseBody> getOptimizedMicList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/mic/host/operate")
    @Post
    ApiCall<ResponseBody> operateHostMic(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/mic/host/operate")
    @Post
    ApiCall<ResponseBody> operatePalHostMic(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/mic/user/operate")
    @Post
    ApiCall<ResponseBody> operateUserMic(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/mic/user/operate")
    @Post
    ApiCall<ResponseBody> operatePalUserMic(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/mic/queue/remove")
    @Post
    ApiCall<ResponseBody> removeFromMicQueue(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/mic/queue/clear")
    @Post
    ApiCall<ResponseBody> clearMicQueue(@Body okhttp3.RequestBody reqBody);

    // ========== 聊天室列表模块 ==========
    @ApiRoute("analysis/chatHome/getChatTypeInfo")
    @Post
    ApiCall<ResponseBody> getChatTypeInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/chatHome/moniChatRoomList")
    @Post
    ApiCall<ResponseBody> getSimulatedChatRoomList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/chatHome/homePageList")
    @Post
    ApiCall<ResponseBody> getChatHomePageList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/chatRoom/chatHomeLoveIness")
    @Post
    ApiCall<ResponseBody> getChatHomeLoveness(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/chatRoom/chatRoomRank")
    @Post
    ApiCall<ResponseBody> getChatRoomRank(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/chatRoom/homeCourseRank")
    @Post
    ApiCall<ResponseBody> getChatRoomHomeCourseRank(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/home/module/top")
    @Post
    ApiCall<ResponseBody> getHomeModuleTop(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/rankLing/homeCourseRank")
    @Post
    ApiCall<ResponseBody> getHomeCourseRank(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/rankLing/volumeRank")
    @Post
    ApiCall<ResponseBody> getVolumeRank(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/rankLing/devoteRank")
    @Post
    ApiCall<ResponseBody> getDevoteRank(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/volumeRoom/getVolumeInfo")
    @Post
    ApiCall<ResponseBody> getVolumeInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("analysis/volumeRoom/getChatVolumeInfo")
    @Post
    ApiCall<ResponseBody> getChatVolumeInfo(@Body okhttp3.RequestBody reqBody);

    // ========== 聊天室操作模块 ==========
    @ApiRoute("live/chat/auth/check")
    @Post
    ApiCall<ResponseBody> checkChatAuth(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/leave")
    @Post
    ApiCall<ResponseBody> leaveChat(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/auth/refreshBan")
    @Post
    ApiCall<ResponseBody> refreshBan(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/black")
    @Post
    ApiCall<ResponseBody> addToBlacklist(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/kick")
    @Post
    ApiCall<ResponseBody> kickUser(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/black/list")
    @Post
    ApiCall<ResponseBody> getBlacklist(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/kick/list")
    @Post
    ApiCall<ResponseBody> getKickList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/next")
    @Post
    ApiCall<ResponseBody> nextPal(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/query")
    @Post
    ApiCall<ResponseBody> queryPal(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/choose")
    @Post
    ApiCall<ResponseBody> choosePal(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/choose/query")
    @Post
    ApiCall<ResponseBody> queryChosenPal(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/pal/choose")
    @Post
    ApiCall<ResponseBody> choosePalAlt(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/giftincome")
    @Post
    ApiCall<ResponseBody> getGiftIncome(@Body okhttp3.RequestBody reqBody);

    // ========== 房间管理模块 ==========
    @ApiRoute("live/room/join")
    @Post
    ApiCall<ResponseBody> joinRoom(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/leave")
    @Post
    ApiCall<ResponseBody> leaveRoom(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/envelope/envelopeList")
    @Post
    ApiCall<ResponseBody> getEnvelopeList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/envelope/receiveList")
    @Post
    ApiCall<ResponseBody> getEnvelopeReceiveList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/envelope/receiveEnvelope")
    @Post
    ApiCall<ResponseBody> receiveEnvelope(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/banChat")
    @Post
    ApiCall<ResponseBody> banChat(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/banGlobeChat")
    @Post
    ApiCall<ResponseBody> banGlobeChat(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/banLive")
    @Post
    ApiCall<ResponseBody> banLive(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/manager")
    @Post
    ApiCall<ResponseBody> setRoomManager(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/managerList")
    @Post
    ApiCall<ResponseBody> getRoomManagerList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/banList")
    @Post
    ApiCall<ResponseBody> getBanList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/room/userCard")
    @Post
    ApiCall<ResponseBody> getUserCard(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/envelope/sendEnvelope")
    @Post
    ApiCall<ResponseBody> sendEnvelope(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/daily-task")
    @Post
    ApiCall<ResponseBody> getMedalDailyTask(@Body okhttp3.RequestBody reqBody);

    // ========== 礼物系统模块 ==========
    @ApiRoute("gift/optgift/giftList")
    @Post
    ApiCall<ResponseBody> getGiftList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/propsList")
    @Post
    ApiCall<ResponseBody> getPropsList(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/propsDetail")
    @Post
    ApiCall<ResponseBody> getPropsDetail(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/queryGiftZipImages")
    @Post
    ApiCall<ResponseBody> queryGiftZipImages(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/envelope/sendGift")
    @Post
    ApiCall<ResponseBody> sendEnvelopeGift(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/optgift/sendRoomGift")
    @Post
    ApiCall<ResponseBody> sendRoomGift(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/optgift/sendChatGift")
    @Post
    ApiCall<ResponseBody> sendChatGift(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/envelope/sendChatGift")
    @Post
    ApiCall<ResponseBody> sendEnvelopeChatGift(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/sendProps")
    @Post
    ApiCall<ResponseBody> sendProps(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/sendFreeGift")
    @Post
    ApiCall<ResponseBody> sendFreeGift(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/rangeGetGiftDetail")
    @Post
    ApiCall<ResponseBody> getGiftDetailRange(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/fullBall5MinGetPopularityRatio")
    @Post
    ApiCall<ResponseBody> getPopularityRatio5Min(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/sendProps")
    @Post
    ApiCall<ResponseBody> sendPropsAlt(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("live/chat/love-value-switch")
    @Post
    ApiCall<ResponseBody> switchLoveValue(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/optgift/queryBalloonInfo")
    @Post
    ApiCall<ResponseBody> queryBalloonInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/customerToQueryBalloonInfo")
    @Post
    ApiCall<ResponseBody> queryCustomerBalloonInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("mq-prd/robot/keywordTrigger")
    @Post
    ApiCall<ResponseBody> triggerKeyword(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("gift/gift/personalGiftList")
    @Post
    ApiCall<ResponseBody> getPersonalGiftList(@Body okhttp3.RequestBody reqBody);

    // ========== 勋章勋位模块 ==========
    @ApiRoute("vcmedal/noble/nobleWearInfoV2")
    @Post
    ApiCall<ResponseBody> getNobleWearInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/getMedalInfos")
    @Post
    ApiCall<ResponseBody> getMedalInfos(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/wearMedal")
    @Post
    ApiCall<ResponseBody> wearMedal(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/setAutoWear")
    @Post
    ApiCall<ResponseBody> setAutoWearMedal(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/currentWearMedalInfo")
    @Post
    ApiCall<ResponseBody> getCurrentWearMedalInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/setBubbleInfo")
    @Post
    ApiCall<ResponseBody> setMedalBubbleInfo(@Body okhttp3.RequestBody reqBody);

    @ApiRoute("vcmedal/medal/firstEnterRoomTooltip")
    @Post
    ApiCall<ResponseBody> getFirstEnterRoomTooltip(@Body okhttp3.RequestBody reqBody);
}
