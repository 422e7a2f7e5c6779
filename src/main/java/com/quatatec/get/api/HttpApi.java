/*
 * Declares the HTTP endpoints of a backend as one Retrofit service interface. The path prefixes
 * getcontent, getuser, getgift and getcurrency group the calls by service. Callers build the
 * request inputs: a prepared RequestBody, multipart parts, path segments, single query values or
 * query maps. Every method returns an RxJava 1 Observable of the raw ResponseBody, so decoding the
 * reply is always left to the subscriber. The interface holds no state, and no method depends on
 * another having been called first; any required sequence of requests is up to the caller and the
 * server.
 */
package com.quatatec.get.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit turns each annotated method into a request when the interface is passed to
 * Retrofit.create. Because every path starts with a slash, it is resolved from the host root of
 * the base URL, and any path segments in that base URL are dropped. Returning rx.Observable only
 * works if an RxJava 1 call adapter is registered on the Retrofit instance. Without one, creating
 * the service method fails. Overloads such as topicInfoList() and topicInfoList(body), or
 * accountForbidden() and accountForbidden(userCode), are allowed because Retrofit reads
 * annotations per Method. They go to different URLs and different HTTP verbs.
 */
public interface HttpApi {
    /**=================话题相关=================*/
    /**content**/
    /**================话题列表 v2版本***/
    @GET("/getcontent/v2/topicInfo/list")
    public Observable<ResponseBody> topicInfoList();
    /**================添加话题***/
    @POST("/getcontent/v1/topicInfo/addTopicInfo")
    public Observable<ResponseBody> addTopicInfo(@Body RequestBody requestBody);
    /**================话题列表***/
    @POST("/getcontent/v1/topicInfo/list")
    public Observable<ResponseBody> topicInfoList(@Body RequestBody requestBody);
    /**================话题数量***/
    @GET("/getcontent/v2/topicInfo/count/{topicCode}")
    public Observable<ResponseBody> topicInfoNum(@Path("topicCode") String topicCode);

    /**=================日记相关=================*/
    @POST("/getcontent/v1/moment/user")
    public Observable<ResponseBody> momentUser(@Body RequestBody requestBody);//momentUser
    @POST("/getcontent/v1/moment/deleteMoment")
    public Observable<ResponseBody> deleteMoment(@Body RequestBody requestBody);//deleteMoment
    /**
     * The returned Observable is cold. Nothing is sent until someone subscribes, and each
     * subscription runs a separate HTTP call with the same body. Subscribing twice therefore posts
     * twice, which matters for endpoints that change server data. Unsubscribing before the reply
     * arrives cancels the underlying OkHttp call. No result or error is delivered after that.
     */
    @POST("/getcontent/v1/moment/topic")
    public Observable<ResponseBody> momentTopic(@Body RequestBody requestBody);//momentTopic
    /**
     * With ResponseBody as the element type rather than a Response wrapper, the RxJava adapter
     * sends only 2xx replies to onNext. Any other status arrives as onError with an HttpException,
     * which still carries the status code and error body. Connection or timeout failures arrive as
     * onError with an IOException. A subscriber that needs to tell server rejections apart from
     * network trouble has to check the exception type.
     */
    @POST("/getcontent/v1/moment/square")
    public Observable<ResponseBody> monentSquare(@Body RequestBody requestBody);//monentSquare
    /**
     * The ResponseBody passed to onNext is a streamed, one-shot body. Calling string() or bytes()
     * reads it to the end and closes it, so a second read fails. If the subscriber never reads or
     * closes it, the connection is not returned to OkHttp's pool. Code that wants both the raw
     * text and a parsed object has to read the text once and parse from that string.
     */
    @POST("/getcontent/v1/moment/addMoment")
    public Observable<ResponseBody> addMoment(@Body RequestBody requestBody);//addMoment
    /**
     * The code argument fills the {code} placeholder and is URL-encoded by default. Characters
     * such as a space or a slash are escaped, so the value always stays a single path segment. For
     * example, "a b" gives /getcontent/v1/moment/detail/a%20b. A null code makes Retrofit throw
     * IllegalArgumentException before any request is sent. An empty string gives a path ending in
     * "detail/", which the server may treat as a different route.
     */
    @GET("/getcontent/v1/moment/detail/{code}")
    public Observable<ResponseBody> getMomentDetail(@Path("code") String code);//getMomentDetail
    /**
     * This is a GET with no body, so the whole input is the code segment, encoded as for
     * getMomentDetail. For example, code "abc" sends GET /getcontent/v1/moment/exist/abc. What the
     * reply contains is decided by the server. This method only returns the raw body, and the
     * caller has to parse it to learn the outcome.
     */
    @GET("/getcontent/v1/moment/exist/{code}")
    public Observable<ResponseBody> monentExit(@Path("code") String code);//monentExit

    /**=================上传相关=================*/
    /**================上传单个文件***/
    @Multipart
    @POST("/getcontent/v1/file/upload")
    public Observable<ResponseBody> upload(@Part MultipartBody.Part part, @Part("fileType") RequestBody fileType);
    /**================上传多个文件***/
    @Multipart
    @POST("/getcontent/v1/file/multi_upload")
    public Observable<ResponseBody> uploadMulti(@Part List<MultipartBody.Part> partList,@Part("fileType") RequestBody fileType);

    /**=================登录相关================*/
    /**user**/
    /**================微信登录***/
    @POST("/getuser/api/v1/user/wxLogin")
    public Observable<ResponseBody> wxLogin(@Body RequestBody requestBody);
    /**================注册***/
    @POST("/getuser/api/v1/user/register")
    public Observable<ResponseBody> register(@Body RequestBody requestBody);
    /**================登录***/
    @POST("/getuser/api/v1/user/login")
    public Observable<ResponseBody> login(@Body RequestBody requestBody);
    /**================登录短信验证码***/
    @POST("/getuser/api/v1/user/getSmsCode")
    public Observable<ResponseBody> getSmsCode(@Body RequestBody requestBody);
    /**=================微信登录是不是已注册=================*/
    @GET("/getuser/api/v1/user/isWxRegister")
    public Observable<ResponseBody> isWxRegister(@QueryMap Map<String, String> map);
    /**================QQ登录***/
    @POST("/getuser/api/v1/user/qqLogin")
    public Observable<ResponseBody> qqLogin(@Body RequestBody requestBody);
    /**=================qq登录是不是已注册=================*/
    @GET("/getuser/api/v1/user/isQqRegister")
    public Observable<ResponseBody> isQqRegister(@QueryMap Map<String, String> map);

    /**=================手机登录是不是已注册=================*/
    @GET("/getuser/api/v1/user/isPhoneNumRegister")
    public Observable<ResponseBody> isPhoneNumRegister(@QueryMap Map<String, String> map);

    /**=================旧手机绑定新的第三方账号=================*/
    @POST("/getuser/api/v1/user/isPhoneNumBindThirdParty")
    public Observable<ResponseBody> isPhoneNumBindThirdParty(@Body RequestBody requestBody);
     /**================忘记密码***/
     @POST("/getuser/api/v1/user/forgetPassword")
     public Observable<ResponseBody> forgetPassword(@Body RequestBody requestBody);
    /**================快捷登录***/
    @POST("/getuser/api/v1/user/quickLogin")
    public Observable<ResponseBody> quickLogin(@Body RequestBody requestBody);
    /**=================任务赚币=================*/
    @GET("/getuser/api/v1/user/task/isShowHint")
    public Observable<ResponseBody> isShowHint();

    /**=================完成任务=================*/
    @POST("/getuser/api/v1/user/task/finishTask")
    public Observable<ResponseBody> finishTask(@Body RequestBody requestBody);

    /**================获取账号是否被限制***/
    @GET("/getuser/api/v1/user/info/forbidden")
    public Observable<ResponseBody> isForbidden();
    /**================账号是否申请注销状态***/
    @GET("/getuser/api/v1/user/info/account_forbidden")
    public Observable<ResponseBody> accountForbidden();
    /**================查询与该用户的拉黑关系***/
    @GET("/getuser/generator/userblack/relation/{userCode}")
    public Observable<ResponseBody> accountForbidden(@Path("userCode") String userCode);


    /**=================获取现在的用户信息=================*/
    @GET("/getuser/api/v1/user/info/get")
    public Observable<ResponseBody> getUserByToken();

    /**=================根据用户Code查询用户信息=================*/
    @GET("/getuser/api/v1/user/info")
    public Observable<ResponseBody> getUser(@QueryMap Map<String, String> map);
    /**=================根据用户Code查询用户信息=================*/
    @GET("/getuser/internal/api/v1/user/info")
    public Observable<ResponseBody> getUserBycode(@QueryMap Map<String, String> map);

    /**================获取用户喜好页面内容***/
    @GET("/getuser/userSocialPurpose/info")
    public Observable<ResponseBody> getUserSocialPurpose(@QueryMap Map<String, String> map);

    /**=================社交目标类型数据=================*/
    @GET("/getuser/userSocialPurpose/socialPurposeTypes")
    public Observable<ResponseBody> socialPurposeTypes();

    /**=================更新用户信息=================*/
    @POST("/getuser/api/v1/user/info/upd")
    public Observable<ResponseBody> editUserInfo(@Body RequestBody requestBody);

    /**================批量更新用户信息***/
    @POST("/getuser/api/v1/user/info/updBatch")
    public Observable<ResponseBody> updBatch(@Body RequestBody requestBody);

    /**=================根据用户code列表查询用户列表=================*/
    @POST("/getuser/api/v1/user/info/list")
    public Observable<ResponseBody> userList(@Body RequestBody body);

    /**=================拉黑操作=================*/
    @POST("/getuser/api/v1/user/info/blockOpe")
    public Observable<ResponseBody> putOrGetGridOfBlacklist(@Body RequestBody body);

    /**================获取用户列表开关***/
    @GET("/getuser/api/v1/user/info/list/switch")
    public Observable<ResponseBody> userListSwitch(@QueryMap Map<String, String> map);
    /**=================举报用户信息=================*/
    @POST("/getuser/api/v1/user/info/report")
    public Observable<ResponseBody> postActiveUserInfo(@Body RequestBody body);

    /**=================拉黑列表，拉黑，取消拉黑=================*/
    @POST("/getuser/api/v1/user/info/blocks")
    public Observable<ResponseBody> blacklist(@Body RequestBody body);
    /**=================是否在对方的黑名单中=================*/
    @POST("/getuser/internal/api/v1/user/info/blocked")
    public Observable<ResponseBody> isInOtherBlacklist(@Body RequestBody body);
    /**
     * =================申请注销账户获取验证码 Entity(phoneNum)=================
     * */
    @GET("/getuser/account/get-verify-code")
    public Observable<ResponseBody> getAccountCancelCode(@Query("phoneNum") String pohneNum);

    /**
     * =================申请注销账户=================
     * */
    @POST("/getuser/account/per-cancel")
    public Observable<ResponseBody> applyAccountCancel(@Body RequestBody body);

    /**
     * =================确认注销账户，传入验证码=================
     * */
    @POST("/getuser/account/do-cancel")
    public Observable<ResponseBody> confirmAccountCancel(@Body RequestBody body);
    /**================关注或取消关注***/
    @POST("/getuser/api/v1/user/followOrUnFollow")
    public Observable<ResponseBody> followOrUnFollow(@Body RequestBody requestBody);
    /**=================我关注的，我的粉丝，我的朋友列表=================*/
    @GET("/getuser/api/v1/user/myFollow")
    public Observable<ResponseBody> getMyFollowList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    /**
     * Both paging values are primitive ints, so they can never be null and are always appended.
     * For example, pageNo 2 and pageSize 20 give
     * /getuser/api/v1/user/myBeFollow?pageNo=2&pageSize=20. The interface does no range checks.
     * Zero, negative or very large values go to the server unchanged, and how they are handled
     * depends on the server.
     */
    @GET("/getuser/api/v1/user/myBeFollow")
    public Observable<ResponseBody> getMyFansList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    /**
     * This uses the same paging shape as getMyFollowList and getMyFansList, so one caller-side
     * pager can drive all three by swapping the method. The QueryMap methods elsewhere in this
     * interface behave differently: a null key or null value in the map makes Retrofit throw
     * IllegalArgumentException. These int parameters cannot cause that.
     */
    @GET("/getuser/api/v1/user/myFriend")
    public Observable<ResponseBody> getMyFriendList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**================查询我与他人的关注关系***/
    @POST("/getuser/api/v1/user/isMyFollow")
    public Observable<ResponseBody> isMyFollow(@Body RequestBody requestBody);

    /**=================获取金额=================*/
    @POST("/getgift/api/v1/gtGift/info/getAmounts")
    public Observable<ResponseBody> getAmounts(@Body RequestBody requestBody);

    /**================获取礼物列表***/
    @POST("/getgift/api/v1/gtGift/getGiftList")
    public Observable<ResponseBody> getGiftList(@Body RequestBody requestBody);

    /**================获取礼物墙信息***/
    @POST("/getgift/api/v1/gtGift/getGiftWall")
    public Observable<ResponseBody> getGiftWallList(@Body RequestBody requestBody);

    /**================给礼物***/
    @POST("/getgift/api/v1/gtGift/giveGift")
    public Observable<ResponseBody> giveGift(@Body RequestBody requestBody);

    /**=================唱词列表=================*/
    @POST("/getcontent/v1/voiceBatterApi/list")
    public Observable<ResponseBody> getSearchResultList(@Body RequestBody requestBody);
    /***上传录音*/
    @POST("/getcontent/v1/voiceBatterApi/upload")
    public Observable<ResponseBody> uploadSingWord(@Body RequestBody requestBody);
    /**=================纠错=================*/
    @POST("/getcontent/v1/voiceBatterApi/correct")
    public Observable<ResponseBody> voiceCorrect(@Body RequestBody requestBody);

    /**================热搜列表***/
    @GET("/getcontent/v1/voiceHotApi/tagList")
    public Observable<ResponseBody> getHotSearchList();

    /**================获取歌手***/
    @POST("/getcontent/v1/voiceSingerApi/list")
    public Observable<ResponseBody> getSingerList(@Body RequestBody requestBody);

    /**=================首页推荐=================*/
    @GET("/getcontent/v1/voiceBatterApi/random/love/5")
    public Observable<ResponseBody> getLoveList();

    /**=================已唱列表=================*/
    @GET("/getcontent/v1/voiceBatterApi/random/sing/5")
    public Observable<ResponseBody> getSingList(@Query("pageNo") int pageNo);

    /**=================主页置顶推荐=================*/
    @POST("/getcontent/v1/voiceLeadContentApi/pull")
    public Observable<ResponseBody> queryVoiceMainList(@Body RequestBody requestBody);

    /**=================随机推荐=================*/
    @POST("/getcontent/v1/voiceLeadContentApi/list")
    public Observable<ResponseBody> getVoiceLeadList(@Body RequestBody requestBody);

    /**=================领唱内容详情=================*/
    @GET("/getcontent/v1/voiceLeadContentApi/detail/{leadContentCode}")
    public Observable<ResponseBody> voiceLeadContentApiDetail(@Path("leadContentCode") String leadContentCode);
    /**=================关注列表=================*/
    @POST("/getcontent/v1/voiceFollowContentApi/list")
    public Observable<ResponseBody> getVoiceFollowList(@Body RequestBody requestBody);

    /**=================保存跟唱的录音=================*/
    @POST("/getcontent/v1/voiceFollowContentApi/save")
    public Observable<ResponseBody> saveFollowVoice(@Body RequestBody requestBody);

    /**=================删除跟唱的录音，需要userCode=================*/
    @POST("/getcontent/v1/voiceFollowContentApi/delete")
    public Observable<ResponseBody> deleteVoiceFollowList(@Body RequestBody requestBody);

    /**================保存领唱的录音，需要userCode***/
    @POST("/getcontent/v1/voiceLeadContentApi/save")
    public Observable<ResponseBody> saveLeadVoice(@Body RequestBody requestBody);

    /**================删除领唱的录音，需要userCode***/
    @POST("/getcontent/v1/voiceLeadContentApi/delete")
    public Observable<ResponseBody> deleteLeadVoice(@Body RequestBody requestBody);

    /**================我的关注列表，需要userCode***/
    @POST("/getcontent/v1/voiceFollowContentApi/list")
    public Observable<ResponseBody> getMyFollowVoiceList(@Body RequestBody requestBody);


    /**================日记/-自述***/
    @GET("/getcontent/v1/user_declaration/{userCode}")
    public Observable<ResponseBody> getUserDeclaration(@Path("userCode") String userCode);

    /**================日记/-自述***/
    @POST("/getcontent/v1/user_declaration/add_update")
    public Observable<ResponseBody> userDeclaration(@Body RequestBody requestBody);

    /**================日记/-自述用户点赞***/
    @POST("/getcontent/v1/user_declaration/like")
    public Observable<ResponseBody> userDeclarationLike(@Body RequestBody requestBody);

    /**================发布评论***/
    @POST("/getcontent/v1/momentComment/addComment")
    public Observable<ResponseBody> addComment(@Body RequestBody requestBody);
    /**================获取评论列表***/
    @POST("/getcontent/v1/momentComment/list")
    public Observable<ResponseBody> commentList(@Body RequestBody requestBody);

    /**================举报下拉列表***/
    @GET("/getcontent/v1/reportInfo/getReportReason")
    public Observable<ResponseBody> getReportReason();
    /**================举报***/
    @POST("/getcontent/v1/reportInfo/report")
    public Observable<ResponseBody> report(@Body RequestBody requestBody);

    /**==========================Entrance(User)===================**/
    /**================版本更新***/
    @POST("/getcurrency/v1/version/versionInfo")
    public Observable<ResponseBody> versionInfo(@Body RequestBody requestBody);
    /**================客服信息***/
    @GET("/getcurrency/v1/service/serviceInfo")
    public Observable<ResponseBody> serviceInfo();
    /**================底部栏目***/
    @GET("/getcurrency/v1/entrance/info")
    public Observable<ResponseBody> getEntranceInfo();
    /**================字典***/
    @GET("/getcurrency/v1/dict/index")
    public Observable<ResponseBody> getDict();


    /**=================查询消息列表=================*/
    @POST("/getcurrency/v1/msg/msgList")
    public Observable<ResponseBody> msgList(@Body RequestBody requestBody);

    /**=================设置一个标签代表已读=================*/
    @POST("/getcurrency/v1/msg/unread")
    public Observable<ResponseBody> unreadMsg(@Body RequestBody requestBody);

    /**=================获取未读消息的数量=================*/
    @POST("/getcurrency/v1/msg/unread/count")
    public Observable<ResponseBody> unreadCount(@Body RequestBody requestBody);

    /**=================删除已转为通知的消息=================*/
    @POST("/getcurrency/v1/msg/deletcActiveMsg")
    public Observable<ResponseBody> deletcActiveMsg(@Body RequestBody requestBody);

    /**=================提交试卷答案，返回测试结果=================*/
    @POST("/getcontent/v1/exam/submit")
    public Observable<ResponseBody> getAnwserResult(@Body RequestBody requestBody);

    /**=================试题列表，唱歌心理测试等=================*/
    @POST("/getcontent/v1/exam/list")
    public Observable<ResponseBody> getExamList(@Body RequestBody requestBody);

    /**
     * 试卷结果结合
     * */
    @GET("/getcontent/v1/exam/result/{examineCode}")
    public Observable<ResponseBody> getExamResult(@Path("examineCode") String examineCode);

    //根据题目code，拿到具体试题信息
    @GET("/getcontent/v1/exam/detail/{examineCode}")
    public Observable<ResponseBody> getExamDetail(@Path("examineCode") String examineCode);

    //试卷题目顶和踩
    @POST("/getcontent/v1/exam/updown")
    public Observable<ResponseBody> updownExamText(@Body RequestBody requestBody);

    //更新通知记录状态
    @POST("/getcurrency/v1/notice/noticeUpdataIsRead")
    public Observable<ResponseBody> noticeUpdataIsRead(@Body RequestBody requestBody);

    //查询未读的通知条数
    @POST("/getcurrency/v1/notice/noticeCount")
    public Observable<ResponseBody> queryNoticeCount(@Body RequestBody requestBody);

    //查询通知记录列表
    @POST("/getcurrency/v1/notice/noticeList")
    public Observable<ResponseBody> queryNoticeList(@Body RequestBody requestBody);

    //删除通知记录列表
    @POST("/getcurrency/v1/notice/noticeDelect")
    public Observable<ResponseBody> deleteNoticeList(@Body RequestBody requestBody);

    /**
     * 获取心情列表
     * */
    @GET("/getuser/api/v1/user/moodState/getMoodState")
    public Observable<ResponseBody> getMoodState();

    /**
     * 设置心情
     **/
    @POST("/getuser/api/v1/user/moodState/setMoodState")
    public Observable<ResponseBody> setMoodState(@Body RequestBody body);

   //获取用户背景卡片
    @POST("/getuser/api/v1/backgroundCard/getBackgroundCard")
    public Observable<ResponseBody> getBackgroundCard(@Body RequestBody body);

    //获取背景卡片列表
    @POST("/getuser/api/v1/backgroundCard/list")
    public Observable<ResponseBody> getBackgroundCardList(@Body RequestBody body);

    //设置背景卡片
    @POST("/getuser/api/v1/backgroundCard/setBackgroundCard")
    public Observable<ResponseBody> setBackgroundCard(@Body RequestBody body);

    //获取明保卫匹配中的用户
    @POST("/getcurrency/v1/getOnce/waitUserInfo")
    public Observable<ResponseBody> getMateUserInfo(@Body RequestBody body);

    //参加明保卫匹配
    @POST("/getcurrency/v1/getOnce/joinMatch")
    public Observable<ResponseBody> joinMatch(@Body RequestBody body);

    //获取匹配次数
    @POST("/getcurrency/v1/getOnce/userGetOnceTimes")
    public Observable<ResponseBody> getMateCount(@Body RequestBody body);

    //突破归零
    @GET("/getcurrency/v1/getOnce/breakthrough")
    public Observable<ResponseBody> breakthrough();

    //获取用户Token
    @POST("/getcurrency/v1/getOnce/getUserToken")
    public Observable<ResponseBody> getUserToken(@Body RequestBody body);

    //查询是否有智能匹配
    @POST("/getcurrency/v1/getOnce/getmachineUser")
    public Observable<ResponseBody> getMachineUserInfo(@Body RequestBody body);


    /**=================日记相关=================*/
    @POST("/getuser/v1/tacit/log")
    public Observable<ResponseBody> tacitLog(@Body RequestBody requestBody);

    /**=================获取日记=================*/
    @POST("/getcontent/v1/tacit/list")
    public Observable<ResponseBody> getTacitList(@Body RequestBody requestBody);


    //发起许愿
    @POST("/getcontent/v1/wish/wishRelease")
    public Observable<ResponseBody> wishRelease(@Body RequestBody requestBody);

    //获取愿望配置列表
    @POST("/getcontent/v1/wish/wishConfigList")
    public Observable<ResponseBody> wishConfigList(@Body RequestBody requestBody);

    //完成愿望
    @POST("/getcontent/v1/wish/wishFulfil")
    public Observable<ResponseBody> wishFulfil(@Body RequestBody requestBody);

    //完成愿望列表
    @POST("/getcontent/v1/wish/wishFulfilList")
    public Observable<ResponseBody> wishFulfilList(@Body RequestBody requestBody);

    //收入囊中
    @POST("/getcontent/v1/wish/wishFulfilEmpty")
    public Observable<ResponseBody> wishFulfilEmpty(@Body RequestBody requestBody);

    //已查看
    @POST("/getcontent/v1/wish/wishFulfilHasSee")
    public Observable<ResponseBody> wishFulfilHasSee(@Body RequestBody requestBody);

    //我的愿望列表
    @POST("/getcontent/v1/wish/userWishReleaseList")
    public Observable<ResponseBody> userWishReleaseList(@Body RequestBody requestBody);

    //许愿大厅列表
    @POST("/getcontent/v2/wish/wishReleaseList")
    public Observable<ResponseBody> getWishReleaseList(@Body RequestBody requestBody);

    //删除 许愿
    @POST("/getcontent/v1/wish/wishReleaseDelete")
    public Observable<ResponseBody> wishReleaseDelete(@Body RequestBody requestBody);

    //同一天最大发布次数--后台校验
    @POST("/getcontent/v1/wish/sameDayWishCount")
    public Observable<ResponseBody> sameDayWishCount(@Body RequestBody requestBody);


    //放弃相关
    @POST("/getcontent/v1/giveUpInfo/giveUp")
    public Observable<ResponseBody> giveUp(@Body RequestBody requestBody);
}
