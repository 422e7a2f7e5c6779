package app.chat;

import com.common.im.util.GsonUtil;
import com.quatatec.get.model.shumei.entity.request.BaseParameter;
import com.quatatec.get.model.shumei.entity.request.ImgParameter;
import com.quatatec.get.model.shumei.entity.request.TextParameter;
import com.quatatec.get.model.shumei.entity.response.ImgResponse;
import com.quatatec.get.model.shumei.entity.response.TextResponse;
import com.quatatec.get.model.shumei.http.Network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts a text or an image URL of the user tokenId to the ShuMei moderation host and hands its answer on:
 * riskLevel "PASS" succeeds, anything else is defeated. When the host can't be reached the content passes,
 * as it does while the check is switched off.
 */
public class ShuMeiSender {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void checkText(String tokenId, String text, final ShuMeiCheckCallback callback, String channel) {
        TextParameter parameter = new TextParameter();
        parameter.data = new TextParameter.TextData();
        parameter.data.tokenId = tokenId;
        parameter.data.text = text;
        parameter.data.channel = channel;
        Network.checkText(body(parameter), new Network.CheckResponse<TextResponse>() {
            @Override
            public void onFailure() {
                callback.succeed();
            }

            @Override
            public void onResponse(TextResponse response) {
                answer(callback, response == null ? null : response.riskLevel, response == null ? 0 : response.code,
                        response == null ? null : response.message);
            }
        });
    }

    public void checkImage(String tokenId, String imageUrl, final ShuMeiCheckCallback callback, String channel) {
        ImgParameter parameter = new ImgParameter();
        parameter.data = new ImgParameter.ImgData();
        parameter.data.tokenId = tokenId;
        parameter.data.img = imageUrl;
        parameter.data.channel = channel;
        Network.checkImage(body(parameter), new Network.CheckResponse<ImgResponse>() {
            @Override
            public void onFailure() {
                callback.succeed();
            }

            @Override
            public void onResponse(ImgResponse response) {
                answer(callback, response == null ? null : response.riskLevel, response == null ? 0 : response.code,
                        response == null ? null : response.message);
            }
        });
    }

    private static RequestBody body(BaseParameter parameter) {
        return RequestBody.create(JSON, GsonUtil.toJson(parameter));
    }

    private static void answer(ShuMeiCheckCallback callback, String riskLevel, int code, String message) {
        if (riskLevel == null || "PASS".equals(riskLevel)) {
            callback.succeed();
        } else {
            callback.defeated(code, riskLevel, message);
        }
    }
}
