package com.quatatec.commonbase.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.chat.ApiManager;

/** Both HTTP stacks, pointed by the get.host setting at a local server: the envelope's data or the server's code. */
@RunWith(RobolectricTestRunner.class)
public class EHttpTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/getuser/api/v1/user/info/get", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"userCode\":\"u7\",\"nickname\":\"Ann\"}}");
        reply("/alipay/queryAccount", "{\"code\":6319,\"message\":\"banned\",\"data\":null}");
        server.start();
        System.setProperty("get.host", "http://127.0.0.1:" + server.getAddress().getPort());
        HttpHelper.init();
    }

    @After
    public void stopServer() {
        System.clearProperty("get.host");
        server.stop(0);
    }

    @Test
    public void gatewayDataReachesTheTypedMethodOfARawCallback() {
        final UserInfo[] got = new UserInfo[1];
        HttpHelper.execute(this, EHttp.create(HttpApi.class).getUserByToken(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                show((UserInfo) o);
            }

            public void show(UserInfo info) {
                got[0] = info;
            }
        });
        await(got);
        assertEquals("u7", got[0].getUserCode());
        assertEquals("Ann", got[0].getNickname());
    }

    @Test
    public void liveBackendErrorCodeReachesOnFailure() {
        final String[] got = new String[1];
        HttpHelper.executeExtra(this, ApiManager.getAlipayService().getMyBalance("c1"), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                got[0] = "success";
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                got[0] = code + " " + message;
            }
        });
        await(got);
        assertEquals("6319 banned", got[0]);
    }

    private void reply(String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static void await(Object[] result) {
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
