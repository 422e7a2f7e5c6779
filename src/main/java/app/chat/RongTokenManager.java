package app.chat;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

import io.rong.imlib.RongIMClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Connects the logged-in user to private IM. The IM token comes from the backend once per user and is kept
 * as "ry_user_token" for "ry_user_code" (the logout clears both).
 */
public class RongTokenManager {
    private static final RongTokenManager instance = new RongTokenManager();

    public static RongTokenManager getInstance() {
        return instance;
    }

    /** After a login: the user may have changed, so the IM session starts again. */
    public void reconnect() {
        IMManager.getInstance().getRYConnect().disconnect();
        connectIm();
    }

    public void connectIm() {
        final String userCode = InfoUtils.getUserCode();
        if (TextUtils.isEmpty(userCode)) return;
        String token = SPUtils.getString(AppContextHolder.getContext(), "ry_user_token", "");
        if (!TextUtils.isEmpty(token) && userCode.equals(SPUtils.getString(AppContextHolder.getContext(), "ry_user_code", ""))) {
            connect(token);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                ParamsBuilder.build(Pair.create("userCode", userCode)));
        HttpHelper.execute(null, EHttp.create(HttpApi.class).getUserToken(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String token) {
                if (TextUtils.isEmpty(token)) return;
                SPUtils.setString(AppContextHolder.getContext(), "ry_user_token", token);
                SPUtils.setString(AppContextHolder.getContext(), "ry_user_code", userCode);
                connect(token);
            }
        });
    }

    private void connect(final String token) {
        IMManager.getInstance().getRYConnect().connectRY(token, (Application) AppContextHolder.getContext(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                SPUtils.setString(AppContextHolder.getContext(), "ry_user_token", "");
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
