/*
 * Builds the Retrofit objects that the app's API interfaces run on and hands out service proxies
 * from a lazily created singleton. The constructor builds five Retrofit objects, each with its own
 * base URL from ServerConfig. Four of them use createClient and signedRetrofit uses
 * createSignedClient, and both kinds of client share one disk cache. Every call passes through
 * interceptors: an unchanged rebuild, a header step that reads the request body, a step that
 * rewrites the JSON envelope into data, code and msg, and a logger. The static accessors, several
 * of them alternate names, return proxies over these objects.
 */
package app.chat;

import android.text.TextUtils;

import com.common.im.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quatatec.get.app.GetApplication;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiManager {

    /**
     * Creates the instance on the first call and returns that same instance afterwards; the
     * constructor builds every client at that point, so the first call also creates the disk
     * cache.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    private static ApiManager instance;

    /**
     * Each Retrofit object has its own OkHttpClient; mainRetrofit serves UserApi,
     * secondaryRetrofit LiveActivityApi, tertiaryRetrofit AlipayApi and signedRetrofit LiveChatApi
     * through the accessors below.
     */
    Retrofit mainRetrofit;
    Retrofit secondaryRetrofit;
    Retrofit tertiaryRetrofit;
    Retrofit quaternaryRetrofit;
    Retrofit signedRetrofit;
    /**
     * Disk cache in the voiceCache folder of the app cache directory; the first client builder to
     * run creates it and the rest reuse it, so all five clients write through one Cache object.
     */
    private Cache voiceCache;

    /**
     * One Gson is handed to every converter, so a Date field parses with the same pattern
     * whichever server returns it.
     */
    private ApiManager() {
        Gson mGson = new
                GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // Apart from signedRetrofit, the objects differ only in base URL; each createClient call
        // builds a fresh client with its own interceptors over the shared cache.
        mainRetrofit =
                new Retrofit
                        .Builder()
                        .baseUrl(ServerConfig.getUserServerUrl())
                        .client(createClient())
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();

        secondaryRetrofit =
                new Retrofit
                        .Builder()
                        .baseUrl(ServerConfig.getActivityServerUrl())
                        .client(createClient())
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();

        tertiaryRetrofit =
                new Retrofit
                        .Builder()
                        .baseUrl(ServerConfig.getAccountServerUrl())
                        .client(createClient())
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();

        quaternaryRetrofit =
                new Retrofit
                        .Builder()
                        .baseUrl(ServerConfig.getGatewayUrl())
                        .client(createClient())
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();

        // 网关接口使用带签名请求头的客户端
        signedRetrofit = new
                Retrofit
                .Builder()
                .baseUrl(ServerConfig.getVcGatewayUrl())
                .client(createSignedClient())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();


    }


    /**
     * Retrofit.create runs on every request for a service and returns a new proxy over the shared
     * Retrofit object, so keeping one or asking again behaves the same.
     */
    public static UserApi getMainService() {
        return getInstance().mainRetrofit.create(UserApi.class);
    }

    public static LiveActivityApi getActivityService() {
        return getInstance().secondaryRetrofit.create(LiveActivityApi.class);
    }

    public static AlipayApi getAlipayService() {
        return getInstance().tertiaryRetrofit.create(AlipayApi.class);
    }

    public static LiveChatApi getSignedService() {
        return getInstance().signedRetrofit.create(LiveChatApi.class);
    }

    /**
     * getLiveService, getLiveApi, getChatRoomApi, getService and giftApi are alternate names that
     * return the signed LiveChatApi proxy, so all of them send the gateway sign headers.
     */
    public static LiveChatApi getLiveService() {
        return getSignedService();
    }

    public static LiveChatApi getLiveApi() {
        return getSignedService();
    }

    public static LiveChatApi getChatRoomApi() {
        return getSignedService();
    }

    public static LiveChatApi getService() {
        return getSignedService();
    }

    public static LiveChatApi giftApi() {
        return getSignedService();
    }

    /**
     * getUserApi, getUserService and commonApi are alternate names for the UserApi proxy on the
     * user server.
     */
    public static UserApi getUserApi() {
        return getMainService();
    }

    public static UserApi getUserService() {
        return getMainService();
    }

    public static UserApi commonApi() {
        return getMainService();
    }

    /**
     * Alternate name for the activity-server LiveActivityApi proxy.
     */
    public static LiveActivityApi getTaskApi() {
        return getActivityService();
    }

    /**
     * Alternate name for the account-server AlipayApi proxy.
     */
    public static AlipayApi payApi() {
        return getAlipayService();
    }


    /**
     * Application interceptors run in the order they are added, so a request passes through
     * passThrough, addUserAgentHeader, wrapJsonResponse and then the logger. The logger is
     * therefore innermost: it sees the request with the UserAgent header already set and the
     * server's response before wrapJsonResponse rewrites it.
     */
    public OkHttpClient createClient() {
        File baseDir = new File(GetApplication.getApplication().getCacheDir(), "voiceCache");
        // 100 * 1024 * 1024 = 104,857,600 bytes; only the first call's value takes effect, because
        // later calls reuse voiceCache.
        final long cacheSize = 100 * 1024 * 1024;

        if (voiceCache == null) {
            voiceCache = new Cache(baseDir, cacheSize);
        }
        Cache cache = voiceCache;
        Interceptor rewriteInterceptor = chain -> passThrough(chain);

        Interceptor userAgentInterceptor = chain -> addUserAgentHeader(chain);

        Interceptor jsonInterceptor = chain -> {
            return wrapJsonResponse(chain);
        };

        final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("HTTP:", message);
            }
        });
        // BASIC logs only the request and response lines, with no headers or bodies, so the
        // UserAgent header and JSON payloads stay out of this log.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        // Connect, read and write each time out after 20 seconds; retryOnConnectionFailure lets
        // OkHttp retry a request when a connection fails.
        return new OkHttpClient.Builder()
                .cache(cache).addInterceptor(rewriteInterceptor)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(jsonInterceptor)
                .addInterceptor(logInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Rebuilds the request without changes and forwards it, altering nothing on the way out or on
     * the way back.
     */
    private static Response passThrough(Interceptor.Chain chain) throws IOException {
        Request req = chain.request();
        return chain.proceed(req.newBuilder().build());
    }

    /**
     * Computes the UserAgent header from the request URL and body. The body is copied into a
     * separate buffer, and the request still goes out with its body. A null body leaves the buffer
     * empty, so params becomes an empty string.
     */
    private static Response addUserAgentHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder b = request.newBuilder().url(url);
        String postUrl = request.url().toString();
        //获取请求body
        String params = null;
        RequestBody body = request.body();
        final Buffer buffer = new Buffer();
        if (body != null) {
            body.writeTo(buffer);
        }
        // Failures in this block are swallowed. If decoding throws, params keeps the raw text read
        // just before it and the GET query is not stripped. If reading throws, params stays null.
        try {
            params = buffer.readByteString().utf8();
            // Form and multipart text is URL-decoded, so a=b%20c becomes a=b c, while JSON text is
            // passed on as read.
            if (!(body instanceof FormBody) && !(body instanceof MultipartBody)) {//form表单要进行url解码，json格式不需要解码，否则中文会乱码
            } else {
                params = URLDecoder.decode(params, "UTF-8");
            }
            if ("GET".equals(request.method()) && postUrl.contains("?")) {
                postUrl = postUrl.split("[?]")[0];
            }
        } catch (Exception e) {
        }
        // UserAgentUtil falls back to a bean built from the context alone if the URL and params
        // cannot be used.
        String agent = UserAgentUtil.getUserAgentForRequest(GetApplication.getApplication(), postUrl, params);
        b.addHeader("UserAgent", agent);
        return chain.proceed(b.build());
    }

    /**
     * string() reads and consumes the whole body, so every return builds a new ResponseBody from
     * the text. A successful rewrite keeps only data, code and msg and drops any other top-level
     * keys.
     */
    private static Response wrapJsonResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        String respString = originalResponse.body().string();

        JSONObject jo = null;
        try {
            jo = new JSONObject(respString);
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

            // getString throws when data is absent, which lands in the catch below; blank data or
            // the text null gives data null.
            if (TextUtils.isEmpty(jo.getString("data").trim()) || TextUtils.equals("null", jo.getString("data"))) {
                jsonObject.put("data", null);
            } else {
                // The text is tokenized to choose its shape: [1,2] becomes a fastjson array,
                // {"a":1} becomes a fastjson object, and anything fastjson cannot parse as an
                // object is kept as the plain string.
                JSONTokener jsonParser = new JSONTokener(jo.getString("data"));
                Object structure = jsonParser.nextValue();
                if (structure instanceof JSONArray) {
                    jsonObject.put("data", com.alibaba.fastjson.JSONArray.parseArray(jo.getString("data")));
                } else {
                    try {
                        jsonObject.put("data", com.alibaba.fastjson.JSONObject.parseObject(jo.getString("data")));
                    } catch (Exception e) {
                        jsonObject.put("data", jo.getString("data"));
                    }
                }
            }


            // code is stored as a string, so a numeric 200 becomes "200"; a missing code throws
            // and falls through to the catch.
            jsonObject.put("code", jo.getString("code"));
            // msg takes precedence over message, and with neither the output has no msg key.
            if (jo.has("msg")) {
                jsonObject.put("msg", jo.getString("msg"));
            } else if (jo.has("message")) {
                jsonObject.put("msg", jo.getString("message"));
            }
            return originalResponse.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), jsonObject.toString())).build();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the text is the org.json re-serialization when the top-level parse succeeded
        // (for example when data or code is missing); otherwise it is the original response
        // string.
        return originalResponse.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), jo != null ? jo.toString() : respString)).build();
    }


    /**
     * Same layout as createClient, with addSignHeaders and wrapSignedResponse in place of the
     * user-agent and JSON steps. By the time the constructor reaches signedRetrofit, createClient
     * has already made voiceCache, so the size here does not take effect.
     */
    public OkHttpClient createSignedClient() {
        File baseDir = new File(GetApplication.getApplication().getCacheDir(), "voiceCache");
        final long cacheSize = 100 * 1024 * 1024;

        if (voiceCache == null) {
            voiceCache = new Cache(baseDir, cacheSize);
        }
        Cache cache = voiceCache;
        Interceptor rewriteInterceptor = chain -> passThroughSigned(chain);

        Interceptor signHeadersInterceptor = chain -> addSignHeaders(chain);

          Interceptor signedJsonInterceptor = chain -> wrapSignedResponse(chain);

        final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("HTTP Sign:", message);
            }
        });
        // BODY logs headers and full bodies; because the logger is innermost, it records the sign,
        // customer-id and access-token headers and the raw server JSON.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        return new OkHttpClient.Builder()
                .cache(cache).addInterceptor(rewriteInterceptor)
                .addInterceptor(signHeadersInterceptor)
                  .addInterceptor(signedJsonInterceptor)
                .addInterceptor(logInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    private static Response passThroughSigned(Interceptor.Chain chain) throws IOException {
        Request req = chain.request();
        return chain.proceed(req.newBuilder().build());
    }

    /**
     * Adds fixed client headers, a signature built from timestamp, URL and method, and the
     * logged-in user's ids.
     */
    private static Response addSignHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();


        HttpUrl url = request.url();
        Request.Builder b = request.newBuilder().url(url);
        String postUrl = request.url().toString();
        String orgUrl = request.url().toString();
        //获取请求body
        String params = null;
        RequestBody body = request.body();
        final Buffer buffer = new Buffer();
        if (body != null) {
            body.writeTo(buffer);
        }
        try {
            params = buffer.readByteString().utf8();
            if (!(body instanceof FormBody) && !(body instanceof MultipartBody)) {//form表单要进行url解码，json格式不需要解码，否则中文会乱码
            } else {
                params = URLDecoder.decode(params, "UTF-8");
            }
            if ("GET".equals(request.method()) && postUrl.contains("?")) {
                postUrl = postUrl.split("[?]")[0];
            }
        } catch (Exception e) {
        }

        String customer_id = "";
        String access_token = "";
        // The ids are read only when a current user exists; otherwise both headers carry empty
        // strings.
        if (LoginSession.getCurrentUser() != null) {
            customer_id = LoginSession.getCustomerId();
            access_token = LoginSession.getLoginSessionId();
        }
        // OkHttp takes no null header value: a user whose ids have not loaded yet sends them empty
        customer_id = customer_id == null ? "" : customer_id;
        access_token = access_token == null ? "" : access_token;

        // The stored offset is subtracted from the device clock: with a clock of 1,000,000 ms and
        // an offset of 3,000 the header carries 997,000, and the same value goes into the
        // signature so the two match.
        long timestamp = System.currentTimeMillis() + ExchangeSwitchPrefs.getTempTimestamp(GetApplication.getApplication()) * -1L;
        b.addHeader("request-agent", "1")
                .addHeader("os-version", "0")
                .addHeader("appFrom", "3")
                .addHeader("app-version", "2.0.1")
                .addHeader("app-id", ServerConfig.appId)
                .addHeader("timestamp", timestamp + "")
                .addHeader("sign", SignUtil.sign(timestamp + "", "GET".equals(request.method()) ? orgUrl.replace(ServerConfig.getVcGatewayUrl(), "/gateway/") : postUrl.replace(ServerConfig.getVcGatewayUrl(), "/gateway/"), request.method()))
                .addHeader("customer-id", customer_id)
                .addHeader("access-token", access_token);

        return chain.proceed(b.build());
    }

    /**
     * Same rewrite as wrapJsonResponse with a single catch: the result holds only data, code and
     * msg, and a failure returns the org.json re-serialization or the raw text.
     */
    private static Response wrapSignedResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        String respString = originalResponse.body().string();

        JSONObject jo = null;

        try {
            jo = new JSONObject(respString);
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

            if (TextUtils.isEmpty(jo.getString("data").trim()) || TextUtils.equals("null", jo.getString("data"))) {
                jsonObject.put("data", null);
            } else {
                JSONTokener jsonParser = new JSONTokener(jo.getString("data"));
                Object structure = jsonParser.nextValue();
                if (structure instanceof JSONArray) {
                    jsonObject.put("data", com.alibaba.fastjson.JSONArray.parseArray(jo.getString("data")));
                } else {
                    try {
                        jsonObject.put("data", com.alibaba.fastjson.JSONObject.parseObject(jo.getString("data")));
                    } catch (Exception e) {
                        jsonObject.put("data", jo.getString("data"));
                    }
                }
            }


            jsonObject.put("code", jo.getString("code"));
            if (jo.has("msg")) {
                jsonObject.put("msg", jo.getString("msg"));
            } else if (jo.has("message")) {
                jsonObject.put("msg", jo.getString("message"));
            }
            return originalResponse.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), jsonObject.toString())).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalResponse.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), jo != null ? jo.toString() : respString)).build();

    }


    /**
     * 把map参数转换成json字符串，仅限最后一层参数全是String单一类型的情况。
     * 能满足大部分需求。
     */
    public static RequestBody toStringJsonBody(Map<String, String> params) {
        // Serializes the map through GsonUtil into a body of type application/json;charset=UTF-8;
        // a map from customerId to the string 7 gives {"customerId":"7"}.
        String strParam = GsonUtil.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strParam);
        return requestBody;
    }

    /**
     * Same as toStringJsonBody, but values may be of any type, so nested maps, lists or numbers
     * are written in whatever JSON form GsonUtil produces.
     */
    public static RequestBody toObjectJsonBody(Map<String, ? extends Object> params) {
        String strParam = GsonUtil.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strParam);
        return requestBody;
    }

}
