/*
 * Retrofit declarations for recharge orders, account balance lookups and conversion between
 * accounts, bound by ApiManager to the account server URL. Each method returns an Observable of
 * the raw response body, which the JSON interceptor has already reshaped into data, code and msg.
 * Form-encoded methods send their arguments as form fields, while exchange posts a body the caller
 * builds.
 */
package app.chat;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AlipayApi {
    @FormUrlEncoded
    @POST("alipay/recharge")
    Observable<ResponseBody> recharge(@Field("customerId")String customerId, @Field("amount")String amount, @Field("payType")String payType);



    /**
     * Sends the same path and fields as recharge, so the server receives an identical request.
     */
    @FormUrlEncoded
    @POST("alipay/recharge")
    Observable<ResponseBody> rechargeRetry(@Field("customerId")String customerId, @Field("amount")String amount, @Field("payType")String payType);


    @FormUrlEncoded
    @POST("alipay/queryAccount")
    Observable<ResponseBody> getBalance(@Field("customerId")String customerId);

    /**
     * 账户间余额转换
     */
    @POST("account/accountConvert")
    Observable<ResponseBody> exchange(@Body RequestBody s);

    // ========== the names that the callers use ==========
    @FormUrlEncoded
    @POST("alipay/queryAccount")
    Observable<ResponseBody> getMyBalance(@Field("customerId") String customerId);

    /**
     * payType is fixed in the query string (1 here, 2 below) rather than sent as a form field, and
     * customerType is sent as an extra field.
     */
    @FormUrlEncoded
    @POST("alipay/recharge?payType=1")
    Observable<ResponseBody> createRechargeOrder(@Field("customerId") String customerId, @Field("customerType") String customerType, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("alipay/recharge?payType=2")
    Observable<ResponseBody> createWxPayOrder(@Field("customerId") String customerId, @Field("customerType") String customerType, @Field("amount") String amount);
}
