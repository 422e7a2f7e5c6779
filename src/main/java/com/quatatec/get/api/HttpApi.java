package com.quatatec.get.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.chat.ApiCall;
import app.chat.Body;
import app.chat.Get;
import app.chat.Multipart;
import app.chat.Part;
import app.chat.Path2;
import app.chat.Query;
import app.chat.QueryMap;
import app.chat.RequestPath;

public interface HttpApi {
    /**=================话题相关=================*/
    /**content**/
    /**================话题列表 v2版本***/
    @Get("/getcontent/v2/topicInfo/list")
    public ApiCall<ResponseBody> topicInfoList();
    /**================添加话题***/
    @RequestPath("/getcontent/v1/topicInfo/addTopicInfo")
    public ApiCall<ResponseBody> addTopicInfo(@Body RequestBody requestBody);
    /**================话题列表***/
    @RequestPath("/getcontent/v1/topicInfo/list")
    public ApiCall<ResponseBody> topicInfoList(@Body RequestBody requestBody);
    /**================话题数量***/
    @Get("/getcontent/v2/topicInfo/count/{topicCode}")
    public ApiCall<ResponseBody> topicInfoNum(@Path2("topicCode") String topicCode);

    /**=================日记相关=================*/
    @RequestPath("/getcontent/v1/moment/user")
    public ApiCall<ResponseBody> momentUser(@Body RequestBody requestBody);//momentUser
    @RequestPath("/getcontent/v1/moment/deleteMoment")
    public ApiCall<ResponseBody> deleteMoment(@Body RequestBody requestBody);//deleteMoment
    @RequestPath("/getcontent/v1/moment/topic")
    public ApiCall<ResponseBody> momentTopic(@Body RequestBody requestBody);//momentTopic
    @RequestPath("/getcontent/v1/moment/square")
    public ApiCall<ResponseBody> monentSquare(@Body RequestBody requestBody);//monentSquare
    @RequestPath("/getcontent/v1/moment/addMoment")
    public ApiCall<ResponseBody> addMoment(@Body RequestBody requestBody);//addMoment
    @Get("/getcontent/v1/moment/detail/{code}")
    public ApiCall<ResponseBody> getMomentDetail(@Path2("code") String code);//getMomentDetail
    @Get("/getcontent/v1/moment/exist/{code}")
    public ApiCall<ResponseBody> monentExit(@Path2("code") String code);//monentExit

    /**=================上传相关=================*/
    /**================上传单个文件***/
    @Multipart
    @RequestPath("/getcontent/v1/file/upload")
    public ApiCall<ResponseBody> upload(@Part MultipartBody.Part part, @Part("fileType") RequestBody fileType);
    /**================上传多个文件***/
    @Multipart
    @RequestPath("/getcontent/v1/file/multi_upload")
    public ApiCall<ResponseBody> uploadMulti(@Part List<MultipartBody.Part> partList,@Part("fileType") RequestBody fileType);

    /**=================登录相关================*/
    /**user**/
    /**================微信登录***/
    @RequestPath("/getuser/api/v1/user/wxLogin")
    public ApiCall<ResponseBody> wxLogin(@Body RequestBody requestBody);
    /**================注册***/
    @RequestPath("/getuser/api/v1/user/register")
    public ApiCall<ResponseBody> register(@Body RequestBody requestBody);
    /**================登录***/
    @RequestPath("/getuser/api/v1/user/login")
    public ApiCall<ResponseBody> login(@Body RequestBody requestBody);
    /**=================微信登录是不是已注册=================*/
    @Get("/getuser/api/v1/user/isWxRegister")
    public ApiCall<ResponseBody> isWxRegister(@QueryMap Map<String, String> map);
    /**================QQ登录***/
    @RequestPath("/getuser/api/v1/user/qqLogin")
    public ApiCall<ResponseBody> qqLogin(@Body RequestBody requestBody);
    /**=================qq登录是不是已注册=================*/
    @Get("/getuser/api/v1/user/isQqRegister")
    public ApiCall<ResponseBody> isQqRegister(@QueryMap Map<String, String> map);

    /**=================手机登录是不是已注册=================*/
    @Get("/getuser/api/v1/user/isPhoneNumRegister")
    public ApiCall<ResponseBody> isPhoneNumRegister(@QueryMap Map<String, String> map);

    /**=================旧手机绑定新的第三方账号=================*/
    @RequestPath("/getuser/api/v1/user/isPhoneNumBindThirdParty")
    public ApiCall<ResponseBody> isPhoneNumBindThirdParty(@Body RequestBody requestBody);
     /**================忘记密码***/
     @RequestPath("/getuser/api/v1/user/forgetPassword")
     public ApiCall<ResponseBody> forgetPassword(@Body RequestBody requestBody);
    /**================快捷登录***/
    @RequestPath("/getuser/api/v1/user/quickLogin")
    public ApiCall<ResponseBody> quickLogin(@Body RequestBody requestBody);
    /**=================任务赚币=================*/
    @Get("/getuser/api/v1/user/task/isShowHint")
    public ApiCall<ResponseBody> isShowHint();

    /**=================完成任务=================*/
    @RequestPath("/getuser/api/v1/user/task/finishTask")
    public ApiCall<ResponseBody> finishTask(@Body RequestBody requestBody);

    /**================获取账号是否被限制***/
    @Get("/getuser/api/v1/user/info/forbidden")
    public ApiCall<ResponseBody> isForbidden();
    /**================账号是否申请注销状态***/
    @Get("/getuser/api/v1/user/info/account_forbidden")
    public ApiCall<ResponseBody> accountForbidden();
    /**================查询与该用户的拉黑关系***/
    @Get("/getuser/generator/userblack/relation/{userCode}")
    public ApiCall<ResponseBody> accountForbidden(@Path2("userCode") String userCode);


    /**=================获取现在的用户信息=================*/
    @Get("/getuser/api/v1/user/info/get")
    public ApiCall<ResponseBody> getUserByToken();

    /**=================根据用户Code查询用户信息=================*/
    @Get("/getuser/api/v1/user/info")
    public ApiCall<ResponseBody> getUser(@QueryMap Map<String, String> map);
    /**=================根据用户Code查询用户信息=================*/
    @Get("/getuser/internal/api/v1/user/info")
    public ApiCall<ResponseBody> getUserBycode(@QueryMap Map<String, String> map);

    /**================获取用户喜好页面内容***/
    @Get("/getuser/userSocialPurpose/info")
    public ApiCall<ResponseBody> getUserSocialPurpose(@QueryMap Map<String, String> map);

    /**=================社交目标类型数据=================*/
    @Get("/getuser/userSocialPurpose/socialPurposeTypes")
    public ApiCall<ResponseBody> socialPurposeTypes();

    /**=================更新用户信息=================*/
    @RequestPath("/getuser/api/v1/user/info/upd")
    public ApiCall<ResponseBody> editUserInfo(@Body RequestBody requestBody);

    /**================批量更新用户信息***/
    @RequestPath("/getuser/api/v1/user/info/updBatch")
    public ApiCall<ResponseBody> updBatch(@Body RequestBody requestBody);

    /**=================根据用户code列表查询用户列表=================*/
    @RequestPath("/getuser/api/v1/user/info/list")
    public ApiCall<ResponseBody> userList(@Body RequestBody body);

    /**=================拉黑操作=================*/
    @RequestPath("/getuser/api/v1/user/info/blockOpe")
    public ApiCall<ResponseBody> putOrGetGridOfBlacklist(@Body RequestBody body);

    /**================获取用户列表开关***/
    @Get("/getuser/api/v1/user/info/list/switch")
    public ApiCall<ResponseBody> userListSwitch(@QueryMap Map<String, String> map);
    /**=================举报用户信息=================*/
    @RequestPath("/getuser/api/v1/user/info/report")
    public ApiCall<ResponseBody> postActiveUserInfo(@Body RequestBody body);

    /**=================拉黑列表，拉黑，取消拉黑=================*/
    @RequestPath("/getuser/api/v1/user/info/blocks")
    public ApiCall<ResponseBody> blacklist(@Body RequestBody body);
    /**=================是否在对方的黑名单中=================*/
    @RequestPath("/getuser/internal/api/v1/user/info/blocked")
    public ApiCall<ResponseBody> isInOtherBlacklist(@Body RequestBody body);
    /**
     * =================申请注销账户获取验证码 Entity(phoneNum)=================
     * */
    @Get("/getuser/account/get-verify-code")
    public ApiCall<ResponseBody> getAccountCancelCode(@Query("phoneNum") String pohneNum);

    /**
     * =================申请注销账户=================
     * */
    @RequestPath("/getuser/account/per-cancel")
    public ApiCall<ResponseBody> applyAccountCancel(@Body RequestBody body);

    /**
     * =================确认注销账户，传入验证码=================
     * */
    @RequestPath("/getuser/account/do-cancel")
    public ApiCall<ResponseBody> confirmAccountCancel(@Body RequestBody body);
    /**================关注或取消关注***/
    @RequestPath("/getuser/api/v1/user/followOrUnFollow")
    public ApiCall<ResponseBody> followOrUnFollow(@Body RequestBody requestBody);
    /**=================我关注的，我的粉丝，我的朋友列表=================*/
    @Get("/getuser/api/v1/user/myFollow")
    public ApiCall<ResponseBody> getMyFollowList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    @Get("/getuser/api/v1/user/myBeFollow")
    public ApiCall<ResponseBody> getMyFansList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    @Get("/getuser/api/v1/user/myFriend")
    public ApiCall<ResponseBody> getMyFriendList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**================查询我与他人的关注关系***/
    @RequestPath("/getuser/api/v1/user/isMyFollow")
    public ApiCall<ResponseBody> isMyFollow(@Body RequestBody requestBody);

    /**=================获取金额=================*/
    @RequestPath("/getgift/api/v1/gtGift/info/getAmounts")
    public ApiCall<ResponseBody> getAmounts(@Body RequestBody requestBody);

    /**================获取礼物列表***/
    @RequestPath("/getgift/api/v1/gtGift/getGiftList")
    public ApiCall<ResponseBody> getGiftList(@Body RequestBody requestBody);

    /**================获取礼物墙信息***/
    @RequestPath("/getgift/api/v1/gtGift/getGiftWall")
    public ApiCall<ResponseBody> getGiftWallList(@Body RequestBody requestBody);

    /**================给礼物***/
    @RequestPath("/getgift/api/v1/gtGift/giveGift")
    public ApiCall<ResponseBody> giveGift(@Body RequestBody requestBody);

    /**=================唱词列表=================*/
    @RequestPath("/getcontent/v1/voiceBatterApi/list")
    public ApiCall<ResponseBody> getSearchResultList(@Body RequestBody requestBody);
    /***上传录音*/
    @RequestPath("/getcontent/v1/voiceBatterApi/upload")
    public ApiCall<ResponseBody> uploadSingWord(@Body RequestBody requestBody);
    /**=================纠错=================*/
    @RequestPath("/getcontent/v1/voiceBatterApi/correct")
    public ApiCall<ResponseBody> voiceCorrect(@Body RequestBody requestBody);

    /**================热搜列表***/
    @Get("/getcontent/v1/voiceHotApi/tagList")
    public ApiCall<ResponseBody> getHotSearchList();

    /**================获取歌手***/
    @RequestPath("/getcontent/v1/voiceSingerApi/list")
    public ApiCall<ResponseBody> getSingerList(@Body RequestBody requestBody);

    /**=================首页推荐=================*/
    @Get("/getcontent/v1/voiceBatterApi/random/love/5")
    public ApiCall<ResponseBody> getLoveList();

    /**=================已唱列表=================*/
    @Get("/getcontent/v1/voiceBatterApi/random/sing/5")
    public ApiCall<ResponseBody> getSingList(@Query("pageNo") int pageNo);

    /**=================主页置顶推荐=================*/
    @RequestPath("/getcontent/v1/voiceLeadContentApi/pull")
    public ApiCall<ResponseBody> queryVoiceMainList(@Body RequestBody requestBody);

    /**=================随机推荐=================*/
    @RequestPath("/getcontent/v1/voiceLeadContentApi/list")
    public ApiCall<ResponseBody> getVoiceLeadList(@Body RequestBody requestBody);

    /**=================领唱内容详情=================*/
    @Get("/getcontent/v1/voiceLeadContentApi/detail/{leadContentCode}")
    public ApiCall<ResponseBody> voiceLeadContentApiDetail(@Path2("leadContentCode") String leadContentCode);
    /**=================关注列表=================*/
    @RequestPath("/getcontent/v1/voiceFollowContentApi/list")
    public ApiCall<ResponseBody> getVoiceFollowList(@Body RequestBody requestBody);

    /**=================保存跟唱的录音=================*/
    @RequestPath("/getcontent/v1/voiceFollowContentApi/save")
    public ApiCall<ResponseBody> saveFollowVoice(@Body RequestBody requestBody);

    /**=================删除跟唱的录音，需要userCode=================*/
    @RequestPath("/getcontent/v1/voiceFollowContentApi/delete")
    public ApiCall<ResponseBody> deleteVoiceFollowList(@Body RequestBody requestBody);

    /**================保存领唱的录音，需要userCode***/
    @RequestPath("/getcontent/v1/voiceLeadContentApi/save")
    public ApiCall<ResponseBody> saveLeadVoice(@Body RequestBody requestBody);

    /**================删除领唱的录音，需要userCode***/
    @RequestPath("/getcontent/v1/voiceLeadContentApi/delete")
    public ApiCall<ResponseBody> deleteLeadVoice(@Body RequestBody requestBody);

    /**================我的关注列表，需要userCode***/
    @RequestPath("/getcontent/v1/voiceFollowContentApi/list")
    public ApiCall<ResponseBody> getMyFollowVoiceList(@Body RequestBody requestBody);


    /**================日记/-自述***/
    @Get("/getcontent/v1/user_declaration/{userCode}")
    public ApiCall<ResponseBody> getUserDeclaration(@Path2("userCode") String userCode);

    /**================日记/-自述***/
    @RequestPath("/getcontent/v1/user_declaration/add_update")
    public ApiCall<ResponseBody> userDeclaration(@Body RequestBody requestBody);

    /**================日记/-自述用户点赞***/
    @RequestPath("/getcontent/v1/user_declaration/like")
    public ApiCall<ResponseBody> userDeclarationLike(@Body RequestBody requestBody);

    /**================发布评论***/
    @RequestPath("/getcontent/v1/momentComment/addComment")
    public ApiCall<ResponseBody> addComment(@Body RequestBody requestBody);
    /**================获取评论列表***/
    @RequestPath("/getcontent/v1/momentComment/list")
    public ApiCall<ResponseBody> commentList(@Body RequestBody requestBody);

    /**================举报下拉列表***/
    @Get("/getcontent/v1/reportInfo/getReportReason")
    public ApiCall<ResponseBody> getReportReason();
    /**================举报***/
    @RequestPath("/getcontent/v1/reportInfo/report")
    public ApiCall<ResponseBody> report(@Body RequestBody requestBody);

    /**==========================Entrance(User)===================**/
    /**================版本更新***/
    @RequestPath("/getcurrency/v1/version/versionInfo")
    public ApiCall<ResponseBody> versionInfo(@Body RequestBody requestBody);
    /**================客服信息***/
    @Get("/getcurrency/v1/service/serviceInfo")
    public ApiCall<ResponseBody> serviceInfo();
    /**================底部栏目***/
    @Get("/getcurrency/v1/entrance/info")
    public ApiCall<ResponseBody> getEntranceInfo();
    /**================字典***/
    @Get("/getcurrency/v1/dict/index")
    public ApiCall<ResponseBody> getDict();


    /**=================查询消息列表=================*/
    @RequestPath("/getcurrency/v1/msg/msgList")
    public ApiCall<ResponseBody> msgList(@Body RequestBody requestBody);

    /**=================设置一个标签代表已读=================*/
    @RequestPath("/getcurrency/v1/msg/unread")
    public ApiCall<ResponseBody> unreadMsg(@Body RequestBody requestBody);

    /**=================获取未读消息的数量=================*/
    @RequestPath("/getcurrency/v1/msg/unread/count")
    public ApiCall<ResponseBody> unreadCount(@Body RequestBody requestBody);

    /**=================删除已转为通知的消息=================*/
    @RequestPath("/getcurrency/v1/msg/deletcActiveMsg")
    public ApiCall<ResponseBody> deletcActiveMsg(@Body RequestBody requestBody);

    /**=================提交试卷答案，返回测试结果=================*/
    @RequestPath("/getcontent/v1/exam/submit")
    public ApiCall<ResponseBody> getAnwserResult(@Body RequestBody requestBody);

    /**=================试题列表，唱歌心理测试等=================*/
    @RequestPath("/getcontent/v1/exam/list")
    public ApiCall<ResponseBody> getExamList(@Body RequestBody requestBody);

    /**
     * 试卷结果结合
     * */
    @Get("/getcontent/v1/exam/result/{examineCode}")
    public ApiCall<ResponseBody> getExamResult(@Path2("examineCode") String examineCode);

    //根据题目code，拿到具体试题信息
    @Get("/getcontent/v1/exam/detail/{examineCode}")
    public ApiCall<ResponseBody> getExamDetail(@Path2("examineCode") String examineCode);

    //试卷题目顶和踩
    @RequestPath("/getcontent/v1/exam/updown")
    public ApiCall<ResponseBody> updownExamText(@Body RequestBody requestBody);

    //更新通知记录状态
    @RequestPath("/getcurrency/v1/notice/noticeUpdataIsRead")
    public ApiCall<ResponseBody> noticeUpdataIsRead(@Body RequestBody requestBody);

    //查询未读的通知条数
    @RequestPath("/getcurrency/v1/notice/noticeCount")
    public ApiCall<ResponseBody> queryNoticeCount(@Body RequestBody requestBody);

    //查询通知记录列表
    @RequestPath("/getcurrency/v1/notice/noticeList")
    public ApiCall<ResponseBody> queryNoticeList(@Body RequestBody requestBody);

    //删除通知记录列表
    @RequestPath("/getcurrency/v1/notice/noticeDelect")
    public ApiCall<ResponseBody> deleteNoticeList(@Body RequestBody requestBody);

    /**
     * 获取心情列表
     * */
    @Get("/getuser/api/v1/user/moodState/getMoodState")
    public ApiCall<ResponseBody> getMoodState();

    /**
     * 设置心情
     **/
    @RequestPath("/getuser/api/v1/user/moodState/setMoodState")
    public ApiCall<ResponseBody> setMoodState(@Body RequestBody body);

   //获取用户背景卡片
    @RequestPath("/getuser/api/v1/backgroundCard/getBackgroundCard")
    public ApiCall<ResponseBody> getBackgroundCard(@Body RequestBody body);

    //获取背景卡片列表
    @RequestPath("/getuser/api/v1/backgroundCard/list")
    public ApiCall<ResponseBody> getBackgroundCardList(@Body RequestBody body);

    //设置背景卡片
    @RequestPath("/getuser/api/v1/backgroundCard/setBackgroundCard")
    public ApiCall<ResponseBody> setBackgroundCard(@Body RequestBody body);

    //获取明保卫匹配中的用户
    @RequestPath("/getcurrency/v1/getOnce/waitUserInfo")
    public ApiCall<ResponseBody> getMateUserInfo(@Body RequestBody body);

    //参加明保卫匹配
    @RequestPath("/getcurrency/v1/getOnce/joinMatch")
    public ApiCall<ResponseBody> joinMatch(@Body RequestBody body);

    //获取匹配次数
    @RequestPath("/getcurrency/v1/getOnce/userGetOnceTimes")
    public ApiCall<ResponseBody> getMateCount(@Body RequestBody body);

    //突破归零
    @Get("/getcurrency/v1/getOnce/breakthrough")
    public ApiCall<ResponseBody> breakthrough();

    //获取用户Token
    @RequestPath("/getcurrency/v1/getOnce/getUserToken")
    public ApiCall<ResponseBody> getUserToken(@Body RequestBody body);

    //查询是否有智能匹配
    @RequestPath("/getcurrency/v1/getOnce/getmachineUser")
    public ApiCall<ResponseBody> getMachineUserInfo(@Body RequestBody body);


    /**=================日记相关=================*/
    @RequestPath("/getuser/v1/tacit/log")
    public ApiCall<ResponseBody> tacitLog(@Body RequestBody requestBody);

    /**=================获取日记=================*/
    @RequestPath("/getcontent/v1/tacit/list")
    public ApiCall<ResponseBody> getTacitList(@Body RequestBody requestBody);


    //发起许愿
    @RequestPath("/getcontent/v1/wish/wishRelease")
    public ApiCall<ResponseBody> wishRelease(@Body RequestBody requestBody);

    //获取愿望配置列表
    @RequestPath("/getcontent/v1/wish/wishConfigList")
    public ApiCall<ResponseBody> wishConfigList(@Body RequestBody requestBody);

    //完成愿望
    @RequestPath("/getcontent/v1/wish/wishFulfil")
    public ApiCall<ResponseBody> wishFulfil(@Body RequestBody requestBody);

    //完成愿望列表
    @RequestPath("/getcontent/v1/wish/wishFulfilList")
    public ApiCall<ResponseBody> wishFulfilList(@Body RequestBody requestBody);

    //收入囊中
    @RequestPath("/getcontent/v1/wish/wishFulfilEmpty")
    public ApiCall<ResponseBody> wishFulfilEmpty(@Body RequestBody requestBody);

    //已查看
    @RequestPath("/getcontent/v1/wish/wishFulfilHasSee")
    public ApiCall<ResponseBody> wishFulfilHasSee(@Body RequestBody requestBody);

    //我的愿望列表
    @RequestPath("/getcontent/v1/wish/userWishReleaseList")
    public ApiCall<ResponseBody> userWishReleaseList(@Body RequestBody requestBody);

    //许愿大厅列表
    @RequestPath("/getcontent/v2/wish/wishReleaseList")
    public ApiCall<ResponseBody> getWishReleaseList(@Body RequestBody requestBody);

    //删除 许愿
    @RequestPath("/getcontent/v1/wish/wishReleaseDelete")
    public ApiCall<ResponseBody> wishReleaseDelete(@Body RequestBody requestBody);

    //同一天最大发布次数--后台校验
    @RequestPath("/getcontent/v1/wish/sameDayWishCount")
    public ApiCall<ResponseBody> sameDayWishCount(@Body RequestBody requestBody);


    //放弃相关
    @RequestPath("/getcontent/v1/giveUpInfo/giveUp")
    public ApiCall<ResponseBody> giveUp(@Body RequestBody requestBody);
}
