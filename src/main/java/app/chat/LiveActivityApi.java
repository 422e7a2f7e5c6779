/*
 * Retrofit declarations for in-room activities (egg breaking, first-charge rewards and tasks),
 * bound by ApiManager to the activity server URL. Every method posts one caller-built RequestBody,
 * such as one from ApiManager.toStringJsonBody, and returns an Observable of the raw body.
 * ApiManager's JSON interceptor has already reduced that body to data, code and msg.
 */
package app.chat;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * redPoint and getRedPoint post to the same task/redPoint path, so either one reaches the same
 * endpoint.
 */
public interface LiveActivityApi {


    /**
     * 检查直播间内的活动是否启用
     */
    @POST("liveBreakEgg/qryJumpStatus")
    Observable<ResponseBody> qryJumpStatus(@Body RequestBody s);

    /**
     * 首充送
     */
    @POST("firstCharge/display")
    Observable<ResponseBody> queryDisplayFirstCharge(@Body RequestBody s);
    /**
     * 首充送领取爵位红包
     */
    @POST("firstCharge/qryLevelBonus")
    Observable<ResponseBody> queryFirstChargeLevelBonus(@Body RequestBody s);


    /**
     * 是否显示小红点
     */
    @POST("task/redPoint")
    Observable<ResponseBody> redPoint(@Body RequestBody s);

    /**
     * 检查是否显示活动
     */
    @POST("task/existConf")
    Observable<ResponseBody> existConf(@Body RequestBody s);


    /**
     * 礼物砸蛋换锤子
     */
    @POST("liveBreakEgg/change")
    Observable<ResponseBody> changeEgg(@Body RequestBody s);
    /**
     * 查看砸蛋奖池礼物
     */
    @POST("liveBreakEgg/qryPoolGift")
    Observable<ResponseBody> qryPoolGift(@Body RequestBody s);


    /**
     * 执行砸蛋操作
     */
    @POST("liveBreakEgg/break")
    Observable<ResponseBody> breakEgg(@Body RequestBody s);

    /**
     * 获取当前锤头
     */
    @POST("liveBreakEgg/qryHammer")
    Observable<ResponseBody> qryHammer(@Body RequestBody s);
    /**
     * 获取当前砸蛋的等级
     */
    @POST("liveBreakEgg/qryBoard")
    Observable<ResponseBody> qryBoard(@Body RequestBody s);


    /**
     * 查询全局记录
     */
    @POST("liveBreakEgg/qryRollMsg")
    Observable<ResponseBody> qryRollMsg(@Body RequestBody s);


    /**
     * 查询个人记录
     */
    @POST("liveBreakEgg/qryMyBonus")
    Observable<ResponseBody> qryMyBonus(@Body RequestBody s);


    /**
     * 房主端显示砸蛋开关
     */
    @POST("liveBreakEgg/showSwitchOper")
    Observable<ResponseBody> getSwitchOper(@Body RequestBody s);


    /**
     * 房主端切换砸蛋开关
     */
    @POST("liveBreakEgg/switchOper")
    Observable<ResponseBody> switchOper(@Body RequestBody s);


    /**
     * 领取礼物
     */
    @POST("task/getBonus")
    Observable<ResponseBody> getTaskBonus(@Body RequestBody s);


    /**
     * 检测新任务
     */
    @POST("task/isDisplayNew")
    Observable<ResponseBody> isShowTaskNew(@Body RequestBody s);


    /**
     * 获取任务列表
     */
    @POST("task/qryList")
    Observable<ResponseBody> getTaskList(@Body RequestBody s);

    // ========== the names that the callers use ==========
    @POST("task/redPoint")
    Observable<ResponseBody> getRedPoint(@Body RequestBody body);
}
