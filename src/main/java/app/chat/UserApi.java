package app.chat;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface UserApi {
    @ApiRoute("account/info/saveFootmark")
    @Post
    ApiCall<ResponseBody> saveFootmark(@Body RequestBody reqBody);

    @ApiRoute("appHome/anchorGuideInfo")
    @Post
    ApiCall<ResponseBody> getAnchorGuideInfo(@Body RequestBody reqBody);

    @ApiRoute("personInfo/banLogin")
    @Post
    ApiCall<ResponseBody> banLogin(@Body RequestBody reqBody);

    @ApiRoute("account/info/searchDefaultWord")
    @Post
    ApiCall<ResponseBody> searchDefaultWord(@Body RequestBody reqBody);

    @ApiRoute("account/info/searchColligate")
    @Post
    ApiCall<ResponseBody> searchColligate(@Body RequestBody reqBody);

    @ApiRoute("account/info/searchRecommendPage")
    @Post
    ApiCall<ResponseBody> searchRecommendPage(@Body RequestBody reqBody);

    @ApiRoute("dict/appStartParameters")
    @Post
    ApiCall<ResponseBody> getAppStartParameters(@Body RequestBody reqBody);

    @ApiRoute("appHome/tlAppSwtich")
    @Post
    ApiCall<ResponseBody> getTlAppSwitch();

    @ApiRoute("appHome/getLiveTypeInfo")
    @Post
    ApiCall<ResponseBody> getLiveTypeInfo(@Body RequestBody reqBody);

    @ApiRoute("account/info/myAttentionLive")
    ApiCall<ResponseBody> getMyAttentionLive(@Body RequestBody reqBody);

    @ApiRoute("common/file/generateFileUrl")
    @Post
    ApiCall<ResponseBody> generateFileUrl(@Body RequestBody reqBody);

    @ApiRoute("user/queryUserInfo")
    ApiCall<ResponseBody> queryUserInfo(@Body RequestBody reqBody);

    @ApiRoute("vcar/queryVcar")
    ApiCall<ResponseBody> queryVcar(@Body RequestBody reqBody);

    @ApiRoute("user/guidanceRecord")
    @FormUrlEncoded
    ApiCall<ResponseBody> getGuidanceRecord(@Field("customerId") String customerId, @Field("scene") String scene, @Field("businessType") int businessType);

    @ApiRoute("delate/insertDelate")
    @FormUrlEncoded
    ApiCall<ResponseBody> insertDelate(@Field("delateId") String delateId, @Field("customerId") String customerId, @Field("delateCustId") String delateCustId, @Field("otherReason") String otherReason, @Field("imgUrls") List<String> imgUrls);

    @ApiRoute("delate/getAllDelate")
    @FormUrlEncoded
    ApiCall<ResponseBody> getAllDelate(@Field("customerId") String customerId);

    @ApiRoute("feedback/insertFeedBack")
    @FormUrlEncoded
    ApiCall<ResponseBody> insertFeedback(@Field("customerId") String customerId, @Field("feedBackContent") String feedBackContent, @Field("contactWay") String contactWay);

    @ApiRoute("user/customerCenter")
    @FormUrlEncoded
    ApiCall<ResponseBody> getCustomerCenter(@Field("customerId") String customerId);

    @ApiRoute("account/info/addOrCancelFans")
    @FormUrlEncoded
    ApiCall<ResponseBody> addOrCancelFans(@Field("type") String type, @Field("fansId") String fansId, @Field("attendedId") String attendedId);

    @ApiRoute("user/customerHome")
    @FormUrlEncoded
    ApiCall<ResponseBody> getCustomerHome(@Field("viewCustomerId") String viewCustomerId, @Field("loginCustomerId") String loginCustomerId, @Field("shareType") int shareType);
}
