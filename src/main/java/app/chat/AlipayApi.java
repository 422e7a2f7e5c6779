package app.chat;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface AlipayApi {
    @FormUrlEncoded
    @ApiPath("alipay/recharge")
    ApiCall<ResponseBody> recharge(@Field("customerId")String customerId, @Field("amount")String amount, @Field("payType")String payType);



    @FormUrlEncoded
    @ApiPath("alipay/recharge")
    ApiCall<ResponseBody> rechargeRetry(@Field("customerId")String customerId, @Field("amount")String amount, @Field("payType")String payType);


    @FormUrlEncoded
    @ApiPath("alipay/queryAccount")
    ApiCall<ResponseBody> queryAccount(@Field("customerId")String customerId);

    /**
     * 账户间余额转换
     */
    @ApiPath("account/accountConvert")
    @Post
    ApiCall<ResponseBody> accountConvert(@Body RequestBody s);


}
