/*
 * Carries a text message as one content string, registered under the tag ChatRoom:QYTextMessage
 * with flag 3. It can be built through obtain, from a Parcel, or from UTF-8 JSON bytes, and all
 * three routes call setContent. setContent stores the string and parses it as JSON to derive type.
 * Only content is written by encode and writeToParcel, so the receiver recomputes type from it.
 */
package com.common.im.messagebean;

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

/**
 * 类描述：文本消息
 */
@MessageTag(value = "ChatRoom:QYTextMessage", flag = 3)
public class MessageTextBean extends MessageContent {


    private String content;
    private int type;



    /**
     * Parcelable requires this creator, and it rebuilds through the Parcel constructor, so type is
     * derived again via setContent.
     */
    public static final Parcelable.Creator<MessageTextBean> CREATOR = new Parcelable.Creator<MessageTextBean>() {
        @Override
        public MessageTextBean createFromParcel(Parcel parcel) {
            return new MessageTextBean(parcel);
        }

        @Override
        public MessageTextBean[] newArray(int i) {
            return new MessageTextBean[i];
        }

    };

    public static MessageTextBean obtain(String content) {
        MessageTextBean messageTextObject = new MessageTextBean();
        messageTextObject.setContent(content);
        return messageTextObject;
    }

    private MessageTextBean() {
    }

    public MessageTextBean(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }


    /**
     * json解析，获取消息类型
     */
    private void handlerMessages(String content) {
        try {
            //参数示例： content:{"type":1}
            JSONObject dataJson = new JSONObject(content);

            // A missing or non-numeric type key yields 0; content {"type":3} gives 3. Plain text
            // or null content throws, the exception is printed, and type keeps its earlier value.
            type = dataJson.optInt("type");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public MessageTextBean(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing content key or unparsable bytes leave content null and type 0, since the
            // JSONException is swallowed.
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));


        } catch (JSONException e) {

        }
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Putting a null content drops the key, giving the bytes {} and a null content after
            // decoding.
            jsonObj.put("content", content);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, content);
    }

    /**
     * getter 方法
     */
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

    public void setType(int type) {
        // A value set here is lost on encode or parceling and is replaced by the next setContent.
        this.type = type;
    }




    public <T> T parse(Class<T> clazz) {
        if (!TextUtils.isEmpty(getContent())) {
            return GsonUtil.parse(getContent(), clazz);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
