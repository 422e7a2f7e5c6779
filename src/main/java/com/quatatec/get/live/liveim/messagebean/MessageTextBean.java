/*
 * A custom chat-room text message for the Rong IM library, registered under the tag given in
 * @MessageTag. Only content goes over the wire: encode writes it under the "content" key of a
 * UTF-8 JSON object, and the byte[] constructor reads it back. Each path that sets content runs
 * through setContent, which also parses content itself as JSON to derive type. Parcel transfer
 * likewise carries only content.
 */
package com.quatatec.get.live.liveim.messagebean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.common.im.util.GsonUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "ChatRoom:QYTextMessage", flag = 3)
public class MessageTextBean extends MessageContent {

    /**
     * Never transmitted; it is rebuilt from the "type" key inside content, for example 2 for
     * content {"type":2}.
     */
    private int type;

    private String content;

    public static MessageTextBean obtain(String content) {
        MessageTextBean textMessage = new MessageTextBean();
        textMessage.setContent(content);
        return textMessage;
    }

    private MessageTextBean() {
    }

    /**
     * optInt yields 0 when the key is missing or not a number. If content is not JSON, the
     * exception is printed and type keeps its earlier value.
     */
    private void handlerMessages(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            type = jsonObject.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets content only if the "content" key exists. JSON errors are ignored, which leaves content
     * null and type 0.
     */
    public MessageTextBean(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.setContent(jsonObj.optString("content"));
            }
        } catch (JSONException e) {
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Under org.json, putting a null value removes the key, so a null content decodes back
            // to null.
            jsonObj.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the single string that writeToParcel writes; the two sides must stay in step.
     */
    public MessageTextBean(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Parcelable.Creator<MessageTextBean> CREATOR = new Parcelable.Creator<MessageTextBean>() {

        @Override
        public MessageTextBean createFromParcel(Parcel source) {
            return new MessageTextBean(source);
        }

        @Override
        public MessageTextBean[] newArray(int size) {
            return new MessageTextBean[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        handlerMessages(content);
    }

    public int getType() {
        return type;
    }

    /**
     * Any value set here is replaced the next time setContent parses content.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parses content into src through GsonUtil. Returns null for null or empty content without
     * calling the parser.
     */
    public <T> T parse(Class<T> src) {
        if (!TextUtils.isEmpty(getContent())) {
            return GsonUtil.parse(getContent(), src);
        }
        return null;
    }
}
