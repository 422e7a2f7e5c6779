/*
 * Holds one ranked user entry for a live-room ranking list and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. topHeadsRanking holds further entries of the same type, written and
 * rebuilt through CREATOR, so one parcel can carry an entry with its nested top entries.
 */
package com.quatatec.get.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserRankListBean implements Parcelable {

    public String uid;

    public long customerId;
    /**
     * 头像
     */
    public String avatar = "";
    /**
     * 贡献头像
     */
    public String avatarContribution = "";
    /**
     * 头像框
     */
    public String headFrame;
    /**
     * 爵位等级图标
     */
    public String capacity = "";
    /**
     * 昵称
     */
    public String nickName = "";
    /**
     * 性别 0 未知，1 男，2 女
     */
    public int sex;
    /**
     * VIP等级
     */
    public int grade;
    public int age;

    public int rank;
    /**
     * 排名状态 0未上榜 1 上升 2 下降 3 持平
     */
    public int state;

    /**
     * 排名秒数 差距
     */
    public int rankflot;

    public long nowDate;
    public long endDate;

    public String roomId;
    public String hisStr = "";

    /**
     * 前三甲的排名 返回当前主播的前三甲用户信息
     */
    public List<UserRankListBean> topHeadsRanking = new ArrayList<>();

    /**
     * Period codes 1 to 4 match the values listed for UserRankingDTO.capacity: hour, day, week and
     * overall.
     */
    public static class RankingType {
        public final static int HOUR = 1;
        public final static int DAY = 2;
        public final static int WEEK = 3;
        public final static int ALL = 4;
    }

    /**
     * 列表项类型
     */
    public int itemType = 1;

    public UserRankListBean() {
    }

    /**
     * Every read here must match writeToParcel field for field, because a Parcel has no field
     * names. Adding or reordering a field on only one side shifts every later value. Field
     * defaults such as the empty avatar are replaced by whatever was written, including null.
     */
    protected UserRankListBean(Parcel in) {
        uid = in.readString();
        customerId = in.readLong();
        avatar = in.readString();
        avatarContribution = in.readString();
        headFrame = in.readString();
        capacity = in.readString();
        nickName = in.readString();
        sex = in.readInt();
        grade = in.readInt();
        age = in.readInt();
        rank = in.readInt();
        state = in.readInt();
        rankflot = in.readInt();
        nowDate = in.readLong();
        endDate = in.readLong();
        roomId = in.readString();
        hisStr = in.readString();
        // Each nested entry is rebuilt with CREATOR. A null list written by writeTypedList comes
        // back as null, not as an empty list.
        topHeadsRanking = in.createTypedArrayList(UserRankListBean.CREATOR);
        itemType = in.readInt();
    }

    public static final Creator<UserRankListBean> CREATOR = new Creator<UserRankListBean>() {
        @Override
        public UserRankListBean createFromParcel(Parcel in) {
            return new UserRankListBean(in);
        }

        @Override
        public UserRankListBean[] newArray(int size) {
            return new UserRankListBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeLong(customerId);
        dest.writeString(avatar);
        dest.writeString(avatarContribution);
        dest.writeString(headFrame);
        dest.writeString(capacity);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeInt(grade);
        dest.writeInt(age);
        dest.writeInt(rank);
        dest.writeInt(state);
        dest.writeInt(rankflot);
        dest.writeLong(nowDate);
        dest.writeLong(endDate);
        dest.writeString(roomId);
        dest.writeString(hisStr);
        // Each nested entry is written with its own writeToParcel, so nesting works to any depth.
        dest.writeTypedList(topHeadsRanking);
        dest.writeInt(itemType);
    }
}
