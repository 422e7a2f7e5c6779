/*
 * Parcelable record of one audio or video call entry: media type, call status, direction and call
 * time. The protected Parcel constructor reads the four values in the same order that
 * writeToParcel writes them: mediaType, callStatus, callAction, then callTime. Reordering either
 * side alone makes unparcelled objects get swapped fields. CREATOR is the hook Android uses to
 * rebuild instances from a Parcel.
 */
package com.common.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgVideoEntity implements Parcelable {

    /**
     * 文件类型 1.音频 2.视频
     */
    public static final int MEDIA_AUDIO = 1;
    public static final int MEDIA_VIDEO = 2;
    /**
     * 动作 1.拨出 2.接入
     */
    public static final int ACTION_OUT = 1;
    /**
     * The setters and the constructor accept any int, so these constants are the only meanings
     * given to mediaType and callAction, and nothing here enforces them.
     */
    public static final int ACTION_IN = 2;

    /**
     * 通话状态
     */
    private int callStatus;
    /**
     * 通话类型
     *
     * @see MsgVideoEntity#MEDIA_AUDIO
     * @see MsgVideoEntity#MEDIA_VIDEO
     */
    private int mediaType;

    /**
     * 通话动作
     *
     * @see MsgVideoEntity#ACTION_IN
     * @see MsgVideoEntity#ACTION_OUT
     */
    private int callAction;
    /**
     * 通话时间
     */
    private long callTime;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }


    public int getCallAction() {
        return callAction;
    }

    public void setCallAction(int callAction) {
        this.callAction = callAction;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }


    /**
     * The argument order puts mediaType first and callStatus second. This differs from the field
     * declaration order, so callers must match the parameters, not the fields.
     */
    public MsgVideoEntity(int mediaType, int callStatus, int callAction, long callTime) {
        this.mediaType = mediaType;
        this.callStatus = callStatus;
        this.callAction = callAction;
        this.callTime = callTime;
    }

    /**
     * This read order must stay identical to the write order in writeToParcel.
     */
    protected MsgVideoEntity(Parcel in) {
        mediaType = in.readInt();
        callStatus = in.readInt();
        callAction = in.readInt();
        callTime = in.readLong();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeInt(callStatus);
        dest.writeInt(callAction);
        dest.writeLong(callTime);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    public static final Parcelable.Creator<MsgVideoEntity> CREATOR = new Parcelable.Creator<MsgVideoEntity>() {
        @Override
        public MsgVideoEntity createFromParcel(Parcel in) {
            return new MsgVideoEntity(in);
        }

        @Override
        public MsgVideoEntity[] newArray(int size) {
            return new MsgVideoEntity[size];
        }
    };

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static MsgVideoEntity buildEntity(int mediaType, int callStatus, int callAction, long callTime) {
        return new MsgVideoEntity(mediaType, callStatus, callAction, callTime);
    }
}
