/*
 * Retrofit service interface for account, search, report, feedback, follow and profile calls. Each
 * method returns an RxJava 1 Observable of the raw ResponseBody. Methods that take a RequestBody
 * send whatever body the caller built. @FormUrlEncoded methods send each @Field argument as a
 * named form field, so the order of the Java parameters does not change the request. The closing
 * group binds earlier paths again under the names callers use, sometimes with the parameters in a
 * different order. Callers must follow the order of the method they call, and a path change has to
 * be made in every method that names it.
 */
package app.chat;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserApi {
    /**
     * saveTraks posts to this same saveFootmark path.
     */
    @POST("account/info/saveFootmark")
    Observable<ResponseBody> reportFootmark(@Body RequestBody reqBody);

    @POST("appHome/anchorGuideInfo")
    Observable<ResponseBody> getAnchorGuideInfo(@Body RequestBody reqBody);

    @POST("personInfo/banLogin")
    Observable<ResponseBody> banLogin(@Body RequestBody reqBody);

    @POST("account/info/searchDefaultWord")
    Observable<ResponseBody> getSearchWords(@Body RequestBody reqBody);

    @POST("account/info/searchColligate")
    Observable<ResponseBody> searchUsers(@Body RequestBody reqBody);

    @POST("account/info/searchRecommendPage")
    Observable<ResponseBody> getSearchRecommend(@Body RequestBody reqBody);

    @POST("dict/appStartParameters")
    Observable<ResponseBody> getDictionary(@Body RequestBody reqBody);

    /**
     * This POST takes no arguments, so the request carries no body from the caller.
     */
    @POST("appHome/tlAppSwtich")
    Observable<ResponseBody> getTongLianRule();

    /**
     * getLiveCategories below binds this path too. LiveChatApi's method with that name posts to a
     * different path.
     */
    @POST("appHome/getLiveTypeInfo")
    Observable<ResponseBody> getCategoryList(@Body RequestBody reqBody);

    @POST("account/info/myAttentionLive")
    Observable<ResponseBody> getMyLiveCollect(@Body RequestBody reqBody);

    @POST("common/file/generateFileUrl")
    Observable<ResponseBody> fileUpload(@Body RequestBody reqBody);

    /**
     * getYamiUser and getUserVcar bind these two paths as well.
     */
    @POST("user/queryUserInfo")
    Observable<ResponseBody> getUser(@Body RequestBody reqBody);

    @POST("vcar/queryVcar")
    Observable<ResponseBody> queryVcar(@Body RequestBody reqBody);

    /**
     * The int businessType is sent as decimal text in the form, like every other field.
     */
    @POST("user/guidanceRecord")
    @FormUrlEncoded
    Observable<ResponseBody> guidanceRecord(@Field("customerId") String customerId, @Field("scene") String scene, @Field("businessType") int businessType);

    /**
     * For the List, Retrofit sends one imgUrls field per element. Retrofit leaves out any field
     * whose argument is null.
     */
    @POST("delate/insertDelate")
    @FormUrlEncoded
    Observable<ResponseBody> insertDelate(@Field("delateId") String delateId, @Field("customerId") String customerId, @Field("delateCustId") String delateCustId, @Field("otherReason") String otherReason, @Field("imgUrls") List<String> imgUrls);

    @POST("delate/getAllDelate")
    @FormUrlEncoded
    Observable<ResponseBody> getReportReasons(@Field("customerId") String customerId);

    @POST("feedback/insertFeedBack")
    @FormUrlEncoded
    Observable<ResponseBody> insertFeedback(@Field("customerId") String customerId, @Field("feedBackContent") String feedBackContent, @Field("contactWay") String contactWay);

    @POST("user/customerCenter")
    @FormUrlEncoded
    Observable<ResponseBody> getCustomerCenter(@Field("customerId") String customerId);

    /**
     * follow and followUser bind this same path with the same fields.
     */
    @POST("account/info/addOrCancelFans")
    @FormUrlEncoded
    Observable<ResponseBody> addOrCancelFans(@Field("type") String type, @Field("fansId") String fansId, @Field("attendedId") String attendedId);

    /**
     * shareType is an int sent as text; the two customer ids are separate fields, so swapping them
     * changes the request.
     */
    @POST("user/customerHome")
    @FormUrlEncoded
    Observable<ResponseBody> getCustomerHome(@Field("viewCustomerId") String viewCustomerId, @Field("loginCustomerId") String loginCustomerId, @Field("shareType") int shareType);

    // ========== the names that the callers use ==========
    @FormUrlEncoded
    @POST("user/customerCenter")
    Observable<ResponseBody> fetchCustomerCenter(@Field("customerId") String customerId);

    /**
     * follow and followUser are identical at the HTTP level.
     */
    @FormUrlEncoded
    @POST("account/info/addOrCancelFans")
    Observable<ResponseBody> follow(@Field("type") String type, @Field("fansId") String fansId, @Field("attendedId") String attendedId);

    @FormUrlEncoded
    @POST("account/info/addOrCancelFans")
    Observable<ResponseBody> followUser(@Field("type") String type, @Field("fansId") String fansId, @Field("attendedId") String attendedId);

    /**
     * getRecommendRooms, just below, is the only path in this group that appears nowhere earlier.
     */
    @POST("appHome/getLiveTypeInfo")
    Observable<ResponseBody> getLiveCategories(@Body RequestBody body);

    @POST("appHome/recommendRooms")
    Observable<ResponseBody> getRecommendRooms(@Body RequestBody body);

    /**
     * getReportTypes is a second binding of getReportReasons.
     */
    @FormUrlEncoded
    @POST("delate/getAllDelate")
    Observable<ResponseBody> getReportTypes(@Field("customerId") String customerId);

    @POST("user/queryUserInfo")
    Observable<ResponseBody> getYamiUser(@Body RequestBody body);

    @POST("vcar/queryVcar")
    Observable<ResponseBody> getUserVcar(@Body RequestBody body);

    @POST("account/info/saveFootmark")
    Observable<ResponseBody> saveTraks(@Body RequestBody body);

    /**
     * reportUser and submitReport post the same named fields as insertDelate, with delateId,
     * delateCustId and customerId in different orders. A worked case: reportUser("a", "b", ...)
     * sends delateId=a and delateCustId=b, while submitReport("a", "b", ...) sends delateCustId=a
     * and delateId=b.
     */
    @FormUrlEncoded
    @POST("delate/insertDelate")
    Observable<ResponseBody> reportUser(@Field("delateId") String delateId, @Field("delateCustId") String delateCustId, @Field("customerId") String customerId, @Field("otherReason") String otherReason, @Field("imgUrls") List<String> imgUrls);

    @FormUrlEncoded
    @POST("delate/insertDelate")
    Observable<ResponseBody> submitReport(@Field("delateCustId") String delateCustId, @Field("delateId") String delateId, @Field("customerId") String customerId, @Field("otherReason") String otherReason, @Field("imgUrls") List<String> imgUrls);

    /**
     * Despite its name, this method posts to personInfo/banLogin.
     */
    @POST("personInfo/banLogin")
    Observable<ResponseBody> setMemberMute(@Body RequestBody body);

    /**
     * The contactWay and feedBackContent parameters are in the reverse order of insertFeedback;
     * the fields are named, so only the argument order differs.
     */
    @FormUrlEncoded
    @POST("feedback/insertFeedBack")
    Observable<ResponseBody> submitFeedback(@Field("customerId") String customerId, @Field("contactWay") String contactWay, @Field("feedBackContent") String feedBackContent);
}
