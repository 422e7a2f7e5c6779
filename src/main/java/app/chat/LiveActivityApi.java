package app.chat;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface LiveActivityApi {


    /**
     * 检查直播间内的活动是否启用
     */
    @ApiPath("liveBreakEgg/qryJumpStatus")
    @Post
    ApiCall<ResponseBody> queryJumpStatus(@Body RequestBody s);

    /**
     * 首充送
     */
    @ApiPath("firstCharge/display")
    @Post
    ApiCall<ResponseBody> getFirstChargeDisplay(@Body RequestBody s);
    /**
     * 首充送领取爵位红包
     */
    @ApiPath("firstCharge/qryLevelBonus")
    @Post
    ApiCall<ResponseBody> queryLevelBonus(@Body RequestBody s);


    /**
     * 是否显示小红点
     */
    @ApiPath("task/redPoint")
    @Post
    ApiCall<ResponseBody> queryRedPoint(@Body RequestBody s);

    /**
     * 检查是否显示活动
     */
    @ApiPath("task/existConf")
    @Post
    ApiCall<ResponseBody> queryTaskExistConf(@Body RequestBody s);


    /**
     * 礼物砸蛋换锤子
     */
    @ApiPath("liveBreakEgg/change")
    @Post
    ApiCall<ResponseBody> changeBreakEgg(@Body RequestBody s);
    /**
     * 查看砸蛋奖池礼物
     */
    @ApiPath("liveBreakEgg/qryPoolGift")
    @Post
    ApiCall<ResponseBody> queryPoolGift(@Body RequestBody s);


    /**
     * 执行砸蛋操作
     */
    @ApiPath("liveBreakEgg/break")
    @Post
    ApiCall<ResponseBody> breakEgg(@Body RequestBody s);

    /**
     * 获取当前锤头
     */
    @ApiPath("liveBreakEgg/qryHammer")
    @Post
    ApiCall<ResponseBody> queryHammer(@Body RequestBody s);
    /**
     * 获取当前砸蛋的等级
     */
    @ApiPath("liveBreakEgg/qryBoard")
    @Post
    ApiCall<ResponseBody> queryBoard(@Body RequestBody s);


    /**
     * 查询全局记录
     */
    @ApiPath("liveBreakEgg/qryRollMsg")
    @Post
    ApiCall<ResponseBody> queryRollMsg(@Body RequestBody s);


    /**
     * 查询个人记录
     */
    @ApiPath("liveBreakEgg/qryMyBonus")
    @Post
    ApiCall<ResponseBody> queryMyBonus(@Body RequestBody s);


    /**
     * 房主端显示砸蛋开关
     */
    @ApiPath("liveBreakEgg/showSwitchOper")
    @Post
    ApiCall<ResponseBody> showSwitchOper(@Body RequestBody s);


    /**
     * 房主端切换砸蛋开关
     */
    @ApiPath("liveBreakEgg/showSwitchOper")
    @Post
    ApiCall<ResponseBody> showSwitchOperAlt(@Body RequestBody s);


    /**
     * 领取礼物
     */
    @ApiPath("task/getBonus")
    @Post
    ApiCall<ResponseBody> getTaskBonus(@Body RequestBody s);


    /**
     * 检测新任务
     */
    @ApiPath("task/isDisplayNew")
    @Post
    ApiCall<ResponseBody> isTaskDisplayNew(@Body RequestBody s);


    /**
     * 获取任务列表
     */
    @ApiPath("task/qryList")
    @Post
    ApiCall<ResponseBody> queryTaskList(@Body RequestBody s);

}
