package com.quatatec.commonbase.http;

import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.ApiManager;

/**
 * Both HTTP stacks, pointed by the get.host setting at the backend stand-in (the one server of every test: ApiManager
 * keeps the first address it sees): the envelope's data or the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class EHttpTest {

    @Before
    public void signInAsMia() throws Exception {
        signIn("13800000001");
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
        until(() -> got[0] != null);
        assertEquals("10001", got[0].getUserCode());
        assertEquals("Mia", got[0].getNickname());
    }

    /** Only the main screen opens the live backend's session: without it, for an unknown customer, the server refuses. */
    @Test
    public void liveBackendErrorCodeReachesOnFailure() {
        final String[] got = new String[1];
        HttpHelper.executeExtra(this, ApiManager.getAlipayService().getMyBalance("no-such-user"), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                got[0] = "success";
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                got[0] = code + " " + message;
            }
        });
        until(() -> got[0] != null);
        assertEquals("100012 登录已过期，请重新登录", got[0]);
    }
}
