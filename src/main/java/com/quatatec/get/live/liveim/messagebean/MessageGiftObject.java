/*
 * Custom Rong IM message content whose body is one JSON string. Every path that sets content
 * (obtain, the Parcel constructor and the byte[] constructor) goes through setContent, which also
 * reads the top-level "type" field into type. encode wraps content as {"content": ...} in UTF-8
 * bytes, and the byte[] constructor reverses that. writeToParcel writes only content, so type is
 * recomputed when the object is read back. parse maps content onto any class through GsonUtil.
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

@MessageTag(value = "LiveGift:QYTextMessage", flag = 3)
public class MessageGiftObject extends MessageContent {



    public static final Parcelable.Creator<MessageGiftObject> CREATOR = new Parcelable.Creator<MessageGiftObject>() {
        @Override
        public MessageGiftObject createFromParcel(Parcel source) {
            return new MessageGiftObject(source);
        }

        @Override
        public MessageGiftObject[] newArray(int size) {
            return new MessageGiftObject[size];
        }
    };

    private String content;
    private int type;// 取自 content 中的 type 字段

    /**
     * Builds an instance from a JSON string; type is parsed right away through setContent.
     */
    public static MessageGiftObject obtain(String content) {
        MessageGiftObject obj = new MessageGiftObject();
        obj.setContent(content);
        return obj;
    }

    /**
     * Private, so outside code creates instances through obtain or the Parcel or byte[]
     * constructors.
     */
    private MessageGiftObject() {
    }

    public MessageGiftObject(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * Reads "type" with optInt: {"type":5} gives 5, and a missing or non-numeric "type" gives 0.
     * If data is null or not JSON, the exception is caught before the assignment, so type keeps
     * its previous value.
     */
    private void handlerMessages(String data) {
        try {
            JSONObject object = new JSONObject(data);
            type = object.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将通讯内部传过来的 byte[] 数组转换为消息实体。
     *
     * 当收到消息时，需要调用此方法。
     */
    public MessageGiftObject(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // If the bytes are not JSON, or have no "content" key, content stays null and type stays
        // 0.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))   //使用此方法可以为消息实体重新赋值
                setContent(jsonObj.optString("content"));
        } catch (JSONException e) {
        }

    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only content is written. The Parcel constructor must read back exactly this one value,
        // and it re-derives type from it.
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * 将消息实体转为 byte[] 数组。
     *
     * @return 一个 byte[] 数组。
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null content encodes as an
            // empty object.
            jsonObj.put("content", getContent());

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Must run on every content change so that type stays consistent with the JSON.
        handlerMessages(content); // type
    }

    public int getType() {
        return type;
    }

    /**
     * Overrides the parsed value only until the next setContent call parses it again.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Returns null when content is null or empty; otherwise the result depends on GsonUtil and
     * clazz.
     */
    public <T> T parse(Class<T> clazz) {
        if (!TextUtils.isEmpty(getContent())) {
            return GsonUtil.parse(getContent(), clazz);
        }
        return null;
    }



}
